/*
 * Shows a show's season selector above a horizontal row of episode cells, or, in booking mode, a
 * single row of booked items with the season controls hidden. Hosts feed it through setContent,
 * then setShow or setBooking. setContent must come first, because setShow reads mContent's season
 * number to pick the starting season. mCurrentSeasonIndex is the shared state: it holds a season
 * index or INDEX_FAVORITES, and it decides which list the episode adapter shows and what the
 * labels say. Focus moves between the season label, the selector and the episode row through
 * onFocusChange, exitFromSeasonSelector, episodesFocused and focusSearch, using delayed posts.
 * Clicks and focus events go up to the host's ItemPageExpandViewHolderCallback.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.adapters.SeasonSelectorAdapter
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.AllSeasonEpisodesCell
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.EmptyCellSeriesSingle
import com.zenbezo.yestv.models.NextSeasonCell
import com.zenbezo.yestv.models.PrevSeasonCell
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineNoPreview
import com.zenbezo.yestv.models.YTVShow
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.extensions.convertToDp
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.views.layout_managers.YTVHorizontalLayoutManager
import com.zenbezo.yestvsdk.enums.SortingType
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent

import kotlin.math.max

/**
 * The view is the listener for its own season label, the season selector's layout manager and the
 * episode adapter, so most overrides below are entry points called by those children rather than
 * by the host.
 */
class ItemPageExpandSessionView : ConstraintLayout, View.OnFocusChangeListener, YTVExpandLayoutManager.YTVExpandLayoutManagerListener, InternalSwimlaneAdapter.RowItemsAdapterCallback, SeasonSelectorAdapter.SeasonSelectorAdapterCallback, InternalSwimlaneAdapter.SortItemsAdapterCallback {

    /**
     * Events that this view cannot handle alone and passes up to the screen that contains it.
     */
    interface ItemPageExpandViewHolderCallback {

        fun onItemClick(
            row: Int,
            action: GoToAction,
            item: ContentTypes,
            v: View?
        )

        fun onItemLongClick(
            row: Int,
            action: GoToAction,
            item: ContentTypes,
            v: View?,
            maskingData: MaskingData?
        )

        /**
         * Receives the show's content when a season-type item is focused, and the item itself
         * otherwise; see smoothScrollToRow.
         */
        fun episodeFocused(content: YTVContent?)

        /**
         * Called from onSeasonChanged with row 1 and the first episode of the season that was just
         * chosen.
         */
        fun labelFocused(
            row: Int,
            show: YTVContent
        )

        /**
         * Called after focusSearch has moved focus from the episode row up to the season label.
         */
        fun moveUpFromEpisodes()

        fun exitFromEpisodes()
    }

    private var callback: ItemPageExpandViewHolderCallback? = null

    /**
     * The content the page was opened for. Its season and episode numbers choose the starting
     * season and the episode to focus, and isBookingContent switches several methods into booking
     * behaviour.
     */
    private var mContent: YTVContent? = null
    private var mShow: YTVShow? = null
    /**
     * Last non-season item reported through smoothScrollToRow. It is used to recover a real season
     * index while favorites is selected, and to build the episodes panel list on click.
     */
    private var mCurrentEpisode: YTVContent? = null

    /**
     * When this list is non-empty, initSeasonAdapter appends an extra favorites entry to the
     * selector.
     */
    private var mFavoritesEpisodes: ArrayList<ContentTypes>? = null

    private var mSeasonsLabel: YTVTextView? = null
    private var mSeasonsEpisodesSum: YTVTextView? = null
    private var mSeasonsDescription: YTVTextView? = null
    private var mSeparatorText: YTVSeparatorTextView? = null
    private var mCurrentSeasonLabel: TextView? = null

    private var mEpisodeRecycler: RecyclerView? = null

    /**
     * Index into mShow's seasons list, or INDEX_FAVORITES.
     */
    private var mCurrentSeasonIndex = 0
        set(value) {
            // Every assignment, even of an unchanged value, is also recorded in FocusManager as
            // the last focused item of row 1.
            field = value
            val focusManager = FocusManager.getInstance()
            focusManager.setLastItemFocusToRow(1, mCurrentSeasonIndex)
        }

    private var mSeasonsRecycler: RecyclerView? = null
    private var mSeasonAdapter: SeasonSelectorAdapter? = null
    /**
     * Created lazily by initEpisodesAdapter and reused by both show mode and booking mode; each
     * data change replaces its items through update.
     */
    var mEpisodesAdapter: InternalSwimlaneAdapter? = null

    /**
     * Held separately so that scrollToPositionWithOffset and startSmoothScroll can be called
     * without casting the recycler's layout manager.
     */
    private var mEpisodesLayoutManager: LinearLayoutManager? = null

