/*
 * Groups the named links of a response item, each a YTVLink: keep-alive, play URL, href, planner
 * event, play session, restart session, and a list under actionName. Gson fills it from JSON, and
 * it moves between Android components as a Parcelable. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them: six single parcelables, then one typed list.
 * Changing one order without the other shifts every later field.
 */
package com.zenbezo.yestvsdk.network.response.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YTVLinks implements Parcelable {

    @SerializedName("keepAlive")
    private YTVLink mKeepAlive;

    @SerializedName("playUrl")
    private YTVLink mPlayUrl;

    @SerializedName("href")
    private YTVLink mHref;

    @SerializedName("plannerEvent")
    private YTVLink mPlannerEvent;

    @SerializedName("playSession")
    private YTVLink mPlaySession;

    @SerializedName("restartSession")
    private YTVLink mRestartSession;

    /**
     * The JSON key actionName holds an array of links, not a single name.
     */
    @SerializedName("actionName")
    private ArrayList<YTVLink> mActionNames;

    public static final Creator<YTVLinks> CREATOR = new Creator<YTVLinks>() {
        @Override
        public YTVLinks createFromParcel(Parcel in) {
            return new YTVLinks(in);
        }

        @Override
        public YTVLinks[] newArray(int size) {
            return new YTVLinks[size];
        }
    };

    public YTVLinks() {

    }

    /**
     * readParcelable gives back null for a slot written as null, so missing links stay missing
     * after a round trip.
     */
    protected YTVLinks(Parcel in) {
        mKeepAlive = in.readParcelable(YTVLink.class.getClassLoader());
        mPlayUrl = in.readParcelable(YTVLink.class.getClassLoader());
        mHref = in.readParcelable(YTVLink.class.getClassLoader());
        mPlannerEvent = in.readParcelable(YTVLink.class.getClassLoader());
        mPlaySession = in.readParcelable(YTVLink.class.getClassLoader());
        mRestartSession = in.readParcelable(YTVLink.class.getClassLoader());
        // Pairs with writeTypedList and yields null when the list was written as null.
        mActionNames = in.createTypedArrayList(YTVLink.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mKeepAlive, flags);
        dest.writeParcelable(mPlayUrl, flags);
        dest.writeParcelable(mHref, flags);
        dest.writeParcelable(mPlannerEvent, flags);
        dest.writeParcelable(mPlaySession, flags);
        dest.writeParcelable(mRestartSession, flags);
        dest.writeTypedList(mActionNames);
    }

    public YTVLink getKeepAlive() {
        return mKeepAlive;
    }

    public YTVLink getPlayUrl() {
        return mPlayUrl;
    }

    public YTVLink getHref() {
        return mHref;
    }

    public YTVLink getPlannerEvent() {
        return mPlannerEvent;
    }

    public YTVLink getPlaySession() {
        return mPlaySession;
    }

    public YTVLink getRestartSession() {
        return mRestartSession;
    }

    public ArrayList<YTVLink> getActionNames() {
        return mActionNames;
    }

    /**
     * Replaces any existing play URL link with a new YTVLink that wraps the given string.
     */
    public void setPlayUrl(String link) {
        mPlayUrl = new YTVLink();
        mPlayUrl.setHref(link);
    }
}
