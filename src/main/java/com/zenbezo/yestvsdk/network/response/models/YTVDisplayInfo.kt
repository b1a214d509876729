/*
 * Parcelable set of display options for one item: whether to show a background video, background
 * image or side image, a label and its position, a "see all" title and position, a channel id and
 * refresh actions.
 */
package com.zenbezo.yestvsdk.network.response.models

import android.os.Parcelable
import com.zenbezo.yestvsdk.experience_manager.network.EMDisplayLabelEnum
import com.zenbezo.yestvsdk.experience_manager.network.SeeAllPositionEnum
import kotlinx.parcelize.Parcelize

@Parcelize
class YTVDisplayInfo(
    val seeAllPosition: SeeAllPositionEnum?,
    val backgroundVideo: Boolean = false,
    val displayBackgroundImage: Boolean = false,
    val displaySideImage: Boolean = false,
    val displayLabel: EMDisplayLabelEnum?,
    val displayLabelPosition: String = "",
    val seeAllTitle: String = "",
    val channelId: String = "",
    val refreshActions: List<String>?
) : Parcelable
