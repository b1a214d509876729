/*
 * Binds the header row of an SVOD package page inside an internal swimlane list. It fills the
 * title, synopsis and preview tags from a PromotionalPackageContent, then builds a horizontal row
 * of action buttons whose clicks go back out through the adapter's callback. onBind runs the whole
 * flow in order: texts, optional top padding for vertical categories, buttons via getButtonList
 * and updateButtonsRecyclerView, tags, then scroll and guideline placement. Before a wishlist
 * toggle is forwarded, the holder registers itself with YTVContentManager. The later success
 * callback can then swap the last button to its opposite state.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.EpgButtonsRecyclerViewAdapter
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ActionItemPageButtonView
import com.zenbezo.yestv.models.ActionItemPagePlayButtonView
import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestv.models.CategoryContent
import com.zenbezo.yestv.models.PromotionalPackageContent
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.getPreviewLabel
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

/**
 * Implements the SVOD favourites callback so YTVContentManager can report a finished wishlist add
 * or remove back to this holder.
 */
class SVODInnerPageHeaderViewHolder(itemView: View, val internalSwimlaneAdapter: InternalSwimlaneAdapter?): RecyclerView.ViewHolder(itemView), YTVContentManager.OnSVODFavouritesCallback {

    //Layout indicators
    private var guidelineEnd: Guideline

    //General Views
    private var ivLogo: ImageView
    private var tvDescription: YTVTextView
    private var tvTitle: YTVTextView

    //Buttons
    private var rvButtons: RecyclerView? = null

    private var separatorText: YTVSeparatorTextView? = null

    private var verticalSpacer: View? = null

    /**
     * Child views are looked up once per holder. Title, description, logo and guideline are held
     * as non-null fields, while the buttons list, tag view and spacer are nullable and checked at
     * each use.
     */
    init {
        guidelineEnd = itemView.findViewById(R.id.guidelineEndTitle)
        ivLogo = itemView.findViewById(R.id.ivLogo)
        tvDescription = itemView.findViewById(R.id.tvDescription)
        tvTitle = itemView.findViewById(R.id.tvTitle)
        rvButtons = itemView.findViewById(R.id.rvButtons)
        separatorText = itemView.findViewById(R.id.separatorText)
        verticalSpacer = itemView.findViewById(R.id.verticalSpacer)
    }

    fun onBind(content: PromotionalPackageContent?) {
        val parent = itemView.parent

        // When the holder sits inside a HorizontalRecyclerRowView, that row's own title is hidden
        // because this header shows the category title itself.
        val horizontalRow: HorizontalRecyclerRowView? = parent as? HorizontalRecyclerRowView
        horizontalRow?.hideTitle()

        // Populate texts
        tvDescription.text = content?.category?.synopsis
        // The category name goes through the current profile language's addDirectionMarkTo before
        // display, while the synopsis above is set as is.
        tvTitle.text = ProfileLanguageManager.instance.currentProfileLanguage.addDirectionMarkTo(content?.category?.name)

        if (content?.verticalCategory == true) {
            verticalSpacer?.visibility = View.VISIBLE

            if (!YTVContentManager.getInstance().isKids()) {
                // This is posted so it runs after layout, when itemView.parent is the hosting
                // RecyclerView. It sets that list's top padding to 50 px and keeps its other three
                // paddings.
                itemView.post {
                    val parent = itemView.parent

                    val rvParent: RecyclerView? = parent as? RecyclerView
                    rvParent?.setPadding(rvParent.paddingLeft, 50, rvParent.paddingRight, rvParent.paddingBottom)
                }
            }
        }

        if (content != null) {
            // Buttons are rebuilt on every bind, so the wishlist button reflects
            // UserProfileManager's favourites at bind time.
            updateButtonsRecyclerView(getButtonList(content), content)
            content.category?.let { category ->
                separatorText?.clearAllViews()
                // Old tags are cleared first because a recycled holder can still carry tags from
                // an earlier bind.
                separatorText?.showTags(category.getPreviewLabel(YTVSeparatorTextView.TagParentViewType.ITEM_PAGE, false), YTVSeparatorTextView.TagParentViewType.ITEM_PAGE)
            }

            scrollToTop(content, true)
            // Fixes the end guideline at 92% of the width, which bounds where the title area ends.
            moveGuideLianeTo(0.92f)
        }
    }

