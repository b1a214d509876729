/*
 * Binds the header cell of a kids item page in a RecyclerView. It shows a logo or title, an
 * optional live player, action buttons, a billboard image, a watch-progress bar and a subtitle. A
 * billboard click goes to a TVOD or SVOD purchase flow, or to the player through the adapter's
 * callback. The buttons view calls back into this holder to toggle favorites, open the more or
 * trailer actions, or start a TVOD purchase. The bound item, the button list and the
 * isBillboardClicked flag are shared between onBind, the listeners and the purchase callbacks, so
 * the listeners act on whatever onBind stored last.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.EpgButtonsRecyclerViewAdapter
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestv.models.ChannelKidsContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.EmptyCellSeriesSingle
import com.zenbezo.yestv.models.KidsActionButtonViewItem
import com.zenbezo.yestv.models.KidsItemHeaderContent
import com.zenbezo.yestv.models.MovieMediumContent
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.LogoCacheSignature
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.getFullContent
import com.zenbezo.yestv.utils.extensions.getFixedTitle
import com.zenbezo.yestv.utils.extensions.getPreviewLabel
import com.zenbezo.yestv.utils.extensions.isPurchaseSVOD
import com.zenbezo.yestv.utils.extensions.isPurchaseTVOD
import com.zenbezo.yestv.utils.extensions.isYesDevice
import com.zenbezo.yestv.utils.extensions.toggleScale
import com.zenbezo.yestv.utils.extensions.setPlayingItemPanelById
import com.zenbezo.yestv.utils.extensions.getGoToAction
import com.zenbezo.yestv.utils.extensions.goToAction
import com.zenbezo.yestv.utils.extensions.getFullContentExtension
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.views.YTVEPGShowItemButtonsView
import com.zenbezo.yestv.views.YTVNotificationToast
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestv.views.YesPlayerView
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.PurchaseManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.request.Offer
import com.zenbezo.yestvsdk.network.request.RequestPurchase
import com.zenbezo.yestvsdk.network.response.models.YTVPurchase

/**
 * Holder for the kids header cell; it passes itself to the buttons view as the
 * ActionButtonAdapterCallback, so button presses come back to onActionItemClick,
 * onActionItemFocused and onItemPageButtonLongClick.
 */
class KidsItemPageHeaderViewHolder(itemView: View, val internalSwimlaneAdapter: InternalSwimlaneAdapter?) : RecyclerView.ViewHolder(itemView), EpgButtonsRecyclerViewAdapter.ActionButtonAdapterCallback {
    /**
     * Set when a billboard click or a finished purchase sends the user to the player; the focus
     * listener reads it when the billboard gets focus again, refreshes the progress bar once, and
     * clears it.
     */
    internal var isBillboardClicked = false
    /**
     * Last bound item; the button and purchase handlers read it through a safe cast, so they do
     * nothing if the bound item is not a KidsItemHeaderContent.
     */
    private var item: ContentTypes? = null
    var seasonLabel: YTVTextView? = null
    /**
     * Keeps the automatic focus request to the first bind of this holder instance.
     */
    private var isFirstBuild = true
    /**
     * Filled from the item's buttons only while empty, so later binds keep the existing list; a
     * successful purchase replaces its contents.
     */
    private val buttonsList = mutableListOf<ButtonView>()

    private var billboardFrame: ConstraintLayout? =
        itemView.findViewById(R.id.billboardKidsRootId)   // root main cell
    private var imageBillboard: ImageView? = itemView.findViewById(R.id.itemImageView) //image
    private var seriesTitle: YTVTextView? = itemView.findViewById(R.id.itemTextViewId) //kids series cell title
    var progressBar: ProgressBar? =
        itemView.findViewById(R.id.itemProgressBarId)  // progress bar
    var cardFrame: ConstraintLayout? = itemView.findViewById(R.id.card_frame)
    var seriesSubTitle: YTVTextView? =
        itemView.findViewById(R.id.itemSubTextViewId) //kids series cell sub title
    var episodeOpacity: View? =
        itemView.findViewById(R.id.episode_opacity)  //episode opacity view
    private var itemTitle: YTVTextView? =  //kids item page header text view
        itemView.findViewById(R.id.itemButtonsTextViewId)
    private var itemSubTitle: YTVTextView? =  //kids item page header sub text view
        itemView.findViewById(R.id.itemDescriptionTextViewId)
    private var itemSeparatorTitle: YTVSeparatorTextView? = //kids header info
        itemView.findViewById(R.id.itemNumberAndDurationId)

