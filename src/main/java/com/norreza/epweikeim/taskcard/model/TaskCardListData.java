/*
 * Carries one page of task cards and a count between Android components through Parcel. The outer
 * object writes its tasks list and then total, and its Parcel constructor reads them back in that
 * same order. Each list element is flattened by the nested TasksBean, whose constructor and
 * writeToParcel walk one shared sequence of fields, ending with a nested list of
 * AttentionEntitiesBean. Outside parceling, every field is reached through plain getters and
 * setters, and getStatus is the one accessor that transforms its field instead of returning it.
 */
package com.norreza.epweikeim.taskcard.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norreza.epweikeim.contacts.model.AttentionEntitiesBean;

import java.util.ArrayList;

/**
 * Holds the list and the total as independent values: nothing here keeps total equal to
 * tasks.size(), so a total of 1 with an empty list can exist and survives a parcel round trip
 * unchanged.
 */
public class TaskCardListData implements Parcelable {

    /**
     * tasks : []
     * total : 1
     */
    private ArrayList<TasksBean> tasks;
    /**
     * Public, so it can be written directly as well as through setTotal; both routes change the
     * same field and neither checks the value.
     */
    public int total;

    /**
     * Leaves tasks null and total 0 until the setters run, so callers that iterate getTasks() on a
     * fresh instance must check for null first.
     */
    public TaskCardListData() {

    }

