/*
 * Represents one credit entry, a name with a type string, read from JSON by Gson and passed
 * between Android components as a Parcelable. Writing and reading the parcel handle the two
 * strings in the same order, and equality and hashing consider the name only.
 */
package com.zenbezo.yestvsdk.network.response.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class YTVCredits implements Parcelable {
	@SerializedName("name")     private String mName;
	@SerializedName("type")		private String mType;

	public YTVCredits(String name, String type) {
		this.mName = name;
		this.mType = type;
	}
	
	public String getName() {
		return mName;
	}
	
	public String getType() {
		return mType;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public void setType(String type) {
		this.mType = type;
	}

	// ********* PARCELABLE IMPLEMENTATION ***********


    protected YTVCredits(Parcel in) {
        // Must read in the order writeToParcel writes, name then type. Changing one order without
        // the other swaps the two values.
        mName = in.readString();
        mType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<YTVCredits> CREATOR = new Creator<YTVCredits>() {
        @Override
        public YTVCredits createFromParcel(Parcel in) {
            return new YTVCredits(in);
        }

        @Override
        public YTVCredits[] newArray(int size) {
            return new YTVCredits[size];
        }
    };

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		YTVCredits credits = (YTVCredits) o;
		// Type is ignored, so credits with the same name but different types are equal, and a
		// HashSet keeps only one of them.
		return Objects.equals(mName, credits.mName);
	}

	@Override
	public int hashCode() {
		// Hashes the name alone, so equal objects share a hash code as equals requires.
		return Objects.hash(mName);
	}
}
