/*
 * Shows text on a TextView with the first case-insensitive match of a pattern replaced by a
 * drawable image span. If the pattern is missing or the drawable cannot be loaded, the plain text
 * is shown instead.
 */
package com.zenbezo.yestv.utils.extensions

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenbezo.yestv.utils.CustomImageSpan

fun TextView.setTextWithDrawableInPlaceOfPattern(txt: String, pattern:String, drawableRes: Int, width: Int? = null, height: Int? = null, offsetX: Int = 0, offsetY: Int = 0) {
    txt.indexOf(pattern, 0, ignoreCase = true)
        .takeIf { it >= 0 }
        ?.let { startPos ->
            val endPos = startPos + pattern.length
            ContextCompat.getDrawable(context, drawableRes)?.apply {
                // A null width or height falls back to the drawable's intrinsic size on that axis.
                setBounds(0, 0, width ?: intrinsicWidth, height ?: intrinsicHeight)
            }?.let { imgDrawable: Drawable ->
                val offsetImgSpan = CustomImageSpan(imgDrawable, leftPadding = -offsetX)
                val spannable = SpannableStringBuilder(txt).apply {
                    setSpan(offsetImgSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                // trim removes leading and trailing whitespace from the spanned text before it is
                // shown.
                text = spannable.trim()
            } ?: run {
                text = txt
            }
        } ?: run {
            text = txt
        }
}
