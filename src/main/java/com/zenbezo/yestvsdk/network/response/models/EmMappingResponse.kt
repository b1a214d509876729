/*
 * Holds a configuration response read by Gson, whose JSON keys are given by the SerializedName
 * annotations, and decides from its minute intervals whether data last refreshed at a given
 * timestamp is due for a refresh or a forced refresh. Both public checks return true when the
 * timestamp is null. They always consult the regular interval, and consult the personal interval
 * only when isPersonal is set. Elapsed time comes from System.currentTimeMillis, so timestamps
 * must be epoch milliseconds on the same clock.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

import java.util.HashMap

data class EmMappingResponse(
    @SerializedName("personal_tabs")
    val personalTabs: List<String>?,
    @SerializedName("personal_tabs_refresh_interval_in_minutes")
    val personalTabsRefreshIntervalInMinutes: Int?,
    @SerializedName("personal_tabs_force_refresh_interval_in_minutes")
    val personalTabsForceRefreshIntervalInMinutes: Int?,
    @SerializedName("regular_tabs_refresh_interval_in_minutes")
    val regularTabsRefreshIntervalInMinutes: Int?,
    @SerializedName("regular_tabs_force_refresh_interval_in_minutes")
    val regularTabsForceRefreshIntervalInMinutes: Int?,
    @SerializedName("screen_saver")
    val screenSaver: YTVScreenSaver?,
    @SerializedName("special_category_ids")
    val specialCategoryIds: SpecialCategories?,
    @SerializedName("player_recommendations")
    val eofRecommendations: PlayerEOFRecommendations?,
    @SerializedName("categories_with_empty_state")
    val categoriesWithEmptyState: HashMap<String, CategoryWithEmptyState>?,
    val onboarding: Onboarding?
) {

    /**
     * Because && binds tighter than ||, a personal caller is due if either interval has passed,
     * and a non-personal caller only if the regular one has; e.g. isPersonal false, regular
     * interval 30, last refresh 45 minutes ago gives true.
     */
    fun shouldRefreshOnExit(lastRefreshTime: Long?, isPersonal: Boolean) =
        lastRefreshTime?.let {
            isPersonal && shouldRefreshPersonal(lastRefreshTime) || shouldRefreshRegular(lastRefreshTime)
        } ?: true

    fun shouldForceRefresh(lastRefreshTime: Long?, isPersonal: Boolean): Boolean =
        lastRefreshTime?.let {
            // -1L returns true before any interval is looked at, whatever the configured values
            // are.
            if (lastRefreshTime == -1L) {
                true
            } else {
                isPersonal && shouldForceRefreshPersonal(lastRefreshTime) || shouldForceRefreshRegular(lastRefreshTime)
            }
        } ?: true

    /**
     * A missing interval gives false rather than true. The minutes are multiplied as Long, so
     * interval 5 means 300000 ms, and a refresh 4 minutes ago (240000 ms) is not yet due.
     */
    private fun shouldForceRefreshPersonal(lastRefreshTime: Long): Boolean {
        return personalTabsForceRefreshIntervalInMinutes?.let {
            System.currentTimeMillis() - lastRefreshTime >= it * 60000L
        } ?: false
    }

    private fun shouldForceRefreshRegular(lastRefreshTime: Long): Boolean {
        return regularTabsForceRefreshIntervalInMinutes?.let {
            System.currentTimeMillis() - lastRefreshTime >= it * 60000L
        } ?: false
    }

    private fun shouldRefreshPersonal(lastRefreshTime: Long): Boolean {
        return personalTabsRefreshIntervalInMinutes?.let {
            System.currentTimeMillis() - lastRefreshTime >= it * 60000L
        } ?: false
    }

    private fun shouldRefreshRegular(lastRefreshTime: Long): Boolean {
        return regularTabsRefreshIntervalInMinutes?.let {
            System.currentTimeMillis() - lastRefreshTime >= it * 60000L
        } ?: false
    }
}
