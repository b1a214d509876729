/*
 * Image view whose background is one of a fixed set of overlay drawables, chosen by the
 * overlay_type XML attribute at construction or later through setOverlayType. Both paths end in
 * setBackgroundFromId, which sets the resource and redraws.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zenbezo.yestv.R

class YTVOverlayImageView : AppCompatImageView {

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {

        // In the layout editor no attributes are read and no background is set.
        if (this.isInEditMode) { // IDE design runtime
            return
        }

        attrs?.let {

            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.YTVOverlayImageView)

            try {

                // A missing attribute defaults to 0, the first entry, TRANSPARENT.
                val overlayTypeIndex =
                    typedArray.getInt(R.styleable.YTVOverlayImageView_overlay_type, 0)
                // The attribute value is used as an enum ordinal, so reordering YTVOverlayType
                // changes which drawable each value selects; an out-of-range value throws and is
                // swallowed below, leaving the background unchanged.
                val overlayType =
                    YTVOverlayType.values()[overlayTypeIndex]
                setBackgroundFromId(overlayType.imageId)

            } catch (e: Exception) {

            } finally {
                // Recycled in finally so the typed array is released even when the lookup fails.
                typedArray.recycle()
            }

        }


    }

    fun setOverlayType(overlayType: YTVOverlayType) {
        setBackgroundFromId(overlayType.imageId)
    }

    private fun setBackgroundFromId(drawableId: Int) {
        setBackgroundResource(drawableId)
        invalidate()
    }


    enum class YTVOverlayType(val imageId: Int) {
        TRANSPARENT(R.drawable.overlay_transparent_background),
        QUICK_ACTION_OVERLAY(R.drawable.overlay_black_40_background),
        PANEL_FUTURE_OVERLAY(R.drawable.overlay_black_50_background),
        PANEL_KIDS_FUTURE_OVERLAY(R.drawable.overlay_white_60_background),
        MAIN_SWIMLANE_PLAYER_OVERLAY(R.drawable.overlay_black_95_background),
        Main_SWIMLANE_PLAYER_TWEENS_OVERLAY(R.drawable.overlay_white_95_background),
        PLAYER_OVERLAY(R.drawable.overlay_black_30_background)
    }


}
