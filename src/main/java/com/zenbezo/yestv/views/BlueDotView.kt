/*
 * Compound view that inflates a two-line layout into itself and fills it from a BlueDotViewData.
 * In the top text, every {ok} token is replaced by a drawable icon, while the bottom text is shown
 * as given.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenbezo.yestv.R
import com.zenbezo.yestv.databinding.BlueDotViewBinding
import com.zenbezo.yestv.utils.extensions.setTextWithDrawableInPlaceOfPattern

class BlueDotView : ConstraintLayout {

    /**
     * Inflated and attached in the initializer, so both constructors have the bound views before
     * initBlueDotView is called.
     */
    private var mBinding: BlueDotViewBinding =
        BlueDotViewBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun initBlueDotView(data: BlueDotViewData) {
        mBinding.tvTop.setTextWithDrawableInPlaceOfPattern(
            data.topText,
            "{ok}",
            R.drawable.ic_blue_dot_ok,
            50,
            50,
            5,
            7
        )

        mBinding.tvBottom.text = data.bottomText
    }
}
