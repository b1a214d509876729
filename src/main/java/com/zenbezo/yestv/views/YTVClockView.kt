/*
 * Shows the current time as HH:mm, refreshed on each system ACTION_TIME_TICK broadcast, which
 * arrives once a minute. The tick receiver is registered on the application context and follows
 * the view's lifecycle. It starts on attach and when the aggregated visibility becomes true, and
 * it stops on detach and when the view is hidden. startClock always unregisters any existing
 * receiver first, so repeated starts keep at most one registration. The style, font and colour
 * setters act on the inner text view found after clock_view is inflated.
 */
package com.zenbezo.yestv.views

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.FontType
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import java.text.SimpleDateFormat

class YTVClockView : RelativeLayout {
    /**
     * Null when the inflated layout lacks the id; the clock setters then do nothing.
     */
    private var mClockTxt: YTVTextView? = null
    private var tickReceiver: BroadcastReceiver? = null

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        View.inflate(getContext(), R.layout.clock_view, this)
        mClockTxt = findViewById(R.id.txt_info_bar_title_view_clock) as YTVTextView?
    }

    fun setClockTxt(currentTime: Long) {
        if (mClockTxt == null) {
            return
        }
        mClockTxt?.apply {
            text = getFormattedClockTime(currentTime)
        }
    }

    fun setClockTxtColor(colorId: Int) {
        // Takes a resolved colour value, not a resource id; changeTextColor does the resolving.
        mClockTxt?.setTextColor(colorId)
    }

    private fun getFormattedClockTime(currentTime: Long): String {
        // One formatter shared by every instance, using the default locale and time zone; format
        // accepts the Long as epoch milliseconds.
        return DATE_FORMAT.format(currentTime)
    }

    fun startClock() {
        // Stopping first prevents a second receiver from being registered when start is called
        // again from attach, visibility or a caller.
        stopClock()
        // The time is shown at once because the next tick can be up to a minute away.
        setClockTxt(System.currentTimeMillis())
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_TICK)
        }
        tickReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    Intent.ACTION_TIME_TICK -> {
                        setClockTxt(System.currentTimeMillis())
                    }
                }
            }
        }
        // If appContext is null, nothing is registered and the clock stays at the time set above.
        YTVApp.appContext?.registerReceiver(tickReceiver, filter)
    }

    fun stopClock() {
        // The guard avoids unregistering a receiver that was never registered, which would make
        // unregisterReceiver throw IllegalArgumentException.
        if (tickReceiver != null) {
            YTVApp.appContext?.unregisterReceiver(tickReceiver)
        }
        tickReceiver = null
    }

    fun changeTextColor(colorID: Int) {
        // Resolves a colour resource id through the app context, and returns unchanged if there is
        // no context.
        val tim = YTVApp.appContext?.getColor(colorID) ?: return
        mClockTxt?.setTextColor(tim)
    }

    fun setClockTextAppearance(style: Int?) {
        if (style == null) {
            return
        }
        mClockTxt?.apply {
            setTextAppearance(style)
        }
    }

    fun setClockFont(font: FontType) {
        mClockTxt?.apply {
            setTypeface(ProfileLanguageManager.getInstance().fontManager.getFontForType(font))
        }
    }

    /**
     * Sets up the top navigation bar: the text colour depends on whether the audience state is
     * kids.
     */
    fun initTopBarClockView() {
        startClock()
        setClockTextAppearance(R.style.topNavigationMenuClock)
        if (YTVContentManager.getInstance().audienceState == AudienceState.kids) {
            context?.getColor(R.color.grey_232323_opacity_50)?.let {
                setClockTxtColor(it)
            }
        } else {
            context?.getColor(R.color.white_65)?.let { setClockTxtColor(it) }
        }
        setClockFont(FontType.Regular)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startClock()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopClock()
    }

    /**
     * Ties the receiver to whether the view and all its ancestors are visible, so a hidden clock
     * stops listening for ticks.
     */
    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (isVisible) {
            startClock()
        } else {
            stopClock()
        }
    }

    companion object {
        /**
         * HH gives a 24-hour clock, e.g. 14:05 rather than 2:05.
         */
        private val DATE_FORMAT = SimpleDateFormat("HH:mm")
    }
}
