/*
 * Binds the header of a Terra package inner page. It hides the parent row's title and fills the
 * title, synopsis and separator from the package category. It then builds a list of action buttons
 * and shows it in a nested horizontal RecyclerView. Button clicks go back out through the internal
 * swimlane adapter's callback, with this holder's adapter position and item view. For favorite
 * clicks, the holder first registers itself as the content manager's SVOD favourites callback, so
 * that a reported success can swap the favorite button in place.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.EpgButtonsRecyclerViewAdapter
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ActionItemPageButtonView
import com.zenbezo.yestv.models.ActionItemPagePlayButtonView
import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestv.models.CategoryContent
import com.zenbezo.yestv.models.PromotionalPackageContentTerra
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

class SVODInnerPageHeaderTerraViewHolder(itemView: View, val internalSwimlaneAdapter: InternalSwimlaneAdapter?) :
		RecyclerView.ViewHolder(itemView),
		YTVContentManager.OnSVODFavouritesCallback {

	private var tvTitle: YTVTextView = itemView.findViewById(R.id.tvTitle)
	private var tvDescription: YTVTextView = itemView.findViewById(R.id.tvDescription)
	private var rvButtons: RecyclerView? = itemView.findViewById(R.id.rvButtons)
	private var separatorText: YTVSeparatorTextView? = itemView.findViewById(R.id.separatorText)

	fun onBind(data: PromotionalPackageContentTerra) {
		(itemView.parent as? HorizontalRecyclerRowView)?.hideTitle()

		tvTitle.text = data.category.name

		tvDescription.text = data.category.synopsis

		separatorText?.initFromCategory(data.category)
		updateButtonsRecyclerView(getButtonList(data), data)
	}

	private fun updateButtonsRecyclerView(
		actionItemPageButtonViews: MutableList<ButtonView>,
		data: PromotionalPackageContentTerra
	) {
		rvButtons?.apply {
			// The listener is rebuilt on every bind so that it captures the current data. Without
			// this, a reused button adapter would act on the package from an earlier bind.
			val actionsButtonsListener = object : EpgButtonsRecyclerViewAdapter.ActionButtonAdapterCallback {
				override fun onActionItemClick(action: GoToAction, extra: String?) {
					when (action) {
						GoToAction.GoToTrailerPlayer -> goToTrailer(data.category)
						GoToAction.ClickOnSVODDetailsAndPurchase -> goToPackagePurchasePage(data)
						GoToAction.FavoriteCategoryRemove -> favoriteCategory(data, GoToAction.FavoriteCategoryRemove)
						GoToAction.FavoriteCategoryAdd -> favoriteCategory(data, GoToAction.FavoriteCategoryAdd)
						else -> { } // Nothing To do
					}
				}

				override fun onItemPageButtonLongClick() { }

				override fun onActionItemFocused() { }
			}

			// An existing EpgButtonsRecyclerViewAdapter is reused, with a new listener and data
			// set, and the method returns early. An adapter of any other type falls through and is
			// replaced along with the layout manager.
			if (adapter != null) {
				(adapter as? EpgButtonsRecyclerViewAdapter)?.apply {
					listener = actionsButtonsListener
					updateDataSet(actionItemPageButtonViews)
					return
				}
			}

			layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
			adapter = EpgButtonsRecyclerViewAdapter(actionItemPageButtonViews, actionsButtonsListener)
		}
	}

	/**
	 * Buttons are added in a fixed order: purchase, then trailer, then favorite. The favorite
	 * button is therefore last whenever it exists. For example, a package that can be purchased,
	 * is not entitled, has trailers and passes isAdults() gets three buttons, with the favorite
	 * button at index 2.
	 */
	private fun getButtonList(terra: PromotionalPackageContentTerra): MutableList<ButtonView> {
		val actionItemPageButtonViews = mutableListOf<ButtonView>()
		// The title string is read with !!, so a missing string throws a NullPointerException
		// here.
		if (terra.category.canBePurchased() && !terra.category.isEntitled()) {
			actionItemPageButtonViews.add(
				ActionItemPagePlayButtonView(
					title = StringProvider.getInstance().getString("kTerraInnerPageTextUnderForDetailsAndPurchaseButton")!!,
					insideText = StringProvider.getInstance().getString("kTerraInnerPageForDetailsAndPurchaseButton"),
					show = false,
					action = GoToAction.ClickOnSVODDetailsAndPurchase)
			)
		}

		val trailerCatArray = terra.category.trailerCategoryIds
		if (!trailerCatArray.isNullOrEmpty()) {
			actionItemPageButtonViews.add(
				ActionItemPageButtonView(
					R.drawable.selector_item_page_trailer,
					(StringProvider.getInstance().getString("kTerraInnerPageTextUnderTrailerButton")),
					GoToAction.GoToTrailerPlayer
				)
			)
		}

		// The add and remove favorite buttons are offered only when isAdults() returns true.
		if (YTVContentManager.getInstance().isAdults()) {
			if (UserProfileManager.getInstance().isCategoryInFavorites(terra.category.id)) {
				actionItemPageButtonViews.add(
					ActionItemPageButtonView(
						R.drawable.selector_wish_list_selected,
						(StringProvider.getInstance()
							.getString("kTerraInnerPageTextUnderRemoveFromFavoritesButton")),
						GoToAction.FavoriteCategoryRemove
					)
				)
			} else {
				actionItemPageButtonViews.add(
					ActionItemPageButtonView(
						R.drawable.selector_wish_list_unselected,
						(StringProvider.getInstance()
							.getString("kTerraInnerPageTextUnderAddToFavoritesButton")),
						GoToAction.FavoriteCategoryAdd
					)
				)
			}
		}
		return actionItemPageButtonViews
	}

	/**
	 * Builds the opposite state of the favorite button. After an Add succeeds, it returns the
	 * selected drawable, the remove text and a Remove action. Any other action gives the add
	 * version.
	 */
	private fun getUpdateFavoriteButton(action: GoToAction): ActionItemPageButtonView {
		return ActionItemPageButtonView(
			if (action == GoToAction.FavoriteCategoryAdd) R.drawable.selector_wish_list_selected else R.drawable.selector_wish_list_unselected,
			if (action == GoToAction.FavoriteCategoryAdd) (StringProvider.getInstance()
				.getString("kTerraInnerPageTextUnderRemoveFromFavoritesButton")) else (StringProvider.getInstance()
				.getString(
					"kTerraInnerPageTextUnderAddToFavoritesButton"
				)),
			if (action == GoToAction.FavoriteCategoryAdd) GoToAction.FavoriteCategoryRemove else GoToAction.FavoriteCategoryAdd,
		)
	}

	private fun goToPackagePurchasePage(terra: PromotionalPackageContentTerra) {
		internalSwimlaneAdapter?.let {
			it.callback?.onItemClick(
				adapterPosition,
				GoToAction.ClickOnSVODDetailsAndPurchase,
				terra,
				itemView
			)
		}
	}

	private fun goToTrailer(response: YTVCategoryResponse?) {
		// Nothing happens when the category is null or has no trailer category ids. Otherwise the
		// category is wrapped in a CategoryContent with false.
		if ((response?.trailerCategoryIds).isNullOrEmpty() || response == null) return
		if (!response.trailerCategoryIds.isNullOrEmpty()) {
			internalSwimlaneAdapter?.let {
				it.callback?.onItemClick(
					adapterPosition,
					GoToAction.GoToTrailerPlayer,
					CategoryContent(
						response,
						false
					),
					itemView
				)
			}
		}
	}

	private fun favoriteCategory(
		terra: PromotionalPackageContentTerra,
		action: GoToAction
	) {

		// Registration happens before the click is forwarded, so the manager can report the
		// favourite result back to this holder.
		YTVContentManager.getInstance().setOnSVODFavouritesCallback(this)
		internalSwimlaneAdapter?.let {
			it.callback?.onItemClick(adapterPosition, action, terra, itemView)
		}
	}

	override fun onSVODFavouriteUpdateSuccessfully(action: GoToAction) {
		//Update The Drawable And The String ......
		val buttonsAdapter = rvButtons?.adapter as? EpgButtonsRecyclerViewAdapter
		// Replaces the item at itemCount - 1, relying on getButtonList placing the favorite button
		// last. When rvButtons or a matching adapter is missing, nothing is updated.
		buttonsAdapter?.updateItemChanged(buttonsAdapter.itemCount - 1, getUpdateFavoriteButton(action))
	}

}