    public ArrayList<TasksBean> getTasks() {
        return tasks;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getTasks().
     */
    public void setTasks(ArrayList<TasksBean> tasks) {
        this.tasks = tasks;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Must read in exactly the order writeToParcel writes, list first and int second; swapping
     * them would read the list header as total and misread everything after it. A list written as
     * null comes back as null from createTypedArrayList.
     */
    protected TaskCardListData(Parcel in) {
        tasks = in.createTypedArrayList(TasksBean.CREATOR);
        total = in.readInt();
    }

    /**
     * Parcelable needs this static field: the framework calls createFromParcel to rebuild an
     * instance from the bytes and newArray when it needs a typed array of them.
     */
    public static final Creator<TaskCardListData> CREATOR = new Creator<TaskCardListData>() {
        @Override
        public TaskCardListData createFromParcel(Parcel in) {
            return new TaskCardListData(in);
        }

        @Override
        public TaskCardListData[] newArray(int size) {
            return new TaskCardListData[size];
        }
    };

    /**
     * flags is ignored, so the same bytes are written in every context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records the element count and then calls each TasksBean's own
        // writeToParcel, which is why TasksBean.CREATOR is the matching reader in the constructor.
        dest.writeTypedList(tasks);
        dest.writeInt(total);
    }

    @Override
    public int describeContents() {
        // Zero signals that none of the parceled values is a file descriptor.
        return 0;
    }

    /**
     * One task card. Besides the task and author fields it carries type, typeRes, typeTxt,
     * typeOperatorTxt and isSelected, and all of them travel through the parcel, so a selection
     * flag set here is still set after the object is rebuilt on the other side.
     */
    public static class TasksBean implements Parcelable {

        private int show_type;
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
        private long pubTime;
        private int isDel;
        private String classify;
        private String avatar;
        private String name;
        private int userLeaveNum;
        private String registrationId;
        private int status;
        private int colId;
        private String years;
        private int anthRealname;
        private int chatCount;
        private String skill;
        private String taskStatus;
        private String province;
        private String modifyName;
        private String taskCash;
        private ArrayList<AttentionEntitiesBean> applyEntities;
        private String position;
        private String company;

        /**
         * These four fields open the parcel layout, ahead of show_type, in both the Parcel
         * constructor and writeToParcel.
         */
        private int type;
        private int typeRes;
        private String typeTxt;
        private String typeOperatorTxt;

        /**
         * Parceled as a single byte, 1 for true and 0 for false; on reading, any non-zero byte
         * becomes true.
         */
        private boolean isSelected;

        /**
         * Getter and setter use the boolean pair isSelected/setSelected, both backed by this one
         * field.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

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

        public String getTypeOperatorTxt() {
            return typeOperatorTxt;
        }

        public void setTypeOperatorTxt(String typeOperatorTxt) {
            this.typeOperatorTxt = typeOperatorTxt;
        }

        public TasksBean() {

        }

        public ArrayList<AttentionEntitiesBean> getApplyEntities() {
            return applyEntities;
        }

        public void setApplyEntities(ArrayList<AttentionEntitiesBean> applyEntities) {
            this.applyEntities = applyEntities;
        }

        public int getShow_type() {
            return show_type;
        }

        public void setShow_type(int show_type) {
            this.show_type = show_type;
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

        public void setClassify(String Classify) {
            this.classify = Classify;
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

        /**
         * Returns the stored code untouched, whereas getStatus buckets it; use this when the exact
         * value matters, for example to tell 1 from 3.
         */
        public int getRealStatus() {
            return status;
        }

        /**
         * Examples: 0 gives 0; 1, 2 or 3 each give 1; -1, 4 or 99 fall to the default and give 2.
         * Because setStatus stores its argument raw, passing getStatus back into setStatus would
         * turn a stored 3 into 1 and lose the difference.
         */
        public int getStatus() {
            // collapses the raw status into 0, 1 or 2
            switch (status) {
                // Listing default first does not change matching: Java picks the branch by value,
                // and every branch returns, so the only fall-through is the grouped 1 and 2
                // running into the return under 3.
                default:
                    return 2;
                case 1:
                case 2:
                case 3:
                    return 1;
                case 0:
                    return 0;
            }
        }

        /**
         * Stores the raw code; getRealStatus and writeToParcel both use it as given, so the
         * bucketing in getStatus never reaches the parcel.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public int getColId() {
            return colId;
        }

        public void setColId(int colId) {
            this.colId = colId;
        }

        public String getYears() {
            return years;
        }

        public void setYears(String years) {
            this.years = years;
        }

        public int getAnthRealname() {
            return anthRealname;
        }

        public void setAnthRealname(int anthRealname) {
            this.anthRealname = anthRealname;
        }

        public int getChatCount() {

            return chatCount;
        }

        public void setChatCount(int chatCount) {
            this.chatCount = chatCount;
        }

        public String getSkill() {
            return skill;
        }

        public void setSkill(String skill) {
            this.skill = skill;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        /**
         * This text field is separate from the int status and is not touched by getStatus or
         * setStatus.
         */
        public void setTaskStatus(String status_txt) {
            this.taskStatus = status_txt;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getModifyName() {
            return modifyName;
        }

        public void setModifyName(String modifyName) {
            this.modifyName = modifyName;
        }

        public String getTaskCash() {
            return taskCash;
        }

        public void setTaskCash(String taskCash) {
            this.taskCash = taskCash;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads every field in the same order and with the same type as writeToParcel writes them;
         * adding, removing or moving a field on only one side shifts every later read and yields
         * wrong values or a failed read. Types must pair too: pubTime uses readLong against
         * writeLong, and isSelected one byte against one byte.
         */
        protected TasksBean(Parcel in) {
            type = in.readInt();
            typeRes = in.readInt();
            typeTxt = in.readString();
            typeOperatorTxt = in.readString();

            show_type = in.readInt();
            // Mirrors the byte written for isSelected: 0 reads as false, anything else as true.
            isSelected = in.readByte() != 0;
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
            // pubTime is the only long in the layout, so this read must stay paired with writeLong
            // at the same position.
            pubTime = in.readLong();
            isDel = in.readInt();
            classify = in.readString();
            avatar = in.readString();
            name = in.readString();
            userLeaveNum = in.readInt();
            registrationId = in.readString();
            status = in.readInt();
            colId = in.readInt();
            years = in.readString();
            anthRealname = in.readInt();
            chatCount = in.readInt();
            skill = in.readString();
            taskStatus = in.readString();
            province = in.readString();
            modifyName = in.readString();
            taskCash = in.readString();
            // Read last because it is written last; the nested elements are rebuilt by
            // AttentionEntitiesBean.CREATOR, and a list written as null comes back null.
            applyEntities = in.createTypedArrayList(AttentionEntitiesBean.CREATOR);
        }

        /**
         * The outer constructor's createTypedArrayList uses this to rebuild each card; the outer
         * list cannot be read without it.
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

        /**
         * Writes the layout the Parcel constructor expects; a field added to the class must be
         * written here and read at the matching position there, or its value is lost across the
         * parcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeInt(typeRes);
            dest.writeString(typeTxt);
            dest.writeString(typeOperatorTxt);

            dest.writeInt(show_type);
            // The flag goes out as byte 1 for true or 0 for false, matching readByte() != 0 in the
            // constructor.
            dest.writeByte((byte) (isSelected ? 1 : 0));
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
            dest.writeLong(pubTime);
            dest.writeInt(isDel);
            dest.writeString(classify);
            dest.writeString(avatar);
            dest.writeString(name);
            dest.writeInt(userLeaveNum);
            dest.writeString(registrationId);
            dest.writeInt(status);
            dest.writeInt(colId);
            dest.writeString(years);
            dest.writeInt(anthRealname);
            dest.writeInt(chatCount);
            dest.writeString(skill);
            dest.writeString(taskStatus);
            dest.writeString(province);
            dest.writeString(modifyName);
            dest.writeString(taskCash);
            // The nested list goes last so the constructor can read every flat field before
            // rebuilding the AttentionEntitiesBean elements.
            dest.writeTypedList(applyEntities);
        }
    }
}
