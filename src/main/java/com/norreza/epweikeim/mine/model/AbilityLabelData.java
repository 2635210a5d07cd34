/*
 * Holds a list of industry label entries and passes it between Android components as a Parcel. The
 * outer object writes the list with writeTypedList, and its Parcel constructor rebuilds it through
 * IndusesBean.CREATOR, so both classes must keep their write and read orders in step.
 */
package com.norreza.epweikeim.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AbilityLabelData implements Parcelable {

    /**
     * May be null: writeTypedList then records a null marker, and createTypedArrayList gives null
     * back, so code reading an unparcelled object must still check for null.
     */
    private ArrayList<IndusesBean> induses;

    public ArrayList<IndusesBean> getInduses() {
        return induses;
    }

    public void setInduses(ArrayList<IndusesBean> induses) {
        this.induses = induses;
    }

    /**
     * One label entry whose four values, including the selection flag, are all Strings, so each
     * passes through the parcel as written, null included.
     */
    public static class IndusesBean implements Parcelable {
        private String classify;
        private String indusId;
        private String indusName;
        private String isSelected;

        public String getClassify() {
            return classify;
        }

        public void setClassify(String classify) {
            this.classify = classify;
        }

        public String getIndusId() {
            return indusId;
        }

        public void setIndusId(String indusId) {
            this.indusId = indusId;
        }

        public String getIndusName() {
            return indusName;
        }

        public void setIndusName(String indusName) {
            this.indusName = indusName;
        }

        public String getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(String isSelected) {
            this.isSelected = isSelected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here is the wire format: the Parcel constructor reads classify, indusId,
            // indusName and isSelected in this same sequence, and adding or moving a field in only
            // one of the two places shifts every later value.
            dest.writeString(this.classify);
            dest.writeString(this.indusId);
            dest.writeString(this.indusName);
            dest.writeString(this.isSelected);
        }


        public IndusesBean() {
        }

        protected IndusesBean(Parcel in) {
            this.classify = in.readString();
            this.indusId = in.readString();
            this.indusName = in.readString();
            this.isSelected = in.readString();
        }

        /**
         * Used by the outer class's createTypedArrayList to rebuild each entry; each call builds a
         * new IndusesBean from the parcel's current position.
         */
        public static final Creator<IndusesBean> CREATOR = new Creator<IndusesBean>() {
            @Override
            public IndusesBean createFromParcel(Parcel source) {
                return new IndusesBean(source);
            }

            @Override
            public IndusesBean[] newArray(int size) {
                return new IndusesBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.induses);
    }

    public AbilityLabelData() {
    }

    protected AbilityLabelData(Parcel in) {
        // Reads the list written by writeTypedList in writeToParcel, using the nested CREATOR for
        // every element; the result is null when null was written.
        this.induses = in.createTypedArrayList(IndusesBean.CREATOR);
    }

    public static final Creator<AbilityLabelData> CREATOR = new Creator<AbilityLabelData>() {
        @Override
        public AbilityLabelData createFromParcel(Parcel source) {
            return new AbilityLabelData(source);
        }

        @Override
        public AbilityLabelData[] newArray(int size) {
            return new AbilityLabelData[size];
        }
    };
}
