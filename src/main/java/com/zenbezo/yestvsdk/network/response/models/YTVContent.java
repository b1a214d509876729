/*
 * Holds one catalogue item (vod, live, catch-up or pvr, told apart by its source string) as Gson
 * parses it from JSON, carries it between Android components as a Parcelable, and derives display
 * and playback values from the raw fields. Several getters read shared singletons:
 * UserProfileManager for viewing positions and entitled offers, ConfigurationManager for shops,
 * and StringProvider for localized text. Date strings are parsed in GMT with the shared
 * YTVConstants formatter, and some results are cached in fields so later calls skip the parse. The
 * Parcel constructor and writeToParcel must handle the same fields in the same order; fields
 * outside that sequence come back as defaults after a round trip.
 */
package com.zenbezo.yestvsdk.network.response.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.yestvsdk.enums.RecordingState;
import com.zenbezo.yestvsdk.enums.YTVContentType;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.managers.StringProvider;
import com.zenbezo.yestvsdk.managers.UserProfileManager;
import com.zenbezo.yestvsdk.utils.TimeUtils;
import com.zenbezo.yestvsdk.utils.Utils;
import com.zenbezo.yestvsdk.utils.YTVConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UnknownFormatConversionException;

/**
 * The class represents a Content model containing all relevant fields
 */
public class YTVContent implements Parcelable, PromotionalContent {

    @SerializedName("id")
    protected String mId;

    @SerializedName("source")
    protected String mSource;

    @SerializedName("contentType")
    protected String mContentType;
    /**
     * Not part of the parcel sequence, so it is null after a Parcel round trip.
     */
    protected YTVCategoryResponse mCategory;

    @SerializedName("title")
    protected String mTitle;

    /**
     * Length in seconds: getDuration multiplies it by 1000, and getContentDetails splits it into
     * hours and minutes.
     */
    @SerializedName("duration")
    protected long mDuration;

    /**
     * Boxed so that null can mean the server sent no flag; isEntitled then falls back to the
     * user's entitled offers.
     */
    @SerializedName("isEntitled")
    protected Boolean mIsEntitled;

    @SerializedName("isVodFavorite")
    protected boolean mIsVodFavorite;

    @SerializedName("lastPlayPosition")
    protected long mLastPlayPosition;

    @SerializedName("channel")
    protected YTVChannel mChannel;

    @SerializedName("bookmarks")
    protected ArrayList<YTVBookmark> mBookmarks;

    @SerializedName("showId")
    protected String mShowId;

    @SerializedName("videoFormat")
    protected String mVideoFormat;

    @SerializedName("episodeTitle")
    protected String mEpisodeTitle;

   @SerializedName("seasonNumber")
    protected String mSeasonNumber;

    @SerializedName("episodeNumber")
    protected String mEpisodeNumber;

    @SerializedName("seasonId")
    protected String mSeasonId;

    @SerializedName("productionYear")
    protected int mProductionYear;

    @SerializedName("subtitleLanguages")
    protected ArrayList<String> mSubtitleLanguages;

    @SerializedName("media")
    protected ArrayList<YTVMedia> mMedia;

    @SerializedName("credits")
    protected YTVNewCredits mCredits;

    @SerializedName("genres")
    protected ArrayList<YTVGenere> mGenres;

    @SerializedName("parentalRating")
    protected YTVParentalRating mParentalRating;

    @SerializedName("booking")
    protected YTVBooking mBooking;

    @SerializedName("trailer")
    protected YTVTrailer mTrailer;

    @SerializedName("externalFlags")
    protected ArrayList<String> mExternalFlags;

    @SerializedName("purchases")
    protected ArrayList<YTVPurchaseItem> mPurchases;

    @SerializedName("expirationDateTime")
    protected String mExpirationDateTime;

    @SerializedName("restartContentId")
    protected String mRestartContentId;

    @SerializedName("synopsis")
    protected String mSynopsis;

    @SerializedName("longSynopsis")
    protected String mLongSynopsis;

    protected String rowTitle;
    protected double mRating = 0.0;
    protected boolean mShowEpisodeOpacity;
    protected boolean mIsCollapse;
    protected long mFullDuration;
    protected String mCategoryName;

    /**
     * Preferred key into the shared viewing history; when it is null, the item id is used instead
     * both when reading and when recording play positions.
     */
    @SerializedName("viewHistoryKey")
    protected String mViewHistoryKey;

    /**
     * Checked against UserProfileManager.entitledOffersHashMap both to decide entitlement and to
     * find an expiry date.
     */
    @SerializedName("offerKeys")
    protected ArrayList<String> mOfferKeys;

    /**
     * Matched against the category id of each configured quick action in getShop, and must be
     * non-empty for isPromotionalContent.
     */
    @SerializedName("providerCategoryId")
    protected String mProviderCategoryId;

