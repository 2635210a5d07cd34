/*
 * Holds one task record: a task id, title and description, picture and file references, an
 * industry id, name and parent id, a uid and username, a city, a publish time, view and leave
 * counts, and top and delete flags. It only stores values, with no checks in any setter.
 * Implementing Serializable lets a whole instance be passed in an Intent extra or a Bundle.
 */
package com.norreza.epweikeim.message.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and instances serialized before such a change then fail to
 * deserialize.
 */
public class TaskEntity implements Serializable {
    private String city;
    private String fileId;
    private int indusId;
    private String indusName;
    private int indusPid;
    private String ip;
    /**
     * isDel and isTop are stored as ints and are 0 until set.
     */
    private int isDel;
    private int isTop;
    private String jid;
    private int leaveNum;
    private String name;
    private String photoAdd;
    /**
     * pubTime is an int, unlike the long times in the system message models.
     */
    private int pubTime;
    private String taskDesc;
    private String taskFile;
    /**
     * taskId is an int here, while TaskMessage and the push receiver carry the task id as a
     * String, so moving between them needs Integer.parseInt or String.valueOf.
     */
    private int taskId;
    private String taskPic;
    private String taskTitle;
    private int uid;
    private String username;
    private int viewNum;
    private String years;

    public String getCity() {
        return city;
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

    public int getIsDel() {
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

    public int getPubTime() {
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

    public String getUsername() {
        return username;
    }

    public int getViewNum() {
        return viewNum;
    }

    public String getYears() {
        return years;
    }

    public void setCity(String city) {
        this.city = city;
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

    public void setIsDel(int isDel) {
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

    public void setPubTime(int pubTime) {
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
