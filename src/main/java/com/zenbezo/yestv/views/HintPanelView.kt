/*
 * Builds an onboarding hint panel. It shows a centered horizontal list from HintPanelAdapter, a
 * blinking image and a localized instruction text. The background colour depends on whether the
 * kids profile is active. All three constructors perform the same setup right after the superclass
 * call, and each lookup is null-safe, so a missing child id is skipped silently.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.HintPanelAdapter
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.views.layout_managers.YTVCenterHorizontalLayoutManager
import com.zenbezo.yestvsdk.managers.StringProvider

class HintPanelView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        // getContext() here returns the context that was passed to the superclass, so the view
        // inflates with its own context.
        inflate(getContext(), R.layout.hint_panel_view, /* root = */ this)
        // The kids flag is read only here, at construction, so the panel keeps its colour if the
        // profile changes later.
        setBackgroundColor(getContext().getColor(if (YTVContentManager.getInstance().isKids) R.color.kids_panel_color else R.color.black_90))
        findViewById<RecyclerView>(R.id.hintPanelRecyclerViewId)?.apply {
            // The layout manager gets the RecyclerView itself as well as the context.
            layoutManager = YTVCenterHorizontalLayoutManager(context,
                this)
            adapter = HintPanelAdapter()
        }
        // The image fades in over 250 ms after a 250 ms offset, then reverses back to transparent.
        // It repeats forever, which makes it blink continuously while the view is shown.
        val animation: Animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = 250
        animation.startOffset = 250
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = Animation.INFINITE
        findViewById<ImageView>(R.id.hintPanelImageId)?.startAnimation(animation)
        // The key is passed to StringProvider exactly as written, and this text is the panel's
        // only instruction line.
        findViewById<TextView>(R.id.hintPanelTextId)?.text =
            StringProvider.getInstance().getString("kOnboardingOpenPanelAndriod")
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(getContext(), R.layout.hint_panel_view, /* root = */ this)
        setBackgroundColor(getContext().getColor(if (YTVContentManager.getInstance().isKids) R.color.kids_panel_color else R.color.black_90))
        findViewById<RecyclerView>(R.id.hintPanelRecyclerViewId)?.apply {
            layoutManager = YTVCenterHorizontalLayoutManager(context,
                this)
            adapter = HintPanelAdapter()
        }
        val animation: Animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = 250
        animation.startOffset = 250
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = Animation.INFINITE
        findViewById<ImageView>(R.id.hintPanelImageId)?.startAnimation(animation)
        findViewById<TextView>(R.id.hintPanelTextId)?.text =
            StringProvider.getInstance().getString("kOnboardingOpenPanelAndriod")
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
        attrs,
        defStyleAttr) {
        inflate(getContext(), R.layout.hint_panel_view, /* root = */ this)
        setBackgroundColor(getContext().getColor(if (YTVContentManager.getInstance().isKids) R.color.kids_panel_color else R.color.black_90))
        findViewById<RecyclerView>(R.id.hintPanelRecyclerViewId)?.apply {
            layoutManager = YTVCenterHorizontalLayoutManager(context,
                this)
            adapter = HintPanelAdapter()
        }
        val animation: Animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = 250
        animation.startOffset = 250
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = Animation.INFINITE
        findViewById<ImageView>(R.id.hintPanelImageId)?.startAnimation(animation)
        findViewById<TextView>(R.id.hintPanelTextId)?.text =
            StringProvider.getInstance().getString("kOnboardingOpenPanelAndriod")
    }
}
