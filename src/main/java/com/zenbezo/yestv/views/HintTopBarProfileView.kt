/*
 * Shows a profile-change hint each time it is called. Two seconds later the view becomes visible
 * and plays a Lottie asset, and six seconds after that it fades out over 300 ms, hides itself and
 * calls setIsSwimlaneFirstEntrance on YTVProfileManager. If YTVApp.mainHandler is null, nothing is
 * scheduled.
 */
package com.zenbezo.yestv.views

import android.animation.Animator
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.managers.YTVProfileManager

class HintTopBarProfileView : LottieAnimationView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun startHintProfileAnimation() {
        YTVApp.mainHandler?.postDelayed({
            visibility = View.VISIBLE
            this.setAnimation("15_Profile change hint yes tvos.json")
            this.playAnimation()

            // Only onFinish does anything and ticks are ignored, so the hint stays on screen for
            // 6000 ms after playback starts.
            object : CountDownTimer(6000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    this@HintTopBarProfileView.animate().alpha(0.0f).setListener(object : Animator.AnimatorListener{
                        override fun onAnimationStart(animation: Animator) {
                        }

                        // Hiding the view and calling the profile manager happen only when the
                        // fade completes, not when it is cancelled.
                        override fun onAnimationEnd(animation: Animator) {
                            visibility = View.GONE
                            YTVProfileManager.getInstance().setIsSwimlaneFirstEntrance()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                    })?.duration = 300
                    // Stops Lottie playback as soon as the fade-out begins.
                    this@HintTopBarProfileView.cancelAnimation()
                }
            }.start()
        }, 2000)
    }
}
