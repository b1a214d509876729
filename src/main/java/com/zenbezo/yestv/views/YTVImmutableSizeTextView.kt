/*
 * Text view that sizes itself while drawing. It uses one fixed height and a width chosen by text
 * length plus language-dependent spacing. It shows a single centred line, ellipsized at the end,
 * with fixed horizontal padding.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.graphics.Canvas
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity

import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes

class YTVImmutableSizeTextView : YTVTextView {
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

    private val constHeight = resources.getDimensionPixelSize(R.dimen.ytv_text_view_height)
    private val horizontalPadding =
            resources.getDimensionPixelSize(R.dimen.ytv_text_view_horizontal_padding)

    override fun onDraw(canvas: Canvas) {
        // Once the params match the computed size, the view draws normally. Otherwise this pass
        // only applies the size and draws nothing; assigning layoutParams requests a relayout
        // whose next draw takes this branch.
        if ((layoutParams.width == getPxWidth(text.length)) && (layoutParams.height == constHeight)) {
            super.onDraw(canvas)
            return
        }

        maxLines = 1
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        ellipsize = TextUtils.TruncateAt.END

        val lparams = layoutParams
        lparams.width = getPxWidth(text.length)
        lparams.height = constHeight

        layoutParams = lparams
        setPadding(horizontalPadding, 0, horizontalPadding, 0)
    }

    private fun getPxWidth(length: Int): Int {
        // Because this when is used as an expression, it must cover every ProfileLanguageTypes
        // value. A new language fails to compile until it is added here. The 40 is added to a
        // pixel size, so it counts pixels.
        val extraSpacing = when (ProfileLanguageManager.instance.currentProfileLanguage) {
            ProfileLanguageTypes.ENGLISH, ProfileLanguageTypes.RUSSIAN  -> 40 // Extra spacing
            ProfileLanguageTypes.HEBREW  -> 0 // No extra spacing
        }

        return extraSpacing + resources.getDimensionPixelSize(
                when {
                    length > 20 -> R.dimen.ytv_text_view_large_width
                    length > 15 -> R.dimen.ytv_text_view_mid_width
                    else -> R.dimen.ytv_text_view_small_width
                }
        )
    }
}