    /**
     * One scroller is reused for every requestSmoothScroll and for performWhenDoneScrolling.
     * SNAP_TO_END lines the target cell up with the end edge of the row.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val smoothScroller = object : ScrollFinishedSmoothScroller(context) {

        override fun getHorizontalSnapPreference(): Int {
            return SNAP_TO_END
        }
    }

    /**
     * Every constructor ends in init, so inflation and child lookup happen the same way however
     * the view is created.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        // Inflates with the application context and attaches the layout to this view, so the
        // findViewById calls below resolve inside it.
        inflate(
            YTVApp.getAppContext(),
            R.layout.item_page_expand_layout,
            this
        )

        // Replaces any layout params from XML with wrap_content on both axes and a top margin of
        // 36, converted through convertToDp.
        val params = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0, convertToDp(36f, resources), 0, 0)
        }

        layoutParams = params
        mSeasonsLabel = findViewById(R.id.seasonsLabel)
        mSeasonsRecycler = findViewById(R.id.seasonsRecycler)
        mSeasonsEpisodesSum = findViewById(R.id.seasonsEpisodesSum)
        mSeasonsDescription = findViewById(R.id.seasonsDescription)
        mSeparatorText = findViewById(R.id.separator_text)
        mEpisodeRecycler = findViewById(R.id.episodesRecycler)
        mCurrentSeasonLabel = findViewById(R.id.currentSeasonLabel)
        // The listener is set before initView. The view ids have to exist in
        // item_page_expand_layout, or the nullable fields stay null and every later call on them
        // is skipped.
        setListeners()
        initView()
        // Each construction marks "itemPageExpand" as FocusManager's current focus page.
        FocusManager.getInstance().setCurrentFocusPage("itemPageExpand")
    }

    private fun setListeners() {
        mSeasonsLabel?.onFocusChangeListener = this
    }

    private fun initView() {
        // The selector background follows the profile language's layout direction.
        mSeasonsRecycler?.setBackgroundResource(
            if (ProfileLanguageManager.getInstance().getCurrentProfileLanguage()
                    .isLayoutDirectionLtr
            ) {
                R.drawable.ltr_season_selector_background
            } else {
                R.drawable.season_selector_background
            }
        )
        mSeasonsRecycler?.run {
            // Passing this as the listener wires the selector's focus and exit events to
            // onItemFocused, onFavoriteFocused and exitFromSeasonSelector.
            layoutManager = YTVExpandLayoutManager(
                this@ItemPageExpandSessionView.context,
                0,
                this,
                false,
                this@ItemPageExpandSessionView,
            )
            // With FOCUS_AFTER_DESCENDANTS the recycler takes focus itself only when none of its
            // cells can take it.
            descendantFocusability = FOCUS_AFTER_DESCENDANTS
            overScrollMode = OVER_SCROLL_NEVER
            // The episode row is set up inside the season recycler's run block, so it is
            // configured only when the season recycler was found.
            mEpisodeRecycler?.run {
                mEpisodesLayoutManager =
                    YTVHorizontalLayoutManager(this@ItemPageExpandSessionView.context, this, false)
                layoutManager = mEpisodesLayoutManager
                isNestedScrollingEnabled = false
                descendantFocusability = FOCUS_AFTER_DESCENDANTS
            }
        }
    }

    /**
     * In favorites mode the description is cleared. Otherwise it shows mContent's synopsis with a
     * direction mark added for the profile language.
     */
    private fun updateContentData() {
        if (mCurrentSeasonIndex == INDEX_FAVORITES) {
            mSeasonsDescription?.text = ""
        } else {
            val synopsis = mContent?.getSynopsis()
            mSeasonsDescription?.text =
                ProfileLanguageManager.getInstance().getCurrentProfileLanguage()
                    .addDirectionMarkTo(synopsis)
        }
    }

    /**
     * Booking mode: only the episode row and the current-season label, retitled to the
     * booked-episodes string, stay visible. The label, count and description are hidden.
     */
    private fun initBookingData(bookings: List<YTVContent>?) {
        mEpisodeRecycler?.visibility = View.VISIBLE
        mCurrentSeasonLabel?.visibility = View.VISIBLE
        mCurrentSeasonLabel?.text =
            StringProvider.getInstance().getString("kItemPageSwimlaneBookedEpisodesTitle")
        mSeasonsEpisodesSum?.visibility = View.GONE
        mSeasonsDescription?.visibility = View.GONE
        mSeasonsLabel?.visibility = View.GONE
        if (mEpisodesAdapter == null) {
            initEpisodesAdapter()
        }
        // Each booking is wrapped as a SwimlaneSixteenOnNineNoPreview cell and copied into an
        // ArrayList<ContentTypes> for the adapter. A null bookings list leaves the adapter's
        // current items and scroll position unchanged.
        val data = bookings
            ?.map {
                SwimlaneSixteenOnNineNoPreview(it)
            }
            ?.toMutableList()
            ?.mapTo(ArrayList<ContentTypes>()) {
                it
            }
        if (data != null) {
            mEpisodesAdapter?.update(data)
            mEpisodeRecycler?.scrollToPosition(0)
        }
    }

