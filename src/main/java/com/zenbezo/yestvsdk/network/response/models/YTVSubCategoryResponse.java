/*
 * Adds a default sort order to a category and makes paging supported whenever the no-argument
 * constructor runs. In the Parcel, the sort order is written after all superclass data, and the
 * Parcel constructor reads it back in that same position.
 */
package com.zenbezo.yestvsdk.network.response.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class YTVSubCategoryResponse extends YTVCategoryResponse implements Parcelable {

    @SerializedName("defaultSortOrder")
    protected String mDefaultSortOrder;

    public YTVSubCategoryResponse() {
        // Gson calls a no-argument constructor when one exists, so parsed sub-categories also get
        // paging turned on. The Parcel constructor does not run this line.
        super.setSupportsPaging(true);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come after the superclass data, matching the read in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mDefaultSortOrder);
    }

    protected YTVSubCategoryResponse(Parcel in) {
        super(in);
        this.mDefaultSortOrder = in.readString();
    }

    public static final Parcelable.Creator<YTVSubCategoryResponse> CREATOR = new Parcelable.Creator<YTVSubCategoryResponse>() {
        @Override
        public YTVSubCategoryResponse createFromParcel(Parcel source) {
            return new YTVSubCategoryResponse(source);
        }

        @Override
        public YTVSubCategoryResponse[] newArray(int size) {
            return new YTVSubCategoryResponse[size];
        }
    };
}
