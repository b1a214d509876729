/*
 * Holds one category as read from JSON by Gson and passes it between Android components as a
 * Parcel. Content, channel, scheduled-item and sub-category lists are filled after parsing through
 * the add and set methods, while paging flags and counts track how much has been loaded. Many
 * yes/no queries come from string matches in the external flags list. Entitlement first uses the
 * server's flag, and when that is absent it checks offer keys against the entitled-offers map in
 * UserProfileManager. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.zenbezo.yestvsdk.network.response.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.yestvsdk.enums.YTVSpecialSwimlaneType;
import com.zenbezo.yestvsdk.experience_manager.model.EmParcelableTypeEnum;
import com.zenbezo.yestvsdk.experience_manager.network.EMDataModelEnum;
import com.zenbezo.yestvsdk.experience_manager.network.EMResponseTypeEnum;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.managers.UserProfileManager;
import com.zenbezo.yestvsdk.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YTVCategoryResponse implements Parcelable, PromotionalContent {

    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("type")
    private String mType;
    @SerializedName("isAdult")
    private boolean mIsAdult;
    @SerializedName("leaf")
    private boolean mLeaf;
    @SerializedName("media")
    private ArrayList<YTVMedia> mMedia;
    @SerializedName("categories")
    public ArrayList<YTVSubCategoryResponse> mSubCategories;
    /**
     * Has no serialized name; it is filled through addContent or setContents.
     */
    public ArrayList<YTVContent> mContents;
    public ArrayList<YTVChannel> mChannels;
    private int mTotalContents = 0;
    private int mCount = 0;
    private boolean mIsKidsCategory = false;
    /**
     * Set through setParentCategory, which keeps only the parent's id and name.
     */
    private YTVCategoryResponse mParentCategory;
    @SerializedName("contentDataModel")
    private EMDataModelEnum mContentDataModel;
    @SerializedName("contentDisplayInfo")
    public ContentDisplayInfo mContentDisplayInfo;
    @SerializedName("contentUxInfo")
    public ContentUxInfo mContentUxInfo;
    @SerializedName("_links")
    public YTVLinksResponse mLinks;
    @SerializedName("isBulk")
    private boolean mIsBulk;
    @SerializedName("displayInfo")
    public YTVDisplayInfo mDisplayInfo;

    @SerializedName("externalFlags")
    private List<String> mExternalFlags;

    /**
     * Starts true, and only setDontLoadMoreData turns it off.
     */
    private boolean mShouldLoadMoreData = true;
    private boolean mSupportsPaging = true;

    public YTVCategoryResponse() {
    }

    /**
     * A null source returns early and leaves every field at its default. The Media, channel and
     * sub-category lists are shared by reference, so adding to one through either object shows in
     * both. Contents get a new list through getContentsCopy.
     */
    public YTVCategoryResponse(YTVCategoryResponse category) {
        if (category == null) {
            return;
        }
        mId = category.getId();
        mName = category.getName();
        mMedia = category.getMedia();
        mbranding = category.getBranding();
        EMResponseTypeEnum type = category.getType();
        // A type that getType can resolve is stored as the constant's upper-case name. For
        // example, a mixed-case string that matches a constant is normalised. Any other string is
        // copied unchanged.
        mType = type != null ? type.name() : category.mType;
        mIsAdult = category.isAdult();
        mLeaf = category.isLeaf();
        mContents = category.getContentsCopy();
        mChannels = category.getChannels();
        mSubCategories = category.getSubCategories();
        mParentCategory = category.getParentCategory();
        mTotalContents = category.getTotalContents();
        mCount = category.getCount();
        mIsKidsCategory = category.isKidsCategory();
        mShouldLoadMoreData = category.mShouldLoadMoreData;
        mSupportsPaging = category.isSupportsPaging();
        mContentDataModel = category.getContentDataModel();
        mContentDisplayInfo = category.getmContentDisplayInfo();
        mContentUxInfo = category.getmContentUxInfo();
        mLinks = category.getmLinks();
        mIsBulk = category.isBulk();
        mDisplayInfo = category.getmDisplayInfo();
        mExternalFlags = category.getExternalFlags();
        mSortOptions = category.getSortOptions();
    }

    public YTVCategoryResponse(String id, String name) {
        this.mId = id;
        this.mName = name;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any change to one must be made
     * in the other, or later fields will read the wrong bytes.
     */
    protected YTVCategoryResponse(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mType = in.readString();
        mIsAdult = in.readByte() != 0;
        mLeaf = in.readByte() != 0;
        mMedia = in.createTypedArrayList(YTVMedia.CREATOR);
        mContents = in.createTypedArrayList(YTVContent.CREATOR);
        mChannels = in.createTypedArrayList(YTVChannel.CREATOR);
        mSubCategories = in.createTypedArrayList(YTVSubCategoryResponse.CREATOR);
        // The parent was written with writeParcelable, so it rebuilds through CREATOR and reads
        // its own nested parent in turn.
        mParentCategory = in.readParcelable(YTVCategoryResponse.class.getClassLoader());
        mIsKidsCategory = in.readByte() != 0;
        mTotalContents = in.readInt();
        mShouldLoadMoreData = in.readByte() != 0;
        mSupportsPaging = in.readByte() != 0;
        String contentDataModelStr = in.readString();
        try {
            // A null model is written as an empty string, which is never an enum constant name.
            // valueOf then throws and the catch restores null.
            mContentDataModel = EMDataModelEnum.valueOf(contentDataModelStr);
        } catch (Exception ex) {
            mContentDataModel = null;
        }
        mContentDisplayInfo = in.readParcelable(ContentDisplayInfo.class.getClassLoader());
        mContentUxInfo = in.readParcelable(ContentUxInfo.class.getClassLoader());
        mLinks = in.readParcelable(YTVLinksResponse.class.getClassLoader());
        mIsBulk = in.readByte() != 0;
        mDisplayInfo = in.readParcelable(YTVDisplayInfo.class.getClassLoader());
        mExternalFlags = in.createStringArrayList();
        mSortOptions = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mType);
        dest.writeByte((byte) (mIsAdult ? 1 : 0));
        dest.writeByte((byte) (mLeaf ? 1 : 0));
        dest.writeTypedList(mMedia);
        dest.writeTypedList(mContents);
        dest.writeTypedList(mChannels);
        dest.writeTypedList(mSubCategories);
        dest.writeParcelable(mParentCategory, flags);
        dest.writeByte((byte) (mIsKidsCategory ? 1 : 0));
        dest.writeInt(mTotalContents);
        dest.writeByte((byte) (mShouldLoadMoreData ? 1 : 0));
        dest.writeByte((byte) (mSupportsPaging ? 1 : 0));
        // Null is written as an empty string because the reader expects a string to always be
        // present here.
        dest.writeString(mContentDataModel != null ? mContentDataModel.name(): "");
        dest.writeParcelable(mContentDisplayInfo, flags);
        dest.writeParcelable(mContentUxInfo, flags);
        dest.writeParcelable(mLinks, flags);
        dest.writeByte((byte) (mIsBulk ? 1 : 0));
        dest.writeParcelable(mDisplayInfo, flags);
        dest.writeStringList(mExternalFlags);
        dest.writeStringList(mSortOptions);
    }

    /**
     * Boxed so that null can mean the response gave no entitlement, which makes isEntitled fall
     * back to the offer keys.
     */
    @SerializedName("isEntitled")
    private Boolean mIsEntitled;

    @SerializedName("offerKeys")
    protected ArrayList<String> mOfferKeys;
    /**
     * When true, stops canBePurchased from counting the product flag.
     */
    public boolean misEntitledChannel = false;

    @SerializedName("trailer")
    private YTVTrailer mTrailer;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<YTVCategoryResponse> CREATOR = new Creator<YTVCategoryResponse>() {
        @Override
        public YTVCategoryResponse createFromParcel(Parcel in) {
            return new YTVCategoryResponse(in);
        }

        @Override
        public YTVCategoryResponse[] newArray(int size) {
            return new YTVCategoryResponse[size];
        }
    };

    @Override
    public String toString() {
        return "YTVCategoryResponse{" +
                "mId='" + mId + '\'' +
                ", mName='" + mName + '\'' +
                ", mType='" + mType + '\'' +
                ", mIsAdult='" + mIsAdult + '\'' +
                ", mLeaf='" + mLeaf + '\'' +
                '}';
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    /**
     * Upper-cases mType before matching, so matching is case-insensitive. A null or unrecognised
     * type returns null.
     */
    public EMResponseTypeEnum getType() {

        try {
            if(mType != null){
                return EMResponseTypeEnum.valueOf(mType.toUpperCase());
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        return null;
    }

    public boolean isAdult() {
        return mIsAdult;
    }

    /**
     * Prefers the short synopsis and falls back to the long one, which may itself be null.
     */
    public String getSynopsis() {
        if(mSynopsis != null){
            if(mSynopsis.getShort() != null){
                return mSynopsis.getShort();
            }
            else {
                return mSynopsis.getLong();
            }
        }
        return null;
    }

    public boolean isSupportsPaging() {
        return mSupportsPaging;
    }

    public void setSupportsPaging(boolean supportsPaging) {
        this.mSupportsPaging = supportsPaging;
    }

    public boolean canBePurchased() {
        // True as soon as the response carried any entitlement value, even false, or any offer-key
        // list, even an empty one. It is also true when the flags give a product and the category
        // is not marked as an entitled channel. For example, mIsEntitled = false with no offer
        // keys still gives true.
        return (mIsEntitled != null) || (mOfferKeys != null) || ((getMProduct() != null) && !misEntitledChannel);
    }

    public boolean isEntitled() {

        if(mIsEntitled == null){
            return isContentInOfferKeys();
        }

        return mIsEntitled;
    }

    public void setIsEntitled(boolean isEntitled){
        mIsEntitled = isEntitled;
    }

    public boolean isEntitledChannel(){
        return misEntitledChannel;
    }

    public void setIsEntitledChannel(boolean isEntitledChannel){
        misEntitledChannel = isEntitledChannel;
    }

    /**
     * A key counts only when it is present in the entitled-offers map and mapped to null. A key
     * mapped to a non-null value does not match. Null or empty offer keys give false.
     */
    private boolean isContentInOfferKeys() {

        if (mOfferKeys != null && !mOfferKeys.isEmpty()) {

            for (String key : mOfferKeys) {
                if (UserProfileManager.getInstance().entitledOffersHashMap.containsKey(key)) {
                    if (UserProfileManager.getInstance().entitledOffersHashMap.get(key) == null) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public boolean isLeaf() {
        return mLeaf;
    }

    public ArrayList<YTVMedia> getMedia() {
        return mMedia;
    }

    public Branding getBranding() { return mbranding; }



    /**
     * Creates the list on first use and skips subcategories the list already contains, using
     * YTVSubCategoryResponse's equals.
     */
    public void addSubCategory(YTVSubCategoryResponse subCategory) {
        if (mSubCategories == null) {
            mSubCategories = new ArrayList<>();
        }
        if (!mSubCategories.contains(subCategory)) {
            mSubCategories.add(subCategory);
        }
    }

    public void setSubCategories(ArrayList<YTVSubCategoryResponse> subCategories){
        mSubCategories = subCategories;
    }

    /**
     * Synchronized on this object, so concurrent adds do not interleave while the list grows.
     * Duplicates are kept.
     */
    public synchronized void addContent(YTVContent content) {
        if (mContents == null) {
            mContents = new ArrayList<>();
        }
        mContents.add(content);
    }

    /**
     * Creates the list on first use. Duplicates are kept, and this list is not written to the
     * parcel.
     */
    public void addScheduledItem(YTVScheduledItem content) {
        if (mScheduledItems == null) {
            mScheduledItems = new ArrayList<>();
        }
        mScheduledItems.add(content);
    }

    /**
     * Creates the list on first use and appends without checking for duplicates.
     */
    public void addChannels(YTVChannel channel) {
        if (mChannels == null) {
            mChannels = new ArrayList<>();
        }
        mChannels.add(channel);
    }

    public boolean shouldShowEpisodeTitle(){
        // Like the other flag queries below, this needs an exact, case-sensitive string match and
        // returns false when no flags were sent.
        if(mExternalFlags != null){
            return mExternalFlags.contains("show_episode_title");
        }
        return false;
    }

    public boolean isMixed(){
        if(mExternalFlags != null){
            return mExternalFlags.contains("is_mixed");
        }
        return false;
    }

    public boolean isPagerable(){
        if(mExternalFlags != null){
            return mExternalFlags.contains("is_segment_control");
        }
        return false;
    }

    public boolean shouldAddProfileNameToHeader(){
        if(mExternalFlags != null){
            return mExternalFlags.contains("add_profile_name_to_header");
        }
        return false;
    }

    public boolean isAllChannels(){
        if(mExternalFlags != null){
            return mExternalFlags.contains("is_all_channels");
        }
        return false;
    }


    @SerializedName("branding")
    private Branding mbranding;

    @SerializedName("sortOptions")
    private ArrayList<String> mSortOptions;

    public boolean isSpecialBanner(){
        if(mExternalFlags != null){
            return mExternalFlags.contains("special_banner");
        }
        return false;
    }

    /**
     * Reversed default: previews show unless the flags explicitly contain "no_preview", and a null
     * list means true.
     */
    public boolean shouldShowPreview(){
        if(mExternalFlags != null){
            return !mExternalFlags.contains("no_preview");
        }
        return true;
    }

    /**
     * Derived from the external flags by Utils. A null result also makes isChannelSvod false and
     * removes the product branch of canBePurchased.
     */
    public String getMProduct () {
        return Utils.getMProduct(mExternalFlags);
    }

    public String getProviderId () {
        return Utils.getProviderId(mExternalFlags);
    }

    public boolean isChannelSvod () {
        return getMProduct() != null;
    }

    public List<String> getExternalFlags() {
        return mExternalFlags;
    }

    public void setParentCategory(YTVCategoryResponse parentCategory) {
        // Stores a new object holding only the id and name, so the stored parent has no lists and
        // no parent of its own. This limits parcel nesting to one level when the parent is set
        // this way. A null argument throws NullPointerException.
        this.mParentCategory = new YTVCategoryResponse(parentCategory.mId, parentCategory.mName);
    }

    public YTVTrailer getTrailer() {
        return mTrailer;
    }

    public void setContents(ArrayList<YTVContent> contents) {
        mContents = contents;
    }

    public void setChannels(ArrayList<YTVChannel> channels) {
        mChannels = channels;
    }

    public void setTotalContents(int totalContents) {
        mTotalContents = totalContents;
    }

    public int getTotalContents() {
        return mTotalContents;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public boolean isKidsCategory() {
        return mIsKidsCategory;
    }

    public void setKidsCategory(boolean isKidsCategory) {
        mIsKidsCategory = isKidsCategory;
    }

    /**
     * Shallow copy: the items are shared, but adding to or clearing the returned list does not
     * affect this category. Null stays null.
     */
    public ArrayList<YTVContent> getContentsCopy() {
        if (mContents == null) {
            return null;
        }
        return new ArrayList<>(mContents);
    }

    /**
     * Empties the list in place, so any caller that kept a reference from setContents sees it
     * empty, while earlier copies do not.
     */
    public void clearContents() {
        if (mContents != null) {
            mContents.clear();
        }
    }

    public ArrayList<YTVChannel> getChannels() {
        return mChannels;
    }

    public ArrayList<YTVSubCategoryResponse> getSubCategories() {
        return mSubCategories;
    }

    public YTVCategoryResponse getParentCategory() {
        return mParentCategory;
    }

    public EMDataModelEnum getContentDataModel() {
        return mContentDataModel;
    }

    /**
     * The content data model wins when present. Otherwise the type decides, and when getType
     * returns null the resulting NullPointerException is caught and yields NOT_PARCELABLE.
     */
    public EmParcelableTypeEnum getEMParcelableType(){

        if (getContentDataModel() != null) {
            return getContentDataModel().getEmParcelableType();
        } else {
            try {
                return getType().getEmParcelableType();
            } catch (Exception ex) {
                return EmParcelableTypeEnum.NOT_PARCELABLE;
            }
        }

    }

    public ContentDisplayInfo getmContentDisplayInfo() {
        return mContentDisplayInfo;
    }

    public ContentUxInfo getmContentUxInfo() {
        return mContentUxInfo;
    }

    public YTVLinksResponse getmLinks() {
        return mLinks;
    }

    public boolean isBulk() {
        return mIsBulk;
    }

    public YTVDisplayInfo getmDisplayInfo() {
        return mDisplayInfo;
    }

    public void setId(String id){
        this.mId = id;
    }

    public boolean isShouldLoadMoreData() {
        return mShouldLoadMoreData;
    }

    /**
     * One-way switch; no method on this class sets the flag back to true.
     */
    public void setDontLoadMoreData() {
        this.mShouldLoadMoreData = false;
    }

    public void setName(String name){mName = name;}

    public ArrayList<YTVScheduledItem> mScheduledItems;
    @SerializedName("synopsis")
    private CategorySynopsis mSynopsis;
    private YTVSpecialSwimlaneType mSpecialSwimlaneType;

    public YTVSpecialSwimlaneType getSpecialSwimlaneType() {
        return mSpecialSwimlaneType;
    }

    public void setSpecialSwimlaneType(YTVSpecialSwimlaneType specialSwimlaneType) {
        this.mSpecialSwimlaneType = specialSwimlaneType;
    }

    @SerializedName("purchases")
    private ArrayList<YTVPurchaseItem> mPurchases;

    public ArrayList<YTVPurchaseItem> getPurchases() {
        return mPurchases;
    }

    public ArrayList<String> getSortOptions() { return mSortOptions; }

    @SerializedName("trailerContentIds")
    private ArrayList<String> mTrailerCategoryIds;

    public ArrayList<String> getTrailerCategoryIds() {
        return mTrailerCategoryIds;
    }

    public boolean hasTrailer(){
        // True only when at least one trailer content id was sent. An empty list counts as no
        // trailer.
        return mTrailerCategoryIds != null && !mTrailerCategoryIds.isEmpty();
    }

    /**
     * Looks for an applicable {@link Shop}, i.e., one with a parent category ID matching this
     * category or itself if it is a shop.
     */
    @Nullable
    @Override
    public Shop getShop() {

        // Checks the configured shops in the map's iteration order and returns the first one whose
        // key equals this id or whose parent category id equals it. mId must be non-null whenever
        // shops exist, or equals throws. A null map or no match gives null.
        Map<String, Shop> shops = ConfigurationManager.getInstance().getShops();
        if (shops != null) {
            for (String shopId : shops.keySet()) {
                Shop shop = shops.get(shopId);
                if (mId.equals(shopId) || (shop != null && mId.equals(shop.getParentCategoryId()))) {
                    return shop;
                }
            }
        }
        return null;
    }
}