    /**
     * Show mode: fills the header from mShow. Then it builds the selector and loads the current
     * season's episode cells, scrolled back to the start.
     */
    private fun initShowData() {
        mSeasonsLabel?.visibility = View.VISIBLE
        mEpisodeRecycler?.visibility = View.VISIBLE
        // The count is the size of the first season's episode list. If the show, its seasons, the
        // first season or its episodes are null, the count falls back to 0.
        mSeasonsEpisodesSum?.text =
            "kNumberOfEpisodes".getFormattedString(
                mShow?.getSeasons()?.get(0)?.getEpisodes()?.takeIf {
                    (mShow != null) && (mShow?.getSeasons() != null) && (mShow?.getSeasons()
                        ?.get(0) != null)
                }?.size ?: 0
            )
        mSeasonsLabel?.text = getSeasonLabelText()
        mCurrentSeasonLabel?.text = "kCellSeasonNumber".getFormattedString(1)
        // Must be read before initSeasonAdapter, which checks this list to decide whether to add
        // the favorites entry.
        mFavoritesEpisodes = mShow?.getFavoritesEpisodes()
        initSeasonAdapter()
        if (mEpisodesAdapter == null) {
            initEpisodesAdapter()
        }
        mEpisodesAdapter?.update(getEpisodesContentTypeList())
        mEpisodeRecycler?.scrollToPosition(0)
    }

    /**
     * The selector items are the show's season number strings. When favorites exist, "-1"
     * (INDEX_FAVORITES) is appended last, so the favorites entry's position equals the number of
     * seasons. If getSeasonsNumbers returns null, the adapter becomes null and the selector is
     * left empty.
     */
    private fun initSeasonAdapter() {
        val seasonsNumbers = mShow?.getSeasonsNumbers()
        if ((mFavoritesEpisodes?.size ?: 0) > 0) {
            seasonsNumbers?.add((INDEX_FAVORITES).toString())
        }
        mSeasonAdapter = seasonsNumbers?.let { SeasonSelectorAdapter(it, this) }
        mSeasonsRecycler?.adapter = mSeasonAdapter
    }

    private fun initEpisodesAdapter() {
        // This view is passed as both the row-items callback and the sort callback, so episode
        // clicks, focus and long clicks arrive at the overrides below.
        mEpisodesAdapter = InternalSwimlaneAdapter(ArrayList(), this, 1, this, 2)
        mEpisodesAdapter?.setShowEpisodeText(true)
        mEpisodesAdapter?.setIsItemPageEpisodes(false)
        mEpisodeRecycler?.adapter = mEpisodesAdapter
        // Turning off clipping lets focused cells draw outside the padding and the bounds of their
        // parents.
        mEpisodeRecycler?.clipToPadding = false
        mEpisodeRecycler?.clipChildren = false
    }

    fun setCallback(callback: ItemPageExpandViewHolderCallback?) {
        this.callback = callback
    }

    /**
     * Stores the page's content and refreshes the description. Call this before setShow, because
     * setShow uses mContent to choose the starting season.
     */
    fun setContent(content: YTVContent?) {
        mContent = content
        updateContentData()
    }

    fun setShow(show: YTVShow?) {
        mShow = show
        // The starting season is the one matching mContent's season number. A null show, or a null
        // result from getSeasonIndex, gives index 0.
        mCurrentSeasonIndex = show?.getSeasonIndex(mContent?.getSeasonNumber()) ?: 0
        initShowData()
    }

    /**
     * Switches the view to booking mode; see initBookingData.
     */
    fun setBooking(bookings: List<YTVContent>?) {
        initBookingData(bookings)
    }

    fun enableSeasonAdapter(isEnable: Boolean) {
        mSeasonAdapter?.enable(isEnable)
    }

