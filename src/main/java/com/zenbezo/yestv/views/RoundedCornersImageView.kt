package com.zenbezo.yestv.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class RoundedCornersImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private var cornerRadius = 0f
    private val rectF = RectF()
    private val path = Path()

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidate() // Redraw the view to apply new corners
    }

    /**
     * The clip must be set before super.onDraw so the image is drawn only inside the rounded
     * shape.
     */
    override fun onDraw(canvas: Canvas) {
        // Set the rectangle to the bounds of the view
        rectF.set(0f, 0f, width.toFloat(), height.toFloat())

        // Reset the path and add the rounded rectangle to it
        path.reset()
        // The path is rebuilt on every draw from the current size and radius, so a resize or a new
        // radius takes effect on the next draw; a radius of 0 clips to the plain bounds.
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)

        // Clip the canvas to the path
        canvas.clipPath(path)

        // Call the superclass's onDraw method
        super.onDraw(canvas)
    }
}
