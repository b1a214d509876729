/*
 * Extends YTVContent with a channel id set by the client, plus checks on the show's time window.
 * The copy constructor takes each field from an existing YTVContent. getChannelID prefers the id
 * of the attached channel. The start-over and recording checks look that channel up through
 * ChannelsManager and then ask ConfigurationManager whether the channel is excluded. Time status
 * compares the start and end dates with the clock or with a given timestamp. In the Parcel, the
 * channel id is written after the superclass data.
 */
package com.zenbezo.yestvsdk.network.response.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbezo.yestvsdk.enums.YTVShowTimeStatus;
import com.zenbezo.yestvsdk.managers.ChannelsManager;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Objects;

public class YTVScheduledItem extends YTVContent implements Parcelable {

    private String mChannelID;

    public YTVScheduledItem(String id) {
        super(id);
    }

    /**
     * Copies the listed fields as references, so lists and objects are shared with the source.
     * mChannelID and any field not listed here keep their defaults.
     */
    public YTVScheduledItem(YTVContent content) {
        this.mId = content.mId;
        this.mSource = content.mSource;
        this.mContentFlags = content.mContentFlags;
        this.mContentType = content.mContentType;
        this.mTitle = content.mTitle;
        this.mDuration = content.mDuration;
        this.mIsEntitled = content.mIsEntitled;
        this.mIsVodFavorite = content.mIsVodFavorite;
        this.mLastPlayPosition = content.mLastPlayPosition;
        this.mChannel = content.mChannel;
        this.mBookmarks = content.mBookmarks;
        this.mShowId = content.mShowId;
        this.mVideoFormat = content.mVideoFormat;
        this.mEpisodeTitle = content.mEpisodeTitle;
        this.mSeasonNumber = content.mSeasonNumber;
        this.mEpisodeNumber = content.mEpisodeNumber;
        this.mSeasonId = content.mSeasonId;
        this.mProductionYear = content.mProductionYear;
        this.mSubtitleLanguages = content.mSubtitleLanguages;
        this.mMedia = content.mMedia;
        this.mCredits = content.mCredits;
        this.mGenres = content.mGenres;
        this.mParentalRating = content.mParentalRating;
        this.mBooking = content.mBooking;
        this.mTrailer = content.mTrailer;
        this.mExternalFlags = content.mExternalFlags;
        this.mPurchases = content.mPurchases;
        this.mExpirationDateTime = content.mExpirationDateTime;
        this.mRestartContentId = content.mRestartContentId;
        this.mSynopsis = content.mSynopsis;
        this.mLongSynopsis = content.mLongSynopsis;
        this.mAudioFormat = content.mAudioFormat;
        this.mOfferKeys = content.mOfferKeys;
        this.mViewHistoryKey = content.mViewHistoryKey;
        this.mProviderCategoryId = content.mProviderCategoryId;
        this.mExternalLinks = content.mExternalLinks;
        this.mStartDateTime = content.mStartDateTime;
    }

    public String getChannelID() {
        // Prefer the id of the attached channel, fall back to the locally set one
        if ((mChannel != null) && (!TextUtils.isEmpty(mChannel.getId()))) {
            return mChannel.getId();
        } else {
            // May be null when no channel is attached and setChannelID was never called.
            return mChannelID;
        }
    }

