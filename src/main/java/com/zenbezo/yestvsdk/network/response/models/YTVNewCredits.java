/*
 * Holds actor and director names as two string lists, filled by Gson or from a Parcel, and turns
 * them into one list of YTVCredits entries, each tagged with a role.
 */
package com.zenbezo.yestvsdk.network.response.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YTVNewCredits implements Parcelable {

    public static final Creator<YTVNewCredits> CREATOR = new Creator<YTVNewCredits>() {
        @Override
        public YTVNewCredits createFromParcel(Parcel in) {
            return new YTVNewCredits(in);
        }

        @Override
        public YTVNewCredits[] newArray(int size) {
            return new YTVNewCredits[size];
        }
    };
    @SerializedName("actors")
    private ArrayList<String> mActors;
    @SerializedName("directors")
    private ArrayList<String> mDirectors;


    /**
     * Reads the two lists in the order writeToParcel writes them, actors first.
     */
    protected YTVNewCredits(Parcel in) {
        mActors = in.createStringArrayList();
        mDirectors = in.createStringArrayList();
    }

    public YTVNewCredits() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(mActors);
        dest.writeStringList(mDirectors);
    }

    /**
     * Builds a new list on each call, directors first and then actors. For example, directors [A]
     * and actors [B, C] give A as DIRECTOR, then B and C as ACTOR. A null list is skipped, and
     * when nothing is collected the method returns null rather than an empty list.
     */
    public ArrayList<YTVCredits> getCreditList() {

        ArrayList<YTVCredits> credits = new ArrayList<>();
        if (mDirectors != null) {
            for (String s : mDirectors) {
                credits.add(new YTVCredits(s, "DIRECTOR"));
            }
        }
        if (mActors != null) {
            for (String s : mActors) {
                credits.add(new YTVCredits(s, "ACTOR"));
            }
        }

        if (!credits.isEmpty()) {
            return credits;
        }
        return null;
    }
}
