/*
 * When a focus animation starts, asks a RowRecyclerView parent to focus its item, then switches
 * the wrapper view model to preview or full screen; a pause repeats only the focus request.
 */
package com.zenbezo.yestv.ui.fragments.swimlane

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewParent
import com.zenbezo.yestv.models.BottomButtons
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.RowRecyclerView

class FocusAnimatorListener(
    private val parent: ViewParent?,
    private val shouldShowPreview: Boolean,
    private val view: View,
    private val fragment: SwimlaneFragment
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        (parent as? RowRecyclerView)?.requestFocusToItem()

        if (!shouldShowPreview) {
            // Go full screen unless the row holds bottom buttons
            if ((view as? HorizontalRecyclerRowView)?.swimlane?.shows?.firstOrNull() !is BottomButtons) {
                fragment.wrapperViewModel.animateTransitionToFullScreen()
            }
        } else {
            fragment.wrapperViewModel.animateTransitionToPreview()
        }
    }

    override fun onAnimationPause(animation: Animator) {
        (parent as? RowRecyclerView)?.requestFocusToItem()
    }
}
