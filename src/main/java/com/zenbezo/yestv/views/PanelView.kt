/*
 * Drives a player overlay with two horizontal rows. The top row (panelRv) shows movies, episodes
 * or a kids channel's schedule, and the bottom row (panelBottomRv), built only for the kids
 * audience, shows characters or kids channels. initAdapter must run first: it takes
 * YTVContentManager's shared panel lists, records which entry is playing or selected, and builds
 * the adapters. Clicks and focus come back through the adapter callback, move the isPlaying and
 * isSelected flags in those shared lists together with the index fields, and are forwarded to
 * VodPanelCallback. Resting on a bottom-row item loads that character's category or that channel's
 * EPG after 750 ms, and the EPG answer refills the top row through onEPGUpdatedChannel.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.CollectionViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.PlayerPanelMovieViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.PlayerPanelSeriesViewHolder
import com.zenbezo.yestv.databinding.PanelLayoutBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.PlayerKidsChannelPanelContent
import com.zenbezo.yestv.models.PlayerKidsChannelProgramsPanelContent
import com.zenbezo.yestv.models.PlayerKidsCharacterPanelContent
import com.zenbezo.yestv.models.PlayerKidsPanelMovieContent
import com.zenbezo.yestv.models.PlayerKidsPanelSeriesContent
import com.zenbezo.yestv.models.PlayerPanelMovieContent
import com.zenbezo.yestv.models.PlayerPanelSeriesContent
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.GridItemType
import com.zenbezo.yestv.utils.extensions.filterPromotionalContentTypes
import com.zenbezo.yestv.utils.extensions.getType
import com.zenbezo.yestv.utils.extensions.isContentBlocked
import com.zenbezo.yestv.utils.extensions.isPurchase
import com.zenbezo.yestv.utils.extensions.toDateString
import com.zenbezo.yestv.views.layout_managers.YTVCenterHorizontalLayoutManager
import com.zenbezo.yestvsdk.enums.SortingType
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import java.util.Calendar

/**
 * Serves as its own adapter callback and EPG listener; only clicks, long clicks, focus and the
 * channel EPG update do any work, and the other callbacks are empty.
 */
