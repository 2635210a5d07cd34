/*
 * Holds a page of message entries and a total count in a form Android can pass through a Parcel.
 * Unlike the applicant data, this outer object writes total before the list, and its Parcel
 * constructor reads them in that same order. Each LeaveMsgsBean flattens its thirteen fields
 * itself. The outer writeTypedList hands each element to the nested writeToParcel, and
 * createTypedArrayList rebuilds the elements through LeaveMsgsBean.CREATOR.
 */
package com.norreza.epweikeim.taskcard.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TaskCardDetailData implements Parcelable {

    /**
     * Declared as a List but restored as an ArrayList by createTypedArrayList. A null list
     * survives the round trip as null.
     */
    private List<LeaveMsgsBean> leaveMsgs;
    private int total;


    /**
     * Reads total first, as writeToParcel writes it. Reading the list first would treat the count
     * as a list length and shift every value after it.
     */
    protected TaskCardDetailData(Parcel in) {
        total = in.readInt();
        leaveMsgs = in.createTypedArrayList(LeaveMsgsBean.CREATOR);
    }

    /**
     * Leaves the list null and total at zero until the setters run.
     */
    public TaskCardDetailData() {
    }

    /**
     * Parcel-based transfers call this to rebuild the object. newArray only allocates a
     * null-filled array.
     */
    public static final Creator<TaskCardDetailData> CREATOR = new Creator<TaskCardDetailData>() {
        @Override
        public TaskCardDetailData createFromParcel(Parcel in) {
            return new TaskCardDetailData(in);
        }

        @Override
        public TaskCardDetailData[] newArray(int size) {
            return new TaskCardDetailData[size];
        }
    };

    /**
     * Returns the held list itself, not a copy made here.
     */
    public List<LeaveMsgsBean> getLeaveMsgs() {
        return leaveMsgs;
    }

    public void setLeaveMsgs(List<LeaveMsgsBean> leaveMsgs) {
        this.leaveMsgs = leaveMsgs;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are flattened.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        // Writes the list length, then each message through LeaveMsgsBean.writeToParcel.
        dest.writeTypedList(leaveMsgs);
    }

    /**
     * One message record. Ids and flags are ints, the two timestamps are longs, and the rest are
     * strings.
     */
    public static class LeaveMsgsBean implements Parcelable {
        private int leaveId;
        private int taskId;
        private String leaveMsg;
        private String replyMsg;
        private long leaveTime;
        private long replyTime;
        private String jid;
        private int uid;
        private String username;
        private String ip;
        private int isDel;
        private String name;
        private String avatar;

        public LeaveMsgsBean() {
        }

        /**
         * Field order must match writeToParcel line for line. The two times use readLong because
         * they were written with writeLong. A readInt there would take only four of the eight
         * bytes and shift every later field.
         */
        protected LeaveMsgsBean(Parcel in) {
            leaveId = in.readInt();
            taskId = in.readInt();
            leaveMsg = in.readString();
            replyMsg = in.readString();
            leaveTime = in.readLong();
            replyTime = in.readLong();
            jid = in.readString();
            uid = in.readInt();
            username = in.readString();
            ip = in.readString();
            isDel = in.readInt();
            name = in.readString();
            avatar = in.readString();
        }

        public static final Creator<LeaveMsgsBean> CREATOR = new Creator<LeaveMsgsBean>() {
            @Override
            public LeaveMsgsBean createFromParcel(Parcel in) {
                return new LeaveMsgsBean(in);
            }

            @Override
            public LeaveMsgsBean[] newArray(int size) {
                return new LeaveMsgsBean[size];
            }
        };

        public int getLeaveId() {
            return leaveId;
        }

        public void setLeaveId(int leaveId) {
            this.leaveId = leaveId;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public String getLeaveMsg() {
            return leaveMsg;
        }

        public void setLeaveMsg(String leaveMsg) {
            this.leaveMsg = leaveMsg;
        }

        public String getReplyMsg() {
            return replyMsg;
        }

        public void setReplyMsg(String replyMsg) {
            this.replyMsg = replyMsg;
        }

        public long getLeaveTime() {
            return leaveTime;
        }

        /**
         * Takes an int, which is widened into the long field. getLeaveTime returns it as a long.
         */
        public void setLeaveTime(int leaveTime) {
            this.leaveTime = leaveTime;
        }

        public long getReplyTime() {
            return replyTime;
        }

        /**
         * Widens its int argument into the long field, the same way setLeaveTime does.
         */
        public void setReplyTime(int replyTime) {
            this.replyTime = replyTime;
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

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getIsDel() {
            return isDel;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        @Override
        public int describeContents() {
            // Zero because the entry holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This is the layout the Parcel constructor reads back. leaveTime and replyTime are
            // written as longs, and all other fields keep the same positions as the reads.
            dest.writeInt(leaveId);
            dest.writeInt(taskId);
            dest.writeString(leaveMsg);
            dest.writeString(replyMsg);
            dest.writeLong(leaveTime);
            dest.writeLong(replyTime);
            dest.writeString(jid);
            dest.writeInt(uid);
            dest.writeString(username);
            dest.writeString(ip);
            dest.writeInt(isDel);
            dest.writeString(name);
            dest.writeString(avatar);
        }
    }
}