    /**
     * Only the percent of the end guideline changes, and the layoutParams are reassigned so the
     * new value takes effect. If the params are not ConstraintLayout.LayoutParams, nothing
     * happens.
     */
    private fun moveGuideLianeTo(guidePercent: Float) {
        val guidelineParams = guidelineEnd.layoutParams as? ConstraintLayout.LayoutParams
        guidelineParams?.let {
            it.guidePercent = guidePercent
            guidelineEnd.layoutParams = it
        }
    }

    /**
     * An existing EpgButtonsRecyclerViewAdapter is reused by swapping in the new listener and
     * data. Otherwise a horizontal LinearLayoutManager and a new adapter are set. The listener
     * captures this bind's content, so it must be replaced on each bind or clicks would act on the
     * previously bound item.
     */
    private fun updateButtonsRecyclerView(list: List<ButtonView>, content: PromotionalPackageContent) {
        rvButtons?.let { rcv ->
            val listener = object : EpgButtonsRecyclerViewAdapter.ActionButtonAdapterCallback {
                override fun onActionItemClick(action: GoToAction, buttonName: String?) {
                    // Actions other than these four are ignored.
                    when (action) {

                        GoToAction.GoToTrailerPlayer -> goToTrailer(content.category)
                        GoToAction.ClickOnSVODDetailsAndPurchase -> goToPackagePurchasePage(content)
                        GoToAction.KidsActionButtonMore -> goToMore(content)
                        GoToAction.FavoriteCategoryAdd, GoToAction.FavoriteCategoryRemove -> favoriteCategory(content, action)
                        else -> {
                        }
                    }
                }

                // Focusing any button forces the vertical-category scroll back to the top.
                override fun onActionItemFocused() {
                    scrollToTop(content, true)
                }

                override fun onItemPageButtonLongClick() {
                    internalSwimlaneAdapter?.callback?.onItemPageButtonLongClick()
                }
            }

            if (rcv.adapter != null && rcv.adapter is EpgButtonsRecyclerViewAdapter) {
                (rcv.adapter as EpgButtonsRecyclerViewAdapter).listener = listener
                (rcv.adapter as EpgButtonsRecyclerViewAdapter).updateDataSet(list.toMutableList())
                return
            }

            rcv.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            rcv.adapter = EpgButtonsRecyclerViewAdapter(list.toMutableList(), listener)
        }
    }

    /**
     * Only vertical categories scroll. The parent list scrolls to position 0 when forced, or when
     * its first fully visible item lies past this holder. For example, with the header at 0 and
     * the first fully visible item at 2, 2 > 0 triggers the scroll.
     */
    private fun scrollToTop(content: PromotionalPackageContent, forceScroll: Boolean = false) {
        if (content.verticalCategory) {
            val parent = itemView.parent

            val rvScroll =  parent as? RecyclerView
            rvScroll?.let {
                val linearLayoutManager = rvScroll.layoutManager as? LinearLayoutManager
                if (linearLayoutManager != null && (forceScroll || linearLayoutManager.findFirstCompletelyVisibleItemPosition() > adapterPosition)) {
                    (rvScroll.layoutManager as? LinearLayoutManager)?.smoothScrollToPosition(rvScroll, RecyclerView.State(), 0)
                }
            }
        }
    }

