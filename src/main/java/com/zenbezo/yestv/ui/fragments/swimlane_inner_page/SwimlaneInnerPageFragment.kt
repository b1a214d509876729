/*
 * Turns a Bundle of navigation arguments into an inner page and keeps its rows or grid, focus and
 * purchase flows in step with the view model. onViewCreated builds the SVOD helpers first, then
 * registers the LiveData observers, then runs loadPage. loadPage reads ARG_TYPE and either hands
 * the arguments to setAnim or sets the page type and data itself. Every views emission goes to
 * buildViews, which shows either the focusable row container or the four-column grid and hides the
 * other. Focus is tracked in currentFocusItemInRow and screenFocusHelper.previousFocus:
 * disableFocus saves it, enableFocus restores it, and the adapter callbacks keep it current while
 * passing clicks on to the activity.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_inner_page

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnNextLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.databinding.FragmentInnnerPageSwimlaneBinding
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.helpers.inner_page_helpers.InnerPageModelHelper
import com.zenbezo.yestv.helpers.inner_page_helpers.InnerPageViewHelper
import com.zenbezo.yestv.helpers.inner_page_helpers.InnerPageViewModelHelper
import com.zenbezo.yestv.helpers.inner_page_helpers.SVODable
import com.zenbezo.yestv.managers.ScreenFocusHelper
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.CreditsContent
import com.zenbezo.yestv.models.HorizontalView
import com.zenbezo.yestv.models.PersonalActionData
import com.zenbezo.yestv.models.PromotionalTrailerContent
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.models.VerticalView
import com.zenbezo.yestv.models.ViewType
import com.zenbezo.yestv.models.YTVShow
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.changeLoaderState
import com.zenbezo.yestv.utils.extensions.changeTopMenuVisibility
import com.zenbezo.yestv.utils.extensions.currentActivityOnItemClick
import com.zenbezo.yestv.utils.extensions.currentActivityOnItemClickLong
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestv.utils.extensions.isMovie
import com.zenbezo.yestv.utils.extensions.scaleInBackground
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForRows
import com.zenbezo.yestv.views.layout_managers.YTVVerticalGridLayoutManager
import com.zenbezo.yestvsdk.enums.SortingType
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import kotlinx.coroutines.launch

/**
 * The adult and tweens inner page: item pages (movie, series, scheduled item), the season page,
 * category and collection pages (rows or a sortable grid), the actor, channel and all-channels
 * pages, and the continue-watching, wish-list and recently-watched grids. The page type and its
 * data come in the arguments built by the create*Arguments functions; rows and grids come from the
 * view model's views.
 */
