/*
 * Renders the header cell of a kids item page or a kids playlist. This is either a logo image or a
 * text title, with a row of action buttons attached below whichever one is shown. onBind stores
 * the bound item, and the button callbacks read it later, so onBind must run before any navigation
 * action can find content. Favorite buttons update YTVContentManager, swap the button to its
 * opposite state and show a toast. Play actions first push the category's contents into the
 * episodes panel list. The other actions forward to the adapter's callback.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.EpgButtonsRecyclerViewAdapter
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.EmptyCellSeriesSingle
import com.zenbezo.yestv.models.KidsActionButtonViewItem
import com.zenbezo.yestv.models.KidsItemPageTitleAndButtonsContent
import com.zenbezo.yestv.models.KidsPlaylistTitleAndButtonsContent
import com.zenbezo.yestv.models.PlayerKidsPanelSeriesContent
import com.zenbezo.yestv.models.StartOverContent
import com.zenbezo.yestv.utils.LogoCacheSignature
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.views.YTVEPGShowItemButtonsView
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider

/**
 * Navigation goes through internalSwimlaneAdapter's callback. If that adapter is null, buttons can
 * still change favorites and show toasts, but they cannot navigate.
 */
class KidsItemPageTitleAndButtonsViewHolder(
    itemView: View,
    val internalSwimlaneAdapter: InternalSwimlaneAdapter?
) : RecyclerView.ViewHolder(itemView), EpgButtonsRecyclerViewAdapter.ActionButtonAdapterCallback {

    /**
     * Holds the last bound item and stays null until the first onBind. Each action branch checks
     * this item's type before navigating.
     */
    private var item: ContentTypes? = null
    private var itemTitle: YTVTextView? = null
    private var itemSubTitle: YTVTextView? = null
    private var itemSeparatorTitle: YTVSeparatorTextView? = null
    private var buttons: YTVEPGShowItemButtonsView? = null
    private var image: ImageView? = null
    private var cellContainer: ConstraintLayout? = null
    /**
     * This field is reassigned on every bind of item-page content, and it is only read when the
     * bound item is of that type.
     */
    private var continueWatchingContent: StartOverContent? = null

    init {
        itemTitle = itemView.findViewById(R.id.itemTextViewId)
        itemSubTitle = itemView.findViewById(R.id.itemDescriptionTextViewId)
        itemSeparatorTitle = itemView.findViewById(R.id.itemNumberAndDurationId)
        buttons = itemView.findViewById(R.id.kidsItemPageCellButtonsViewId)
        image = itemView.findViewById(R.id.itemImageView)
        cellContainer = itemView.findViewById(R.id.cellContainer)
    }

    /**
     * Copies cellContainer's current constraints, anchors the buttons' start edge to the view's
     * start and the buttons' top to the view's bottom, then applies the result. Both views need
     * ids inside cellContainer for the connections to resolve.
     */
    private fun changeButtonsConstraints(view: View) {
        buttons?.let {
            val constraintSet = ConstraintSet()
            constraintSet.clone(cellContainer)
            constraintSet.connect(it.id, ConstraintSet.START, view.id,
                ConstraintSet.START)
            constraintSet.connect(it.id, ConstraintSet.TOP, view.id, ConstraintSet.BOTTOM)
            constraintSet.applyTo(cellContainer)
        }
    }

    fun onBind(item: ContentTypes) {
        this.item = item
        when (item) {
            is KidsItemPageTitleAndButtonsContent -> {
                continueWatchingContent = item.continueWatching
                // A non-null logo wins over the text title. The title becomes INVISIBLE, so it
                // still takes up layout space. In the other branch, the image becomes GONE and
                // takes none.
                if (item.colorLogoImage != null) {
                    itemTitle?.visibility = View.INVISIBLE
                    image?.let { logo ->
                        logo.visibility = View.VISIBLE
                        changeButtonsConstraints(logo)
                        YTVApp.getAppContext()?.let {
                            // The logo is requested at the view's current width and height, fitted
                            // to the center, with no load animation.
                            GlideApp.with(it).load(item.colorLogoImage).signature(
                                LogoCacheSignature()).apply(RequestOptions().diskCacheStrategy(
                                DiskCacheStrategy.ALL).override(logo.width, logo.height).fitCenter()
                                .dontAnimate()).into(logo)
                        }
                    }
                } else {
                    image?.visibility = View.GONE
                    itemTitle?.let {
                        it.text = item.title
                        it.visibility = View.VISIBLE
                        changeButtonsConstraints(it)
                    }
                }
                // Passing this holder as the callback routes every button click back to
                // onActionItemClick below.
                buttons?.setButtonsRecycler(item.buttons.toMutableList(), this)
                buttons?.updateKidsButtonsIfNeeded()
            }
            is KidsPlaylistTitleAndButtonsContent -> {
                image?.visibility = View.GONE
                itemTitle?.let {
                    it.visibility = View.VISIBLE
                    changeButtonsConstraints(it)
                }
                buttons?.setButtonsRecycler(item.buttons.toMutableList(), this)
                // For example, a category named "A-B" shows "A", and a name with no "-" is shown
                // whole.
                val category = item.category
                // Only the part of the category name before the first "-" is shown
                itemTitle?.text = category.name.split("-").first()
                // The separator line gets the category and one of two fixed suffixes, chosen by
                // isCollection.
                itemSeparatorTitle?.initCategoryFromItemPage(category, if (item.isCollection) " תכנים" else " פרקים")
            }
            else -> {}
        }
    }

    /**
     * Focus changes on action buttons need no handling here.
     */
    override fun onActionItemFocused() {

    }

    /**
     * An itemId containing "SHOW" is treated as content, and any other itemId, including null, as
     * a channel.
     */
    override fun onActionItemClick(action: GoToAction, itemId: String?) {
        when (action) {
            GoToAction.ActionButtonAddToFavorite -> {
                val notificationType: NotificationType
                // When itemId is null, contains yields null, which is not true, so a null id goes
                // to the channel branch.
                if (itemId?.contains("SHOW") == true) {
                    YTVContentManager.getInstance().addFavoriteContent(itemId)
                    notificationType = NotificationType.ADD_FAVORITE_CONTENT
                } else {
                    YTVContentManager.getInstance().addFavoriteChannel(itemId)
                    YTVContentManager.getInstance().setFavoriteChannelById(itemId, true)
                    notificationType = NotificationType.ADDED_CHANNEL_TO_FAVORITE_SUCCESSFULLY
                }
                // Swapping in the remove variant means the next press on this button takes the
                // ActionButtonRemoveFromFavorite branch.
                buttons?.updateKidsButtonsAdapter(KidsActionButtonViewItem(
                    R.drawable.selector_wish_list_selected, StringProvider.getInstance()
                        .getString("kRemoveFromWishlist"), GoToAction.ActionButtonRemoveFromFavorite,
                    itemId
                ))
                val toast = YTVNotificationToast(YTVApp.getAppContext(), notificationType)
                toast.show()
            }

            GoToAction.ActionButtonRemoveFromFavorite -> {
                val notificationType: NotificationType
                if (itemId?.contains("SHOW") == true) {
                    YTVContentManager.getInstance().removeFavoriteContent(itemId)
                    notificationType = NotificationType.DELETE_FAVORITE_CONTENT
                } else {
                    YTVContentManager.getInstance().removeFavoriteChannel(itemId)
                    YTVContentManager.getInstance().setFavoriteChannelById(itemId, false)
                    notificationType = NotificationType.REMOVED_CHANNEL_FROM_FAVORITE_SUCCESSFULLY
                }
                // This mirrors the add branch and restores the add-to-wishlist button, so the two
                // states alternate on each press.
                buttons?.updateKidsButtonsAdapter(KidsActionButtonViewItem(
                    R.drawable.selector_wish_list_unselected, StringProvider.getInstance()
                        .getString("kAddToWishlist"), GoToAction.ActionButtonAddToFavorite, itemId
                ))
                val toast = YTVNotificationToast(YTVApp.getAppContext(), notificationType)
                toast.show()
            }

            GoToAction.KidsActionButtonStartOver, GoToAction.KidsActionButtonPlayer -> {
                // Each entry wraps one element of a copy of the category's contents, and only the
                // first entry is flagged true. For example, three contents give the flags true,
                // false, false. If the item or category is null, the list passed is null. This
                // runs for both actions and both content types, even though only playlist content
                // navigates afterward.
                YTVContentManager.getInstance().setEpisodesPanelList(item?.category?.getContentsCopy()
                    ?.mapIndexed { index, series -> PlayerKidsPanelSeriesContent(series, index == 0) }
                    ?.let { ArrayList(it) })
                // The local val makes a smart cast possible on the mutable property. Start-over
                // and play both forward KidsActionButtonPlayer.
                when (val item = item) {
                    is KidsPlaylistTitleAndButtonsContent -> internalSwimlaneAdapter?.callback?.onItemClick(
                        0, GoToAction.KidsActionButtonPlayer, item, null)
                    else -> {}
                }
            }

            // "More" is sent as a long click. For item-page content, the nested item opens its
            // character item page, and the step is skipped if that item is null. For playlist
            // content, the collection opens.
            GoToAction.KidsActionButtonMore -> {
                when (val item = item) {
                    is KidsItemPageTitleAndButtonsContent -> item.item?.let {
                        internalSwimlaneAdapter?.callback?.onItemLongClick(0,
                            GoToAction.GoToKidsCharacterItemPage, it, null, null)
                    }

                    is KidsPlaylistTitleAndButtonsContent -> internalSwimlaneAdapter?.callback?.onItemLongClick(
                        0, GoToAction.GoToCollection, item, null, null)
                    else -> {}
                }
            }

            // This needs item-page content with a non-null continueWatching value, and otherwise
            // does nothing.
            GoToAction.KidsStartOverCharacterPage -> {
                when (item) {
                    is KidsItemPageTitleAndButtonsContent -> continueWatchingContent?.let {
                        internalSwimlaneAdapter?.callback?.onItemClick(0,
                            GoToAction.KidsStartOverCharacterPage, it, null)
                    }
                    else -> {}
                }
            }

            else -> {}
        }
    }

    /**
     * A long press on any button opens settings, matching the long press on the entrance tiles.
     */
    override fun onItemPageButtonLongClick() {
        internalSwimlaneAdapter?.callback?.onItemLongClick(0, GoToAction.GoToSettings,
            EmptyCellSeriesSingle, null, null)
    }

}
