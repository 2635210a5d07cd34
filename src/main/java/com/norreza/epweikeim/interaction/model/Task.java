/*
 * Holds a set of tasks: a total count and a list of TasksBean entries, each a flat record of one
 * posted task with its author, text, images, category fields and counters. Task can pass through a
 * Parcel, but only the tasks list is written and read back, so a parcelled copy has total 0.
 * TasksBean is Serializable, which is what lets Parcel.writeList store each entry.
 */
package com.norreza.epweikeim.interaction.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Task implements Parcelable {

    /**
     * Public count; it is not written to the Parcel.
     */
    public int total;
    private List<TasksBean> tasks;

    public Task() {
    }

    /**
     * Reads the list written by writeToParcel. The TasksBean class loader is passed so that
     * readList can rebuild the entries.
     */
    protected Task(Parcel in) {
        this.tasks = new ArrayList<TasksBean>();
        in.readList(this.tasks, TasksBean.class.getClassLoader());
    }

    /**
     * Parcelable needs this to rebuild single Task objects and arrays of them from a Parcel.
     */
    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel in) {
            return new Task(in);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };

    public List<TasksBean> getTasks() {
        return tasks;
    }

    public void setTasks(List<TasksBean> tasks) {
        this.tasks = tasks;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only tasks is written; any field added here must also be read, in the same order, in the
        // Parcel constructor.
        dest.writeList(this.tasks);
    }

    /**
     * Record of one task. The adapter reads name, avatar, taskDesc, pubTime and taskPic from it
     * and writes viewNum and leaveNum.
     */
    public static class TasksBean implements Serializable {

        private int taskId;
        private String taskTitle;
        private String taskDesc;
        /**
         * One image path, or several joined by commas; the adapter hides the image strip when this
         * is empty and otherwise splits it on commas.
         */
        private String taskPic;
        private String taskFile;
        private int uid;
        private String classify;
        private int indusPid;
        private int indusId;
        private String years;
        private String city;
        private String isDel;
        private int isTop;
        private int upNum;
        /**
         * Overwritten by the viewCount argument of the adapter's setNumAdd.
         */
        private int viewNum;
        /**
         * Boxed seconds value; the adapter multiplies it by 1000 and compares it with the current
         * time in milliseconds.
         */
        private Long pubTime;
        private String ip;
        /**
         * Display name, which the adapter cuts to six characters plus "...".
         */
        private String name;
        private String username;
        private String fileId;
        private String jid;
        private String avatar;
        private String indusName;
        /**
         * Overwritten by the upCount argument of the adapter's setNumAdd.
         */
        private int leaveNum;
        private String photoAdd;

        public String getAvatar() {
            return avatar;
        }

        public String getCity() {
            return city;
        }

        public String getClassify() {
            return classify;
        }

        public String getFileId() {
            return fileId;
        }

        public int getIndusId() {
            return indusId;
        }

        public String getIndusName() {
            return indusName;
        }

        public int getIndusPid() {
            return indusPid;
        }

        public String getIp() {
            return ip;
        }

        public String getIsDel() {
            return isDel;
        }

        public int getIsTop() {
            return isTop;
        }

        public String getJid() {
            return jid;
        }

        public int getLeaveNum() {
            return leaveNum;
        }

        public String getName() {
            return name;
        }

        public String getPhotoAdd() {
            return photoAdd;
        }

        public Long getPubTime() {
            return pubTime;
        }

        public String getTaskDesc() {
            return taskDesc;
        }

        public String getTaskFile() {
            return taskFile;
        }

        public int getTaskId() {
            return taskId;
        }

        public String getTaskPic() {
            return taskPic;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public int getUid() {
            return uid;
        }

        public int getUpNum() {
            return upNum;
        }

        public String getUsername() {
            return username;
        }

        public int getViewNum() {
            return viewNum;
        }

        public String getYears() {
            return years;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setClassify(String classify) {
            this.classify = classify;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setIndusId(int indusId) {
            this.indusId = indusId;
        }

        public void setIndusName(String indusName) {
            this.indusName = indusName;
        }

        public void setIndusPid(int indusPid) {
            this.indusPid = indusPid;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public void setJid(String jid) {
            this.jid = jid;
        }

        public void setLeaveNum(int leaveNum) {
            this.leaveNum = leaveNum;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhotoAdd(String photoAdd) {
            this.photoAdd = photoAdd;
        }

        public void setPubTime(Long pubTime) {
            this.pubTime = pubTime;
        }

        public void setTaskDesc(String taskDesc) {
            this.taskDesc = taskDesc;
        }

        public void setTaskFile(String taskFile) {
            this.taskFile = taskFile;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public void setTaskPic(String taskPic) {
            this.taskPic = taskPic;
        }

        public void setTaskTitle(String taskTitle) {
            this.taskTitle = taskTitle;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUpNum(int upNum) {
            this.upNum = upNum;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }

        public void setYears(String years) {
            this.years = years;
        }
    }
}
