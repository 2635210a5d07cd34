/*
 * Carries a user's main-page data between Android components as a Parcelable. One instance holds a
 * PersonalData record, a list of IndusesBean labels, a task list and three lists of nested
 * UserMainPage entries, and its flat string fields hold the values of a single nested entry, so
 * the same class works both as the container and as a list element. writeToParcel and the Parcel
 * constructor must write and read the same fields in exactly the same order, because a Parcel
 * stores no field names. Nested entries are rebuilt through CREATOR and recurse through that same
 * pair of methods.
 */
package com.norreza.epweikeim.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norreza.epweikeim.home.model.PersonalData;
import com.norreza.epweikeim.mine.model.AbilityLabelData;

import java.util.ArrayList;

public class UserMainPage implements Parcelable {

    /**
     * Written and read as a plain int between position and the evaluation list, so unlike the
     * reference fields it comes back as 0, never null, when it was never set.
     */
    public int total;

    private PersonalData userInfoEntity;
    private ArrayList<AbilityLabelData.IndusesBean> indusEntity;
    private ArrayList<TaskEntity> taskEntity;
    /**
     * Each element of eduEntities, workEntities and evaluateEntities is another UserMainPage, and
     * parceling one writes it in full, including its own lists.
     */
    private ArrayList<UserMainPage> eduEntities;
    private ArrayList<UserMainPage> workEntities;
    private ArrayList<UserMainPage> evaluateEntities;

    private String eduId;
    private String school;
    private String profession;
    private String education;
    private String timeBegin;
    private String timeEnd;

    private String workId;
    private String company;
    private String position;
    private String taskId;
    private String puid;
    private String evaluateMsg;
    private String onTime;
    private String avatar;

    /**
     * Leaves every list and string null and total at 0; callers fill the object through the
     * setters.
     */
    public UserMainPage() {
    }

    /**
     * Reads values in the order writeToParcel wrote them. Adding, removing or reordering a field
     * on one side without the other shifts every later read, which yields wrong values or an
     * exception.
     */
    protected UserMainPage(Parcel in) {
        // readSerializable rebuilds the PersonalData written by writeSerializable; a null written
        // there comes back as null.
        userInfoEntity = (PersonalData) in.readSerializable();
        indusEntity = in.createTypedArrayList(AbilityLabelData.IndusesBean.CREATOR);
        // readList only appends into an existing list, so one is created first. A null task list
        // handed to writeList therefore comes back as an empty list rather than null.
        this.taskEntity = new ArrayList<>();
        in.readList(this.taskEntity, TaskEntity.class.getClassLoader());

        // createTypedArrayList rebuilds each nested entry with this class's own CREATOR, and
        // returns null when writeTypedList was given null.
        eduEntities = in.createTypedArrayList(UserMainPage.CREATOR);
        eduId = in.readString();
        school = in.readString();
        profession = in.readString();
        education = in.readString();
        timeBegin = in.readString();
        timeEnd = in.readString();
        workEntities = in.createTypedArrayList(UserMainPage.CREATOR);
        workId = in.readString();
        company = in.readString();
        position = in.readString();
        total = in.readInt();
        evaluateEntities = in.createTypedArrayList(UserMainPage.CREATOR);
        taskId = in.readString();
        puid = in.readString();
        evaluateMsg = in.readString();
        onTime = in.readString();
        avatar = in.readString();
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCompany() {
        return company;
    }

    public ArrayList<UserMainPage> getEduEntities() {
        return eduEntities;
    }

    public String getEduId() {
        return eduId;
    }

    public String getEducation() {
        return education;
    }

    public ArrayList<UserMainPage> getEvaluateEntities() {
        return evaluateEntities;
    }

    public String getEvaluateMsg() {
        return evaluateMsg;
    }

    public ArrayList<AbilityLabelData.IndusesBean> getIndusEntity() {
        return indusEntity;
    }

    public String getOnTime() {
        return onTime;
    }

    public String getPosition() {
        return position;
    }

    public String getProfession() {
        return profession;
    }

    public String getPuid() {
        return puid;
    }

    public String getSchool() {
        return school;
    }

    public ArrayList<TaskEntity> getTaskEntity() {
        return taskEntity;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTimeBegin() {
        return timeBegin;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public int getTotal() {
        return total;
    }


    public PersonalData getUserInfoEntity() {
        return userInfoEntity;
    }

    public ArrayList<UserMainPage> getWorkEntities() {
        return workEntities;
    }

    public String getWorkId() {
        return workId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEduEntities(ArrayList<UserMainPage> eduEntities) {
        this.eduEntities = eduEntities;
    }

    public void setEduId(String eduId) {
        this.eduId = eduId;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setEvaluateEntities(ArrayList<UserMainPage> evaluateEntities) {
        this.evaluateEntities = evaluateEntities;
    }

    public void setEvaluateMsg(String evaluateMsg) {
        this.evaluateMsg = evaluateMsg;
    }

    public void setIndusEntity(ArrayList<AbilityLabelData.IndusesBean> indusEntity) {
        this.indusEntity = indusEntity;
    }

    public void setOnTime(String onTime) {
        this.onTime = onTime;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setTaskEntity(ArrayList<TaskEntity> taskEntity) {
        this.taskEntity = taskEntity;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTimeBegin(String timeBegin) {
        this.timeBegin = timeBegin;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUserInfoEntity(PersonalData userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    public void setWorkEntities(ArrayList<UserMainPage> workEntities) {
        this.workEntities = workEntities;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // PersonalData travels by Java serialization rather than as a Parcelable; its position
        // first in the stream must match the first read in the constructor.
        dest.writeSerializable(userInfoEntity);
        dest.writeTypedList(indusEntity);
        // writeList writes each task through Parcel.writeValue, which records the element's type
        // so readList can rebuild it with TaskEntity's class loader.
        dest.writeList(this.taskEntity);
        // writeTypedList calls writeToParcel on each nested UserMainPage, so nesting recurses
        // through this same method.
        dest.writeTypedList(eduEntities);
        dest.writeString(eduId);
        dest.writeString(school);
        dest.writeString(profession);
        dest.writeString(education);
        dest.writeString(timeBegin);
        dest.writeString(timeEnd);
        dest.writeTypedList(workEntities);
        dest.writeString(workId);
        dest.writeString(company);
        dest.writeString(position);
        dest.writeInt(total);
        dest.writeTypedList(evaluateEntities);
        dest.writeString(taskId);
        dest.writeString(puid);
        dest.writeString(evaluateMsg);
        dest.writeString(onTime);
        dest.writeString(avatar);
    }


    /**
     * Parcel uses this factory to rebuild instances, both for this object and for the nested lists
     * read with createTypedArrayList.
     */
    public static final Creator<UserMainPage> CREATOR = new Creator<UserMainPage>() {
        @Override
        public UserMainPage createFromParcel(Parcel in) {
            return new UserMainPage(in);
        }

        @Override
        public UserMainPage[] newArray(int size) {
            return new UserMainPage[size];
        }
    };
}