    /**
     * Focus on the season label opens the picker. The label switches to the picker title with a
     * highlighted background, the selector becomes visible, and focus goes on to the selector
     * entry for the current season or for favorites. Losing focus does nothing here; closing is
     * handled by exitFromSeasonSelector.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            mEpisodeRecycler?.isHovered = true
            mSeasonsLabel?.text = StringProvider.getInstance().getString("kItemPageSeasonPickerTitle")
            mSeasonsLabel?.setBackgroundResource(
                if (ProfileLanguageManager.getInstance().getCurrentProfileLanguage()
                        .isLayoutDirectionLtr
                ) {
                    R.drawable.ltr_season_selector_haeder_background
                } else {
                    R.drawable.season_selector_haeder_background
                }
            )
            mSeasonsLabel?.setTextColor(Color.WHITE)
            mEpisodesAdapter?.changeItemPageEpisodesBackground(false)
            val context: Context? = YTVApp.getAppContext()
            val padding =
                context?.resources?.getDimensionPixelSize(R.dimen.item_page_season_label_padding_left_right)
                    ?: 0
            // The bottom padding is 4 when the favorites entry is present and 2 otherwise.
            if ((mFavoritesEpisodes?.size ?: 0) > 0) {
                mSeasonsLabel?.setPadding(padding, 0, padding, 4)
            } else {
                mSeasonsLabel?.setPadding(padding, 0, padding, 2)
            }
            mSeasonsRecycler?.visibility = View.VISIBLE
            // Despite the method name, passing true makes the description visible.
            animateDescriptionViewGone(true)
            // Favorites is the entry after the last season, so its position is the season
            // count.
            if (mCurrentSeasonIndex == INDEX_FAVORITES) {
                mSeasonsRecycler?.layoutManager?.findViewByPosition(mShow?.getSeasons()?.size ?: 0)?.requestFocus()
                mSeasonsEpisodesSum?.text =
                    "kItemPageSwimlanePeopleAlsoWatchedTitle".getFormattedString(
                        mFavoritesEpisodes?.size ?: 0
                    )
            } else {
                // For a regular season the selector position equals mCurrentSeasonIndex. If that
                // entry is not laid out, findViewByPosition returns null and no focus moves.
                mSeasonsRecycler?.layoutManager?.findViewByPosition(mCurrentSeasonIndex)?.requestFocus()
                mSeasonsEpisodesSum?.text =
                    "kItemPageHeaderNumberOfEpisodes".getFormattedString(
                        mShow?.getSeasons()?.get(0)?.getEpisodes()?.size ?: 0
                    )
            }
            mEpisodeRecycler?.isFocusable = true
            // Runs last so the description reflects mCurrentSeasonIndex as it stands after this
            // focus change.
            updateContentData()
        }
    }

    /**
     * Called when focus leaves the selector. It hides the selector and returns the label to its
     * collapsed, dimmed style, then acts on the direction. Directions other than down and up only
     * reset the label.
     */
    override fun exitFromSeasonSelector(direction: Int) {
        // The enclosing NestedScrollTV's manual flag is set only while the selector is being
        // hidden.
        getNestedScrollTV()?.handleFocusMovementManually = true
        mSeasonsRecycler?.visibility = View.INVISIBLE
        getNestedScrollTV()?.handleFocusMovementManually = false
        mSeasonsLabel?.text = getSeasonLabelText()
        val context: Context? = YTVApp.getAppContext()
        val padding =
            context?.resources?.getDimensionPixelSize(R.dimen.item_page_season_label_padding_left_right)
                ?: 0
        mSeasonsLabel?.setPadding(padding, 0, padding, 0)
        mSeasonsLabel?.setBackgroundResource(R.drawable.item_page_seasons_label_background)
        mSeasonsLabel?.setTextColor(ContextCompat.getColor(this.context, R.color.white_50))
        when (direction) {
            View.FOCUS_DOWN -> {
                // Moving down hands focus to the episode cell chosen by getCurrentEpisodePosition.
                episodesFocused()
            }

            View.FOCUS_UP -> {
                // Moving up collapses the description, dims and un-hovers the episode row, and
                // makes the row unfocusable so the next focus search skips it.
                animateDescriptionViewGone(false)
                mEpisodesAdapter?.setIsItemPageEpisodes(false)
                mEpisodesAdapter?.changeItemPageEpisodesBackground(true)
                mEpisodeRecycler?.isHovered = false
                mEpisodeRecycler?.scrollBy(0, 0)
                mEpisodeRecycler?.isFocusable = false
            }
        }
    }

    /**
     * Moves focus into the episode row. The selector and label are made unfocusable first, so that
     * focus moving during the scroll cannot land on them.
     */
    fun episodesFocused() {
        getNestedScrollTV()?.handleFocusMovementManually = true
        mSeasonAdapter?.enable(false)
        mSeasonsLabel?.isFocusable = false
        val currentEpisodePosition = getCurrentEpisodePosition()
        // scrollToPositionWithOffset only takes effect on the next layout pass, so the target cell
        // may not exist yet. That is why the focus request waits 100 ms.
        mEpisodesLayoutManager?.scrollToPositionWithOffset(currentEpisodePosition, 0)
        mSeasonsRecycler?.postDelayed(
            {
                // If the cell is still not laid out, no focus moves. The selector and label are
                // re-enabled either way.
                mEpisodeRecycler?.layoutManager?.findViewByPosition(currentEpisodePosition)?.requestFocus()
                mSeasonAdapter?.enable(true)
                mSeasonsLabel?.isFocusable = true
            }, 100
        )
        // The NestedScrollTV manual flag is cleared later, at 500 ms, after the focus request has
        // run.
        mSeasonsRecycler?.postDelayed(
            {
                getNestedScrollTV()?.handleFocusMovementManually = false
            }, 500
        )
    }