    @SerializedName("externalLinks")
    protected ExternalLink mExternalLinks;

    /**
     * Raw start time text, parsed lazily by getStartDate into mStartDate.
     */
    @SerializedName("startDateTime")
    protected String mStartDateTime;

    @SerializedName("collapsedItemsCount")
    protected int mCollapsedItemsCount;

    @SerializedName("collapsedItemsContentType")
    protected String mCollapsedItemsContentType;

    @SerializedName("contentFlags")
    protected ArrayList<String> mContentFlags;

    @SerializedName("audioFormat")
    protected String mAudioFormat;

    @SerializedName("bookingStatesKey")
    protected String mBookingStatesKey;

    @SerializedName("externalViewingOptions")
    protected ExternalViewingOption mExternalViewingOptions;

    /**
     * Cache of mExpirationDateTime converted to epoch milliseconds as a string; it is filled on
     * the first successful parse and is not parcelled.
     */
    protected String mExpirationDateTimeValue = null;

    private String parentCategoryId = null;
    /**
     * Zero means not yet computed: getStartDate and getEndDate fill these lazily, so a real value
     * of zero or a failed parse leads to a fresh computation on every call.
     */
    private long mStartDate = 0;
    private long mEndDate = 0;
    private int recordedEpisodesCount;

    /**
     * Finds the first configured quick action whose category id equals mProviderCategoryId and
     * returns the shop registered under that action's config link. It returns null when no action
     * matches, when mProviderCategoryId is null (equals is then false for every action), or when
     * the shop map is null or lacks the link. The loop stops at the first match even if no shop is
     * found for it, so later actions with the same category are never tried.
     */
    @Nullable
    @Override
    public Shop getShop() {
        Shop shop = null;
        Map<String, Shop> shops = ConfigurationManager.getInstance().getShops();
        List<ExternalQuickActionButton> actions = ConfigurationManager.getInstance().getExternalQuickActionsButtons();

        for(ExternalQuickActionButton quickAction : actions) {
            String categoryId = quickAction.getCategoryId();

            if (categoryId != null && categoryId.equals(mProviderCategoryId)) {
                String configLink = quickAction.getConfigLink();

                if (shops != null) {
                    shop = shops.get(configLink);
                }

                break;
            }
        }

        return shop;
    }

    public YTVContent() {}

