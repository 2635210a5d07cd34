/*
 * Models a page of task records, each a TasksBean with many task, user and money fields, plus a
 * total count, and makes the whole page passable between Android components. The outer class
 * writes the task list with writeList, which writes each element through writeValue, and rebuilds
 * it with readList using TasksBean's class loader. Each TasksBean writes its own fields in a fixed
 * order that its Parcel constructor reads back. getRealStatus is the one member that computes a
 * value, folding the int status into three groups.
 */
package com.norreza.epweikeim.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NeedCardData implements Parcelable {
    /**
     * A newly constructed object starts with null here, but the Parcel constructor always reads
     * into a new ArrayList, so after unparcelling this is a non-null list.
     */
    private List<TasksBean> tasks;
    /**
     * Public as well as having a getter and setter, so callers can change it directly. It is
     * parcelled after the list, so it can only be read once the whole list has been consumed.
     */
    public int total;

    public List<TasksBean> getTasks() {
        return tasks;
    }

    public void setTasks(List<TasksBean> tasks) {
        this.tasks = tasks;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One task row. The int fields default to 0 and cannot hold null, while the String fields and
     * the boxed pubTime can, which matters when telling an unset value from a zero.
     */
    public static class TasksBean implements Parcelable {

        private String city;
        private String province;

        private String fileId;

        private int indusId;

        private String indusName;
        private int indusPid;

        private String ip;
        private String isDel;
        private int isTop;
        private String jid;
        private int leaveNum;
        /**
         * A String, while leaveNum is an int, so the two are parcelled with different calls and
         * cannot trade places in the write order.
         */
        private String userLeaveNum;
        private String name;
        private String photoAdd;
        /**
         * A boxed Long rather than a long, so a missing time stays null. That is why it is
         * parcelled with writeValue and readValue, which carry a type tag and accept null, rather
         * than with writeLong.
         */
        private Long pubTime;
        private String taskDesc;
        private String taskFile;
        private int taskId;
        private String taskPic;
        private String taskTitle;
        private int uid;
        private int assignUid;
        private int bidUid;
        private String username;
        /**
         * Declared together but parcelled as separate ints, viewNum before upNum.
         */
        private int viewNum, upNum;
        private String years;
        private String registrationId;
        private String isUp;
        private String chatCount;
        private String classify;
        private String avatar;

        private String taskStatus;

        /**
         * The only input to getRealStatus; the String taskStatus field plays no part in it.
         */
        private int status;
        private int anthRealname;
        private String skill;
        private String modifyName;


        private String taskCash;//任务预算

        private String trusteeCash;//需托管金额


        private String applyType;
        private int auditStatus;

        private int applyStatus;
        private String applyId;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }


        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }


        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }


        public int getIndusId() {
            return indusId;
        }

        public void setIndusId(int indusId) {
            this.indusId = indusId;
        }


        public String getIndusName() {
            return indusName;
        }

        public void setIndusName(String indusName) {
            this.indusName = indusName;
        }


        public int getIndusPid() {
            return indusPid;
        }

        public void setIndusPid(int indusPid) {
            this.indusPid = indusPid;
        }


        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }


        public String getIsDel() {
            return isDel;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }


        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }


        public String getJid() {
            return jid;
        }

        public void setJid(String jid) {
            this.jid = jid;
        }


        public int getLeaveNum() {
            return leaveNum;
        }

        public void setLeaveNum(int leaveNum) {
            this.leaveNum = leaveNum;
        }


        public String getUserLeaveNum() {
            return userLeaveNum;
        }

        public void setUserLeaveNum(String userLeaveNum) {
            this.userLeaveNum = userLeaveNum;
        }


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public String getPhotoAdd() {
            return photoAdd;
        }

        public void setPhotoAdd(String photoAdd) {
            this.photoAdd = photoAdd;
        }


        public Long getPubTime() {
            return pubTime;
        }

        public void setPubTime(Long pubTime) {
            this.pubTime = pubTime;
        }


        public String getTaskDesc() {
            return taskDesc;
        }

        public void setTaskDesc(String taskDesc) {
            this.taskDesc = taskDesc;
        }


        public String getTaskFile() {
            return taskFile;
        }

        public void setTaskFile(String taskFile) {
            this.taskFile = taskFile;
        }


        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }


        public String getTaskPic() {
            return taskPic;
        }

        public void setTaskPic(String taskPic) {
            this.taskPic = taskPic;
        }


        public String getTaskTitle() {
            return taskTitle;
        }

        public void setTaskTitle(String taskTitle) {
            this.taskTitle = taskTitle;
        }


        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }


        public int getAssignUid() {
            return assignUid;
        }

        public void setAssignUid(int assignUid) {
            this.assignUid = assignUid;
        }


        public int getBidUid() {
            return bidUid;
        }

        public void setBidUid(int bidUid) {
            this.bidUid = bidUid;
        }


        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }


        public int getViewNum() {
            return viewNum;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }


        public String getYears() {
            return years;
        }

        public void setYears(String years) {
            this.years = years;
        }

        public String getRegistrationId() {
            return registrationId;
        }

        public void setRegistrationId(String registrationId) {
            this.registrationId = registrationId;
        }

        public int getUpNum() {
            return upNum;
        }

        public void setUpNum(int upNum) {
            this.upNum = upNum;
        }

        public String getIsUp() {
            return isUp;
        }

        public void setIsUp(String isUp) {
            this.isUp = isUp;
        }

        public String getChatCount() {
            return chatCount;
        }

        public void setChatCount(String chatCount) {
            this.chatCount = chatCount;
        }

        public String getClassify() {
            return classify;
        }

        public void setClassify(String classify) {
            this.classify = classify;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getAnthRealname() {
            return anthRealname;
        }

        public void setAnthRealname(int anthRealname) {
            this.anthRealname = anthRealname;
        }

        public String getSkill() {
            return skill;
        }

        public void setSkill(String skill) {
            this.skill = skill;
        }

        public String getModifyName() {
            return modifyName;
        }

        public void setModifyName(String modifyName) {
            this.modifyName = modifyName;
        }


        // Collapses status into three groups: 0 stays 0, 1-3 become 1, anything else becomes 2
        public int getRealStatus() {
            // The local named taskStatus hides the String field of the same name; the value
            // switched on is the int status. For example, status 2 returns 1 and status 7 returns
            // 2.
            int taskStatus = this.status;
            switch (taskStatus) {
                case 0:
                    return 0;
                case 1:
                    return 1;
                case 2:
                    return 1;
                case 3:
                    return 1;
                // Catches negative values as well as values above 3, so an unexpected code such as
                // -1 lands in group 2, not group 0.
                default:
                    return 2;

            }
        }

        public String getTaskCash() {
            return taskCash;
        }

        public void setTaskCash(String taskCash) {
            this.taskCash = taskCash;
        }

        public String getTrusteeCash() {
            return trusteeCash;
        }

        public void setTrusteeCash(String trusteeCash) {
            this.trusteeCash = trusteeCash;
        }

        public String getApplyType() {
            return applyType;
        }

        public void setApplyType(String applyType) {
            this.applyType = applyType;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        /**
         * Declared after the accessors, but parcelled between auditStatus and applyId; its place
         * in the stream comes from writeToParcel, not from where the field sits in the class.
         */
        private String colId;

        public String getColId() {
            return colId;
        }

        public void setColId(String colId) {
            this.colId = colId;
        }

        public String getApplyId() {
            return applyId;
        }

        public void setApplyId(String applyId) {
            this.applyId = applyId;
        }

        public int getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(int applyStatus) {
            this.applyStatus = applyStatus;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Every field is written here, and this order is the wire format. The Parcel
            // constructor reads the fields in exactly this sequence, with readInt for each
            // writeInt, readString for each writeString and readValue for the single writeValue. A
            // new field must go in at the same position in both places; a mismatch shifts every
            // later read.
            dest.writeString(this.city);
            dest.writeString(this.province);
            dest.writeString(this.fileId);
            dest.writeInt(this.indusId);
            dest.writeString(this.indusName);
            dest.writeInt(this.indusPid);
            dest.writeString(this.ip);
            dest.writeString(this.isDel);
            dest.writeInt(this.isTop);
            dest.writeString(this.jid);
            dest.writeInt(this.leaveNum);
            dest.writeString(this.userLeaveNum);
            dest.writeString(this.name);
            dest.writeString(this.photoAdd);
            // writeValue puts a type tag before the number, so this slot must be read with
            // readValue, not readLong.
            dest.writeValue(this.pubTime);
            dest.writeString(this.taskDesc);
            dest.writeString(this.taskFile);
            dest.writeInt(this.taskId);
            dest.writeString(this.taskPic);
            dest.writeString(this.taskTitle);
            dest.writeInt(this.uid);
            dest.writeInt(this.assignUid);
            dest.writeInt(this.bidUid);
            dest.writeString(this.username);
            dest.writeInt(this.viewNum);
            dest.writeInt(this.upNum);
            dest.writeString(this.years);
            dest.writeString(this.registrationId);
            dest.writeString(this.isUp);
            dest.writeString(this.chatCount);
            dest.writeString(this.classify);
            dest.writeString(this.avatar);
            dest.writeString(this.taskStatus);
            dest.writeInt(this.status);
            dest.writeInt(this.anthRealname);
            dest.writeString(this.skill);
            dest.writeString(this.modifyName);
            dest.writeString(this.taskCash);
            dest.writeString(this.trusteeCash);
            dest.writeString(this.applyType);
            dest.writeInt(this.auditStatus);
            dest.writeString(this.colId);
            dest.writeString(this.applyId);
            dest.writeInt(this.applyStatus);
        }


        /**
         * Builds a task from a parcel produced by writeToParcel; it relies entirely on the stream
         * layout and performs no checks of its own.
         */
        protected TasksBean(Parcel in) {
            this.city = in.readString();
            this.province = in.readString();
            this.fileId = in.readString();
            this.indusId = in.readInt();
            this.indusName = in.readString();
            this.indusPid = in.readInt();
            this.ip = in.readString();
            this.isDel = in.readString();
            this.isTop = in.readInt();
            this.jid = in.readString();
            this.leaveNum = in.readInt();
            this.userLeaveNum = in.readString();
            this.name = in.readString();
            this.photoAdd = in.readString();
            // readValue returns an Object that is cast to Long; a null written for pubTime comes
            // back as null.
            this.pubTime = (Long) in.readValue(Long.class.getClassLoader());
            this.taskDesc = in.readString();
            this.taskFile = in.readString();
            this.taskId = in.readInt();
            this.taskPic = in.readString();
            this.taskTitle = in.readString();
            this.uid = in.readInt();
            this.assignUid = in.readInt();
            this.bidUid = in.readInt();
            this.username = in.readString();
            this.viewNum = in.readInt();
            this.upNum = in.readInt();
            this.years = in.readString();
            this.registrationId = in.readString();
            this.isUp = in.readString();
            this.chatCount = in.readString();
            this.classify = in.readString();
            this.avatar = in.readString();
            this.taskStatus = in.readString();
            this.status = in.readInt();
            this.anthRealname = in.readInt();
            this.skill = in.readString();
            this.modifyName = in.readString();
            this.taskCash = in.readString();
            this.trusteeCash = in.readString();
            this.applyType = in.readString();
            this.auditStatus = in.readInt();
            this.colId = in.readString();
            this.applyId = in.readString();
            this.applyStatus = in.readInt();
        }

        /**
         * Reached from the outer class's readList, which resolves TasksBean through the class
         * loader it is given and then uses this CREATOR for each element.
         */
        public static final Creator<TasksBean> CREATOR = new Creator<TasksBean>() {
            @Override
            public TasksBean createFromParcel(Parcel source) {
                return new TasksBean(source);
            }

            @Override
            public TasksBean[] newArray(int size) {
                // Gives the framework a correctly typed array of the requested size; the slots
                // start null.
                return new TasksBean[size];
            }
        };

        /**
         * The no-argument constructor leaves every String null and every int 0; the fields are
         * then filled through the setters.
         */
        public TasksBean() {
        }
    }


    @Override
    public int describeContents() {
        // Returns 0 because the page holds no file descriptors, directly or in its tasks.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes the element count, or a null marker, and then each task through
        // writeValue, which for a Parcelable records its class name before its fields. This lets
        // readList find the right CREATOR for every element.
        dest.writeList(this.tasks);
        // Written after the list, so the constructor must finish reading the list before it reads
        // this int.
        dest.writeInt(this.total);
    }

    public NeedCardData() {
    }

    protected NeedCardData(Parcel in) {
        // A new list is created first because readList fills an existing list rather than
        // returning one; this also keeps tasks non-null after unparcelling.
        this.tasks = new ArrayList<TasksBean>();
        // TasksBean's class loader is passed so readList can resolve the class name written for
        // each element; the framework loader alone may not find the app's classes.
        in.readList(this.tasks, TasksBean.class.getClassLoader());
        this.total = in.readInt();
    }

    /**
     * createFromParcel hands the parcel to the protected constructor; newArray returns an array of
     * the given size with null slots.
     */
    public static final Parcelable.Creator<NeedCardData> CREATOR = new Parcelable.Creator<NeedCardData>() {
        @Override
        public NeedCardData createFromParcel(Parcel source) {
            return new NeedCardData(source);
        }

        @Override
        public NeedCardData[] newArray(int size) {
            return new NeedCardData[size];
        }
    };
}
