/*
 * Subtitle variants that pair a title with a color resource. Each data-class subtype overrides
 * both properties and supplies a default color, so callers can read them through the base type.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import androidx.annotation.ColorRes
import com.zenbezo.yestv.R

sealed class SubTitleTypes(private val baseTitle : String, @ColorRes private val baseColor : Int) {
    open val title : String
        get() = baseTitle

    open val color : Int
        @ColorRes get() = baseColor

    /**
     * The color defaults to a sky-blue resource unless a caller passes one.
     */
    data class Blue(override val title: String, @ColorRes
    override val color: Int = R.color.blue_medium_sky_blue
    ) : SubTitleTypes(title, color)

    data class White(override val title : String, @ColorRes
    override val color: Int = R.color.white
    ) : SubTitleTypes(title, color)
}
