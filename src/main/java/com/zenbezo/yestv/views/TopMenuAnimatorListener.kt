/*
 * Reacts to a TopMenuView title animation. On start it cancels any pending focus notification. On
 * end it clears the shared animator set and recolors the animated text view for the current menu
 * state. If that view is still current, it then schedules a delayed focus-change callback. It
 * shares focusNotifierJob, currentView and the animations holder with TopMenuView, so starting
 * another animation with this listener cancels the notice the previous one scheduled.
 */
package com.zenbezo.yestv.views

import android.animation.Animator
import android.graphics.Color
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TopMenuAnimatorListener(
    private val topMenuView: TopMenuView,
    private val animations: TopMenuView.TopMenuAnimations,
    private val view: View,
    private val focusedCategoryIndex: Int?,
    private val focused: Boolean // Selects the focused or unfocused title color.
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        topMenuView.run {
            focusNotifierJob?.cancel()
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        // Cleared on both end and cancel, so the holder keeps no finished animator set.
        animations.animatorSet = null
        (view as? YTVTextView)?.run textView@{
            topMenuView.run {
                setTextColor(state.getTitleCategoryColor(focused, context, audienceState) ?: Color.BLACK)
                // Only the view that is still current gets the font from getFont(true); other
                // views keep the typeface they have.
                if(this@textView == currentView)
                {
                    typeface = getFont(true)
                }
            }
        }
        // The notice is skipped when focus has already moved to another view or when there is no
        // category index.
        if (view == topMenuView.currentView && focusedCategoryIndex != null) {
            topMenuView.run {
                focusNotifierJob = CoroutineScope(Dispatchers.Main).launch {
                    // The longer delay applies only while a long-click job is still active; a null
                    // or finished job gives the normal delay.
                    delay(
                        if (longClickJob == null || longClickJob?.isActive == false) {
                            normalClickDelay
                        } else {
                            longClickDelay
                        }
                    )
                    // The reported menu index is the category index plus 2, so focused category 0
                    // is sent as menu index 2.
                    communicator?.onCurrentFocusChanged(
                        TopMenuItemType.Category(
                            direction = direction,
                            menuIndex = focusedCategoryIndex + 2
                        )
                    )
                }.apply {
                    // Nulling the field on completion or cancellation lets later code see that no
                    // notice is pending.
                    invokeOnCompletion {
                        focusNotifierJob = null
                    }
                }
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        animations.animatorSet = null
    }

    override fun onAnimationRepeat(animation: Animator) {
        // Nothing to do.
    }
}
