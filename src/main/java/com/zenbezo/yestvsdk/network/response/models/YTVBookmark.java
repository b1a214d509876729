/*
 * Named playback offset that Gson reads from the "name" and "offset" keys and that Android passes
 * between components as a Parcelable.
 */
package com.zenbezo.yestvsdk.network.response.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class YTVBookmark implements Parcelable {


    @SerializedName("offset")
    private long mOffset;

    @SerializedName("name")
    private String mName;


    /**
     * Parcel order is name then offset, unlike the field declaration order; writeToParcel must
     * keep writing the string before the long or the values are misread.
     */
    protected YTVBookmark(Parcel in) {
        mName = in.readString();
        mOffset = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeLong(mOffset);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<YTVBookmark> CREATOR = new Creator<YTVBookmark>() {
        @Override
        public YTVBookmark createFromParcel(Parcel in) {
            return new YTVBookmark(in);
        }

        @Override
        public YTVBookmark[] newArray(int size) {
            return new YTVBookmark[size];
        }
    };

    public String getName() {
        return mName;
    }

    public long getOffset() {
        return mOffset;
    }


}
