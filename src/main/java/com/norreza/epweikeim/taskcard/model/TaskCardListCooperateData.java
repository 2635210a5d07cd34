/*
 * Carries two lists of task entries plus a total count through an Android Parcel. writeToParcel
 * writes findFilterEntities, then searchUserEntities, then total. The Parcel constructor reads
 * them back in that sequence and rebuilds both lists through TasksBean.CREATOR. Each TasksBean
 * flattens its thirty-three fields itself. Its read and write methods use an order that differs
 * from the field declarations, and the methods' order, not the declarations, defines the parcel
 * layout.
 */
package com.norreza.epweikeim.taskcard.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TaskCardListCooperateData implements Parcelable {

    /**
     * Both lists share the TasksBean element type, and each may be null on its own. A null list is
     * restored as null and an empty list as empty.
     */
    private ArrayList<TasksBean> findFilterEntities;
    private ArrayList<TasksBean> searchUserEntities;
    /**
     * Public, and also behind getTotal and setTotal. It is not derived from either list's size.
     */
    public int total;


    /**
     * Lists come first and total last, matching writeToParcel. Both lists use the same element
     * type, so swapping the two reads would not fail. It would silently exchange the contents of
     * findFilterEntities and searchUserEntities.
     */
    protected TaskCardListCooperateData(Parcel in) {
        findFilterEntities = in.createTypedArrayList(TasksBean.CREATOR);
        searchUserEntities = in.createTypedArrayList(TasksBean.CREATOR);
        total = in.readInt();
    }

    /**
     * Leaves both lists null and total at zero until the setters run.
     */
    public TaskCardListCooperateData() {
    }

    /**
     * Parcel-based transfers call this to rebuild the object. newArray only allocates a
     * null-filled array.
     */
    public static final Creator<TaskCardListCooperateData> CREATOR = new Creator<TaskCardListCooperateData>() {
        @Override
        public TaskCardListCooperateData createFromParcel(Parcel in) {
            return new TaskCardListCooperateData(in);
        }

        @Override
        public TaskCardListCooperateData[] newArray(int size) {
            return new TaskCardListCooperateData[size];
        }
    };

    /**
     * Returns the held list itself, so the caller's changes show up in this object.
     */
    public ArrayList<TasksBean> getFindFilterEntities() {
        return findFilterEntities;
    }

    public void setFindFilterEntities(ArrayList<TasksBean> findFilterEntities) {
        this.findFilterEntities = findFilterEntities;
    }

    /**
     * Returns the held list itself, the same way as getFindFilterEntities.
     */
    public ArrayList<TasksBean> getSearchUserEntities() {
        return searchUserEntities;
    }

    public void setSearchUserEntities(ArrayList<TasksBean> searchUserEntities) {
        this.searchUserEntities = searchUserEntities;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are flattened here or in any entry.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each list is written as a length followed by its elements, so the second list starts
        // only after the first is fully written.
        dest.writeTypedList(findFilterEntities);
        dest.writeTypedList(searchUserEntities);
        dest.writeInt(total);
    }


    /**
     * One task entry that combines task fields with user fields such as name, avatar and city. It
     * flattens as fifteen ints, one long and seventeen strings.
     */
    public static class TasksBean implements Parcelable {
        private int type;
        private int typeRes;
        private String typeTxt;
        private int taskId;
        private String taskTitle;
        private String taskDesc;
        private String taskFile;
        private String taskPic;

        private String fileId;
        private int indusId;
        private int indusPid;
        private String jid;
        private int uid;
        private String username;
        private String city;
        private int viewNum;
        private int leaveNum;
        private int upNum;
        private int isUp;
        private int isTop;
        private String ip;
        /**
         * The only long in the entry, so it is the single value written with writeLong and read
         * with readLong.
         */
        private long pubTime;
        private int isDel;
        private String classify;  //'分类名称',
        private String avatar;  //'用户头像',
        private String name; //'真名',
        private String years; //工作经验,
        private int userLeaveNum;  //'参与用户数',
        /**
         * Declared here, but in the parcel it comes after registrationId and province. The
         * constructor and writeToParcel set the parcel order, not the order of these declarations.
         */
        private int chatCount; //'聊天数量',
        private String registrationId;  //'应用唯一标识',
        private String province;
        private String skillStr;
        private int anthRealname; //'是否已实名:0.否,1.是',


        /**
         * Reads every field in the order writeToParcel writes it. The tail runs userLeaveNum,
         * registrationId, province, chatCount, anthRealname, skillStr, exactly as written. Moving
         * chatCount up to its declared position would have it read the registrationId string slot
         * as an int and shift every later value.
         */
        protected TasksBean(Parcel in) {
            type = in.readInt();
            typeRes = in.readInt();
            typeTxt = in.readString();
            taskId = in.readInt();
            taskTitle = in.readString();
            taskDesc = in.readString();
            taskFile = in.readString();
            taskPic = in.readString();
            fileId = in.readString();
            indusId = in.readInt();
            indusPid = in.readInt();
            jid = in.readString();
            uid = in.readInt();
            username = in.readString();
            city = in.readString();
            viewNum = in.readInt();
            leaveNum = in.readInt();
            upNum = in.readInt();
            isUp = in.readInt();
            isTop = in.readInt();
            ip = in.readString();
            // Must use readLong to pair with writeLong. Any int read here would consume only half
            // of the eight bytes.
            pubTime = in.readLong();
            isDel = in.readInt();
            classify = in.readString();
            avatar = in.readString();
            name = in.readString();
            years = in.readString();
            userLeaveNum = in.readInt();
            registrationId = in.readString();
            province = in.readString();
            chatCount = in.readInt();
            anthRealname = in.readInt();
            skillStr = in.readString();

        }

        /**
         * Leaves every int and pubTime at zero and every string null until the setters fill them.
         */
        public TasksBean() {
        }

        /**
         * Parcel-based transfers call this to rebuild each list element. newArray only allocates a
         * null-filled array.
         */
        public static final Creator<TasksBean> CREATOR = new Creator<TasksBean>() {
            @Override
            public TasksBean createFromParcel(Parcel in) {
                return new TasksBean(in);
            }

            @Override
            public TasksBean[] newArray(int size) {
                return new TasksBean[size];
            }
        };

        public int getAnthRealname() {
            return anthRealname;
        }

        public void setAnthRealname(int anthRealname) {
            this.anthRealname = anthRealname;
        }

        public String getSkillStr() {
            return skillStr;
        }

        public void setSkillStr(String skillStr) {
            this.skillStr = skillStr;
        }

        /**
         * type and typeRes are plain ints here. Nothing in this class links them to typeTxt.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTypeRes() {
            return typeRes;
        }

        public void setTypeRes(int typeRes) {
            this.typeRes = typeRes;
        }

        public String getTypeTxt() {
            return typeTxt;
        }

        public void setTypeTxt(String typeTxt) {
            this.typeTxt = typeTxt;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public void setTaskTitle(String taskTitle) {
            this.taskTitle = taskTitle;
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

        public String getTaskPic() {
            return taskPic;
        }

        public void setTaskPic(String taskPic) {
            this.taskPic = taskPic;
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

        public int getIndusPid() {
            return indusPid;
        }

        public void setIndusPid(int indusPid) {
            this.indusPid = indusPid;
        }

        public String getJid() {
            return jid;
        }

        public void setJid(String jid) {
            this.jid = jid;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getViewNum() {
            return viewNum;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }

        public int getLeaveNum() {
            return leaveNum;
        }

        public void setLeaveNum(int leaveNum) {
            this.leaveNum = leaveNum;
        }

        public int getUpNum() {
            return upNum;
        }

        public void setUpNum(int upNum) {
            this.upNum = upNum;
        }

        public int getIsUp() {
            return isUp;
        }

        public void setIsUp(int isUp) {
            this.isUp = isUp;
        }

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public long getPubTime() {
            return pubTime;
        }

        public void setPubTime(long pubTime) {
            this.pubTime = pubTime;
        }

        public int getIsDel() {
            return isDel;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getYears() {
            return years;
        }

        public void setYears(String years) {
            this.years = years;
        }

        public int getUserLeaveNum() {
            return userLeaveNum;
        }

        public void setUserLeaveNum(int userLeaveNum) {
            this.userLeaveNum = userLeaveNum;
        }

        public String getRegistrationId() {
            return registrationId;
        }

        public void setRegistrationId(String registrationId) {
            this.registrationId = registrationId;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public int getChatCount() {
            return chatCount;
        }

        public void setChatCount(int chatCount) {
            this.chatCount = chatCount;
        }


        @Override
        public int describeContents() {
            // Zero because the entry holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This is the layout the Parcel constructor mirrors. A new field must go in here and
            // in the constructor at matching positions, or every value after it is misread.
            dest.writeInt(type);
            dest.writeInt(typeRes);
            dest.writeString(typeTxt);
            dest.writeInt(taskId);
            dest.writeString(taskTitle);
            dest.writeString(taskDesc);
            dest.writeString(taskFile);
            dest.writeString(taskPic);
            dest.writeString(fileId);
            dest.writeInt(indusId);
            dest.writeInt(indusPid);
            dest.writeString(jid);
            dest.writeInt(uid);
            dest.writeString(username);
            dest.writeString(city);
            dest.writeInt(viewNum);
            dest.writeInt(leaveNum);
            dest.writeInt(upNum);
            dest.writeInt(isUp);
            dest.writeInt(isTop);
            dest.writeString(ip);
            // Written as a long to match readLong in the constructor.
            dest.writeLong(pubTime);
            dest.writeInt(isDel);
            dest.writeString(classify);
            dest.writeString(avatar);
            dest.writeString(name);
            dest.writeString(years);
            dest.writeInt(userLeaveNum);
            // This tail keeps registrationId and province ahead of chatCount, unlike the field
            // declarations, and the constructor reads them in that same order.
            dest.writeString(registrationId);
            dest.writeString(province);
            dest.writeInt(chatCount);
            dest.writeInt(anthRealname);
            dest.writeString(skillStr);
        }
    }
}
