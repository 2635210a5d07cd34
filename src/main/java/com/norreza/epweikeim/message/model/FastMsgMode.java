/*
 * Plain holder for one phrase entry: a uid, a phrase id, the phrase text, creation and
 * modification times, and two int flags named isUse and isDel. Every setter stores its value as
 * given with no checks. All numeric fields, including the times, are 0 until set.
 */
package com.norreza.epweikeim.message.model;

public class FastMsgMode {
    private int uid;
    private int phraseId;
    private String phraseDesc;
    /**
     * Times here are ints, while SystemMsgModel keeps its times as long.
     */
    private int createTime;
    private int modifyTime;
    private int isUse;
    private int isDel;

    public int getCreateTime() {
        return createTime;
    }

    public int getIsDel() {
        return isDel;
    }

    public int getIsUse() {
        return isUse;
    }

    public int getModifyTime() {
        return modifyTime;
    }

    public String getPhraseDesc() {
        return phraseDesc;
    }

    public int getPhraseId() {
        return phraseId;
    }

    public int getUid() {
        return uid;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public void setModifyTime(int modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setPhraseDesc(String phraseDesc) {
        this.phraseDesc = phraseDesc;
    }

    public void setPhraseId(int phraseId) {
        this.phraseId = phraseId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