    public String getImgUrl() {
        // Uses the first media entry's URL and returns null when media is missing or empty.
        if (mMedia != null && !mMedia.isEmpty()) {
            return mMedia.get(0).getUrl();
        } else {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact same class, so a plain YTVContent is never equal to a scheduled item,
        // even with the same id.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        YTVContent content = (YTVScheduledItem) o;
        // Items are equal when their ids match; a null id equals only another null id.
        return Objects.equals(mId, content.mId);
    }

    @Override
    public int hashCode() {
        // Hashes only mId, to match equals.
        return Objects.hash(mId);
    }

    public boolean isCurrentShow() {
        // Both bounds are inclusive. The clock is read twice, so the two comparisons may use
        // slightly different instants.
        return (getStartDate() <= System.currentTimeMillis()) && (getEndDate() >= System.currentTimeMillis());
    }

    public YTVShowTimeStatus getShowStatusTime() {
        // With now = 100: start 90 and end 110 give now, start 120 and end 150 give future, and
        // start 50 and end 80 give past. The result is past only when both dates are strictly
        // earlier than now.
        if (getStartDate() <= System.currentTimeMillis() && getEndDate() >= System.currentTimeMillis())
            return YTVShowTimeStatus.now;
        else if (!(getStartDate() < System.currentTimeMillis()) || !(getEndDate() < System.currentTimeMillis()))
            return YTVShowTimeStatus.future;
        else
            return YTVShowTimeStatus.past;

    }

    /**
     * Same rule as the overload above, but against the given timestamp. A null argument throws a
     * NullPointerException when it is unboxed.
     */
    public YTVShowTimeStatus getShowStatusTime(Long catchupTimeStampRef) {
        if (getStartDate() <= catchupTimeStampRef && getEndDate() >= catchupTimeStampRef)
            return YTVShowTimeStatus.now;
        else if (!(getStartDate() < catchupTimeStampRef) || !(getEndDate() < catchupTimeStampRef))
            return YTVShowTimeStatus.future;
        else
            return YTVShowTimeStatus.past;

    }


    /**
     * this field is set locally by the client and is not part of the server response.
     *
     * @param channelID - current channel id.
     */
    public void setChannelID(String channelID) {
        mChannelID = channelID;
    }

    /**
     * this field is set locally by the client and is not part of the server response.
     *
     * @return - the locally set channel id.
     */
    public String getCurrentChannelId() {
        return mChannelID;
    }

    @Override
    public boolean isCatchup() {
        // True only for the exact, case-sensitive source "catchup"; a null source gives false.
        return TextUtils.equals(mSource, "catchup");
    }

    public boolean isSupportStartOver() {
        // Start-over is allowed unless a channel is found and the configuration lists it, so an
        // unknown channel counts as supported.
        boolean isSupportStartOver = true;
        YTVChannel channelById = ChannelsManager.getInstance().getChannel(this.getChannelID());
        if(channelById != null)
            isSupportStartOver = !ConfigurationManager.getInstance().isChannelNoStartOverChannel(channelById.getId());

        return isSupportStartOver;
    }

    public boolean isSupportRecording() {
        YTVChannel channelById = ChannelsManager.getInstance().getChannel(this.getChannelID());

        // The configuration's exclusion wins. Otherwise, or when no channel is found, only the
        // "recordableWithoutInteractive" flag decides.
        if (channelById != null && ConfigurationManager.getInstance().isChannelNoRecordingChannel(channelById.getId())) {
            return false;
        }

        return mContentFlags != null && mContentFlags.contains("recordableWithoutInteractive");
    }

    public boolean isValidCatchUpItemLastPlayPosition() {
        // Items that are not catch-up are always invalid. A catch-up item with no positive
        // position stays valid.
        boolean isValid = true;

        if (isCatchup()) {
            if (mLastPlayPosition > 0) {
                // This check also covers a duration of 0 with a positive position, so the division
                // below never divides by zero.
                if (mLastPlayPosition > mDuration) {
                    isValid = false;
                } else {
                    // Dividing as doubles keeps the fractional ratio that the 0.95 threshold
                    // needs.
                    double lastPosNum = (double) mLastPlayPosition;
                    double durationNum = (double) mDuration;

                    double percentageResult = (lastPosNum / durationNum);

                    // With a duration of 1000, position 950 gives exactly 0.95 and is invalid,
                    // while 940 gives 0.94 and stays valid.
                    if (percentageResult >= 0.95) {
                        isValid = false;
                    }
                }
            }
        } else {
            isValid = false;
        }

        return isValid;
    }

    public boolean isEndOfDayShow() {
        boolean isEndOfDay = false;
        // A zero start or end is treated as unknown, and the result is false. Otherwise the show
        // counts as end-of-day when TimeUtils puts its start and end on different days.
        if (getStartDate() != 0 && getEndDate() != 0) {
            isEndOfDay = !TimeUtils.isSameDay(getStartDate(), getEndDate());
        }


        return isEndOfDay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first and the channel id last; the Parcel constructor reads them in
        // the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mChannelID);
    }

    /**
     * Returns this same object, typed as its base class.
     */
    public YTVContent getContent() {
        return this;
    }

    public YTVScheduledItem() {
    }

    protected YTVScheduledItem(Parcel in) {
        super(in);
        this.mChannelID = in.readString();
    }

    /**
     * Android uses this creator to rebuild scheduled items from a Parcel.
     */
    public static final Creator<YTVScheduledItem> CREATOR = new Creator<YTVScheduledItem>() {
        @Override
        public YTVScheduledItem createFromParcel(Parcel source) {
            return new YTVScheduledItem(source);
        }

        @Override
        public YTVScheduledItem[] newArray(int size) {
            return new YTVScheduledItem[size];
        }
    };
}
