package com.zenbezo.yestvsdk.network.response.models

import android.os.Parcelable
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum
import kotlinx.parcelize.Parcelize

/**
 * How a category is shown as a swimlane: its layout and how many items, rows and items per row.
 */
@Parcelize
data class ContentDisplayInfo(
        val swimlaneConfigName: SwimlaneConfigNameEnum? = null,
        val swimlaneContentCount: Long? = null,
        val swimlaneContentCountPerRow: Long? = null,
        val swimlaneContentRowCount: Int? = null,
        val replaceSeriesWithNextEpisode: Boolean? = null
) : Parcelable
