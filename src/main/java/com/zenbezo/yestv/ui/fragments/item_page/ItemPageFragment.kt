/*
 * Shows the item page for one piece of content and drives its buttons, swimlane rows, background
 * image, focus and scrolling from ItemPageViewModel states. onViewCreated wires the SVOD helper
 * chain, the scroll and focus listeners, an initially empty button adapter and the LiveData
 * observers, in that order. A FirstLoad state rebuilds the buttons and one row per non-empty
 * swimlane and then fades them in; later states patch single buttons, show toasts or swap the
 * background. When opened with AnimateFromSwimlane, the views container starts at the tapped
 * card's rectangle and grows to full screen once the background image has loaded or failed. When
 * opened with AnimateFromPreview, scroll offsets and label updates go to the shared
 * SwimlaneWrapperViewModel instead. disableFocus and enableFocus work as a pair around other
 * screens, saving the focused view in screenFocusHelper and restoring it later.
 */
package com.zenbezo.yestv.ui.fragments.item_page

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.transition.ChangeBounds
import android.transition.Transition
import android.transition.TransitionListenerAdapter
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.EpgButtonsRecyclerViewAdapter
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.ItemPageExpandedViewHolder
import com.zenbezo.yestv.databinding.ItemPageLayoutBinding
import com.zenbezo.yestv.enums.FocusMovment
import com.zenbezo.yestv.enums.MainGradientsType
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.helpers.SwimlaneRowData
import com.zenbezo.yestv.helpers.SwimlaneRowType
import com.zenbezo.yestv.helpers.inner_page_helpers.InnerPageModelHelper
import com.zenbezo.yestv.helpers.inner_page_helpers.InnerPageViewHelper
import com.zenbezo.yestv.helpers.inner_page_helpers.InnerPageViewModelHelper
import com.zenbezo.yestv.helpers.inner_page_helpers.SVODable
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.FocusManager
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.ScreenFocusHelper
import com.zenbezo.yestv.managers.ScreenSaverManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ActionItemPageButtonView
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.EmptyCellSeriesSingle
import com.zenbezo.yestv.models.PromotionalPackageContent
import com.zenbezo.yestv.models.ScrollToModel
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.ui.activities.main.MainActivity
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperViewModel
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.UiStatesModel
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.changeLoaderState
import com.zenbezo.yestv.utils.extensions.clearHeightForUrl
import com.zenbezo.yestv.utils.extensions.currentActivityOnItemClick
import com.zenbezo.yestv.utils.extensions.currentActivityOnItemClickLong
import com.zenbezo.yestv.utils.extensions.dpToPx
import com.zenbezo.yestv.utils.extensions.getWrapperViewModel
import com.zenbezo.yestv.utils.extensions.isMovie
import com.zenbezo.yestv.utils.extensions.loadBlurImage
import com.zenbezo.yestv.utils.extensions.loadImageWithHandelError
import com.zenbezo.yestv.utils.extensions.replace
import com.zenbezo.yestv.utils.extensions.setAllParentsClip
import com.zenbezo.yestv.utils.extensions.setConstraintLayoutMargin
import com.zenbezo.yestv.utils.extensions.showMultiplePurchaseDialog
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.ItemPageExpandSessionView
import com.zenbezo.yestv.views.ItemPageHeaderView
import com.zenbezo.yestv.views.NestedScrollTV
import com.zenbezo.yestv.views.RowRecyclerView
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForRows
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestv.views.layout_managers.YtvItemPageButtonsLayoutManager
import com.zenbezo.yestvsdk.managers.ProfileLanguageSdkManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import kotlinx.parcelize.Parcelize

