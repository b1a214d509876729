/*
 * Shows the header of an item page, with a title, a synopsis, separator text, a next arrow and a
 * horizontal row of action buttons, and keeps those buttons in line with the purchase, booking,
 * wishlist and reminder state of the current item. Callers set the item with setContent, call
 * initView, and then call one of updateShowButtons, updateMovieButtons or
 * updateScheduledItemButtons; each of these builds a ButtonView list, stores it in mButtonsList
 * and passes it to updateButtonsRecyclerView, which also makes the passed content the new
 * mContent. Button clicks come back through onActionItemClick. Most clicks either forward to the
 * HeaderCallBacks listener or call YTVContentManager after registering this view as its favourites
 * or booking callback, and the result callbacks then swap the affected button inside mButtonsList.
 * mContent, mScheduledItem, mButtonsList, mBookingEpisodes and isPurchaseButtonExist are shared by
 * all these paths.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.EpgButtonsRecyclerViewAdapter
import com.zenbezo.yestv.enums.ActionType
import com.zenbezo.yestv.enums.NotificationType
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.HintManager
import com.zenbezo.yestv.managers.HintType
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.ReminderManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ActionItemPageButtonView
import com.zenbezo.yestv.models.ActionItemPagePlayButtonView
import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.ReminderItem
import com.zenbezo.yestv.models.ScheduledItemContent
import com.zenbezo.yestv.models.YTVShow
import com.zenbezo.yestv.utils.extensions.*
import com.zenbezo.yestvsdk.enums.BookingType
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.managers.ProfileLanguageSdkManager
import com.zenbezo.yestvsdk.managers.PurchaseManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.request.Offer
import com.zenbezo.yestvsdk.network.request.RequestPurchase
import com.zenbezo.yestvsdk.network.response.models.YTVBookingContent
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVErrorResponse
import com.zenbezo.yestvsdk.network.response.models.YTVPurchase
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the adapter's click and long-click callback and as the focus callback of the focusable
 * layout. It also receives YTVContentManager's booking and favourites results after it registers
 * itself for a request.
 */