class SwimlaneInnerPageFragment :
    LLBaseFragment<SwimlaneInnerPageFragmentViewModel, FragmentInnnerPageSwimlaneBinding>(),
    HorizontalRecyclerRowView.RowAdapterCallback,
    InternalSwimlaneAdapter.RowItemsAdapterCallback,
    InternalSwimlaneAdapter.SortItemsAdapterCallback,
    YTVFocusableLinearLayoutForRows.IYTVFocusChangeCallBack,
    SVODable {

    /**
     * Assigned in initSVODInnerPageHelpers, the first step of onViewCreated; setObservers and the
     * purchase callbacks use it, so any access before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var innerPageViewHelper: InnerPageViewHelper
    /**
     * Its previousFocus is written by disableFocus and the item focus callbacks, and read by
     * enableFocus and scaleInBackground.
     */
    val screenFocusHelper: ScreenFocusHelper? = ScreenFocusHelper()
    /**
     * Created on the first HorizontalView and reused for later ones, so rows accumulate in one
     * container; buildViews(null) drops it so the next HorizontalView starts a fresh one.
     */
    var focusableLinearLayoutForRows: YTVFocusableLinearLayoutForRows? = null
    /**
     * Index of the last focused cell. It is also seeded from ARG_INDEX on the wish list and from
     * the episode in allSeasonEpisodesSeason, and buildViews focuses the larger of this and the
     * first non-header cell.
     */
    var currentFocusItemInRow = 0
    /**
     * Set only by onItemClick for ActionFollowingSeasonSelection on the season page, and cleared
     * on every grid build, so it stays true only until the new season's grid arrives.
     */
    private var changingSeasonThroughFooter = false

    companion object {
        /**
         * Each key is written by the create*Arguments functions below and read back in loadPage or
         * onSortChanged.
         */
        private const val ARG_TYPE = "arg_inner_page_type"
        private const val ARG_LOCATION = "arg_location"
        private const val ARG_CONTENT = "arg_content"
        private const val ARG_CATEGORY = "arg_category"
        private const val ARG_CHANNEL = "arg_channel"
        private const val ARG_SHOW = "arg_show"
        private const val ARG_SEASON = "arg_season"
        private const val ARG_EPISODE = "arg_episode"
        private const val ARG_NAME = "arg_name"
        private const val ARG_IMAGE_URL = "arg_image_url"
        private const val ARG_IS_FAVORITE = "arg_is_favorite"
        private const val ARG_INDEX = "arg_index"
        private const val ARG_SOURCE = "arg_source"
        private const val ARG_SOURCE_ROW = "arg_source_row"
        private const val ARG_SHOW_LOADER = "arg_show_loader"
        private const val ARG_CONTENT_ID = "arg_content_id"
        /**
         * Grid column count, shared by the layout manager, the header span lookup, the adapter and
         * the scroll indicator.
         */
        private const val SPAN_COUNT = 4

        /**
         * The bundle is attached as given; a null bundle reaches loadPage's null branch and the
         * page loads nothing.
         */
        fun newInstance(bundle: Bundle?): SwimlaneInnerPageFragment =
            SwimlaneInnerPageFragment().apply { arguments = bundle }

        /**
         * The page type follows the runtime class: a YTVScheduledItem gives
         * ITEM_PAGE_SCHEDULED_ITEM, any other content, including null, gives ITEM_PAGE.
         */
        fun createItemPageArguments(content: YTVContent?, animLocation: IntArray?): Bundle = Bundle().apply {
            putSerializable(ARG_TYPE, if (content is YTVScheduledItem) SwimlaneInnerPageType.ITEM_PAGE_SCHEDULED_ITEM else SwimlaneInnerPageType.ITEM_PAGE)
            putParcelable(ARG_CONTENT, content)
            putIntArray(ARG_LOCATION, animLocation)
        }

        /**
         * The season and episode indexes are copied to the view model by loadPage before setAnim
         * runs.
         */
        fun createAllSeasonEpisodesArguments(show: YTVShow?, animLocation: IntArray?, selectedSeason: Int, selectedEpisode: Int): Bundle = Bundle().apply {
            putSerializable(ARG_TYPE, SwimlaneInnerPageType.ALL_SEASON_EPISODES)
            putParcelable(ARG_SHOW, show)
            putIntArray(ARG_LOCATION, animLocation)
            putInt(ARG_SEASON, selectedSeason)
            putInt(ARG_EPISODE, selectedEpisode)
        }

        /**
         * The caller picks the page type; loadPage's else branch passes the category to setAnim,
         * with source as singleContentShopId and contentId as contentProviderCategoryId.
         */
        fun createCategoryArguments(category: YTVCategoryResponse?, source: String?, sourceRow: String?, animLocation: IntArray?, innerPageType: SwimlaneInnerPageType, showLoader: Boolean, contentId: String? = null): Bundle = Bundle().apply {
            putSerializable(ARG_TYPE, innerPageType)
            putString(ARG_CONTENT_ID, contentId)
            putParcelable(ARG_CATEGORY, category)
            putString(ARG_SOURCE, source)
            putString(ARG_SOURCE_ROW, sourceRow)
            putIntArray(ARG_LOCATION, animLocation)
            putBoolean(ARG_SHOW_LOADER, showLoader)
        }

        fun createActorArguments(name: String?, imageUrl: String?, animLocation: IntArray?): Bundle = Bundle().apply {
            putSerializable(ARG_TYPE, SwimlaneInnerPageType.ACTOR)
            putString(ARG_NAME, name)
            putString(ARG_IMAGE_URL, imageUrl)
            putIntArray(ARG_LOCATION, animLocation)
        }

        /**
         * No animation location is stored, and loadPage calls updateChannelPage only when the
         * channel is non-null.
         */
        fun createChannelArguments(channel: YTVChannel?): Bundle = Bundle().apply {
            putSerializable(ARG_TYPE, SwimlaneInnerPageType.CHANNEL)
            putParcelable(ARG_CHANNEL, channel)
        }

        /**
         * ARG_IS_FAVORITE is read again in onSortChanged, so a re-sort passes the same flag as the
         * first load.
         */
        fun createAllChannelsArguments(isFavorite: Boolean = false, category: YTVCategoryResponse? = null): Bundle = Bundle().apply {
            putSerializable(ARG_TYPE, SwimlaneInnerPageType.ALL_CHANNELS)
            putBoolean(ARG_IS_FAVORITE, isFavorite)
            putParcelable(ARG_CATEGORY, category)
        }

        fun createContinueWatchingArguments(): Bundle = Bundle().apply {
            putSerializable(ARG_TYPE, SwimlaneInnerPageType.CONTINUE_WATCHING)
        }

        fun createRecentlyWatchedArguments(): Bundle = Bundle().apply {
            putSerializable(ARG_TYPE, SwimlaneInnerPageType.RECENTLY_WATCHED)
        }

        /**
         * The index becomes currentFocusItemInRow, so the grid opens focused on that cell.
         */
        fun createWishListArguments(index: Int): Bundle = Bundle().apply {
            putSerializable(ARG_TYPE, SwimlaneInnerPageType.WISH_LIST)
            putInt(ARG_INDEX, index)
        }
    }

    override fun getLayoutID(): Int = R.layout.fragment_innner_page_swimlane

    override fun bindViewModel(viewDataBinding: FragmentInnnerPageSwimlaneBinding, viewModel: SwimlaneInnerPageFragmentViewModel) {
        viewDataBinding.setSwimlaneInnerPageFragmentViewModel(viewModel)
    }

    /**
     * The helpers are chained in order: the view helper feeds the view model helper, which feeds
     * the model helper, and modelHelper is then linked back. With a null view model the helpers
     * are still built but attached to nothing.
     */
    override fun initSVODInnerPageHelpers() {
        innerPageViewHelper = InnerPageViewHelper(activity, this, viewModel, viewDataBinding)
        val viewModelHelper = InnerPageViewModelHelper(null, viewModel, innerPageViewHelper)
        val modelHelper = InnerPageModelHelper(viewModelHelper)
        viewModelHelper.modelHelper = modelHelper
        viewModel?.innerPageViewModelHelper = viewModelHelper
        viewModel?.model?.innerPageModelHelper = modelHelper
    }

    /**
     * Order matters: setObservers needs innerPageViewHelper, and loadPage runs last so its
     * LiveData writes already have observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSVODInnerPageHelpers()
        setObservers()
        loadPage(arguments)
    }

    private fun setObservers() {
        innerPageViewHelper.setObservers(viewLifecycleOwner)
        // The package the header's purchase button fetched goes to its purchase dialog.
        viewModel?.innerPageViewModelHelper?.purchaseData?.observe(viewLifecycleOwner) { data ->
            if (data?.isSinglePurchase == true) innerPageViewHelper.showPromotionalPackagePurchaseDialog(data.product)
        }
        // Launched in the view lifecycle scope, so the collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { collectUIState() }
        // Every emission, including null, is handed to buildViews.
        viewModel?.views?.observe(viewLifecycleOwner) { buildViews(it) }
        viewModel?.closeInnerPageLiveData?.observe(viewLifecycleOwner) { close ->
            if (close) PopBackAction(this).invoke()
        }
        // The value is reset to null after showing, and null is ignored, so the dialog is not
        // shown again when LiveData redelivers its last value to a new observer.
        viewModel?.errorDialogType?.observe(viewLifecycleOwner) { errorType ->
            errorType?.let {
                ErrorDialogFragment(it).show(childFragmentManager, ErrorDialogFragment.TAG)
                viewModel?.errorDialogType?.value = null
            }
        }
        // Reset to null after navigating for the same reason as the error dialog: a redelivered
        // value must not open the purchase screen twice.
        viewModel?.navigateToPromotionalScreen?.observe(viewLifecycleOwner) { data ->
            data?.let {
                (activity as? MainActivity)?.openPromotionalPurchaseFragment(it)
                viewModel?.navigateToPromotionalScreen?.value = null
            }
        }
        viewModel?.nextFocusedAfterItemRemoved?.observe(viewLifecycleOwner) { it?.requestFocus() }
    }

    /** Starts the page the arguments describe. */
    private fun loadPage(args: Bundle?) {
        // Shadows the nullable property; without a view model the page loads nothing.
        val viewModel = viewModel ?: return
        val location = args?.getIntArray(ARG_LOCATION)
        if (args?.getBoolean(ARG_SHOW_LOADER) == true) changeLoaderState(false)
        // A missing or non-SwimlaneInnerPageType value casts to null and takes the empty branch.
        when (val type = args?.getSerializable(ARG_TYPE) as? SwimlaneInnerPageType) {
            SwimlaneInnerPageType.ITEM_PAGE, SwimlaneInnerPageType.ITEM_PAGE_SCHEDULED_ITEM -> {
                val content = args.getParcelable<YTVContent>(ARG_CONTENT)
                // Null content counts as a movie, and only a YTVScheduledItem is passed as
                // scheduledItem.
                viewModel.setAnim(location, null, type, content, content?.isMovie() ?: true,
                    scheduledItem = content as? YTVScheduledItem)
            }

            SwimlaneInnerPageType.ALL_SEASON_EPISODES -> {
                val show = args.getParcelable<YTVShow>(ARG_SHOW)
                // The show and indexes are stored before setAnim so they are in place when it
                // runs; the content is the show's showContent with the movie flag false.
                viewModel.allSeasonEpisodesShow = show
                viewModel.allSeasonEpisodesSeasonIndex = args.getInt(ARG_SEASON)
                viewModel.allSeasonEpisodesEpisodeIndex = args.getInt(ARG_EPISODE)
                viewModel.setAnim(location, null, type, show?.showContent, false)
            }

            SwimlaneInnerPageType.ACTOR -> viewModel.setAnim(location, null, type,
                actorName = args.getString(ARG_NAME), backgroundImageUrl = args.getString(ARG_IMAGE_URL))

            // The type is set with value, so it is readable at once on the main thread, unlike the
            // postValue calls in setAnim.
            SwimlaneInnerPageType.ALL_CHANNELS -> {
                viewModel.swimlaneInnerPageTypeLiveData.value = type
                viewModel.innerPageCategory = args.getParcelable(ARG_CATEGORY)
                viewModel.updateFullAllChannelsByContent(args.getBoolean(ARG_IS_FAVORITE))
                // No background to load, so the end of setAnim's transition is run at once: the home below takes keys again.
                activity?.scaleInBackground()
            }

            SwimlaneInnerPageType.CHANNEL -> {
                viewModel.swimlaneInnerPageTypeLiveData.value = type
                args.getParcelable<YTVChannel>(ARG_CHANNEL)?.let { viewModel.updateChannelPage(it) }
            }

            SwimlaneInnerPageType.RECENTLY_WATCHED -> {
                viewModel.swimlaneInnerPageTypeLiveData.value = type
                viewModel.updateFullRecentlyWatchedByContent()
            }

            SwimlaneInnerPageType.CONTINUE_WATCHING -> {
                viewModel.swimlaneInnerPageTypeLiveData.value = type
                // A missing swimlane is replaced by an empty Swimlane(null), so the grid still
                // builds, with zero cells.
                viewModel.model?.getContinueWatchingData { viewModel.views.postValue(VerticalView(it.first ?: Swimlane(null), true, it.second)) }
            }

            SwimlaneInnerPageType.WISH_LIST -> {
                viewModel.swimlaneInnerPageTypeLiveData.value = type
                currentFocusItemInRow = args.getInt(ARG_INDEX)
                // Null favourites give an empty list and null entries are dropped; empty cells
                // still post an empty grid.
                val favorites = YTVContentManager.getInstance().favorites?.values?.filterNotNull() ?: listOf()
                val cells = innerPageViewHelper.let { viewModel.innerPageViewModelHelper.modelHelper?.getCategoryContentTypes(favorites, false) } ?: listOf()
                viewModel.views.postValue(VerticalView(Swimlane(null, cells), true))
            }

            null -> {}

            else -> viewModel.setAnim(location, args.getParcelable(ARG_CATEGORY), type, singleContentShopId = args.getString(ARG_SOURCE), contentProviderCategoryId = args.getString(ARG_CONTENT_ID))
        }
    }

    /** Puts rows or a grid on the page; null clears it. */
    fun buildViews(data: ViewType?) {
        // Nothing is drawn once the binding is gone.
        val binding = viewDataBinding ?: return
        when (data) {
            is HorizontalView -> {
                // Only one of the two containers is visible at a time.
                binding.verticalRecyclerViewId.visibility = View.GONE
                binding.horizontalNestedScrollId.visibility = View.VISIBLE
                // The scroll view is emptied before the new container is added, so it holds only
                // this container.
                val rows = focusableLinearLayoutForRows ?: YTVFocusableLinearLayoutForRows(context).apply {
                    orientation = android.widget.LinearLayout.VERTICAL
                    setListener(this@SwimlaneInnerPageFragment)
                    binding.horizontalNestedScrollId.removeAllViews()
                    binding.horizontalNestedScrollId.addView(this)
                    focusableLinearLayoutForRows = this
                }
                // Rows already attached from an earlier emission are skipped, so repeated
                // emissions append only new rows; adding a view that already has a parent would
                // throw IllegalStateException.
                val newRows = data.swimlaneViewsList.filter { it.parent == null }
                rows.addViews(newRows, this)
                // Inner pages focus row 0 and other pages row 1; if that row is missing the
                // container itself takes focus.
                requestFocusIfAllowed { rows.getChildAt(if (data.isInnerPage) 0 else 1)?.requestFocus() ?: rows.requestFocus() }
            }

            is VerticalView -> {
                binding.horizontalNestedScrollId.visibility = View.GONE
                binding.verticalRecyclerViewId.visibility = View.VISIBLE
                // A copy is made because the adapter may remove cells; null shows give an empty
                // grid.
                val shows = data.swimlane.shows?.toMutableList() ?: mutableListOf()
                // A new layout manager is built on each emission so the header span lookup matches
                // this data's header positions.
                binding.verticalRecyclerViewId.layoutManager = YTVVerticalGridLayoutManager(requireContext(), SPAN_COUNT, GridLayoutManager.VERTICAL, binding.verticalRecyclerViewId, false).apply {
                    spanSizeLookup = HeaderSpanSizeLookup(data.headersPosition, SPAN_COUNT)
                }
                setAdapter(InternalSwimlaneAdapter(shows, this, SPAN_COUNT, this))
                // Integer division: 9 cells over 4 columns give an indicator size of 2.
                binding.scrollIndicatorViewId.setInsideViewSize(shows.size / SPAN_COUNT)
                changingSeasonThroughFooter = false
                requestFocusIfAllowed {
                    // First cell that is not a header: headers [0, 5] give 1; null headers give 0,
                    // and a list made only of headers also gives 0.
                    val first = data.headersPosition?.let { headers -> shows.indices.firstOrNull { it !in headers } } ?: 0
                    // Posted so the lookup runs after layout; with first 1 and
                    // currentFocusItemInRow 6 it focuses position 6, and a position not laid out
                    // finds no view and nothing is focused.
                    binding.verticalRecyclerViewId.post {
                        binding.verticalRecyclerViewId.layoutManager?.findViewByPosition(maxOf(first, currentFocusItemInRow))?.requestFocus()
                    }
                }
            }

            // Clears both grid and rows and forgets the container, so the next HorizontalView
            // builds a new one.
            null -> {
                setAdapter(null)
                binding.horizontalNestedScrollId.removeAllViews()
                focusableLinearLayoutForRows = null
            }
        }
    }

    /**
     * The view model's flag skips focusing once: false suppresses this call's block and is then
     * reset to true. A null view model lets the block run.
     */
    private fun requestFocusIfAllowed(block: () -> Unit) {
        if (viewModel?.requestFocus != false) block()
        viewModel?.requestFocus = true
    }

    fun setAdapter(adapter: InternalSwimlaneAdapter?) {
        viewDataBinding?.verticalRecyclerViewId?.adapter = adapter
    }

    fun updateTopMenuViability(visible: Boolean) {
        activity?.changeTopMenuVisibility(visible)
    }

    /** Keys are left to the activity, except D-pad moves that the page has no view to take. */
    fun dispatchKeyEvent(event: KeyEvent): Boolean = view == null

    /**
     * The default false and a null argument both restore the saved focus; only true leaves focus
     * alone.
     */
    fun enableFocus(isToggleBetweenTopLevels: Boolean? = false) {
        activity?.isClickable(true)
        val root = view as? ViewGroup ?: return
        screenFocusHelper?.setEnableView(root, true)
        if (isToggleBetweenTopLevels != true) {
            screenFocusHelper?.previousFocus?.let {
                it.isFocusable = true
                it.requestFocus()
            }
        }
    }

    /**
     * Focus is saved before the tree is disabled, since a disabled tree can no longer report it.
     */
    fun disableFocus(action: GoToAction? = null) {
        val root = view as? ViewGroup ?: return
        screenFocusHelper?.previousFocus = root.findFocus()
        screenFocusHelper?.setEnableView(root, false)
    }

    /**
     * The saved view is made unfocusable so it cannot take focus back while the page scales in
     * behind.
     */
    fun scaleInBackground() {
        activity?.isClickable(true)
        screenFocusHelper?.previousFocus?.isFocusable = false
    }

    /** Drops the cast rows from the view model's row cache, so a rebuild makes them again. */
    fun removeCreditRunnable() {
        // A row counts as a cast row when its first show is CreditsContent.
        viewModel?.tempViews?.filterIsInstance<HorizontalRecyclerRowView>()
            ?.filter { row -> row.swimlane?.shows?.firstOrNull() is CreditsContent }
            ?.forEach { viewModel?.removeCreditsRow(it) }
    }

    fun isChangingSeasonThroughFooter(): Boolean = changingSeasonThroughFooter

    /** Shows another season on the season page, focusing the given episode. */
    fun allSeasonEpisodesSeason(show: YTVShow, season: Int, episode: Int, isRecording: Boolean = false) {
        // The adapter is cleared first, so the old season's cells are gone until the new grid
        // arrives; currentFocusItemInRow makes buildViews focus the given episode.
        viewModel?.let {
            it.allSeasonEpisodesShow = show
            it.allSeasonEpisodesSeasonIndex = season
            it.allSeasonEpisodesEpisodeIndex = episode
            currentFocusItemInRow = episode
            setAdapter(null)
            it.getAllSeasonEpisodesContent(show)
        }
    }

    /**
     * After a personal action on the focused cell: a removal from continue watching or the wish list
     * takes the cell off those pages, anything else redraws it.
     */
    fun updateSelectedSwimlaneUI(notificationType: NotificationType?) {
        // Each step returns early: a focused view is needed whose direct parent is a RecyclerView
        // backed by an InternalSwimlaneAdapter.
        val currentFocus = view?.findFocus() ?: return
        val recyclerView = currentFocus.parent as? RecyclerView ?: return
        val position = recyclerView.layoutManager?.getPosition(currentFocus) ?: return
        val adapter = recyclerView.adapter as? InternalSwimlaneAdapter ?: return
        val pageType = viewModel?.swimlaneInnerPageTypeLiveData?.value
        // Removal happens only when the notification matches the page, for example a favourite
        // deletion on the wish list; any other pairing redraws the cell.
        val remove = (notificationType == NotificationType.DELETE_CONTINUE_WATCHING && pageType == SwimlaneInnerPageType.CONTINUE_WATCHING) ||
                (notificationType == NotificationType.DELETE_FAVORITE_CONTENT && pageType == SwimlaneInnerPageType.WISH_LIST)
        if (remove) {
            // After removal the same position holds the next cell; removing the last of 5 cells
            // leaves position 4 empty, so focus falls back to position 3.
            adapter.removeAt(position)
            recyclerView.post {
                (recyclerView.layoutManager?.findViewByPosition(position)
                    ?: recyclerView.layoutManager?.findViewByPosition(adapter.itemCount - 1))?.requestFocus()
            }
        } else {
            adapter.notifyItemChanged(position)
        }
    }

    /** Redraws the cells of the content with this id, in the rows and in the grid. */
    fun updateAfterEvent(data: Any?) {
        // Only String ids are handled; anything else is ignored.
        val contentId = data as? String ?: return
        // A package page's header is redrawn with its category, which gives its buttons new views;
        // the button that had focus (the wish-list button) takes it back once they are laid out.
        val focused = view?.findFocus()
        // The focused button sits in an item view whose parent is the buttons RecyclerView, so
        // that item's adapter position is recorded.
        val buttons = focused?.parent?.parent as? RecyclerView
        val position = (focused?.parent as? View)?.let { buttons?.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
        // Focus is restored only if the page lost it after the next layout, by finding the view
        // with the same id in the holder at the same position.
        if (position != RecyclerView.NO_POSITION && buttons != null && focused != null) buttons.doOnNextLayout {
            if (view?.hasFocus() == false) buttons.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<View>(focused.id)?.requestFocus()
        }
        (viewDataBinding?.verticalRecyclerViewId?.adapter as? InternalSwimlaneAdapter)?.updateContent(contentId)
        // Every row's adapter is updated as well as the grid's, so the content is redrawn wherever
        // it appears.
        focusableLinearLayoutForRows?.let { rows ->
            (0 until rows.childCount).forEach { i ->
                ((rows.getChildAt(i) as? HorizontalRecyclerRowView)?.rowRecyclerView?.adapter as? InternalSwimlaneAdapter)?.updateContent(contentId)
            }
        }
    }

    fun updateSwimlanesAfterPersonalAction(personalActionData: PersonalActionData?) {
        viewModel?.innerPageViewModelHelper?.refreshPersonalSwimlanes(personalActionData)
    }

    /**
     * Both the focused view and its scaleConstraintLayoutId child lose the selected state.
     */
    fun setFrameUnselected() {
        view?.findFocus()?.apply {
            isSelected = false
            findViewById<View>(R.id.scaleConstraintLayoutId)?.isSelected = false
        }
    }

    // region rows and grid callbacks
    override fun onItemClick(index: Int, action: GoToAction, content: ContentTypes, view: View?) {
        // The package header's purchase button stays on this page and runs its purchase flow.
        if (action == GoToAction.ClickOnSVODDetailsAndPurchase) return innerPageViewHelper.goToPurchase(content, action)
        // The package header's wish-list button adds its category to the favourites or removes it.
        if (action == GoToAction.FavoriteCategoryAdd || action == GoToAction.FavoriteCategoryRemove) {
            // The category id may be null; it is passed on as is with the add or remove action.
            viewModel?.innerPageViewModelHelper?.favoriteCategory(content.category?.id, action)
            return
        }
        // The promotional trailer's purchase button opens the purchase page of its streaming service's first offer.
        if (action == GoToAction.GoToPromotionalPurchase) return (content as PromotionalTrailerContent).let { trailer ->
            val offerId = trailer.streamingForCustomer?.getStreamingServicesData(trailer.shop?.streamingServiceCode.orEmpty())?.streamingServiceOffers?.getOrNull(0)?.offerId
            // Navigation happens only when shop, streamingForCustomer and an offer id are all
            // present; either way the click is not passed to the activity.
            if (trailer.shop != null && trailer.streamingForCustomer != null && offerId != null) viewModel?.navigateToPromotionalScreen(trailer.shop!!, trailer.streamingForCustomer!!, trailer.category, offerId)
        }
        // Marks a season change started from the footer, which buildViews clears on the next grid.
        if (action == GoToAction.ActionFollowingSeasonSelection &&
            viewModel?.swimlaneInnerPageTypeLiveData?.value == SwimlaneInnerPageType.ALL_SEASON_EPISODES) {
            changingSeasonThroughFooter = true
        }
        // All other actions are handled by the activity.
        activity?.currentActivityOnItemClick(index, action, content, view)
    }

    override fun onItemLongClick(index: Int, action: GoToAction, content: ContentTypes, view: View?, magicButtonBias: Float?, maskingData: MaskingData?) {
        activity?.currentActivityOnItemClickLong(index, action, content, view, magicButtonBias, maskingData)
    }

    /**
     * This overload passes a null magic button bias.
     */
    override fun onItemLongClick(panelPosition: Int, goToAction: GoToAction, item: ContentTypes, view: View?, data: MaskingData?) {
        activity?.currentActivityOnItemClickLong(panelPosition, goToAction, item, view, null, data)
    }

    /**
     * Both focus callbacks record the index and view, so enableFocus can restore this cell later.
     */
    override fun onItemFocusInRow(index: Int, view: View?, content: ContentTypes?, swimLane: Swimlane?) {
        currentFocusItemInRow = index
        screenFocusHelper?.previousFocus = view
    }

    override fun onItemFocus(panelPosition: Int, view: View, contentTypes: ContentTypes?) {
        currentFocusItemInRow = panelPosition
        screenFocusHelper?.previousFocus = view
    }

    /**
     * A null item does nothing and onAbsoluteDone is never called; otherwise the dialog result
     * goes first to PurchaseTvodConfirmation and then to onAbsoluteDone.
     */
    override fun onPurchaseClicked(item: YTVContent?, onAbsoluteDone: (Boolean) -> Unit) {
        item?.let { content ->
            innerPageViewHelper.showPurchaseCodeDialog({ confirmed ->
                PurchaseTvodConfirmation(content, this).invoke(confirmed)
                onAbsoluteDone(confirmed)
            }, content)
        }
    }

    override fun onPurchaseError(throwable: Throwable?) {
        innerPageViewHelper.showPurchaseErrorDialog(throwable)
    }

    /**
     * The favourite flag is read from the same arguments used on load.
     */
    override fun onSortChanged(sortingType: SortingType?) {
        viewModel?.sortList(sortingType, arguments?.getBoolean(ARG_IS_FAVORITE))
    }

    /**
     * Walks up parents until a row is found; focus outside any row scrolls nothing.
     */
    override fun onFocusMovedUpOrDown(newFocus: View, oldFocus: View?, direction: Int) {
        var row: View? = newFocus
        while (row != null && row !is HorizontalRecyclerRowView) row = row.parent as? View
        (row as? HorizontalRecyclerRowView)?.let {
            viewDataBinding?.horizontalNestedScrollId?.onRowFocused(it.rowIndex, oldFocus)
            viewDataBinding?.horizontalNestedScrollId?.scrollToNextItem(it.top)
        }
    }

    override fun onFocusMoveUpFromContainer() {
        updateTopMenuViability(true)
    }

    override fun updateTopBarTitleFromInternalAdapter(topBarTitle: String) {
        (activity as? MainActivity)?.updateTopBarTitle(topBarTitle)
    }

    /**
     * The callbacks from here on have no effect on this page, except scrollToFirstItem.
     */
    override fun startCountDownCategoryForFocus(position: IntArray, category: YTVCategoryResponse) {}
    override fun startCountDownChannelForFocus(position: IntArray, item: YTVChannel) {}
    override fun startCountDownChannelItemForFocus(arguments: IntArray?, channel: YTVChannel?) {}
    override fun startCountDownItemForFocus(position: IntArray, item: YTVContent) {}
    override fun moveInGrid(index: Int, nextFocus: View) {}
    override fun goToViewSwitcher() {}
    override fun itemPageExpandEpisodeFocused(item: YTVContent?) {}
    override fun onCollectionClicked() {}
    override fun onItemPageButtonLongClick() {}
    override fun onKidsSVODPurchaseClicked(item: YTVContent?) {}
    override fun panelItemClicked(panelPosition: Int, item: ContentTypes?) {}
    override fun onItemLostFocus() {}
    override fun smoothScrollToRow(item: YTVContent?) {}
    /**
     * Only the grid is scrolled; the row container is left as it is.
     */
    override fun scrollToFirstItem() {
        viewDataBinding?.verticalRecyclerViewId?.scrollToPosition(0)
    }
    override fun onViewGotFocused() {}
    override fun onItemLongClicked() {}
    // endregion
}