class ItemPageFragment : LLBaseFragment<ItemPageViewModel, ItemPageLayoutBinding>(),
    YTVFocusableLinearLayoutForRows.IYTVFocusChangeCallBack,
    NestedScrollTV.OnScrollChangeListener,
    HorizontalRecyclerRowView.RowAdapterCallback,
    EpgButtonsRecyclerViewAdapter.ActionButtonAdapterCallback,
    YtvItemPageButtonsLayoutManager.MoveFromContainer, SVODable {

    /**
     * Assigned in initSVODInnerPageHelpers, which onViewCreated runs before anything that reads
     * it; purchase clicks and purchase errors arriving earlier would hit an uninitialized
     * lateinit.
     */
    override lateinit var innerPageViewHelper: InnerPageViewHelper
    /**
     * Its previousFocus is written only by disableFocus and read by enableFocus,
     * shouldHandleFocusOnBack and updateSelectedSwimlaneUI, so it always holds the view that was
     * focused when the page last gave up focus.
     */
    val screenFocusHelper = ScreenFocusHelper()
    /**
     * Child index of the button that focus left when moving down into the rows;
     * onFocusMoveUpFromContainer uses it to put focus back on the same button.
     */
    private var lastButtonsFocusIndex: Int = 0
    /**
     * Set only when the activity supplies a wrapper view model in bindViewModel. onScrollChange
     * and onGetFullContent check isInitialized before using it, while enableFocus and
     * logWatchContentEvent read it directly.
     */
    private lateinit var wrapperViewModel: SwimlaneWrapperViewModel

    companion object {
        /**
         * Bundle key under which createItemPageArguments stores the Arguments parcelable.
         */
        const val ARGUMENTS = "ARGUMENTS"

        /**
         * Pairs with createItemPageArguments: the bundle built there is attached unchanged as this
         * fragment's arguments.
         */
        fun newInstance(bundle: Bundle): ItemPageFragment {
            val fragment = ItemPageFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Wraps one Arguments value in a new Bundle under ARGUMENTS, so callers pick the entry
         * animation by choosing the subclass.
         */
        fun createItemPageArguments(
            arguments: Arguments
        ) = Bundle().apply {
            putParcelable(ARGUMENTS, arguments)
        }
    }

    /**
     * Says how the page was entered; the view model exposes it as location, and updateLabels and
     * onScrollChange branch on the subclass.
     */
    @Parcelize
    sealed class Arguments(open val content: YTVContent) : Parcelable {
        @Parcelize
        data class AnimateFromPreview(
            override val content: YTVContent
        ) : Arguments(content)

        /**
         * viewLocations holds the tapped card's screen geometry as read by
         * loadImageAndExpandFragment: index 0 is the start x, 1 the top y, 2 is added to 1 to get
         * the bottom edge, and 3 is used as the right edge x. A null array or missing index counts
         * as 0.
         */
        @Parcelize
        data class AnimateFromSwimlane(
            override val content: YTVContent,
            val viewLocations: IntArray?
        ) : Arguments(content)
    }

    override fun getLayoutID(): Int = R.layout.item_page_layout

    /**
     * Ignores both parameters and only picks up the activity's wrapper view model; if none is
     * returned, wrapperViewModel stays uninitialized.
     */
    override fun bindViewModel(
        binding: ItemPageLayoutBinding?,
        viewModel: ItemPageViewModel?
    ) {
        val swimlaneWrapperViewModel = requireActivity().getWrapperViewModel()
        if (swimlaneWrapperViewModel != null) {
            wrapperViewModel = swimlaneWrapperViewModel
        }
    }
    /**
     * initSVODInnerPageHelpers must run before initObservers, because the purchaseData observer is
     * reached through viewModel.innerPageViewModelHelper; without the helper that safe call finds
     * null and the observer is never attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSVODInnerPageHelpers()

        // The page is registered by its simple class name; onDestroy clears it again through
        // clearFocusForPage.
        FocusManager.getInstance().setCurrentFocusPage(ItemPageFragment::class.java.simpleName)
        initListeners()
        initView()
        initObservers()
    }

    /**
     * Builds a chain of three helpers: the view helper gets the activity, this page, the view
     * model and the binding; the view model helper gets the view helper; the model helper gets the
     * view model helper. The last step links the model helper back into the view model helper, so
     * the view model helper must be created before the model helper.
     */
    override fun initSVODInnerPageHelpers() {
        (this as SVODable).innerPageViewHelper =
        InnerPageViewHelper(activity,
            this, viewModel, viewDataBinding)
        viewModel?.innerPageViewModelHelper = InnerPageViewModelHelper(
            null,
            viewModel, innerPageViewHelper)
        (viewModel as? ItemPageViewModel)?.model?.let {
            // Runs only when the view model is an ItemPageViewModel with a non-null model;
            // otherwise no model helper is created.
            it.innerPageModelHelper = InnerPageModelHelper(viewModel?.innerPageViewModelHelper)
        }
        // When the model is missing this sets modelHelper to null instead of leaving any earlier
        // value in place.
        viewModel?.innerPageViewModelHelper?.modelHelper =
            (viewModel as? ItemPageViewModel)?.model?.innerPageModelHelper
    }

    /**
     * The adapter starts with an empty list; FirstLoad and UpdateButtons fill it later. The layout
     * manager gets this page as its MoveFromContainer callback.
     */
    private fun initView() {
        viewDataBinding?.buttonList?.apply {
            adapter = EpgButtonsRecyclerViewAdapter(arrayListOf(), this@ItemPageFragment)
            layoutManager = YtvItemPageButtonsLayoutManager(requireContext(), this, this@ItemPageFragment)
        }
    }

    /**
     * scrollRoot reports focus moves between rows to this page, and horizontalNestedScrollId
     * reports scroll offsets to onScrollChange.
     */
    private fun initListeners() {
        viewDataBinding?.scrollRoot?.setListener(this)
        viewDataBinding?.horizontalNestedScrollId?.setOnScrollChangeListener(this)
    }

    /**
     * Each resume restarts the screen saver countdown; enableFocus does the same when the page
     * takes focus back.
     */
    override fun onResume(newViewCreated: Boolean) {
        super.onResume(newViewCreated)
        ScreenSaverManager.getInstance().startTimerForScreenSaver()
    }

    // Back / Escape closes the quick actions overlay while it is shown on top of the page
    fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Both the down and the up event of Back or Escape are consumed here, but the overlay is
        // removed only on ACTION_UP, so one key press removes it once. Any other key, or any key
        // while quick actions is not first, returns false so the caller handles it.
        if ((activity as? MainActivity)?.isQuickActionFirst() == true) {
            if (event?.keyCode == KeyEvent.KEYCODE_BACK || event?.keyCode == KeyEvent.KEYCODE_ESCAPE) {
                if (event.action == KeyEvent.ACTION_UP) {
                    ((activity) as? MainActivity)?.let {
                        it.removeQuickActionsFragment()
                    }
                    // Marks the next focus change as a backward move once the overlay is gone.
                    FocusManager.getInstance().focusMovment = FocusMovment.MOVE_BACKWARD
                }
                return true
            }
        }
        return false
    }

    private fun initObservers() {
        // One-shot observer: after its first emission, null or not, it removes itself, so later
        // values of doTransitionFromNoPreview are ignored for this view. A non-null value shows
        // the item page gradient and starts the expand animation from the card rectangle.
        viewModel?.doTransitionFromNoPreview?.observe(viewLifecycleOwner) {
            it?.let { arguments ->
                val gradientDrawable: Drawable? = MainGradientsType.ItemPage.getDrawableId()?.let { drawableId ->
                    AppCompatResources.getDrawable(requireContext(), drawableId.toInt())
                }
                viewDataBinding?.backgroundGradient?.apply {
                    visibility = View.VISIBLE
                    setImageDrawable(gradientDrawable)
                }
                loadImageAndExpandFragment(arguments)
            }
            viewModel?.doTransitionFromNoPreview?.removeObservers(viewLifecycleOwner)
        }

        // The background for the purchase dialog comes from the purchase media; when that has no
        // background image, the image currently shown on the page is used.
        viewModel?.innerPageViewModelHelper?.purchaseData?.observe(viewLifecycleOwner) { data ->
            data?.also {
                var backgroundImageUrl =
                    MediaManager.getImageUrl(MediaManager.ImageType.BACKGROUND, data.media)
                if (backgroundImageUrl == null) {
                    backgroundImageUrl = viewModel?.uiModelState?.value?.currentImageModel?.url
                }

                // Single purchases open the promotional package dialog with only the product, so
                // the background URL is used only for the multiple purchase dialog.
                if (it.isSinglePurchase) {
                    innerPageViewHelper.showPromotionalPackagePurchaseDialog(
                        it.product)
                } else {
                    showMultiplePurchaseDialog(it, backgroundImageUrl)
                }
            }
        }

        viewModel?.labels?.observe(viewLifecycleOwner) {
            it?.also { updateLabels(updateLabelsModel = it) }
        }

        // null states are ignored. Any state other than FirstLoad makes an incremental change to
        // buttons, background, labels or toasts, while FirstLoad rebuilds the whole page. Every
        // branch works on the current binding, so updates that arrive after the view is gone do
        // nothing.
        viewModel?.uiModelState?.observe(viewLifecycleOwner) { state ->
            when (state) {
                null -> { }
                !is ItemPageViewModel.UiModelState.FirstLoad -> {
                    when(state) {
                        is ItemPageViewModel.UiModelState.OnFavoriteAddedSuccessfully -> {
                            // The wishlist button is taken to be the last one: it is replaced at
                            // lastIndex with the remove-from-wishlist version. Nothing changes
                            // when the adapter's button list is null.
                            val adapter = viewDataBinding?.buttonList?.adapter
                            if (adapter is EpgButtonsRecyclerViewAdapter) {
                                adapter.buttons?.apply {
                                    adapter.updateItemChanged(
                                        lastIndex, ActionItemPageButtonView(
                                            R.drawable.selector_wish_list_selected,
                                            StringProvider.getInstance().getString("kRemoveFromWishlist"),
                                            GoToAction.ActionButtonRemoveFromFavorite
                                        )
                                    )
                                }
                            }
                            // The toast text depends on whether an episode or a whole title was
                            // added; the removal branch below makes the same split.
                            val notificationToast = if (state.isEpisode) {
                                YTVNotificationToast(requireContext(), NotificationType.ADD_FAVORITE_EPISODE)
                            } else {
                                YTVNotificationToast(requireContext(), NotificationType.ADD_FAVORITE_CONTENT)
                            }
                            notificationToast.show()
                        }
                        is ItemPageViewModel.UiModelState.OnFavoriteRemovedSuccessfully -> {
                            val adapter = viewDataBinding?.buttonList?.adapter
                            if (adapter is EpgButtonsRecyclerViewAdapter) {
                                adapter.buttons?.apply {
                                    adapter.updateItemChanged(
                                        lastIndex, ActionItemPageButtonView(
                                            R.drawable.selector_wish_list_unselected,
                                            StringProvider.getInstance().getString("kAddToWishlist"),
                                            GoToAction.ActionButtonAddToFavorite
                                        )
                                    )
                                }
                            }
                            val notificationToast = if (state.isEpisode) {
                                YTVNotificationToast(requireContext(), NotificationType.REMOVED_EPISODE_FROM_WISH_LIST_SUCCESSFULLY)
                            } else {
                                YTVNotificationToast(requireContext(), NotificationType.DELETE_FAVORITE_CONTENT)
                            }
                            notificationToast.show()
                        }
                        is ItemPageViewModel.UiModelState.OnAddReminder -> {
                            val adapter = viewDataBinding?.buttonList?.adapter
                            if (adapter is EpgButtonsRecyclerViewAdapter) {
                                // index is -1 when no add-reminder button exists or the list is
                                // null, and it is passed to updateItemChanged as it is. The
                                // remove-reminder branch below looks up its button in the same
                                // way.
                                val index = adapter.buttons?.indexOfFirst { (it as? ActionItemPageButtonView)?.action == GoToAction.ActionButtonAddReminder } ?: -1
                                adapter.updateItemChanged(
                                    index, ActionItemPageButtonView(
                                        R.drawable.action_selector_remove_reminder,
                                        StringProvider.getInstance().getString("kQuickActionsRemoveReminder"),
                                        GoToAction.ActionButtonRemoveReminder
                                    )
                                )
                            }
                        }
                        is ItemPageViewModel.UiModelState.OnRemoveReminder -> {
                            val adapter = viewDataBinding?.buttonList?.adapter
                            if (adapter is EpgButtonsRecyclerViewAdapter) {
                                val index = adapter.buttons?.indexOfFirst { (it as? ActionItemPageButtonView)?.action == GoToAction.ActionButtonRemoveReminder } ?: -1
                                adapter.updateItemChanged(
                                    index, ActionItemPageButtonView(
                                        R.drawable.action_selector_add_reminder,
                                        StringProvider.getInstance().getString("kItemPageHeaderSetReminderButton"),
                                        GoToAction.ActionButtonAddReminder
                                    )
                                )
                            }
                        }

                        is ItemPageViewModel.UiModelState.OnDeleteBooking -> {
                            YTVNotificationToast(
                                context = requireContext(),
                                type = NotificationType.REMOVED_FROM_BOOKING_SUCCESSFULLY)
                                .show()
                        }

                        is ItemPageViewModel.UiModelState.OnAddSingleBooking -> {
                            // On success the wishlist refresh flag is cleared and the
                            // add-single-booking button becomes remove-single-booking, found by
                            // its action; failure only shows the failure toast.
                            if (state.didSucceed) {
                                DataManager.getInstance().isUpdateWishListInnerPage = false
                                (viewDataBinding?.buttonList?.adapter as? EpgButtonsRecyclerViewAdapter)?.apply {
                                    val index = buttons?.indexOfFirst { (it as? ActionItemPageButtonView)?.action == GoToAction.ActionButtonAddToSingleBooking } ?: -1
                                    updateItemChanged(index, ItemPageHeaderView.ActionButtonType.REMOVE_SINGLE_BOOKING.actionButton)
                                }
                                YTVNotificationToast(context = requireContext(), type = NotificationType.RECORD_LINEAR_SINGLE_6)
                                    .show()
                            } else {
                                YTVNotificationToast(context = requireContext(), type = NotificationType.ADDED_TO_BOOKING_FAILED)
                                    .show()

                            }
                        }

                        is ItemPageViewModel.UiModelState.OnAddShowBooking -> {
                            if (state.didSucceed) {
                                (viewDataBinding?.buttonList?.adapter as? EpgButtonsRecyclerViewAdapter)?.apply {
                                    // Both booking buttons are swapped in one rebuilt list:
                                    // add-series becomes remove-series and add-single becomes
                                    // remove-single. For example [Play, AddSingle, AddSeries]
                                    // becomes [Play, RemoveSingle, RemoveSeries]. Buttons are
                                    // matched by equality with the ActionButtonType buttons, and
                                    // updateDataSet replaces the whole set.
                                    updateDataSet(buttons.replace(ItemPageHeaderView.ActionButtonType.REMOVE_SERIES_BOOKING.actionButton) { it == ItemPageHeaderView.ActionButtonType.ADD_SERIES_BOOKING.actionButton }
                                        .replace(ItemPageHeaderView.ActionButtonType.REMOVE_SINGLE_BOOKING.actionButton) { it == ItemPageHeaderView.ActionButtonType.ADD_SINGLE_BOOKING.actionButton }.toMutableList())

                                    // Focus is requested on the next frame, after the button list
                                    // has taken the replaced data set.
                                    viewDataBinding?.buttonList?.post {
                                        viewDataBinding?.buttonList?.requestFocus()
                                    }
                                }
                                YTVNotificationToast(context = requireContext(), type = NotificationType.RECORD_LINEAR_SERIES_5)
                                    .show()
                            } else {
                                YTVNotificationToast(context = requireContext(), type = NotificationType.ADDED_TO_BOOKING_FAILED)
                                        .show()
                            }
                        }

                        is ItemPageViewModel.UiModelState.UpdateBackgroundImage -> {
                            // A preview image is drawn by the wrapper screen behind this page, so
                            // it goes to the wrapper view model. Other images load into this
                            // page's own background, either blurred or with a landscape fallback
                            // drawable on error.
                            if (state.isPreviewImage) {
                                wrapperViewModel.onRequestUpdateImageFromItemPage(state.screenData.imageModel)
                            } else {
                                if (state.screenData.imageModel.isBlur)
                                    viewDataBinding?.backgroundImage?.loadBlurImage(state.screenData.imageModel.url, 25, 10)
                                else
                                    viewDataBinding?.backgroundImage?.loadImageWithHandelError(state.screenData.imageModel.url, R.drawable.image_place_holder_landscape)
                            }
                        }

                        is ItemPageViewModel.UiModelState.UpdateButtons -> {
                            (viewDataBinding?.buttonList?.adapter as? EpgButtonsRecyclerViewAdapter)?.apply {
                                // Replaces the buttons from the model's action button list; isShow
                                // is passed through to the adapter unchanged.
                                updateList(state.screenData.model.actionButtonList, state.isShow)
                            }
                        }

                        is ItemPageViewModel.UiModelState.UpdateLabels -> {
                            updateLabels(updateLabelsModel = state)
                        }

                        else -> {}
                    }
                }
                is ItemPageViewModel.UiModelState.FirstLoad -> {
                    // FirstLoad resets the page: scroll back to the top, replace all buttons, then
                    // focus the button list once it has been laid out.
                    viewDataBinding?.horizontalNestedScrollId?.scrollTo(0, 0)
                    state.screenData.model
                    (viewDataBinding?.buttonList?.adapter as? EpgButtonsRecyclerViewAdapter)?.apply {
                        updateDataSet(
                            state.screenData.model.actionButtonList.toMutableList())
                    }
                    viewDataBinding?.buttonList?.post {
                        viewDataBinding?.buttonList?.requestFocus()
                    }

                    // All existing rows are removed first, so a repeated FirstLoad never leaves
                    // rows from an earlier load behind.
                    viewDataBinding?.scrollRoot?.apply {
                        removeAllViews()
                    }

                    // Swimlanes with null or empty shows are skipped, but each row keeps its index
                    // in the full list. For example, swimlanes [A with 3 shows, B empty, C with 2]
                    // give two rows with indices 0 and 2.
                    state.screenData.model.swimlanes.forEachIndexed { index, swimlane ->
                        if (!swimlane.shows.isNullOrEmpty()) {
                            // Every row is a NORMAL row with this page as its callback, and this
                            // page also receives the row's adapter callbacks.
                            val rowData = SwimlaneRowData(index, swimlane, SwimlaneRowType.NORMAL, this@ItemPageFragment)
                            HorizontalRecyclerRowView(context, index, rowData).apply {
                                rowRecyclerView?.setAllParentsClip(false)
                                setRowAdapterCallbackListener(this@ItemPageFragment)
                                viewDataBinding?.scrollRoot?.addView(this)
                            }
                        }
                    }

                    // When the model asks for it, the wrapper is given the screen type so that it
                    // can update its preview info.
                    if (state.screenData.model.shouldUpdatePreviewInfo) {
                        onGetFullContent(state.screenData.model.screenType)
                    }
                    animateOnViewsLoaded(
                        state.screenData.uiStatesModel,
                        state.screenData.model.screenType.shouldHideSubTitle)
                }
            }
        }
    }

    /**
     * Entered from a preview, labels are shown by the wrapper through onGetFullContent. Entered
     * from a swimlane, they are shown as tags in this page's own preview info. Any other location
     * leaves the labels unchanged.
     */
    private fun updateLabels(updateLabelsModel: ItemPageViewModel.UiModelState.UpdateLabels) {
        val location = updateLabelsModel.location
        if (location is Arguments.AnimateFromPreview) {
            onGetFullContent(updateLabelsModel.screenData.model.screenType)
        } else if (location is Arguments.AnimateFromSwimlane) {
            viewDataBinding?.previewContentInfo?.previewContentInfoBinding?.labels?.apply {
                showTags(updateLabelsModel.labelsList, YTVSeparatorTextView.TagParentViewType.ITEM_PAGE)
            }
        }
    }

    /**
     * Sets up the opening state of the swimlane entry animation: the container is visible but
     * sized to the card, while the buttons and rows are fully transparent until fadeInAndUp
     * reveals them.
     */
    private fun loadImageAndExpandFragment(arguments: Arguments.AnimateFromSwimlane) {
        viewDataBinding?.apply {
            rootContainer.alpha = 1.0f
            buttonList.alpha = 0f
            scrollRoot.alpha = 0f

            clViewsContainer.alpha = 1f

            // Margins are measured inward from each screen edge. For example, on a 1920x1080
            // screen with viewLocations [100, 200, 300, 500] the margins are start 100, top 200,
            // end 1920-500=1420 and bottom 1080-(200+300)=580.
            val deltaFromStartOfTheScreenToTheRight = YTVApp.screenWidth - (arguments.viewLocations?.getOrElse(3) { 0 } ?: 0)
            val deltaFromStartOfTheScreenToTheBottom = YTVApp.screenHeight -
                    ((arguments.viewLocations?.getOrElse(1) { 0 } ?: 0)
                    + (arguments.viewLocations?.getOrElse(2) { 0 } ?: 0)
                    )

            clViewsContainer.setConstraintLayoutMargin(
                arguments.viewLocations?.getOrElse(0) { 0 } ?: 0,
                arguments.viewLocations?.getOrElse(1) { 0 } ?: 0,
                deltaFromStartOfTheScreenToTheRight,
                deltaFromStartOfTheScreenToTheBottom)

            // Expansion waits for the background image, because the callback runs on either load
            // success or failure; after the bounds transition ends, OnExpandAnimationEnd runs and
            // then focus moves to the buttons.
            loadBackgroundImage(arguments = arguments,
                onLoadImageCallback = {
                    expandFragmentToFullScreen {
                        OnExpandAnimationEnd(this@ItemPageFragment).invoke()
                        viewDataBinding?.buttonList?.requestFocus()
                    }
                })
        }
    }

    /**
     * Page focus is cleared in FocusManager before the base class tears down.
     */
    override fun onDestroy() {
        FocusManager.getInstance().clearFocusForPage()
        super.onDestroy()
    }

    /**
     * Returns true only when the view that focus is leaving sits three parents below an
     * ItemPageExpandSessionView, the newly focused view does not, and the move is FOCUS_UP; in
     * other words, focus has left the expanded session upward.
     */
    private fun itemPageViewGainedFocusUpwards(
        containerToBeScrolledTo: View,
        itemPageViewGainedFocus: View?,
        keyCodeType: Int
    ): Boolean {
        if (containerToBeScrolledTo.parent?.parent?.parent is ItemPageExpandSessionView) {
            val itemPageView = itemPageViewGainedFocus?.parent?.parent?.parent
            if (itemPageView !is ItemPageExpandSessionView && keyCodeType == View.FOCUS_UP)
                return true
        }
        return false
    }

    /**
     * Finds the nearest row recycler above the view, which gives both the row index and the row
     * view to scroll to. A view not within three parent levels of a RowRecyclerView is handled as
     * sitting inside the expand session; otherwise the row recycler is asked to focus its item.
     */
    private fun scrollToContainer(
        view: View,
        itemPageViewGainedFocus: View?,
        keyCodeType: Int
    ): ScrollToModel {

        val rowRecyclerParent = getRowRecyclerParent(view)
        var currentRowIndex: Int? = rowRecyclerParent?.rowIndex
        var containerToBeScrolledTo = rowRecyclerParent?.parent as? HorizontalRecyclerRowView

        // Direct parent chain of the view; it is cast to ItemPageExpandSessionView only when focus
        // moved up out of it.
        val viewParent = view.parent.parent.parent
        if (view.parent.parent.parent !is RowRecyclerView &&
            (view.parent.parent !is RowRecyclerView) &&
            (view.parent !is RowRecyclerView)) {
            if (itemPageViewGainedFocusUpwards(view, itemPageViewGainedFocus, keyCodeType)) {
                (viewParent as? ItemPageExpandSessionView)?.onGainedFocusUpwards()
            }
        } else {
            rowRecyclerParent?.requestFocusToItem()
        }

        // The nested scroll view is told which row gained focus only when the view is inside a row
        // recycler.
        currentRowIndex?.let {
            viewDataBinding?.horizontalNestedScrollId?.onRowFocused(it, itemPageViewGainedFocus)
        }

        // The scroll target is 0 when no HorizontalRecyclerRowView surrounds the row recycler,
        // which scrolls to the top.
        return ScrollToModel(containerToBeScrolledTo?.let { scrollTo(it, keyCodeType, view) } ?: 0, currentRowIndex)
    }

    /**
     * Gives the scroll Y for a row in content coordinates: the row's top edge, moved up by the top
     * margin dimension and shifted by scrollRoot's own top, since rows are positioned inside
     * scrollRoot. For example, top 400, margin 60 and scrollRoot.top 500 give 840.
     */
    private fun scrollTo(
        containerToBeScrolledTo: HorizontalRecyclerRowView,
        keyCodeType: Int,
        view: View
    ): Int {
        val rowTag = containerToBeScrolledTo.tag as? String
        // When moving up into a row whose tag contains "Grid", the target becomes the row's bottom
        // minus twice the focused view's height, so the lower part of the grid stays in view. For
        // example, bottom 1200 with a 300 px view gives 600 before the margin and offset are
        // applied.
        val scrollToTop = if (rowTag != null){
            if (keyCodeType == View.FOCUS_UP && rowTag.contains("Grid"))
                containerToBeScrolledTo.bottom - view.height * 2
            else
                containerToBeScrolledTo.top
        } else {
            containerToBeScrolledTo.top
        }
        return scrollToTop - ((activity?.resources?.getDimensionPixelSize(R.dimen.top_margin_main_fragment) ?: 0)) +
                (viewDataBinding?.scrollRoot?.top ?: 0)
    }

    override fun onFocusMovedUpOrDown(
        view: View,
        itemPageViewGainedFocus: View?,
        keyCodeType: Int
    ) {
        val scrollToModel = scrollToContainer(view, itemPageViewGainedFocus, keyCodeType)
        scrollToNextItem(scrollToModel)
    }

    /**
     * Focus goes back to the button child at lastButtonsFocusIndex, with child 0 used if that
     * lookup throws; a null child means no focus request. The page then scrolls to 0 with no row
     * index.
     */
    override fun onFocusMoveUpFromContainer() {
        try {
            viewDataBinding?.buttonList?.getChildAt(lastButtonsFocusIndex)
        } catch (e: Exception) {
            viewDataBinding?.buttonList?.getChildAt(0)
        }?.requestFocus()
        scrollToNextItem(ScrollToModel(0, null))
    }

    /**
     * Only offsets from a page entered by AnimateFromPreview are forwarded, and only after the
     * wrapper view model has been captured.
     */
    override fun onScrollChange(
        v: NestedScrollTV?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        if (::wrapperViewModel.isInitialized) {
            if (viewModel?.location is Arguments.AnimateFromPreview) {
                wrapperViewModel.onScrollChangeOnItemPage(scrollY)
            }
        }
    }

    /**
     * Walks up the parents until it finds a RowRecyclerView; it returns null once the chain
     * reaches a parent that is not a ViewGroup, such as the top of the view hierarchy.
     */
    private fun getRowRecyclerParent(view: View): RowRecyclerView? {
        var currentParent = view.parent
        while (currentParent is ViewGroup) {
            if (currentParent is RowRecyclerView)
                return currentParent
            else
                currentParent = currentParent.parent
        }
        return null
    }

    private fun onGetFullContent(screenType: ItemPageViewModel.ScreenType) {
        if (::wrapperViewModel.isInitialized) {
            wrapperViewModel.onItemPageGetFullContent(screenType)
        }
    }

    /**
     * Counterpart of disableFocus: both view models are told focus is back, and the saved view is
     * refocused unless it sat inside the episodes list. The screen saver timer restarts and the
     * season adapter is enabled again.
     */
    fun enableFocus() {
        viewModel?.onItemPageEnableFocus()
        wrapperViewModel.onItemPageEnableFocus()
        if (shouldHandleFocusOnBack()) {
            screenFocusHelper.previousFocus?.requestFocus()
        }
        ScreenSaverManager.getInstance().startTimerForScreenSaver()
        getItemPageExpandSessionView()?.enableSeasonAdapter(true)

    }

    /**
     * Saves the currently focused view so enableFocus can restore it. If nothing is focused, the
     * earlier saved view is kept and the season adapter stays enabled; requireView throws if the
     * view no longer exists.
     */
    fun disableFocus() {
        val focusedView = requireView().findFocus()
        focusedView?.let {
            screenFocusHelper.previousFocus = focusedView
            getItemPageExpandSessionView()?.enableSeasonAdapter(false)
        }
    }

    /**
     * Moving down from the buttons brings the rows to full opacity, since the fade-in leaves them
     * at 0.5, and remembers which button focus came from.
     */
    override fun onFocusMoveDownFromButton(index: Int, view: View) {
        viewDataBinding?.scrollRoot?.alpha = 1f

        lastButtonsFocusIndex = index

        (viewDataBinding?.scrollRoot?.getChildAt(0) as? HorizontalRecyclerRowView)?.let { rowView ->
            rowView.rowRecyclerView?.let { recyclerView ->
                val rowIndex = recyclerView.rowIndex
                // With a row recycler in the first row, its index goes to the scroll view and its
                // item takes focus; without one, the row view itself takes focus.
                viewDataBinding?.horizontalNestedScrollId?.onRowFocused(rowIndex, null)
                recyclerView.requestFocusToItem()
            } ?: run {
                rowView.requestFocus()
            }

            // The first row is always reported as row 0, since the move starts from the buttons
            // above it.
            val scrollTo = scrollTo(rowView, View.FOCUS_DOWN, view)
            scrollToNextItem(ScrollToModel(scrollTo, 0))
        }
    }

    /**
     * Every scroll goes to the nested scroll view first and is then reported to the view model
     * with the same model.
     */
    private fun scrollToNextItem(scrollToModel: ScrollToModel) {
        viewDataBinding?.horizontalNestedScrollId?.scrollToNextItem(scrollToModel.scrollY)
        viewModel?.onScrollToLocation(scrollToModel)
    }

    /**
     * Preview info and the 32 dp top margin of the buttons are applied only when uiStatesModel is
     * non-null, while the fade-in always runs.
     */
    private fun animateOnViewsLoaded(uiStatesModel: UiStatesModel?, shouldHideSubTitle: Boolean) {
        uiStatesModel?.also {
            viewDataBinding?.previewContentInfo?.let {
                it.setPreviewContentInfo(uiStatesModel)
            }

            // INVISIBLE rather than GONE, so the subtitle keeps its space in the layout.
            if (shouldHideSubTitle) {
                viewDataBinding?.previewContentInfo?.previewContentInfoBinding?.subTitle?.visibility = View.INVISIBLE
            }

            viewDataBinding?.previewContentInfo?.visibility = View.VISIBLE

            viewDataBinding?.buttonList?.layoutParams?.apply {
                (this as? ViewGroup.MarginLayoutParams)?.topMargin = requireContext().dpToPx(32f)
                viewDataBinding?.buttonList?.layoutParams = this
            }
        }

        fadeInAndUp()
    }

    /**
     * The image is requested at full source size and cached with ImageCacheSignature and
     * DiskCacheStrategy.ALL.
     */
    private fun loadBackgroundImage(
        arguments: Arguments.AnimateFromSwimlane,
        onLoadImageCallback: () -> Unit
    ) {
        // The URL comes from the content's LANDSCAPE_LARGE media after clearHeightForUrl, with a
        // fixed h query parameter appended.
        val imageUrl = "${MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE_LARGE, arguments.content.media).clearHeightForUrl()}?h=1080"

        viewDataBinding?.let {
            GlideApp.with(requireContext())
                .load(imageUrl)
                .signature(ImageCacheSignature())
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .listener(object : RequestListener<Drawable> {
                    // Both listener methods call the callback and return false, so the animation
                    // continues even when the image fails, and Glide still handles putting the
                    // result or error into backgroundImage.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        onLoadImageCallback()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        onLoadImageCallback()
                        return false
                    }
                })
                .into(it.backgroundImage)
        }
    }

    /**
     * Posted so that it runs after the margins from loadImageAndExpandFragment have been laid out.
     * The current constraints are cloned and all four edges of clViewsContainer are pinned to the
     * root with zero margin, which replaces the card-sized margins.
     */
    private fun expandFragmentToFullScreen(onTransitionEndCallback: () -> Unit) {
        viewDataBinding?.rootContainer?.post {
            viewDataBinding?.let { binding ->
                val constraintSetExpanded = ConstraintSet()
                constraintSetExpanded.clone(binding.rootContainer)

                // connect with margin 0 also clears the margin set earlier, so the container grows
                // out to the screen edges.
                constraintSetExpanded.connect(binding.clViewsContainer.id, ConstraintSet.START, binding.rootContainer.id, ConstraintSet.START, 0)
                constraintSetExpanded.connect(binding.clViewsContainer.id, ConstraintSet.TOP, binding.rootContainer.id, ConstraintSet.TOP, 0)
                constraintSetExpanded.connect(binding.clViewsContainer.id, ConstraintSet.END, binding.rootContainer.id, ConstraintSet.END, 0)
                constraintSetExpanded.connect(binding.clViewsContainer.id, ConstraintSet.BOTTOM, binding.rootContainer.id, ConstraintSet.BOTTOM, 0)
                val transition = TransitionSet()
                    .addTransition(ChangeBounds())
                    // This 100 ms alpha animation runs on its own as a ViewPropertyAnimator and is
                    // not part of the transition set.
                    binding.clViewsContainer
                    .animate()
                    .alpha(1f)
                    .setDuration(100)

                // The callback runs when the 350 ms ChangeBounds transition ends, which is where
                // the entry animation counts as finished.
                transition.setDuration(350)
                transition.addListener(object : TransitionListenerAdapter() {
                    override fun onTransitionEnd(finishedTransition: Transition) {
                        onTransitionEndCallback()
                    }
                })

                // beginDelayedTransition has to run before applyTo, so that the constraint change
                // is captured and animated instead of jumping at once.
                TransitionManager.beginDelayedTransition(binding.rootContainer, transition)
                constraintSetExpanded.applyTo(binding.rootContainer)
            }
        }
    }

    /**
     * Runs on the next frame: the buttons slide up 25 px and fade in to full opacity, while the
     * rows slide the same way but only reach 0.5 alpha. All four 300 ms animators play together,
     * and when they end focus moves to the buttons.
     */
    private fun fadeInAndUp() {
        viewDataBinding?.root?.post {
            var animatorSet: AnimatorSet? = null
            val buttonListTranslationAnimation = viewDataBinding?.buttonList?.animateTranslationY(25f, 0f)
            val buttonListAlphaAnimation = viewDataBinding?.buttonList?.fadeIn(0f, 1f)
            val nestedScrollTVTranslationAnimation = viewDataBinding?.scrollRoot?.animateTranslationY(25f, 0f)
            val nestedScrollTVAlphaAnimation = viewDataBinding?.scrollRoot?.fadeIn(0f, .5f)

            animatorSet = AnimatorSet()

            val animators = listOf(buttonListTranslationAnimation, buttonListAlphaAnimation,
                nestedScrollTVTranslationAnimation, nestedScrollTVAlphaAnimation)

            animatorSet.playTogether(animators)
            animatorSet.start()
            // Listeners are added after start(); they still receive the end event, which arrives
            // on a later frame.
            animatorSet.addListener(FadeInAndUpAnimatorListener(this@ItemPageFragment))
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    viewDataBinding?.buttonList?.requestFocus()
                }
            })
        }
    }
    /**
     * Moves translationY from from to to over 300 ms with an accelerate-decelerate curve; values
     * are in pixels.
     */
    private fun View.animateTranslationY(from: Float, to: Float): ObjectAnimator {
        return ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, from, to).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    /**
     * Animates the alpha property by name over 300 ms with the same curve as the slide.
     */
    private fun View.fadeIn(from: Float, to: Float): ObjectAnimator {
        return ObjectAnimator.ofFloat(this, "alpha", from, to).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            // Sets alpha directly at start and end, so the view shows the from value before the
            // first frame and stays at the to value afterwards.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    this@fadeIn.alpha = from
                }

                override fun onAnimationEnd(animation: Animator) {
                    this@fadeIn.alpha = to
                }
            })
        }
    }

    /**
     * Only a String content id is acted on, and only when the expand session's episode list
     * contains that id. The list is then refreshed and the session shows that episode.
     */
    fun updateAfterEvent(data: Any?) {
        (data as? String)?.let { contentId ->
            getItemPageExpandSessionView()?.also { expandSessionView ->
                expandSessionView.mEpisodesAdapter?.contentList?.find { item -> item.content?.id == contentId }?.let {
                    expandSessionView.mEpisodesAdapter?.updateAllList()
                    // Full content cached in YTVContentManager wins; the episode object from the
                    // list is used only when the cache has no entry.
                    var content =
                        YTVContentManager.getInstance().fullContent?.get(contentId)
                    if (content == null)
                        content =
                            expandSessionView.mEpisodesAdapter?.contentList?.find { item -> item.content?.id == contentId }?.content
                    expandSessionView.setContent(content)
                    // Episodes are refocused here only when the saved focus was inside the
                    // episodes list, which is the case enableFocus does not restore.
                    if (!shouldHandleFocusOnBack())
                        expandSessionView.episodesFocused()
                }
            }
        }
    }

    /**
     * The expand session is looked for at adapter position 0 of the first row. It returns null if
     * the first child is not a HorizontalRecyclerRowView, position 0 has no bound view holder, or
     * the holder is another type.
     */
    fun getItemPageExpandSessionView(): ItemPageExpandSessionView? {
        return ((viewDataBinding?.scrollRoot?.getChildAt(0) as? HorizontalRecyclerRowView)
            ?.rowRecyclerView?.findViewHolderForAdapterPosition(0) as? ItemPageExpandedViewHolder)
            ?.itemPageExpandSessionViewId
    }

    // Focus is restored manually unless it was last inside the episodes list
    private fun shouldHandleFocusOnBack(): Boolean {
        // The saved view's parent is compared with the episodes recycler id; with no saved view
        // the comparison is false, so the method returns true.
        val currentFocus = screenFocusHelper.previousFocus?.parent as? View

        return !(currentFocus?.id == R.id.episodesRecycler)
    }

    /**
     * The two purchase actions stay on this page; every other action is handed to the activity,
     * which may navigate away.
     */
    override fun onItemClick(
        positionInRow: Int,
        action: GoToAction,
        item: ContentTypes,
        view: View?
    ) {
        when (action) {
            GoToAction.GoToPurchaseSVOD -> {
                // The clicked content is wrapped as a PromotionalPackageContent for the SVOD
                // purchase flow.
                val product = PromotionalPackageContent(content = item.content)
                innerPageViewHelper.goToPurchase(product, GoToAction.GoToPurchaseSVOD)
            }

            GoToAction.GoToPurchaseTVOD -> {
                viewModel?.onPurchaseTVODClicked(item.content)
            }
            else -> {
                // Focus is saved before the activity handles the click, so enableFocus can bring
                // it back when the page is shown again.
                disableFocus()
                requireActivity().currentActivityOnItemClick(positionInRow, action, item, view)
                if (isFromAlsoWatchedSwimlane(view)) {
                    logFromAlsoWatchedClick(item)
                }
                if (action == GoToAction.GoToPlayer) {
                    logWatchContentEvent(item.content)
                }
                activity?.changeLoaderState(false)
            }
        }
    }

    /**
     * Logs nothing if the content has no title. Movies and series are reported with different
     * sources.
     */
    private fun logFromAlsoWatchedClick(item: ContentTypes) {
        item.content?.title?.let { title ->
            val source: AnalyticsManager.AlsoWatchedSource =
                if (item.content?.isMovie() == true)
                    AnalyticsManager.AlsoWatchedSource.ITEM_PAGE_MOVIE
                else
                    AnalyticsManager.AlsoWatchedSource.ITEM_PAGE_SERIES
            AnalyticsManager.getInstance().logAlsoWatched(title, source, item.content?.id)
        }
    }

    /**
     * A click counts as coming from the also-watched row when the title of the row view two
     * parents up equals the localized also-watched title.
     */
    private fun isFromAlsoWatchedSwimlane(view: View?): Boolean {
        val alsoWatchedTitle = StringProvider.getInstance().getString("kItemPageSwimlanePeopleAlsoWatchedTitle")
        val title = (view?.parent?.parent as? HorizontalRecyclerRowView)?.title
        return alsoWatchedTitle == title
    }

    /**
     * Logs begin_checkout only when the wrapper fragment gives a tab name. item_list_id is added
     * only when a root category has that exact name.
     */
    private fun logWatchContentEvent(content: YTVContent?) {
        content?.let {
            val tabName = (wrapperViewModel.viewComponent as SwimlaneWrapperFragment?)?.getTabName()
            tabName?.let { currentTabName ->
                val params  = Bundle()
                params.putString("item_name", content.title)
                params.putString("item_id", content.id)
                params.putString("item_list_name", currentTabName)
                // Root categories are matched by name only, so the first category with that name
                // supplies the id.
                YTVContentManager.getInstance().rootCategories
                    ?.find { category -> category.name == currentTabName }
                    ?.let { category ->
                        params.putString("item_list_id", category.id)
                    }
                params.putString("language", ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name)
                AnalyticsManager.getInstance()
                    .logEvent("begin_checkout", params)
            }
        }
    }

    /**
     * Focus is saved first, then all arguments go to the activity's long-click handling unchanged.
     */
    override fun onItemLongClick(
        positionInRow: Int,
        action: GoToAction,
        item: ContentTypes,
        view: View?,
        magicButtonBias: Float?,
        maskingData: MaskingData?
    ) {
        disableFocus()
        requireActivity().currentActivityOnItemClickLong(
            positionInRow, action, item, view, magicButtonBias, maskingData
        )
    }

    /**
     * A long press on a page button always opens the info action, at position 0 with
     * EmptyCellSeriesSingle as the item and no view.
     */
    override fun onItemPageButtonLongClick() {
        disableFocus()
        activity?.currentActivityOnItemClickLong(0, GoToAction.ActionButtonGoToInfo, EmptyCellSeriesSingle, null)
    }

    /**
     * This callback and the empty overrides below do nothing on this page.
     */
    override fun onActionItemFocused() {}

    override fun onItemFocusInRow(
        positionInRow: Int,
        view: View?,
        item: ContentTypes?,
        rowSwimlaneData: Swimlane?
    ) {
    }

    override fun updateTopBarTitleFromInternalAdapter(title: String) {}

    override fun startCountDownItemForFocus(intArray: IntArray, content: YTVContent) {}

    override fun startCountDownChannelItemForFocus(intArray: IntArray?, channel: YTVChannel?) {}

    override fun startCountDownCategoryForFocus(
        intArray: IntArray,
        category: YTVCategoryResponse
    ) {}

    override fun moveInGrid(direction: Int, nextFocus: View) {
        TODO("Not yet implemented")
    }

    /**
     * Passed on unchanged to the view model together with the content id.
     */
    override fun onActionItemClick(action: GoToAction, contentId: String?) {
        viewModel?.onActionItemClick(action, contentId)
    }

    override fun onCollectionClicked() {}

    override fun itemPageExpandEpisodeFocused(content: YTVContent?) {
        viewModel?.onItemPageExpandEpisodeFocused(content)
    }

    /**
     * The purchase code dialog gets the caller's callback, which reports the outcome as a Boolean.
     */
    override fun onPurchaseClicked(content: YTVContent?, onPurchaseSuccessfully: ((Boolean) -> Unit)) {
        innerPageViewHelper.showPurchaseCodeDialog(onPurchaseSuccessfully, content)
    }

    /**
     * The loader is turned off before the error dialog opens.
     */
    fun onPurchaseError(e: Throwable?) {
        activity?.changeLoaderState(false)
        innerPageViewHelper.showPurchaseErrorDialog(e)
    }

    /**
     * Rebinds the saved view's cell in its row so the cell redraws, then focuses it again; nothing
     * happens when no view was saved.
     */
    fun updateSelectedSwimlaneUI() {
        screenFocusHelper.previousFocus?.also {
            val rowRecyclerParent = getRowRecyclerParent(it)
            // The position is null when the saved view is not inside a row recycler, and then only
            // the focus request runs.
            val selectedPosition = rowRecyclerParent?.layoutManager?.getPosition(it)
            selectedPosition?.also { position ->
                rowRecyclerParent?.adapter?.notifyItemChanged(position)
            }
            it.requestFocus()
        }
    }

    override fun goToViewSwitcher() {}
}