    /**
     * Returns the adapter position to focus when entering the episode row. The list is chosen
     * before the index is changed, so in favorites mode the search runs over the favorites list.
     * As a side effect, favorites mode resets mCurrentSeasonIndex to the season of
     * mCurrentEpisode.
     */
    private fun getCurrentEpisodePosition(): Int {
        var position = 0
        val list =
            if (mCurrentSeasonIndex == INDEX_FAVORITES) mFavoritesEpisodes ?: ArrayList()
            else getEpisodesContentTypeList()
        mCurrentSeasonIndex = if (mCurrentSeasonIndex == INDEX_FAVORITES) {
            mShow?.getSeasonIndex(mCurrentEpisode?.getSeasonNumber()) ?: 0
        } else {
            mCurrentSeasonIndex
        }
        // The search runs only when the selected selector entry holds mContent's season number.
        // Otherwise the fallback below is used.
        if (mContent != null
            && mContent?.getSeasonNumber() == mSeasonAdapter?.getItemAtPosition(mCurrentSeasonIndex)
        ) {
            // Every entry counts toward the position. The first regular cell with mContent's
            // episode number, or the AllSeasonEpisodesCell, ends the search. Example: for
            // [PrevSeasonCell, E1, E2, E3] with mContent as episode 2, the result is 2.
            list.forEach {
                val item = it as? SwimlaneSixteenOnNineNoPreview
                if (item?.content?.getEpisodeNumber() == mContent?.getEpisodeNumber()
                    || it is AllSeasonEpisodesCell
                ) {
                    return position
                }
                position++
            }
        }
        // The fallback skips a leading PrevSeasonCell, giving the first real episode.
        return if (this.isPrevSeasonCellVisible()) 1 else 0
    }

    /**
     * Rebuilds the current season's list just to check whether its first entry is a
     * PrevSeasonCell. An empty list gives false.
     */
    private fun isPrevSeasonCellVisible(): Boolean {
        val list =
            getEpisodesContentTypeList()
        if (list.isNotEmpty()) {
            return list[0] is PrevSeasonCell
        }
        return false
    }

    /**
     * Called with the content of the focused item. It updates the description and notifies the
     * host. For non-season items it also tracks the episode and refreshes the count, season index
     * and labels.
     */
    override fun smoothScrollToRow(level: YTVContent?) {
        if (mContent?.isBookingContent() == true) {
            mSeparatorText?.initBookingInExpandSessionView(level)
        }
        val synopsis = level?.getSynopsis()
        mSeasonsDescription?.text =
            ProfileLanguageManager.getInstance().getCurrentProfileLanguage()
                .addDirectionMarkTo(synopsis)
        if (callback != null) {
            // Season-type items are reported to the host as the show's content. If that is null,
            // level itself is sent.
            val content = if (level?.getContentType() == YTVContentType.season) {
                mShow?.getShowContent()
            } else {
                level
            }
            callback?.episodeFocused(content ?: level)
        }
        if (level?.getContentType() != YTVContentType.season) {
            mCurrentEpisode = level
            // The count line becomes the episode's duration text formatted with its number.
            // return@run makes the text null when mCurrentEpisode has no episode number.
            mSeasonsEpisodesSum?.text = level?.run {
                getEpisodeText(
                    this.getDuration(),
                    mCurrentEpisode?.getEpisodeNumber() ?: return@run null
                )
            }
            // While favorites is selected, the index stays INDEX_FAVORITES, so favorites remains
            // chosen as episodes from different seasons are focused.
            if (mCurrentSeasonIndex != INDEX_FAVORITES) {
                mCurrentSeasonIndex =
                    mShow?.getSeasonIndex(mCurrentEpisode?.getSeasonNumber()) ?: 0
            }
            mSeasonsLabel?.text = getSeasonLabelText()
            // Booking items leave the current-season label untouched; in favorites mode the label
            // is cleared.
            if (level?.isBookingContent() == false) {
                mCurrentSeasonLabel?.text =
                    if (mCurrentSeasonIndex != INDEX_FAVORITES) {
                        "kCellSeasonNumber".getFormattedString(
                            mShow?.getSeasons()?.get(mCurrentSeasonIndex)?.getSeason()
                                ?.getSeasonNumber() ?: 0
                        )
                    } else ""
            }
        }
    }

