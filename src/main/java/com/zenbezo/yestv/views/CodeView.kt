/*
 * Row of four text cells that masks a code while it is typed, with a star shown in each filled
 * cell. The cells are built in onFinishInflate, after the two-argument constructor has read
 * isFromProfile. They get the white background only in kids audience mode outside the profile.
 * forceBackgroundToAdultStyle rebuilds them with the standard background.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zenbezo.yestv.R
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.YTVContentManager

class CodeView : LinearLayout {

    companion object {
        const val DIGITS_COUNT = 4
    }
    private val mTextViews = ArrayList<YTVTextView>(DIGITS_COUNT)

    private var isProfile = false

    constructor(context: Context?) : super(context)
    /**
     * The attribute is read here so that isProfile is set before onFinishInflate chooses the
     * background; if reading fails, the value stays false.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        attrs?.let {
            val ta = this.context.obtainStyledAttributes(
                attrs, R.styleable.CodeView
            )
            try {
                isProfile = ta.getBoolean(R.styleable.CodeView_isFromProfile, false)

            } catch (e: Exception) {
            } finally {
                // Recycled on every path, including after an exception is caught.
                ta.recycle()
            }
        }
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The cells exist only after this runs or after forceBackgroundToAdultStyle, and setText
        // and clearView index all four, so one of these must run first.
        for (i in 0 until DIGITS_COUNT) {
            val view = LayoutInflater.from(context).inflate(R.layout.part_code_item_layout, this, false) as YTVTextView
            view.background = context?.getDrawable(
                if (YTVContentManager.getInstance().audienceState == AudienceState.kids && !isProfile)
                    R.drawable.part_code_item_background_white
                else
                    R.drawable.part_code_item_background)
            mTextViews.add(view)
            addView(view)
        }
    }

    fun forceBackgroundToAdultStyle() {
        // Both the children and the list are cleared, so the four rebuilt cells are the only ones
        // indexed.
        removeAllViews()
        mTextViews.clear()
        for (i in 0 until DIGITS_COUNT) {
            val view = LayoutInflater.from(context).inflate(R.layout.part_code_item_layout, this, false) as YTVTextView
            view.background = context?.getDrawable(R.drawable.part_code_item_background)
            mTextViews.add(view)
            addView(view)
        }
    }

    /**
     * textSize is the number of digits entered; for example, 2 gives star, star, empty, empty, and
     * any value above four fills every cell. A null color leaves each cell's color unchanged.
     */
    fun setText(textSize: Int, color: Int? = null) {
        for (i in 0 until DIGITS_COUNT) {
            color?.let { mTextViews[i].setTextColor(it) }
            mTextViews[i].text = if (i < textSize) "*" else ""
        }
    }

    fun clearView() {
        for (i in 0 until DIGITS_COUNT) {
            mTextViews[i].text = ""
        }
    }
}
