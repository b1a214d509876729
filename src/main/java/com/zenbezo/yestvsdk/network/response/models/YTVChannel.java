/*
 * Models a TV or radio channel that Gson fills from JSON, Android passes between components as a
 * Parcelable, and radio screens read through Radioable. Its central state is the programme
 * schedule. removeExistingItems filters incoming items, and addPastScheduledItems and
 * addFutureScheduledItems then merge them at the front or back of that list. Many queries find the
 * airing item by comparing item start and end times with the clock, using the ChannelsManager EPG
 * grid entry for this id when one exists and the channel's own list otherwise. Image URLs come
 * from media entries chosen by type, with a fallback built from the configured logo prefix and the
 * logical channel number. Equality and hashing use only the id.
 */
package com.zenbezo.yestvsdk.network.response.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.yestvsdk.experience_manager.network.EMExternalLinks;
import com.zenbezo.yestvsdk.managers.ChannelsManager;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.network.Radioable;
import com.zenbezo.yestvsdk.utils.EpgComparator;
import com.zenbezo.yestvsdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class YTVChannel implements Parcelable, Radioable {

    @SerializedName("externalLinks")
    private EMExternalLinks externalLinks;

    /**
     * Held as a CopyOnWriteArrayList, so the loops below iterate over a snapshot and do not throw
     * if another thread changes the list meanwhile. The merge methods treat index 0 as the
     * earliest item and the last index as the latest.
     */
    @SerializedName("schedule")
    private CopyOnWriteArrayList<YTVScheduledItem> mScheduledItems;

    @SerializedName("offerKeys")
    protected ArrayList<String> mOfferKey;

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("isLocked")
    private boolean mIsLocked;

    @SerializedName("logicalChannelNumber")
    private int mLogicalChannelNumber;

    @SerializedName("synopsis")
    private String mSynopsis;
    private boolean mIsFavorite;
    @SerializedName("isEntitled")
    private boolean mIsEntitled;

    @SerializedName("media")
    private ArrayList<YTVMedia> mMedia;

    @SerializedName("genres")
    private ArrayList<YTVGenere> mGeneres;

    /**
     * Set only through updateRadioableNowPlaying and not written to the parcel, so a copy rebuilt
     * from a parcel starts with false; externalLinks is likewise not parceled.
     */
    private boolean isNowPlaying;
    private YTVScheduledItem designatedLiveScheduledItem;
    /**
     * Starts as true for instances made by a constructor; the parcel constructor replaces it with
     * the stored byte.
     */
    private boolean doesSupportStartOver = true;


    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or moving a field in
     * one place needs the same change in the other, or every later read takes the wrong bytes. A
     * null schedule stays null; otherwise it is copied into a new CopyOnWriteArrayList.
     */
    protected YTVChannel(Parcel in) {
        List<YTVScheduledItem> allItems = in.createTypedArrayList(YTVScheduledItem.CREATOR);
        mScheduledItems = allItems != null ? new CopyOnWriteArrayList<>(allItems) : null;
        mId = in.readString();
        mName = in.readString();
        mIsLocked = in.readByte() != 0;
        mLogicalChannelNumber = in.readInt();
        mSynopsis = in.readString();
        mIsFavorite = in.readByte() != 0;
        mIsEntitled = in.readByte() != 0;
        mMedia = in.createTypedArrayList(YTVMedia.CREATOR);
        mGeneres = in.createTypedArrayList(YTVGenere.CREATOR);
        mOfferKey = in.createStringArrayList();
        designatedLiveScheduledItem = in.readParcelable(YTVScheduledItem.class.getClassLoader());
        doesSupportStartOver = in.readByte() != 0;
    }

    public YTVChannel() {
    }

    /**
     * Builds a channel holding only its id; because equals and hashCode use only the id, such an
     * instance matches any full channel with the same id.
     */
    public YTVChannel(String channelIdInString) {
        mId = channelIdInString;
    }

    public static final Creator<YTVChannel> CREATOR = new Creator<YTVChannel>() {
        @Override
        public YTVChannel createFromParcel(Parcel in) {
            return new YTVChannel(in);
        }

        @Override
        public YTVChannel[] newArray(int size) {
            return new YTVChannel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order of the parcel constructor; booleans go out as one
        // byte each, 1 for true and 0 for false.
        dest.writeTypedList(mScheduledItems);
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeByte((byte) (mIsLocked ? 1 : 0));
        dest.writeInt(mLogicalChannelNumber);
        dest.writeString(mSynopsis);
        dest.writeByte((byte) (mIsFavorite ? 1 : 0));
        dest.writeByte((byte) (mIsEntitled ? 1 : 0));
        dest.writeTypedList(mMedia);
        dest.writeTypedList(mGeneres);
        dest.writeStringList(mOfferKey);
        dest.writeParcelable(designatedLiveScheduledItem, flags);
        dest.writeByte((byte) (doesSupportStartOver ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isEntitled() {
        return mIsEntitled;
    }

    /**
     * Builds the logo URL from the configured prefix and the logical number, e.g. number 7 gives
     * prefix + "7.png"; getChannelImage returns the same string.
     */
    public String getChannelColorImage() {
        return ConfigurationManager.getInstance().getPrefixLogoLink() + mLogicalChannelNumber + ".png";
    }

    /**
     * Same prefix and number with a "_white.png" suffix, e.g. 7 gives prefix + "7_white.png".
     */
    public String getChannelBWImage() {
        return ConfigurationManager.getInstance().getPrefixLogoLink() + mLogicalChannelNumber + "_white.png";
    }

    public String getChannelImage() {
        return ConfigurationManager.getInstance().getPrefixLogoLink() + mLogicalChannelNumber + ".png";
    }

    /**
     * True when any genre id equals "radio" ignoring letter case, e.g. "Radio" or "RADIO"; false
     * with no genres.
     */
    public boolean isRadio() {
        if (mGeneres != null) {
            for (YTVGenere genre : mGeneres) {
                if (genre.getGenreId().toLowerCase().equals("radio")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String getId() {
        return mId;
    }

    public YTVScheduledItem getDesignatedLiveScheduledItem() {
        return designatedLiveScheduledItem;
    }

    /**
     * The airing item is the first one whose start is at or before now and whose end is at or
     * after now. When one item ends at the exact moment the next starts, the earlier one in list
     * order wins at that instant. The grid's list is used as returned, while the channel's own
     * list is copied first.
     */
    public YTVScheduledItem getCurrentEpgScheduledItem() {
        CopyOnWriteArrayList<YTVScheduledItem> scheduledItems;
        if (ChannelsManager.getInstance().getEpgGridDictionary().get(mId) == null) {
            scheduledItems = mScheduledItems != null ? new CopyOnWriteArrayList<>(mScheduledItems) : null;
        } else {
            scheduledItems = ChannelsManager.getInstance().getEpgGridDictionary().get(mId).getScheduledItems();
        }

        if (scheduledItems != null) {
            for (YTVScheduledItem item : scheduledItems) {
                long itemStartDate = item.getStartDate();
                long itemEndDate = item.getEndDate();
                if (itemStartDate <= System.currentTimeMillis() && itemEndDate >= System.currentTimeMillis()) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Finds the given item by its equals method and returns the item at the next position. It
     * returns null when the item is absent, is the last item, or either value is null. It works on
     * the channel's own list even when the current item came from the EPG grid.
     */
    public YTVScheduledItem getNextEpgScheduledItem(YTVScheduledItem currentScheduledItem) {
        if (this.mScheduledItems != null && currentScheduledItem != null) {
            int currentCatchupItemIndex = this.mScheduledItems.indexOf(currentScheduledItem);
            if (currentCatchupItemIndex > -1 && currentCatchupItemIndex + 1 < this.mScheduledItems.size()) {
                return this.mScheduledItems.get(currentCatchupItemIndex + 1);
            }
        }
        return null;
    }

    /**
     * True when any item in the channel's own list starts earlier than the airing item; false when
     * nothing is airing.
     */
    public boolean doesHavePastScheduledItems() {
        YTVScheduledItem currentScheduledItem = getCurrentEpgScheduledItem();
        if (currentScheduledItem != null && this.mScheduledItems != null) {
            for (YTVScheduledItem item : this.mScheduledItems) {
                if (item.getStartDate() < currentScheduledItem.getStartDate()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * e.g. items starting at 10:00, 11:00 and 12:00, with the 12:00 item airing, give 2; when
     * nothing is airing the result is 0.
     */
    public int getPastScheduledItemsCount() {
        YTVScheduledItem currentScheduledItem = getCurrentEpgScheduledItem();
        int count = 0;
        if (currentScheduledItem != null && this.mScheduledItems != null) {
            for (YTVScheduledItem item : this.mScheduledItems) {
                if (item.getStartDate() < currentScheduledItem.getStartDate()) {
                    count++;
                }
            }
            return count;
        }
        return 0;
    }


    /**
     * Runs only when at least one earlier item exists. It keeps items whose end is at or after
     * now, so the airing item stays and finished ones go. The field then points to a new list, so
     * a list taken earlier from getScheduledItems keeps the old items.
     */
    public void removeCatchupItems() {
        if (getPastScheduledItemsCount() > 0) {
            ArrayList<YTVScheduledItem> newItems = new ArrayList<>();
            if (mScheduledItems != null) {
                for (YTVScheduledItem item : mScheduledItems) {
                    if (item.getEndDate() >= System.currentTimeMillis()) {
                        newItems.add(item);
                    }
                }
            }
            this.mScheduledItems = new CopyOnWriteArrayList<>(newItems);
        }
    }


    public boolean isLocked() {
        return mIsLocked;
    }

    public void setLocked(boolean locked) {
        mIsLocked = locked;
    }

    public void setDesignatedLiveScheduledItem(YTVScheduledItem designatedLiveScheduledItem) {
        this.designatedLiveScheduledItem = designatedLiveScheduledItem;
    }

    /**
     * Appends at the end without sorting and skips an item already contained according to its
     * equals method; a null list is created first.
     */
    public void addScheduledItem(YTVScheduledItem item) {
        if (mScheduledItems == null) {
            mScheduledItems = new CopyOnWriteArrayList<>();
        }
        if (!mScheduledItems.contains(item)) {
            mScheduledItems.add(item);
        }
    }

    /**
     * Zero or negative numbers give an empty string.
     */
    public String getLogicalNumber() {
        if (mLogicalChannelNumber > 0) {
            return String.valueOf(mLogicalChannelNumber);
        } else {
            return "";
        }
    }

    /**
     * Pads to two digits, e.g. 5 gives "05" and 12 gives "12"; zero or negative gives "".
     */
    public String getFormattingLogicalNumber() {
        if (mLogicalChannelNumber > 0) {
            if (mLogicalChannelNumber < 10) {
                return "0" + mLogicalChannelNumber;
            }
            return String.valueOf(mLogicalChannelNumber);
        } else {
            return "";
        }
    }

    public ArrayList<YTVMedia> getMediaItem() {
        return mMedia;
    }

    public CopyOnWriteArrayList<YTVScheduledItem> getScheduledItems() {
        return mScheduledItems;
    }

    public ArrayList<YTVGenere> getGeneres() {
        return mGeneres;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass())
            return false;
        YTVChannel channel = (YTVChannel) o;
        // Two channels with the same id are equal whatever their other fields, and two channels
        // with null ids are equal too.
        return Objects.equals(mId, channel.mId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId);
    }

    /**
     * This overload copies the given list, so later changes to the caller's list do not reach the
     * channel.
     */
    public void setScheduledItems(ArrayList<YTVScheduledItem> scheduledItems) {
        mScheduledItems = scheduledItems != null ? new CopyOnWriteArrayList<>(scheduledItems) : null;
    }

    /**
     * This overload stores the given instance as is, so the caller and the channel share one list.
     */
    public void setScheduledItems(CopyOnWriteArrayList<YTVScheduledItem> scheduledItems) {
        mScheduledItems = scheduledItems;
    }

    /**
     * Drops every incoming item that matches an existing item by id or by exact start time;
     * TextUtils.equals counts two null ids as a match. The order of the remaining items is kept.
     * When either side is null or empty, the input instance is returned unchanged rather than a
     * new list.
     */
    @Nullable
    public ArrayList<YTVScheduledItem> removeExistingItems(@Nullable ArrayList<YTVScheduledItem> newAdditions) {
        if (newAdditions == null || newAdditions.isEmpty() || mScheduledItems == null || mScheduledItems.isEmpty()) {
            return newAdditions;
        }

        ArrayList<YTVScheduledItem> cleanedUpNewAdditions = new ArrayList<>();
        for (YTVScheduledItem newAdditionItem : newAdditions) {
            boolean shouldIgnore = false;
            if (mScheduledItems != null) {
                for (YTVScheduledItem item : mScheduledItems) {
                    if (TextUtils.equals(newAdditionItem.getId(), item.getId()) || newAdditionItem.getStartDate() == item.getStartDate()) {
                        shouldIgnore = true;
                        break;
                    }
                }
            }
            if (!shouldIgnore) {
                cleanedUpNewAdditions.add(newAdditionItem);
            }
        }
        return cleanedUpNewAdditions;
    }

    /**
     * Returns the items actually appended, or null when nothing is left after filtering. If
     * nothing is airing, the filtered additions replace the whole schedule. Otherwise, if the id
     * of the last existing item appears among the additions, only the items after it are appended.
     * Failing that, the additions are appended only when the first one starts exactly where the
     * last existing item ends. In any other case nothing changes and the filtered additions are
     * returned.
     */
    public synchronized ArrayList<YTVScheduledItem> addFutureScheduledItems(@Nullable ArrayList<YTVScheduledItem> newAdditions) {
        newAdditions = removeExistingItems(newAdditions);
        ArrayList<YTVScheduledItem> mNewAdditions = new ArrayList<>();

        if (newAdditions == null || newAdditions.isEmpty()) {
            return null;
        }
        if (getCurrentEpgScheduledItem() == null) {
            this.mScheduledItems = new CopyOnWriteArrayList<>(newAdditions);
            mNewAdditions = newAdditions;
        } else {
            // Futures
            YTVScheduledItem futureItem = mScheduledItems.get(mScheduledItems.size() - 1);

            int i = 0;
            for (YTVScheduledItem item : newAdditions) {
                if (TextUtils.equals(item.getId(), futureItem.getId())) {
                    break;
                }
                i++;
            }

            if (i < newAdditions.size()) {
                mNewAdditions = new ArrayList<>(newAdditions.subList(i + 1, newAdditions.size()));
                this.mScheduledItems.addAll(mNewAdditions);
            } else if (mScheduledItems.get(mScheduledItems.size() - 1).getEndDate() == newAdditions.get(0).getStartDate()) {
                mNewAdditions = new ArrayList<>(newAdditions);
                this.mScheduledItems.addAll(mNewAdditions);
            } else {
                return newAdditions;
            }
        }

        return mNewAdditions;
    }

    /**
     * Returns the items actually inserted, or null when nothing is left after filtering; unlike
     * the future variant it is not synchronized. With an existing schedule it takes the additions
     * after the one whose id matches the first existing item, or all of them when none matches. It
     * sorts them with EpgComparator and inserts them at index 0. With no schedule, the additions
     * become the schedule unsorted.
     */
    @Nullable
    public ArrayList<YTVScheduledItem> addPastScheduledItems(@Nullable ArrayList<YTVScheduledItem> newAdditions) {
        newAdditions = removeExistingItems(newAdditions);
        ArrayList<YTVScheduledItem> mNewAdditions = new ArrayList<>();

        if (newAdditions == null || newAdditions.isEmpty()) {
            return null;
        }
        // Past
        if (this.mScheduledItems != null && !this.mScheduledItems.isEmpty()) {
            YTVScheduledItem pastItem = this.mScheduledItems.get(0);

            int i = 0;
            for (YTVScheduledItem item : newAdditions) {
                if (TextUtils.equals(item.getId(), pastItem.getId())) {
                    break;
                }
                i++;
            }

            if (i < newAdditions.size()) {
                mNewAdditions = new ArrayList<>(newAdditions.subList(i + 1, newAdditions.size()));
                Collections.sort(mNewAdditions, new EpgComparator());
                this.mScheduledItems.addAll(0, mNewAdditions);
            } else if (i == newAdditions.size()) {
                mNewAdditions = new ArrayList<>(newAdditions.subList(0, newAdditions.size()));
                Collections.sort(mNewAdditions, new EpgComparator());
                this.mScheduledItems.addAll(0, mNewAdditions);
            } else {
                return newAdditions;
            }
        } else {
            this.mScheduledItems = new CopyOnWriteArrayList<>(newAdditions);
            mNewAdditions = newAdditions;
        }

        return mNewAdditions;
    }


    /**
     * Earliest item by list position, or null when the schedule is null or empty.
     */
    public YTVScheduledItem getFirstScheduleItem() {
        if (mScheduledItems != null && !mScheduledItems.isEmpty()) {
            return mScheduledItems.get(0);
        }
        return null;
    }

    /**
     * Latest item by list position, or null when the schedule is null or empty.
     */
    public YTVScheduledItem getLastItem() {
        if (mScheduledItems != null && !mScheduledItems.isEmpty()) {
            return mScheduledItems.get(mScheduledItems.size() - 1);
        }
        return null;
    }

    /**
     * True when any item starts on the same day as the timestamp, by TimeUtils.isSameDay.
     */
    public boolean isAvailableScheduleItemsForDate(long timeStamp) {
        if (mScheduledItems != null) {
            for (YTVScheduledItem item : mScheduledItems) {
                if (TimeUtils.isSameDay(timeStamp, item.getStartDate())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For today, true when any item starts today. For another day, it takes the last item in the
     * list on that day of the year and returns that item's isEndOfDayShow. A day therefore counts
     * only when its latest loaded item is marked as ending the day. Only the day of the year is
     * compared, not the year.
     */
    public boolean hasScheduleItemForDate(long timeStamp) {
        if (mScheduledItems != null) {
            Calendar selectedDay = Calendar.getInstance();
            selectedDay.setTimeInMillis(timeStamp);

            // Optimize if its today and did we scan the items
            if (TimeUtils.isToday(selectedDay)) {
                return isAvailableScheduleItemsForDate(timeStamp);
            } else {
                // try to fit the day according to day of year
                int day = selectedDay.get(Calendar.DAY_OF_YEAR);

                for (int i = mScheduledItems.size() - 1; i >= 0; i--) {
                    if (mScheduledItems.get(i).getScheduledCalendar().get(Calendar.DAY_OF_YEAR) == day) {
                        return mScheduledItems.get(i).isEndOfDayShow();
                    }
                }
            }
        }
        return false;
    }


    /**
     * Counts items whose day of the year matches the timestamp's, regardless of year; 0 when the
     * schedule is null.
     */
    public int getScheduleItemForDateCount(long timeStamp) {
        int count = 0;

        if (mScheduledItems != null) {
            Calendar selectedDay = Calendar.getInstance();
            selectedDay.setTimeInMillis(timeStamp);

            // try to fit the day according to day of year
            int day = selectedDay.get(Calendar.DAY_OF_YEAR);

            for (int i = mScheduledItems.size() - 1; i >= 0; i--) {
                if (mScheduledItems.get(i).getScheduledCalendar().get(Calendar.DAY_OF_YEAR) == day) {
                    count++;
                }
            }
        }

        return count;
    }


    /**
     * Counts items starting strictly before the timestamp; the loop direction does not affect the
     * result.
     */
    public int getScheduledItemsBeforeDateCount(long timeStamp) {
        int count = 0;
        if (mScheduledItems != null) {
            for (int i = mScheduledItems.size() - 1; i >= 0; i--) {
                if (mScheduledItems.get(i).getStartDate() < timeStamp) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * A name beginning with '(' has that character moved to the end as ')', e.g. "(Sport 1"
     * becomes "Sport 1)"; null and other names are returned unchanged.
     */
    public String getName() {
        if (!isStartingWithAClosingBracket(this.mName)) {
            return this.mName;
        } else {
            return this.mName.substring(1) + ")";
        }
    }

    private boolean isStartingWithAClosingBracket(String channelName) {
        return (channelName != null && channelName.length() > 0 && channelName.charAt(0) == '(');
    }


    public String getSynopsis() {
        return mSynopsis;
    }

    /**
     * Matches by non-null equal ids only, so items with null ids never match; returns -1 when
     * nothing matches.
     */
    public int getIndexForScheduleItem(YTVScheduledItem scheduledItem) {
        if (mScheduledItems != null) {
            int i = 0;

            for (YTVScheduledItem item : mScheduledItems) {
                if (item != null && scheduledItem != null && item.getId() != null && scheduledItem.getId() != null && item.getId().equals(scheduledItem.getId())) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }


    /**
     * If the given item falls on today's day of the year, it returns that item's index by id.
     * Otherwise it returns the index of the first item reporting isCurrentShow. It returns -1 when
     * neither is found.
     */
    public int getIndexForToday(YTVScheduledItem scheduledItem) {

        Calendar current = Calendar.getInstance();
        if (scheduledItem != null && scheduledItem.getScheduledCalendar().get(Calendar.DAY_OF_YEAR) == current.get(Calendar.DAY_OF_YEAR)) {
            return getIndexForScheduleItem(scheduledItem);
        }

        if (mScheduledItems != null) {
            for (int i = 0; i < mScheduledItems.size(); i++) {
                if (mScheduledItems.get(i).isCurrentShow()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the index of the last item on the selected day of the year. With no item that day,
     * it returns 0 if the day is before the first item's day and the last index if it is after the
     * last item's day. It returns -1 for a day inside that range with no items, or for an empty
     * schedule.
     */
    public int getIndexForLastShowOfDay(Calendar selectedDateTimeStamp) {
        if (mScheduledItems != null && mScheduledItems.size() > 0) {
            int day = selectedDateTimeStamp.get(Calendar.DAY_OF_YEAR);

            for (int i = mScheduledItems.size() - 1; i >= 0; i--) {
                if (mScheduledItems.get(i).getScheduledCalendar().get(Calendar.DAY_OF_YEAR) == day) {
                    return i;
                }
            }

            if (day < mScheduledItems.get(0).getScheduledCalendar().get(Calendar.DAY_OF_YEAR)) {
                return 0;
            } else if (day > mScheduledItems.get(mScheduledItems.size() - 1).getScheduledCalendar().get(Calendar.DAY_OF_YEAR)) {
                return mScheduledItems.size() - 1;
            }
        }
        return -1;
    }


    @Override
    public void setId(String id) {
        mId = id;
    }

    public boolean isFavorite() {
        return mIsFavorite;
    }

    public void setFavorite(boolean favorite) {
        mIsFavorite = favorite;
    }

    public boolean isDoesSupportStartOver() {
        return doesSupportStartOver;
    }

    public void setDoesSupportStartOver(boolean doesSupportStartOver) {
        this.doesSupportStartOver = doesSupportStartOver;
    }

    public void setSynopsis(String synopsis) {
        mSynopsis = synopsis;
    }

    /**
     *
     * @return Channel Hero Image
     */
    @Override
    public String getHeroImageUrl() {

        // URL of the first HERO media entry, or null when there is none.
        if (mMedia != null) {
            for (YTVMedia mediaItem : mMedia) {
                if (mediaItem.getMediaType() == YTVMedia.MediaType.HERO) {
                    return mediaItem.getUrl();
                }
            }
        }
        return null;
    }

    /**
     *
     * @return Channel Regular Image
     */
    @NonNull
    @Override
    public String getRegularImageUrl() {

        // URL of the first REGULAR media entry, or an empty string when there is none.
        if (mMedia != null) {
            for (YTVMedia mediaItem : mMedia) {
                if (mediaItem.getMediaType() == YTVMedia.MediaType.REGULAR) {
                    return mediaItem.getUrl();
                }
            }
        }
        return "";
    }

    public EMExternalLinks getExternalLinks() {
        return externalLinks;
    }

    @Override
    public int getRadioableLogicalNumber() {
        return mLogicalChannelNumber;
    }

    @Override
    public @NonNull String getRadioableName() {
        // Returns the stored name, without the parenthesis change that getName applies.
        return mName;
    }

    @Override
    public void updateRadioableNowPlaying(boolean isNowPlaying) {
        this.isNowPlaying = isNowPlaying;
    }

    @Override
    public boolean isRadioableNowPlaying() {
        return isNowPlaying;
    }

    @Override
    public @NonNull String getColoredImageUrl() {

        // Prefers the first REGULAR media URL, then falls back to the prefix-based logo used by
        // getChannelColorImage.
        if (mMedia != null) {
            for (YTVMedia mediaItem : mMedia) {
                if (mediaItem.getMediaType() == YTVMedia.MediaType.REGULAR) {
                    return mediaItem.getUrl();
                }
            }
        }
        return ConfigurationManager.getInstance().getPrefixLogoLink() + mLogicalChannelNumber + ".png";
    }

    @Override
    public @NonNull String getBlackWhiteImageUrl() {
        // Prefers the first INVERTED media URL, then falls back to the "_white.png" logo.
        if (mMedia != null) {
            for (YTVMedia mediaItem : mMedia) {
                if (mediaItem.getMediaType() == YTVMedia.MediaType.INVERTED) {
                    return mediaItem.getUrl();
                }
            }
        }
        return ConfigurationManager.getInstance().getPrefixLogoLink() + mLogicalChannelNumber + "_white.png";
    }

    @Override
    public @NonNull String getPosterImageUrl() {
        // URL of the first POSTER media entry, or an empty string when there is none.
        if (mMedia != null) {
            for (YTVMedia mediaItem : mMedia) {
                if (mediaItem.getMediaType() == YTVMedia.MediaType.POSTER) {
                    return mediaItem.getUrl();
                }
            }
        }
        return "";
    }

    @Override
    public @NonNull String getRadioTrack() {
        // Returns the current-song href only when the links, the song entry and its href are all
        // present; otherwise "".
        if (externalLinks != null && externalLinks.getRadioCurrentSong() != null && externalLinks.getRadioCurrentSong().getHref() != null) {
            return externalLinks.getRadioCurrentSong().getHref();
        }
        return "";
    }

    /*
     * return synopsis description
     * */
    @Override
    public @Nullable  String getGetRadioSynopsis() {
        return getSynopsis();
    }

    public ArrayList<String> getOfferKeys() {
        return mOfferKey;
    }

}
