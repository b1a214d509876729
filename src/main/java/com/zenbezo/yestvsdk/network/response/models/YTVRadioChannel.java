/*
 * Models a radio channel that can be sent through a Parcel and shown wherever a Radioable is
 * expected. Its identity is only its number: equals, hashCode and the logical number all use
 * mNumber. Both logo URLs are the configured logo prefix plus a name built from the number. The
 * poster, hero and regular images all reuse the coloured logo. The Parcel constructor reads the
 * fields in the same order that writeToParcel writes them, so the two must change together.
 */
package com.zenbezo.yestvsdk.network.response.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.network.Radioable;

import java.util.Objects;

public class YTVRadioChannel implements Parcelable, Radioable {

    private int mNumber;
    private String mNameHeb;
    private String mAudioOnlyStream;
    private String mNowPlaying;
    private String mLastFive;
    private String mLogo;
    /**
     * Has no plain setter; updateRadioableNowPlaying changes it, and the Parcel carries it as one
     * byte.
     */
    private boolean mIsNowPlaying;

    public YTVRadioChannel() {
    }

    /**
     * Reads one int, five strings and one byte, matching writeToParcel; changing the order on only
     * one side shifts every later field.
     */
    protected YTVRadioChannel(Parcel in) {
        mNumber = in.readInt();
        mNameHeb = in.readString();
        mAudioOnlyStream = in.readString();
        mNowPlaying = in.readString();
        mLastFive = in.readString();
        mLogo = in.readString();
        // Any non-zero byte reads back as true; writeToParcel writes only 1 or 0.
        mIsNowPlaying = in.readByte() != 0;
    }

    /**
     * Android uses this creator to rebuild channels, and arrays of them, from a Parcel.
     */
    public static final Creator<YTVRadioChannel> CREATOR = new Creator<YTVRadioChannel>() {
        @Override
        public YTVRadioChannel createFromParcel(Parcel in) {
            return new YTVRadioChannel(in);
        }

        @Override
        public YTVRadioChannel[] newArray(int size) {
            return new YTVRadioChannel[size];
        }
    };

    public int getNumber() {
        return mNumber;
    }

    public void setNumber(int number) {
        this.mNumber = number;
    }

    public String getNameHeb() {
        return mNameHeb;
    }

    public void setNameHeb(String nameHeb) {
        this.mNameHeb = nameHeb;
    }

    public String getAudioOnlyStream() {
        return mAudioOnlyStream;
    }

    public void setAudioOnlyStream(String audioOnlyStream) {
        this.mAudioOnlyStream = audioOnlyStream;
    }

    public String getNowPlaying() {
        return mNowPlaying;
    }

    public void setNowPlaying(String nowPlaying) {
        this.mNowPlaying = nowPlaying;
    }

    public String getLastFive() {
        return mLastFive;
    }

    public void setLastFive(String lastFive) {
        this.mLastFive = lastFive;
    }

    public String getLogo() {
        return mLogo;
    }

    public void setLogo(String logo) {
        this.mLogo = logo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay the same as the read order in the Parcel constructor.
        dest.writeInt(mNumber);
        dest.writeString(mNameHeb);
        dest.writeString(mAudioOnlyStream);
        dest.writeString(mNowPlaying);
        dest.writeString(mLastFive);
        dest.writeString(mLogo);
        dest.writeByte((byte) (mIsNowPlaying ? 1 : 0));
    }

    /**
     * Channels are equal when their numbers match, even if their names, streams or now-playing
     * text differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            YTVRadioChannel that = (YTVRadioChannel) o;
            return mNumber == that.mNumber;
        }
    }

    @Override
    public int hashCode() {
        // Hashes only the number, so equal channels always get equal hash codes.
        return Objects.hash(mNumber);
    }

    @Override
    public int getRadioableLogicalNumber() {
        return mNumber;
    }

    @NonNull
    @Override
    public String getRadioableName() {
        return mNameHeb;
    }

    @Override
    public void updateRadioableNowPlaying(boolean isPlaying) {
        this.mIsNowPlaying = isPlaying;
    }

    @Override
    public boolean isRadioableNowPlaying() {
        return mIsNowPlaying;
    }

    @NonNull
    @Override
    public String getColoredImageUrl() {
        // For a prefix p and number 7 this builds p + "radio_7.png".
        String url = ConfigurationManager.getInstance().getPrefixLogoLink();
        url += "radio_";
        url += mNumber;
        url += ".png";
        return url;
    }

    @NonNull
    @Override
    public String getBlackWhiteImageUrl() {
        String url = ConfigurationManager.getInstance().getPrefixLogoLink();
        url += "radio_";
        url += mNumber;
        // For number 7 the name after the prefix is "radio_7_white.png".
        url += "_white.png";
        return url;
    }

    /**
     * The given id is ignored, and getId always returns an empty string.
     */
    @Override
    public void setId(@NonNull String id) {

    }

    @Override
    public String getId() {
        return "";
    }

    @NonNull
    @Override
    public String getPosterImageUrl() {
        // The poster, hero and regular images all resolve to the coloured logo URL.
        return getColoredImageUrl();
    }

    @NonNull
    @Override
    public String getRadioTrack() {
        // The track shown for the radio is the stored now-playing text.
        return mNowPlaying;
    }

    @Nullable
    @Override
    public String getGetRadioSynopsis() {
        // Always an empty synopsis.
        return "";
    }

    @Nullable
    @Override
    public String getHeroImageUrl() {
        return getColoredImageUrl();
    }

    @NonNull
    @Override
    public String getRegularImageUrl() {
        return getColoredImageUrl();
    }
}
