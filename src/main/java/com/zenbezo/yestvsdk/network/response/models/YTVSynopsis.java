/*
 * Holds a short and a long synopsis text, filled by Gson from the JSON keys shortSynopsis and
 * longSynopsis, and carried between Android components as a Parcelable.
 */
package com.zenbezo.yestvsdk.network.response.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class YTVSynopsis implements Parcelable {
    @SerializedName("shortSynopsis")
    private String mShortSynopsis;
    @SerializedName("longSynopsis")
    private String mLongSynopsis;

    /**
     * Reads the strings in the same order writeToParcel writes them, short first and then long.
     * Changing one order without the other swaps the two texts.
     */
    protected YTVSynopsis(Parcel in) {
        mShortSynopsis = in.readString();
        mLongSynopsis = in.readString();
    }

    public static final Creator<YTVSynopsis> CREATOR = new Creator<YTVSynopsis>() {
        @Override
        public YTVSynopsis createFromParcel(Parcel in) {
            return new YTVSynopsis(in);
        }

        @Override
        public YTVSynopsis[] newArray(int size) {
            return new YTVSynopsis[size];
        }
    };

    public String getShortSynopsis() {
        return mShortSynopsis;
    }

    public String getLongSynopsis() {
        return mLongSynopsis;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mShortSynopsis);
        dest.writeString(mLongSynopsis);
    }
}
