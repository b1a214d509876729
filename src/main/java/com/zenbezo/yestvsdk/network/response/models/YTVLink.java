/*
 * Holds one href string, set by Gson, by setHref or by reading it back from a Parcel. The Parcel
 * constructor and writeToParcel both handle exactly this one string, so a round trip restores it.
 */
package com.zenbezo.yestvsdk.network.response.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class YTVLink implements Parcelable {

    /**
     * Parcel readers, such as the YTVLinks Parcel constructor, use this to rebuild single links
     * and arrays of links.
     */
    public static final Creator<YTVLink> CREATOR = new Creator<YTVLink>() {
        @Override
        public YTVLink createFromParcel(Parcel in) {
            return new YTVLink(in);
        }

        @Override
        public YTVLink[] newArray(int size) {
            return new YTVLink[size];
        }
    };

    @SerializedName("href")
    private String mHref;

    protected YTVLink(Parcel in) {
        mHref = in.readString();
    }

    /**
     * This no-argument constructor builds a link by hand, as YTVLinks.setPlayUrl does before
     * calling setHref.
     */
    public YTVLink() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mHref);
    }

    public String getHref() {
        return mHref;
    }

    public void setHref(String mHref) {
        this.mHref = mHref;
    }
}