    /**
     * Only requests focus on the cell at that adapter position if it is laid out; it does not
     * scroll the row.
     */
    fun scrollToPosition(position: Int) {
        mEpisodeRecycler?.layoutManager?.findViewByPosition(position)?.requestFocus()
    }

    fun onGainedFocusUpwards() {
        episodesFocused()
    }


    /**
     * Up from a focused episode moves to the season label and returns the focused view, which
     * stops the normal search; the label's focus listener then opens the picker. Booking content
     * has no picker, so the default search handles it.
     */
    override fun focusSearch(focused: View, direction: Int): View? {
        if ((direction == View.FOCUS_UP)
            && (mEpisodeRecycler?.focusedChild != null)
        ) {
            if ((mContent?.isBookingContent() == true)) {
                return super.focusSearch(focused, direction)
            }
            mSeasonsLabel?.requestFocus()
            callback?.moveUpFromEpisodes()
            return focused
        }
        if ((direction == View.FOCUS_LEFT) || (direction == View.FOCUS_RIGHT)) {
            // Keep focus inside the episodes row when there is nothing further in that direction
            if ((mEpisodeRecycler?.focusedChild != null)
                && FocusFinder.getInstance().findNextFocus(mEpisodeRecycler, focused, direction) == null
            ) {
                return focused
            }
        }
        return super.focusSearch(focused, direction)
    }

    /**
     * Focusing a selector entry switches the season right away, without a click.
     */
    override fun onItemFocused(position: Int) {
        onSeasonChanged(position)
    }

    /**
     * Sets the index and the current-season label. For a real season it loads that season's cells,
     * scrolls to the first real episode, and updates the count, description and host.
     * INDEX_FAVORITES only clears the label; onFavoriteFocused loads the favorites list.
     */
    private fun onSeasonChanged(index: Int) {
        mCurrentSeasonIndex = index
        mCurrentSeasonLabel?.text = if (mCurrentSeasonIndex != INDEX_FAVORITES) {
            "kCellSeasonNumber".getFormattedString(
                mShow?.getSeasons()?.get(mCurrentSeasonIndex)?.getSeason()?.getSeasonNumber() ?: ""
            )
        } else ""

        if (mCurrentSeasonIndex != INDEX_FAVORITES) {
            val list = getEpisodesContentTypeList()

            mEpisodesAdapter?.update(list)
            list.takeIf { it.size > 0 }?.run {
                // The scroll target is 1 when the list starts with a PrevSeasonCell, so the
                // previous-season cell stays out of the aligned spot.
                requestSmoothScroll(if (this[0] is PrevSeasonCell) 1 else 0)
            }
            val season = mShow?.getSeasons()?.get(mCurrentSeasonIndex)

            season?.run {
                mSeasonsEpisodesSum?.text =
                    "kItemPageHeaderNumberOfEpisodes".getFormattedString(episodes.size)
                mSeasonsDescription?.text = this.season.getSynopsis()
                callback?.labelFocused(1, episodes[0])
            }
        }
    }

    /**
     * Favorites was focused in the selector. The episode row shows mFavoritesEpisodes, and the
     * count uses that list's size, 0 when it is null.
     */
    override fun onFavoriteFocused() {
        mEpisodesAdapter?.changeItemPageEpisodesBackground(false)
        mCurrentSeasonIndex = INDEX_FAVORITES
        mFavoritesEpisodes?.let { mEpisodesAdapter?.update(it) }
        mSeasonsEpisodesSum?.text =
            "kItemPageHeaderNumberOfEpisodes".getFormattedString(mFavoritesEpisodes?.size ?: 0)
        mSeasonsDescription?.text = ""
        mCurrentSeasonLabel?.text = ""
    }

    override fun onItemClick(
        row: Int,
        action: GoToAction,
        item: ContentTypes,
        v: View?
    ) {
        // Previous- and next-season cells switch the season inside this view. The season is found
        // by identity in mShow's seasons; -1 or null means no change.
        if ((item is PrevSeasonCell) || (item is NextSeasonCell)) {
            val indexOfSeason = mShow?.getSeasons()?.indexOf(item.season)

            if (indexOfSeason != null && indexOfSeason != -1) {
                // The label's focus listener is detached so that focus moving during the season
                // switch cannot open the picker. onEpisodesListScrollFinished reattaches it once
                // the smooth scroll has ended.
                mSeasonsLabel?.onFocusChangeListener = null
                onSeasonChanged(indexOfSeason)

                smoothScroller.performWhenDoneScrolling(mEpisodesLayoutManager) {
                    onEpisodesListScrollFinished()
                }
            }
        } else if (item is AllSeasonEpisodesCell) {
            callback?.onItemClick(row, action, item, v)
        } else /* Regular episode cell */ {
            // In favorites mode the episode's own season is used, found through mCurrentEpisode. A
            // null result falls back to season index 0 below.
            val seasonIndexBeforeDataUpdate =
                if (mCurrentSeasonIndex == INDEX_FAVORITES) {
                    mShow?.getSeasonIndex(mCurrentEpisode?.getSeasonNumber())
                } else {
                    mCurrentSeasonIndex
                }
            // Stores the selected season's episodes, keyed by the current episode number, in
            // YTVContentManager before the host handles the click.
            YTVContentManager.getInstance().setEpisodesPanelList(
                mShow?.getAllEpisodesBySeason(
                    mShow?.getSeasons()?.get(seasonIndexBeforeDataUpdate ?: 0)?.getSeason()
                        ?.getSeasonNumber(), mCurrentEpisode?.getEpisodeNumber()
                )
            )
            callback?.onItemClick(row, action, item, v)
        }
    }

