/*
 * Hosts one tab's vertical stack of horizontal content rows on a TV screen, taking the ready-built
 * NestedScrollTV from the view model's uiStateFlow and inserting it into parentScroll with a
 * slide-and-fade. D-pad focus changes arrive from the row views through onFocusMovedUpOrDown and
 * onItemFocusInRow, which scroll the stack, drive the shared SwimlaneWrapperViewModel's preview,
 * top bar and breadcrumbs, and log analytics. Clicks open item pages, quick actions or settings
 * dialogs. Before leaving, disableFocus stores the focused view in screenFocusHelper and disables
 * the tree, and enableFocus later restores and refocuses it. A purchase event, registered in
 * onResume and removed in onPause, sets a flag that the next Loaded state consumes to force a
 * preview refresh.
 */
package com.zenbezo.yestv.ui.fragments.swimlane

import android.animation.Animator
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.SearchViewHolder
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.SettingsViewHolder
import com.zenbezo.yestv.databinding.FragmentSwimlaneBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.BannersType
import com.zenbezo.yestv.enums.CodeAction
import com.zenbezo.yestv.enums.FocusMovment
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.enums.PromotionalShopTypes
import com.zenbezo.yestv.eventbus.EventObserver
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.experience_manager.managers.EMTabsLayoutManager
import com.zenbezo.yestv.helpers.EmUIState
import com.zenbezo.yestv.helpers.inner_page_helpers.InnerPageModelHelper
import com.zenbezo.yestv.helpers.inner_page_helpers.InnerPageViewHelper
import com.zenbezo.yestv.helpers.inner_page_helpers.InnerPageViewModelHelper
import com.zenbezo.yestv.helpers.inner_page_helpers.SVODable
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.ClearGlideScreenHelper
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.ScreenFocusHelper
import com.zenbezo.yestv.managers.SearchHistoryManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.BottomButtons
import com.zenbezo.yestv.models.ChannelSmallContent
import com.zenbezo.yestv.models.CharacterKidsSingleContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.EndSeeMoreCell
import com.zenbezo.yestv.models.PersonalActionData
import com.zenbezo.yestv.models.PreviewCellModel
import com.zenbezo.yestv.models.RadioStationContent
import com.zenbezo.yestv.models.RecommendationDialogTypes
import com.zenbezo.yestv.models.SearchContent
import com.zenbezo.yestv.models.SeriesSingleContent
import com.zenbezo.yestv.models.SettingsContent
import com.zenbezo.yestv.models.SettingsKidsContent
import com.zenbezo.yestv.models.SettingsUIButton
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.models.WorldBannerContent
import com.zenbezo.yestv.models.getHboRecommendation
import com.zenbezo.yestv.ui.activities.kids.KidsActivity
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.activities.tweens.TweensActivity
import com.zenbezo.yestv.ui.fragments.dialogs.DeleteHistorySearchItemsDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.KidsCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.RemindersDialogFragment
import com.zenbezo.yestv.ui.fragments.dialogs.recommendations_dialog.RecommendationsDialogFragment
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.PagerFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.PagerFragmentType
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperViewModel
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.analyticsContentType
import com.zenbezo.yestv.utils.extensions.changeLoaderState
import com.zenbezo.yestv.utils.extensions.changeSystemScreenState
import com.zenbezo.yestv.utils.extensions.currentActivityOnItemClick
import com.zenbezo.yestv.utils.extensions.currentActivityOnItemClickLong
import com.zenbezo.yestv.utils.extensions.dpToPx
import com.zenbezo.yestv.utils.extensions.getBannerType
import com.zenbezo.yestv.utils.extensions.getCurrentFragment
import com.zenbezo.yestv.utils.extensions.getHorizontalRecyclerRowViewParent
import com.zenbezo.yestv.utils.extensions.getMarginFromTopDP
import com.zenbezo.yestv.utils.extensions.getPromotionalShopType
import com.zenbezo.yestv.utils.extensions.getProviderId
import com.zenbezo.yestv.utils.extensions.getSeriesItemForShow
import com.zenbezo.yestv.utils.extensions.isBanner
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestv.utils.extensions.isSwimlaneCurrent
import com.zenbezo.yestv.utils.extensions.removeContentTypesBlockItems
import com.zenbezo.yestv.utils.extensions.setClickDelayForScrolling
import com.zenbezo.yestv.utils.extensions.setScrollEnabledAllRowsScroll
import com.zenbezo.yestv.utils.extensions.softUpdateRows
import com.zenbezo.yestv.utils.extensions.stealFocus
import com.zenbezo.yestv.utils.extensions.wrapperViewModel
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.KeyboardView
import com.zenbezo.yestv.views.NestedScrollTV
import com.zenbezo.yestv.views.RowRecyclerView
import com.zenbezo.yestv.views.SpaceStartView
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForRows
import com.zenbezo.yestv.views.layout_managers.YTVStaggeredGridLayoutManager
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.experience_manager.model.EMRefreshType
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.ProfileLanguageSdkManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SwimlaneFragment: LLBaseFragment<SwimlaneFragmentViewModel, FragmentSwimlaneBinding>(), DeleteHistorySearchItemsDialogFragment.DeleteHistorySearchItemsDialogCallback, RemindersDialogFragment.RemindersDialogCallback, KidsCodeDialogFragment.OnKidsCodeSuccess, RemindersDialogFragment.LanguageCallBack, SVODable,
    PagerFragment, EventObserver {

    /**
     * False while an item page or quick-actions overlay has taken over after a click or long
     * press; a Back key-up then closes quick actions instead of moving to the top bar, and
     * enableFocus sets it back to true.
     */
    private var canShowExpand: Boolean = true
    /**
     * Holds the view that was focused before the screen was disabled (previousFocus) and enables
     * or disables the fragment's view tree; disableFocus, saveCurrentFocus, enableFocus and the
     * reset methods all share this one instance.
     */
    val screenFocusHelper = ScreenFocusHelper()
    /**
     * Cleared through setClickDelayForScrolling during key-down handling; while it is false,
     * dispatchKeyEvent consumes every key.
     */
    var isClickable = true
    /**
     * Time in milliseconds of the last long-press key event that was passed on; together with
     * isLong it throttles repeats to one per LONG_PRESS_BLOCK_AMOUNT.
     */
    private var lastLong: Long = 0
    private var isLong: Boolean = false
    /**
     * Child index of the row that had focus when the user left for the top bar or an item page, so
     * the next move down from the top bar returns to it; cleared on a forced refresh and on
     * top-menu clicks.
     */
    private var prevSwimlaneFocusedIndex: Int? = null
    /**
     * Last item and swimlane handed to the wrapper's preview; when set, onSwimlaneViewTabLoaded
     * re-previews it instead of the tab's first item.
     */
    private var lastPreviewCellModel: PreviewCellModel? = null
    /**
     * Index within its row of the last focused item, written when the debounced focus job finishes
     * and stored in FocusManager together with the row index.
     */
    var currentFocusItemInRow = 0
    /**
     * Continue-watching count seen last; enableFocus compares it with the current count to detect
     * that the list has just become empty.
     */
    private var mLastContinueWatchingListSize: Int = 0
    /**
     * Delayed job that shows the loader only if loading lasts long enough; it is cancelled by
     * every new UI state and on pause.
     */
    private var showLoaderJob: Job? = null
    override lateinit var innerPageViewHelper: InnerPageViewHelper
    /**
     * Set when a purchase event requires a refresh; the next Loaded state re-runs the tab's
     * preview, moves to the top bar, clears the saved focus and then resets this flag.
     */
    private var isForceRefreshAfterPurchase: Boolean = false
    override lateinit var wrapperViewModel: SwimlaneWrapperViewModel
    /**
     * Pending debounced focus job; each new focus cancels it, so only the last focus in a quick
     * burst reaches the wrapper.
     */
    private var onItemFocusJob: Job? = null

    /**
     * Its queued callbacks are cleared in enableFocus.
     */
    private val handler = Handler()

    companion object {

        val TAG: String = SwimlaneFragment::class.java.simpleName

        // Horizontal offset in pixels from which the rows slide back to x = 0 in fadeInViews.
        const val MOVEMENT_AMOUNT = 80
        // Minimum gap in milliseconds between long-press key events that are passed on.
        const val LONG_PRESS_BLOCK_AMOUNT = 100

        @JvmStatic
        fun newInstance(arguments: Bundle?): SwimlaneFragment {
            val fragment = SwimlaneFragment()
            fragment.arguments = arguments
            return fragment
        }

        // Stores the tab position under the key that getTopMenuPosition reads back.
        fun putTopMenuPosition(bundle: Bundle, index: Int) {
            bundle.putInt("TOP_MENU_INDEX", index)
        }

        // Reads the stored top-menu index. With isFromRefresh, the default, it subtracts 2 to get
        // an index into rootCategories, e.g. a stored 5 becomes 3; false returns the raw value,
        // which onResume compares with settingsIndexOnTopList. A null state or a missing key gives
        // null.
        fun getTopMenuPosition(savedStateHandle: SavedStateHandle?, isFromRefresh: Boolean = true): Int? {
            val index = savedStateHandle?.get<Int>("TOP_MENU_INDEX")
            return if (index != null && isFromRefresh) {
                index - 2
            } else {
                index
            }
        }
    }

    override val type: PagerFragmentType
        get() = PagerFragmentType.SWIMLANE

    /**
     * Exposes the root container to the pager; getCurrentRow also searches under it.
     */
    override val container: View?
        get() = viewDataBinding?.clContainer

    override fun getLayoutID(): Int {
        return R.layout.fragment_swimlane
    }

    /**
     * Keeps the activity's shared wrapper view model when the activity offers one, and binds this
     * view model to the layout; wrapperViewModel is lateinit, so any later use throws if it was
     * never set here.
     */
    override fun bindViewModel(
        viewDataBinding: FragmentSwimlaneBinding?,
        viewModel: SwimlaneFragmentViewModel?
    ) {
        (requireActivity() as? FragmentActivity)?.wrapperViewModel?.let { wrapperViewModel = it }
        viewDataBinding?.swimlaneFragmentViewModel = viewModel
    }

    /**
     * Wires the inner-page helpers in dependency order: the view helper first, then the view-model
     * helper that wraps it, then the model helper built from that, and finally the link from the
     * view-model helper back to the model helper. Each step reads the one before it.
     */
    override fun initSVODInnerPageHelpers() {
        innerPageViewHelper = InnerPageViewHelper(
            activity,
            fragment = this,
            viewModel = viewModel,
            viewDataBinding = viewDataBinding
        )

        viewModel?.innerPageViewModelHelper = InnerPageViewModelHelper(viewModel = viewModel, view = innerPageViewHelper)
        (viewModel?.model as? SwimlaneFragmentModel)?.innerPageModelHelper = InnerPageModelHelper(viewModel?.innerPageViewModelHelper)
        viewModel?.innerPageViewModelHelper?.modelHelper = (viewModel?.model as? SwimlaneFragmentModel)?.innerPageModelHelper
    }

    /**
     * Registers for purchase events on each resume; onPause unregisters, so purchases are heard
     * only while the fragment is resumed.
     */
    override fun onResume(newViewCreated: Boolean) {
        super.onResume(newViewCreated)
        EventsBus.getInstance().registerEvent(EventType.SVOD_PURCHASE_SUCCEEDED, this)

        // For the adults audience, on the tab whose raw stored index equals the configured
        // settings index, the locked-channel list is reloaded on each resume.
        if (arguments != null && YTVContentManager.getInstance().isAdults) {
            getTopMenuPosition(viewModel?.state, false)?.let { index ->
                if (index == ConfigurationManager.getInstance().settingsIndexOnTopList) {
                    viewModel?.loadLockedChannels()
                }
            }
        }
    }

    /**
     * Resets the row-loaded flag and records the current continue-watching size as the baseline
     * that enableFocus compares against, then builds the inner-page helpers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel?.isRowLoaded = false
        mLastContinueWatchingListSize = YTVContentManager.getInstance()
            .getContinueWatching(YTVContentManager.getInstance().audienceState).size
        initSVODInnerPageHelpers()
    }

    /**
     * Shows the rows. It refreshes the preview and hides the loader, then starts the rows
     * transparent and shifted by MOVEMENT_AMOUNT, and animates them to full opacity and x = 0. The
     * activity's loader is hidden when the animation ends or is cancelled.
     */
    private fun fadeInViews() {
        onSwimlaneViewTabLoaded()
        updateUIStateLoader(false)
        viewDataBinding.parentScroll.alpha = 0f
        // Moving left starts the rows at -80 px, otherwise at +80 px, so they slide in toward the
        // direction of travel.
        val xPos = if ((viewModel?.isGoingLeft) == true) -MOVEMENT_AMOUNT else MOVEMENT_AMOUNT
        viewDataBinding.parentScroll.x = xPos.toFloat()
        viewDataBinding.parentScroll.animate().alpha(1f).setDuration(200)
        viewDataBinding.parentScroll.animate().setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                hideLoader()
            }

            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {
                hideLoader()
            }

            private fun hideLoader() {
                (activity as? MainActivity)?.let { mainActivity ->
                    mainActivity.changeLoaderState(false)
                }
            }
        }).translationX(0f)
            .setDuration(475)
    }

    /**
     * Runs only with the refresh feature enabled. It hands the wrapper's preview either the last
     * previewed cell or the first item of the first row, then makes the view visible and focusable
     * again. Tabs whose first row begins with search or settings content get no preview.
     */
    fun onSwimlaneViewTabLoaded(forceUpdatePreview: Boolean = false) {
        if (!SwimlaneWrapperFragment.isRefreshFeatureEnabled()) {
            return
        }
        // Walks the built view tree: the scroll view, then its rows layout, then the first row.
        val firstRowView = ((viewModel?.uiStateFlow?.value?.data as? NestedScrollTV)?.getChildAt(0) as? YTVFocusableLinearLayoutForRows)?.getChildAt(0) as? HorizontalRecyclerRowView
        val firstRowAdapter = firstRowView?.adapter as? InternalSwimlaneAdapter
        val firstRowShows = firstRowAdapter?.contentList
        val firstItemFirstRow = if (firstRowView != null && firstRowAdapter != null && firstRowShows != null) firstRowShows.getOrNull(0) else null

        val firstRowSwimlane = firstRowView?.swimlane

        // Checks the swimlane's own show list rather than the adapter's list to detect search and
        // settings tabs.
        val firstItemFirstRowType = if (firstRowSwimlane != null && firstRowSwimlane.shows != null) firstRowSwimlane.shows!!.first() else null
        if (firstItemFirstRowType is SearchContent || firstItemFirstRowType is SettingsContent) {
            return
        }

        // A remembered cell wins over the first item, so returning to the tab previews what was
        // focused last; onTopMenuItemClicked clears it to start again from the first item.
        lastPreviewCellModel?.let {
            wrapperViewModel.onItemFocus(it.content, it.swimlane, true)
        } ?: run {
            wrapperViewModel.onSwimlaneViewTabLoaded(
                firstItemFirstRow,
                firstRowSwimlane,
                forceUpdatePreview
            )
        }

        ensureVisibilityAndFocusability()
    }

    /**
     * Undoes disableFocus when the view was left transparent: fades and scales it back to 1 while
     * re-enabling clicks, then re-enables focus on the saved view and on the whole tree.
     */
    private fun ensureVisibilityAndFocusability() {
        if (view?.alpha == 0f) {
            this.view?.animate()
                ?.setUpdateListener { activity?.isClickable(true) }
                ?.scaleY(1f)
                ?.scaleX(1f)
                ?.alpha(1f)
                ?.setDuration(200)
        }
            screenFocusHelper.previousFocus?.isFocusable = true
            if(view is ViewGroup){
            screenFocusHelper.setEnableView(view as ViewGroup, true)
        }
    }

    /**
     * Chooses the row to focus when D-pad down leaves the top bar, then routes focus to the search
     * keyboard, the settings row or the row's item, and logs the swimlane.
     */
    override fun onFocusMoveDownFromTopBar() {
        ensureVisibilityAndFocusability()

        val rows = getNestedScrollTV()?.getChildAt(0) as? YTVFocusableLinearLayoutForRows
        // A leading SpaceStartView shifts every row index by one.
        var initialRowIndex = if (rows?.getChildAt(0) is SpaceStartView) 1 else 0
        // The saved row index is shifted by the spacer offset unless it equals the last child
        // index; e.g. with a spacer, 6 children and a saved index of 2, row 3 gets focus, while a
        // saved 5 stays 5.
        prevSwimlaneFocusedIndex?.let { prevIndex ->
            rows?.let {
                if (prevIndex != it.childCount - 1) prevIndex + initialRowIndex else prevIndex
            }?.let { initialRowIndex = it }
        }

        val initialRow = rows?.getChildAt(initialRowIndex) as? HorizontalRecyclerRowView
        val rowRecyclerView =
            initialRow?.findViewById<RowRecyclerView>(R.id.rowItemRecyclerViewId)

        if (viewModel?.isSearchSwimlane() == true) {
            rowRecyclerView?.findViewById<FrameLayout>(R.id.searchFragmentId)
                ?.findViewById<KeyboardView>(R.id.keyboard_view)?.apply {
                    requestFocusToKeyboard()
                    onFocusMoveDownFromTopBarToSearch(this)
                }
            updateTopBarTitle(StringProvider.getInstance().getString("kSearchBreadcrumb"))
        } else if (viewModel?.isSettingsSwimlane() == true) {
            onFocusMoveDownFromTopBarToSettings()
        } else {
            // If no row recycler is found, focus goes back to the top bar so it is not lost.
            rowRecyclerView?.apply { requestFocusToItem() } ?: wrapperViewModel.goToTopBar()
        }
        logSwimlaneName()
    }

    /**
     * Hands focus to the settings view holder at position 0 of the first row; without one, focus
     * returns to the top bar.
     */
    private fun onFocusMoveDownFromTopBarToSettings() {
        ((((getNestedScrollTV()?.getChildAt(0) as? ViewGroup)?.getChildAt(0) as? HorizontalRecyclerRowView)?.rowRecyclerView
            ?.findViewHolderForAdapterPosition(0) as? SettingsViewHolder)?.apply {
            onFocusFromTopBar()
        }) ?: run {
            wrapperViewModel.goToTopBar()
        }
    }

    /**
     * Hands focus to the search view holder at position 0 of the first row, passing the keyboard
     * view and a downward direction; without one, focus returns to the top bar.
     */
    private fun onFocusMoveDownFromTopBarToSearch(view: View) {
        ((((getNestedScrollTV()?.getChildAt(0) as? ViewGroup)?.getChildAt(0) as? HorizontalRecyclerRowView)?.rowRecyclerView
            ?.findViewHolderForAdapterPosition(0) as? SearchViewHolder)?.apply {
            onFocusMovedUpOrDown(view, View.FOCUS_DOWN)
        }) ?: run {
            wrapperViewModel.goToTopBar()
        }
    }

    /**
     * The built NestedScrollTV is the only child that addNestedScrollView places in parentScroll;
     * this is null before the first Loaded state.
     */
    private fun getNestedScrollTV(): NestedScrollTV? {
        return viewDataBinding.parentScroll.getChildAt(0) as? NestedScrollTV
    }

    /**
     * Both observers are tied to the view lifecycle, so they stop when the view is destroyed.
     */
    private fun setObservers() {
        viewModel?.nextFocusedAfterItemRemoved?.observe(viewLifecycleOwner) { nextFocusedItem ->
            nextFocusedItem?.let { view ->
                viewModel?.nextFocusedAfterItemRemoved?.value = null

                // Refocusing waits 500 ms and happens only while the swimlane wrapper is the
                // current fragment.
                if (activity?.getCurrentFragment() is SwimlaneWrapperFragment) {
                    YTVApp.getMainHandler()?.postDelayed({
                        view.requestFocus()
                    }, 500)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts on each resume and is cancelled when the view drops below RESUMED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectUIStateFlow()
            }
        }
    }

    /**
     * Tells background listeners to pause, stops hearing purchases, drops a pending loader and
     * stores the focused view for enableFocus.
     */
    override fun onPause() {
        super.onPause()

        if (EventsBus.getInstance().hasListeners(EventType.GO_TO_BACKGROUND)) {
            EventsBus.getInstance().notifyEvent(EventType.GO_TO_BACKGROUND)
        }

        EventsBus.getInstance().unregisterEvent(EventType.SVOD_PURCHASE_SUCCEEDED, this)
        showLoaderJob?.cancel()
        saveCurrentFocus()
    }

    /**
     * Uses the offset index (stored value minus 2).
     */
    fun refreshIfNeeded() {
        getTopMenuPosition(viewModel?.state)?.let { position ->
            viewModel?.refreshIfNeeded(position)
        }
    }

    /**
     * Maps each UI state onto the screen; it suspends until the collecting coroutine is cancelled.
     */
    suspend fun collectUIStateFlow() {
        viewModel?.uiStateFlow?.collect { state ->
            if (showLoaderJob != null) {
                showLoaderJob?.cancel()
                showLoaderJob = null
            }
            when (state) {
                is EmUIState.Loading<*, *> -> {
                    updateUIStateLoader(true)
                }

                is EmUIState.Loaded<*, *> -> {
                    setLoadedUI(state)
                }

                is EmUIState.Error<*, *> -> {
                    updateUIStateLoader(false)
                }
            }
        }

    }

    /**
     * When the view model reports that a refresh is still needed, the rows stay hidden until a
     * later state. Otherwise they are shown and a pending post-purchase refresh is completed.
     */
    private fun setLoadedUI(state: EmUIState.Loaded<*, *>) {
        if (viewModel?.refreshUIifNeeded() == true) {
            viewDataBinding.parentScroll.visibility = View.GONE
        } else {
            showSwimlanes(state)

            if (isForceRefreshAfterPurchase) {
                onSwimlaneViewTabLoaded(true)
                goToTopBar()
                screenFocusHelper.previousFocus = null
                isForceRefreshAfterPurchase = false
            }
        }
    }

    /**
     * On a forced refresh the old rows and the remembered focus are dropped and, if this swimlane
     * is current, focus moves to the top bar. The new tree is inserted only when parentScroll is
     * empty, so a soft refresh keeps the existing views; fadeInViews runs in both cases.
     */
    private fun showSwimlanes(state: EmUIState.Loaded<*, *>) {
        if (state.refreshType == EMRefreshType.FORCE_REFRESH) {
            viewDataBinding.parentScroll.removeAllViews()

            prevSwimlaneFocusedIndex = null
            lastPreviewCellModel = null

            if (activity != null && activity?.isSwimlaneCurrent() == true) {
                wrapperViewModel.goToTopBar()
            }
        }

        if (viewDataBinding.parentScroll.childCount == 0) {
            (state.data as? NestedScrollTV)?.also {
                addNestedScrollView(it)
            }
        }
        fadeInViews()
    }

    /**
     * A view can have only one parent, so the tree is detached from any previous container before
     * it is added.
     */
    private fun addNestedScrollView(nestedScrollView: NestedScrollTV) {
        viewDataBinding.parentScroll.removeAllViews()
        if (nestedScrollView.parent != null) {
            (nestedScrollView.parent as ViewGroup).removeView(nestedScrollView)
        }
        viewDataBinding.parentScroll.addView(nestedScrollView)
    }

    /**
     * Posted to the main thread; the notification appears only when the host is the main activity.
     */
    fun showNotification(notificationType: NotificationType) {
        YTVApp.getMainHandler()?.post {
            (activity as? MainActivity)?.showNotification(
                notificationType
            )
        }
    }

    /**
     * With showLoader, the rows are hidden at once but the loader is delayed by
     * showPlayerLoaderAfterSeconds, e.g. 2 seconds waits 2000 ms; with the refresh feature the
     * wrapper shows it, otherwise the local progress bar does. Without showLoader, the rows are
     * shown and the loader hidden immediately.
     */
    private fun updateUIStateLoader(showLoader: Boolean = false) {
        if (showLoader) {
            viewDataBinding.parentScroll.visibility = View.GONE
            showLoaderJob = lifecycleScope.launch {
                delay(ConfigurationManager.getInstance().showPlayerLoaderAfterSeconds * 1000L)
                if (SwimlaneWrapperFragment.isRefreshFeatureEnabled()) {
                    wrapperViewModel.onSwimlaneFragmentRequestChangeLoader(true)
                } else {
                    viewDataBinding.progressBarId.visibility = View.VISIBLE
                }
                viewDataBinding.parentScroll.visibility = View.GONE
                // Cleared so that collectUIStateFlow sees no pending job.
                showLoaderJob = null
            }
        } else {
            viewDataBinding.parentScroll.visibility = View.VISIBLE
            if (SwimlaneWrapperFragment.isRefreshFeatureEnabled()) {
                wrapperViewModel.onSwimlaneFragmentRequestChangeLoader(false)
            } else {
                viewDataBinding.progressBarId.visibility = View.GONE
                viewDataBinding.parentScroll.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Routes a click by its action: tab switch, settings, one of the dialogs, or for any other
     * action an item page, which opens only when the wrapper allows it.
     */
    fun onItemClick(index: Int, action: GoToAction, item: ContentTypes, view: View?) {
        when (action) {
            GoToAction.GoToSearch -> {
                wrapperViewModel.goToTab(1)
            }

            GoToAction.GoToSettings -> {
                // Moves focus up to the top bar after saving the current row.
                onFocusMoveUpFromContainer()
            }

            GoToAction.OpenSearchDeleteHistory -> {
                openDeleteHistoryFromSearch()
            }

            GoToAction.OpenRemindersDialog -> {
                (item as? SettingsKidsContent)?.let { settingsItem ->
                    settingsItem.index?.let {
                        openRemindersDialog(
                            settingsItem.title,
                            it
                        )
                    }
                }
            }

            GoToAction.OpenLanguageRemindersDialog -> {
                (item as? SettingsKidsContent)?.index?.let {
                    openLanguageRemindersDialog(
                        it
                    )
                }
            }

            GoToAction.OpenKidsCodeDialogFragment -> {
                (item as? SettingsKidsContent)?.let { settingsItem ->
                    openKidsCodeDialogFragment(
                        settingsItem.title,
                        settingsItem.action ?: CodeAction.KIDS_BLOCK_REMOVE
                    )
                }
            }

            else -> {
                if (wrapperViewModel.shouldOpenItemPage()) {
                    // Before leaving, the tree is disabled, the row and in-row index are stored so
                    // focus can return later, and the click is logged.
                    disableFocus()

                    prevSwimlaneFocusedIndex = getCurrentRow()?.rowIndex
                    prevSwimlaneFocusedIndex?.let {
                        FocusManager.getInstance().setLastItemFocusToRow(
                            it,
                            currentFocusItemInRow
                        )
                    }

                    logItemClickedEvent(index, item)

                    if (YTVContentManager.getInstance().isKids) {
                        // In kids mode, the title of the focused row is remembered in DataManager.
                        val title = ((viewModel?.uiStateFlow?.value?.data as? NestedScrollTV)?.focusedChild as? HorizontalRecyclerRowView)?.title

                        DataManager.getInstance().lastSwimlaneTitle = title
                    }

                    activity?.currentActivityOnItemClick(index, action, item, view)
                }
            }
        }
    }

    /**
     * Logs analytics for a click. See-more cells are ignored, and radio stations log their own
     * event and stop. Other items log a select event named after the audience, and a promotion
     * event when the content's shop has one promotional type. When the item has a recommendation
     * or its provider's shop has another promotional type, a separate promotion bundle is filled
     * along the way and logged last.
     */
    private fun logItemClickedEvent(index: Int, item: ContentTypes) {
        if (item is EndSeeMoreCell) return

        if (item is RadioStationContent) {
            val bundle = Bundle().apply {
                putString("item_name", item.radioStationContent.radioableName)
                val tab = getCurrentTabName()
                // item_category is "swimlane.tab"; it and item_list_id are set only when a focused
                // swimlane name exists.
                tab?.getAnalyticsSwimlaneAndTabName()?.let { item_category ->
                    putString("item_category", item_category)
                    YTVContentManager.getInstance().rootCategories?.find { it.name == tab }
                        ?.let { category ->
                            putString("item_list_id", category.id)
                        }
                }
                putString("item_id", item.radioStationContent.id)
                putString(
                    "language",
                    ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name
                )
            }
            AnalyticsManager.getInstance().logEvent("radio", bundle)

            return
        }

        // Created only for recommendation items or for items whose provider's shop maps to one
        // promotional type; the select-item block may add list fields to it.
        var hboBundle: Bundle? = null
        if (item.getHboRecommendation() != null ||
            getPromotionalShopType(YTVContentManager.getInstance().getShopBy(item.content?.getProviderId())?.type) == PromotionalShopTypes.Hbo
        ) {
            hboBundle = Bundle()
        }

        // No select event is logged when the item has no title, channel name, scheduled title or
        // category name.
        getAnalyticContentNameForSelectItemEvent(item)?.let { name ->
            val bundle = Bundle()
            bundle.putString("item_name", name)
            bundle.putString("item_id", getContentId(item))
            bundle.putInt("index", index)
            bundle.putString(
                "item_category",
                YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.profileType
            )
            YTVContentManager.getInstance().rootCategories?.find {
                it.name == getCurrentTabName()
            }?.let { category ->
                bundle.putString("item_brand", category.name)
                bundle.putString("location_id", category.id)
                // The list name joins the swimlane category and the tab category, e.g. "A.B";
                // these list fields also go into the promotion bundle.
                getCurrentSwimlaneCategoryForAnalytic()?.let {
                    bundle.putString("item_list_name", it.name + "." + category.name)
                    bundle.putString("item_list_id", it.id)
                    hboBundle?.putString("item_name", it.name + "." + category.name)
                    hboBundle?.putString("item_list_id", it.id)
                }
            }
            item.analyticsContentType()?.let { bundle.putString("content_type", it) }
            bundle.putString(
                "language",
                ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name
            )

            AnalyticsManager.getInstance().logEvent(getAnalyticEventName(), bundle)
        }

        // This check uses the content's own shop, not the shop looked up by provider id.
        if (getPromotionalShopType(item.content?.shop?.type) == PromotionalShopTypes.Disney) {
            getCurrentTabName()?.let { tabName ->
                val categoryId = YTVContentManager.getInstance().rootCategories?.find { category ->
                    category.name == tabName
                }?.id

                // With a focused swimlane name the event uses "swimlane.tab"; otherwise only
                // world-banner items log, under "big_" plus the tab name.
                tabName.getAnalyticsSwimlaneAndTabName()?.let { swimlaneName ->
                    AnalyticsManager.getInstance().logDisneyPromotionClicked(
                        swimlaneName,
                        item.content?.shop?.bgUrl,
                        categoryId
                    )
                } ?: run {
                    if (item is WorldBannerContent) {
                        AnalyticsManager.getInstance()
                            .logDisneyPromotionClicked(
                                "big_$tabName",
                                item.content?.shop?.bgUrl,
                                categoryId
                            )
                    }
                }
            }
        }

        hboBundle?.let {
            it.putString(
                "value",
                if (YTVContentManager.getInstance().hboPromotionalContent?.isEntitled() == true)
                    "entitled" else "not entitled"
            )
            it.putString(
                "profile_type", YTVProfileManager.getInstance()
                    .activeUserProfile?.userProfileSettings?.profileType
            )
            it.putString(
                "language",
                ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name
            )
            // Label priority: a recommendation first, then a banner category, then a world banner,
            // else a plain item.
            it.putString(
                "item_category", when {
                    item.getHboRecommendation() != null -> {
                        "Recommendations Feed"
                    }
                    item.category?.isBanner() == true -> {
                        "Banner"
                    }
                    item is WorldBannerContent -> {
                        "More To Explore (עולמות)"
                    }
                    else -> {
                        "Item"
                    }
                }
            )

            AnalyticsManager.getInstance().logEvent("HBO_promotion", it)
        }
    }

    /**
     * Event name follows the audience state: tweens, kids, or the generic select event for every
     * other state.
     */
    fun getAnalyticEventName(): String {
        return when (YTVContentManager.getInstance().audienceState) {
            AudienceState.tweens -> "tweens_menu"
            AudienceState.kids -> "kids_tap"
            else -> "select_item"
        }
    }

    /**
     * Prefixes the receiver with the focused swimlane name, e.g. swimlane "A" and tab "B" give
     * "A.B"; the result is null when no name resolves, and a null receiver becomes the text
     * "null".
     */
    fun String?.getAnalyticsSwimlaneAndTabName(item: ContentTypes? = null): String? {
        return getCurrentSwimlaneName(item)?.let { swimlaneName ->
            "$swimlaneName.$this"
        }
    }

    /**
     * Returns the first non-null of content title, channel name, scheduled content title and
     * category name.
     */
    fun getAnalyticContentNameForSelectItemEvent(item: ContentTypes): String? {
        return item.content?.title ?: item.channelContent?.name ?: item.scheduleItem?.content?.title
            ?: item.category?.name
    }

    /**
     * VOD content gives its title; anything else gives its category name.
     */
    fun getContentTitle(item: ContentTypes): String? {
        return if (item.content?.isVod == true) item.content?.title else item.category?.name
    }

    /**
     * Search and settings tabs return fixed names. Other tabs index rootCategories with the offset
     * position, returning an empty string when the categories or the position are missing and null
     * when the position is out of range.
     */
    fun getCurrentTabName(): String? {
        return when {
            viewModel?.isSearchSwimlane() == true -> "Search"
            viewModel?.isSettingsSwimlane() == true -> "Settings"
            else -> {
                val tabCategories = YTVContentManager.getInstance().rootCategories ?: return ""
                val position = getTopMenuPosition(viewModel?.state) ?: return ""
                tabCategories.getOrNull(position)?.name
            }
        }
    }

    /**
     * Looks first for a row focused inside a focused rows layout, then for a row focused directly
     * under the scroll view, and returns the first row category found.
     */
    fun getCurrentSwimlaneCategoryForAnalytic(): YTVCategoryResponse? {
        ((viewModel?.uiStateFlow?.value?.data as? NestedScrollTV)?.focusedChild as? YTVFocusableLinearLayoutForRows)?.focusedChild.let {
            (it as? HorizontalRecyclerRowView)?.also {
                it.swimlane?.category?.let { return it }
            }
        }

        return (viewModel?.uiStateFlow?.value?.data as? NestedScrollTV)?.focusedChild.let {
            (it as? HorizontalRecyclerRowView)
        }?.swimlane?.category
    }

    /**
     * Name priority: the title of a row inside the focused rows layout, then the header title of a
     * row focused directly under the scroll view, then fixed labels for channel and character
     * items, then the item's category name.
     */
    fun getCurrentSwimlaneName(item: ContentTypes? = null): String? {
        val swimlaneName =
            ((viewModel?.uiStateFlow?.value?.data as? NestedScrollTV)?.focusedChild as? YTVFocusableLinearLayoutForRows)?.focusedChild.let {
                (it as? HorizontalRecyclerRowView)?.title
            }

        val gridSwimlaneName =
            (viewModel?.uiStateFlow?.value?.data as? NestedScrollTV)?.focusedChild.let {
                (it as? HorizontalRecyclerRowView)?.headerItemTitle
            }

        return when {
            !swimlaneName.isNullOrBlank() -> {
                swimlaneName
            }
            !gridSwimlaneName.isNullOrBlank() -> {
                gridSwimlaneName
            }
            item is ChannelSmallContent -> {
                "${YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.profileType} Channels Swimlane"
            }
            item is CharacterKidsSingleContent -> {
                "Characters Swimlane"
            }
            item != null -> {
                item.content?.categoryName
            }
            else -> null
        }
    }

    /**
     * Returns the first id found in the order content, channel, category, schedule item; null when
     * none is set or the item is null.
     */
    fun getContentId(item: ContentTypes? = null): String? {
        item?.content?.id?.let { return it }
        item?.channelContent?.id?.let { return it }
        item?.category?.id?.let { return it }
        item?.scheduleItem?.id?.let { return it }
        return null
    }

    /**
     * Opens quick actions for an item. The pause steps run first (background listeners notified,
     * focus saved), and canShowExpand is cleared so Back closes the overlay. The focused row's
     * index is read from the part of its tag before "_", e.g. a tag "3_x" gives row 3, and stored
     * with the item's position tag.
     */
    fun onItemLongClick(
        index: Int,
        action: GoToAction,
        item: ContentTypes,
        view: View?,
        magicButtonBias: Float?,
        maskingData: MaskingData?
    ) {
        onPause()

        canShowExpand = false

        viewModel?.uiStateFlow?.value?.data?.let { nestedScrollTV ->
            nestedScrollTV.focusedChild?.tag?.toString()?.split("_")?.first()?.toInt()?.let {
                    rowIndex ->
                FocusManager.getInstance().setLastItemFocusToRow(rowIndex,
                    (view?.getTag(R.integer.item_position_tag) as? Int) ?: 0
                );
            }
        }

        disableFocus()
        activity?.currentActivityOnItemClickLong(
            index,
            action,
            item,
            view,
            magicButtonBias,
            maskingData
        )
    }

    /**
     * Consumes keys while clicks are blocked, handles Back itself, and returns false to pass every
     * other event on.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (!isClickable) {
            return true
        }

        // Back and Escape are consumed on both down and up; the action happens on key-up, closing
        // quick actions if they are open and otherwise moving focus to the top bar.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK || event?.keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event?.action == KeyEvent.ACTION_UP) {
                if (!canShowExpand) {
                    when (activity) {
                        is MainActivity -> {
                            (activity as MainActivity).removeQuickActionsFragment()
                        }
                        is TweensActivity -> {
                            (activity as TweensActivity).removeQuickActionsFragment()
                        }
                    }

                    FocusManager.getInstance().focusMovment = FocusMovment.MOVE_BACKWARD
                    canShowExpand = true
                } else {
                    onFocusMoveUpFromContainer()
                }
            }

            return true
        }

        // Left and right key-ups are swallowed on segment-banner rows.
        if (event?.action == KeyEvent.ACTION_UP && (event?.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event?.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            val currentRow = getCurrentRow()
            val currentRowBannerType = currentRow?.swimlane?.category?.getBannerType()

            if (BannersType.SEGMENT_BANNER == currentRowBannerType) {
                return true
            }
        }

        // isLong is set by a long-press key-down on any key except left and right, and cleared on
        // any key-up.
        if (event?.action == KeyEvent.ACTION_UP) {
            isLong = false
        } else if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            if (event.isLongPress && event.keyCode != KeyEvent.KEYCODE_DPAD_LEFT && event.keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                isLong = true
            }
            // Blocks clicks for a while during scrolling; the callback restores isClickable.
            setClickDelayForScrolling(event) {
                isClickable = it
            }
        }

        // While a long press lasts, events within 100 ms of the last passed one are consumed; e.g.
        // repeats at 0, 50 and 120 ms pass at 0 and 120, measured from lastLong starting at 0.
        if (isLong) {
            if (System.currentTimeMillis() - lastLong <= LONG_PRESS_BLOCK_AMOUNT) {
                return true
            }
            lastLong = System.currentTimeMillis()
        }
        return false
    }

    fun startCountDownItemForFocus(arguments: IntArray, item: YTVContent) {
        if (YTVApp.isAppInForeground) {
            YTVContentManager.getInstance().isKids
        }
    }

    fun startCountDownChannelItemForFocus(arguments: IntArray, item: YTVChannel?) {
        YTVApp.isAppInForeground
    }

    /**
     * Refreshes the row at rowIndex + 2 when the layout manager marks it for refresh; e.g. focus
     * on row 3 checks child 5. It stops when the tab index is missing or out of range, when that
     * child is not a subcategory row, or when the subcategory has no refresh actions.
     */
    private fun refreshNextPersonalSwimlaneIfNeeded(rowIndex: Int) {
        val swimlaneStartIndex = 2
        val nextRowIndex = rowIndex + swimlaneStartIndex
        val topIndex = getTopMenuPosition(viewModel?.state) ?: return
        if (topIndex >= (YTVContentManager.getInstance().rootCategories?.size ?: 0))
            return
        val category = YTVContentManager.getInstance().rootCategories?.get(topIndex) ?: return
        val rows = (viewModel?.uiStateFlow?.value?.data as? NestedScrollTV)?.getChildAt(0) as? YTVFocusableLinearLayoutForRows ?: return
        val swimlane = rows.getChildAt(nextRowIndex) as? HorizontalRecyclerRowView
        val subCategory = swimlane?.swimlane?.category as? YTVSubCategoryResponse ?: return

        // The refresh map is keyed by tab category id and then by subcategory id.
        val shouldRefresh = (EMTabsLayoutManager.getInstance().refreshSwimlanes[category.id] as? HashMap<String, Boolean>)?.get(subCategory.id) == true
        if (subCategory.getmDisplayInfo()?.refreshActions != null && shouldRefresh) {
            viewModel?.refreshNextPersonalSwimlane(category, subCategory, rows, nextRowIndex)
        }
    }

    /**
     * Returns the focused row under parent_scroll, or null when focus is elsewhere.
     */
    private fun getCurrentRow(): HorizontalRecyclerRowView? {
        var currentRow: HorizontalRecyclerRowView? = null

        container?.findViewById<ConstraintLayout>(R.id.parent_scroll)?.getChildAt(0)
            ?.let { (it as? NestedScrollTV)?.getChildAt(0) }
            ?.let {
                (it as? YTVFocusableLinearLayoutForRows)
            }?.focusedChild?.let { rowView ->
                (rowView as? HorizontalRecyclerRowView)?.let {
                    currentRow = it
                }
            }

        return currentRow
    }

    /**
     * Handles vertical focus moves between rows. It finds the row recycler holding the view,
     * notifies the scroll view, may refresh a personal row, scrolls the stack to the row, toggles
     * the kids top-bar buttons and updates the breadcrumb or top bar.
     */
    fun onFocusMovedUpOrDown(view: View, prevViewFocused: View?, direction: Int) {
        val shouldUsePreviewScroll = wrapperViewModel.getPreviewType()?.isPreviewable == true

        // The focused view may sit one or two levels below the row recycler; any other layout is
        // ignored.
        val parent = when {
            (view.parent is RowRecyclerView) -> {
                (view.parent)
            }
            (view.parent.parent is RowRecyclerView) -> {
                (view.parent.parent)
            }
            else -> {
                return
            }
        }

        // Without the refresh feature, focus is placed on the row's item directly.
        if (!SwimlaneWrapperFragment.isRefreshFeatureEnabled()) {
            (parent as? RowRecyclerView)?.requestFocusToItem()
        }

        var rowIndexToDispatchWith: Int? = null
        (parent as? RowRecyclerView)?.rowIndex?.let {
            rowIndexToDispatchWith = it
            viewModel?.uiStateFlow?.value?.data?.onRowFocused(it, prevViewFocused)
            refreshNextPersonalSwimlaneIfNeeded(it)
        }

        val currentView: View? = parent.parent as? View

        currentView?.let {
            val horizontalRecyclerRowView = it as? HorizontalRecyclerRowView
            val currentSwimlane = horizontalRecyclerRowView?.swimlane
            val currentCategory = currentSwimlane?.category
            // A preview row scrolls flush with its top; a row led by bottom buttons uses the
            // grid-style scroll when a preview is showing.
            val isPreviewView = horizontalRecyclerRowView != null && currentSwimlane != null && currentCategory != null && currentCategory.shouldShowPreview()
            val firstItemFirstRowIsBottomButton =
                (if (horizontalRecyclerRowView != null && currentSwimlane != null && currentSwimlane.shows != null
                ) currentSwimlane.shows!!.firstOrNull() else null
                    ) is BottomButtons && shouldUsePreviewScroll

            var scrollPosition = calculateScroll(
                scrollPosition = 0,
                currentView = currentView,
                direction = direction,
                view = view,
                isPreviewView = isPreviewView,
                category = currentCategory,
                firstItemFirstRowIsBottomButton
            )
            if (SwimlaneWrapperFragment.isRefreshFeatureEnabled()) {
                // The scroll view may override the computed position through the callback; a null
                // keeps the computed value.
                viewModel?.uiStateFlow?.value?.data?.scrollToNextItemOnPreview(
                    scrollPosition,
                    { overrideScrollPosition ->
                        if (overrideScrollPosition == null) {
                            scrollPosition
                        } else {
                            scrollPosition = overrideScrollPosition
                            scrollPosition
                        }
                    }
                )
            } else {
                viewModel?.uiStateFlow?.value?.data?.scrollToNextItem(scrollPosition)
            }

        }

        // In kids mode, the top-bar buttons show only on row 0.
        if (YTVContentManager.getInstance().isKids && rowIndexToDispatchWith != null) {
            if (rowIndexToDispatchWith!! == 0) {
                (activity as? KidsActivity)?.showTopBarButtons()
            } else {
                (activity as? KidsActivity)?.hideTopBarButtons()
            }
        }

        // Below the first row the breadcrumb shows the tab name, and row 0 shows the full top bar;
        // an unknown tab gives an empty title.
        rowIndexToDispatchWith?.let { rowIndex ->
            if (rowIndex >= 1) {
                var topIndex = ""
                getTopMenuPosition(viewModel?.state, true)?.let {
                    topIndex = YTVContentManager.getInstance().rootCategories?.getOrNull(it)?.name ?: ""
                }
                updateTopBarTitle(topIndex)
            } else
                wrapperViewModel.showTopBar()
        }
        logSwimlaneName()
    }

    /**
     * With the refresh feature and no bottom-button row, it aligns to the row top, minus a
     * category margin in dp (250 when unset) for non-preview rows. Otherwise it aligns to the row
     * top, or for grid rows moving up to the bottom minus two item heights (e.g. bottom 900 and
     * item height 200 give 500), then subtracts top_margin_main_fragment.
     */
    private fun calculateScroll(
        scrollPosition: Int,
        currentView: View,
        direction: Int,
        view: View,
        isPreviewView: Boolean,
        category: YTVCategoryResponse?,
        firstItemFirstRowIsBottomButton: Boolean = false
    ): Int {
        if (SwimlaneWrapperFragment.isRefreshFeatureEnabled() && !firstItemFirstRowIsBottomButton) {
            return if (isPreviewView) {
                currentView.top
            } else {
                val marginFromTop = (category?.getMarginFromTopDP() ?: 250)
                currentView.top - requireContext().dpToPx(marginFromTop.toFloat())
            }
        }

        // Grid swimlanes are aligned by their bottom edge when moving up
        return ((currentView.tag as? String)?.let { tag ->
            if (direction == View.FOCUS_UP && tag.contains("Grid")) {
                currentView.bottom.minus(view.height * 2)
            } else {
                currentView.top
            }
        } ?: currentView.top) - YTVApp.getAppContext()!!.resources.getDimensionPixelSize(R.dimen.top_margin_main_fragment)
    }

    /**
     * Posted so that it reads focus after the move settles; it logs only for one specific tab
     * name, mapping one continue-watching title variant to a shared form.
     */
    private fun logSwimlaneName() {
        view?.apply {
            post {
                if (getCurrentTabName() == "yes+") {
                    val swimlaneName = getCurrentSwimlaneName()?.let {
                        val _it = if (it.contains("המשך הצפייה")) "המשך צפייה" else it
                        _it
                    }

                    val rowId = getCurrentSwimlaneCategoryForAnalytic()?.id

                    AnalyticsManager.getInstance().logEvent(
                        "swimlane_focus_yes_plus", bundleOf(
                            "item_list_name" to swimlaneName,
                            "item_list_id" to rowId,
                            "language" to ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name
                        )
                    )
                }
            }
        }
    }

    /**
     * False when the current fragment is not the swimlane wrapper.
     */
    private fun isTopMenuFocused(): Boolean {
        val swimlaneWrapperFragment =
            activity?.getCurrentFragment() as? SwimlaneWrapperFragment
        return swimlaneWrapperFragment?.isTopMenuFocused() ?: false
    }

    /**
     * Saves the row and in-row index so focus can return later, then moves to the top bar.
     */
    fun onFocusMoveUpFromContainer() {
        prevSwimlaneFocusedIndex = getCurrentRow()?.rowIndex
        prevSwimlaneFocusedIndex?.let {
            FocusManager.getInstance().setLastItemFocusToRow(it, currentFocusItemInRow)
        }

        goToTopBar()
    }

    /**
     * No dialog opens for an empty history; the dialog gets a mutable copy of it.
     */
    private fun openDeleteHistoryFromSearch() {
        val audienceState = YTVContentManager.getInstance().audienceState
        val searchHistory = SearchHistoryManager.getInstance().searchHistory

        if(searchHistory.isEmpty()){
            return
        }

        val deleteHistorySearchItemsDialogFragment = DeleteHistorySearchItemsDialogFragment(
            searchHistory.toMutableList(),
            this,
            audienceState
        )

        activity?.supportFragmentManager?.also {
            deleteHistorySearchItemsDialogFragment.show(
                it, DeleteHistorySearchItemsDialogFragment.TAG
            )
        }
    }

    /**
     * Observers start here, after the base view is created.
     */
    override fun onCreateView(savedInstanceState: Bundle?, recreateViewModel: Boolean) {
        super.onCreateView(savedInstanceState, recreateViewModel)

        setObservers()

        changeSystemScreenState(false)
    }

    private fun getQueriesFromLink(uriAsString: String): HashMap<String, String> {
        val queries = LinkedHashMap<String, String>()

        val elements = uriAsString.split("&")

        for (element in elements) {
            val index = element.indexOf('=')

            if (index > 0) {
                val key = element.substring(0, index)
                val value = element.substring(index + 1)
                queries[key + "="] = value
            }
        }

        return queries
    }

    /**
     * Refreshes or removes the focused cell in its row, then restores focus. Focus is moved away
     * first with stealFocus. With deleteItem, a row left with no items is removed from the rows
     * layout and focus goes to the first row. Otherwise focus returns to the same position, or,
     * with requestFocus, to the last item when that position is no longer laid out.
     */
    fun updateSelectedSwimlaneUI(
        deleteItem: Boolean = false,
        requestFocus: Boolean = true
    ) {
        val currentFocus = this.view?.findFocus() ?: return
        val recyclerView = currentFocus.parent as? RecyclerView ?: return
        val position = recyclerView.layoutManager?.getPosition(currentFocus) ?: return
        var deleteRowView = false

        activity?.stealFocus()
        // When called on the main thread, runOnUiThread runs this at once, so deleteRowView is set
        // before the posted block reads it.
        activity?.runOnUiThread {
            (recyclerView.adapter as? InternalSwimlaneAdapter)?.let { adapter ->
                if (deleteItem) {
                    adapter.removeAt(position)
                    recyclerView.scrollToPosition(position)
                    if (adapter.contentsCount == 0) {
                        // The row has no items left, remove the row view itself
                        (currentFocus.parent?.parent?.parent as? YTVFocusableLinearLayoutForRows)?.let { rows ->
                            rows.removeView(currentFocus.parent?.parent as? ViewGroup)
                            deleteRowView = true
                        }
                    }
                } else {
                    recyclerView.adapter?.notifyItemChanged(position)
                }
            }
        }
        YTVApp.getMainHandler()?.post {
            if (deleteRowView) {
                (getNestedScrollTV()?.getChildAt(0) as? YTVFocusableLinearLayoutForRows)?.getChildAt(0)?.requestFocus()
            } else {
                // The early return keeps the last-item fallback from overriding a view that was
                // found.
                recyclerView.layoutManager?.findViewByPosition(position)?.let {
                    it.requestFocus()
                    return@post
                }
                recyclerView.layoutManager?.let { layoutManager ->
                    if (requestFocus) {
                        layoutManager.findViewByPosition(layoutManager.itemCount - 1)?.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * Debounces item focus before updating the preview. When the item needs a different preview
     * type, a transition starts at once. The wrapper's focus update then waits 600 ms, or 0 ms
     * when the preview state must change.
     */
    fun onItemFocusInRow(index: Int, item: ContentTypes?, swimlane: Swimlane?) {
        if (wrapperViewModel.getPreviewType() != wrapperViewModel.getPreviewTypeForContentType(item)) {
            wrapperViewModel
                .setTransitionState(
                    SwimlaneWrapperViewModel.TransitionState.Start(
                        swimlane?.category?.shouldShowPreview() ?: false
                    )
                )
        }

        onItemFocusJob?.cancel()
        val job = lifecycleScope.launch {
            // e.g. a preview showing and a category without preview waits 600 ms; no preview
            // showing and a category with preview waits 0 ms; when both agree it waits 600 ms.
            val isPreviewable = wrapperViewModel.getPreviewType()?.isPreviewable
            val category = swimlane?.category
            // A change of the preview state is applied immediately, otherwise the focus is debounced
            val delayTime =
                if (isPreviewable == true && category != null && !category.shouldShowPreview()) {
                    600L
                } else if (wrapperViewModel.getPreviewType()?.isPreviewable != swimlane?.category?.shouldShowPreview()) {
                    0L
                } else {
                    600L
                }

            delay(delayTime)

            wrapperViewModel.setTransitionState(SwimlaneWrapperViewModel.TransitionState.End)
            // Bottom-button cells never drive the preview here or become the remembered cell.
            if (item !is BottomButtons) {
                wrapperViewModel.onItemFocus(item, swimlane)

                lastPreviewCellModel = PreviewCellModel(item, swimlane)
            }

            currentFocusItemInRow = index
        }
        onItemFocusJob = job
        // Clears the field only if no newer job has replaced it, so a cancelled old job cannot
        // drop the newer reference.
        job.invokeOnCompletion {
            if (onItemFocusJob === job) {
                onItemFocusJob = null
            }
        }
    }

    //In case of drop down or up we need to move it in steps, with focus
    fun moveInGrid(direction: Int, nextFocused: View) {
        // Scrolls by one item height, positive down and negative up; e.g. an item 300 px tall
        // moves the stack 300 px.
        val movmentInPx = if (direction == View.FOCUS_DOWN) {
            nextFocused.height * 1
        } else {
            -nextFocused.height * 1
        }
        viewModel?.uiStateFlow?.value?.data?.changeVerticalScrollBy(movmentInPx)
    }

    /**
     * Freezes the screen before an item page or overlay: blocks clicks, sets the scale pivot and
     * stops row scrolling. It then saves the focused view, unless focus is in the top menu, and
     * disables the tree.
     */
    fun disableFocus() {

        if (view == null) return

        canShowExpand = false

        activity?.isClickable(false)

        val currentFocus = view?.findFocus()
        // The pivot is the focused item's horizontal centre and a third of the screen height divided further by
        // 3.25; a 1080 px screen gives a pivotY of about 332. The later scale back to 1 in
        // enableFocus uses this origin.
        view?.pivotX = ((currentFocus?.x ?: 0f) + (currentFocus?.x ?: 0f) + (currentFocus?.width ?: 0)) / 2
        view?.pivotY = ((YTVApp.getScreenHeight() / 3.25).toFloat())

        currentFocus?.setScrollEnabledAllRowsScroll(false)

        if (!isTopMenuFocused()) {
            screenFocusHelper.previousFocus = currentFocus
        } else {
            screenFocusHelper.previousFocus = null
        }
        screenFocusHelper.setEnableView(this.view as ViewGroup, false)
    }

    /**
     * Stores the focused view for enableFocus and stops any pending expand on its row; focus in
     * the top menu clears the saved view instead.
     */
    private fun saveCurrentFocus() {
        view?.apply {
            val currentFocus = findFocus()
            if (currentFocus != null) {
                screenFocusHelper.previousFocus = currentFocus
            }
            currentFocus?.parent.let {
                (it as? RecyclerView)?.adapter as? InternalSwimlaneAdapter
            }?.stopExpandRunnable()

            if (isTopMenuFocused()) {
                screenFocusHelper.previousFocus = null
            }
        }
    }

    /**
     * Re-enables clicks and makes the saved view unfocusable while the screen stays in the
     * background.
     */
    fun scaleInBackground() {
        activity?.isClickable(true)

        screenFocusHelper.previousFocus?.isFocusable = false
    }

    fun updateTopBarTitle(title: String) {
        wrapperViewModel.showBreadCrumbs(title)
    }

    fun resetPreviousFocus() {
        screenFocusHelper.previousFocus = null
    }

    /**
     * Reverses disableFocus on return. It notifies the wrapper, resumes background playback if
     * asked, scales the view back to 1 while re-enabling clicks, re-enables the tree and refocuses
     * the saved view, or moves to the top bar when there is no view to focus.
     */
    fun enableFocus(playBackground: Boolean = true) {
        wrapperViewModel.requestUpdateCurrentFocusPage()

        if (view == null) {
            return
        }

        changeSystemScreenState(false)

        // Scroll back to the first item once the continue watching list has become empty
        val size = YTVContentManager.getInstance()
            .getContinueWatching(YTVContentManager.getInstance().audienceState).size

        // e.g. a previous count of 3 and a current count of 0 scrolls back; 0 and 0 does not.
        if ((size == 0 && size != mLastContinueWatchingListSize)) {
            viewModel?.scrollToFirstItem()
        }
        mLastContinueWatchingListSize = size

        canShowExpand = true

        //in case the background was paused, make sure that play background when menu goes
        // foreground
        if (EventsBus.getInstance()
                .hasListeners(EventType.PLAY_BACKGROUND) && playBackground
        ) {
            EventsBus.getInstance().notifyEvent(EventType.PLAY_BACKGROUND)
        }

        // Clicks stay blocked until the scale animation's first update re-enables them.
        activity?.isClickable(false)

        handler.removeCallbacksAndMessages(null)

        screenFocusHelper.previousFocus?.isFocusable = true
        val viewParent =
            screenFocusHelper.previousFocus as? ConstraintLayout
        val v =
            viewParent?.findViewById<ConstraintLayout>(R.id.scaleConstraintLayoutId)
        // Marks the saved cell's scale frame as selected again.
        v?.isSelected = true

        this.view?.animate()
            ?.setUpdateListener { activity?.isClickable(true) }
            ?.scaleY(1f)
            ?.scaleX(1f)
            ?.alpha(1f)
            ?.setDuration(200)

        screenFocusHelper.setEnableView(this.view as ViewGroup, true)
        screenFocusHelper.focusableViews.clear()

        // Falls back to whatever holds focus when no view was saved.
        val currentFocus = screenFocusHelper.previousFocus ?: view?.findFocus()
        if (currentFocus != null) {
            currentFocus.isEnabled = true
            currentFocus.isFocusable = true
            currentFocus.requestFocus()
            // A detached view cannot reach its rows, so scrolling is re-enabled on every row
            // instead.
            if (currentFocus.parent == null) {
                setForViewScrollEnabled()
            } else {
                currentFocus.setScrollEnabledAllRowsScroll(true)
            }
            // The wish-list update flag is cleared when returning with a backward focus movement.
            if (DataManager.getInstance().isUpdateWishListInnerPage && FocusManager.getInstance().focusMovment == FocusMovment.MOVE_BACKWARD) {
                DataManager.getInstance().isUpdateWishListInnerPage = false
            }

            // Posted so it runs after focus is restored: kids rows after the first, except special
            // swimlanes, drop blocked items, and then a focused series cell is refreshed.
            YTVApp.getMainHandler()?.post {
                if (YTVContentManager.getInstance().isKids) {
                    val nestedScrollView =
                        (view as? ConstraintLayout)?.getChildAt(0) as? NestedScrollTV
                    val parent =
                        nestedScrollView?.getChildAt(0) as? YTVFocusableLinearLayoutForRows
                    parent?.apply {
                        for (i in 1 until childCount) {
                            (getChildAt(i) as? HorizontalRecyclerRowView)?.let {
                                ((it.getChildAt(1) as? RowRecyclerView)?.adapter as? InternalSwimlaneAdapter).let { adapter ->
                                    if (it.swimlane?.type?.ytvSpecialSwimlaneType == null) {
                                        removeBlockItemsForKidsIfNeeded(adapter)
                                    }
                                }
                            }
                        }
                    }
                }
                updateShowContentOnBackNavigation()
            }
            scrollToBottomButtonIfNeeded(currentFocus)
        } else {
            goToTopBar()
        }
    }

    /**
     * Scrolls to the bottom of the rows when the restored focus is in a BottomButtons row.
     */
    private fun scrollToBottomButtonIfNeeded(currentFocus: View) {
        val horizontalRecyclerRowView =
            currentFocus.getHorizontalRecyclerRowViewParent()
        val currentSwimlane = horizontalRecyclerRowView?.swimlane
        val currentFocusItemIsBottomButton = (if (horizontalRecyclerRowView != null && currentSwimlane != null
            ) currentSwimlane.shows?.firstOrNull() else null
                ) is BottomButtons

        if (currentFocusItemIsBottomButton) {
            (horizontalRecyclerRowView?.parent as? YTVFocusableLinearLayoutForRows)?.apply {
                // Scrolls to the rows layout's bottom coordinate.
                viewModel?.uiStateFlow?.value?.data?.scrollToNextItem(bottom)
            }
        }
    }

    private fun goToTopBar() {
        wrapperViewModel.goToTopBar()
    }

    /*
       Removes blocked content from a kids swimlane adapter.
    */
    private fun removeBlockItemsForKidsIfNeeded(internalSwimlaneAdapter: InternalSwimlaneAdapter?) {
        if (YTVContentManager.getInstance().isKids) {
            val kidsBlockItems =
                YTVAppSharedPrefsManager.getInstance().getKidsBlockItems(AudienceState.kids)
            // Nothing changes when no blocked items are saved or no adapter is given.
            if (!kidsBlockItems.isNullOrEmpty() && internalSwimlaneAdapter != null) {
                internalSwimlaneAdapter.contentList?.removeContentTypesBlockItems()
                    ?.let { internalSwimlaneAdapter.updateList(it) }
            }
        }
    }

    /**
     * When the focused cell is a series item that is not an episode, it is replaced with the
     * series item currently found for its show and redrawn, so returning from a page shows current
     * data.
     */
    private fun updateShowContentOnBackNavigation() {
        this.view?.apply {
            val currentFocus = findFocus()
            currentFocus?.parent.let { root ->
                (root as? RecyclerView)
            }.let { recyclerView ->
                if (recyclerView?.adapter is InternalSwimlaneAdapter) {
                    val internalSwimlaneAdapter = recyclerView.adapter as InternalSwimlaneAdapter
                    val contentList = internalSwimlaneAdapter.contentList
                    recyclerView.layoutManager?.getPosition(currentFocus)?.let { position ->
                        if (contentList.size > position && contentList[position] is SeriesSingleContent) {
                            val content =
                                (contentList[position]).content

                            if (content != null && content.contentType != YTVContentType.episode) {
                                getSeriesItemForShow(content.showId)?.let { seriesItem ->
                                    val newItem =
                                        SeriesSingleContent(seriesItem)
                                    internalSwimlaneAdapter.contentList.set(position, newItem)
                                    internalSwimlaneAdapter.notifyItemChanged(position)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Notifies listeners only when any are registered.
     */
    override fun deleteHistorySearchItemsDialogDismissed() {
        if (EventsBus.getInstance()
                .hasListeners(EventType.DELETE_HISTORY_SEARCH)
        )
            EventsBus.getInstance().notifyEvent(EventType.DELETE_HISTORY_SEARCH)
    }

    private fun openKidsCodeDialogFragment(title: String?, action: CodeAction) {
        KidsCodeDialogFragment(title, action).apply {
            setOnKidsCodeSuccessListner(this@SwimlaneFragment)
        }.also {
            activity?.supportFragmentManager?.let { fragmentManager ->
                it.show(fragmentManager, KidsCodeDialogFragment.TAG)
            }
        }
    }

    private fun openRemindersDialog(title: String?, selectedIndex: Int) {
        RemindersDialogFragment.newInstance(
            title.orEmpty(),
            selectedIndex,
            this
        ).also {
            it.mAudienceState = YTVContentManager.getInstance().audienceState
            activity?.supportFragmentManager?.let { fragmentManager ->
                it.show(
                    fragmentManager,
                    RemindersDialogFragment.TAG
                )
            }
        }
    }

    private fun openLanguageRemindersDialog(selectedIndex: Int) {
        RemindersDialogFragment.newInstance(
            ProfileLanguageManager.getInstance().currentProfileLanguage.chooseLanguageInterfaceTitleKey,
            selectedIndex,
            null,
            this
        ).also {
            it.mAudienceState = YTVContentManager.getInstance().audienceState
            this.activity?.supportFragmentManager?.let { fragmentManager ->
                it.show(
                    fragmentManager,
                    RemindersDialogFragment.TAG
                )
            }
        }
    }

    /**
     * Forwards the dismissed title to registered listeners.
     */
    override fun onRemindersDialogDismissed(tagTitle: String) {
        if (EventsBus.getInstance().hasListeners(EventType.ON_REMINDERS_DIALOG_DISMISSED)) {
            EventsBus.getInstance().notifyEvent(
                EventType.ON_REMINDERS_DIALOG_DISMISSED,
                tagTitle
            )
        }
    }

    /**
     * A null action is not broadcast.
     */
    override fun onKidsCodeSuccess(
        action: CodeAction?,
        isFromDeepLink: Boolean,
        item: SettingsUIButton?
    ) {
        if (EventsBus.getInstance().hasListeners(EventType.ON_KIDS_CODE_SUCCESS) && action != null) {
            EventsBus.getInstance().notifyEvent(EventType.ON_KIDS_CODE_SUCCESS, action)
        }
    }

    /**
     * Clears image loads in the view tree.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (view != null) {
            ClearGlideScreenHelper().clearAllGlide(view as ViewGroup)
        }
    }

    /**
     * Refreshes the personal swimlanes of the current tab after a personal action.
     *
     * @param dataToPostAfterRefresh: The data to post after the swimlanes are refreshed
     * @param shouldFocus: Whether focus should be requested after the refresh
     */
    fun updateSwimlanesAfterPersonalAction(
        dataToPostAfterRefresh: PersonalActionData?,
        shouldFocus: Boolean = false,
    ) {
        // Uses the offset tab index and stops if it is missing or outside rootCategories.
        val index = getTopMenuPosition(viewModel?.state) ?: return
        val category = YTVContentManager.getInstance().rootCategories?.getOrNull(index) ?: return
        viewModel?.refreshPersonalSwimlanes(
            category,
            dataToPostAfterRefresh,
            shouldFocus
        )
    }

    /**
     * Finds the rows layout through the view, ConstraintLayout and NestedScrollTV chain and
     * soft-updates the rows matching the id; the id must be a String, or the cast throws.
     */
    fun updateAfterEvent(rowItemID: Any?) {
        (((((view as? ConstraintLayout)?.getChildAt(0) as? ConstraintLayout)?.getChildAt(
            0
        )) as? NestedScrollTV)?.getChildAt(
            0
        ) as? YTVFocusableLinearLayoutForRows)?.softUpdateRows(rowItemID as String)
    }

    /**
     * Re-enables scrolling on each row's staggered layout manager; each row keeps its recycler as
     * child 1.
     */
    fun setForViewScrollEnabled() {
        val parentLayout = (((view as? ConstraintLayout)?.getChildAt(0)) as? ConstraintLayout)?.getChildAt(
            0
        )
        val rows = (parentLayout as? NestedScrollTV)?.getChildAt(0) as? YTVFocusableLinearLayoutForRows
        rows?.apply {
            (0 until childCount).forEach { i ->
                (getChildAt(i) as? HorizontalRecyclerRowView)?.apply {
                    (getChildAt(1) as? RowRecyclerView)?.apply {
                        ((layoutManager) as? YTVStaggeredGridLayoutManager).apply {
                            this?.setScrollEnabled(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the selected state on the focused view and on its scale frame.
     */
    fun setFrameUnselected() {
        view?.findFocus()?.apply {
            isSelected = false
            ((view?.findFocus()) as? ConstraintLayout)?.findViewById<ConstraintLayout>(R.id.scaleConstraintLayoutId)?.apply {
                isSelected = false
            }
        }
    }

    fun clearPreviousFocus() {
        screenFocusHelper.previousFocus = null
    }

    /**
     * Nothing opens when there is no activity.
     */
    override fun onLanguageItemClick(profileLanguageTypes: ProfileLanguageTypes?) {
        RecommendationsDialogFragment(
            null, RecommendationDialogTypes.LANGUAGE,
            profileLanguageTypes
        ).also {
            it.show(activity?.supportFragmentManager ?: return, RecommendationsDialogFragment.TAG)
        }
    }

    /**
     * Starts the tab afresh: forgets the saved row and preview cell, so the first item is
     * previewed.
     */
    fun onTopMenuItemClicked() {
        prevSwimlaneFocusedIndex = null
        lastPreviewCellModel = null
        onSwimlaneViewTabLoaded()
    }

    /**
     * A purchase that needs a refresh hides the rows and sets the flag that setLoadedUI completes
     * on the next Loaded state.
     */
    override fun onEvent(eventType: EventType, data: Any?) {
        if (eventType == EventType.SVOD_PURCHASE_SUCCEEDED) {
            if (viewModel?.refreshUIifNeeded() == true) {
                viewDataBinding.parentScroll.visibility = View.GONE
                isForceRefreshAfterPurchase = true
            }
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
