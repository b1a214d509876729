/*
 * Holds a genre as a name and an id. It is filled by Gson or built from an id alone, and it is
 * Parcelable so it can cross Android component boundaries. The parcel carries the name, then the
 * id, and identity rests on the id only.
 */
package com.zenbezo.yestvsdk.network.response.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class YTVGenere implements Parcelable {

	/**
	 * Public constant genre id string exposed to callers of this class.
	 */
	public final static String IMPORTANT_CHANNELS_GENRE_ID 	= "Important channel";

    @SerializedName("name")    private String mName;
    @SerializedName("genreId") private String mGenreId;

    public YTVGenere() {}

    /**
     * Leaves the name null; such an instance still equals any genre with the same id.
     */
    public YTVGenere(String genereId) {
        this.mGenreId = genereId;
    }

    /**
     * Must read in the same order writeToParcel writes, name then id.
     */
    protected YTVGenere(Parcel in) {
        mName = in.readString();
        mGenreId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mGenreId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<YTVGenere> CREATOR = new Creator<YTVGenere>() {
        @Override
        public YTVGenere createFromParcel(Parcel in) {
            return new YTVGenere(in);
        }

        @Override
        public YTVGenere[] newArray(int size) {
            return new YTVGenere[size];
        }
    };


    public String getName() {
        return mName;
    }

	public String getGenreId() {
		return mGenreId;
	}

	public void setGenreId(String genreId) {
		this.mGenreId = genreId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		YTVGenere genere = (YTVGenere) o;
		// Compares ids only, so genres with different names but the same id are equal, and two
		// null ids also compare equal.
		return Objects.equals(mGenreId, genere.mGenreId);
	}

	@Override
	public int hashCode() {
		// Hashes only the id, which keeps it consistent with equals.
		return Objects.hash(mGenreId);
	}
}
