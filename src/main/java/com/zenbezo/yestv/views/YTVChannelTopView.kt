/*
 * Shows a channel header: the channel number, the title and time range of the channel's current
 * scheduled item, a progress bar for how far that item has run, and a running clock.
 * setChannelTopViewData fills everything from a channel. updateChannelTopViewData later refreshes
 * only the item text and progress, and only if the shown number still matches.
 * setChannelTopViewVisibility either shows the view at once or fades it out. The fade-to-top
 * animator is kept so that a later Visible call can cancel it before its end callback hides
 * parentView.
 */
package com.zenbezo.yestv.views

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zenbezo.yestv.R
import com.zenbezo.yestv.databinding.YtvChannelTopViewBinding
import com.zenbezo.yestv.managers.FontType
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.extensions.fadeOut
import com.zenbezo.yestv.utils.extensions.fadeOutToTop
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

class YTVChannelTopView : LinearLayout {
    private var animatorSet: AnimatorSet? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private lateinit var mBinding: YtvChannelTopViewBinding

    private fun initView() {
        // Inflation attaches the layout to this view and must come first, because initClockView
        // reads mBinding.
        mBinding = YtvChannelTopViewBinding.inflate(LayoutInflater.from(context), this, true)
        initClockView()
    }

    fun setChannelTopViewData(channel: YTVChannel?) {
        mBinding.tvChannelNumber.text = channel?.logicalNumber
        initTexts(channel?.currentEpgScheduledItem)
        initProgress(channel?.currentEpgScheduledItem)
    }

    fun updateChannelTopViewData(channel: YTVChannel) {
        // post defers the check and refresh to the view's UI-thread queue, so they run after any
        // pending layout work on that thread.
        post {
            // Only refresh if the view still shows the same channel
            if (mBinding.tvChannelNumber.text == channel.logicalNumber) {
                initTexts(channel.currentEpgScheduledItem)
                initProgress(channel.currentEpgScheduledItem)
            }
        }
    }

    private fun initClockView() {
        mBinding.clockViewId.apply {
            setClockTextAppearance(R.style.remoteTopViewClock)
            setClockFont(FontType.Regular)
            startClock()
        }
    }

    private fun initTexts(currentScheduledItem: YTVScheduledItem?) {
        currentScheduledItem?.apply {
            mBinding.tvContentName.text = title
            mBinding.tvContentDuration.text = TimeUtils.getTimeRange(startDate, endDate)
        } ?: run {
            mBinding.tvContentName.text = null
            mBinding.tvContentDuration.text = null
        }
    }

    private fun initProgress(currentScheduledItem: YTVScheduledItem?) {
        currentScheduledItem?.apply {
            ((System.currentTimeMillis()
                .toFloat() - startDate) / duration * 100).toInt().also {
                mBinding.itemProgressBarId.setProgress(it)
            }
            mBinding.itemProgressBarId.visibility = View.VISIBLE
        } ?: run {
            // With no current item the bar is GONE, so it takes no space in the layout.
            mBinding.itemProgressBarId.visibility = View.GONE
        }
    }

    fun setChannelTopViewVisibility(visibilityChange: TopViewVisibilityChange) {
        when (visibilityChange) {
            TopViewVisibilityChange.Visible -> {
                animatorSet?.cancel()
                mBinding.clockViewId.visibility = View.VISIBLE
                mBinding.parentView.visibility = View.VISIBLE
                // Alpha returns to 1 so that a view left transparent by an earlier fade is fully
                // shown again.
                alpha = 1f
            }
            TopViewVisibilityChange.GoneOutOfTop ->
                animatorSet = fadeOutToTop(500L, 0f, -20f) {
                    mBinding.parentView.visibility = View.GONE
                }

            // This fade is not stored in animatorSet, so a later Visible call cannot cancel it.
            TopViewVisibilityChange.Gone ->
                fadeOut(200L)
            else -> {}
        }
    }
}
