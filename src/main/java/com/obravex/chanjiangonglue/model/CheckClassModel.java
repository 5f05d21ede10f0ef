/*
 * A check class that can travel as Serializable or as Parcelable. The parcel constructor reads id,
 * number and weeks in exactly the order writeToParcel writes them, so any added field must be
 * changed in both places together.
 */
package com.obravex.chanjiangonglue.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A check class (pregnancy stage): weeks is a comma list of its week numbers. */
public class CheckClassModel implements Serializable, Parcelable {
    private String id;
    private int number;
    private String weeks;

    public CheckClassModel() {
    }

    protected CheckClassModel(Parcel in) {
        id = in.readString();
        number = in.readInt();
        weeks = in.readString();
    }

    public static final Creator<CheckClassModel> CREATOR = new Creator<CheckClassModel>() {
        @Override
        public CheckClassModel createFromParcel(Parcel in) { return new CheckClassModel(in); }

        @Override
        public CheckClassModel[] newArray(int size) { return new CheckClassModel[size]; }
    };

    public String getId() { return id; }

    public int getNumber() { return number; }

    public String getWeeks() { return weeks; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(number);
        dest.writeString(weeks);
    }
}
