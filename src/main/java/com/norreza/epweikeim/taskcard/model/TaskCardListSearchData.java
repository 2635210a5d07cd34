/*
 * Carries a page of search results plus a total through Android's Parcel, in the same shape as
 * TaskCardListData but with its own nested TasksBean. The outer class writes findFilterEntities
 * and then total and reads them back in that order; each element is flattened by the nested
 * TasksBean, whose constructor and writeToParcel traverse its thirty fields in one fixed order.
 * That nested class shares many field names with TaskCardListData.TasksBean but has a different
 * field set and byte layout, so bytes written by one cannot be read by the other.
 */
package com.norreza.epweikeim.taskcard.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Nothing here ties total to findFilterEntities.size(); each is set and parceled on its own.
 */
public class TaskCardListSearchData implements Parcelable{

    private ArrayList<TasksBean> findFilterEntities;
    /**
     * Public, so it can be assigned directly or through setTotal; both change the same field
     * without checks.
     */
    public int total;

    /**
     * Starts with a null list and a total of 0, so check getFindFilterEntities() for null before
     * iterating.
     */
    public TaskCardListSearchData() {

    }

    public ArrayList<TasksBean> getFindFilterEntities() {
        return findFilterEntities;
    }

    /**
     * Stores the caller's list reference itself, so changes made to that list later are visible
     * here.
     */
    public void setFindFilterEntities(ArrayList<TasksBean> findFilterEntities) {
        this.findFilterEntities = findFilterEntities;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Reads the list before the int, the order writeToParcel uses. Inside this class the name
     * TasksBean refers to its own nested class, so the CREATOR used here is the one whose layout
     * matches what was written.
     */
    protected TaskCardListSearchData(Parcel in) {
        findFilterEntities = in.createTypedArrayList(TasksBean.CREATOR);
        total = in.readInt();
    }

    /**
     * Parcelable needs this static field; createFromParcel rebuilds an instance and newArray
     * supplies typed arrays.
     */
    public static final Creator<TaskCardListSearchData> CREATOR = new Creator<TaskCardListSearchData>() {
        @Override
        public TaskCardListSearchData createFromParcel(Parcel in) {
            return new TaskCardListSearchData(in);
        }

        @Override
        public TaskCardListSearchData[] newArray(int size) {
            return new TaskCardListSearchData[size];
        }
    };

    /**
     * flags is ignored; the list and the total are always written the same way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(findFilterEntities);
        dest.writeInt(total);
    }

    /**
     * Zero signals that no file descriptors are among the parceled values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A search-result card: unlike TaskCardListData.TasksBean it has no status, show_type, type,
     * selection or applicant-list fields, and it keeps skills in the string skillStr rather than
     * skill. Its parcel layout begins with taskId and ends with skillStr.
     */
    public static class TasksBean implements Parcelable{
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
        private String years;
        private int userLeaveNum;
        private String registrationId;
        private String province;
        private int chatCount;
        private int anthRealname;
        private String skillStr;

        /**
         * Leaves every string null and every number 0 until the setters run.
         */
        public TasksBean() {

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

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must mirror writeToParcel field for field. Here years comes before userLeaveNum and
         * province before chatCount and anthRealname, an order that differs from
         * TaskCardListData.TasksBean, so code copied between the two classes must keep each
         * class's own order.
         */
        protected TasksBean(Parcel in) {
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
            // The single long in this layout; it must stay paired with writeLong at the same
            // position.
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
            // Last value read, matching the last value written; a new field appended here must
            // also be appended in writeToParcel.
            skillStr = in.readString();
        }

        /**
         * Used by the outer class's createTypedArrayList to rebuild each search-result card.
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
         * Every value written here is a primitive or a string, with no nested lists, and the order
         * must match the Parcel constructor exactly.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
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
            dest.writeString(years);
            dest.writeInt(userLeaveNum);
            dest.writeString(registrationId);
            dest.writeString(province);
            dest.writeInt(chatCount);
            dest.writeInt(anthRealname);
            dest.writeString(skillStr);
        }
    }
}