    public YTVContent(String id) {
        mId = id;
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them; a
     * change on one side must be mirrored on the other, or every later field reads the wrong
     * bytes.
     */
    protected YTVContent(Parcel in) {
        mId = in.readString();
        mSource = in.readString();
        mContentType = in.readString();
        mTitle = in.readString();
        mDuration = in.readLong();
        // The byte always becomes a non-null Boolean here, and writeToParcel writes 0 for null, so
        // an unknown entitlement comes back as false and isEntitled stops consulting the offer
        // keys.
        byte tempIsEntitled = in.readByte();
        mIsEntitled = tempIsEntitled != 0;
        mIsVodFavorite = in.readByte() != 0;
        mLastPlayPosition = in.readLong();
        mChannel = in.readParcelable(YTVChannel.class.getClassLoader());
        mBookmarks = in.createTypedArrayList(YTVBookmark.CREATOR);
        mShowId = in.readString();
        mVideoFormat = in.readString();
        mEpisodeTitle = in.readString();
        mSeasonNumber = in.readString();
        mEpisodeNumber = in.readString();
        mSeasonId = in.readString();
        mProductionYear = in.readInt();
        mSubtitleLanguages = in.createStringArrayList();
        mMedia = in.createTypedArrayList(YTVMedia.CREATOR);
        mCredits = in.readParcelable(YTVNewCredits.class.getClassLoader());
        mGenres = in.createTypedArrayList(YTVGenere.CREATOR);
        mParentalRating = in.readParcelable(YTVParentalRating.class.getClassLoader());
        mBooking = in.readParcelable(YTVBooking.class.getClassLoader());
        mTrailer = in.readParcelable(YTVTrailer.class.getClassLoader());
        mExternalFlags = in.createStringArrayList();
        // The purchase item type exposes its creator through a companion object rather than a
        // static CREATOR field.
        mPurchases = in.createTypedArrayList(YTVPurchaseItem.Companion.getCREATOR());
        mExpirationDateTime = in.readString();
        mRestartContentId = in.readString();
        mSynopsis = in.readString();
        mLongSynopsis = in.readString();
        rowTitle = in.readString();
        mRating = in.readDouble();
        mShowEpisodeOpacity = in.readByte() != 0;
        mIsCollapse = in.readByte() != 0;
        mFullDuration = in.readLong();
        mCategoryName = in.readString();
        mViewHistoryKey = in.readString();
        mOfferKeys = in.createStringArrayList();
        mProviderCategoryId = in.readString();
        mStartDate = in.readLong();
        mEndDate = in.readLong();
        // A failure while reading the external links is swallowed and leaves them null, and
        // reading continues with the start date string.
        try {
            mExternalLinks = in.readParcelable(ExternalLink.class.getClassLoader());
        } catch (Exception e) {}
        mStartDateTime = in.readString();
    }

    /**
     * Converts the stored string through YTVContentType.toContentType on every call;
     * setContentType(YTVContentType) stores the enum's name for this conversion to read back.
     */
    public YTVContentType getContentType() {
        return YTVContentType.toContentType(mContentType);
    }

    public String getId() {
        return mId;
    }

    public YTVCategoryResponse getCategory() {
        return mCategory;
    }

    public void setCategory(YTVCategoryResponse category) {
        mCategory = category;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public void setShowId(String id) {
        mShowId = id;
    }

    public void setContentType(YTVContentType contentType) {
        mContentType = contentType.name();
    }

    public String getVideoFormat() {
        if (mVideoFormat != null) {
            return mVideoFormat;
        }
        return null;
    }

    /**
     * A rating whose numeric value is 0 is treated like no rating and gives null; otherwise the
     * rating's name is returned.
     */
    public String getParentalRatingForTitle() {
        String titleRating;
        if (mParentalRating == null || mParentalRating.getValue() == 0) {
            titleRating = null;
        } else {
            titleRating = mParentalRating.getName();
        }

        return titleRating;
    }

    /**
     * Turns an empty string into null, as the other id and number getters below do, so callers
     * only need a null check.
     */
    public String getEpisodeNumber() {
        if (TextUtils.isEmpty(mEpisodeNumber)) {
            return null;
        } else {
            return mEpisodeNumber;
        }
    }

    public ArrayList<String> getOfferKeys() {
        return mOfferKeys;
    }

    public String getViewHistoryKey() {
        if (TextUtils.isEmpty(mViewHistoryKey)) {
            return null;
        } else {
            return mViewHistoryKey;
        }
    }

    public String getProviderCategoryId() {
        return mProviderCategoryId;
    }

    /**
     * True only with a non-empty provider category id and a non-null external link object; unlike
     * hasExternalLinks, it does not look inside the link for an href.
     */
    public Boolean isPromotionalContent() {
        if ( mProviderCategoryId != null &&
            !mProviderCategoryId.isEmpty() &&
            getExternalLinks() != null
        ) {
            return true;
        }
        return false;
    }

    public ExternalLink getExternalLinks() {
        return mExternalLinks;
    }

    /**
     * Requires the whole chain down to the asset page href to be present, and the href to be
     * non-empty.
     */
    public Boolean hasExternalLinks() {
        if ( mExternalLinks != null &&
            mExternalLinks.getAssetPage() != null &&
            mExternalLinks.getAssetPage().getHref() != null &&
           !mExternalLinks.getAssetPage().getHref().isEmpty()
        ) {
            return true;
        }
        return false;
    }

    public String getSeasonNumber() {
        if (TextUtils.isEmpty(mSeasonNumber)) {
            return null;
        } else {
            return mSeasonNumber;
        }
    }

    public String getShowId() {
        if (TextUtils.isEmpty(mShowId)) {
            return null;
        } else {
            return mShowId;
        }
    }

    public String getSeasonId() {
        if (TextUtils.isEmpty(mSeasonId)) {
            return null;
        } else {
            return mSeasonId;
        }
    }

    /**
     * Zero or negative years read as 0.
     */
    public int getProductionYear() {
        if (mProductionYear > 0) {
            return mProductionYear;
        } else {
            return 0;
        }
    }

    public void setProductionYear(int productionYear) {
        mProductionYear = productionYear;
    }

    public ArrayList<String> getSubTitleLanguages() {
        return mSubtitleLanguages;
    }

    public ArrayList<YTVMedia> getMedia() {
        return mMedia;
    }


    /**
     * Unwraps the credit list from the credits wrapper; returns null when the server sent no
     * credits.
     */
    public ArrayList<YTVCredits> getCredits() {
        if (mCredits != null) {
            return mCredits.getCreditList();
        }

        return null;
    }

    public ArrayList<YTVGenere> getGenres() {
        return mGenres;
    }

    /**
     * Returns a new empty list when genres are null; that list is not stored, so adding to it does
     * not change this item.
     */
    public ArrayList<YTVGenere> getGenresSafe() {
        return mGenres == null ? new ArrayList<>() : mGenres;
    }

    public void setGenres(ArrayList<YTVGenere> genreArrayList) {
        this.mGenres  = genreArrayList;
    }
    
    /**
     * Only null is tested: an empty short synopsis is returned as it is and hides the long one.
     */
    public String getSynopsis() {
        if (mSynopsis != null) {
            return mSynopsis;
        } else if (mLongSynopsis != null) {
            return mLongSynopsis;
        }

        return null;
    }

    public YTVParentalRating getParentalRating() {
        return mParentalRating;
    }

    public void setParentalRating(YTVParentalRating mParentalRating) {
        this.mParentalRating = mParentalRating;
    }

    public void setSubtitleLanguages(ArrayList<String> mSubtitleLanguages) {
        this.mSubtitleLanguages = mSubtitleLanguages;
    }

    /**
     * Returns milliseconds from the stored seconds, raises any duration from 1 to 59 seconds to
     * 60, and writes that back into the field. For example, 45 becomes 60 and returns 60000, 0
     * stays 0, and 3600 returns 3600000.
     */
    public long getDuration() {
        if (mDuration > 0 && mDuration < 60) {
            mDuration = 60;
        }
        return mDuration * 1000;
    }

    /**
     * Applies the same one-minute floor as getDuration, so positive values under 60 are stored as
     * 60; zero and negative values are kept as given.
     */
    public void setDuration(long duration) {
        if (duration > 0 && duration < 60) {
            mDuration = 60;
        } else {
            mDuration = duration;
        }
    }

    public long getFullDuration() {
        return mFullDuration;
    }

    public void setFullDuration(long mFullDuration) {
        this.mFullDuration = mFullDuration;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getRowTitle() {
        return rowTitle;
    }

    public void setRowTitle(String rowTitle) {
        this.rowTitle = rowTitle;
    }


    public void setId(String id) {
        mId = id;
    }

    /**
     * Looks up the position in the shared viewing history under mViewHistoryKey first, then under
     * mId. It falls back to the parsed lastPlayPosition only when neither key has a non-null entry
     * or the history map is null.
     */
    public long getLastPlayPosition() {

        if (UserProfileManager.getInstance().viewingHistoryHashMap != null && mViewHistoryKey != null) {

            Long seenPosition = UserProfileManager.getInstance().viewingHistoryHashMap.get(mViewHistoryKey);

            if (seenPosition != null) {
                return seenPosition;
            }
        }

        // A key that maps to null is skipped in the same way as a missing key.
        if (UserProfileManager.getInstance().viewingHistoryHashMap != null && UserProfileManager.getInstance().viewingHistoryHashMap.containsKey(mId)){
            Long seenPosition = UserProfileManager.getInstance().viewingHistoryHashMap.get(mId);

            if (seenPosition != null) {
                return seenPosition;
            }
        }

        return mLastPlayPosition;
    }

    /**
     * Checks only that a trailer object exists, not its content id.
     */
    public boolean isTrailerAvailable()
    {
        if (mTrailer != null) {
            return true;
        } else {
            return false;
        }
    }

    public String getTrailerContentID() {
        if (mTrailer != null) {
            return mTrailer.getTrailerContentId();
        } else {
            return null;
        }
    }

    public boolean isShowEpisodeOpacity() {
        return mShowEpisodeOpacity;
    }

    public void setShowEpisodeOpacity(boolean showEpisodeOpacity) {
        this.mShowEpisodeOpacity = showEpisodeOpacity;
    }

    public void setSeasonNumber(String mSeasonNumber) {
        this.mSeasonNumber = mSeasonNumber;
    }

    public void setEpisodeNumber(String mEpisodeNumber) {
        this.mEpisodeNumber = mEpisodeNumber;
    }

    public void setSynopsis(String mSynopsis) {
        this.mSynopsis = mSynopsis;
    }

    public ExternalViewingOption getExternalViewingOptions() {
        return mExternalViewingOptions;
    }

    /**
     * Two items are equal when their ids are equal. An argument that is not a YTVContent raises
     * ClassCastException, and a null mId raises NullPointerException; both are caught and yield
     * false, so an item without an id equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        try {
            YTVContent content = (YTVContent) obj;
            return mId.equals(content.mId);
        } catch (Exception e) {}

        return  false;
    }

    /**
     * Hashes only mId, matching equals; Objects.hash accepts a null id.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mId);
    }

    public YTVBooking getBooking() {
        return mBooking;
    }

    public ArrayList<YTVBookmark> getBookmarks() {
        return mBookmarks;
    }

    public void setRating(double mRating) {
        this.mRating = mRating;
    }

    public double getRating() {
        return mRating;
    }

    /**
     * The source strings catchup, ltv, pvr and vod tell the kinds apart here and in isLive, isPVR
     * and isVod; TextUtils.equals accepts null, so a missing source matches none of them.
     */
    public boolean isCatchup() {
        if (TextUtils.equals(mSource, "catchup")) {
            return true;
        }

        return false;
    }

    /**
     * Leaves the mLastPlayPosition field unchanged and records the position through
     * UserProfileManager, under mViewHistoryKey or under mId when that key is null;
     * getLastPlayPosition tries the same keys first.
     */
    public void setLastPlayPosition(long mLastPlayPosition) {

        if (mViewHistoryKey == null) {
            UserProfileManager.getInstance().updateViewingHistory(mId, mLastPlayPosition);

        } else {
            UserProfileManager.getInstance().updateViewingHistory(mViewHistoryKey, mLastPlayPosition);
        }
    }

    public String getRestartContentId() {
        return mRestartContentId;
    }

    public void setRestartContentId(String restartContentId) {
        this.mRestartContentId = restartContentId;
    }

    public ArrayList<String> getExternalFlags() {
        return mExternalFlags;
    }

    /**
     * @return true if the external flags yield an M product
     */
    public boolean isChannelSvod() {
        return getMProduct() != null;
    }

    /**
     * Derived from the external flags by Utils.getMProduct on every call.
     */
    public String getMProduct() {
        return Utils.getMProduct(this.mExternalFlags);
    }

    public YTVChannel getChannel() { return mChannel; }

    /**
     * Any booking object counts, whatever its recording state.
     */
    public boolean isBookingContent() {
        return mBooking != null;
    }

    public void setBooking(YTVBooking booking) { this.mBooking = booking; }

    public boolean isCollapse() {
        return mIsCollapse;
    }

    public void setCollapse(boolean collapse) {
        mIsCollapse = collapse;
    }

    /**
     * Compares the watched fraction with 0.95 using the raw duration field, so lastPlayPosition
     * must be in the same unit as mDuration. For example, 96 of 100 gives 0.96 and returns true;
     * exactly 0.95 makes both this and shouldBeInContinue false. With zero duration, a positive
     * position gives infinity (true here), and zero over zero gives NaN (false in both).
     */
    public boolean shouldBeInNext(long lastPlayPosition) {
        return ((double) lastPlayPosition / (double) mDuration) > 0.95;
    }

    public boolean shouldBeInContinue(long lastPlayPosition) {
        return ((double) lastPlayPosition / (double) mDuration) < 0.95;
    }

    /**
     * An item is for sale only if it is a standalone, episode or show from the vod source and the
     * user is not entitled to it; isEntitled may consult the entitled offers map.
     */
    public boolean isItemForPurchase() {
        if (getContentType() == YTVContentType.standalone ||
            getContentType() == YTVContentType.episode ||
            getContentType() == YTVContentType.show) {
            if (mSource != null && mSource.contentEquals("vod")) {
                return !isEntitled();
            }
        }

        return false;
    }

    /**
     * True as soon as any offer key appears in the user's entitled offers map; null or empty offer
     * keys give false.
     */
    private boolean isContentInOfferKeys() {
        if (mOfferKeys != null && !mOfferKeys.isEmpty()) {
            for (String offerKey : mOfferKeys) {
                if (UserProfileManager.getInstance().entitledOffersHashMap.containsKey(offerKey)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the value stored for the first entitled offer key that has a non-null entry;
     * otherwise it returns the item's own expiration string, which may be null.
     */
    private String getExpirationDateFromOfferKeys() {
        if (mOfferKeys != null && !mOfferKeys.isEmpty()) {
            for (String offerKey : mOfferKeys) {
                if (UserProfileManager.getInstance().entitledOffersHashMap.containsKey(offerKey) &&
                    UserProfileManager.getInstance().entitledOffersHashMap.get(offerKey) != null) {
                    return UserProfileManager.getInstance().entitledOffersHashMap.get(offerKey);
                }
            }
            return mExpirationDateTime;
        }

        return mExpirationDateTime;
    }

    /**
     * Returns the first purchase whose authorization type is exactly TVOD; the match is
     * case-sensitive, and the server's list order decides which item wins.
     */
    public YTVPurchaseItem getTVODPurchaseItem() {
        if (mPurchases != null) {
            for (YTVPurchaseItem purchaseItem : mPurchases) {
                if (purchaseItem.getAuthorizationType().contentEquals("TVOD")) {
                    return purchaseItem;
                }
            }
        }
        return null;
    }

    /**
     * Accepts either SVOD or Subscription as the authorization type; the first match in list order
     * is returned.
     */
    public YTVPurchaseItem getSVODPurchaseItem() {
        if (mPurchases != null) {
            for (YTVPurchaseItem purchaseItem : mPurchases) {
                if (purchaseItem.getAuthorizationType().contentEquals("SVOD") || purchaseItem.getAuthorizationType().contentEquals("Subscription")) {
                    return purchaseItem;
                }
            }
        }
        return null;
    }

    /**
     * Returns the expiry as epoch milliseconds in a string. When the item has its own expiration
     * string, it is parsed once in GMT and cached in mExpirationDateTimeValue; if parsing fails,
     * the raw text is returned uncached and parsing is retried on the next call. Without that
     * string, the date from the entitled offer keys is parsed on each call without caching, and
     * any failure, including a null date, returns null.
     */
    public String getExpirationDateTime() {

        if (mExpirationDateTime != null) {
            if (mExpirationDateTimeValue != null) {
                return mExpirationDateTimeValue;
            }

            try {
                // The formatter is a shared static, so its zone is set to GMT before every parse
                // rather than relying on whatever zone another caller left.
                YTVConstants.simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                long time;

                time = YTVConstants.simpleDateFormat.parse(mExpirationDateTime).getTime();
                mExpirationDateTimeValue = String.valueOf(time);
                return mExpirationDateTimeValue;

                } catch (Exception e) {
                    e.printStackTrace();
                    return mExpirationDateTime;
                }
        } else {
            try {
                YTVConstants.simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                long time;
                time = YTVConstants.simpleDateFormat.parse(getExpirationDateFromOfferKeys()).getTime();
                String temp = String.valueOf(time);
                return temp;

            } catch (Exception e) {
                return mExpirationDateTime;
            }
        }
    }


    public boolean isLive() {
        if (TextUtils.equals(mSource, "ltv")) {
            return true;
        }

        return false;
    }

    public boolean isPVR() {
        if (TextUtils.equals(mSource, "pvr")) {
            return true;
        }

        return false;
    }

    public boolean isVod() {
        if (TextUtils.equals(mSource, "vod")) {
            return true;
        }

        return false;
    }

    public ArrayList<YTVPurchaseItem> getPurchases() {
        return mPurchases;
    }

    /**
     * An explicit flag from the server wins; only a null flag falls back to matching offer keys.
     */
    public boolean isEntitled() {
        if (mIsEntitled == null) {
            return isContentInOfferKeys();
        }
        return mIsEntitled;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String mCategoryName) {
        this.mCategoryName = mCategoryName;
    }

    public void setParentCategoryId(String parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }

    /**
     * Case-insensitive substring test, so any audio format whose text contains dolby counts.
     */
    public boolean isDolby() {
        return (mAudioFormat != null) && mAudioFormat.toLowerCase().contains("dolby");
    }

    public int getCollapsedItemsCount() {
        return mCollapsedItemsCount;
    }

    public void setCollapsedItemsCount(int collapsedItemsCount) {
        mCollapsedItemsCount = collapsedItemsCount;
    }

    /**
     * Never returns null: a missing value reads as an empty string.
     */
    public String getCollapsedItemsContentType() {
        return mCollapsedItemsContentType != null ? mCollapsedItemsContentType : "";
    }

    public String getBookingStatesKey() { return mBookingStatesKey; }

    public String getSource() {
        return mSource;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in exactly the order the Parcel constructor reads them, with a null
     * entitlement written as 0. Category, parent category id, recorded episode count, audio
     * format, booking states key, collapsed item data, content flags, external viewing options and
     * the cached expiry value are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mSource);
        dest.writeString(mContentType);
        dest.writeString(mTitle);
        dest.writeLong(mDuration);
        dest.writeByte((byte) (mIsEntitled != null && mIsEntitled ? 1 : 0));
        dest.writeByte((byte) (mIsVodFavorite ? 1 : 0));
        dest.writeLong(mLastPlayPosition);
        dest.writeParcelable(mChannel, flags);
        dest.writeTypedList(mBookmarks);
        dest.writeString(mShowId);
        dest.writeString(mVideoFormat);
        dest.writeString(mEpisodeTitle);
        dest.writeString(mSeasonNumber);
        dest.writeString(mEpisodeNumber);
        dest.writeString(mSeasonId);
        dest.writeInt(mProductionYear);
        dest.writeStringList(mSubtitleLanguages);
        dest.writeTypedList(mMedia);
        dest.writeParcelable(mCredits, flags);
        dest.writeTypedList(mGenres);
        dest.writeParcelable(mParentalRating, flags);
        dest.writeParcelable(mBooking, flags);
        dest.writeParcelable(mTrailer, flags);
        dest.writeStringList(mExternalFlags);
        dest.writeTypedList(mPurchases);
        dest.writeString(mExpirationDateTime);
        dest.writeString(mRestartContentId);
        dest.writeString(mSynopsis);
        dest.writeString(mLongSynopsis);
        dest.writeString(rowTitle);
        dest.writeDouble(mRating);
        dest.writeByte((byte) (mShowEpisodeOpacity ? 1 : 0));
        dest.writeByte((byte) (mIsCollapse ? 1 : 0));
        dest.writeLong(mFullDuration);
        dest.writeString(mCategoryName);
        // Order must match the Parcel constructor
        dest.writeString(mViewHistoryKey);
        dest.writeStringList(mOfferKeys);
        dest.writeString(mProviderCategoryId);
        dest.writeLong(mStartDate);
        dest.writeLong(mEndDate);
        // writeParcelable accepts null and records it, so readParcelable restores a null external
        // link as null.
        dest.writeParcelable(mExternalLinks, flags);
        dest.writeString(mStartDateTime);
    }

    /**
     * Parcelable factory; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<YTVContent> CREATOR = new Creator<YTVContent>() {
        @Override
        public YTVContent createFromParcel(Parcel in) {
            return new YTVContent(in);
        }

        @Override
        public YTVContent[] newArray(int size) {
            return new YTVContent[size];
        }
    };

    /**
     * Builds a localized length summary from mDuration in seconds, split into whole hours and
     * remaining minutes. For example, 9000 seconds gives 2 hours and 30 minutes, while 3659 gives
     * 1 hour and 0 minutes because leftover seconds are dropped. Episodes with a season or episode
     * number include them in the text, other episodes and standalone items use the plain format,
     * and every other type yields an empty string.
     */
    public String getContentDetails() {
        int totalSeconds = (int) mDuration;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;

        StringProvider sp = StringProvider.getInstance();
        switch (getContentType()) {
            case standalone:
                return getContentDetailsForStandalone(hours, minutes);

            case episode:
                // && binds tighter than ||, so this reads as season non-empty or episode
                // non-empty.
                if (mSeasonNumber != null && !mSeasonNumber.isEmpty() ||
                    mEpisodeNumber != null && !mEpisodeNumber.isEmpty()) {
                    // Above two hours, the hour count is a format argument; at exactly two hours
                    // or one hour, the count is fixed in the chosen text and only minutes are
                    // passed.
                    if (hours > 2) {
                        if (minutes > 0) {
                            return getFormattedString("kBackToLiveContentDetailsEpisodeWithMoreThan2HoursAndMinutes", mSeasonNumber, mEpisodeNumber, hours, minutes);
                        } else {
                            return getFormattedString("kBackToLiveContentDetailsEpisodeWithMoreThan2Hours", mSeasonNumber, mEpisodeNumber, hours);
                        }
                    } else if (hours == 2) {
                        if (minutes > 0) {
                            return getFormattedString("kBackToLiveContentDetailsEpisodeWithExact2HoursAndMinutes", mSeasonNumber, mEpisodeNumber, minutes);
                        } else {
                            return getFormattedString("kBackToLiveContentDetailsEpisodeWithExact2Hours", mSeasonNumber, mEpisodeNumber);
                        }
                    } else if (hours == 1) {
                        if (minutes > 0) {
                            return getFormattedString(sp.getString("kBackToLiveContentDetailsEpisodeWithExact1HourAndMinutes"), mSeasonNumber, mEpisodeNumber, minutes);
                        } else {
                            return getFormattedString(sp.getString("kBackToLiveContentDetailsEpisodeWithExact1Hour"), mSeasonNumber, mEpisodeNumber);
                        }
                    } else {
                        if (minutes > 0) {
                            return getFormattedString(sp.getString("kBackToLiveContentDetailsEpisodeWithMinutesOnly"), mSeasonNumber, mEpisodeNumber, minutes);
                        } else {
                            return getFormattedString(sp.getString("kBackToLiveContentSeasonAndEpisode"), mSeasonNumber, mEpisodeNumber);
                        }
                    }
                } else {
                    return getContentDetailsForStandalone(hours, minutes);
                }
            default:
                return "";
        }
    }

    /**
     * Uses the same hour buckets as the episode case, without season or episode arguments; a
     * duration under one minute, including 0, gives an empty string. For example, 5400 seconds is
     * 1 hour 30 minutes and uses the one-hour-and-minutes text with 30.
     */
    private String getContentDetailsForStandalone(int hours, int minutes) {
        StringProvider sp = StringProvider.getInstance();
        if (hours > 2) {
            if (minutes > 0) {
                return getFormattedString(sp.getString("kBackToLiveContentDetailsWithMoreThan2HoursAndMinutes"), hours, minutes);
            } else {
                return getFormattedString(sp.getString("kBackToLiveContentDetailsWithMoreThan2Hours"), hours);
            }
        } else if (hours == 2) {
            if (minutes > 0) {
                return getFormattedString(sp.getString("kBackToLiveContentDetailsWithExact2HoursAndMinutes"), minutes);
            } else {
                return sp.getString("kBackToLiveContentDetailsWithExact2Hours");
            }
        } else if (hours == 1) {
            if (minutes > 0) {
                return getFormattedString(sp.getString("kBackToLiveContentDetailsWithExact1HourAndMinutes"), minutes);
            } else {
                return sp.getString("kBackToLiveContentDetailsWithExact1Hour");
            }
        } else {
            if (minutes > 0) {
                return getFormattedString(sp.getString("kBackToLiveContentDetailsWithMinutesOnly"), minutes);
            } else {
                return "";
            }
        }
    }

    /**
     * Treats formatString as a key: it is resolved through StringProvider and then filled with
     * args by String.format. Only UnknownFormatConversionException is caught, and then the given
     * key or text is returned unformatted; other format errors, such as a missing argument, still
     * propagate.
     */
    public String getFormattedString(String formatString, Object... args) {
        String result;

        try {
            result = String.format(StringProvider.getInstance().getString(formatString), args);
        } catch (UnknownFormatConversionException e) {
            e.printStackTrace();
            result = formatString;
        }

        return result;
    }

    public int getRecordedEpisodesCount() {
        return recordedEpisodesCount;
    }

    public void setRecordedEpisodesCount(int recordedEpisodesCount) {
        this.recordedEpisodesCount = recordedEpisodesCount;
    }

    /**
     * Returns the cached start in epoch milliseconds when set; otherwise it parses mStartDateTime
     * in GMT with the shared formatter and caches the result. An empty string or a parse failure
     * yields 0, which leaves the cache unset.
     */
    public long getStartDate() {

        if (mStartDate != 0) {
            return mStartDate;
        }

        if (!TextUtils.isEmpty(mStartDateTime)) {
            try {
                YTVConstants.simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                long time = YTVConstants.simpleDateFormat.parse(mStartDateTime).getTime();
                mStartDate = time;
            } catch (Exception e) {
                e.printStackTrace();
                mStartDate = 0;
            }
        } else {
            mStartDate = 0;
        }

        return mStartDate;
    }

    /**
     * Wraps the start time in a Calendar in the device's default zone.
     */
    public Calendar getScheduledCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getStartDate());
        return calendar;
    }

    /**
     * Caches the start plus the raw duration field converted to milliseconds; for example, a start
     * of 1000000 and 1800 seconds gives 2800000. It reads the field directly, so the 60-second
     * floor applies only if getDuration or setDuration already wrote it. Once nonzero, the value
     * stays cached.
     */
    public long getEndDate() {
        if (mEndDate != 0) {
            return mEndDate;
        }

        mEndDate = getStartDate() + (mDuration * 1000);
        return mEndDate;
    }

    /**
     * Builds the booking status line for a recording. In-progress recordings get the
     * now-broadcasting text; future starts say when the recording will be saved (today, tomorrow,
     * in two days, or a dd.MM.yy date); past starts say when it was broadcast (today, yesterday,
     * two days ago, or a date). mBooking must be non-null, since its recording state is read
     * first.
     */
    public String getRecordedDate() {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getStartDate());

        StringBuilder sb = new StringBuilder();

        if (mBooking.getRecordingState() == RecordingState.inProgress) {
            sb.append(StringProvider.getInstance().getString("kItemPageBookingEpisodesNowBroadcastingTitle"));
        } else if (getStartDate() > System.currentTimeMillis()) {
            if (TimeUtils.isToday(calendar)) {
                sb.append(StringProvider.getInstance().getString("kItemPageBookingEpisodesWillBeSavedTitle"));
                sb.append(" ");
                sb.append(StringProvider.getInstance().getString("kChannelScheduleCellToday"));
            } else if (TimeUtils.isTomorrow(calendar)) {
                sb.append(StringProvider.getInstance().getString("kItemPageBookingEpisodesWillBeSavedTitle"));
                sb.append(" ");
                sb.append(StringProvider.getInstance().getString("kChannelScheduleCellTommorow"));
            } else if (TimeUtils.isInTwoDays(calendar)) {
                sb.append(StringProvider.getInstance().getString("kItemPageBookingEpisodesWillBeSavedTitle"));
                sb.append(" ");
                sb.append(StringProvider.getInstance().getString("kChannelScheduleCellTwoDaysFromNow"));
            } else {
                sb.append(StringProvider.getInstance().getString("kItemPageBookingEpisodesWillBeSavedAtTitle"));
                sb.append(" ");
                // Formatted in GMT, the same zone used when parsing the start string.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy");
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                sb.append(dateFormat.format(new Date(getStartDate())));
            }
        } else {
            if (TimeUtils.isToday(calendar)) {
                sb.append(StringProvider.getInstance().getString("kItemPageBookingEpisodesBroadcastedTitle"));
                sb.append(" ");
                sb.append(StringProvider.getInstance().getString("kChannelScheduleCellToday"));
            } else if (TimeUtils.isYesterday(calendar)) {
                sb.append(StringProvider.getInstance().getString("kItemPageBookingEpisodesBroadcastedTitle"));
                sb.append(" ");
                sb.append(StringProvider.getInstance().getString("kChannelScheduleCellYesterday"));
            } else if (TimeUtils.isTwoDaysAgo(calendar)) {
                sb.append(StringProvider.getInstance().getString("kItemPageBookingEpisodesBroadcastedTitle"));
                sb.append(" ");
                sb.append(StringProvider.getInstance().getString("kChannelScheduleCellTwoDaysAgo"));
            } else {
                sb.append(StringProvider.getInstance().getString("kItemPageBookingEpisodesBroadcastedAtTitle"));
                sb.append(" ");
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy");
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                sb.append(dateFormat.format(new Date(getStartDate())));
            }
        }

        return sb.toString();
    }
}
