/*
 * Runs a TV programme-guide screen with a vertical channel list, a shows list for the chosen
 * channel and day, and a day-picker header, all steered by remote-control keys. Arguments set the
 * chosen day and channel; the view model emits channels, the current channel and shows, and the
 * observers turn these into recycler-view updates. Show and paging requests go to
 * YTVContentManager with this fragment as callback, and onEPGUpdatedChannel hands results back to
 * the view model. Clicks are blocked while loading or paging and re-enabled after a delay.
 * disableFocus and enableFocus form a pair that freezes the screen and restores it around
 * navigation.
 */
package com.zenbezo.yestv.ui.fragments.epg_channels

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.EpgChannelsRecyclerViewAdapter
import com.zenbezo.yestv.adapters.EpgShowsRecyclerViewAdapter
import com.zenbezo.yestv.databinding.FragmentEpgChannelsBinding
import com.zenbezo.yestv.enums.FocusMovment
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.HintManager
import com.zenbezo.yestv.managers.HintType
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.ScreenFocusHelper
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.EPGChannelItem
import com.zenbezo.yestv.models.ScheduledItemContent
import com.zenbezo.yestv.models.YTVEPGShowItem
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.main.MainActivityViewModel
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.currentActivityOnItemClickLong
import com.zenbezo.yestv.utils.extensions.getCurrentActivity
import com.zenbezo.yestv.utils.extensions.getShowIndexByTime
import com.zenbezo.yestv.utils.extensions.isChannelNoCatchupChannel
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestv.utils.extensions.navigateToExternalApp
import com.zenbezo.yestv.utils.extensions.scaleInBackground
import com.zenbezo.yestv.utils.extensions.setScrollEnabledAllRowsScroll
import com.zenbezo.yestv.views.StickVerticalHeaderItemDecoration
import com.zenbezo.yestv.views.layout_managers.YTVChannelsVerticalLinearLayoutManager
import com.zenbezo.yestv.views.layout_managers.YTVShowVerticalLinearLayoutManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

import java.util.ArrayList

/**
 * Implements the adapter, layout-manager, content-manager and event-bus callbacks, so every list,
 * paging and favourite change reaches the UI through this one class.
 */
