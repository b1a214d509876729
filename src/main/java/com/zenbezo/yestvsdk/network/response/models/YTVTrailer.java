/*
 * Wraps one trailer content id, filled by Gson from trailerContentId and passed between components
 * as a single-string Parcelable.
 */
package com.zenbezo.yestvsdk.network.response.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class YTVTrailer implements Parcelable{
    @SerializedName("trailerContentId")
    private String mTrailerContentId;

    public String getTrailerContentId() { return mTrailerContentId; }

    /**
     * Restores the one string written by writeToParcel. Both methods must stay in step if fields
     * are added.
     */
    protected YTVTrailer(Parcel in) {
        mTrailerContentId = in.readString();
    }

    public static final Creator<YTVTrailer> CREATOR = new Creator<YTVTrailer>() {
        @Override
        public YTVTrailer createFromParcel(Parcel in) {
            return new YTVTrailer(in);
        }

        @Override
        public YTVTrailer[] newArray(int size) {
            return new YTVTrailer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTrailerContentId);
    }
}