class PanelView : ConstraintLayout, InternalSwimlaneAdapter.RowItemsAdapterCallback,
    YTVContentManager.OnEpgCallback {

    /**
     * Holds whichever InternalSwimlaneAdapter initAdapter created last; when the bottom row is
     * built, it is replaced by the bottom adapter, while other methods reach the top row through
     * panelRv.adapter.
     */
    var mAdapter: InternalSwimlaneAdapter? = null
    /**
     * Position of the playing entry in the top row's list, or of the current program in a channel
     * schedule; clicks clear isPlaying at this position before setting the new one.
     */
    var lastEpisodeIndex: Int? = 0
    /**
     * Committed bottom-row selection, meaning the character or kids channel whose content the top
     * row belongs to; null when none was found.
     */
    var characterLastIndex: Int? = null
    /**
     * Bottom-row position that last had focus; it differs from characterLastIndex while the user
     * browses another character or channel without playing from it.
     */
    var tempLastCharacterIndex: Int? = null
    /**
     * Selection found while building the panel; onPause sets isSelected back on this entry.
     */
    private var initCharacterLastIndex: Int? = null
    /**
     * Top-row position that DPAD_UP returns focus to when leaving the bottom row.
     */
    var tempLastEpisodeIndex: Int? = null
    /**
     * Set when DPAD_DOWN moves focus into the bottom row and cleared on DPAD_UP; onItemFocus
     * reacts to bottom-row focus only while it is true.
     */
    private var isFocusFromCharacter: Boolean = false
    /**
     * Id of the kids channel that last had bottom-row focus.
     */
    private var focusChannel: String? = null
    /**
     * Id of the channel whose schedule the top row shows; it is set only 150 ms after the list is
     * filled, and outside the character flow DPAD_UP is refused while it differs from
     * focusChannel.
     */
    private var dataChannel: String? = null
    @JvmField
    var mTempCharacterPanelContentList: ArrayList<ContentTypes> = ArrayList()
    var callback: VodPanelCallback? = null
    /**
     * When set, the next delayed character load targets the previous position, and the flag is
     * then reset.
     */
    var isCharacterBlocked = false
    private lateinit var mBinding: PanelLayoutBinding
    /**
     * Program picked from a channel's schedule row; while set, only this item is marked current in
     * a rebuilt schedule, and channelClicked clears it unless start-over is requested.
     */
    private var catchUpCurrent: YTVScheduledItem? = null
    /**
     * Pending delayed load for the focused bottom-row item, kept so that newer focus can cancel
     * it.
     */
    private var characterFocusRunnable: Runnable? = null
    /**
     * Hides the panel and the player clock; it is posted on the view's handler and re-posted on
     * every focus, so the countdown restarts with each user move.
     */
    private val hidePanelRunnable = Runnable {
        visibility = INVISIBLE
        callback?.shouldShowPlayerClockOnPanel(false)
    }

    /**
     * Every constructor calls init, so mBinding exists before any other method runs.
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

    fun init() {
        // attachToRoot is true, so the inflated views become children of this panel.
        mBinding = PanelLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Builds both rows for a play type. For VOD and the kids playlist, the top list is
     * moviesPanelList only for standalone VOD with a non-null movies list; otherwise it is
     * episodesPanelList, and it is always episodesPanelList for standalone content opened from a
     * kids character. Example: VOD, standalone, movies present gives movies; KIDS_PLAY_LIST gives
     * episodes. The scan leaves lastEpisodeIndex at the last entry whose isPlaying is true, and
     * only adult series entries also set tempLastEpisodeIndex.
     */
    fun initAdapter(playType: PlayType, ytvContentType: YTVContentType?) {
        (if (YTVContentManager.getInstance().audienceState == AudienceState.kids)
            setBackgroundColor(context.getColor(R.color.kids_panel_color)) else null)
        // Other play types keep a null list, so no top row is built here and the channel lookup
        // below runs instead.
        var list =
            if (playType == PlayType.VOD || playType == PlayType.KIDS_PLAY_LIST) YTVContentManager.getInstance()?.moviesPanelList else null
        if (playType == PlayType.VOD || playType == PlayType.KIDS_PLAY_LIST) {
            if (ytvContentType != YTVContentType.standalone || playType == PlayType.KIDS_PLAY_LIST || list == null)
                list = YTVContentManager.getInstance()?.episodesPanelList

            if (YTVContentManager.getInstance().isFromKidsCharacter && ytvContentType == YTVContentType.standalone) {
                list = YTVContentManager.getInstance().episodesPanelList
            }

            list?.let {
                it.forEachIndexed { i, panelContent ->
                    if (panelContent is PlayerPanelSeriesContent && panelContent.isPlaying!!) {
                        lastEpisodeIndex = i
                        tempLastEpisodeIndex = i
                    } else if (panelContent is PlayerKidsPanelSeriesContent && panelContent.isPlaying!!) {
                        lastEpisodeIndex = i
                    } else if (panelContent is PlayerKidsPanelMovieContent && panelContent.isPlaying!!) {
                        lastEpisodeIndex = i
                    } else if (panelContent is PlayerPanelMovieContent && panelContent.isPlaying!!) {
                        lastEpisodeIndex = i
                    }
                }
            }
        }

        // Promotional entries are dropped before display; the positions found above were taken
        // from the unfiltered list.
        val filteredList = list?.filterPromotionalContentTypes()
        filteredList?.let {
            if (YTVContentManager.getInstance().audienceState == AudienceState.kids && it.isEmpty()) {
                // An empty kids list gets equal side padding; for example, a 1920 px screen gives
                // 1920 / 2 - 200 = 760 px on each side.
                val margin = YTVApp.screenWidth / 2 - 200
                mBinding.panelRv.setPadding(
                    margin,
                    0,
                    margin,
                    50
                )
            } else {
                // the first item sits on the start side, according to the profile's layout direction
                val isLtr = ProfileLanguageManager.getInstance().currentProfileLanguage.isLayoutDirectionLtr
                // With a 1920 px screen, LTR gives 75 px at the start and 810 px at the end, and
                // RTL swaps the two.
                mBinding.panelRv.setPadding(
                    if (isLtr) 75 else YTVApp.screenWidth / 2 - 150,
                    0,
                    if (isLtr) YTVApp.screenWidth / 2 - 150 else 75,
                    50
                )
            }

            mBinding.panelRv.apply {
                val context = context
                val layoutManager = YTVCenterHorizontalLayoutManager(context, this)
                setLayoutManager(layoutManager)
                itemAnimator = DefaultItemAnimator()
                // toMutableList hands the adapter its own copy, so later updates don't alter the
                // filtered list.
                mAdapter = InternalSwimlaneAdapter(it.toMutableList(), this@PanelView, 1)
                adapter = mAdapter
            }
        }
        // With no top-row content, the selected kids channel becomes the committed, initial and
        // browsed index, and its EPG for the current time is requested; onEPGUpdatedChannel fills
        // the top row when the answer arrives.
        if (filteredList.isNullOrEmpty()) {
            YTVContentManager.getInstance().kidsChannelsPanelList?.forEachIndexed { i, panelContent ->
                if (panelContent is PlayerKidsChannelPanelContent && panelContent.isSelected) {
                    characterLastIndex = i
                    initCharacterLastIndex = i
                    tempLastCharacterIndex = i
                    getShowsForChannel(panelContent.channelContent.id, Calendar.getInstance().timeInMillis)
                    focusChannel = YTVContentManager.getInstance().kidsChannelsPanelList?.get(i)?.channelContent?.id
                }
            }
        }
        // Only kids audiences get a bottom row: VOD from a character uses the character list,
        // LINEAR uses the kids channel list, and every other case falls back to an empty list,
        // which leaves the row unbuilt.
        if (YTVContentManager.getInstance().audienceState == AudienceState.kids) {
            val text = when (playType) {
                PlayType.VOD -> {
                    if (YTVContentManager.getInstance().isFromKidsCharacter) {
                        YTVContentManager.getInstance().characterKidsPanelList
                    } else null
                }

                PlayType.KIDS_PLAY_LIST -> null
                PlayType.LINEAR -> YTVContentManager.getInstance().kidsChannelsPanelList
                else -> null
            } ?: arrayListOf()
            if (text.isNotEmpty()) {
                // Equal side padding of half the screen minus 75; for example, 1920 px gives 885
                // px on each side.
                mBinding.panelBottomRv.setPadding(YTVApp.screenWidth / 2 - 75, 0, YTVApp.screenWidth / 2 - 75, 50)
                mBinding.panelBottomRv.apply {
                    val context = context
                    val layoutManager = YTVCenterHorizontalLayoutManager(context, this)
                    setLayoutManager(layoutManager)
                    itemAnimator = DefaultItemAnimator()
                    mAdapter = InternalSwimlaneAdapter(text, this@PanelView, 1)
                    adapter = mAdapter
                }
                // The selected character becomes both the committed and the initial index;
                // tempLastCharacterIndex is not changed here.
                text.forEachIndexed { i, panelContent ->
                    if (panelContent is PlayerKidsCharacterPanelContent && panelContent.isSelected!!) {
                        characterLastIndex = i
                        initCharacterLastIndex = i
                    }
                }
            }
        } else {
            // Non-kids audiences hide the bottom row and tell the host to hide the clock.
            mBinding.panelBottomRv.visibility = GONE
            callback?.shouldShowPlayerClockOnPanel(false)
        }
    }

    /**
     * Returns without doing anything if the channel or day is null; otherwise it registers this
     * view as the EPG listener before the request, so the answer reaches onEPGUpdatedChannel.
     */
    private fun getShowsForChannel(channelId: String?, dayInMillis: Long?) {
        if (dayInMillis == null || channelId == null) return

        YTVContentManager.getInstance().onEpgCallbackListener = this

        YTVContentManager.getInstance().getEpgForChannel(channelId, dayInMillis)
    }

    override fun itemPageExpandEpisodeFocused(content: YTVContent?) {}

    override fun onChannelInfo(channel: YTVChannel?) {}

    override fun onCollectionClicked() {}

    override fun onEPGUpdated() {}

    /**
     * Takes the position of catchUpCurrent in the channel; when that returns -1, it falls back to
     * the first item with isCurrentShow, which is itself -1 when none is current. The chosen
     * position becomes lastEpisodeIndex and the scroll target of the rebuilt schedule row.
     */
    override fun onEPGUpdatedChannel(channel: YTVChannel?) {
        if (channel == null) return
        val currentShow = channel.scheduledItems ?: return
        val currentIndex = channel.getIndexForScheduleItem(catchUpCurrent).let {
            if (it == -1) {
                currentShow.indexOfFirst { item -> item.isCurrentShow }
            } else channel.getIndexForScheduleItem(catchUpCurrent)
        }
        lastEpisodeIndex = currentIndex
        initLinearSingleSeriesRecyclerView(
            getShowsWithTitles(currentShow),
            currentIndex,
            channel.id
        )
    }

    override fun onEpgPaging(channel: YTVChannel?, newItems: ArrayList<YTVScheduledItem>?) {}

    override fun onEpgPagingEnd() {}

    override fun onItemClick(index: Int, goToAction: GoToAction, panelContent: ContentTypes, view: View?) {

    }

    /**
     * Cancels the pending hide before handing the long click to the host.
     */
    override fun onItemLongClick(index: Int, goToAction: GoToAction, panelContent: ContentTypes, view: View?, maskingData: MaskingData?) {
        handler?.removeCallbacks(hidePanelRunnable)
        callback?.onItemLongClickFromVodPanel(index, goToAction, panelContent, view)
    }

    override fun onItemPageButtonLongClick() {}

    override fun scrollToFirstItem() {}

    /**
     * Brings back the committed state when the panel is shown. For VOD-like types, a browsed
     * character's list is replaced by the committed episodes, and 200 ms later the selected
     * character cell loses its unselected background; for live types, the committed channel's EPG
     * is requested again. The top row then scrolls to lastEpisodeIndex and focuses it after 200
     * ms, and the hide timer starts.
     */
    fun scrollToPlayingItem(playType: PlayType) {
        characterLastIndex?.let { position ->
            mBinding.panelBottomRv.scrollToPosition(position)
            // Focus returns to the committed entry, so the browsing index is reset to it.
            tempLastCharacterIndex = position

            when (playType) {
                PlayType.VOD, PlayType.KIDS_PLAY_LIST -> {
                    if (mTempCharacterPanelContentList.isNotEmpty()) {
                        // isSameCharacter = true shows episodesPanelList again, so the browsed
                        // list is no longer needed and is cleared.
                        updateCharacterContentList(isSameCharacter = true)
                        mTempCharacterPanelContentList.clear()
                    }
                    YTVApp.getMainHandler()?.postDelayed({
                        val newView: CollectionViewHolder? =
                            mBinding.panelBottomRv.layoutManager?.findViewByPosition(position)?.let {
                                mBinding.panelBottomRv.getChildViewHolder(it) as? CollectionViewHolder
                            }
                        newView?.removeUnselectedBackground()
                    }, 200L)
                }

                PlayType.LINEAR, PlayType.CATCH_UP, PlayType.START_OVER -> {
                    getShowsForChannel(YTVContentManager.getInstance().kidsChannelsPanelList?.get(position)?.channelContent?.id, Calendar.getInstance().timeInMillis)
                }

                else -> { /* no op */
                }
            }
        }
        // findViewByPosition finds only laid-out cells, so focus is requested 200 ms after this
        // scroll rather than right away.
        mBinding.panelRv.scrollToPosition(lastEpisodeIndex ?: 0)
        ((mBinding.panelRv.adapter as? InternalSwimlaneAdapter)?.notifyDataSetChanged())

        YTVApp.getMainHandler()?.postDelayed({
            mBinding.panelRv.layoutManager?.findViewByPosition(lastEpisodeIndex ?: 0)
                ?.requestFocus()
        }, 200L)

        // A duration of 0 turns auto-hide off; otherwise the value is taken as seconds, so 5
        // becomes 5000 ms. This timer is never posted for the kids audience.
        if (SettingsManager.getInstance().panelShowDuration != 0 && YTVContentManager.getInstance().audienceState != AudienceState.kids) {
            handler?.postDelayed(
                hidePanelRunnable,
                SettingsManager.getInstance().panelShowDuration * 1000L
            )
        }
    }

    /**
     * Any focus restarts the hide timer. Bottom-row focus reached with DPAD_DOWN drives browsing:
     * on a character other than the committed one, after 750 ms the top row is hidden behind the
     * loading icon and that character's category is fetched. Back on the committed character, its
     * episodes are shown again if a browsed list or a load is pending. On a channel, its EPG is
     * fetched after 750 ms.
     */
    override fun onItemFocus(i: Int, view: View, ytvContent: ContentTypes?) {
        if (SettingsManager.getInstance().panelShowDuration != 0 && YTVContentManager.getInstance().audienceState != AudienceState.kids) {
            handler?.removeCallbacks(hidePanelRunnable)
            handler?.postDelayed(
                hidePanelRunnable,
                SettingsManager.getInstance().panelShowDuration * 1000L
            )
        }

        if (view.id == R.id.characterKidsSingleRootId && isFocusFromCharacter) {
            tempLastCharacterIndex = i
            if (characterLastIndex == null || characterLastIndex != i) {
                // This cancels the pending character load, so moving quickly across items loads
                // only the last one.
                characterFocusRunnable?.let { handler?.removeCallbacks(it) }
                handler?.postDelayed(Runnable {
                    mBinding.panelRv.visibility = View.INVISIBLE
                    mBinding.loadingIcon.visibility = View.VISIBLE
                    // While isCharacterBlocked is set, focus at 3 loads character 2, and focus at
                    // 0 still loads 0.
                    var position = i
                    if ((YTVContentManager.getInstance().characterKidsPanelList?.indices)?.contains(
                            position
                        ) == true
                    ) {
                        if (isCharacterBlocked) {
                            if (position > 0) position -= 1
                            isCharacterBlocked = false
                        }
                        val ytvContent =
                            YTVContentManager.getInstance().characterKidsPanelList?.get(position)
                        getCharacterPageData(ytvContent?.category!!)
                    } else {
                        YTVContentManager.getInstance().characterKidsPanelList?.let {
                            it.last().category?.let { category ->
                                getCharacterPageData(category)
                            }
                        }
                    }
                }.also { characterFocusRunnable = it }, 750L)
            } else {
                if (mTempCharacterPanelContentList.isNotEmpty() || mBinding.loadingIcon.visibility == View.VISIBLE)
                    updateCharacterContentList(isSameCharacter = true)
            }
        } else if (view.id == R.id.channelKidsSingleRootId && isFocusFromCharacter) {
            tempLastCharacterIndex = i
            // The focused channel is recorded at once, but the EPG request waits 750 ms and is
            // cancelled by the next focus, so only the channel the user stops on is loaded.
            focusChannel = YTVContentManager.getInstance().kidsChannelsPanelList?.get(i)?.channelContent?.id
            characterFocusRunnable?.let { handler?.removeCallbacks(it) }
            handler?.postDelayed(Runnable {
                val channelId = YTVContentManager.getInstance().kidsChannelsPanelList?.get(i)?.channelContent?.id
                getShowsForChannel(channelId, Calendar.getInstance().timeInMillis)
            }.also { characterFocusRunnable = it }, 750L)
        }
    }

    /**
     * Acts like a bottom-row click on each kids channel whose id matches. Start-over goes straight
     * to channelClicked and keeps catchUpCurrent; otherwise a fresh PlayerKidsChannelPanelContent
     * goes through panelItemClicked, which can also reach callback.playItem.
     */
    fun mockOnClickItem(channel: YTVChannel, isStartOver: Boolean) {
        YTVContentManager.getInstance().kidsChannelsPanelList?.forEachIndexed { i, panelContent ->
            if (panelContent.channelContent?.id == channel.id) {
                tempLastCharacterIndex = i
                if (isStartOver) channelClicked(i, true) else
                    panelItemClicked(i, PlayerKidsChannelPanelContent(channel))
            }
        }
    }

    /**
     * Handles clicks on either row. Purchasable content opens its item page instead of playing,
     * with the page type picked by panel class and adult series as the fallback; this check runs
     * before the blocked check. Otherwise the branch chosen by getType moves the playing or
     * selected flags in the shared lists, blocked movies and series ask for the parental code and
     * stop, and all remaining cases end in callback.playItem.
     */
    override fun panelItemClicked(index: Int, playerPanelContent: ContentTypes?) {
        when {
            playerPanelContent != null && playerPanelContent.content?.isPurchase() == true -> {
                val type: GoToAction =
                    when (playerPanelContent) {
                        is PlayerPanelMovieContent -> {
                            GoToAction.GoToMovieItemPage
                        }

                        is PlayerPanelSeriesContent -> {
                            GoToAction.GoToSeriesItemPage
                        }

                        is PlayerKidsPanelMovieContent -> {
                            GoToAction.GoToKidsMovieItemPage
                        }

                        is PlayerKidsPanelSeriesContent -> {
                            GoToAction.GoToKidsSeriesItemPage
                        }

                        else -> GoToAction.GoToSeriesItemPage
                    }
                callback?.showItemPage(index, type, playerPanelContent, mBinding.panelRv.findFocus())
                return
            }

            // Moves isPlaying from the previous movie to the clicked one; both positions refer to
            // moviesPanelList.
            playerPanelContent?.getType() == GridItemType.PLAYER_PANEL_MOVIE.intType -> {
                if (playerPanelContent?.content?.isContentBlocked() == true) {
                    callback?.showParentalCode(playerPanelContent, index)
                    return
                }
                (YTVContentManager.getInstance().moviesPanelList?.get(lastEpisodeIndex ?: 0) as? PlayerPanelMovieContent)?.isPlaying =
                    false
                (YTVContentManager.getInstance().moviesPanelList?.get(index) as PlayerPanelMovieContent).isPlaying =
                    true
                lastEpisodeIndex = index
            }

            playerPanelContent?.getType() == GridItemType.PLAYER_PANEL_SERIES.intType -> {
                if (playerPanelContent?.content?.isContentBlocked() == true) {
                    callback?.showParentalCode(playerPanelContent, index)
                    return
                }
                updateEpisodeIndex(index)
            }

            playerPanelContent?.getType() == GridItemType.PLAYER_KIDS_PANEL_SERIES.intType -> {
                // Playing an episode of a browsed character commits it: its episodes replace
                // episodesPanelList, the selected flag moves from the old character to the new
                // one, and the top row is refreshed. Only when no switch happened is the previous
                // episode's flag cleared, because after a switch that list has already been
                // replaced.
                if (tempLastCharacterIndex != null && characterLastIndex != tempLastCharacterIndex) {
                    YTVContentManager.getInstance().episodesPanelList?.clear()
                    YTVContentManager.getInstance().episodesPanelList?.addAll(mTempCharacterPanelContentList)
                    mTempCharacterPanelContentList.clear()
                    (YTVContentManager.getInstance().characterKidsPanelList?.get(
                        characterLastIndex!!
                    ) as PlayerKidsCharacterPanelContent).isSelected = false
                    (YTVContentManager.getInstance().characterKidsPanelList?.get(
                        tempLastCharacterIndex!!
                    ) as PlayerKidsCharacterPanelContent).isSelected = true
                    YTVContentManager.getInstance().episodesPanelList?.let {
                        (mBinding.panelRv.adapter as? InternalSwimlaneAdapter)?.update(it)
                    }
                    characterLastIndex = tempLastCharacterIndex
                } else
                    (YTVContentManager.getInstance().episodesPanelList?.get(lastEpisodeIndex!!) as PlayerKidsPanelSeriesContent).isPlaying =
                        false
                (YTVContentManager.getInstance().episodesPanelList?.get(index) as PlayerKidsPanelSeriesContent).isPlaying =
                    true
                lastEpisodeIndex = index
                notifySeriesPanel()
            }

            // Uses episodesPanelList if it holds the clicked item, otherwise moviesPanelList; the
            // old playing movie is found by searching for its flag rather than through
            // lastEpisodeIndex.
            playerPanelContent?.getType() == GridItemType.PLAYER_KIDS_PANEL_MOVIE.intType -> {
                (YTVContentManager.getInstance().episodesPanelList?.takeIf { it.contains(playerPanelContent) } ?: YTVContentManager.getInstance().moviesPanelList)?.let {
                    (it.firstOrNull { item -> item is PlayerKidsPanelMovieContent && item.isPlaying == true } as? PlayerKidsPanelMovieContent)?.isPlaying =
                        false

                    (it[index] as? PlayerKidsPanelMovieContent)?.apply {
                        isPlaying = true
                    }
                }
                lastEpisodeIndex = index
            }

            playerPanelContent?.getType() == GridItemType.PLAYER_CHANNEL_KIDS_PANEL.intType -> {
                channelClicked(index)
            }

            playerPanelContent?.getType() == GridItemType.PLAYER_PROGRAMS_CHANNEL_KIDS_PANEL.intType -> {
                // Playing a program of a browsed channel commits that channel's selection and
                // redraws the bottom row.
                if (tempLastCharacterIndex != null && characterLastIndex != tempLastCharacterIndex) {
                    (YTVContentManager.getInstance().kidsChannelsPanelList?.get(
                        characterLastIndex!!
                    ) as PlayerKidsChannelPanelContent).isSelected = false
                    (YTVContentManager.getInstance().kidsChannelsPanelList?.get(
                        tempLastCharacterIndex!!
                    ) as PlayerKidsChannelPanelContent).isSelected = true
                    mBinding.panelBottomRv.adapter?.notifyDataSetChanged()
                    characterLastIndex = tempLastCharacterIndex
                }
                // Storing the clicked program makes the next rebuilt schedule mark it, and not the
                // live show, as current.
                catchUpCurrent = playerPanelContent?.scheduleItem
            }
        }
        // Reached by every path that doesn't return early, including types that match none of the
        // branches.
        callback?.playItem(index, playerPanelContent)
    }

    /**
     * Commits a kids channel when the browsed index differs from the committed one: isSelected
     * moves from characterLastIndex (0 when null) to index, and both cells are redrawn when a
     * committed index exists. The bottom row then scrolls to the channel and focuses it.
     */
    private fun channelClicked(index: Int, isStartOver: Boolean = false) {
        if (tempLastCharacterIndex != null && characterLastIndex != tempLastCharacterIndex) {
            (YTVContentManager.getInstance().kidsChannelsPanelList?.get(
                characterLastIndex ?: 0
            ) as? PlayerKidsChannelPanelContent)?.isSelected = false
            (YTVContentManager.getInstance().kidsChannelsPanelList?.get(
                index
            ) as? PlayerKidsChannelPanelContent)?.isSelected = true
            mBinding.panelBottomRv.apply {
                characterLastIndex?.let {
                    adapter?.notifyItemChanged(it)
                    adapter?.notifyItemChanged(index)
                }
            }
            characterLastIndex = index
        }
        // Without start-over, the pinned program is dropped, so the next schedule marks the live
        // show as current.
        if (!isStartOver)
            catchUpCurrent = null
        mBinding.panelBottomRv.scrollToPosition(index)
        // Focus is requested on a later main-thread pass, after the scroll, because
        // findViewByPosition finds only laid-out cells.
        YTVApp.getMainHandler()?.post {
            mBinding.panelBottomRv.layoutManager?.findViewByPosition(index)?.requestFocus()
        }
    }

    /**
     * Redraws whatever adapter the top row currently has.
     */
    fun notifySeriesPanel() {
        mBinding.panelRv.adapter?.notifyDataSetChanged()
    }

    /**
     * Redraws mAdapter, which is the bottom row's adapter whenever initAdapter built that row.
     */
    fun updatePanelAdapter() {
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * An empty title uses INVISIBLE rather than GONE, so the title keeps its place in the layout.
     */
    fun setPanelTitle(title: String?) {
        mBinding.panelTitle.apply {
            if (title.isNullOrEmpty()) visibility = View.INVISIBLE else {
                visibility = VISIBLE
                text = title
            }
        }
    }

    /**
     * Acts only on key-up events and returns true when it consumed the key. DPAD_DOWN from the top
     * row into a visible bottom row saves the top position and focuses the browsed bottom cell.
     * DPAD_UP from the bottom row returns to the saved top position. Back, Escape or an unhandled
     * DPAD_DOWN first collapses a non-kids cell whose left_frame is visible, and otherwise hides
     * the panel, unless quick actions are open.
     */
    fun dispatchEvent(keyEvent: KeyEvent): Boolean {
        if (keyEvent.action == KeyEvent.ACTION_UP) {
            if (mBinding.panelRv.hasFocus() && keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (mBinding.panelBottomRv.visibility == VISIBLE) {
                    tempLastEpisodeIndex = mBinding.panelRv.layoutManager?.getPosition(mBinding.panelRv.focusedChild)
                    val view = mBinding.panelBottomRv.layoutManager?.findViewByPosition(tempLastCharacterIndex ?: 0)
                    view?.let {
                        view.requestFocus()
                        isFocusFromCharacter = true
                        return true
                    }
                }
            }
            if (mBinding.panelBottomRv.hasFocus() && keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // Outside the character flow, the key is passed on while the top row still shows
                // another channel's schedule, for example when focus moved to a new channel before
                // its EPG arrived.
                if (!YTVContentManager.getInstance().isFromKidsCharacter && focusChannel != dataChannel) {
                    return false
                }
                mBinding.panelRv.layoutManager?.findViewByPosition(tempLastEpisodeIndex ?: 0)
                    ?.requestFocus()
                isFocusFromCharacter = false
                val childViewHolder = if (YTVContentManager.getInstance().isFromKidsCharacter) {
                    mBinding.panelBottomRv.getChildViewHolder(
                        mBinding.panelBottomRv.layoutManager?.findViewByPosition(tempLastCharacterIndex!!)!!
                    ) as? CollectionViewHolder
                } else null
                childViewHolder?.removeUnselectedBackground()
                return true
            }
            // DPAD_DOWN reaches this point when it came from the bottom row, or when the top row
            // had no visible bottom row or no cell at the browsed position.
            if (keyEvent.keyCode == KeyEvent.KEYCODE_BACK || keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyEvent.keyCode == KeyEvent.KEYCODE_ESCAPE) {
                if (!DataManager.getInstance().isQuickActions) {
                    // Position of the focused top-row cell, or 0 when none has focus.
                    var position = mBinding.panelRv.focusedChild?.let {
                        mBinding.panelRv.layoutManager?.getPosition(it) ?: 0
                    } ?: 0
                    if (!YTVContentManager.getInstance().isKids) {
                        mBinding.panelRv.layoutManager?.findViewByPosition(position)
                            ?.findViewById<ConstraintLayout?>(R.id.left_frame)?.apply {
                                if (visibility == VISIBLE) {
                                    (mBinding.panelRv.findViewHolderForAdapterPosition(position) as? PlayerPanelSeriesViewHolder)?.changeCellState(
                                        false,
                                        position
                                    )
                                    (mBinding.panelRv.findViewHolderForAdapterPosition(position) as? PlayerPanelMovieViewHolder)?.changeCellState(
                                        false,
                                        position
                                    )
                                    return true
                                }
                            }
                    }
                    visibility = View.INVISIBLE
                    callback?.shouldShowPlayerClockOnPanel(false)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Replaces the full-content listener with one bound to this view and category, then asks for
     * that category sorted by title; the answer comes back through that listener.
     */
    private fun getCharacterPageData(category: YTVCategoryResponse) {
        YTVContentManager.getInstance()
            .setOnFullContentCallbackListener(PanelViewCharacterPageCallback(this, category))
        YTVContentManager.getInstance().getCategoryBySorting(category, SortingType.title)
    }


    /**
     * Ends the loading state and fills the top row with the committed episodesPanelList when
     * isSameCharacter is true, otherwise with the browsed character's list, scrolled to the start.
     * tempLastEpisodeIndex becomes 0, so DPAD_UP lands on the first item.
     */
    fun updateCharacterContentList(isSameCharacter: Boolean = false) {
        mBinding.panelRv.visibility = View.VISIBLE
        mBinding.loadingIcon.visibility = View.GONE
        tempLastEpisodeIndex = 0
        val getList = if (isSameCharacter) YTVContentManager.getInstance().episodesPanelList else mTempCharacterPanelContentList
        (mBinding.panelRv.adapter as? InternalSwimlaneAdapter)?.update(
            getList!!
        )
        (mBinding.panelRv.layoutManager as? LinearLayoutManager)?.scrollToPosition(
            0
        )
    }

    /**
     * Undoes browsing on the shared lists: isSelected is cleared at characterLastIndex and set
     * again at initCharacterLastIndex, so the entry selected when the panel was built is selected
     * again. Character positions are checked against the list size before use.
     */
    fun onPause() {
        if (YTVContentManager.getInstance().isFromKidsCharacter) {
            val characterKidsPanelList = YTVContentManager.getInstance().characterKidsPanelList
            characterKidsPanelList?.let {
                characterLastIndex?.let { lastIndex ->
                    if (lastIndex >= 0 && lastIndex < characterKidsPanelList.size) {
                        (characterKidsPanelList[lastIndex] as? PlayerKidsCharacterPanelContent)?.isSelected =
                            false
                    }
                }
                initCharacterLastIndex?.let { initIndex ->
                    if (initIndex >= 0 && initIndex < characterKidsPanelList.size) {
                        (characterKidsPanelList[initIndex] as? PlayerKidsCharacterPanelContent)?.isSelected =
                            true
                    }
                }
            }
        } else {
            val kidsChannelsPanelList = YTVContentManager.getInstance().kidsChannelsPanelList
            kidsChannelsPanelList?.let {
                characterLastIndex?.let { lastIndex ->
                    (kidsChannelsPanelList[lastIndex] as? PlayerKidsChannelPanelContent)?.isSelected =
                        false
                }
                initCharacterLastIndex?.let { initIndex ->
                    (kidsChannelsPanelList[initIndex] as? PlayerKidsChannelPanelContent)?.isSelected =
                        true
                }
            }
        }
    }

    /**
     * Marks each kids channel whose id equals PlayerManager's recentChannelKids as selected and
     * clears the flag on every other channel; the safe cast skips entries of other types.
     */
    fun setIndexForLinear() {
        YTVContentManager.getInstance().kidsChannelsPanelList?.forEachIndexed { index, playerPanelContent ->
            (playerPanelContent as? PlayerKidsChannelPanelContent)?.isSelected =
                if (playerPanelContent is PlayerKidsChannelPanelContent)
                    playerPanelContent.channelContent?.id == PlayerManager.getInstance().recentChannelKids
                else
                    false
        }
    }

    /**
     * Wraps schedule items as program entries in ascending start order. Sorting by start date
     * descending, grouping by date string, then reversing the flattened result turns items at
     * 08:00, 09:00 and 10:00 into 10, 9, 8 and then 8, 9, 10. Grouping keeps the order of first
     * appearance, so it does not reorder them.
     */
    private fun getShowsWithTitles(shows: List<YTVScheduledItem>): List<ContentTypes> {
        val list = ArrayList<ContentTypes>()
        shows
            .sortedByDescending { it.startDate }
            .groupBy { it.startDate.toDateString() }
            .forEach { (_, items) ->
                items.forEach {
                    var isCurrent = it.isCurrentShow
                    // Without a pinned program, the live show is flagged only while the browsed
                    // channel is the committed one. With one, only that program is flagged, and
                    // again only on the committed channel.
                    if (catchUpCurrent == null) {
                        if (characterLastIndex != tempLastCharacterIndex) isCurrent =
                            false
                    } else isCurrent =
                        it == catchUpCurrent && characterLastIndex == tempLastCharacterIndex

                    list.add(
                        PlayerKidsChannelProgramsPanelContent(
                            it.content,
                            isCurrent,
                            it
                        )
                    )
                }
            }
        return list.asReversed()
    }

    /**
     * Reuses the top adapter when it exists, copying the list; otherwise it creates a layout
     * manager and an adapter for it.
     */
    private fun initLinearSingleSeriesRecyclerView(
        contentList: List<ContentTypes>,
        currentIndex: Int,
        channelId: String
    ) {
        mBinding.panelRv.apply {
            if (adapter != null)
                (adapter as? InternalSwimlaneAdapter)?.update(ArrayList(contentList))
            else {
                val context = context
                val layoutManager = YTVCenterHorizontalLayoutManager(context, this)
                setLayoutManager(layoutManager)
                adapter = InternalSwimlaneAdapter(contentList.toMutableList(), this@PanelView, 1)
            }
            // After 150 ms, the current program becomes the DPAD_UP target and is scrolled to
            // offset 0. dataChannel is set last, so DPAD_UP is accepted only once the new schedule
            // is in place.
            YTVApp.getMainHandler()?.postDelayed({
                tempLastEpisodeIndex = currentIndex
                (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                    currentIndex,
                    0
                )
                dataChannel = channelId
            }, 150L)
        }
    }

    /**
     * Advances the playing episode. If another episode follows, the flag moves to it, for example
     * from 2 to 3 in a five-item list, trying both adult and kids series classes. At the end of
     * the list, the current episode's show is looked up, and if the returned season position lies
     * inside its seasons, episodesPanelList is replaced by that season's episodes, the first one
     * is marked playing, and the index becomes 0. Otherwise nothing changes.
     */
    fun setNextEpisodeIndex() {
        if (lastEpisodeIndex == null) return
        val newContentIndex = lastEpisodeIndex?.plus(1) ?: 0
        if (newContentIndex >= (YTVContentManager.getInstance().episodesPanelList?.size ?: 0)) {
            YTVContentManager.getInstance().episodesPanelList?.getOrNull(
                lastEpisodeIndex ?: 0
            )?.content?.let {
                YTVContentManager.getInstance().getShowFromEpisode(it)
                    ?.let { show ->
                        show.getShowFromLastEpisode(it).let { showIndex ->
                            if (showIndex >= 0 && !show.seasons.isNullOrEmpty() && show.seasons?.size!! > showIndex) {
                                YTVContentManager.getInstance().episodesPanelList =
                                    show.getAllEpisodesBySeason(
                                        show.seasons?.get(showIndex)?.season?.seasonNumber!!,
                                        "1"
                                    )

                                (YTVContentManager.getInstance().episodesPanelList?.first() as? PlayerPanelSeriesContent)?.isPlaying =
                                    true
                                (YTVContentManager.getInstance().episodesPanelList?.first() as? PlayerKidsPanelSeriesContent)?.isPlaying =
                                    true

                                lastEpisodeIndex = 0
                            }
                        }
                    }
            }
        } else {
            (YTVContentManager.getInstance().episodesPanelList?.get(
                lastEpisodeIndex ?: 0
            ) as? PlayerPanelSeriesContent)?.isPlaying = false// clear current playing episode

            (YTVContentManager.getInstance().episodesPanelList?.get(
                lastEpisodeIndex?.plus(1) ?: 0
            ) as? PlayerPanelSeriesContent)?.isPlaying = true// set next episode as current

            (YTVContentManager.getInstance().episodesPanelList?.get(
                lastEpisodeIndex ?: 0
            ) as? PlayerKidsPanelSeriesContent)?.isPlaying = false// clear current playing episode

            (YTVContentManager.getInstance().episodesPanelList?.get(
                lastEpisodeIndex?.plus(1) ?: 0
            ) as? PlayerKidsPanelSeriesContent)?.isPlaying = true// set next episode as current

            lastEpisodeIndex = newContentIndex
        }
    }

    /**
     * Moves isPlaying in episodesPanelList from lastEpisodeIndex to index; the safe cast leaves
     * entries that are not PlayerPanelSeriesContent untouched.
     */
    fun updateEpisodeIndex(index: Int) {
        (YTVContentManager.getInstance().episodesPanelList?.get(
            lastEpisodeIndex!!
        ) as? PlayerPanelSeriesContent)?.isPlaying = false// clear current playing episode
        (YTVContentManager.getInstance().episodesPanelList?.get(index) as? PlayerPanelSeriesContent)?.isPlaying =
            true
        lastEpisodeIndex = index
    }

    /**
     * Host hooks: playItem receives each click that isn't stopped earlier, showParentalCode and
     * showItemPage receive blocked and purchasable entries, and
     * shouldShowPlayerClockOnPanel(false) is sent whenever the panel or its bottom row is hidden.
     */
    interface VodPanelCallback {
        fun playItem(position: Int, content: ContentTypes?)
        fun showParentalCode(panelContent: ContentTypes?, position: Int)
        fun showItemPage(position: Int, type: GoToAction, content: ContentTypes, itemView: View?)
        fun onItemLongClickFromVodPanel(position: Int, type: GoToAction, content: ContentTypes, itemView: View?)
        fun shouldShowPlayerClockOnPanel(isShow: Boolean)
    }

    /**
     * The remaining adapter callbacks are empty, so these events don't change the panel.
     */
    override fun goToViewSwitcher() {
    }

    override fun onKidsSVODPurchaseClicked(item: YTVContent?) {
    }

    override fun onPurchaseClicked(item: YTVContent?, onPurchaseComplete: (Boolean) -> Unit) {
    }

    override fun onPurchaseError(t: Throwable?) {
    }

    override fun onItemLostFocus() {
    }

    override fun smoothScrollToRow(item: YTVContent?) {
    }

    override fun updateTopBarTitleFromInternalAdapter(name: String) {
    }

    override fun startCountDownCategoryForFocus(
        rowIndexes: IntArray,
        ytvEntityObject: YTVCategoryResponse
    ) {
    }

    override fun startCountDownChannelForFocus(rowIndexes: IntArray, item: YTVChannel) {
    }

    override fun startCountDownItemForFocus(rowIndexes: IntArray, ytvEntityObject: YTVContent) {
    }

}
