/*
 * Carries the display settings for one swimlane: see-more and grid flags, item and row limits,
 * image and banner details, a title, and optional section titles. The special swimlane type is
 * stored as a raw string. hasVodSubcategory and getSpecialSwimlaneEnumType convert it to
 * YTVSpecialSwimlaneType when called, while shouldHideSectionTitle compares it by enum constant
 * name. create builds a new instance from explicit values and never reads the receiver's fields.
 * The class is Serializable, so the whole object can be passed along in a single piece.
 */
package com.zenbezo.yestvsdk.network.response.models;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.enums.YTVSpecialSwimlaneType;

import java.io.Serializable;
import java.util.ArrayList;

public class YTVSwimlaneLayoutData implements Serializable {
    private boolean                 mSeeMore;
    private boolean                 mIsGrid;
    private int                     mMaxItems;
    private int                     mNumberOfrows;
    private String                  mSpecialSwimlaneType;
    private boolean                 mHasBackgroundImage;
    private boolean                 mHasSideImage;
    private boolean                 mShowsNextEpisode;
    private String mTitleType;
    private String                  mItemLayoutTypes;
    private String mLogoUrl;
    private String mImageUrlBig;
    private String mImageUrlSmall;
    private String mBannerType;
    private String mTitle;
    private boolean mHasMultipleSections;
    private ArrayList<String> mSectionTitles;

    /**
     * A null or empty type string returns false before any conversion. A non-empty string that
     * converts to NONE or to any of the six other listed types returns true, and every other
     * converted type returns false.
     */
    public boolean hasVodSubcategory(){
        if (!TextUtils.isEmpty(mSpecialSwimlaneType)) {
            YTVSpecialSwimlaneType specialSwimlaneType = YTVSpecialSwimlaneType.toSpecialSwimlaneType(mSpecialSwimlaneType);
            switch (specialSwimlaneType){
                case NONE:
                case VOD_CATEGORY_SWIMLANES:
                case CATEGORY_ITEMS:
                case VOD_CHANNELS:
                case CELL_FOR_JUMPING_TO_SECTION:
                case CONTINUE_WATCHING_KIDS:
                case WORLDS_BANNER:
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }


    /**
     * Compares the raw string against the enum constant names exactly and case-sensitively. A null
     * type gives false, so the boxed result is never null.
     */
    public Boolean shouldHideSectionTitle() {
        if(mSpecialSwimlaneType != null)
                return (mSpecialSwimlaneType.equals(YTVSpecialSwimlaneType.WORLDS_BANNER.name()) || mSpecialSwimlaneType.equals(YTVSpecialSwimlaneType.PROMOTIONAL_WORLD_TRAILER.name()));
        return false;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public String getImageUrlBig() {
        return mImageUrlBig;
    }

    public String getImageUrlSmall() { return mImageUrlSmall;}

    public String getBannerType() {
        return mBannerType;
    }

    /**
     * Returns the stored value as is, including 0. getNumberOfRows below replaces 0 with a
     * default.
     */
    public int getNumberOfrows() {
        return mNumberOfrows;
    }

    public boolean getHasMultipleSections() {
        return mHasMultipleSections;
    }

    /**
     * Reads the same field as getHasMultipleSections. create never sets it, so it stays false
     * unless the object is filled another way.
     */
    public boolean hasMultipleSections() {
        return mHasMultipleSections;
    }

    public ArrayList<String> getSectionTitles() {
        return mSectionTitles;
    }

    public String getSpecialSwimlaneType() {
        return mSpecialSwimlaneType;
    }

    public YTVSpecialSwimlaneType getSpecialSwimlaneEnumType() {
        return YTVSpecialSwimlaneType.toSpecialSwimlaneType(mSpecialSwimlaneType);
    }

    /**
     * True for any non-null, non-empty type string, whether or not it converts to a known enum
     * value.
     */
    public boolean isSpeicalType() {
        return !TextUtils.isEmpty(mSpecialSwimlaneType);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }
    public int getMaxItems() {
        return mMaxItems;
    }

    public boolean isSeeMore() {
        return mSeeMore;
    }

    public boolean getHasBackgroundImage() { return mHasBackgroundImage; }

    public boolean getHasSideImage() { return mHasSideImage; }

    public boolean isShowsNextEpisode() { return mShowsNextEpisode; }

    public boolean isGrid() {
        return mIsGrid;
    }

    /**
     * Treats 0, the unset default, as one row. For example, a stored 0 gives 1 and a stored 3
     * gives 3. Negative values pass through unchanged.
     */
    public int getNumberOfRows() {
        if (mNumberOfrows != 0)
            return mNumberOfrows;
        return 1;
    }

    /**
     * mItemLayoutTypes, mTitleType, mHasMultipleSections and mSectionTitles are not set here, so
     * they keep their defaults of null or false. The parameter named mLogoUrl hides the field, so
     * the assignment below copies the argument.
     */
    public YTVSwimlaneLayoutData create(String title,boolean seeMore, boolean isGrid, int maxItems, int numberOfrows, boolean hasBackgroundImage, boolean hasSideImage, boolean showsNextEpisode, String specialSwimlaneType, String mLogoUrl, String imageUrlSmall, String imageUrlBig,String bannerType) {
        YTVSwimlaneLayoutData layout = new YTVSwimlaneLayoutData();
        layout.mSeeMore = seeMore;
        layout.mIsGrid = isGrid;
        layout.mMaxItems = maxItems;
        layout.mNumberOfrows = numberOfrows;
        layout.mSpecialSwimlaneType = specialSwimlaneType;
        layout.mHasBackgroundImage = hasBackgroundImage;
        layout.mHasSideImage = hasSideImage;
        layout.mShowsNextEpisode = showsNextEpisode;
        layout.mLogoUrl = mLogoUrl;
        layout.mImageUrlBig = imageUrlBig;
        layout.mImageUrlSmall = imageUrlSmall;
        layout.mBannerType = bannerType;
        layout.mTitle = title;
        return layout;
    }
}
