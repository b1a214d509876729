/*
 * Shows a one-time hint bubble placed below an anchor view and records in shared preferences
 * whether and when hints should be shown. setBubble hides the bubble and waits for three layout
 * passes in turn: one for its own width, one for the text view after the new text is set, and one
 * for the anchor. It then positions the bubble and fades it in. The companion methods keep one
 * stored value per key: -1 means never shown, a timestamp means the first showing, and DO_NOT_SHOW
 * turns the hint off for good.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.utils.extensions.dpToPx
import com.zenbezo.yestv.views.YTVTextView.YTVTextViewTypeface
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager
import java.util.Calendar
import java.util.concurrent.TimeUnit

class HintBubbleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val textView: YTVTextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_hint_bubble, this, true)
        textView = findViewById(R.id.text)
        // The view's own direction is fixed to LTR, and only the background drawable follows the
        // profile language.
        layoutDirection = LAYOUT_DIRECTION_LTR
        textView.setBackgroundResource(if (ProfileLanguageManager.getInstance().currentProfileLanguage.isLayoutDirectionLtr) {
            R.drawable.hint_bubble_ltr
        } else {
            R.drawable.hint_bubble_rtl
        })
    }

    fun setBubble(
        bubbleText: String,
        bubbleTextSizeSp: Float,
        bubbleTextFontType: YTVTextViewTypeface,
        anchorView: View,
        spacingTopFromAnchorView: Float = 12f
    ) {
        // The bubble stays transparent until it has been positioned, so it never appears at its
        // old place.
        alpha = 0f
        post {
            // The width is captured before the text changes. The placement formula uses it as a
            // reference size.
            val originalWidth = width
            setBubbleText(bubbleText, bubbleTextSizeSp, bubbleTextFontType)
            textView.post {
                setBubbleLocation(anchorView, spacingTopFromAnchorView, originalWidth) {
                    animate().alpha(1f)
                }
            }
        }
    }

    private fun setBubbleText(
        bubbleText: String, 
        bubbleTextSizeSp: Float, 
        bubbleTextFontType: YTVTextViewTypeface
    ) {
        textView.text = bubbleText
        // This setter interprets the value in sp.
        textView.textSize = bubbleTextSizeSp
        textView.setFont(bubbleTextFontType)
    }

    private fun setBubbleLocation(
        anchorView: View,
        spacingTopFromAnchorView: Float,
        originalWidth: Int,
        onLocationSet: () -> Unit
    ) {
        anchorView.post {
            val location = IntArray(2)
            anchorView.getLocationOnScreen(location)
            // The top edge sits the given number of dp below the anchor's bottom edge.
            y = (location[1] + anchorView.height + context.dpToPx(spacingTopFromAnchorView)).toFloat()
            // The anchor's horizontal center is shifted left by a fraction of originalWidth. In
            // LTR, with originalWidth 550 the shift is 74/550 × 550 = 74 px. In RTL the fraction
            // also depends on how much the width changed after the new text was set.
            x = location[0] + anchorView.width / 2f - 
                    (if (ProfileLanguageManager.getInstance().currentProfileLanguage.isLayoutDirectionLtr) 74f else width + 476f - originalWidth) / 550f * originalWidth
            onLocationSet()
        }
    }

    companion object ShowHintBubbleUtils {
        private const val DO_NOT_SHOW = -2L
        /**
         * Returns true when the number of whole days since the stored day matches one of
         * againAfterXDays. For example, a bubble first shown yesterday with arguments (1, 3) gives
         * days = 1 and so returns true.
         */
        fun shouldShowForDay(prefsKey: String, vararg againAfterXDays: Int): Boolean {
            val lastDisplayedBubble = YTVSharedPrefsManager.getInstance().getLong(prefsKey)
            if (lastDisplayedBubble == DO_NOT_SHOW) {
                return false
            }
            if (lastDisplayedBubble == -1L) {
                return true
            }
            val lastShownDay: Calendar = Calendar.getInstance()
            lastShownDay.timeInMillis = lastDisplayedBubble
            // Both calendars are truncated to local midnight so that the count is in calendar
            // days, not in elapsed 24-hour spans.
            lastShownDay[Calendar.HOUR_OF_DAY] = 0
            lastShownDay[Calendar.MINUTE] = 0
            lastShownDay[Calendar.SECOND] = 0
            lastShownDay[Calendar.MILLISECOND] = 0

            val today: Calendar = Calendar.getInstance()
            today[Calendar.HOUR_OF_DAY] = 0
            today[Calendar.MINUTE] = 0
            today[Calendar.SECOND] = 0
            today[Calendar.MILLISECOND] = 0
            val days =
                TimeUnit.DAYS.convert(
                    (today.timeInMillis + today[Calendar.ZONE_OFFSET] + today[Calendar.DST_OFFSET]) -
                            (lastShownDay.timeInMillis + lastShownDay[Calendar.ZONE_OFFSET] + lastShownDay[Calendar.DST_OFFSET]),
                    TimeUnit.MILLISECONDS
                )
                    .toInt()
            return againAfterXDays.contains(days)
        }

        fun setShown(prefsKey: String) {
            // The first call stores the current time, and any later call marks the hint as
            // permanently hidden.
            if (YTVSharedPrefsManager.getInstance().getLong(prefsKey) == -1L) {
                YTVSharedPrefsManager.getInstance().putLong(prefsKey, System.currentTimeMillis())
            } else {
                YTVSharedPrefsManager.getInstance().putLong(prefsKey, DO_NOT_SHOW)
            }
        }

        fun setDoNotShow(prefsKey: String) {
            YTVSharedPrefsManager.getInstance().putLong(prefsKey, DO_NOT_SHOW)
        }
    }
}
