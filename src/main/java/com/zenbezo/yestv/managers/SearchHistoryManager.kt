/*
 * Keeps a singleton in-memory search history that merges content entries fetched remotely with
 * category entries stored in shared preferences under the current audience state. Loading fetches
 * the VOD history, then the catch-up history, and then appends the stored categories. Each remote
 * request first registers a one-shot callback on the shared SearchManager, which clears itself
 * before passing on the result. Adds and removes are routed by kind: content goes to the remote
 * service and reloads after success, while categories go to preferences.
 */
package com.zenbezo.yestv.managers

import android.util.Log
import com.zenbezo.yestv.enums.profileTypeToAudienceState
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.HistoryItem
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestvsdk.enums.SearchSource
import com.zenbezo.yestvsdk.managers.SearchManager
import com.zenbezo.yestvsdk.network.response.models.YTVContent

class SearchHistoryManager private constructor() {
    companion object {
        private const val TAG = "SearchHistoryManager"

        @JvmField
        val instance = SearchHistoryManager()

        @JvmStatic
        fun getInstance(): SearchHistoryManager = instance
    }

    /**
     * Replaced as a whole on each load; removing a category edits it in place without a reload.
     */
    internal var searchHistory: List<HistoryItem> = listOf()

    private val searchManager: SearchManager = SearchManager.getInstance()

    fun getSearchHistory() = searchHistory

    fun loadSearchHistory(onSearchHistoryLoaded: ((List<HistoryItem>) -> Unit)? = null) {
        fetchRemoteSearchHistory { remoteSearchHistory ->
            val audienceCategories = YTVAppSharedPrefsManager.getInstance()
                .getHistoryItems(YTVContentManager.getInstance().getAudienceState())
                ?.filter { it.type == "category" }

            // Remote items come first and categories last, so 2 VOD, 1 catch-up and 1 category
            // give 4 items with the category at the end; a null preference result leaves only the
            // remote items.
            searchHistory = if (audienceCategories != null) remoteSearchHistory + audienceCategories else remoteSearchHistory

            onSearchHistoryLoaded?.invoke(searchHistory)
        }
    }

    private fun fetchRemoteSearchHistory(function: (List<HistoryItem>) -> Unit) {

        // Nested so the catch-up request starts only after the VOD result arrives, since both
        // requests use the same callback slot.
        fetchRemoteSearchHistorySource(SearchSource.vod) { searchHistoryVod ->
            Log.i(TAG, "fetchRemoteSearchHistory: source-VOD. ${searchHistoryVod.map { it.title }}")

            fetchRemoteSearchHistorySource(SearchSource.catchup) { searchHistoryCatchup ->
                Log.i(TAG, "fetchRemoteSearchHistory: source-CU. ${searchHistoryCatchup.map { it.title }}")

                // VOD entries precede catch-up entries, and every entry is tagged "content" so
                // removal routes it to the remote service.
                val contentHistoryItems = (searchHistoryVod + searchHistoryCatchup).map { HistoryItem(it.id, it.title, "content") }

                function(contentHistoryItems)
            }
        }
    }

    private fun fetchRemoteSearchHistorySource(source: SearchSource, function: (List<YTVContent>) -> Unit) {
        searchManager.setGetSearchHistoryCallback {
            // Cleared before handing on the result so a later history response does not run this
            // continuation again.
            searchManager.setGetSearchHistoryCallback(null)
            function(it)
        }
        searchManager.getSearchHistory(source)
    }

    fun addToSearchHistory(contentTypes: ContentTypes) {
        // Content takes precedence over the schedule item; the category branch runs only when both
        // are null.
        val content = contentTypes.content ?: contentTypes.scheduleItem
        if (content != null) {
            // Items that are neither catch-up nor VOD are not recorded at all.
            if (!content.isCatchup && !content.isVod) return

            val isCatchUp = content.isCatchup
            val isVod = content.isVod
            // These flags are only logged and do not affect what is sent.
            val isShow = !content.showId.isNullOrBlank()

            Log.i(TAG, "addToSearchHistory: CU-$isCatchUp, VOD-$isVod, SHOW-$isShow")

            addToSearchHistoryRemote(content.source, content.id)
        } else {
            val category = contentTypes.category ?: return

            Log.i(TAG, "addToSearchHistory: Prefs")
            // Tagged "category" so the filter in loadSearchHistory includes it.
            val result = HistoryItem(category.id, category.name, "category")
            YTVAppSharedPrefsManager.getInstance().addHistoryItem(result, YTVContentManager.getInstance().getAudienceState())
            loadSearchHistory()
        }
    }