class EPGChannelsFragment
    : LLBaseFragment<EPGChannelsFragmentViewModel, FragmentEpgChannelsBinding>(),
    EpgChannelsRecyclerViewAdapter.IEpgChannelsRecyclerViewAdapter,
    EpgShowsRecyclerViewAdapter.IEpgShowsRecyclerViewAdapter, YTVContentManager.OnEpgCallback,
    YTVShowVerticalLinearLayoutManager.IYTVShowVerticalLinearLayoutManager,
    YTVChannelsVerticalLinearLayoutManager.IYTVChannelsVerticalLinearLayoutManager, EventObserver  {

    companion object {
        val TAG: String = EPGChannelsFragment::class.java.simpleName
        private const val CHOSEN_DAY = "chosen_day"

        private const val CHOSEN_CHANNEL_NUMBER = "chosen_channel_number"
        /**
         * Companion fields, so every instance shares them: onCreateView and the current-channel
         * observer overwrite the day, and later reads in itemHasFocus, updateShowsRecyclerView and
         * dispatchKeyEvent see the latest write.
         */
        var dayInMillis: Long? = null
        var channelNumber: Int? = null

        @JvmStatic
        fun newInstance(bundle: Bundle) =
            EPGChannelsFragment().apply {
                this.arguments = bundle
            }

        /**
         * The channel number is written only when non-null, so a missing channel leaves the key
         * absent rather than storing a placeholder.
         */
        fun createArguments(dayInMillis: Long, channelNumber: Int?): Bundle {
            return Bundle().apply {
                putLong(CHOSEN_DAY, dayInMillis)
                if (channelNumber != null)
                    putInt(CHOSEN_CHANNEL_NUMBER, channelNumber)
            }
        }
    }

    private val handler = Handler()
    val screenFocusHelper = ScreenFocusHelper()

    override fun getLayoutID(): Int = R.layout.fragment_epg_channels

    override fun bindViewModel(
        viewDataBinding: FragmentEpgChannelsBinding?,
        viewModel: EPGChannelsFragmentViewModel?
    ) {
        viewDataBinding?.epgViewModel = viewModel
        viewDataBinding?.stringProvider = StringProvider.getInstance()
    }

    // Channels start loading before the arguments are read. If CHOSEN_CHANNEL_NUMBER is absent,
    // Bundle.getInt returns 0, so channelNumber becomes 0 rather than null.
    override fun onCreateView(savedInstanceState: Bundle?, hasViewModel: Boolean) {
        super.onCreateView(savedInstanceState, hasViewModel)
        viewModel?.loadChannels()
        arguments?.let {
            dayInMillis = it.getLong(CHOSEN_DAY)
            channelNumber = it.getInt(CHOSEN_CHANNEL_NUMBER)
            viewModel?.updateChosenDay(dayInMillis)
        }
    }

    override fun onResume(newViewCreated: Boolean) {
        super.onResume(newViewCreated)
        // Scaling in, enabling clicks and focusing the channel list happen only when the view is
        // new, so returning to an existing view keeps its current focus.
        if (newViewCreated) {
            activity?.let { it.scaleInBackground() }
            activity?.let { it.isClickable(true) }
            viewDataBinding.epgChannelsRecyclerViewId.requestFocus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObservers()
        setListeners()
    }

    override fun onHeaderClick(dateString: String?) {
        dateString?.let {
            viewModel?.onHeaderPickerClick(it)
        }
    }

    override fun onShowClick(arguments: IntArray, content: YTVScheduledItem, url: String) {
        disableFocus(true)
        (activity as? MainActivity)?.onCellClick(0, GoToAction.GoToItemPageFromAlsoWatched, ScheduledItemContent(content),null)
    }

    fun playScheduleItem(item: YTVScheduledItem) {
        activity?.let {
            // The top fragment is captured before onCellClick, so the removal below targets the
            // fragment that was on top when this method began, not whatever the navigation call
            // leaves there.
            val fragment = it.supportFragmentManager.fragments.last()

            disableFocus(true)
            PlayerManager.getInstance().setCurrentChannel(viewModel?.getCurrentChannel())
            PlayerManager.getInstance().setCurrentScheduledItem(item)
            // The current channel is set on the player first and then read back, so the item
            // carries the same channel id the player now holds.
            item.channelID = PlayerManager.getInstance().getCurrentChannel()
            (activity as? MainActivity)?.onCellClick(0, GoToAction.GoToPlayerFromEPG, ScheduledItemContent(item), null)

            it.supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    override fun onItemLongClick(caseId: Int, action: GoToAction, content: ContentTypes, view: View?) {
        disableFocus(false)
        activity?.let {
            it.currentActivityOnItemClickLong(caseId, action, content, view)
        }
    }

    override fun changeDayHeader(title: String) {
        viewDataBinding?.epgShowsHeaderId?.apply {
            text = ""+ title
        }

        viewModel?.updateChosenDay(title)
    }

    override fun onEPGUpdatedChannel(channel: YTVChannel?) {

        // Channels without catch-up lose their catch-up items before the shows are handed to the
        // view model.
        channel?.id?.let {
            if (it.isChannelNoCatchupChannel())
                channel.removeCatchupItems()
        }
        val list = channel?.scheduledItems
        val channelBWImage = channel?.channelBWImage
        // Shows are forwarded only when the channel, its schedule and its black-and-white image
        // are all present; otherwise the callback changes nothing.
        if (channel != null && list != null && channelBWImage != null)
            viewModel?.updateShows(list, channelBWImage, channel)
    }

    override fun pageUp() {
        viewModel?.let {
            if (it.canGoUp()) {
                // Paging up records the whole list size with mode 1, which updateShowsRecyclerView
                // later uses to locate the row that was on top before the earlier shows were
                // added.
                viewDataBinding?.epgShowsRecyclerViewId?.adapter?.let {adapter ->
                    viewModel?.updateLastIndex(adapter.itemCount, 1)

                }
                val currentChannelId = viewModel?.getCurrentChannel()
                // Clicks stay blocked until requestFocusToLiveShow re-enables them two seconds
                // after the new list is shown.
                viewModel?.updateAllowToClick(false)
                activity?.let { it.isClickable(false) }
                // The listener is set before each request, so the content manager reports this
                // page to this fragment.
                YTVContentManager.getInstance().onEpgCallbackListener = this
                YTVContentManager.getInstance().getPagingForChannel(currentChannelId, false)

            }
        }
    }

    override fun pageDown() {
        viewModel?.let {
            if (it.canGoDown()) {
                // Paging down records the last index with mode 2, so focus returns to the row that
                // was last before the later shows were appended.
                viewDataBinding?.epgShowsRecyclerViewId?.adapter?.let {adapter->
                    viewModel?.updateLastIndex(adapter.itemCount - 1, 2)
                }
                viewModel?.updateAllowToClick(false)
                activity?.let { it.isClickable(false) }
                val currentChannelId = viewModel?.getCurrentChannel()
                YTVContentManager.getInstance().onEpgCallbackListener = this
                YTVContentManager.getInstance().getPagingForChannel(currentChannelId, true)
            }
        }
    }

    // The focused show view is saved under the show layout manager's TAG; dispatchKeyEvent
    // restores it when the live show is not laid out.
    override fun onFocus(index: Int) {
        viewDataBinding?.epgShowsRecyclerViewId?.let { rv ->
            if(index != RecyclerView.NO_POSITION) {
                rv.smoothScrollToPosition(index)
                val currentFocusedView = rv.layoutManager?.focusedChild
                FocusManager.getInstance().putViewInEpgFocusMap(
                    YTVShowVerticalLinearLayoutManager.TAG,
                    currentFocusedView
                )
            }
        }
    }

    // Same bookkeeping as onFocus, but for the channel list under its own TAG.
    override fun itemChannelHasFocus(index: Int) {
        viewDataBinding?.epgChannelsRecyclerViewId?.let { rv ->
            if(index != RecyclerView.NO_POSITION) {
                rv.smoothScrollToPosition(index)
                val currentFocusedView = rv.layoutManager?.focusedChild
                FocusManager.getInstance().putViewInEpgFocusMap(
                    YTVChannelsVerticalLinearLayoutManager.TAG,
                    currentFocusedView
                )
            }
        }
    }

    // The first back press moves focus to the day picker and marks it selected, consuming the key;
    // a second press, with the picker focused or still selected, goes to the base class.
    override fun onBackPressed(): Boolean {
        FocusManager.getInstance().focusMovment = FocusMovment.MOVE_BACKWARD
        viewDataBinding?.epgChannelsPikerRecyclerViewId?.let { pickerHeader ->

            if(pickerHeader.hasFocus() || pickerHeader.isSelected) {
                return super.onBackPressed()
            } else {
                pickerHeader.requestFocus()
                pickerHeader.isSelected = true
                return true
            }
        }
        return super.onBackPressed()
    }

    override fun moveToShows(currentChannelPosition: Int) {
        (viewDataBinding?.epgChannelsRecyclerViewId?.adapter as? EpgChannelsRecyclerViewAdapter)?.updateCurrentChannel(currentChannelPosition)
    }

    override fun movePicker() {
        viewDataBinding?.epgChannelsPikerRecyclerViewId?.requestFocus()
    }

    // Shows reload only when focus lands on a channel other than the current one, and only once a
    // day has been chosen.
    override fun itemHasFocus(channelItem: YTVChannel?, position: Int) {
        channelItem?.let {
            if(viewModel?.getCurrentChannel() != it.id) {
                (viewDataBinding?.epgChannelsRecyclerViewId?.adapter as? EpgChannelsRecyclerViewAdapter)?.updateCurrentChannel(
                    position
                )
                dayInMillis?.let { chosenDay ->
                    viewModel?.updateShowChannel(it, chosenDay)
                }
            }
        }
    }

    private fun setListeners() {
        // Checks the catch-up scroll hint after 30 seconds; enableFocus clears all callbacks on
        // this handler, which also drops this check if it is still pending.
        handler.postDelayed({
            HintManager.getInstance()
                .checkHint(HintType.CATCH_UP_SCROLL_RIGHT_10, 3, 2)
        }, 30000)
        viewDataBinding.epgChannelsPikerRecyclerViewId.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                // set the header padding
                animHeader(v, hasFocus)
                viewModel?.updatePickDayHeader(hasFocus)
                // Clearing the selection on focus loss keeps onBackPressed's isSelected test tied
                // to the picker's current state.
                if(!hasFocus)
                    v.isSelected = false
            }
        // A long press on the picker freezes this screen without the fade and opens the main
        // activity's basic menu.
        viewDataBinding.epgChannelsPikerRecyclerViewId.setOnLongClickListener {
            disableFocus(false)
            (activity as? MainActivity)?.apply {
                (this.viewModel as? MainActivityViewModel)?.openBasicMB()
            }
            true
        }
    }

    override fun onExternalAppChannelClicked(id: String) {
        getCurrentActivity()?.let {
            (it as? FragmentActivity)?.apply {
                navigateToExternalApp(id)
            }
        }
    }

    override fun onExternalAppChannelLongClicked() {
        disableFocus(false)
        (activity as? MainActivity)?.apply {
            (this.viewModel as? MainActivityViewModel)?.openBasicMB()
        }
    }

    // On focus the end padding becomes 140 pixels. On focus loss the end padding is set to the
    // start padding, so with a start padding of 24 the end padding also becomes 24.
    private fun animHeader(v: View, hasFocus: Boolean) {
        val padding = if (hasFocus) {
            140
        } else {
            v.paddingStart
        }
        v.setPaddingRelative(
            v.paddingStart,
            v.paddingTop,
            padding,
            v.paddingBottom
        )
    }

    private fun setObservers() {
        viewModel?.apply {
            observeChannelsLiveData(viewLifecycleOwner) {
                it?.let { channel ->
                    setChannelsRecyclerView(channel)
                }
            }
            observeShowsLiveData(viewLifecycleOwner) {
                it?.let { data ->
                    updateProgression(false)
                    updateShowsRecyclerView(data)
                }
            }
            // A new current channel shows the progress state, fetches its shows and stores the day
            // in the shared companion field.
            observeCurrentChannel(viewLifecycleOwner) {
                it?.let { data ->
                    updateProgression(true)
                    getShowsForChannel(data.first, data.second)
                    EPGChannelsFragment.dayInMillis = data.second
                }
            }
        }
    }

    private fun updateShowsRecyclerView(data: Pair<List<YTVEPGShowItem>, String>) {
        // Index of the show airing at the chosen day's time; null when no day is set, in which
        // case focus is not moved.
        val liveShowIndex: Int? = dayInMillis?.let {
            data.first.getShowIndexByTime(it)
        }
        val offset = viewModel?.getOffset() ?: 0
        // If the shows list already has an adapter, its contents are replaced in place; otherwise
        // the run block below creates the layout manager, adapter and decorations once.
        viewDataBinding?.epgShowsRecyclerViewId?.adapter?.let {
            val list = data.first
            (viewDataBinding?.epgShowsRecyclerViewId?.adapter as? EpgShowsRecyclerViewAdapter)?.apply {
                clear()
                update(list, data.second)
            }
            // A non-null value means this update comes from paging, so focus goes back to the row
            // the user was on rather than to the live show.
            val lastVisibleItemIndex = viewModel?.getLastIndexAfterPaging()
            if (lastVisibleItemIndex != null){
                if (offset == 0) {
                    // With no offset the target counts back from the end. If the stored value is
                    // 20 and the new list holds 35 items after paging up, focus goes to index 15,
                    // where the old first row now sits.
                    val index = viewDataBinding?.epgShowsRecyclerViewId?.adapter?.itemCount?.let {
                        it - lastVisibleItemIndex
                    }
                    requestFocusToLiveShow(
                        index,
                        viewDataBinding?.epgShowsRecyclerViewId,
                        offset,
                        true
                    )
                } else
                    requestFocusToLiveShow(
                        lastVisibleItemIndex,
                        viewDataBinding?.epgShowsRecyclerViewId,
                        offset,
                        true
                    )

                // Clears the paging marker, so the next update without paging targets the live
                // show again.
                viewModel?.updateLastIndex(null, null)
            } else
                requestFocusToLiveShow(
                    liveShowIndex,
                    viewDataBinding?.epgShowsRecyclerViewId,
                    offset,
                    false
                )

        } ?: run{
            data.let {
                val adapter = EpgShowsRecyclerViewAdapter(it.first.toMutableList(), it.second, this)
                val rv = viewDataBinding?.epgShowsRecyclerViewId
                rv?.let {
                    val layoutManager = context?.run {
                        YTVShowVerticalLinearLayoutManager(
                            this,
                            RecyclerView.VERTICAL,
                            false,
                            rv,
                            this@EPGChannelsFragment
                        )
                    }
                    rv.layoutManager = layoutManager
                    rv.adapter = adapter
                    // The sticky header and divider decorations are added only here, when the list
                    // is built, so later updates do not stack duplicates.
                    val itemDecoration = StickVerticalHeaderItemDecoration(adapter)
                    viewDataBinding?.epgShowsRecyclerViewId?.addItemDecoration(itemDecoration)
                    val dividerItemDecoration = DividerItemDecoration(rv.context, DividerItemDecoration.VERTICAL)
                    context?.let { ctx ->
                        ContextCompat.getDrawable(ctx, R.drawable.epg_shows_divider)?.let { drawable ->
                            dividerItemDecoration.setDrawable(drawable)
                        }
                    }

                    rv.addItemDecoration(dividerItemDecoration)

                    requestFocusToLiveShow(
                        liveShowIndex,
                        rv,
                        offset,
                        false
                    )
                }
            }
        }
    }

    // Each channel emission installs a new layout manager and adapter, replacing any earlier ones.
    private fun setChannelsRecyclerView(channelList: List<EPGChannelItem>) {


        viewDataBinding?.epgChannelsRecyclerViewId?.let {
            it.layoutManager = context?.run {
                YTVChannelsVerticalLinearLayoutManager(
                    this,
                    RecyclerView.VERTICAL, false, it, this@EPGChannelsFragment
                )
            }
            it.adapter = EpgChannelsRecyclerViewAdapter(channelList, this)
            channelNumber?.let {number ->
                viewModel?.getReturnIndexForChannels(number)?.let { position ->
                    viewDataBinding?.epgChannelsRecyclerViewId?.apply {
                        // The scroll comes first and the focus request is posted, because
                        // findViewByPosition finds the row only after the next layout pass.
                        this.layoutManager?.apply {
                            this.scrollToPosition(position)
                            YTVApp.getMainHandler()?.post{
                                this.findViewByPosition(position)?.requestFocus()
                            }
                        }
                    }
                }
            }
        }

    }

    // Posting waits for the list to lay out its new items. A null index skips both the scroll and
    // the re-enabling of clicks; only paging calls move focus to the scrolled-to row.
    private fun requestFocusToLiveShow(
        liveShowIndex: Int?,
        rv: RecyclerView?,
        offset: Int,
        fromPaging: Boolean
    ) {
        rv?.run {
            this.post {
                liveShowIndex?.let {
                    (rv.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(it, offset)

                    // give the scroll time to settle before focusing and re-enabling clicks
                    val handler = YTVApp.getMainHandler()
                    // Runs two seconds after the scroll; until then updateAllowToClick(false) from
                    // paging keeps dispatchKeyEvent consuming every key.
                    handler?.postDelayed({
                        if (fromPaging) {
                            rv.layoutManager?.findViewByPosition(it)?.apply {
                                this.requestFocus()
                            }
                        }
                        viewModel?.updateAllowToClick(true)

                        activity?.let { act ->
                            act.isClickable(true)
                        }

                    }, 2000)
                }

            }
        }
    }

    // Returns early without a channel or a day; otherwise it shows the progress state and requests
    // that day's schedule with this fragment as callback.
    private fun getShowsForChannel(channelId: String?, dayInMillis: Long?) {
        dayInMillis ?: return
        channelId ?: return
        viewModel?.updateProgression(true)
        YTVContentManager.getInstance().onEpgCallbackListener = this
        YTVContentManager.getInstance().getEpgForChannel(channelId, dayInMillis)
    }

    // Returns true when a key is consumed here and false to let normal handling continue. Checks
    // run in order: an empty shows list, back or escape with quick actions open, picker keys, left
    // from the channel list or picker, and finally the click gate.
    fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        viewDataBinding?.epgChannelsRecyclerViewId?.apply {
            if(this.hasFocus()) {//consume keys while the shows list has no laid-out items
                val childCount = viewDataBinding?.epgShowsRecyclerViewId?.let { it.layoutManager?.childCount } ?: 0
                // While the channel list has focus and the shows list has no laid-out rows, every
                // key is consumed, so focus cannot move into an empty list.
                if (childCount <= 0) {
                    return true
                }
            }
        }
        val quickActionFirst = (activity as? MainActivity)?.isQuickActionFirst() ?: false
        if ((event?.keyCode == KeyEvent.KEYCODE_BACK || event?.keyCode == KeyEvent.KEYCODE_ESCAPE) && quickActionFirst) {
            //catch as consumed if back or esc was pressed
            if(event?.action == KeyEvent.ACTION_UP) {
                (activity as? MainActivity)?.removeQuickActionsFragment()
                FocusManager.getInstance().focusMovment = FocusMovment.MOVE_BACKWARD
            }
            return true
        }

        viewDataBinding?.epgChannelsPikerRecyclerViewId?.apply {
            // Right from the picker is consumed; the profile language decides which key code
            // counts as right.
            if(this.hasFocus() && event?.keyCode == ProfileLanguageManager.getInstance().currentProfileLanguage.handleKeyCode(KeyEvent.KEYCODE_DPAD_RIGHT)) {
                return true
            }
            if (this.hasFocus() && event?.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                viewModel?.getReturnIndexForChannels()?.let { currentPosition ->
                    val findFirstCompletelyVisibleItemPosition =
                        (viewDataBinding?.epgChannelsRecyclerViewId?.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
                    val findLastCompletelyVisibleItemPosition =
                        (viewDataBinding?.epgChannelsRecyclerViewId?.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition()

                    // Down from the picker focuses the current channel if it lies from the first
                    // up to, but not including, the last fully visible row. With rows 3 to 8 fully
                    // visible and the current channel at 8, the list scrolls to 9 and focus is
                    // posted there instead.
                    if (!(findFirstCompletelyVisibleItemPosition!! <= currentPosition && currentPosition < findLastCompletelyVisibleItemPosition!!)) {
                        viewDataBinding?.epgChannelsRecyclerViewId?.layoutManager?.scrollToPosition(
                            currentPosition + 1
                        )
                        YTVApp.getMainHandler()?.post {
                            viewDataBinding?.epgChannelsRecyclerViewId?.layoutManager?.findViewByPosition(
                                currentPosition + 1
                            )?.requestFocus()
                        }
                        return true
                    }
                    viewDataBinding?.epgChannelsRecyclerViewId?.layoutManager?.findViewByPosition(
                        currentPosition
                    )?.requestFocus()
                }
            }
        }
        viewDataBinding?.apply {
            if ((this.epgChannelsRecyclerViewId?.hasFocus() == true &&
                        event?.keyCode == ProfileLanguageManager.getInstance().currentProfileLanguage.handleKeyCode(KeyEvent.KEYCODE_DPAD_LEFT))
                || (this.epgChannelsPikerRecyclerViewId?.hasFocus() == true &&
                        event?.keyCode == ProfileLanguageManager.getInstance().currentProfileLanguage.handleKeyCode(KeyEvent.KEYCODE_DPAD_LEFT))) {
                // Left from the channel list or picker is consumed while shows are loading.
                // Otherwise it moves focus to the live show if that row is laid out, or else to
                // the last focused show saved by onFocus.
                viewModel?.showProgression?.value?.let { inProgress ->
                    if (inProgress) //No performing this when the view is being loaded
                        return true
                    viewModel?.showsListLiveData?.value?.first?.let {
                        dayInMillis?.let { chosenDay ->
                            val showIndexByTime = it.getShowIndexByTime(chosenDay)
                            val liveProgramView = viewDataBinding?.epgShowsRecyclerViewId?.layoutManager?.findViewByPosition(showIndexByTime)
                            if(liveProgramView != null) {
                                handler.post {
                                    liveProgramView.requestFocus()
                                }
                                return true
                            }
                            handler.post {
                                FocusManager.getInstance()
                                    .getEpgFocusMapViewByString(YTVShowVerticalLinearLayoutManager.TAG)?.apply {
                                        this.requestFocus()
                                    }
                            }
                            return true
                        }
                    }
                }
            }
        }
        // When clicks are blocked, every remaining key is consumed, so input is ignored until
        // requestFocusToLiveShow re-enables it.
        if(viewModel?.getAllowToClick() == false)
            return true
        return false
    }

    // Records the focused view, disables the view tree and stops row scrolling at once. After 450
    // ms the view can scale to 1.5 and fade out over 250 ms, and the recorded view is then made
    // unfocusable.
    fun disableFocus(hideCategoryPagerList: Boolean) {
        view?.let { rv ->
            activity?.let { it.isClickable(false) }
            val currentFocusedView: View? = rv.findFocus()
            // (x + (x + width)) / 2 is the focused view's horizontal centre, so with x = 300 and
            // width = 200 the pivot is 400. A null focus gives 0.
            rv.pivotX = ((currentFocusedView?.x ?: 0f) + ((currentFocusedView?.x ?: 0f) + (currentFocusedView?.width ?: 0))) / 2
            // The vertical pivot sits at a fixed fraction of the screen height, whatever view has
            // focus.
            rv.pivotY = (YTVApp.getScreenHeight() / 3.25).toFloat()
            currentFocusedView?.let {
                it.setScrollEnabledAllRowsScroll(false)
            }
            screenFocusHelper.previousFocus = currentFocusedView
            screenFocusHelper.setEnableView(rv as ViewGroup, false)
            handler.postDelayed({
                if (hideCategoryPagerList) {
                    val scaleYAnimate = 1.5f
                    val scaleXAnimate = 1.5f
                    // Clicks come back as soon as the fade-out animation starts updating.
                    view?.animate()?.setUpdateListener {
                        activity?.let { act ->
                            act.isClickable(true)
                        }

                    }?.scaleY(scaleYAnimate)
                        ?.scaleX(scaleXAnimate)?.alpha(0.0f)?.setDuration(250)
                }
                screenFocusHelper.previousFocus?.isFocusable = false
            }, 450)
        }
    }

    // Undoes disableFocus at once. Removing every pending callback cancels a delayed disableFocus
    // block that has not run yet, along with any pending hint check.
    fun enableFocus() {
        view?.let { rv ->
            activity?.let { act ->
                act.isClickable(false)
            }
            handler.removeCallbacksAndMessages(null)
            screenFocusHelper.previousFocus?.isFocusable = true
            // A zero duration snaps scale and alpha back to 1 immediately.
            rv.animate()?.setUpdateListener {
                activity?.let { act ->
                    act.isClickable(true)
                }
            }
                ?.scaleY(1f)
                ?.scaleX(1f)
                ?.alpha(1f)
                ?.setDuration(0)
            screenFocusHelper.setEnableView(rv as ViewGroup, true)
            // The stored focusable views are cleared after re-enabling, so the next disableFocus
            // collects a fresh set.
            screenFocusHelper.focusableViews.clear()
            // Focus returns to the view recorded by disableFocus, which becomes focusable again a
            // few lines above.
            screenFocusHelper.previousFocus?.let {
                it.requestFocus()
                it.setScrollEnabledAllRowsScroll(true)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The favourite-channel subscription lasts only from onStart to onStop, so a stopped
        // fragment gets no favourite updates.
        EventsBus.getInstance().registerEvent(EventType.SET_CHANNEL_FAVORITE, this)
    }

    override fun onStop() {
        super.onStop()
        EventsBus.getInstance().unregisterEvent(EventType.SET_CHANNEL_FAVORITE, this)

    }

    @MainThread
    override fun onEvent(eventType: EventType, data: Any?) {
        when(eventType) {
            EventType.SET_CHANNEL_FAVORITE -> {
                // Expects data to be a Pair of channel id and favourite flag; the adapter updates
                // the matching channel row.
                val info = data as Pair<String?, Boolean>
                val channelId = info.first
                val isFavorite = info.second
                val adapter = viewDataBinding?.epgChannelsRecyclerViewId?.adapter
                (adapter as? EpgChannelsRecyclerViewAdapter)?.updateChannelFavorite(channelId, isFavorite)
            }
            else -> {}
        }
    }

    override fun onEpgPaging(channel: YTVChannel?, newItems: ArrayList<YTVScheduledItem>?) {
    }

    override fun onEpgPagingEnd() {
    }

    override fun onChannelInfo(channel: YTVChannel?) {

    }

    override fun onEPGUpdated() {
    }
}
