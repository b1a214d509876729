/*
 * Parcelable holder for one season's content item and its episode list. The id is taken from the
 * season content whenever that content is set. YTVShow.addSeason depends on equals, which treats
 * two seasons as the same if their ids match or their season numbers match.
 */
package com.zenbezo.yestv.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbezo.yestvsdk.network.response.models.YTVContent;

import java.util.ArrayList;
import java.util.Objects;

public class YTVSeason implements Parcelable {

    private String mID;
    private YTVContent mSeason;
    private ArrayList<YTVContent> mEpisodes;

    public YTVSeason() {
        super();
    }

    public String getID() {
        return mID;
    }

    public void setID(String ID) {
        this.mID = ID;
    }

    public YTVContent getSeason() {
        return mSeason;
    }

    /**
     * Replaces any id set earlier through setID with the content's season id, so s must not be
     * null.
     */
    public void setSeason(YTVContent s) {
        mSeason = s;
        mID = s.getSeasonId();
    }

    public ArrayList<YTVContent> getEpisodes() {
        return mEpisodes;
    }

    public void setEpisodes(ArrayList<YTVContent> mEpisodes) {
        this.mEpisodes = mEpisodes;
    }

    // Seasons match by id or by season number
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        YTVSeason season = (YTVSeason) obj;
        // When the ids differ, both objects must have mSeason set, because the season numbers are
        // then read from it.
        return Objects.equals(mID, season.mID) || Objects.equals(mSeason.getSeasonNumber(), season.mSeason.getSeasonNumber());
    }

    public static final Creator<YTVSeason> CREATOR = new Creator<YTVSeason>() {
        @Override
        public YTVSeason createFromParcel(Parcel in) {
            return new YTVSeason(in);
        }

        @Override
        public YTVSeason[] newArray(int size) {
            return new YTVSeason[size];
        }
    };

    @Override
    public int hashCode() {
        // Seasons can be equal by id or by season number alone, so no single field may feed the hash
        return 0;
    }

    /**
     * Reads in the same order writeToParcel writes: id, season content, then the episode list.
     */
    protected YTVSeason(Parcel in) {
        mID = in.readString();
        mSeason = in.readParcelable(YTVContent.class.getClassLoader());
        mEpisodes = in.createTypedArrayList(YTVContent.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mID);
        dest.writeParcelable(mSeason, flags);
        dest.writeTypedList(mEpisodes);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
