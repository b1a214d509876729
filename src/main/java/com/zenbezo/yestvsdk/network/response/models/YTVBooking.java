/*
 * Booking record that Gson fills from JSON keys and that Android can pass between components as a
 * Parcelable. Every field is kept as a raw string, and the booking type and recording state become
 * enums only when their getters run. An unexpected value therefore reaches the conversion methods
 * instead of failing at parse time.
 */
package com.zenbezo.yestvsdk.network.response.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.yestvsdk.enums.BookingType;
import com.zenbezo.yestvsdk.enums.RecordingState;

public class YTVBooking implements Parcelable {

    @SerializedName("id")
    private String mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("bookingType")
    private String mBookingType;

    @SerializedName("contentInstanceId")
    private String mContentInstanceId;

    @SerializedName("recordingState")
    private String mRecordingState;

    @SerializedName("created")
    private String mCreated;

    /**
     * Reads the six strings in exactly the order writeToParcel writes them; changing one order
     * without the other swaps field values after unparceling.
     */
    protected YTVBooking(Parcel in) {
        mId = in.readString();
        mTitle = in.readString();
        mBookingType = in.readString();
        mContentInstanceId = in.readString();
        mRecordingState = in.readString();
        mCreated = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mTitle);
        dest.writeString(mBookingType);
        dest.writeString(mContentInstanceId);
        dest.writeString(mRecordingState);
        dest.writeString(mCreated);
    }

    /**
     * Zero, since the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild single bookings and arrays of them from a
     * parcel.
     */
    public static final Creator<YTVBooking> CREATOR = new Creator<YTVBooking>() {
        @Override
        public YTVBooking createFromParcel(Parcel in) {
            return new YTVBooking(in);
        }

        @Override
        public YTVBooking[] newArray(int size) {
            return new YTVBooking[size];
        }
    };

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public BookingType getBookingType() {
        return BookingType.toBookingType(mBookingType);
    }

    public String getContentInstanceId() {
        return mContentInstanceId;
    }

    public RecordingState getRecordingState() {
        return RecordingState.toRecordingState(mRecordingState);
    }
}
