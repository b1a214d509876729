package com.zenbezo.yestv.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

/**
 * This span stands in for its text range and centres the drawable on the text's vertical middle.
 * Bounds must be set on the drawable beforehand, or only the padding width is reserved.
 */
class CustomImageSpan(
    private val drawable: Drawable,
    private val leftPadding: Int = 0,
    private val rightPadding: Int = 0
) : ReplacementSpan() {

    // Get the total width of the icon + any additional padding
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val rect = drawable.bounds
        val iconWidth = rect.width()

        // Get the height of the icon
        val iconHeight = rect.height()
        val totalWidth = iconWidth + leftPadding + rightPadding

        // Adjust the FontMetricsInt to ensure the icon affects the line height
        if (fm != null) {
            val fontMetrics = paint.fontMetricsInt
            // Ascent is negative, so (ascent + descent) / 2 is the text's middle. For example,
            // ascent -40, descent 10 and an icon 24 high give a middle of -15, a top of -27 and a
            // descent of -3.
            val iconTop = (fontMetrics.ascent + fontMetrics.descent) / 2 - iconHeight / 2
            fm.ascent = iconTop
            fm.descent = iconHeight + iconTop
            fm.top = iconTop
            fm.bottom = fm.descent
        }

        // Return the total width required for the icon + padding
        return totalWidth
    }

    // Draw the drawable (icon) on the canvas
    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val fontMetrics = paint.fontMetricsInt

        // Adjust the vertical alignment: center the icon vertically with the text
        val drawableHeight = drawable.bounds.height()
        // y is the baseline, so this is the same offset as in getSize. The drawing therefore lands
        // in the space that getSize reserved.
        val adjustedTop = y + (fontMetrics.ascent + fontMetrics.descent) / 2 - drawableHeight / 2

        val transX = x + leftPadding
        val transY = adjustedTop.toFloat()

        // Save the current canvas state
        val saveCount = canvas.save()
        // restoreToCount in finally undoes the translate even if draw throws, so later drawing is
        // not shifted.
        try {
            // Move the canvas to the desired position
            canvas.translate(transX, transY)

            // Draw the drawable at the new position
            drawable.draw(canvas)
        } finally {
            // Restore the canvas to its original state
            canvas.restoreToCount(saveCount)
        }
    }
}
