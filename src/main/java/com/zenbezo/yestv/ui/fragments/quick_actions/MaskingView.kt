/*
 * A FrameLayout that paints a dark overlay across its whole area and clears a rounded-rectangle
 * hole described by MaskingData. setMaskingData stores the data and requests a redraw.
 * resetMaskingData empties the hole path and the data, which leaves the overlay solid. The overlay
 * and the hole are drawn inside a saved layer, so the CLEAR mode erases only the overlay pixels in
 * that layer.
 */
package com.zenbezo.yestv.ui.fragments.quick_actions

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zenbezo.yestv.R

class MaskingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.black_80)
    }

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val holePath = Path()

    private var maskingData: MaskingData? = null

    init {
        // FrameLayout skips onDraw by default; without this call, neither the overlay nor the hole
        // would be drawn.
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    fun setMaskingData(data: MaskingData) {
        maskingData = data
        invalidate()
    }

    fun resetMaskingData() {
        holePath.reset()
        maskingData = null
        invalidate()
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stored paddings are used directly as layer bounds, with right and bottom treated as
        // coordinates. With no data, the layer covers 0, 0, width, height.
        val left = maskingData?.getLeftPadding() ?: 0f
        val top = maskingData?.getTopPadding() ?: 0f
        val right = maskingData?.getRightPadding() ?: width.toFloat()
        val bottom = maskingData?.getBottomPadding() ?: height.toFloat()

        // The separate layer confines the CLEAR mode to pixels drawn after this call.
        val saveCount = canvas.saveLayer(
            left, top,
            right, bottom,
            overlayPaint
        )

        canvas.drawRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            overlayPaint
        )

        // Without data, holePath stays empty after a reset or if never filled, so drawPath clears
        // nothing.
        maskingData?.let { maskingData ->
            with(maskingData) {
                val holeRect = RectF(
                    getOffsetX(),
                    getOffsetY(),
                    getOffsetX() + getScaledWidth(),
                    getOffsetY() + getScaledHeight()
                )
                holePath.reset()
                // With the default radius of 1, the corners are almost square.
                holePath.addRoundRect(holeRect, getCornerRadius(), getCornerRadius(), Path.Direction.CW)
            }
        }

        // The CLEAR mode makes the path's pixels transparent inside the layer, opening the hole in
        // the overlay.
        canvas.drawPath(holePath, maskPaint)

        canvas.restoreToCount(saveCount)
    }

    // The overlay color is fixed; this call has no effect.
    fun setOverlayColor(color: Int) {}

}
