/*
 * Edit text whose typeface is chosen from the typeface attribute of the YTVTextView styleable when
 * it is inflated from XML.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.ProfileLanguageManager

class YTVEditText : AppCompatEditText {

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    /**
     * Skipped in the layout editor and when there are no attributes, as when the view is built
     * from code, which leaves the default typeface. An absent attribute reads as 0, and that value
     * is still passed to getFontForInt.
     */
    private fun init(attrs: AttributeSet?) {
        if (!isInEditMode && attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.YTVTextView)
            try {
                val typefaceValue: Int = typedArray.getInt(R.styleable.YTVTextView_typeface, 0)
                typeface =
                    ProfileLanguageManager.getInstance().fontManager.getFontForInt(typefaceValue)
            } catch (ex: Exception) {
                // keep the default typeface if the font cannot be resolved
            } finally {
                // Placed in finally so the TypedArray is recycled even when the font lookup
                // throws.
                typedArray.recycle()
            }
        }
    }
}
