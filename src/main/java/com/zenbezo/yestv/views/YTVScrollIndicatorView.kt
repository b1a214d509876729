/*
 * Draws a scroll thumb that slides inside a track and briefly appears when the row focus changes.
 * setInsideViewSize must run once the track has a laid-out height, sizing the thumb as one row's
 * share of it. showScrollIndicatorView then moves the thumb to the row, fades the track in and
 * schedules a fade-out on the shared application handler.
 */
package com.zenbezo.yestv.views

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp

class YTVScrollIndicatorView : ConstraintLayout {

    var warpView: ConstraintLayout? = null
    var insideView: View? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    fun init() {
        inflate(YTVApp.appContext, R.layout.scroll_indicator_view, this)

        warpView = findViewById(R.id.scrollBarConstraintLayoutId)
        insideView = findViewById(R.id.scrollBarInsideViewId)
    }

    fun setInsideViewSize(rowsSize: Int) {
        if (rowsSize > 0) {
            // Example: a 600 px track with 4 rows gives a 150 px thumb; before layout the height
            // is 0, so the thumb gets height 0.
            var insideViewHeight = warpView?.height?.div(rowsSize) ?: 0
            insideView?.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                insideViewHeight
            )
        }
    }

    private fun scroll(value: Float) {
        var toScroll = value

        var insideViewOffset: Float = insideView?.height?.toFloat() ?: 0f;

        // Keep the indicator inside the view's bounds
        if (toScroll + insideViewOffset > this.height) {
            toScroll = this.height - insideViewOffset
        }

        ObjectAnimator.ofFloat(insideView, "translationY", toScroll).apply {
            duration = 300
            start()
        }
    }

    public fun showScrollIndicatorView(rowIndex: Int) {
        scroll((insideView?.height?.times(rowIndex)?.toFloat() ?: 0f))
        warpView?.animate()?.alpha(1f)?.setDuration(300)
        // A null token removes every pending callback and message on that handler, including ones
        // posted by other code, so only the latest fade-out remains.
        YTVApp.mainHandler?.removeCallbacksAndMessages(null)

        // Fade the indicator out again after a short delay
        YTVApp.mainHandler?.postDelayed({
            // Checks this view's own alpha, not the track's, before fading the track out.
            if (alpha == 1f) {
                warpView?.animate()?.alpha(0f)?.setDuration(300)
            }
        }, 750)


    }


}