    /**
     * Walks exactly five parents up. The result is null if the view sits at another depth or that
     * ancestor is not a NestedScrollTV.
     */
    private fun getNestedScrollTV(): NestedScrollTV? {
        return parent?.parent?.parent?.parent?.parent as? NestedScrollTV
    }

    override fun onItemLongClick(
        row: Int,
        action: GoToAction,
        item: ContentTypes,
        v: View?,
        maskingData: MaskingData?
    ) {
        callback?.onItemLongClick(row, action, item, v, maskingData)
    }

    /**
     * Runs 500 ms after the season-switch scroll ends. It focuses the first real episode and
     * restores the label listener removed in onItemClick.
     */
    private fun onEpisodesListScrollFinished() {
        findViewById<RecyclerView>(R.id.episodesRecycler)?.postDelayed({
            (this@ItemPageExpandSessionView.findViewById<RecyclerView>(R.id.episodesRecycler)).layoutManager?.getChildAt(
                if (getEpisodesContentTypeList()[0] is PrevSeasonCell) 1 else 0
            )?.requestFocus()
            mSeasonsLabel?.onFocusChangeListener = this
        }, 500)
    }

    /**
     * Builds the cells for the current season. Example: a season of 30 episodes with a previous
     * season gives [PrevSeasonCell, E1..E24, AllSeasonEpisodesCell], 26 entries; a season of 10
     * with both neighbours gives [PrevSeasonCell, E1..E10, NextSeasonCell]. A missing season or
     * null episode list gives an empty list.
     */
    private fun getEpisodesContentTypeList(): ArrayList<ContentTypes> {
        val list = ArrayList<ContentTypes>()
        val season = mShow?.getSeasons()?.get(mCurrentSeasonIndex) ?: return list
        val episodes = season.getEpisodes() ?: return list
        // At most 24 episodes are listed; longer seasons end with an AllSeasonEpisodesCell
        for (content in episodes) {
            if (list.size == 24) {
                break
            }
            try {
                // The parsed number only sorts entries: a null season number skips the episode,
                // while a non-numeric one still adds it through the catch.
                val currentSeasonNumber: Int? = content?.getSeasonNumber()?.toInt()

                if (currentSeasonNumber != null) {
                    list.add(SwimlaneSixteenOnNineNoPreview(content!!))
                }
            } catch (e: NumberFormatException) {
                list.add(SwimlaneSixteenOnNineNoPreview(content!!))
            }
        }
        mShow?.getPrevSeason(mCurrentSeasonIndex)?.let { prevSeason ->
            list.add(0, PrevSeasonCell(prevSeason))
        }
        // When the All cell is added, the method returns early, so a NextSeasonCell never appears
        // in the same list.
        if (episodes.size > 24) {
            mShow?.let { show ->
                list.add(
                    AllSeasonEpisodesCell(
                        season,
                        mCurrentSeasonIndex,
                        getEpisodeToFocusIndex(show, mCurrentSeasonIndex),
                        show
                    )
                )
            }
            return list
        }
        mShow?.getNextSeason(mCurrentSeasonIndex)?.also { nextSeason ->
            list.add(NextSeasonCell(nextSeason))
        }
        return list
    }

    /**
     * Returns the episode number of the episode stored for the show in YTVContentManager when its
     * season number minus 1 equals the seasonNumber argument, which callers pass as a season
     * index. Otherwise it returns 25. Parse failures and a missing episode also give 25. Because
     * of max, the result is never below 25: stored S2E30 with index 1 gives 30, and S2E10 gives
     * 25.
     */
    private fun getEpisodeToFocusIndex(
        show: YTVShow,
        seasonNumber: Int
    ): Int {
        val episodeIndex =
            YTVContentManager.getInstance()
                .getEpisodeFromShow(show.getShowContent())?.run {
                    try {
                        val indexIfCurrentSeason = (this.getSeasonNumber().toInt() - 1) == seasonNumber
                        if (indexIfCurrentSeason) {
                            this.getEpisodeNumber().toInt()
                        } else {
                            25
                        }
                    } catch (e: Exception) {
                        25
                    }
                } ?: 25
        return max(episodeIndex, 25)
    }

