/*
 * Keeps app settings and small stored lists in one private SharedPreferences file, behind an
 * eagerly built singleton that adds typed get and put helpers. Search history, block items,
 * reminders and the list of profiles that migrated search history are stored as Gson JSON strings
 * under fixed keys. Each change to these lists reads the whole list, edits it in memory and writes
 * the whole list back. All profiles' reminders share one key, and readers filter them by the
 * active profile id from YTVProfileManager. IMDB ratings are stored under their own id, with their
 * ids tracked in a string set and expiry checked when read.
 */
package com.zenbezo.yestv.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbezo.yestv.enums.AudienceState;
import com.zenbezo.yestv.managers.YTVProfileManager;
import com.zenbezo.yestv.models.HistoryItem;
import com.zenbezo.yestv.models.IMDBCacheItem;
import com.zenbezo.yestv.models.KidsBlockItem;
import com.zenbezo.yestv.models.ReminderItem;
import com.zenbezo.yestvsdk.YesTvSDK;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class YTVAppSharedPrefsManager {
    private static final String FILE_NAME = "ytv_app_shared_preferences";

    /**
     * Built when the class is first loaded, and the constructor reads YesTvSDK.getAppContext() at
     * that moment, so the SDK context must already be set by then.
     */
    private static final YTVAppSharedPrefsManager ourInstance = new YTVAppSharedPrefsManager();

    public static YTVAppSharedPrefsManager getInstance() {
        return ourInstance;
    }

    private SharedPreferences mData;
    /**
     * One Editor is shared by every write, so a change staged by one method is written by the next
     * commit or apply, even one made by another method.
     */
    private SharedPreferences.Editor mEditor;
    private Gson mGson;

    private YTVAppSharedPrefsManager() {
        mData = YesTvSDK.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mEditor = mData.edit();
        mGson = new Gson();
    }

    public void putString(String key, String val) {
        mEditor.putString(key, val);
        mEditor.commit();
    }

    public void putInt(String key, int val) {
        mEditor.putInt(key, val);
        mEditor.commit();
    }

    public void putBoolean(String key, boolean val) {
        mEditor.putBoolean(key, val);
        mEditor.commit();
    }

    public void putFloat(String key, float val) {
        mEditor.putFloat(key, val);
        mEditor.commit();
    }

    /**
     * Stores the list as one string joined with semicolons, with new values put at the front and
     * duplicates skipped. For example, with "7;" stored, adding "9" writes "9;7;". When the key is
     * absent, the value is written alone with no trailing semicolon.
     */
    public void addIntToArray(String key, String val) {
        StringBuilder stringBuilder = new StringBuilder();
        if (mData.contains(key)) {
            ArrayList<String> list = getIntArray(key);
            if (!list.contains(val)) {
                list.add(0, val);
            }
            for (String i : list){
                stringBuilder.append(i);
                stringBuilder.append(";");
            }
        } else {
            stringBuilder.append(val);
        }
        mEditor.putString(key, stringBuilder.toString());
        mEditor.commit();
    }

    /**
     * Does nothing when the key is absent. Otherwise it removes the first equal entry and rewrites
     * the rest. An emptied list is written as an empty string, and the key is kept.
     */
    public void removeIntFromArray(String key, String val) {
        if (mData.contains(key)) {
            ArrayList<String> list = getIntArray(key);
            if (list.contains(val)){
                list.remove(val);
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (String i : list){
                stringBuilder.append(i);
                stringBuilder.append(";");
            }
            mEditor.putString(key, stringBuilder.toString());
            mEditor.commit();
        }
    }

    /**
     * Returns strings, not numbers. String.split drops trailing empty pieces, so "9;7;" and "9;7"
     * both give ["9","7"]. A missing or empty value gives an empty list.
     */
    public ArrayList<String> getIntArray(String key) {
        String result = mData.getString(key, "");
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        String[] arr = result.split(";");
        for (String i: arr) {
            list.add(i);
        }

        return list;
    }

    public void addStringToSet(String key, String value) {
        // Works on a copy, because the set that getStringSet returns must not be changed in place.
        Set<String> list = new HashSet<>(mData.getStringSet(key, new HashSet<String>()));
        list.add(value);
        mEditor.putStringSet(key, list).commit();
    }

    /**
     * A missing key is left missing rather than being written as an empty set.
     */
    public void removeStringFromSet(String key, String value) {
        if (mData.contains(key)) {
            Set<String> list = new HashSet<>(mData.getStringSet(key, new HashSet<String>()));
            if (list.contains(value)){
                list.remove(value);
            }
            mEditor.putStringSet(key, list).commit();
        }
    }

    /**
     * The order follows the HashSet's iteration, not insertion order, and a missing key gives an
     * empty list.
     */
    public ArrayList<String> getStringArray(String key) {
        ArrayList<String> list = new ArrayList<>();
        if (mData.contains(key)) {
            list.addAll(mData.getStringSet(key, new HashSet<String>()));
        }
        return list;
    }

    /**
     * Unlike getStringArray, this returns null when the key is absent, so callers must tell "never
     * saved" apart from "saved empty".
     */
    public ArrayList<String> getStringSelectedLiveChannelsArray(String key) {
        ArrayList<String> list = null;
        if (mData.contains(key)) {
            Set<String> validList = mData.getStringSet(key, new HashSet<>());
            if (validList != null) {
                list = new ArrayList<>(validList);
            }
        }
        return list;
    }

    /**
     * A null list is ignored. Duplicates collapse and order is lost, because the values are stored
     * as a set.
     */
    public void putStringArray(String key, List<String> list) {
        if (list != null) {
            mEditor.putStringSet(key, new HashSet<>(list)).commit();
        }
    }

    public String getString(String key) {
        return mData.getString(key, null);
    }

    public String getString(String key, String defaultVal) {
        return mData.getString(key, defaultVal);
    }

    /**
     * Returns -1 when the key is missing.
     */
    public int getInt(String key) {
        return mData.getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return mData.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return mData.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return mData.getBoolean(key, defaultVal);
    }

    public float getFloat(String key) {
        return mData.getFloat(key, -1);
    }

    /**
     * Pass a Type for generic objects such as lists. With a null type, Gson serializes by the
     * object's runtime class.
     */
    public void putObject(String key, Object object, Type type) {
        Gson gson = new Gson();
        String value = (type != null) ? gson.toJson(object, type) : gson.toJson(object);
        mEditor.putString(key, value);
        mEditor.commit();
    }

    /**
     * A non-null clazz takes priority over type. A missing key gives a null string, which Gson
     * turns into a null result.
     */
    public <T> T getObject(String key, Class<T> clazz, Type type) {
        Gson gson = new Gson();
        String objectAsString = getString(key);
        return clazz != null ? gson.fromJson(objectAsString, clazz) : gson.fromJson(objectAsString, type);
    }

    public boolean hasProfileMigratedSearchHistoryContent(String profileId) {
        ArrayList<String> profileIdsWhoMigratedContent = getProfileIdsWhoMigratedContentSearchHistory();
        return (profileIdsWhoMigratedContent != null) && (profileIdsWhoMigratedContent.contains(profileId));
    }

    /**
     * Adds the profile id at most once and rewrites the whole JSON array under the migration key.
     */
    public void addProfileToSearchHistoryContentMigration(String profileId) {
        Gson gson = new Gson();
        ArrayList<String> profileIdsWhoMigratedContent = getProfileIdsWhoMigratedContentSearchHistory();
        if (profileIdsWhoMigratedContent == null) {
            profileIdsWhoMigratedContent = new ArrayList<>();
        }
        if (!profileIdsWhoMigratedContent.contains(profileId)) {
            profileIdsWhoMigratedContent.add(profileId);
        }
        String jsonString = gson.toJson(profileIdsWhoMigratedContent);
        putString("PREFS_HISTORY_SEARCH_MIGRATED_CONTENT_PROFILES", jsonString);
    }

    public ArrayList<String> getProfileIdsWhoMigratedContentSearchHistory() {
        Gson gson = new Gson();
        String profiles = getString("PREFS_HISTORY_SEARCH_MIGRATED_CONTENT_PROFILES");
        ArrayList<String> profileIdsWhoMigratedContent;

        if (!TextUtils.isEmpty(profiles)) {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            profileIdsWhoMigratedContent = gson.fromJson(profiles, type);
            return profileIdsWhoMigratedContent;
        }

        return null;
    }

    /**
     * HistoryItem.equals decides what counts as a duplicate. New items are appended at the end,
     * and the list is rewritten even when nothing was added.
     */
    public void addHistoryItem(HistoryItem item, AudienceState audienceState) {
        Gson gson = new Gson();
        String jsonString;
        ArrayList<HistoryItem> historyItems = getHistoryItems(audienceState);
        if (historyItems == null) {
            historyItems = new ArrayList<>();
        }
        if (!historyItems.contains(item)) {
            historyItems.add(item);
        }
        jsonString = gson.toJson(historyItems);
        putString(getKeyForAudienceState(audienceState), jsonString);
    }

    /**
     * Stored under the block-item key for the audience state, which differs from the
     * search-history key.
     */
    public void addKidsBlockItem(KidsBlockItem item, AudienceState audienceState) {
        Gson gson = new Gson();
        String jsonString;
        ArrayList<KidsBlockItem> blockItems = getKidsBlockItems(audienceState);
        if (blockItems == null) {
            blockItems = new ArrayList<>();
        }
        if (!blockItems.contains(item)) {
            blockItems.add(item);
        }
        jsonString = gson.toJson(blockItems);
        putString(getKeyForSettingsAudienceState(audienceState), jsonString);
    }

    public void addReminder(ReminderItem item) {
        Gson gson = new Gson();
        // getReminders holds only the active profile's reminders, so duplicates are checked there
        // and the new item is added to the full list of all profiles.
        ArrayList<ReminderItem> items = getReminders();
        ArrayList<ReminderItem> allItems = getAllReminders();
        if (allItems == null) {
            allItems = new ArrayList<>();
        }
        // When getReminders finds corrupt JSON, it clears the key before getAllReminders runs, so
        // in that case the item starts a fresh list with no duplicate check.
        if (items == null || !items.contains(item)) {
            allItems.add(item);
        }
        putString("prefs_reminder_items", gson.toJson(allItems));
    }

    /**
     * A null state gives a null key. Only kids and tweens get their own keys, and every other
     * state shares the general history key.
     */
    private String getKeyForAudienceState(AudienceState audienceState) {
        if (audienceState == null) {
            return null;
        }

        String key = "PREFS_HISTORY_SEARCH_ITEMS";
        switch (audienceState) {
            case kids:
                key = "PREFS_HISTORY_SEARCH_ITEMS_KIDS";
                break;
            case tweens:
                key = "PREFS_HISTORY_SEARCH_ITEMS_TWEENS";
                break;
            default:
                break;
        }

        return key;
    }

    /**
     * audienceState must not be null, because a switch on null throws NullPointerException. Every
     * state except tweens, kids included, maps to the kids block key.
     */
    private String getKeyForSettingsAudienceState(AudienceState audienceState) {
        String key = "prefs_kids_block_items";
        switch (audienceState) {
            case tweens:
                key = "prefs_tween_block_items";
                break;
            default:
                break;
        }

        return key;
    }

    /**
     * Returns null when nothing is stored. Malformed JSON is not caught here, so Gson's exception
     * reaches the caller.
     */
    public ArrayList<HistoryItem> getHistoryItems(AudienceState audienceState) {
        Gson gson = new Gson();
        String items = getString(getKeyForAudienceState(audienceState));
        ArrayList<HistoryItem> list;

        if (!TextUtils.isEmpty(items)) {
            Type type = new TypeToken<ArrayList<HistoryItem>>() {
            }.getType();
            list = gson.fromJson(items, type);
            return list;
        }

        return null;
    }

    public ArrayList<KidsBlockItem> getKidsBlockItems(AudienceState audienceState) {
        Gson gson = new Gson();
        String items = getString(getKeyForSettingsAudienceState(audienceState));
        ArrayList<KidsBlockItem> list;

        if (!TextUtils.isEmpty(items)) {
            Type type = new TypeToken<ArrayList<KidsBlockItem>>() {
            }.getType();
            list = gson.fromJson(items, type);
            return list;
        }

        return null;
    }

    /**
     * Clears all three audience history keys. apply changes the in-memory values at once and
     * writes to disk in the background.
     */
    public void clearAllHistory() {
        mEditor.remove("PREFS_HISTORY_SEARCH_ITEMS");
        mEditor.remove("PREFS_HISTORY_SEARCH_ITEMS_TWEENS");
        mEditor.remove("PREFS_HISTORY_SEARCH_ITEMS_KIDS");
        mEditor.apply();
    }

    public void removeAllHistoryItems(AudienceState audienceState) {
        mEditor.remove(getKeyForAudienceState(audienceState));
        mEditor.apply();
    }

    /**
     * The stored entry is found through HistoryItem.equals, matched against a probe that has only
     * contentId set and empty other fields. The list is rewritten even when no match was found.
     */
    public void removeHistoryItem(String contentId, AudienceState audienceState) {
        String jsonString;
        ArrayList<HistoryItem> items = getHistoryItems(audienceState);
        HistoryItem itemToRemove = new HistoryItem(contentId, "", "");
        if (items != null) {
            if (items.contains(itemToRemove)) {
                items.remove(itemToRemove);
            }
            jsonString = new Gson().toJson(items);
            putString(getKeyForAudienceState(audienceState), jsonString);
        }
    }

    public void removeKidsBlockItem(String contentId, AudienceState audienceState) {
        String jsonString;
        ArrayList<KidsBlockItem> items = getKidsBlockItems(audienceState);
        if (items != null) {
            // The break stops the loop right after the removal, before the for-each iterator
            // advances over the changed list. As a result, only the first item with a matching id
            // is removed.
            for (KidsBlockItem i : items) {
                if (i.getId().equals(contentId)) {
                    items.remove(i);
                    break;
                }
            }
            jsonString = new Gson().toJson(items);
            putString(getKeyForSettingsAudienceState(audienceState), jsonString);
        }
    }

    /**
     * contentId must not be null. Only a reminder of the active profile is removed, and the
     * rewritten key keeps the reminders of every profile.
     */
    public void removeReminderItem(String contentId) {
        ArrayList<ReminderItem> items = getAllReminders();
        if (items != null) {
            for (ReminderItem i : items) {
                if (contentId.equals(i.getContentId()) && i.getUserProfileId() != null &&
                        i.getUserProfileId().equals(YTVProfileManager.Companion.getInstance().getActiveUserId())) {
                    // Leaving the loop at once after the removal keeps the for-each iterator from
                    // advancing over the changed list.
                    items.remove(i);
                    break;
                }
            }
            putString("prefs_reminder_items", new Gson().toJson(items));
        }
    }

    /**
     * Returns null when nothing is stored or the JSON fails to parse. Otherwise it returns a list,
     * which may be empty, of the active profile's reminders. Reminders with a null profile id are
     * left out. On a parse failure, putString with a null value removes the key, so corrupt data
     * is dropped rather than failing again on each read.
     */
    public ArrayList<ReminderItem> getReminders() {
        Gson gson = new Gson();
        String items = getString("prefs_reminder_items");
        ArrayList<ReminderItem> list;

        if (!TextUtils.isEmpty(items)) {
            try {
                Type type = new TypeToken<ArrayList<ReminderItem>>() {
                }.getType();
                list = gson.fromJson(items, type);
                ArrayList<ReminderItem> validList = new ArrayList<>();
                // Only reminders of the active profile
                for (ReminderItem item : list) {
                    if (item.getUserProfileId() != null &&
                            item.getUserProfileId().equals(YTVProfileManager.Companion.getInstance().getActiveUserId())) {
                        validList.add(item);
                    }
                }
                return validList;
            } catch (Exception ignored) {
                putString("prefs_reminder_items", null);
            }
        }

        return null;
    }

    /**
     * Same parsing and clearing as getReminders, but with no filtering by profile, for callers
     * that must rewrite the shared key.
     */
    public ArrayList<ReminderItem> getAllReminders() {
        Gson gson = new Gson();
        String items = getString("prefs_reminder_items");

        if (!TextUtils.isEmpty(items)) {
            try {
                Type type = new TypeToken<ArrayList<ReminderItem>>() {
                }.getType();
                return gson.fromJson(items, type);
            } catch (Exception ignored) {
                putString("prefs_reminder_items", null);
            }
        }

        return null;
    }

    /**
     * Searches only the active profile's reminders and returns the id of the first match. Returns
     * 0 when none matches. contentId must not be null.
     */
    public int getReminderId(String contentId) {
        ArrayList<ReminderItem> items = getReminders();
        if (items != null) {
            for (ReminderItem item : items) {
                if (contentId.equals(item.getContentId())) {
                    return item.getId();
                }
            }
        }

        return 0;
    }

    /**
     * Like getReminderId, this checks only the active profile's reminders.
     */
    public boolean isReminderExist(String contentId) {
        ArrayList<ReminderItem> items = getReminders();
        if (items != null) {
            for (ReminderItem item : items) {
                if (contentId.equals(item.getContentId())) {
                    return true;
                }
            }
        }

        return false;
    }

    public void putLong(String key, long value) {
        mEditor.putLong(key, value).commit();
    }

    /**
     * Returns -1 when the key is missing.
     */
    public long getLong(String key) {
        return mData.getLong(key, -1);
    }

    /**
     * Removes every key in the file, including history, reminders, IMDB cache entries and the
     * timestamps that YTVGlideCacheUtils stores.
     */
    public void clearAllData() {
        mEditor.clear().commit();
    }

    public void clearDataByKey(String key) {
        mEditor.remove(key).commit();
    }

    /**
     * The rating JSON is stored with the id itself as its key, so it shares the key space with
     * every other setting. The id is then recorded in the cache id set.
     */
    public void saveIMDBRating(String id, double rating) {
        IMDBCacheItem item = new IMDBCacheItem(id, rating);
        String jsonString = new Gson().toJson(item);
        putString(id, jsonString);
        addCacheItemToItemsList(item);
    }

    /**
     * Returns null for a missing, unreadable or expired entry. The last two are also purged. For
     * example, with 24 hours configured, the limit is 86,400,000 ms, so an entry cached 25 hours
     * ago (90,000,000 ms) is removed.
     */
    public IMDBCacheItem getIMDBCache(String id) {
        Gson gson = new Gson();
        if (mData.contains(id)) {
            String result = getString(id);
            if (!TextUtils.isEmpty(result)) {
                try {
                    IMDBCacheItem item = gson.fromJson(result, IMDBCacheItem.class);
                    long currentTime = System.currentTimeMillis();
                    long elapsedTime = currentTime - item.getCacheTime();
                    // Expiration is configured in hours
                    long cacheExpiration = ConfigurationManager.getInstance().getImdbCacheExpirationInHours() * 3600000L;
                    if (elapsedTime < cacheExpiration) {
                        return item;
                    } else {
                        removeCacheItemFromItemsList(id);
                    }
                } catch (Exception e) {
                    removeCacheItemFromItemsList(id);
                }
            }
        }
        return null;
    }

    public void addCacheItemToItemsList(IMDBCacheItem item) {
        // getStringArray never returns null, and the set is rewritten only when the id is new.
        List<String> items = getStringArray("prefs_imdb_cache_items");
        if (item == null) {
            items = new ArrayList<>();
        }
        if (!items.contains(item.getId())) {
            items.add(item.getId());
            putStringArray("prefs_imdb_cache_items", items);
        }
    }

    public void removeCacheItemFromItemsList(String id) {
        List<String> items = getStringArray("prefs_imdb_cache_items");
        if (items != null && items.contains(id)) {
            items.remove(id);
            // This removal is only staged on the shared Editor. The commit inside putStringArray
            // below writes it together with the updated id set. If the id is not in the set, its
            // rating entry stays.
            mEditor.remove(id);
        }
        putStringArray("prefs_imdb_cache_items", items);
    }

    /**
     * Each id goes through getIMDBCache, so expired or unreadable entries are left out and purged
     * along the way. ids is a local list, so those purges do not change the list being iterated.
     */
    public ArrayList<IMDBCacheItem> getCacheItemsList() {
        ArrayList<String> ids = getStringArray("prefs_imdb_cache_items");
        ArrayList<IMDBCacheItem> items = new ArrayList<>();
        if (ids != null && !ids.isEmpty()) {
            for (String id : ids) {
                IMDBCacheItem cacheItem = getIMDBCache(id);
                if (cacheItem != null) {
                    items.add(cacheItem);
                }
            }
        }
        return items;
    }
}
