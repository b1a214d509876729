package com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids

import com.zenbezo.yestv.R
import com.zenbezo.yestv.enums.ListType
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ActionItemPageKidsPurchaseButtonView
import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestv.models.CategoryTitle
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.KidsActionButtonViewItem
import com.zenbezo.yestv.models.MovieMediumContent
import com.zenbezo.yestv.models.SeriesSingleContent
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.getContentListType
import com.zenbezo.yestv.utils.extensions.isPurchaseTVOD
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent

/**
 * The wishlist button follows isFavorite; the More button always comes last.
 */
fun getChannelPageButtons(id: String, isFavorite: Boolean): MutableList<ButtonView> {
	val buttons: MutableList<ButtonView> = mutableListOf()
	if (isFavorite) {
		buttons.add(KidsActionButtonViewItem(R.drawable.selector_wish_list_selected, StringProvider.getInstance().getString("kRemoveFromWishlist"), GoToAction.ActionButtonRemoveFromFavorite, id))
	} else {
		buttons.add(KidsActionButtonViewItem(R.drawable.selector_wish_list_unselected, StringProvider.getInstance().getString("kAddToWishlist"), GoToAction.ActionButtonAddToFavorite, id))
	}
	buttons.add(KidsActionButtonViewItem(R.drawable.kids_selector_more_button, StringProvider.getInstance().getString("kKidsItemPageHeaderMoreButton") ?: "", GoToAction.KidsActionButtonMore))
	return buttons
}

/**
 * Rentable TVOD content gets one purchase button instead of trailer and wishlist; More is always
 * appended last.
 */
private fun YTVContent.getSeriesPageButtons(showTrailer : Boolean?): MutableList<ButtonView> {
	val buttons: MutableList<ButtonView> = mutableListOf()
	if (isPurchaseTVOD()) {
		// Symbol, price, a space, then duration: "$" + "4.99" + " " + "48h" gives "$4.99 48h".
		val rentalPrice = tvodPurchaseItem.currencySymbol + tvodPurchaseItem.price + " " + tvodPurchaseItem.rentalDurationString
		val purchaseLabel = StringProvider.getInstance().getString("kPurchaseContentLabelUnderButton")
		buttons.add(ActionItemPageKidsPurchaseButtonView(null, purchaseLabel, rentalPrice, false, GoToAction.GoToKidsPurchaseTVOD))
	} else {
		// A null showTrailer counts as false, so no trailer button.
		if (showTrailer == true) {
			buttons.add(KidsActionButtonViewItem(R.drawable.kids_selector_play_trailer_button, StringProvider.getInstance().getString("kItemPageHeaderTrailerButton") ?: "", GoToAction.GoToTrailerPlayer))
		}
		val favorites = YTVContentManager.getInstance().favorites
		// With no favorites loaded the item is treated as not in the wishlist.
		if (favorites != null && favorites.containsKey(this.id)) {
			buttons.add(KidsActionButtonViewItem(R.drawable.selector_wish_list_selected, StringProvider.getInstance().getString("kRemoveFromWishlist"), GoToAction.ActionButtonRemoveFromFavorite, id))
		} else {
			buttons.add(KidsActionButtonViewItem(R.drawable.selector_wish_list_unselected, StringProvider.getInstance().getString("kAddToWishlist"), GoToAction.ActionButtonAddToFavorite, id))
		}
	}
	buttons.add(KidsActionButtonViewItem(R.drawable.kids_selector_more_button, StringProvider.getInstance().getString("kKidsItemPageHeaderMoreButton") ?: "", GoToAction.KidsActionButtonMore))
	return buttons
}

private fun getPlaylistPageButtons(): MutableList<ButtonView> {
	val buttons: MutableList<ButtonView> = mutableListOf()
	buttons.add(KidsActionButtonViewItem(R.drawable.kids_selector_play_button, StringProvider.getInstance().getString("kKidsItemPageHeaderPlayButton") ?: "", GoToAction.KidsActionButtonPlayer))
	buttons.add(KidsActionButtonViewItem(R.drawable.kids_selector_start_over, StringProvider.getInstance().getString("kKidsItemPageHeaderStartOverButton") ?: "", GoToAction.KidsActionButtonStartOver))
	buttons.add(KidsActionButtonViewItem(R.drawable.kids_selector_more_button, StringProvider.getInstance().getString("kKidsItemPageHeaderMoreButton") ?: "", GoToAction.KidsActionButtonMore))
	return buttons
}

private fun convertListToSwimlane(response: YTVCategoryResponse, list: ArrayList<YTVContent>?, type: SwimlaneInnerPageType): MutableList<ContentTypes> {
	val swimlanes = mutableListOf<ContentTypes>()
	// The category title always comes first, even for a null list or an unrecognised list type.
	swimlanes.add(CategoryTitle(response, response.name ?: "", type))
	val contentType = list?.getContentListType()
	// A non-null content type means the list itself is non-null
	when (contentType) {
		ListType.series -> {
			// Each item is resolved to an episode; items with no episode are dropped.
			swimlanes.addAll(list!!.mapNotNull {
				val content = YTVContentManager.getInstance().getEpisodeFromShow(it)
				if (content != null) {
					SeriesSingleContent(content)
				} else {
					null
				}
			}.toMutableList())
		}
		ListType.mix -> {
			// Mix items also go through the episode lookup but are shown as movie cards.
			swimlanes.addAll(list!!.mapNotNull {
				val content = YTVContentManager.getInstance().getEpisodeFromShow(it)
				if (content != null) {
					MovieMediumContent(content)
				} else {
					null
				}
			}.toMutableList())
		}
		ListType.movie -> {
			// Movies are used as they are, with no episode lookup, so none are dropped.
			swimlanes.addAll(list!!.map {
				MovieMediumContent(it)
			}.toMutableList())
		}
		else -> {

		}

	}
	return swimlanes
}