    /**
     * The shared scroller's target must be set before each start, because the same instance is
     * reused.
     */
    private fun requestSmoothScroll(position: Int) {
        smoothScroller.targetPosition = position
        mEpisodesLayoutManager?.startSmoothScroll(smoothScroller)
    }

    /**
     * In favorites mode the label is the favorites string. Otherwise the current season's number,
     * a space, and the out-of-seasons text formatted with the last season's number are joined, and
     * that string fills kCellSeasonNumber. A null last-season number becomes 0.
     */
    private fun getSeasonLabelText(): String {
        return if (mCurrentSeasonIndex == INDEX_FAVORITES) {
            StringProvider.getInstance().getString("kItemPageHeaderFavoriteEpisodesLabel")
        } else {
            val seasonNumber =
                mShow?.getSeasons()?.get(mCurrentSeasonIndex)?.getSeason()?.getSeasonNumber()
            val lastSeasonNumber = mShow?.getSeasons()
                ?.get((mShow?.getSeasons()?.size ?: 1) - 1)?.getSeason()?.getSeasonNumber()
            "kCellSeasonNumber".getFormattedString(
                "$seasonNumber " + "kItemPageHeaderOutOfNumberOfSeasons".getFormattedString(
                    lastSeasonNumber ?: 0
                )
            )
        }
    }


    /**
     * The duration text from TimeUtils is used as the format pattern, with the episode number as
     * its argument.
     */
    private fun getEpisodeText(duration: Long, episodeNumber: String): String {
        return TimeUtils.getDurationInMinutesString(duration).format(episodeNumber)
    }

    /**
     * true shows and false hides. Booking content toggles the separator; otherwise the
     * current-season label is made INVISIBLE, so it keeps its space. The episode count fades in
     * over 500 ms, or disappears instantly.
     */
    private fun animateDescriptionViewGone(show: Boolean) {
        mSeasonsDescription?.visibility = if (show) View.VISIBLE else View.GONE
        if (mContent?.isBookingContent() == true) {
            mSeparatorText?.visibility = if (show) View.VISIBLE else View.GONE
        } else {
            mCurrentSeasonLabel?.visibility = if (show) View.VISIBLE else View.INVISIBLE
        }
        mSeasonsEpisodesSum?.animate()?.apply {
            alpha(if (show) 1f else 0f)
            duration = if (show) 500L else 0L
        }?.start()
    }

    // InternalSwimlaneAdapter callbacks

    override fun onKidsSVODPurchaseClicked(content: YTVContent?) {}

    override fun onCollectionClicked() {}

    override fun onPurchaseError(error: Throwable?) {}

    override fun itemPageExpandEpisodeFocused(content: YTVContent?) {}

    override fun onViewGotFocused() {}

    override fun startCountDownCategoryForFocus(categoryId: IntArray, category: YTVCategoryResponse) {}

    override fun startCountDownChannelForFocus(contentId: IntArray, item: YTVChannel) {}

    override fun startCountDownItemForFocus(contentId: IntArray, item: YTVContent) {}

    override fun scrollToFirstItem() {}

    override fun onItemPageButtonLongClick() {}

    override fun updateTopBarTitleFromInternalAdapter(topBarTitle: String) {}

    override fun onPurchaseClicked(content: YTVContent?, callback: (Boolean) -> Unit) {}

    override fun panelItemClicked(position: Int, contentType: ContentTypes?) {}

    override fun goToViewSwitcher() {}

    /**
     * A long click reported without an item is forwarded as row 0 with GoToSettings and
     * EmptyCellSeriesSingle.
     */
    override fun onItemLongClicked() {
        callback?.onItemLongClick(0, GoToAction.GoToSettings, EmptyCellSeriesSingle, null, null)
    }

    /**
     * For booking content the description appears while a cell is focused and hides again in
     * onItemLostFocus.
     */
    override fun onItemFocus(row: Int,  v: View, item: ContentTypes?) {
        if (mContent?.isBookingContent() == true) {
            animateDescriptionViewGone(true)
        }
    }

    override fun onItemLostFocus() {
        if (mContent?.isBookingContent() == true) {
            animateDescriptionViewGone(false)
        }
    }

    override fun onSortChanged(type: SortingType?) {}

    companion object {
        /**
         * Negative, so it cannot clash with a real season index, which starts at 0. It is also
         * appended to the selector items as the string "-1".
         */
        const val INDEX_FAVORITES = -1
    }
}
