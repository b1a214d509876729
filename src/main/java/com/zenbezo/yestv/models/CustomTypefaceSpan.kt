/*
 * Span giving text the typeface the language manager's font manager returns for one FontType.
 */
package com.zenbezo.yestv.models

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

import com.zenbezo.yestv.managers.FontType
import com.zenbezo.yestv.managers.ProfileLanguageManager

class CustomTypefaceSpan(private val type: FontType) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) {
        paint.typeface = ProfileLanguageManager.getInstance().fontManager.getFontForType(type)
    }

    /**
     * Measuring with the same typeface as drawing keeps layout widths matching drawn glyphs.
     */
    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = ProfileLanguageManager.getInstance().fontManager.getFontForType(type)
    }
}
