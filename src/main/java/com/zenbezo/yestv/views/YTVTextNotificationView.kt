/*
 * Frame layout that shows the localized few-moments notification text as soon as it is inflated;
 * every constructor requires an attribute set, so it is built from XML.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zenbezo.yestv.databinding.LayoutFewMomentsLoaderBinding
import com.zenbezo.yestvsdk.managers.StringProvider

class YTVTextNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutFewMomentsLoaderBinding =
        LayoutFewMomentsLoaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Runs after binding is initialized, because property initializers and init blocks execute in
     * declaration order.
     */
    init {
        initViews()
    }

    private fun initViews() {
        binding.notificationText.text = StringProvider.getInstance().getString("kFewMomentsNotificationText")
    }
}
