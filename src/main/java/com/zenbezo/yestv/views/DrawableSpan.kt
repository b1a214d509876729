/*
 * Draws a span's text on top of a drawable background. getSize reserves only the measured width of
 * the text. draw stretches the drawable past that box by the drawable's own padding on each side,
 * so the background can reach beyond the reserved space.
 */
package com.zenbezo.yestv.views

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

class DrawableSpan(private val drawable: Drawable) : ReplacementSpan() {
    /**
     * The padding is read once, at construction, so later changes to the drawable's padding are
     * not picked up.
     */
    private val padding = Rect().apply {
        drawable.getPadding(this)
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // The box runs from the line's top to its bottom and is as wide as the measured text from
        // x.
        val textRect = RectF(x, top.toFloat(), x + measureText(paint, text, start, end), bottom.toFloat())
        drawable.setBounds(
            textRect.left.toInt() - padding.left,
            textRect.top.toInt() - padding.top,
            textRect.right.toInt() + padding.right,
            textRect.bottom.toInt() + padding.bottom
        )
        // The drawable is drawn first, so the text shows on top of it.
        drawable.draw(canvas)
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // The width is rounded, e.g. 42.6 becomes 43; fm is left untouched, so the line keeps the
        // text's own height.
        return Math.round(measureText(paint, text, start, end))
    }

    private fun measureText(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int
    ): Float {
        return paint.measureText(text, start, end)
    }
}
