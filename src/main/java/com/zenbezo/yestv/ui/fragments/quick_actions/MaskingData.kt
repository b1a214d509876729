/*
 * Describes a rectangle to cut out of an overlay: a position, an unscaled size and fixed scale
 * factors, plus optional paddings and a corner radius. It is Serializable, so instances can be
 * passed where serialization is required. Offsets and size stay mutable after construction, for
 * example when subtractPadding shifts the rectangle into a view's content area. Paddings and the
 * radius only accept values above a threshold, so a rejected value keeps whatever was stored
 * before.
 */
package com.zenbezo.yestv.ui.fragments.quick_actions

import android.view.View
import java.io.Serializable

/**
 * The scale factors default to 0, so an instance built without them has a scaled width and height
 * of zero.
 */
class MaskingData(
    private var offsetX: Float = 0f,
    private var offsetY: Float = 0f,
    private var width: Float = 0f,
    private var height: Float = 0f,
    private val scaleX: Float = 0f,
    private val scaleY: Float = 0f
) : Serializable {
    /** From on-screen pixel coordinates and sizes. */
    constructor(offsetX: Int, offsetY: Int, width: Int, height: Int, scaleX: Float, scaleY: Float) :
        this(offsetX.toFloat(), offsetY.toFloat(), width.toFloat(), height.toFloat(), scaleX, scaleY)

    fun getOffsetX(): Float {
        return offsetX
    }

    fun setOffsetX(offsetX: Float) {
        this.offsetX = offsetX
    }

    fun getOffsetY(): Float {
        return offsetY
    }

    fun setOffsetY(offsetY: Float) {
        this.offsetY = offsetY
    }

    fun getWidth(): Float {
        return width
    }

    fun setWidth(width: Float) {
        this.width = width
    }

    fun getHeight(): Float {
        return height
    }

    fun setHeight(height: Float) {
        this.height = height
    }

    fun getScaleX(): Float {
        return scaleX
    }

    fun getScaleY(): Float {
        return scaleY
    }

    private var topPadding: Float? = null
    private var bottomPadding: Float? = null
    private var leftPadding: Float? = null
    private var rightPadding: Float? = null
    /**
     * The default of 1 counts as "no radius" for hasCornerRadius.
     */
    internal var cornerRadius: Float = 1f

    /**
     * The scaled size multiplies the stored size by its factor; for example, width 200 with scaleX
     * 1.5 gives 300.
     */
    fun getScaledWidth(): Float = width * scaleX
    fun getScaledHeight(): Float = height * scaleY

    /**
     * Each non-null positive value replaces the stored one. Null, zero or a negative value leaves
     * the earlier value, so this method cannot clear a padding once it is set.
     */
    fun setPaddings(
        topPadding: Float? = null,
        bottomPadding: Float? = null,
        leftPadding: Float? = null,
        rightPadding: Float? = null
    ) {
        if (topPadding != null && topPadding > 0) {
            this.topPadding = topPadding
        }
        if (bottomPadding != null && bottomPadding > 0) {
            this.bottomPadding = bottomPadding
        }
        if (leftPadding != null && leftPadding > 0) {
            this.leftPadding = leftPadding
        }
        if (rightPadding != null && rightPadding > 0) {
            this.rightPadding = rightPadding
        }
    }

    fun setCornerRadius(radius: Float?) {
        // Values of 1 or less are ignored, which matches the threshold in hasCornerRadius; for
        // example, 0.5 leaves the radius at 1.
        if (radius != null && radius > 1) {
            this@MaskingData.cornerRadius = radius
        }
    }

    fun getCornerRadius(): Float = cornerRadius

    fun getTopPadding(): Float? = topPadding

    fun getBottomPadding(): Float? = bottomPadding

    fun getLeftPadding(): Float? = leftPadding

    fun getRightPadding(): Float? = rightPadding

    /**
     * Moves the rectangle into the view's content area. For example, offsetX 10, width 100,
     * paddingStart 8 and paddingEnd 4 give offsetX 18 and width 88. A null view changes nothing.
     */
    fun subtractPadding(view: View?) {
        if(view == null) return
        offsetX += view.paddingStart
        offsetY += view.paddingTop
        width = width - view.paddingStart - view.paddingEnd
        height = height - view.paddingTop - view.paddingBottom
    }

    fun hasCornerRadius(): Boolean {
        return cornerRadius > 1
    }
}
