/*
 * Defines a Room entity in em_mapping_table holding settings keyed by version: personal tab names,
 * refresh intervals in hours and several string-valued sections.
 */
package com.zenbezo.yestv.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "em_mapping_table")
data class DBEmMapping(
    @PrimaryKey(autoGenerate = false)
    val version: Int?,
    val personalTabs: List<String>?,
    val personalTabsRefreshIntervalInHours: Int?,
    val personalTabsForceRefreshIntervalInHours: Int?,
    val regularTabsRefreshIntervalInHours: Int?,
    val regularTabsForceRefreshIntervalInHours: Int?,
    val screenSaver: String?,
    val specialCategoryIds: String?,
    val eofRecommendations: String?,
    val categoriesWithEmptyState: String?,
    val onboarding: String?
)
