/*
 * A parental rating as a name and an integer value, built by Gson or rebuilt from a Parcel.
 * Reading takes the string and then the int, the same order writeToParcel writes them.
 */
package com.zenbezo.yestvsdk.network.response.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class YTVParentalRating implements Parcelable {

    @SerializedName("name")
    private String mName;

    @SerializedName("value")
    private int mValue;

    public static final Creator<YTVParentalRating> CREATOR = new Creator<YTVParentalRating>() {
        @Override
        public YTVParentalRating createFromParcel(Parcel in) {
            return new YTVParentalRating(in);
        }

        @Override
        public YTVParentalRating[] newArray(int size) {
            return new YTVParentalRating[size];
        }
    };

    /**
     * This protected Parcel constructor is the only one declared, so outside code can only get
     * instances through Gson or CREATOR; only subclasses and same-package code can call it
     * directly.
     */
    protected YTVParentalRating(Parcel in) {
        mName = in.readString();
        mValue = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeInt(mValue);
    }

    public String getName() {
        return mName;
    }

    public int getValue() {
        return mValue;
    }
}
