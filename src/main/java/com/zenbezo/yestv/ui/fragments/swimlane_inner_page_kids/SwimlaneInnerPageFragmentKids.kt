/*
 * Hosts one kids inner page: createArguments packs the page type and its content, category or
 * channel into a Bundle, and onViewCreated reads them back and hands them to viewModel.setAnim.
 * The helpers must be wired by initSVODInnerPageHelpers before setObservers runs. After that,
 * every ViewType the view model emits goes to buildViews, which shows either a vertical column of
 * horizontal rows inside the nested scroll or a grid of SPAN_COUNT columns, and hides the other.
 * The row, grid and focus callbacks store the last focused item in screenFocusHelper, and
 * scaleInBackground and enableFocus use it to take focus away and give it back. updateAfterEvent
 * and updateSwimlanesAfterPersonalAction refresh what is already on screen without rebuilding it.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.zenbezo.architecture.mvvm.view.LLBaseFragment
import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.databinding.FragmentItemPageKidsBinding
import com.zenbezo.yestv.helpers.inner_page_helpers.InnerPageModelHelper
import com.zenbezo.yestv.helpers.inner_page_helpers.InnerPageViewHelper
import com.zenbezo.yestv.helpers.inner_page_helpers.InnerPageViewModelHelper
import com.zenbezo.yestv.helpers.inner_page_helpers.SVODable
import com.zenbezo.yestv.managers.ScreenFocusHelper
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.HorizontalView
import com.zenbezo.yestv.models.PersonalActionData
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.models.VerticalView
import com.zenbezo.yestv.models.ViewType
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.changeTopMenuVisibility
import com.zenbezo.yestv.utils.extensions.currentActivityOnItemClick
import com.zenbezo.yestv.utils.extensions.currentActivityOnItemClickLong
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForRows
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import kotlinx.coroutines.launch

/**
 * The kids inner page (also the tweens channel page): series, movie, character, playlist,
 * collection, category and channel pages. The page type and its category, content or channel come
 * in the arguments; the view model loads the data once the background has expanded.
 */
