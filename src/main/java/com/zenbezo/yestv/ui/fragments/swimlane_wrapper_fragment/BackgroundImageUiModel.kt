/*
 * Models the ways a background can be drawn: a blurred image from a url, a plain image from a url,
 * a drawable resource, or a color resource. Each case carries a Size. Only Regular lets the caller
 * turn animation on; the other cases pass false to the base class.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import androidx.annotation.ColorRes
import com.zenbezo.yestv.R

/**
 * Resembles the background image given the data.
 */
sealed class BackgroundImageUiModel(open val size: Size, open val isAnimationEnabled: Boolean) {
    /**
     * Each size pairs a vertical and a horizontal guideline percent. EightyPercent sets them to
     * 0.2 and 0.8, and OneHundredPercent sets them to 0 and 1.
     */
    enum class Size(val verticalGuideLinePercent: Float, val horizontalGuideLinePercent: Float) {
        EightyPercent(0.2f, 0.8f),
        OneHundredPercent(0f, 1f)
    }

    /**
     * Blur the background image with the radius and inSampling [sampling].
     */
    data class Blur(
        val url: String,
        val radius: Int = 10,
        val sampling: Int = 10,
        override val size: Size = Size.EightyPercent
    ) : BackgroundImageUiModel(size, false)

    /**
     * Sets the regular background image.
     */
    data class Regular(
        val url: String,
        override val size: Size = Size.EightyPercent,
        override val isAnimationEnabled: Boolean,
        val defaultImageId : Int? = null
    ) : BackgroundImageUiModel(size, isAnimationEnabled)

    /**
     * Shows a drawable resource by its id, with animation always off.
     */
    data class RegularDrawable(
        val imageDrawableId: Int,
        override val size: Size = Size.EightyPercent
    ) : BackgroundImageUiModel(size, false)

    /**
     * Sets the background image as a color.
     */
    data class Color(
        @ColorRes val color: Int = R.color.black,
        override val size: Size = Size.EightyPercent
    ) : BackgroundImageUiModel(size, false)

    /**
     * Returns the url for Blur and Regular. RegularDrawable and Color have no url, so they fall to
     * the else branch and yield null.
     */
    fun getImageUrl(): String? {
        return when (this) {
            is Blur -> {
                this.url
            }

            is Regular -> {
                this.url
            }

            else -> {
                null
            }
        }
    }
}