    private var buttonsView: YTVEPGShowItemButtonsView? =
        itemView.findViewById(R.id.kidsItemPageCellButtonsViewId)
    private var image: ImageView? =
        itemView.findViewById(R.id.itemButtonsImageView) //kids image header
    private var playerView: YesPlayerView? =
        itemView.findViewById(R.id.billboardPlayerViewId)

    /**
     * Stores the item for the callbacks, then fills the views; everything except the tag row is
     * done only for KidsItemHeaderContent.
     */
    fun onBind(item: ContentTypes) {
        this.item = item
        item.content?.let { content ->
            val sb = content.getPreviewLabel(YTVSeparatorTextView.TagParentViewType.CELL)
            // The tags are shown in a post so that billboardFrame has been laid out and its width
            // can be used to fit them.
            billboardFrame?.post {
                itemSeparatorTitle?.showTags(
                    sb, YTVSeparatorTextView.TagParentViewType.CELL,
                    billboardFrame?.width
                )
            }
        }

        if (item is KidsItemHeaderContent) {
            // With a color logo, the title is made INVISIBLE rather than GONE, so it keeps its
            // space while the logo image is shown; without a logo, the image is GONE and the text
            // title is used.
            if (item.colorLogoImage != null) {
                image?.visibility = View.VISIBLE
                itemTitle?.visibility = View.INVISIBLE

                // The logo is decoded at the image view's current width and height and cached on
                // disk with the logo cache signature.
                image?.let {
                    YTVApp.appContext?.let { ctx ->
                        GlideApp
                            .with(ctx)
                            .load(item.colorLogoImage)
                            .signature(LogoCacheSignature())
                            .apply(
                                RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .override(it.width, it.height)
                                    .fitCenter()
                                    .dontAnimate()
                            )
                            .into(it)
                    }
                }
            } else {
                image?.visibility = View.GONE
                itemTitle?.visibility = View.VISIBLE
                itemTitle?.text = item.content.title
            }

            // The player starts hidden and is shown only when the item has a channel id. The
            // device check must come after that block, because it hides the player again on
            // devices where isYesDevice is false.
            playerView?.visibility = View.GONE
            item.channelId?.let { channelId ->
                playerView?.visibility = View.VISIBLE
                playerView?.initViews()

                playerView?.setVideoContentId(channelId, PlayType.LINEAR)
                playerView?.setExpandCell()
            }

            if (!isYesDevice()) {
                playerView?.visibility = View.GONE
            }

            // Copying the buttons only when the list is empty keeps a rebind from adding the same
            // buttons twice.
            if (buttonsList.isEmpty()) {
                buttonsList.addAll(item.buttons)
            }

            // Passing this holder as the callback routes the buttons' clicks and focus events back
            // to the overrides below.
            buttonsView?.setButtonsRecycler(buttonsList, this)
            buttonsView?.updateKidsButtonsIfNeeded()

            // Besides scaling on focus, gaining focus after a billboard click refreshes the
            // progress bar, since playback may have moved the last play position.
            billboardFrame?.setOnFocusChangeListener { v, hasFocus ->
                toggleScale(
                    itemView.findViewById<ConstraintLayout>(R.id.scaleConstraintLayoutId),
                    v,
                    hasFocus
                )

                if (isBillboardClicked && hasFocus) {
                    setProgressBar(item)
                    isBillboardClicked = false
                }
            }

            // The order of checks matters. A TVOD purchase item always goes to the purchase flow.
            // An SVOD item goes there only when not entitled. Anything else is played.
            billboardFrame?.setOnClickListener {
                if (item.content.isPurchaseTVOD()) {
                    kidsPurchaseHandling()
                } else if (item.content.isPurchaseSVOD() && !item.content.isEntitled) {
                    svodPurchaseHandling()
                } else {
                    isBillboardClicked = true
                    // If the channel id resolves to a channel and no last channel is stored, this
                    // channel becomes the last channel. If one is stored and this channel differs
                    // from recentChannelKids, the channel for recentChannelKids is stored instead.
                    // Example: item channel A, recentChannelKids B and a stored last channel give
                    // lastChannel = channel B.
                    val liveChannel =
                        YTVContentManager.getInstance().getChannelById(item.channelId)
                    liveChannel?.let {
                        if (DataManager.getInstance().lastChannel == null) {
                            DataManager.getInstance().lastChannel = it
                        } else {
                            if (item.channelId != PlayerManager.getInstance().recentChannelKids)
                                DataManager.getInstance().lastChannel =
                                    YTVContentManager.getInstance()
                                        .getChannelById(PlayerManager.getInstance().recentChannelKids)
                        }

                        // once the channel is opened, the standalone item is not played
                        internalSwimlaneAdapter?.callback?.onItemClick(
                            adapterPosition, GoToAction.GoToPlayer, ChannelKidsContent(
                                YTVContentManager.getInstance().getChannelById(item.channelId),
                                null
                            ), itemView
                        )?.let { return@setOnClickListener }
                    }
                    // Marks the content as the playing standalone item before asking the adapter
                    // to open the player with the header item itself.
                    item.content.id.setPlayingItemPanelById(YTVContentType.standalone)
                    internalSwimlaneAdapter?.callback?.onItemClick(
                        adapterPosition,
                        GoToAction.GoToPlayer,
                        item,
                        itemView
                    )
                }
            }

            // Only the first bind of this holder takes focus, so rebinding on scroll does not pull
            // focus back to the billboard.
            if (isFirstBuild) {
                isFirstBuild = false
                billboardFrame?.requestFocus()
            }

            imageBillboard?.let { image ->

                YTVApp.appContext?.resources?.getDimensionPixelSize(R.dimen.series_single_width)

                // The transition name is built from the content id, so each billboard image has
                // its own shared-element name.
                image.transitionName = "image_" + item.content.id
                YTVApp.appContext?.let { context ->
                    GlideApp.with(context)
                        .load(
                            MediaManager.getImageUrl(
                                MediaManager.ImageType.LANDSCAPE_LARGE,
                                item.content.media
                            )
                        )
                        .signature(ImageCacheSignature())
                        .apply(
                            RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .fitCenter()
                                .dontAnimate()
                        ).into(image)
                }
            }

            // Progress is set at bind time and again whenever the focus listener sees a pending
            // billboard click.
            setProgressBar(item)

            // The fixed title is a pair: the first value is always shown as the title, and the
            // second is the optional subtitle.
            val fixedTitle = item.content.getFixedTitle()
            seriesTitle?.text = fixedTitle.first

            // A subtitle that contains the text "null" is hidden, the same as a null subtitle.
            if (fixedTitle.second != null && fixedTitle.second?.contains("null") == false) {
                seriesSubTitle?.visibility = View.VISIBLE
                seriesSubTitle?.text = fixedTitle.second
            } else {
                seriesSubTitle?.visibility = View.GONE
            }

            // The opacity view uses INVISIBLE rather than GONE, so hiding it does not change the
            // layout.
            if (item.content.isShowEpisodeOpacity) {
                episodeOpacity?.visibility = View.VISIBLE
            } else {
                episodeOpacity?.visibility = View.INVISIBLE
            }

            // A long press sets the quick-actions flag and reports position 0 with the item's own
            // goToAction. After 200 ms it scales the view up again, so the billboard looks focused
            // after the quick-actions handling. Returning true consumes the event, so no click
            // follows.
            billboardFrame?.setOnLongClickListener {
                DataManager.getInstance()
                    .isQuickActions = true
                internalSwimlaneAdapter?.callback?.onItemLongClick(
                    0,
                    item.goToAction,
                    item,
                    it,
                    null
                )
                YTVApp.mainHandler?.postDelayed({
                    toggleScale(
                        itemView.findViewById<ConstraintLayout>(R.id.scaleConstraintLayoutId),
                        it,
                        true
                    )
                }, 200)
                true
            }
        }
    }