    /**
     * Buttons are added in a fixed order: purchase, trailer, then either the kids More button or
     * the wishlist toggle. Null content yields an empty list. The wishlist button comes last,
     * which onSVODFavouriteUpdateSuccessfully relies on.
     */
    private fun getButtonList(content: PromotionalPackageContent?): MutableList<ButtonView> {
        val savedButtonList = mutableListOf<ButtonView>()

        content?.let {

            // This button is added only when the category can be purchased and either it has no
            // product and is not entitled, or it has a product whose channel is not entitled.
            // Because && binds tighter than ||, the condition splits into those two cases.
            val detailsAndPurchaseButton = ActionItemPagePlayButtonView(null,
                    "",
                    StringProvider.getInstance().getString("kWorldsInnerPageForDetailsAndPurchaseButton"),
                    false,
                    action = GoToAction.ClickOnSVODDetailsAndPurchase)

            //1. Buy button
            if (it.category?.canBePurchased() == true && (it.category?.isEntitled() == false && it.category?.mProduct == null || it.category?.mProduct != null && it.category?.isEntitledChannel() == false)) {
                savedButtonList.add(detailsAndPurchaseButton)
            }

            //2. Trailer button
            if (!it.category?.trailerCategoryIds.isNullOrEmpty()) {
                // The trailer button appears only for a non-empty trailerCategoryIds list; a null
                // category counts as empty.
                savedButtonList.add(ActionItemPageButtonView(R.drawable.selector_item_page_trailer,
                        StringProvider.getInstance().getString("kWorldsInnerPageExplanationTrailerButton"),
                        GoToAction.GoToTrailerPlayer))
            }

            //3. Favorite Category button
            if (YTVContentManager.getInstance().isKids()) {
                // In kids mode the More button takes the slot of the wishlist toggle.
                savedButtonList.add(ActionItemPageButtonView(R.drawable.kids_selector_more_button,
                        StringProvider.getInstance().getString("kKidsItemPageHeaderMoreButton"),
                        GoToAction.KidsActionButtonMore))
            }else {
                // With no category, no wishlist button is added. A category already in favourites
                // gets the selected icon with a Remove action, and any other gets the unselected
                // icon with Add.
                it.category?.let { category ->
                    if (UserProfileManager.getInstance().isCategoryInFavorites(category.id)) {
                        savedButtonList.add(ActionItemPageButtonView(R.drawable.selector_wish_list_selected, StringProvider.getInstance().getString("kRemoveFromWishlist"), GoToAction.FavoriteCategoryRemove))
                    } else {
                        savedButtonList.add(ActionItemPageButtonView(R.drawable.selector_wish_list_unselected, StringProvider.getInstance().getString("kAddToWishlist"), GoToAction.FavoriteCategoryAdd))
                    }
                }
            }
        }

        return savedButtonList
    }

    /**
     * Builds the button for the state after the given action. After FavoriteCategoryAdd it shows
     * the selected icon, the remove text and a Remove action. Any other action gives the
     * unselected icon, the add text and an Add action.
     */
    private fun getUpdateFavoriteButton(action: GoToAction): ActionItemPageButtonView{
        val image = if (action == GoToAction.FavoriteCategoryAdd) R.drawable.selector_wish_list_selected else R.drawable.selector_wish_list_unselected
        val text = if (action == GoToAction.FavoriteCategoryAdd) StringProvider.getInstance().getString("kRemoveFromWishlist") else StringProvider.getInstance().getString("kAddToWishlist")
        val actionType = if (action == GoToAction.FavoriteCategoryAdd) GoToAction.FavoriteCategoryRemove else GoToAction.FavoriteCategoryAdd

        return ActionItemPageButtonView(image, text, actionType)
    }

    private fun goToPackagePurchasePage(content: PromotionalPackageContent?) {
        content?.let {
            // The callback receives a new PromotionalPackageContent built from only the category.
            val promotionalPackageContent = PromotionalPackageContent(category = it.category)
            internalSwimlaneAdapter?.callback?.onItemClick(adapterPosition, GoToAction.ClickOnSVODDetailsAndPurchase, promotionalPackageContent, itemView)
        }
    }

    private fun goToTrailer(response: YTVCategoryResponse?) {
        // Trailer ids are checked again before the callback runs, and the category is passed
        // wrapped in a CategoryContent.
        if (!response?.trailerCategoryIds.isNullOrEmpty() && response != null && !response.trailerCategoryIds.isNullOrEmpty()) {
            internalSwimlaneAdapter?.callback?.onItemClick(adapterPosition, GoToAction.GoToTrailerPlayer, CategoryContent(response, false), itemView)
        }
    }

    private fun goToMore(content: PromotionalPackageContent?) {
        // The only caller passes the bound, non-null content, and the !! relies on that.
        internalSwimlaneAdapter?.callback?.onItemClick(adapterPosition, GoToAction.KidsActionButtonMore, content!!, itemView)
    }

    private fun favoriteCategory(content: PromotionalPackageContent?, action: GoToAction) {
        // Registration must happen before the click is forwarded so the manager's success report
        // reaches this holder.
        YTVContentManager.getInstance().setOnSVODFavouritesCallback(this)
        internalSwimlaneAdapter?.callback?.onItemClick(adapterPosition, action, content!!, itemView)
    }

    /**
     * The last adapter item is replaced on the assumption that it is the wishlist button, which
     * getButtonList guarantees outside kids mode.
     */
    override fun onSVODFavouriteUpdateSuccessfully(action: GoToAction) {
        (rvButtons?.adapter as? EpgButtonsRecyclerViewAdapter)?.let { adapter ->
            adapter.updateItemChanged(adapter.itemCount - 1, getUpdateFavoriteButton(action))
        }
    }
}
