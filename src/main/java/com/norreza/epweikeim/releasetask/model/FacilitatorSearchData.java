/*
 * Holds a search result made of a total, a count and a list of TasksBean records, and carries it
 * between Android components through a Parcel. writeToParcel writes the typed list, then total,
 * then searchCount, and the Parcel constructor reads them back in that same order. Each nested
 * TasksBean does the same with its nine strings. CREATOR is the factory Android uses to rebuild
 * single instances and arrays from a Parcel.
 */
package com.norreza.epweikeim.releasetask.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FacilitatorSearchData implements Parcelable {

    private int total;
    private int searchCount;
    /**
     * Written with writeTypedList and read with createTypedArrayList(TasksBean.CREATOR), so every
     * element must be a TasksBean. A null list is written as a null marker and comes back as null,
     * not as an empty list.
     */
    private ArrayList<TasksBean> searchUserEntities;


    public int getSearchCount() {
        return searchCount;
    }

    public ArrayList<TasksBean> getSearchUserEntities() {
        return searchUserEntities;
    }

    public int getTotal() {
        return total;
    }

    public void setSearchCount(int searchCount) {
        this.searchCount = searchCount;
    }

    public void setSearchUserEntities(ArrayList<TasksBean> searchUserEntities) {
        this.searchUserEntities = searchUserEntities;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Leaves the list null and both counts at zero until the setters run.
     */
    public FacilitatorSearchData() {
    }

    /**
     * The Parcelable contract requires a public static final field with exactly this name, or
     * unparcelling fails.
     */
    public static final Creator<FacilitatorSearchData> CREATOR = new Creator<FacilitatorSearchData>() {
        @Override
        public FacilitatorSearchData createFromParcel(Parcel in) {
            return new FacilitatorSearchData(in);
        }
        @Override
        public FacilitatorSearchData[] newArray(int size) {
            return new FacilitatorSearchData[size];
        }
    };

    //从序列化对象中创建原始对象
    protected FacilitatorSearchData(Parcel in) {
        // The order must mirror writeToParcel. Because total and searchCount are both ints,
        // swapping the two reads would raise no error; it would just exchange their values.
        searchUserEntities = in.createTypedArrayList(TasksBean.CREATOR);
        total = in.readInt();
        searchCount = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled content holds no file descriptors.
        return 0;
    }

    //写入数据
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first so that the constructor's createTypedArrayList consumes exactly the
        // bytes written here before the two ints are read.
        dest.writeTypedList(searchUserEntities);
        dest.writeInt(total);
        dest.writeInt(searchCount);
    }

    public static class TasksBean implements Parcelable {

        /**
         * Reads the nine strings in exactly the order writeToParcel writes them. All fields are
         * strings, so a reordering would not fail; it would put values in the wrong fields, for
         * example the name landing in uid.
         */
        protected TasksBean(Parcel in) {

            avatar = in.readString();
            uid = in.readString();
            name = in.readString();
            years = in.readString();
            province = in.readString();
            city = in.readString();
            skillStr = in.readString();
            company = in.readString();
            position = in.readString();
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

        /**
         * Leaves every field null; the setters fill them in.
         */
        public TasksBean() {

        }

        private String avatar;
        private String uid;
        private String name;
        private String years;
        private String province;
        private String city;
        private String skillStr;
        private String company;
        private String position;

        public String getAvatar() {
            return avatar;
        }

        public String getCity() {
            return city;
        }

        public String getCompany() {
            return company;
        }

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public String getProvince() {
            return province;
        }

        public String getSkillStr() {
            return skillStr;
        }

        public String getUid() {
            return uid;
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

        public void setCompany(String company) {
            this.company = company;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setSkillStr(String skillStr) {
            this.skillStr = skillStr;
        }

        public void setUid(String uid) {
            this.uid = uid;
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
            // writeString accepts null and readString returns null for it, so unset fields survive
            // the round trip as null.
            dest.writeString(avatar);
            dest.writeString(uid);
            dest.writeString(name);
            dest.writeString(years);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(skillStr);
            dest.writeString(company);
            dest.writeString(position);
        }

    }
}
