/*
 * Every field defaults to null or false, so an instance carries only the labels, synopsis, scroll
 * position or background image it sets.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import com.zenbezo.yestv.models.ImageModel
import com.zenbezo.yestv.views.YTVSeparatorTextView

data class UpdateUiModel(
    val labels: List<YTVSeparatorTextView.YTVTags>? = null,
    val synopsis: String? = null,
    val previewContentInfoScrollYPosition: Int? = null, //yPos
    val updateBackgroundImage: ImageModel? = null,
    val showBackgroundImage: Boolean = false
) {}