class ItemPageHeaderView : ConstraintLayout, YTVFocusableLinearLayout.IYTVFocusableLinearLayout,
        EpgButtonsRecyclerViewAdapter.ActionButtonAdapterCallback,
        YTVContentManager.OnBookingCallback,
        YTVContentManager.OnFavouritesCallback {

    var mItemPageHeaderNextArrow: ImageView? = null
    private var mTitle: YTVTextView? = null
    private var mDescription: YTVTextView? = null
    /**
     * Horizontal button row; updateButtonsRecyclerView gives it its layout manager and its
     * EpgButtonsRecyclerViewAdapter the first time buttons are pushed.
     */
    var mButtonsView: RecyclerView? = null
    var mSeparatorTextView: YTVSeparatorTextView? = null
    /**
     * Last button list built for the header. The favourite result handlers rewrite the item at
     * this list's last index, so they expect the wishlist button to come last, as
     * setShowButtonList and updatePurchaseShowButtons place it.
     */
    var mButtonsList: MutableList<ButtonView>? = null
    var mHeaderCallBacksListener: HeaderCallBacks? = null
    /**
     * Set when updatePlayButton has put the TVOD purchase buttons in. It is cleared on a later
     * call whose full content is neither TVOD-purchasable nor an unentitled non-standalone SVOD
     * item.
     */
    var isPurchaseButtonExist = false
    /**
     * Current item. It is replaced by updateButtonsRecyclerView, by the SVOD branch of
     * updatePlayButton and by updateAfterPurchase, and every click action reads it.
     */
    private var mContent: YTVContent? = null
    /**
     * Episodes passed on to the separator text and to setPanelList before playback or start over.
     */
    private var mBookingEpisodes: List<YTVContent>? = null
    /**
     * Assigned only in setScheduledItemButtonList. While it is non-null, the live, catch-up,
     * reminder and start-over actions use it in place of mContent.
     */
    private var mScheduledItem: YTVScheduledItem? = null

    fun setHeaderCallBacksListener(headerCallBacksListener: HeaderCallBacks?) {
        mHeaderCallBacksListener = headerCallBacksListener
    }

    /**
     * All three constructors run init, so the child views exist before any setter or update method
     * is called.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun init() {
        // Inflates the layout as children of this view using the application context. The
        // findViewById lookups below depend on ids in item_page_header_layout.
        inflate(YTVApp.appContext, R.layout.item_page_header_layout, this)
        mTitle = findViewById(R.id.item_page_title)
        mDescription = findViewById(R.id.item_page_description)
        mSeparatorTextView = findViewById(R.id.separator_text)
        mButtonsView = findViewById(R.id.itemPageHeaderButtonsViewId)

        mItemPageHeaderNextArrow = findViewById(R.id.item_page_header_arrow)
        mItemPageHeaderNextArrow?.setScaleXWithDirection()
    }

    fun setContent(content: YTVContent?) {
        mContent = content
    }

    fun updateBookingEpisodes(episodes: List<YTVContent>) {
        mBookingEpisodes = episodes
    }

    /**
     * Fills in the title, synopsis and separator from mContent, so setContent must be called
     * first; with no content the title is set to null.
     */
    fun initView() {
        // For a VOD episode that is not booking content, the header shows the show's title instead
        // of the episode's own title.
        if (mContent?.source == "vod" && mContent?.contentType == YTVContentType.episode && mContent?.isBookingContent != true) {
            val showFromEpisode = YTVContentManager.getInstance().getShowFromEpisode(mContent!!)
            if (showFromEpisode != null) {
                mTitle?.text = showFromEpisode.showContent.title
            } else {
                // When no show is found, the text before the first hyphen is used: "Show - Part 2"
                // becomes "Show " with its trailing space kept, and a title without a hyphen is
                // kept whole.
                mTitle?.text = mContent?.title?.split("-")?.toTypedArray()?.get(0)
            }
        } else {
            mTitle?.text = mContent?.title
        }

        // The description is only written when a synopsis exists, so any earlier text stays
        // otherwise. The direction mark follows the current profile language.
        mContent?.synopsis?.let { synopsis ->
            mDescription?.text = ProfileLanguageManager.getInstance().getCurrentProfileLanguage().addDirectionMarkTo(synopsis)
        }

        mSeparatorTextView?.initContentFromItemPage(mContent)
        // Fades the separator in to full opacity over 1000 ms; updateSeparatorText does the same.
        mSeparatorTextView?.animate()?.alpha(1f)?.setDuration(1000)?.start()
    }

    /**
     * Puts the given play button at index 0, adds a start-over button when there is watch
     * progress, then loads the full content in the background and may turn the row into purchase
     * buttons. The adapter must already exist, so a button list has to have been pushed first.
     */
    fun updatePlayButton(buttonView: ActionItemPagePlayButtonView, isFromPlayButton: Boolean) {
        val adapter = mButtonsView?.adapter as? EpgButtonsRecyclerViewAdapter
        adapter?.updateItemChanged(0, buttonView)

        // Episodes always qualify. Standalone items qualify only while the adapter has no
        // start-over button, and other content types never do.
        if (mContent != null &&
            (mContent?.contentType == YTVContentType.episode || (mContent?.contentType == YTVContentType.standalone
                && !( (mButtonsView?.adapter as? EpgButtonsRecyclerViewAdapter)?.buttons?.any { it is ActionItemPageButtonView &&
                    (it as ActionItemPageButtonView).action == GoToAction.ActionButtonStartOver } == true ))) ) {

            // Resolves the episode to use through the show; when none is found, mContent's own
            // play position is used on the next line.
            val content = YTVContentManager.getInstance().getEpisodeFromShow(mContent)

            val position = content?.lastPlayPosition ?: mContent!!.lastPlayPosition

            // A position above zero means the item was partly watched, which is the only case that
            // gets a start-over button.
            if (position > 0) {
                (mButtonsView?.adapter as? EpgButtonsRecyclerViewAdapter)?.let { buttonsAdapter ->

                    if (!buttonsAdapter.buttons.contains(ActionItemPageButtonView(
                            R.drawable.kids_selector_start_over,
                            StringProvider.getInstance().getString("kItemPageHeaderStartOverButton"),
                            GoToAction.ActionButtonStartOver))) {

                        // Start over goes at index 1, right after the play button.
                        // notifyDataSetChanged redraws the whole row because an item was inserted.
                        buttonsAdapter.buttons.add(1, ActionItemPageButtonView(
                            R.drawable.kids_selector_start_over,
                            StringProvider.getInstance().getString("kItemPageHeaderStartOverButton"),
                            GoToAction.ActionButtonStartOver))
                        buttonsAdapter.notifyDataSetChanged()
                    }

                    // Posted so the focus request runs after the row has laid out the changed
                    // data; the first position is refocused only when the play button started this
                    // call.
                    mButtonsView?.post {
                        if (isFromPlayButton) {
                            val childAt = mButtonsView?.layoutManager?.findViewByPosition(0)
                            childAt?.requestFocus()
                        }
                    }
                }
            }
        }

        // Runs when the full content has loaded. TVOD-purchasable content with a purchase item
        // gets the purchase and wishlist pair. Unentitled SVOD content that is not standalone gets
        // its first button swapped. Otherwise, if purchase buttons had been shown, the flag is
        // reset.
        mContent?.let { c -> c.getFullContent({ content ->
            if (content.isPurchase() && content.tvodPurchaseItem != null) {
                updatePurchaseShowButtons(content, isFromPlayButton)
                isPurchaseButtonExist = true
            } else if (content.isPurchaseSVOD() && !content.isEntitled && content.contentType != YTVContentType.standalone) {

                val adapter: EpgButtonsRecyclerViewAdapter? = mButtonsView?.adapter as? EpgButtonsRecyclerViewAdapter

                // mContent takes the fuller object, so later clicks such as
                // ClickOnSVODDetailsAndPurchase pass it to the listener.
                mContent = content

                // Index 0 holds the play button put there at the top of this method and is swapped
                // for the SVOD details and purchase button. With no adapter, only mContent
                // changes.
                adapter?.buttons?.removeAt(0)
                adapter?.buttons?.add(0, getSVODPurchaseButton())
                adapter?.notifyItemChanged(0)

            } else if (isPurchaseButtonExist) {
                if(isFromPlayButton) {
                    // Refocuses the first attached child 200 ms later, and only when the play
                    // button started this call.
                    YTVApp.mainHandler?.postDelayed({
                        mButtonsView?.getChildAt(0)?.requestFocus()
                    }, 200)
                }
               isPurchaseButtonExist = false
            }
        }) }
    }

    /**
     * Play-style button with no image, an empty label and inner text from a string key. Its action
     * routes to onPurchaseAndDetailsSVODClick.
     */
    private fun getSVODPurchaseButton() = ActionItemPagePlayButtonView(
        image = null,
        title = "",
        insideText = StringProvider.getInstance().getString("kWorldsInnerPageForDetailsAndPurchaseButton"),
        show = false,
        action = GoToAction.ClickOnSVODDetailsAndPurchase
    )

    /**
     * The row is filled when setShowButtonList's asynchronous full-content load ends. The content
     * passed on is the loaded full item, which becomes mContent.
     */
    fun updateShowButtons(content: YTVShow?) {
        setShowButtonList(content) {
            updateButtonsRecyclerView(it.first, it.second)
        }
    }

    /**
     * Non-booking content is swapped for its cached full version by id when that cache has it;
     * booking content is used as given.
     */
    fun updateMovieButtons(content: YTVContent?) {
        var con = content

        if (content !is YTVBookingContent) {
            YTVContentManager.getInstance().getFullContent()?.get(content?.id)?.let {
                con = it
            }
        }

        con?.apply {
            setMovieButtonList(this)?.let { buttons ->
                updateButtonsRecyclerView(this, buttons)
            }
        }
    }

    /**
     * The list is built on the calling thread and only the adapter update moves to the main
     * thread. The scheduled item is passed as the content, so it also becomes mContent.
     */
    fun updateScheduledItemButtons(content: YTVScheduledItem?) {
        setScheduledItemButtonList(content).let { buttons ->
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    buttons?.let { updateButtonsRecyclerView(content, it) }
                }
            }
        }
    }

    /**
     * Null content changes nothing, not even mContent. Otherwise the buttons are pushed into the
     * existing adapter, or a new horizontal layout manager and adapter are made, and the first
     * child is focused after layout.
     */
    internal fun updateButtonsRecyclerView(content: YTVContent?, newButtons: MutableList<ButtonView>) {
        content?.let { con ->
            mContent = con
            mButtonsView?.apply {
                // also returns the cast adapter only when it is an EpgButtonsRecyclerViewAdapter,
                // after updating it, so a new layout manager and adapter are made only when there
                // is no adapter or one of another type.
                if(adapter == null || (adapter as? EpgButtonsRecyclerViewAdapter)?.also {
                        it.updateDataSet(newButtons)
                    } == null) {
                    layoutManager = object : LinearLayoutManager(this@ItemPageHeaderView.context, RecyclerView.HORIZONTAL, false) {}
                    adapter = EpgButtonsRecyclerViewAdapter(newButtons, this@ItemPageHeaderView)
                }
                post {
                    layoutManager?.getChildAt(0)?.requestFocus()
                }
            }
        }
    }

    /**
     * Like the separator step in initView, but it also passes the show and the stored booking
     * episodes.
     */
    fun updateSeparatorText(content: YTVContent?, show: YTVShow? = null) {
        mSeparatorTextView?.initContentFromItemPage(content, show, mBookingEpisodes)
        mSeparatorTextView?.animate()?.alpha(1f)?.setDuration(1000)?.start()
    }

    fun updateNextImageView(show: Boolean) {
        // INVISIBLE rather than GONE, so the arrow keeps its space in the layout.
        mItemPageHeaderNextArrow?.visibility = (if (show) View.VISIBLE else View.INVISIBLE)
    }

    override fun onActionItemFocused() {}

    override fun onLeftChildFocused() {
        mHeaderCallBacksListener?.onLeftChildFocused()
    }

    /**
     * Rewrites the wishlist button to "remove" at mButtonsList's last index; with no list or no
     * adapter only the toast is shown. The toast text depends on whether an episode was added.
     */
    fun onFavoriteAddedSuccessfully(isEpisode: Boolean) {
        mButtonsView?.adapter?.let { adapter ->
            mButtonsList?.lastIndex?.let { lastIndex ->
                (adapter as? EpgButtonsRecyclerViewAdapter)?.updateItemChanged(
                    lastIndex, ActionItemPageButtonView(R.drawable.selector_wish_list_selected, StringProvider.getInstance().getString("kRemoveFromWishlist"), GoToAction.ActionButtonRemoveFromFavorite))
            }
        }
        if (isEpisode) {
            YTVNotificationToast(YTVApp.appContext, NotificationType.ADD_FAVORITE_EPISODE).show()
        } else YTVNotificationToast(YTVApp.appContext, NotificationType.ADD_FAVORITE_CONTENT).show()
    }

    override fun onChannelFavouriteAddedSuccessfully() {}

    override fun onChannelFavouriteRemovedSuccessfully() {}

    override fun onContinueWatchingRemovedSuccessfully() {}

    override fun onFavouriteAddedSuccessfully(isEpisode: Boolean) {
        // The add path sets DataManager's isUpdateWishListInnerPage to false and the remove path
        // below sets it to true, each before the button is updated.
        DataManager.getInstance().isUpdateWishListInnerPage = false
        this.onFavoriteAddedSuccessfully(isEpisode)
    }

    override fun onFavouriteRemovedSuccessfully(isEpisode: Boolean) {
        DataManager.getInstance().isUpdateWishListInnerPage = true
        this.onFavoriteRemovedSuccessfully(isEpisode)
    }

    /**
     * Mirror of onFavoriteAddedSuccessfully: sets the last button back to "add to wishlist" and
     * shows the matching removal toast.
     */
    fun onFavoriteRemovedSuccessfully(isEpisode: Boolean) {
        mButtonsView?.adapter?.let { adapter ->
            mButtonsList?.lastIndex?.let { lastIndex ->
                (adapter as? EpgButtonsRecyclerViewAdapter)?.updateItemChanged(
                    lastIndex, ActionItemPageButtonView(R.drawable.selector_wish_list_unselected, StringProvider.getInstance().getString("kAddToWishlist"), GoToAction.ActionButtonAddToFavorite))
            }
        }
        if (isEpisode) {
            YTVNotificationToast(YTVApp.appContext, NotificationType.REMOVED_EPISODE_FROM_WISH_LIST_SUCCESSFULLY).show()
        } else YTVNotificationToast(YTVApp.appContext, NotificationType.DELETE_FAVORITE_CONTENT).show()
    }

    /**
     * Builds the two-button TVOD layout, a purchase button followed by a wishlist button, and then
     * edits mButtonsList in place on the main thread to match it. mButtonsList must be non-null
     * when that main-thread block runs.
     */
    private fun updatePurchaseShowButtons(content: YTVContent, isFromPlayButton: Boolean){
        val buttons = mutableListOf<ButtonView>()
        val showFromEpisode: YTVShow? = YTVContentManager.getInstance().getShowFromEpisode(content)
        // The inner text joins the currency symbol, the price and the rental duration string with
        // no separators, for example "$" and 3.99 give "$3.99" followed by the duration text.
        buttons.add(ActionItemPagePlayButtonView(
            image = null,
            title = StringProvider.getInstance().getString("kPurchaseContentLabelUnderButton"),
            insideText = "${content.tvodPurchaseItem!!.currencySymbol}${content.tvodPurchaseItem!!.getPrice()}${content.tvodPurchaseItem!!.getRentalDurationString()}",
            show = false,
            action = GoToAction.GoToPurchaseTVOD
        ))
        // The lookup is by the id of the episode's show. When no show is found, the content's own
        // id is used.
        if (YTVContentManager.getInstance().favorites != null &&
            YTVContentManager.getInstance().favorites?.containsKey(showFromEpisode?.showContent?.id ?: content.id) == true) {
            buttons.add(ActionItemPageButtonView(R.drawable.selector_wish_list_selected,
                StringProvider.getInstance().getString("kRemoveFromWishlist"),GoToAction.ActionButtonRemoveFromFavorite))
        } else {
            buttons.add(ActionItemPageButtonView(R.drawable.selector_wish_list_unselected,
                StringProvider.getInstance().getString("kAddToWishlist"),GoToAction.ActionButtonAddToFavorite))
        }
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                // Keeps the first buttons.size entries when the old list is longer. Example: with
                // 4 old buttons and 2 new, indices 3 and then 2 are removed. With 1 old button,
                // the removal loop is empty, index 0 is replaced and index 1 is appended.
                var lastIndex = mButtonsList!!.size
                var i = buttons.lastIndex
                if(mButtonsList!!.size > buttons.size) {
                    lastIndex = buttons.size
                    i = buttons.lastIndex
                }
                // Removes from the end backwards, so each removal leaves the lower indices valid
                // for the next notifyItemRemoved.
                for (x  in mButtonsList!!.lastIndex downTo lastIndex) {
                    mButtonsList!!.removeAt(x)
                    mButtonsView?.adapter?.notifyItemRemoved(x)
                }
                for(x  in 0..i){
                    // Existing slots are only replaced and notified when they differ from the new
                    // button; slots past the end are appended with an insert notification.
                    if(x < mButtonsList!!.size){
                        if (mButtonsList!![x] != buttons[x]) {
                            mButtonsList!![x] = buttons[x]
                            mButtonsView?.adapter?.notifyItemChanged(x)
                        }
                    }
                    else {
                        mButtonsList!!.add(buttons[x])
                        mButtonsView?.adapter?.notifyItemInserted(x)
                    }
                }

                // Booking content is focused by adapter position 0 and other content by the first
                // attached child; both happen only when the play button started this call.
                mButtonsView?.post {
                    if(content.isBookingContent) {
                        if(isFromPlayButton) {
                            mButtonsView?.layoutManager?.findViewByPosition(0)?.requestFocus()
                        }
                    }
                    else {
                        if(isFromPlayButton) {
                            mButtonsView?.getChildAt(0)?.requestFocus()
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the old list, picks the content to load (mContent itself, or the show's episode when
     * mContent is a show), then builds the buttons once its full content arrives. If no content
     * can be picked, the observer is never called and the list stays cleared.
     */
    private fun setShowButtonList(show: YTVShow?, observer: (Pair<YTVContent?, MutableList<ButtonView>>) -> Unit) {
        mButtonsList?.clear()
        val buttons = mutableListOf<ButtonView>()
        val con = if (mContent?.contentType != YTVContentType.show)
            mContent
        else {
            YTVContentManager.getInstance().getEpisodeFromShow(show?.contentForInfo)
        }

        con?.getFullContent({
            // Purchase or play button
            val purchaseItem = it.tvodPurchaseItem
            if (it.isPurchase() && purchaseItem != null) {
                buttons.add(ActionItemPagePlayButtonView(
                    image = null,
                    title = StringProvider.getInstance().getString("kPurchaseContentLabelUnderButton"),
                    insideText = "${purchaseItem.currencySymbol}${purchaseItem.getPrice()}${purchaseItem.getRentalDurationString()}",
                    show = false,
                    action = GoToAction.GoToPurchaseTVOD
                ))
            } else {
                buttons.add(ActionItemPagePlayButtonView(
                    image = R.drawable.selector_play_button,
                    title = "",
                    insideText = StringProvider.getInstance().getString("kPlayerPlayButton"),
                    show = true,
                    action = GoToAction.GoToPlayer
                ))
            }
            // Trailer button
            if (it.isTrailerAvailable) {
                // The trailer button goes in at index 0, ahead of play or purchase. Example:
                // trailer, playable, a single booking allowed and not in the wishlist gives
                // Trailer, Play, Add to bookings, Add to wishlist.
                buttons.add(0, ActionItemPageButtonView(R.drawable.selector_item_page_trailer, StringProvider.getInstance().getString("kItemPageHeaderWatchTrailerButton"), GoToAction.ActionButtonTrailer))
            }
            // Booking buttons
            buttons.addAll(getBookingButtons(it))

            // Favorite button
            if (YTVContentManager.getInstance().favorites?.containsKey(show?.showContent?.id) == true) {
                buttons.add(ActionItemPageButtonView(R.drawable.selector_wish_list_selected,
                    StringProvider.getInstance().getString("kRemoveFromWishlist"),GoToAction.ActionButtonRemoveFromFavorite))
            } else buttons.add(ActionItemPageButtonView(R.drawable.selector_wish_list_unselected,
                StringProvider.getInstance().getString("kAddToWishlist"),GoToAction.ActionButtonAddToFavorite))

            // Stored before the observer runs, so the favourite handlers and the reminder and
            // booking swaps all work on this list.
            mButtonsList = buttons
            observer(Pair(it, buttons))
        })

    }

    /**
     * Builds the buttons through getMovieButtons on the episode resolved from the show, or on the
     * content itself when there is none, always passing the original content as the argument.
     */
    private fun setMovieButtonList (con: YTVContent) : MutableList<ButtonView>?  {
        mButtonsList?.clear()
        val content = YTVContentManager.getInstance().getEpisodeFromShow(con)
        mButtonsList = (if (content != null) content else con).getMovieButtons(con).toMutableList()
        return mButtonsList
    }

    /**
     * Single booking comes before series booking, and either one may be missing.
     */
    private fun getBookingButtons (content: YTVContent) : MutableList<ActionItemPageButtonView> {
        return mutableListOf<ActionItemPageButtonView>().apply {
            getSingleBookingButton(content)?.let { add(it) }
            getSeriesBookingButton(content)?.let { add(it) }
        }
    }

    /**
     * With an existing booking, apply returns the non-null booking, so run is skipped. Only event
     * bookings yield the remove-single button, and other booking types yield none. With no
     * booking, getActionTypeForSingleBooking decides between add, remove and nothing.
     */
    private fun getSingleBookingButton(content: YTVContent) : ActionItemPageButtonView? {
        content.booking?.apply {
            if (bookingType == BookingType.event) return ActionButtonType.REMOVE_SINGLE_BOOKING.actionButton
        } ?: run {
            when(content.getActionTypeForSingleBooking()) {
                ActionType.ADD -> return ActionButtonType.ADD_SINGLE_BOOKING.actionButton
                ActionType.REMOVE -> return ActionButtonType.REMOVE_SINGLE_BOOKING.actionButton
                else -> {}
            }
        }

        return null
    }

    /**
     * With an existing booking, return inside let leaves the method, so run is never reached. Such
     * items get no button without a showId, remove-series when the series is recorded, and
     * add-series for show bookings. With no booking, getActionTypeForMultipleBooking decides.
     */
    private fun getSeriesBookingButton(content: YTVContent) : ActionItemPageButtonView? {

        content.booking?.let {
            return if (content.showId == null)
                null
            else if (content.isSeriesRecorded)
                ActionButtonType.REMOVE_SERIES_BOOKING.actionButton
            else if (it.bookingType == BookingType.show)
                ActionButtonType.ADD_SERIES_BOOKING.actionButton
            else null
            } ?: run {
            return when(content.getActionTypeForMultipleBooking()) {
                ActionType.ADD -> ActionButtonType.ADD_SERIES_BOOKING.actionButton
                ActionType.REMOVE -> ActionButtonType.REMOVE_SERIES_BOOKING.actionButton
                else -> null
            }
        }
    }

    /**
     * Records the item as mScheduledItem before building, so that later clicks route live,
     * catch-up, reminder and start-over actions through it.
     */
    private fun setScheduledItemButtonList (con: YTVScheduledItem?) : MutableList<ButtonView>? {
        mScheduledItem = con
        mButtonsList?.clear()
        mButtonsList = getItemPageButtons(con).toMutableList()
        return mButtonsList
    }

    fun requestButtonsFocus() {
        // Posted through the main handler so focus is requested after pending layout; with no
        // handler nothing happens.
        YTVApp.mainHandler?.post {
            mButtonsView?.requestFocus()
        }
    }

    fun getButtonsSize() : Int? {
        // Counts the attached child views, not the adapter's items, and is null when the row view
        // is missing.
        return mButtonsView?.childCount
    }

    override fun onActionItemClick(action: GoToAction, s: String?) {
        when (action) {
            GoToAction.ActionButtonTrailer -> {
                // For an episode the trailer of its show is played; otherwise mContent's own
                // trailer is played.
                val show: YTVShow? =  mContent?.let { YTVContentManager.getInstance().getShowFromEpisode(it) }

                mHeaderCallBacksListener?.onPlayTrailerClicked(show?.showContent ?: mContent)
            }

            GoToAction.ActionButtonAddToFavorite -> {
                // The hint check is delayed by 4000 ms and runs whether or not the favourite
                // request succeeds.
                YTVApp.mainHandler?.postDelayed(
                    {
                        HintManager.getInstance().checkHint(HintType.ADD_TO_WISH_LIST_FROM_ITEM_PAGE_2, 3, 2)
                    },
                    4000
                )

                // Registers this view so onFavouriteAddedSuccessfully can update the wishlist
                // button.
                YTVContentManager.getInstance().setOnFavouritesCallback(this)
                // A show id wins and gets "~vod" appended unless it already contains it, so "s1"
                // becomes "s1~vod" while "s1~vod" stays as it is. Without a show id,
                // restartContentId is used, and then the plain id.
                val contentId: String? =
                    when {
                        mContent?.showId != null -> if (mContent?.showId != null && !mContent?.showId?.contains("~vod")!!) {

                            mContent?.showId + "~vod"
                        } else {

                            mContent?.showId
                        }
                        mContent?.restartContentId != null -> {

                            mContent?.restartContentId
                        }
                        else -> {

                            mContent?.id
                        }
                    }

                // The analytics event is sent before the request, so it is sent even if adding
                // fails.
                sendAddToFavoriteEvent(mContent)
                YTVContentManager.getInstance().addFavoriteContent(contentId)
            }

            GoToAction.ActionButtonRemoveFromFavorite -> {
                YTVContentManager.getInstance().setOnFavouritesCallback(this)
                val contentId: String? =
                    when {
                        // As in the add path, restartContentId is used without a show id, then id.
                        mContent?.showId != null -> if (mContent?.showId != null && !mContent?.showId?.contains("~vod")!!) {

                            mContent?.showId + "~vod"
                        } else {

                            mContent?.showId
                        }
                        mContent?.restartContentId != null -> {

                            mContent?.restartContentId
                        }
                        else -> {

                            mContent?.id
                        }
                    }

                YTVContentManager.getInstance().removeFavoriteContent(contentId)
            }

            // Uses the scheduled item's channel; without a scheduled item the listener gets null.
            GoToAction.ActionButtonGoToLive -> {
                mHeaderCallBacksListener?.onPlayChannelClicked(mScheduledItem?.currentChannelId)
            }

            GoToAction.ActionButtonGoToCatchUp -> {
                mHeaderCallBacksListener?.onPlayCatchUpClicked(mScheduledItem?.let { ScheduledItemContent(it) })
            }

            // Both SVOD actions open the same details and purchase flow for mContent.
            GoToAction.ClickOnSVODDetailsAndPurchase, GoToAction.GoToPurchaseSVOD -> mHeaderCallBacksListener?.onPurchaseAndDetailsSVODClick(mContent)

            GoToAction.GoToPlayer -> {
                // The panel list is prepared even with no listener, but the analytics event and
                // the play callback need a listener.
                mContent?.let { content ->
                    setPanelList(content, mBookingEpisodes)
                    if (mHeaderCallBacksListener != null) {
                        logWatchContentEvent(content)
                        mHeaderCallBacksListener?.onPlayClicked(content)
                    }
                }
            }

            // A scheduled item is used when present and needs both an image URL and a title.
            // Because apply returns the non-null item, a scheduled item missing either of them
            // does not fall back to mContent, and no reminder is set.
            GoToAction.ActionButtonAddReminder -> {

                var reminderSet = false
                mScheduledItem?.apply {

                    imgUrl?.let { imgUrl ->
                        title?.let { title ->
                            ReminderManager.getInstance().setReminder(ReminderItem(id, title, imgUrl, currentChannelId, startDate))
                            reminderSet = true
                        }
                    }

                } ?: run {

                    // Without a scheduled item, the reminder needs mContent's channel id, a large
                    // landscape image URL and a title.
                    mContent?.let { content ->
                        content.channel?.id?.let { id ->
                            MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE_LARGE, mContent?.media)?.let { imgUrl ->
                                mContent?.title?.let { title ->
                                    ReminderManager.getInstance().setReminder(ReminderItem(content.id, title, imgUrl, id, content.startDate))
                                    reminderSet = true
                                }
                            }
                        }
                    }
                }

                // When no reminder was set, the buttons are left as they are.
                if (!reminderSet) return
                // The add-reminder button is replaced by a remove-reminder one, and the new list
                // becomes mButtonsList and is pushed to the row.
                val buttons: MutableList<ButtonView>? = (mButtonsList)?.let {

                        it.replace(ActionItemPageButtonView(R.drawable.action_selector_remove_reminder,
                            StringProvider.getInstance().getString("kQuickActionsRemoveReminder"), GoToAction.ActionButtonRemoveReminder),
                            { button -> (button as? ActionItemPageButtonView)?.action == GoToAction.ActionButtonAddReminder })?.toMutableList()
                }

                mButtonsList = buttons
                buttons?.let { updateButtonsRecyclerView(mContent, it) }

                // Focuses the second attached child once the row has been updated.
                YTVApp.mainHandler?.post {
                    mButtonsView?.getChildAt(1)?.requestFocus()
                }

            }
            GoToAction.ActionButtonRemoveReminder -> {

                mContent?.let { content ->
                    ReminderManager.getInstance().cancelReminder(content.id)
                    val buttons: MutableList<ButtonView>? = (mButtonsList)?.let {

                        it.replace(ActionItemPageButtonView(R.drawable.action_selector_add_reminder,
                            StringProvider.getInstance().getString("kItemPageHeaderSetReminderButton"), GoToAction.ActionButtonAddReminder),
                            { button -> (button as? ActionItemPageButtonView)?.action == GoToAction.ActionButtonRemoveReminder })?.toMutableList()
                    }

                    mButtonsList = buttons
                    buttons?.let { updateButtonsRecyclerView(mContent, it) }

                    YTVApp.mainHandler?.post {
                        mButtonsView?.getChildAt(1)?.requestFocus()
                    }
                }
            }

            GoToAction.ActionButtonStartOver -> {
                // For a scheduled item, its content's panel list is set, the listener is told, and
                // the player's current scheduled item's play position is reset to 0.
                mScheduledItem?.let { item ->
                    val con = item.content
                    setPanelList(con, mBookingEpisodes)
                    mHeaderCallBacksListener?.onStartOverClicked(item)
                    PlayerManager.getInstance()?.currentScheduledItem?.content?.lastPlayPosition = 0

                } ?: run {

                    mContent?.let { content ->
                        setPanelList(content, mBookingEpisodes)
                        // An in-progress booking on a channel with a logical number starts over
                        // from that channel's current EPG item. The full content of that item is
                        // loaded, the player's channel is set, and the start-over-live action is
                        // passed on. Every other case uses the default GoToPlayer action.
                        if (content.channel?.logicalNumber != null && content.isInProgressBooking()) {
                            val channelBy = YTVContentManager.getInstance().getChannelBy(content.channel?.logicalNumber)
                            if (channelBy != null) {
                                YTVContentManager.getInstance().getFullContentExtension(channelBy.currentEpgScheduledItem.content) { fullContent ->
                                    PlayerManager.getInstance().setCurrentChannel(fullContent.channel.id)
                                    mHeaderCallBacksListener?.onVodStartOverClicked(fullContent, GoToAction.GoToPlayerStartOverLiveFromBooking)
                                }
                            } else mHeaderCallBacksListener?.onVodStartOverClicked(content)
                        } else mHeaderCallBacksListener?.onVodStartOverClicked(content)
                    }
                }
            }

            GoToAction.ActionButtonRemoveShowFromBooking -> {
                // Each booking action registers this view first; every booking result callback
                // clears the registration again.
                YTVContentManager.getInstance().setOnBookingCallbackListener(this)
                YTVContentManager.getInstance().deleteShowBooking(mContent?.id, mContent?.showId)
            }

            GoToAction.ActionButtonAddToShowBooking -> {
                YTVContentManager.getInstance().setOnBookingCallbackListener(this)
                mContent?.let { YTVContentManager.getInstance().addShowBooking(it) }
            }

            GoToAction.ActionButtonRemoveSingleFromBooking -> {
                YTVContentManager.getInstance().setOnBookingCallbackListener(this)
                YTVContentManager.getInstance().deleteSingleBooking(mContent?.id)
            }

            GoToAction.ActionButtonAddToSingleBooking -> {
                YTVContentManager.getInstance().setOnBookingCallbackListener(this)

                // A booking's content instance id is preferred, with mContent's id as the
                // fallback.
                YTVContentManager.getInstance().addSingleBooking(
                    mContent?.booking?.contentInstanceId ?: mContent?.id
                )
            }

            GoToAction.GoToPurchaseTVOD -> {
                mContent?.let{ content ->
                    if(content.contentType != YTVContentType.standalone) {
                        // For non-standalone content, the first season is saved from the cached
                        // show matching the content's showId, if one is found.
                        YTVContentManager.getInstance().shows?.get(content.showId)?.let {
                            saveFirstSeason(content, it)
                        }

                    }
                    else {
                        // The movies panel list is rebuilt when it is empty, when it is null (the
                        // null id then differs from content.id), or when its first entry is
                        // another item. It is left as it is only when this item is already first.
                        if(YTVContentManager.getInstance().moviesPanelList?.isEmpty() == true ||
                            YTVContentManager.getInstance().moviesPanelList?.get(0)?.content?.id != content.id) {
                            setMoviesPanelList(content)
                        }
                    }
                }

                // updateAfterPurchase receives the purchase result.
                mHeaderCallBacksListener?.onPurchaseClicked{
                    updateAfterPurchase(it)
                }
            }

            else -> {
                // Every action not listed above starts playback of mContent.
                mHeaderCallBacksListener?.onPlayClicked(mContent)
            }
        }
    }

    /**
     * Logs a "begin_checkout" event with the item's title and id, the list name, the id of the
     * root category whose name matches, and the profile language. Nothing is logged without
     * content or without a list name.
     */
    private fun logWatchContentEvent(content: YTVContent?) {
        content?.let {
            getItemListName()?.let { itemListName ->
                val bundle = Bundle().apply {
                    putString("item_name", it.title)
                    putString("item_id", it.id)
                    putString("item_list_name", itemListName)

                    YTVContentManager.getInstance().rootCategories?.find { category -> category.name == itemListName }?.let { category ->
                        putString("item_list_id", category.id)
                    }

                    putString("language", ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name)
                }

                AnalyticsManager.getInstance().logEvent("begin_checkout", bundle)
            }
        }
    }

    private fun getItemListName(): String? {
        return ""
    }

    /**
     * Runs only on success. The content id is taken before mContent may be reloaded from the
     * full-content cache, which happens when there is no purchase item. The purchase request is
     * sent only when an offer id exists.
     */
    private fun updateAfterPurchase(isSucceed: Boolean) {
        if(isSucceed) {
            mContent?.apply {
                id?.let { contentId ->
                    if(mContent?.tvodPurchaseItem == null) {
                        mContent = YTVContentManager.getInstance()?.getFullContent()?.get(mContent!!.id)
                    }
                    mContent?.tvodPurchaseItem?.offerId?.let { offerId ->
                        val purchasesList = arrayListOf<RequestPurchase>()
                        purchasesList.add(RequestPurchase(contentId, Offer(offerId)))

                        // On success the event is logged, the purchase list is re-requested and
                        // the rental toast is shown, and the reloaded content then rebuilds the
                        // movie buttons. On error the listener is told.
                        YTVContentManager.getInstance().addSinglePurchase(purchasesList, object: PurchaseManager.AddPurchaseCallback {
                            override fun addPurchasesOnSuccess(item: YTVPurchase) {
                                AnalyticsManager.getInstance().sendPurchaseEvent(mContent?.title, mContent?.tvodPurchaseItem?.getPrice().toString(), "TVOD", mContent?.tvodPurchaseItem?.offerId)
                                YTVContentManager.getInstance().getAllPurchasesRequest()
                                YTVNotificationToast(YTVApp.appContext, NotificationType.PURCHASE_ITEM,
                                    mContent?.tvodPurchaseItem?.getRentalDurationString() ?: "").show()


                                YTVApp.mainHandler?.post {
                                    YTVContentManager.getInstance().getFullContentExtension(mContent) { fullContent ->
                                        // Refresh the buttons once the purchased content is reloaded
                                        if (fullContent.id == contentId) {
                                            updateMovieButtons(fullContent)
                                        }
                                    }
                                }

                            }

                            override fun addPurchasesOnError(e: Throwable?) {
                                mHeaderCallBacksListener?.onPurchaseError(e)
                            }

                        })
                    }
                }
            }
        }
    }

    override fun onItemPageButtonLongClick() {
        mHeaderCallBacksListener?.onItemPageButtonLongClick()
    }

    /**
     * Clears the booking registration first. On success, both add-series and add-single buttons
     * are turned into their remove forms, the row is refreshed and focused, and a toast is shown;
     * on failure only the failure toast appears.
     */
    override fun onCreateShowNewBooking(didSucceed: Boolean, contentInstanceId: String?, householdError: YTVErrorResponse?) {
        YTVContentManager.getInstance().setOnBookingCallbackListener(null)
        if (didSucceed) {
            DataManager.getInstance().isUpdateWishListInnerPage = false
            val removeBookingToSelectBookingList = mButtonsList?.let {
                it.replace(ActionButtonType.REMOVE_SERIES_BOOKING.actionButton,
                    { button -> (button as? ActionItemPageButtonView)?.action == GoToAction.ActionButtonAddToShowBooking }) }?.let {
                it.replace(ActionButtonType.REMOVE_SINGLE_BOOKING.actionButton,
                    { button -> (button as? ActionItemPageButtonView)?.action == GoToAction.ActionButtonAddToSingleBooking }) }?.toMutableList()

            mButtonsList = removeBookingToSelectBookingList
            removeBookingToSelectBookingList?.let {
                updateButtonsRecyclerView(mContent, it)
            }

            YTVApp.mainHandler?.post{
                mButtonsView?.requestFocus()
            }

            YTVNotificationToast(YTVApp.appContext, NotificationType.RECORD_LINEAR_SERIES_5).show()

        } else YTVNotificationToast(YTVApp.appContext, NotificationType.ADDED_TO_BOOKING_FAILED).show()
    }

    /**
     * On success, the show-deletion callback is used when the booking was a show booking or the
     * item has no showId; otherwise the single-booking callback is used, and a toast follows.
     */
    override fun onDeleteBooking(didSucceed: Boolean) {
        YTVContentManager.getInstance().setOnBookingCallbackListener(null)
        if (didSucceed) {
            DataManager.getInstance().isUpdateWishListInnerPage = true
            if (mContent?.booking?.bookingType == BookingType.show || mContent?.showId == null) {
                mHeaderCallBacksListener?.onDeleteShowSuccess(mContent)
            } else mHeaderCallBacksListener?.onDeleteSingleBookingSuccess(mContent)

            YTVNotificationToast(YTVApp.appContext, NotificationType.REMOVED_FROM_BOOKING_SUCCESSFULLY).show()
        }
    }

    /**
     * Like onCreateShowNewBooking, but only the add-single button is turned into remove-single.
     */
    override fun onCreateSingleNewBooking(didSucceed: Boolean, contentInstanceId: String?, householdError: YTVErrorResponse?) {
        YTVContentManager.getInstance().setOnBookingCallbackListener(null)
        if (didSucceed) {
            DataManager.getInstance().isUpdateWishListInnerPage = false
            val removeBookingToSelectBookingList = mButtonsList?.let {
                it.replace(ActionButtonType.REMOVE_SINGLE_BOOKING.actionButton,
                    { button -> (button as? ActionItemPageButtonView)?.action == GoToAction.ActionButtonAddToSingleBooking })
            }?.toMutableList()

            mButtonsList = removeBookingToSelectBookingList
            removeBookingToSelectBookingList?.let {
                updateButtonsRecyclerView(mContent, it)
            }

            YTVApp.mainHandler?.post{
                mButtonsView?.requestFocus()
            }

            YTVNotificationToast(YTVApp.appContext, NotificationType.RECORD_LINEAR_SINGLE_6).show()

        } else YTVNotificationToast(YTVApp.appContext, NotificationType.ADDED_TO_BOOKING_FAILED).show()
    }

    /**
     * Implemented by the page that hosts the header. onVodStartOverClicked defaults to the
     * GoToPlayer action, and onPurchaseClicked must report the purchase result through its
     * callback.
     */
    interface HeaderCallBacks {
        fun onPlayClicked(content: YTVContent?)
        fun onPlayTrailerClicked(content: YTVContent?)
        fun onPlayChannelClicked(channelId: String?)
        fun onPlayCatchUpClicked(content: ContentTypes?)
        fun onStartOverClicked(scheduledItem: YTVScheduledItem?)
        fun onVodStartOverClicked(content: YTVContent?, action: GoToAction = GoToAction.GoToPlayer)
        fun onDeleteSingleBookingSuccess(content: YTVContent?)
        fun onDeleteShowSuccess(content: YTVContent?)
        fun onSetReminderClicked(reminderId: String?)
        fun onPurchaseClicked(callback: (success: Boolean) -> Unit)
        fun onPurchaseAndDetailsSVODClick(content: YTVContent?)
        fun onItemPageButtonLongClick()
        fun onPurchaseError(it: Throwable?)
        fun onLeftChildFocused()
    }

    /**
     * Maps the four booking states to their buttons. Each time actionButton is read it builds a
     * new button and fetches its string at that moment.
     */
    enum class ActionButtonType {
        REMOVE_SINGLE_BOOKING,

        ADD_SINGLE_BOOKING,

        REMOVE_SERIES_BOOKING,

        ADD_SERIES_BOOKING;

        val actionButton: ActionItemPageButtonView
            get() = when (this) {
                REMOVE_SINGLE_BOOKING -> ActionItemPageButtonView(R.drawable.quick_remove_future_record,
                    StringProvider.getInstance().getString("kDeleteBooking"), GoToAction.ActionButtonRemoveSingleFromBooking)

                ADD_SINGLE_BOOKING -> ActionItemPageButtonView(R.drawable.selector_add_furure_booking,
                    StringProvider.getInstance().getString("kAddToBookings"), GoToAction.ActionButtonAddToSingleBooking)

                REMOVE_SERIES_BOOKING -> ActionItemPageButtonView(R.drawable.selector_quick_action_remove_show_from_booking,
                    StringProvider.getInstance().getString("kDeleteAllBookingsOfShowButton"), GoToAction.ActionButtonRemoveShowFromBooking)

                ADD_SERIES_BOOKING -> ActionItemPageButtonView(R.drawable.selector_quick_action_add_show_to_booking,
                    StringProvider.getInstance().getString("kQuickActionsBookShow"), GoToAction.ActionButtonAddToShowBooking
                )
            }
    }
}
