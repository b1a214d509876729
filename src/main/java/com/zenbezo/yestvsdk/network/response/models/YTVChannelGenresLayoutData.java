/*
 * Holds one genre entry from JSON, pairing a genre id with its display name. Equality and hashing
 * use only the id, so two entries with the same id but different display names count as one in
 * sets, maps and list lookups.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class YTVChannelGenresLayoutData {

    @SerializedName("genre_id")
    private String mGenreId;

    @SerializedName("genre_display_name")
    private String mGenreDisplayName;



    public String getGenreId() {
        return mGenreId;
    }

    public String getGenreDisplayName() {
        return mGenreDisplayName;
    }

    public void setGenreId(String genreId) {
        mGenreId = genreId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        YTVChannelGenresLayoutData that = (YTVChannelGenresLayoutData) o;
        return Objects.equals(mGenreId, that.mGenreId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mGenreId);
    }
}