    /**
     * Migration passes false so that adding many items does not trigger a reload after each one.
     */
    private fun addToSearchHistoryRemote(source: String, id: String, loadOnSuccess: Boolean = true){
        searchManager.setAddOrRemoveSearchHistoryCallback {
            searchManager.setAddOrRemoveSearchHistoryCallback(null)
            if (it && loadOnSuccess) {
                loadSearchHistory()
            }
        }
        searchManager.addToSearchHistory(source, id)
    }

    fun removeFromSearchHistory(historyItem: HistoryItem) {
        // Items of any other type are ignored.
        when (historyItem.type) {
            "category" -> {
                Log.i(TAG, "removeFromSearchHistory: Prefs")
                YTVAppSharedPrefsManager.getInstance().removeHistoryItem(historyItem.id, YTVContentManager.getInstance().getAudienceState())
                // Relies on HistoryItem equality to drop the entry from the current list.
                searchHistory = searchHistory - historyItem
            }
            "content" -> {
                Log.i(TAG, "removeFromSearchHistory: Remote-${historyItem.name}")
                removeFromSearchHistoryRemotely(historyItem.id)
            }
        }
    }

    private fun removeFromSearchHistoryRemotely(id: String) {
        searchManager.setAddOrRemoveSearchHistoryCallback {
            searchManager.setAddOrRemoveSearchHistoryCallback(null)
            if (it) {
                loadSearchHistory()
            }
        }
        searchManager.deleteFromSearchHistory(id)
    }

    /**
     * The callback runs only after the remote clear succeeds; on failure, the preferences and the
     * in-memory list stay as they were.
     */
    fun removeAllSearchHistory(callback: (() -> Unit)?) {
        Log.i(TAG, "removeAllSearchHistory ")
        searchManager.setAddOrRemoveSearchHistoryCallback {
            searchManager.setAddOrRemoveSearchHistoryCallback(null)
            if (it){
                YTVAppSharedPrefsManager.getInstance().removeAllHistoryItems(YTVContentManager.getInstance().getAudienceState())
                loadSearchHistory() {
                    callback?.invoke()
                }
            }
        }
        searchManager.deleteFromSearchHistory(null) // remove all
    }

    fun migrateLocalContentSearchHistory(){
        var isAlreadyMigratedContent = YTVAppSharedPrefsManager.getInstance().hasProfileMigratedSearchHistoryContent(
            YTVProfileManager.getInstance().getActiveUserId())

        // The audience state comes from the active profile's type and is null when there is no
        // profile or profile type.
        val contentHistoryItems = YTVAppSharedPrefsManager.getInstance()
            .getHistoryItems(YTVProfileManager.getInstance().getActiveUserProfile()?.userProfileSettings?.profileType?.let {
                profileTypeToAudienceState(
                    it
                ) })
            ?.filter { it.type == "content" }

        if (!isAlreadyMigratedContent && contentHistoryItems?.isNotEmpty() == true) {
            contentHistoryItems?.forEach {
                Log.i(TAG, "migrateLocalContentSearchHistory: ${it.name}")
                // Every migrated item is sent with source "vod", and no reload follows.
                addToSearchHistoryRemote("vod", it.id, false)
            }
        }

       // The profile is marked as migrated even when nothing was sent, so the migration branch
       // does not run for this user again.
       YTVAppSharedPrefsManager.getInstance()
           .addProfileToSearchHistoryContentMigration(YTVProfileManager.getInstance().getActiveUserId())
    }
}
