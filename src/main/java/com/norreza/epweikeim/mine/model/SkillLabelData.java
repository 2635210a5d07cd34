/*
 * Describes a skill label that can hold further labels of its own type in two separate lists, and
 * passes the whole tree between Android components as a Parcel. writeToParcel writes both lists
 * with writeTypedList, and each child in turn writes its own fields and lists. The Parcel
 * constructor rebuilds them in the same order through this class's CREATOR.
 */
package com.norreza.epweikeim.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SkillLabelData implements Parcelable {
    /**
     * Starts null, unlike skillEntity. A null list parcels as a null marker and comes back null,
     * while an empty list comes back empty.
     */
    private ArrayList<SkillLabelData> skillEntitys;
    private String skillPic;
    private int selectedNum;
    /**
     * Starts as an empty list, but the Parcel constructor replaces it with whatever
     * createTypedArrayList returns, so it is null after unparcelling if null was set before
     * writing.
     */
    private ArrayList<SkillLabelData> skillEntity = new ArrayList<SkillLabelData>();
    private String skillId;
    private String pid;
    private String skill;
    /**
     * A field separate from skillPic; both are parcelled, and neither is derived from the other.
     */
    private String sikllPic;
    private String selected;

    public ArrayList<SkillLabelData> getSkillEntitys() {
        return skillEntitys;
    }

    public void setSkillEntitys(ArrayList<SkillLabelData> skillEntitys) {
        this.skillEntitys = skillEntitys;
    }

    public String getSkillPic() {
        return skillPic;
    }

    public void setSkillPic(String skillPic) {
        this.skillPic = skillPic;
    }

    public int getSelectedNum() {
        return selectedNum;
    }

    public void setSelectedNum(int selectedNum) {
        this.selectedNum = selectedNum;
    }

    public ArrayList<SkillLabelData> getSkillEntity() {
        return skillEntity;
    }

    public void setSkillEntity(ArrayList<SkillLabelData> skillEntity) {
        this.skillEntity = skillEntity;
    }

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getSikllPic() {
        return sikllPic;
    }

    public void setSikllPic(String sikllPic) {
        this.sikllPic = sikllPic;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing recurses through every child label and its two lists, so the tree must not
        // contain a label inside its own lists, at any depth.
        dest.writeTypedList(this.skillEntitys);
        dest.writeString(this.skillPic);
        dest.writeInt(this.selectedNum);
        dest.writeTypedList(this.skillEntity);
        dest.writeString(this.skillId);
        dest.writeString(this.pid);
        dest.writeString(this.skill);
        dest.writeString(this.sikllPic);
        dest.writeString(this.selected);
    }

    public SkillLabelData() {
    }

    protected SkillLabelData(Parcel in) {
        // Uses this class's own CREATOR for the children, so each child is rebuilt through this
        // constructor in turn, in the same field order as writeToParcel.
        this.skillEntitys = in.createTypedArrayList(SkillLabelData.CREATOR);
        this.skillPic = in.readString();
        this.selectedNum = in.readInt();
        this.skillEntity = in.createTypedArrayList(SkillLabelData.CREATOR);
        this.skillId = in.readString();
        this.pid = in.readString();
        this.skill = in.readString();
        this.sikllPic = in.readString();
        this.selected = in.readString();
    }

    public static final Creator<SkillLabelData> CREATOR = new Creator<SkillLabelData>() {
        @Override
        public SkillLabelData createFromParcel(Parcel source) {
            return new SkillLabelData(source);
        }

        @Override
        public SkillLabelData[] newArray(int size) {
            return new SkillLabelData[size];
        }
    };
}