    /**
     * Loads the full content and shows a bar only for a partly watched item.
     */
    private fun setProgressBar(content: KidsItemHeaderContent) {
        content.content.getFullContent({
            // The last play position is multiplied by 1000 before it is divided by the duration,
            // then turned into a percentage. Example: 30 and 60000 give 30000 / 60000 = 0.5, times
            // 100 = 50. A zero duration gives Infinity (toInt gives Int.MAX_VALUE) or NaN (toInt
            // gives 0), so the bar is hidden in both cases.
            val progressPrecentage = (((it.lastPlayPosition * 1000.0f) / it.duration) * 100).toInt()

            // Only 1 to 99 shows the bar; 0 (not started) and 100 or more (finished) hide it.
            if (progressPrecentage in 1..99) {
                progressBar?.progress = progressPrecentage
                progressBar?.visibility = View.VISIBLE
            } else progressBar?.visibility = View.INVISIBLE
        })
    }

    /**
     * Handles the header's action buttons; actions not listed here are ignored.
     */
    override fun onActionItemClick(action: GoToAction, id: String?) {
        when (action) {
            GoToAction.ActionButtonAddToFavorite -> {
                // An id containing "vod" is treated as content. Any other id, including null, goes
                // to the channel favorite calls, which also update the channel's favorite flag.
                if (id != null && id.contains("vod"))
                    YTVContentManager.getInstance().addFavoriteContent(id)
                else {
                    YTVContentManager.getInstance().addFavoriteChannel(id)
                    YTVContentManager.getInstance().setFavoriteChannelById(id, true)
                }

                // The wishlist button is swapped for its opposite action with the same id, so the
                // next press undoes this one.
                buttonsView?.updateKidsButtonsAdapter(
                    KidsActionButtonViewItem(
                        R.drawable.selector_wish_list_selected,
                        StringProvider.getInstance().getString("kRemoveFromWishlist"),
                        GoToAction.ActionButtonRemoveFromFavorite,
                        id
                    )
                )

                YTVNotificationToast(
                    YTVApp.appContext,
                    NotificationType.ADD_FAVORITE_CONTENT
                ).show()
            }
            GoToAction.ActionButtonRemoveFromFavorite -> {
                // Mirrors the add branch: the "vod" ids are removed from content favorites, and
                // all other ids from channel favorites with the flag cleared.
                if (id != null && id.contains("vod"))
                    YTVContentManager.getInstance().removeFavoriteContent(id)
                else {
                    YTVContentManager.getInstance().removeFavoriteChannel(id)
                    YTVContentManager.getInstance().setFavoriteChannelById(id, false)
                }

                buttonsView?.updateKidsButtonsAdapter(
                    KidsActionButtonViewItem(
                        R.drawable.selector_wish_list_unselected,
                        StringProvider.getInstance().getString("kAddToWishlist"),
                        GoToAction.ActionButtonAddToFavorite,
                        id
                    )
                )

                YTVNotificationToast(
                    YTVApp.appContext,
                    NotificationType.DELETE_FAVORITE_CONTENT
                ).show()
            }
            // The more button reuses the long-click route with no view, so the adapter can show
            // the same quick actions as a long press on the billboard.
            GoToAction.KidsActionButtonMore -> {
                (item as? KidsItemHeaderContent)?.let {
                    internalSwimlaneAdapter?.callback?.onItemLongClick(
                        0,
                        action,
                        it,
                        null,
                        null
                    )
                }
            }
            // The trailer opens through the adapter's click route with position 0 and no view.
            GoToAction.GoToTrailerPlayer -> {
                (item as? KidsItemHeaderContent)?.let {
                    internalSwimlaneAdapter?.callback?.onItemClick(
                        0,
                        action,
                        it,
                        null
                    )
                }
            }
            // The TVOD purchase button runs the same flow as clicking the billboard on a TVOD
            // item.
            GoToAction.GoToKidsPurchaseTVOD -> {
                kidsPurchaseHandling()
            }
            else -> {}
        }
    }

