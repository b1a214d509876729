/*
 * Holds one container view, one gradient view and four ConstraintLayout guidelines so callers can
 * pass them as one value.
 */
package com.zenbezo.yestv.models

import android.view.View
import androidx.constraintlayout.widget.Guideline

data class PlayerPreviewAnimationsViews(
    val playerFragmentContainer: View,
    val backgroundGradient: View,
    val bottomHorizontalGuideLine: Guideline,
    val endVerticalGuideLine: Guideline,
    val startVerticalPlayerGuideLine: Guideline,
    val topHorizontalGuideLine: Guideline,
)
