/*
 * Builds the overlay shown while playback is paused: a title, a subtitle, an optional clock and a
 * horizontal row of two action buttons. The constructors inflate the layout and look up its child
 * views, then style the view and build the buttons according to whether the kids profile is
 * active. A host passes content to setContent, sets a PauseCallback and calls requestButtonsFocus.
 * The adapter reports button clicks back to this view, which forwards each chosen GoToAction to
 * that callback.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.FocusFinder
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.EpgButtonsRecyclerViewAdapter
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ActionItemPageButtonView
import com.zenbezo.yestv.models.ActionPauseFrameButtonView
import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.getFixedTitle
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVContent

class FramePause : ConstraintLayout, EpgButtonsRecyclerViewAdapter.ActionButtonAdapterCallback {

    private var mTitle : YTVTextView? = null
    private var mSubtitle : YTVTextView? = null
    private var mButtonsView: RecyclerView? = null
    /**
     * Only setContent writes this field, and isContentAvailable reads it; nothing else uses it.
     */
    private var mContent: YTVContent? = null
    /**
     * May stay null; clicks that arrive before setPauseCallback runs are dropped in
     * onActionItemClick.
     */
    private var mCallback: PauseCallback? = null
    private var mClockView: View? = null

    /**
     * All three constructors run the same sequence, and the child lookups must come before
     * initViews, because initViews styles mTitle and mSubtitle and configures mButtonsView.
     */
    constructor(context: Context) : super(context) {
        inflate(YTVApp.getAppContext(), R.layout.pause_frame_layout, this)
        mTitle = findViewById(R.id.item_name)
        mSubtitle = findViewById(R.id.item_season_episode)
        mButtonsView = findViewById(R.id.itemPageHeaderButtonsViewId)
        mClockView = findViewById(R.id.clock)
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(YTVApp.getAppContext(), R.layout.pause_frame_layout, this)
        mTitle = findViewById(R.id.item_name)
        mSubtitle = findViewById(R.id.item_season_episode)
        mButtonsView = findViewById(R.id.itemPageHeaderButtonsViewId)
        mClockView = findViewById(R.id.clock)
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        inflate(YTVApp.getAppContext(), R.layout.pause_frame_layout, this)
        mTitle = findViewById(R.id.item_name)
        mSubtitle = findViewById(R.id.item_season_episode)
        mButtonsView = findViewById(R.id.itemPageHeaderButtonsViewId)
        mClockView = findViewById(R.id.clock)
        initViews()
    }

    fun setPauseCallback(pauseCallback: PauseCallback?) {
        mCallback = pauseCallback
    }

    private fun initViews()  {
        // The kids flag is read once, at construction, so the background, fonts and button set do
        // not follow a later profile change.
        val pauseButtons = if (YTVContentManager.getInstance().isKids) {
            setBackground(context.getDrawable(R.drawable.kids_pause_bg))
            mTitle?.apply {
                typeface = ProfileLanguageManager.getInstance().fontManager.black
                setTextColor(ContextCompat.getColor(context, R.color.black))
                setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimensionPixelSize(R.dimen.kids_pause_title).toFloat())
            }
            mSubtitle?.apply {
                typeface = ProfileLanguageManager.getInstance().fontManager.regular
                setTextColor(ContextCompat.getColor(context, R.color.black))
                setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimensionPixelSize(R.dimen.kids_pause_subtitle).toFloat())
            }
            getPauseKidsButtonList()
        } else {
            getPauseButtonList()
        }
        mButtonsView?.apply {
            // The adapter receives this view as its callback, so button clicks come back through
            // onActionItemClick.
            adapter = EpgButtonsRecyclerViewAdapter(pauseButtons.toMutableList(), this@FramePause)
            // Keep focus on the current button when there is no next focusable view in that direction
            layoutManager = object: LinearLayoutManager(context,
                HORIZONTAL,
                false) {
                // FocusFinder searches only inside this RecyclerView, so any D-pad move that would
                // leave the row keeps the current button focused, whether it is past the last
                // button or up or down.
                override fun onInterceptFocusSearch(focused: View, direction: Int):
                    View? = if (FocusFinder.getInstance().findNextFocus(this@apply, focused, direction) != null)
                    super.onInterceptFocusSearch(focused,
                        direction) else focused
            }
        }
    }

    /**
     * Passing null clears both texts. getFixedTitle supplies a pair whose first value becomes the
     * title and whose second becomes the subtitle.
     */
    fun setContent(ytvContent: YTVContent?) {
        mContent = ytvContent
        mTitle?.apply {
            text = ytvContent?.getFixedTitle()?.first
        }
        mSubtitle?.apply {
            text = ytvContent?.getFixedTitle()?.second
        }
    }

    fun isContentAvailable() : Boolean {
        return mContent != null
    }

    fun requestButtonsFocus() {
        // Posting defers the focus request until the main thread has handled its queued work, such
        // as the layout of a newly shown overlay; if no handler is returned, the request is
        // skipped.
        YTVApp.getMainHandler()?.post {
            mButtonsView?.requestFocus()
        }
    }


    private fun getPauseButtonList() : List<ButtonView> {
        val pauseButtons = mutableListOf<ButtonView>()
        // The buttons appear in list order, so play is first and back to live is second.
        pauseButtons.add(ActionPauseFrameButtonView(true,
            StringProvider.getInstance().getString("kPlayerPausedPlayButton"),
            GoToAction.GoToPlayer))
        pauseButtons.add(ActionPauseFrameButtonView(false,
            StringProvider.getInstance().getString("kPlayerPausedBackToLiveButton"),
            GoToAction.GoToLiveChannelById))
        return pauseButtons
    }

    private fun getPauseKidsButtonList() : List<ButtonView> {
        val pauseButtons = mutableListOf<ButtonView>()
        // The kids set keeps play first but swaps back to live for start over, and it uses
        // drawable-based buttons.
        pauseButtons.add(ActionItemPageButtonView(R.drawable.kids_selector_play_button,
            StringProvider.getInstance().getString("kPlayerPausedPlayButton"),
            GoToAction.GoToPlayer))
        pauseButtons.add(ActionItemPageButtonView(R.drawable.kids_selector_start_over,
            StringProvider.getInstance()
            .getString("kKidsItemPageHeaderStartOverButton"),
            GoToAction.ActionButtonStartOver))
        return pauseButtons
    }

    interface PauseCallback {
        fun onButtonClicked(action: GoToAction)
    }

    override fun onActionItemFocused() {
    }

    override fun onItemPageButtonLongClick() {
    }

    /**
     * Only the action is forwarded; the label is ignored.
     */
    override fun onActionItemClick(action: GoToAction, label: String?) {
        mCallback?.onButtonClicked(action)
    }

    fun showClock() {
        mClockView?.visibility = VISIBLE
    }

    fun hideClock() {
        // INVISIBLE keeps the clock's layout space, so the other views do not shift when it hides.
        mClockView?.visibility = INVISIBLE
    }

}