    /**
     * SVOD purchases are left to the adapter's callback, which gets only the inner content.
     */
    private fun svodPurchaseHandling() {
        (item as? KidsItemHeaderContent)?.let { content ->
            internalSwimlaneAdapter?.callback?.onKidsSVODPurchaseClicked(content.content)
        }
    }

    /**
     * First asks the adapter to confirm the purchase. Only after a true answer, and only when the
     * TVOD item has an offer id, is a single purchase of that offer sent.
     */
    private fun kidsPurchaseHandling() {
        (item as? KidsItemHeaderContent)?.let { content ->
            internalSwimlaneAdapter?.callback?.onPurchaseClicked(content.content) { purchase ->
                if (purchase) {
                    content.content.tvodPurchaseItem?.offerId?.let { offerId ->
                        val purchases = mutableListOf<RequestPurchase>()
                        purchases.add(RequestPurchase(content.content.id, Offer(offerId)))


                        YTVContentManager.getInstance()
                            .addSinglePurchase(purchases, object :
                                PurchaseManager.AddPurchaseCallback {
                                // On success, the purchase list is requested again and a toast
                                // shows the rental duration, or an empty string when there is
                                // none.
                                override fun addPurchasesOnSuccess(item: YTVPurchase) {
                                    YTVContentManager.getInstance().getAllPurchasesRequest()
                                    YTVNotificationToast(
                                        YTVApp.appContext,
                                        NotificationType.PURCHASE_ITEM,
                                        content.content.tvodPurchaseItem?.getRentalDurationString()
                                            ?: ""
                                    ).show()

                                    YTVApp.mainHandler?.post {
                                        // The full content is fetched again, and its lambda
                                        // parameter shadows the outer content, so the rebuilt
                                        // buttons use the refreshed data. The rebuild runs 400 ms
                                        // later on the main handler.
                                        YTVContentManager.getInstance().getFullContentExtension(content.content) { content ->
                                            YTVApp.mainHandler?.postDelayed({
                                                // The new button list is: a trailer button when one
                                                // is available, then a wishlist button in the add or
                                                // remove state that matches the current favorites,
                                                // then the more button.
                                                val list = mutableListOf<ButtonView>()

                                                if (content.isTrailerAvailable) {
                                                    list.add(
                                                        KidsActionButtonViewItem(
                                                            R.drawable.kids_selector_play_trailer_button,
                                                            StringProvider.getInstance()
                                                                .getString("kItemPageHeaderTrailerButton")
                                                                ?: "",
                                                            GoToAction.GoToTrailerPlayer
                                                        )
                                                    )
                                                }

                                                if (YTVContentManager.getInstance().favorites?.containsKey(
                                                        content.id
                                                    ) == true
                                                )
                                                    list.add(
                                                        KidsActionButtonViewItem(
                                                            R.drawable.selector_wish_list_selected,
                                                            StringProvider.getInstance()
                                                                .getString("kRemoveFromWishlist"),
                                                            GoToAction.ActionButtonRemoveFromFavorite,
                                                            content.id
                                                        )
                                                    )
                                                else
                                                    list.add(
                                                        KidsActionButtonViewItem(
                                                            R.drawable.selector_wish_list_unselected,
                                                            StringProvider.getInstance()
                                                                .getString("kAddToWishlist"),
                                                            GoToAction.ActionButtonAddToFavorite,
                                                            content.id
                                                        )
                                                    )

                                                list.add(
                                                    KidsActionButtonViewItem(
                                                        R.drawable.kids_selector_more_button,
                                                        StringProvider.getInstance()
                                                            .getString("kKidsItemPageHeaderMoreButton")
                                                            ?: "",
                                                        GoToAction.KidsActionButtonMore
                                                    )
                                                )
                                                // Clearing and refilling the same list object
                                                // changes only the holder's copy. The buttons view
                                                // is not given the new list here; the event below
                                                // carries the content id to any listeners.
                                                this@KidsItemPageHeaderViewHolder.buttonsList.clear()
                                                this@KidsItemPageHeaderViewHolder.buttonsList.addAll(
                                                    list
                                                )

                                                with(EventsBus.getInstance()) {
                                                    // The event is sent only when someone listens for
                                                    // purchase updates.
                                                    if (hasListeners(EventType.UPDATE_AFTER_PURCHASE))
                                                        notifyEvent(
                                                            EventType.UPDATE_AFTER_PURCHASE,
                                                            content.id
                                                        )
                                                }
                                                // After buying, the player is opened with the
                                                // refreshed content wrapped as a MovieMediumContent
                                                // instead of the header item.
                                                this@KidsItemPageHeaderViewHolder.internalSwimlaneAdapter!!.callback!!.onItemClick(
                                                    adapterPosition,
                                                    GoToAction.GoToPlayer,
                                                    MovieMediumContent(content),
                                                    null
                                                )

                                                // Marks a pending billboard click, so the next focus
                                                // gain refreshes the progress bar after playback.
                                                isBillboardClicked = true
                                            }, 400)
                                        }
                                    }
                                }

                                override fun addPurchasesOnError(e: Throwable?) {
                                    // Purchase failures go to the adapter without changing any
                                    // state in this holder.
                                    internalSwimlaneAdapter?.callback?.onPurchaseError(e)
                                }
                            })
                    }
                }
            }
        }
    }

    /**
     * When an action button gets focus, the adapter scrolls back to its first item, keeping the
     * header in view.
     */
    override fun onActionItemFocused() {
        internalSwimlaneAdapter?.callback?.scrollToFirstItem()
    }

    /**
     * A long press on an item page button opens settings through the long-click route, with the
     * EmptyCellSeriesSingle placeholder as content.
     */
    override fun onItemPageButtonLongClick() {
        internalSwimlaneAdapter?.callback?.onItemLongClick(
            0,
            GoToAction.GoToSettings,
            EmptyCellSeriesSingle,
            null,
            null
        )
    }
}
