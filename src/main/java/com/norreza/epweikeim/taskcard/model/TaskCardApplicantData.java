/*
 * Carries a list of applicant entries and a total count between Android components by flattening
 * them into a Parcel. writeToParcel writes the list with writeTypedList, which calls each
 * TasksBean's own writeToParcel, and then writes total. The protected Parcel constructor reads the
 * two values back in that same order, and the platform rebuilds the object through CREATOR. Both
 * classes rely on the read order matching the write order exactly, so a new field must be added to
 * both methods at the same position.
 */
package com.norreza.epweikeim.taskcard.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TaskCardApplicantData implements Parcelable {


    /**
     * May be null if it is never set. writeTypedList then writes a null marker, and
     * createTypedArrayList gives back null, not an empty list.
     */
    private ArrayList<TasksBean> userApplyEntities;
    /**
     * Public, and also reachable through getTotal and setTotal. It is stored apart from the list,
     * so nothing ties it to the list's size.
     */
    public int total;

    /**
     * Reads the list first and total second, mirroring writeToParcel. Swapping the two reads would
     * take part of the list data as total and misalign every value after it.
     */
    protected TaskCardApplicantData(Parcel in) {
        userApplyEntities = in.createTypedArrayList(TasksBean.CREATOR);
        total = in.readInt();
    }

    /**
     * Leaves the list null and total at zero until the setters run.
     */
    public TaskCardApplicantData() {
    }

    /**
     * Parcel-based transfers call this to rebuild instances. newArray only allocates a null-filled
     * array of the requested size.
     */
    public static final Creator<TaskCardApplicantData> CREATOR = new Creator<TaskCardApplicantData>() {
        @Override
        public TaskCardApplicantData createFromParcel(Parcel in) {
            return new TaskCardApplicantData(in);
        }

        @Override
        public TaskCardApplicantData[] newArray(int size) {
            return new TaskCardApplicantData[size];
        }
    };

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the held list itself, so changes the caller makes to it show up in this object.
     */
    public ArrayList<TasksBean> getUserApplyEntities() {
        return userApplyEntities;
    }

    public void setUserApplyEntities(ArrayList<TasksBean> userApplyEntities) {
        this.userApplyEntities = userApplyEntities;
    }

    @Override
    public int describeContents() {
        // Zero because neither this object nor its entries flatten any file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list length, then each entry through its own writeToParcel.
        dest.writeTypedList(userApplyEntities);
        dest.writeInt(total);
    }


    /**
     * One applicant row. Its eleven fields go into the parcel as three ints and eight strings in a
     * fixed order.
     */
    public static class TasksBean implements Parcelable {

        private int uid;
        private String avatar;
        private int status;
        private String name;
        private String city;
        private String area;
        private String province;
        private String years;
        private int anthRealname; //'是否已实名:0.否,1.是',
        private String skillStr;
        private String applyId;

        /**
         * Reads fields in exactly the order writeToParcel writes them. For example, uid comes
         * before avatar, so an int slot is never consumed as a string.
         */
        protected TasksBean(Parcel in) {
            uid = in.readInt();
            avatar = in.readString();
            status = in.readInt();
            name = in.readString();
            city = in.readString();
            area = in.readString();
            province = in.readString();
            years = in.readString();
            anthRealname = in.readInt();
            skillStr = in.readString();
            applyId = in.readString();
        }

        public TasksBean() {
        }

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

        public String getApplyId() {
            return applyId;
        }

        public void setApplyId(String applyId) {
            this.applyId = applyId;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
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

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getYears() {
            return years;
        }

        public void setYears(String years) {
            this.years = years;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here is the parcel layout that the Parcel constructor above reads. Keep
            // the two in step when adding a field.
            dest.writeInt(uid);
            dest.writeString(avatar);
            dest.writeInt(status);
            dest.writeString(name);
            dest.writeString(city);
            dest.writeString(area);
            dest.writeString(province);
            dest.writeString(years);
            dest.writeInt(anthRealname);
            dest.writeString(skillStr);
            dest.writeString(applyId);
        }
    }
}
