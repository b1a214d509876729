package com.zenbezo.yestv.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.zenbezo.yestv.R
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.YTVContentManager

/**
 * Paints a background-colored mask over the area outside a rounded rectangle the size of the view.
 * When the audience state is null, nothing beyond the default View drawing happens.
 */
class RadiusView: View {
    private var mTransparentPaint: Paint? = null
    private var mSemiBlackPaint: Paint? = null
    private val mPath = Path()

    constructor(context: Context?) : super(context) {
        initPaints()
    }
    constructor(context: Context?, set: AttributeSet?) : super(context, set) {
        initPaints()
    }
    constructor(context: Context?, set: AttributeSet?, defStyleAttr: Int) : super(context, set, defStyleAttr) {
        initPaints()
    }

    private fun initPaints() {
        mTransparentPaint = Paint()
        mTransparentPaint?.color = Color.TRANSPARENT
        mTransparentPaint?.strokeWidth = 1.0f

        mSemiBlackPaint = Paint()
        mSemiBlackPaint?.color = Color.TRANSPARENT
        mSemiBlackPaint?.strokeWidth = 1.0f
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The path is reused across frames, so it is reset to keep shapes from earlier draws from
        // adding up.
        mPath.reset()
        // Corner radius depends on the current audience state
        val audienceStateSelection = YTVContentManager.getInstance().audienceState
        audienceStateSelection?.run {

            // Radii are raw pixels. Adults get 0, which leaves no corner area inside the view to
            // cover.
            val radius = when (this) {
                AudienceState.tweens -> {12f}
                AudienceState.kids -> {34f}
                AudienceState.adults -> {0f}
            }
            // With INVERSE_EVEN_ODD the path covers everything outside this rectangle, so the clip
            // limits drawColor to the four corner areas.
            val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            // Define corner radii (in pixels)
            val radii = floatArrayOf(
                radius, radius, radius, radius,
                radius, radius, radius, radius // Rounded on all corners
            )

            // Add a rounded rectangle to the path
            mPath.addRoundRect(rect, radii, Path.Direction.CW)

            // Set FillType to INVERSE_EVEN_ODD to use the inverted fill
            mPath.fillType = Path.FillType.INVERSE_EVEN_ODD

            // Draw the inverted path
            mSemiBlackPaint?.let {
                canvas.drawPath(mPath, it)
            }

            // Clip the canvas to the path
            canvas.clipPath(mPath)
            // Fill the area outside the rounded rectangle with the background color
            canvas.drawColor(context.getColor(R.color.quick_action_fragment_bg))
        }
    }
}
