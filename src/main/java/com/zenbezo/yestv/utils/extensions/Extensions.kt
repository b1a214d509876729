package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.ListType
import com.zenbezo.yestv.experience_manager.managers.EMTabsLayoutManager
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.SeriesSingleContent
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.response.models.EmMappingResponse
import com.zenbezo.yestvsdk.network.response.models.ExternalAppChannel
import com.zenbezo.yestvsdk.network.response.models.ExternalAppContent
import com.zenbezo.yestvsdk.network.response.models.Shop
import com.zenbezo.yestvsdk.network.response.models.YTVContent

private var errorDialogFragment: ErrorDialogFragment? = null

/**
 * Converts both dimensions from pixels to dp by dividing by density, then subtracts the title
 * height, plus the top margin only when showTitle is set. For example, with density 2, an 80px
 * title and a 16px margin, 200 with a title gives 200 - (40 + 8) = 152. If there is no app
 * context, the value comes back unchanged.
 */
fun Int.getValueWithoutExtraSpaceInHorizontalRecyclerRowView(showTitle: Boolean): Int {
    var height = this
    YTVApp.appContext?.resources?.let { resources ->
        val titleDimen =
            (resources.getDimension(R.dimen.horizontal_rv_title_height).toInt() / resources.displayMetrics.density).toInt()
        val extraSpaceDimen =
            (resources.getDimension(R.dimen.horizontal_rv_margin_top).toInt() / resources.displayMetrics.density).toInt()
        height -= if (showTitle)
            titleDimen + extraSpaceDimen
        else
            titleDimen
    }
    return height
}

fun AudienceState.getMatchAudienceState(): SwimlaneConfigNameEnum.AudienceState =
    when (this) {
        AudienceState.kids -> SwimlaneConfigNameEnum.AudienceState.KIDS
        // tweens maps to TEENS.
        AudienceState.tweens -> SwimlaneConfigNameEnum.AudienceState.TEENS
        AudienceState.adults -> SwimlaneConfigNameEnum.AudienceState.ADULTS
    }

/**
 * Returns null for configs that have no shadow drawable.
 */
fun SwimlaneConfigNameEnum.getShadowResource(ytvContent: YTVContent? = null): Int? =
    when (this) {
        SwimlaneConfigNameEnum.HERO_2_3, SwimlaneConfigNameEnum.SWIMLANE_2_3 -> if (ytvContent?.contentType == YTVContentType.standalone)
            R.drawable.shadow_2_3_category
        else
            R.drawable.shadow_2_3_category

        SwimlaneConfigNameEnum.HERO_21_9 -> R.drawable.shadow_21_9

        SwimlaneConfigNameEnum.SWIMLANE_16_9 -> if (ytvContent != null)
            // Catchup content gets the broadcast-time shadow. Null content gets the plain one.
            if (ytvContent.isCatchup)
                R.drawable.shadow_16_9_broadcast_time
            else
                R.drawable.shadow_16_9
        else
            R.drawable.shadow_16_9

        SwimlaneConfigNameEnum.SWIMLANE_CIRCLES,
        SwimlaneConfigNameEnum.SMALL_CIRCLES,
        SwimlaneConfigNameEnum.HERO_CIRCLES -> R.drawable.shadow_circle

        else -> null
    }

/**
 * Case-insensitive match.
 */
fun String.isYesPlusTab(): Boolean = this.equals("yes+", true)

/**
 * Returns the first channel with this id, or null when none matches or no external applications
 * are configured.
 */
fun String.getExternalAppChannel(): ExternalAppChannel? =
    ConfigurationManager.getInstance().configResponse.externalApplications?.channels?.firstOrNull { it.id == this }

fun String.getExternalAppContent(): ExternalAppContent? =
    ConfigurationManager.getInstance().configResponse.externalApplications?.contents?.firstOrNull { it.id == this }

/**
 * Collects at most count indices of SeriesSingleContent items, starting at startIndex. A count of
 * zero or less never stops the loop early, so every match is returned. A negative startIndex is
 * caught, and the indices found so far are returned.
 */
private fun List<ContentTypes>.getAllNextSmallItems(startIndex: Int, count: Int): List<Int> {
    val contentTypes = mutableListOf<Int>()
    try {
        val size = this.size

        for (index in startIndex until size) {
            if (this[index] is SeriesSingleContent)
                contentTypes.add(index)

            if (contentTypes.size == count)
                break
        }
    } catch (e: IndexOutOfBoundsException) {
    }

    return contentTypes
}




fun Shop?.getExternalAssetLink(ytvContent: YTVContent?): String {
    val url = ytvContent?.externalLinks?.assetPage?.href

    val id: String = if (url != null) {
        url
    } else {
        // Order of precedence is the asset page href, then shopKey, then the first provider id,
        // and finally an empty string. The result is never null.
        this?.shopKey ?: ytvContent?.externalViewingOptions?.providers?.firstOrNull()?.providerId.orEmpty()
    }

    return id
}

/** Mark personal tabs to refresh */
fun EmMappingResponse.invalidatePersonalTabs() {
    this.personalTabs?.forEach {
        // A null entry marks that tab for refresh. When personalTabs is null, nothing changes.
        EMTabsLayoutManager.getInstance().refreshTabs[it] = null
    }
}

/**
 * Standalone with poster together with episodes/seasons/shows or standalone without poster
 * presents mix, only standalone with poster presents movie, otherwise series
 */
fun List<YTVContent>.getContentListType(): ListType {
    var anyPoster = false
    var anyStandaloneWithoutPoster = false

    this.forEach {
        if (it.contentType == YTVContentType.episode || it.contentType == YTVContentType.season || it.contentType == YTVContentType.show) {
            anyStandaloneWithoutPoster = true
        }

        if (it.contentType == YTVContentType.standalone) {
            val posterImage = MediaManager.getImageUrl(MediaManager.ImageType.PORTRAIT_CONTENT, it.media)
            if (posterImage != null) {
                anyPoster = true
            } else {
                anyStandaloneWithoutPoster = true
            }
        }
    }

    // Episodes, seasons and shows set the same flag as a standalone without a poster. An empty
    // list falls through to series.
    return if (anyPoster && anyStandaloneWithoutPoster) {
        ListType.mix
    } else if (anyPoster && !anyStandaloneWithoutPoster) {
        ListType.movie
    } else {
        ListType.series
    }
}