class SwimlaneInnerPageFragmentKids :
    LLBaseFragment<SwimlaneInnerPageFragmentKidsViewModel, FragmentItemPageKidsBinding>(),
    HorizontalRecyclerRowView.RowAdapterCallback,
    InternalSwimlaneAdapter.RowItemsAdapterCallback,
    SVODable {

    /**
     * Set only in initSVODInnerPageHelpers, so any use before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var innerPageViewHelper: InnerPageViewHelper
    /**
     * The column of horizontal rows. buildViews reuses it while it still sits in the nested
     * scroll, updateAfterEvent walks its children, and the null case of buildViews drops it.
     */
    var focusableLinearLayoutForRows: YTVFocusableLinearLayoutForRows? = null
    /**
     * Holds the item view that last got focus or a click, so enableFocus can return focus to it.
     */
    private val screenFocusHelper = ScreenFocusHelper()

    /** The content the page shows (series or movie pages), null on category and channel pages. */
    val currentContent: YTVContent?
        get() = viewModel?.swimlaneKidsContent

    companion object {
        private const val ARG_TYPE = "arg_kids_inner_page_type"
        private const val ARG_LOCATION = "arg_location"
        private const val ARG_CONTENT = "arg_content"
        private const val ARG_CATEGORY = "arg_category"
        private const val ARG_CHANNEL = "arg_channel"
        /**
         * The grid's column count, also passed to InternalSwimlaneAdapter so the adapter and the
         * GridLayoutManager agree on the row width.
         */
        private const val SPAN_COUNT = 4

        fun newInstance(bundle: Bundle?): SwimlaneInnerPageFragmentKids =
            SwimlaneInnerPageFragmentKids().apply { arguments = bundle }

        /**
         * Null values are still written under their keys and come back as null. Only the type is
         * required: without it, onViewCreated skips setAnim and nothing loads.
         */
        fun createArguments(
            type: SwimlaneInnerPageType,
            animLocation: IntArray?,
            content: YTVContent? = null,
            category: YTVCategoryResponse? = null,
            channel: YTVChannel? = null
        ): Bundle = Bundle().apply {
            putSerializable(ARG_TYPE, type)
            putIntArray(ARG_LOCATION, animLocation)
            putParcelable(ARG_CONTENT, content)
            putParcelable(ARG_CATEGORY, category)
            putParcelable(ARG_CHANNEL, channel)
        }

        /**
         * A tween channel page carries a channel and category but no content.
         */
        fun createTweenChannelArguments(channel: YTVChannel?, category: YTVCategoryResponse?, animLocation: IntArray?): Bundle =
            createArguments(SwimlaneInnerPageType.TWEEN_CHANNEL_ITEM_PAGE, animLocation, category = category, channel = channel)
    }

    override fun getLayoutID(): Int = R.layout.fragment_item_page_kids

    override fun bindViewModel(viewDataBinding: FragmentItemPageKidsBinding, viewModel: SwimlaneInnerPageFragmentKidsViewModel) {
        viewDataBinding.setSwimlaneInnerPageFragmentKidsViewModel(viewModel)
    }

    /**
     * Builds the chain view helper, then view-model helper, then model helper. It back-links the
     * model helper into the view-model helper and gives both to the view model, so every layer can
     * reach the next.
     */
    override fun initSVODInnerPageHelpers() {
        innerPageViewHelper = InnerPageViewHelper(activity, this, viewModel, viewDataBinding)
        val viewModelHelper = InnerPageViewModelHelper(null, viewModel, innerPageViewHelper)
        val modelHelper = InnerPageModelHelper(viewModelHelper)
        viewModelHelper.modelHelper = modelHelper
        viewModel?.innerPageViewModelHelper = viewModelHelper
        viewModel?.model?.innerPageModelHelper = modelHelper
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSVODInnerPageHelpers()
        // Must follow initSVODInnerPageHelpers, because innerPageViewHelper is lateinit.
        innerPageViewHelper.setObservers(viewLifecycleOwner)
        // Runs in the view lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { KidsUiStateCollector(this@SwimlaneInnerPageFragmentKids).collectUiState() }
        viewModel?.observeShowLiveData(viewLifecycleOwner) { buildViews(it) }
        arguments?.let { args ->
            val type = args.getSerializable(ARG_TYPE) as? SwimlaneInnerPageType ?: return@let
            viewModel?.setAnim(
                args.getIntArray(ARG_LOCATION), type,
                args.getParcelable(ARG_CATEGORY), args.getParcelable(ARG_CONTENT), args.getParcelable(ARG_CHANNEL)
            )
        }
    }

    /** Puts the rows or the grid on the page; null clears it. */
    fun buildViews(data: ViewType?) {
        // With no binding (the view is gone) the data is dropped.
        val binding = viewDataBinding ?: return
        when (data) {
            is HorizontalView -> {
                binding.verticalRecyclerViewId.visibility = View.GONE
                binding.horizontalNestedScrollId.visibility = View.VISIBLE
                // Reuses the stored column only while its parent is still the nested scroll.
                // Otherwise the old column is emptied so its row views are freed. The scroll is
                // cleared and a new vertical column is added and stored.
                val rows = focusableLinearLayoutForRows?.takeIf { it.parent === binding.horizontalNestedScrollId } ?: YTVFocusableLinearLayoutForRows(context).apply {
                    focusableLinearLayoutForRows?.removeAllViews()
                    orientation = LinearLayout.VERTICAL
                    binding.horizontalNestedScrollId.removeAllViews()
                    binding.horizontalNestedScrollId.addView(this)
                    focusableLinearLayoutForRows = this
                }
                // Views that already have a parent are skipped, including those already in a
                // reused column. This matters because adding a view that has a parent throws
                // IllegalStateException.
                rows.addViews(data.swimlaneViewsList.filter { it.parent == null }, this)
                // Posted so the first row asks for focus only after layout. An empty column has no
                // child 0, so nothing is focused.
                rows.post { rows.getChildAt(0)?.requestFocus() }
            }

            is VerticalView -> {
                binding.horizontalNestedScrollId.visibility = View.GONE
                binding.verticalRecyclerViewId.visibility = View.VISIBLE
                // A new GridLayoutManager is made on each call. Its span lookup is built from
                // data.headersPosition.
                binding.verticalRecyclerViewId.layoutManager = GridLayoutManager(context, SPAN_COUNT).apply {
                    spanSizeLookup = HeaderSpanSizeLookup(data.headersPosition)
                }
                // A null shows list gives an empty grid.
                setAdapter(InternalSwimlaneAdapter(data.swimlane.shows?.toMutableList() ?: mutableListOf(), this, SPAN_COUNT))
                binding.verticalRecyclerViewId.post { binding.verticalRecyclerViewId.getChildAt(0)?.requestFocus() }
            }

            // Clears both the grid and the rows. It also drops the column reference, so the next
            // HorizontalView builds a fresh column.
            null -> {
                setAdapter(null)
                binding.horizontalNestedScrollId.removeAllViews()
                focusableLinearLayoutForRows = null
            }
        }
    }

    fun setAdapter(adapter: InternalSwimlaneAdapter?) {
        viewDataBinding?.verticalRecyclerViewId?.adapter = adapter
    }

    fun updateTopMenuViability(visible: Boolean) {
        activity?.changeTopMenuVisibility(visible)
    }

    /**
     * Turns clicks back on for the activity and the views under the root. It then makes the
     * remembered item focusable again, which undoes scaleInBackground, and gives it focus.
     */
    fun enableFocus() {
        activity?.isClickable(true)
        val root = view as? ViewGroup ?: return
        screenFocusHelper.setEnableView(root, true)
        screenFocusHelper.previousFocus?.let {
            it.isFocusable = true
            it.requestFocus()
        }
    }

    /**
     * Removes focusability from the remembered item until enableFocus restores it.
     */
    fun scaleInBackground() {
        activity?.isClickable(true)
        screenFocusHelper.previousFocus?.isFocusable = false
    }

    /**
     * Clears the selected state of the focused view and of its inner scale layout, if it has one.
     */
    fun setFrameUnselected() {
        view?.findFocus()?.apply {
            isSelected = false
            findViewById<View>(R.id.scaleConstraintLayoutId)?.isSelected = false
        }
    }

    /** Redraws the cells of the content with this id. */
    fun updateAfterEvent(data: Any?) {
        // Anything other than a String id is ignored. The id then goes to the grid adapter and to
        // the adapter of every row child that is a HorizontalRecyclerRowView.
        val contentId = data as? String ?: return
        (viewDataBinding?.verticalRecyclerViewId?.adapter as? InternalSwimlaneAdapter)?.updateContent(contentId)
        focusableLinearLayoutForRows?.let { rows ->
            (0 until rows.childCount).forEach { i ->
                ((rows.getChildAt(i) as? HorizontalRecyclerRowView)?.rowRecyclerView?.adapter as? InternalSwimlaneAdapter)?.updateContent(contentId)
            }
        }
    }

    fun updateSwimlanesAfterPersonalAction(personalActionData: PersonalActionData?) {
        // Passes the action to the view-model helper, which refreshes the personal rows.
        viewModel?.innerPageViewModelHelper?.refreshPersonalSwimlanes(personalActionData)
    }

    // region rows and grid callbacks
    override fun onItemClick(index: Int, action: GoToAction, content: ContentTypes, view: View?) {
        // Recorded before the action is handled, so enableFocus later returns to the clicked item.
        screenFocusHelper.previousFocus = view
        when (action) {
            // The kids TVOD purchase stays on this page, while every other action goes to the
            // current activity. A ContentTypes with no content does nothing.
            GoToAction.GoToKidsPurchaseTVOD -> content.content?.let { onKidsSVODPurchaseClicked(it) }
            else -> activity?.currentActivityOnItemClick(index, action, content, view)
        }
    }

    override fun onItemLongClick(index: Int, action: GoToAction, content: ContentTypes, view: View?, magicButtonBias: Float?, maskingData: MaskingData?) {
        activity?.currentActivityOnItemClickLong(index, action, content, view, magicButtonBias, maskingData)
    }

    override fun onItemLongClick(panelPosition: Int, goToAction: GoToAction, item: ContentTypes, view: View?, data: MaskingData?) {
        // This overload has no magic button bias, so it passes null for it.
        activity?.currentActivityOnItemClickLong(panelPosition, goToAction, item, view, null, data)
    }

    /** Renting a title from a kids page: behind the purchase code; confirmed, it is bought and the row refreshed. */
    override fun onKidsSVODPurchaseClicked(item: YTVContent?) {
        // A null item opens no dialog.
        item?.let { innerPageViewHelper.showPurchaseCodeDialog(KidsPurchaseConfirmLambda(it, this), it) }
    }

    override fun onPurchaseClicked(item: YTVContent?, onAbsoluteDone: (Boolean) -> Unit) {
        onKidsSVODPurchaseClicked(item)
    }

    override fun onPurchaseError(throwable: Throwable?) {
        innerPageViewHelper.showPurchaseErrorDialog(throwable)
    }

    override fun onItemFocusInRow(index: Int, view: View?, content: ContentTypes?, swimLane: Swimlane?) {
        // Keeps the last focused row item for enableFocus.
        screenFocusHelper.previousFocus = view
    }

    override fun onItemFocus(panelPosition: Int, view: View, contentTypes: ContentTypes?) {
        // Keeps the last focused grid item for enableFocus.
        screenFocusHelper.previousFocus = view
    }

    override fun startCountDownCategoryForFocus(position: IntArray, category: YTVCategoryResponse) {}
    override fun startCountDownChannelForFocus(position: IntArray, item: YTVChannel) {}
    override fun startCountDownChannelItemForFocus(arguments: IntArray?, channel: YTVChannel?) {}
    override fun startCountDownItemForFocus(position: IntArray, item: YTVContent) {}
    override fun moveInGrid(index: Int, nextFocus: View) {}
    override fun goToViewSwitcher() {}
    override fun itemPageExpandEpisodeFocused(item: YTVContent?) {}
    override fun onCollectionClicked() {}
    override fun updateTopBarTitleFromInternalAdapter(topBarTitle: String) {}
    override fun onItemPageButtonLongClick() {}
    override fun panelItemClicked(panelPosition: Int, item: ContentTypes?) {}
    override fun onItemLostFocus() {}
    override fun smoothScrollToRow(item: YTVContent?) {}
    override fun scrollToFirstItem() {}
    // endregion
}
