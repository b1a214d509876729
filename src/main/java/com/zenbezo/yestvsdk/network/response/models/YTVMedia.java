/*
 * Describes one media asset as a URL plus pixel height and width; Gson fills it, and it moves
 * between components as a Parcelable. getUrl passes the stored URL through UrlUtils.getFixedUrl on
 * each call. The media type is set only by Gson, using the MediaType constants.
 */
package com.zenbezo.yestvsdk.network.response.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.yestvsdk.utils.UrlUtils;

public class YTVMedia implements Parcelable {
    public static final Creator<YTVMedia> CREATOR = new Creator<YTVMedia>() {
        @Override
        public YTVMedia createFromParcel(Parcel in) {
            return new YTVMedia(in);
        }

        @Override
        public YTVMedia[] newArray(int size) {
            return new YTVMedia[size];
        }
    };
    @SerializedName("url")
    private String mUrl;
    @SerializedName("height")
    private int mHeight;
    @SerializedName("width")
    private int mWidth;
    /**
     * Has no SerializedName, so Gson reads it from a key named type and maps the text through the
     * annotations on MediaType, so poster becomes POSTER. A string that matches no constant leaves
     * the field null.
     */
    private MediaType type;

    /**
     * Reads in the same order writeToParcel writes; type is not in the parcel, so it is null on
     * the rebuilt object.
     */
    protected YTVMedia(Parcel in) {
        mUrl = in.readString();
        mHeight = in.readInt();
        mWidth = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
        dest.writeInt(mHeight);
        dest.writeInt(mWidth);
    }

    public MediaType getMediaType() {
        return type;
    }

    /**
     * Returns null for a null URL without calling UrlUtils; otherwise it computes the adjusted URL
     * afresh on each call.
     */
    public String getUrl() {
        return mUrl != null ? UrlUtils.getFixedUrl(mUrl) : null;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public enum MediaType {
        @SerializedName("logo_bottom")
        LOGO_BOTTOM,
        @SerializedName("promo_video")
        PROMO_VIDEO,
        @SerializedName("background_bottom")
        BACKGROUND_BOTTOM,
        @SerializedName("logo_top")
        LOGO_TOP,
        @SerializedName("see_all")
        SEE_ALL,
        @SerializedName("regular")
        REGULAR,
        @SerializedName("background")
        BACKGROUND,
        @SerializedName("hero")
        HERO,
        @SerializedName("poster")
        POSTER,
        @SerializedName("inverted")
        INVERTED
    }
}
