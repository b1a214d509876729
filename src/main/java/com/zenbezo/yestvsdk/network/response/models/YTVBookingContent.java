/*
 * Booking entry in a content listing: the inherited content fields plus a recording state string
 * and a content duration. Gson reads it from JSON and Android passes it between components as a
 * Parcelable.
 */
package com.zenbezo.yestvsdk.network.response.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class YTVBookingContent extends YTVContent implements Parcelable{



    @SerializedName("recordingState")
    private String mRecordingState;

    @SerializedName("contentDuration")
    private long mContentDuration;


    /**
     * Returns the booking field inherited from YTVContent.
     */
    @Override
    public YTVBooking getBooking() {
        return mBooking;
    }

    /**
     * Parent fields go first, then the recording state; the Parcel constructor must read in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mRecordingState);
    }

    protected YTVBookingContent(Parcel in) {
        super(in);
        mRecordingState = in.readString();
    }

    public static final Creator<YTVBookingContent> CREATOR = new Creator<YTVBookingContent>() {
        @Override
        public YTVBookingContent createFromParcel(Parcel in) {
            return new YTVBookingContent(in);
        }

        @Override
        public YTVBookingContent[] newArray(int size) {
            return new YTVBookingContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
