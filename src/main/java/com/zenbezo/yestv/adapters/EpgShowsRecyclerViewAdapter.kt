/*
 * Feeds a RecyclerView with a channel's programme guide made of three row kinds: day headers,
 * scheduled shows and external-app channel entries, each picked by the runtime class of a
 * YTVEPGShowItem. Rows are appended through update, which posts a full refresh to the main
 * handler, and removed through clear. Headers also serve the sticky-header interface:
 * getHeaderPositionForItem walks back to the nearest header and bindHeaderData hands its title to
 * the listener. Each view holder routes focus, click and long-click to the listener, and show rows
 * restyle on focus by past, now or future status. Long-clicks set a shared DataManager
 * quick-actions flag, and while it is set, show rows skip their focus handling.
 */
package com.zenbezo.yestv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.EPGExternalChannelItem
import com.zenbezo.yestv.models.EPGHeaderItem
import com.zenbezo.yestv.models.EPGShowItem
import com.zenbezo.yestv.models.ScheduledItemContent
import com.zenbezo.yestv.models.YTVEPGShowItem
import com.zenbezo.yestv.utils.Consts
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.extensions.getExternalAppChannel
import com.zenbezo.yestv.utils.extensions.getFixedTitle
import com.zenbezo.yestv.utils.extensions.getGoToAction
import com.zenbezo.yestv.utils.extensions.intArrayOfLocationArguments
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.views.StickyVerticalHeaderInterface
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.enums.YTVShowTimeStatus
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem

/**
 * The given list is mutated in place by update and clear, so any other holder of the same list
 * instance sees those changes. channelBWImage is the logo drawn on every show row and must be
 * non-null for show clicks to reach the listener.
 */
class EpgShowsRecyclerViewAdapter(
    private val shows: MutableList<YTVEPGShowItem>,
    var channelBWImage: String? = null,
    val listener: IEpgShowsRecyclerViewAdapter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyVerticalHeaderInterface {

    /**
     * Callbacks through which all rows report user actions; the adapter itself does no navigation.
     */
    interface IEpgShowsRecyclerViewAdapter {
        fun onFocus(position: Int)
        /**
         * locationArguments comes from the row's scaling layout, so the receiver gets where the
         * row sits on screen.
         */
        fun onShowClick(locationArguments: IntArray, scheduledItem: YTVScheduledItem, channelBWImage: String)
        fun changeDayHeader(title: String)
        fun onHeaderClick(title: String?)
        /**
         * Show rows always pass 0 as position, so the receiver cannot rely on it for the row
         * index.
         */
        fun onItemLongClick(position: Int, goToAction: GoToAction, item: ContentTypes, view: View?)
        fun onExternalAppChannelClicked(channelId: String)
        fun onExternalAppChannelLongClicked()
    }

    /**
     * Any view type other than header or external channel, including ITEM_PROGRAM, gets the show
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        return when (viewType) {
            ITEM_HEADER -> {
                val itemView = inflater.inflate(R.layout.epg_show_day_header_item, parent, false)
                EpgHeaderViewHolder(itemView)
            }

            ITEM_EXTERNAL_CHANNEL_APP -> {
                val itemView = inflater.inflate(R.layout.epg_external_channel_item, parent, false)
                EPGExternalChannelViewHolder(itemView)
            }

            else -> {
                val itemView = inflater.inflate(R.layout.epg_show_item_view, parent, false)
                EpgShowViewHolder(itemView)
            }
        }
    }

    override fun getItemCount() = shows.size

    /**
     * If the item at a position does not match its holder's type, or a show has a null
     * scheduledItem, nothing is bound and the recycled holder keeps its previous content.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EpgShowViewHolder -> {
                // The bound position is stored as a view tag so code holding only the View can
                // find its row.
                holder.itemView.setTag(R.integer.item_epg_show_tag, position)
                (shows[position] as? EPGShowItem)
                    ?.scheduledItem
                    ?.let { show ->
                        holder.onBind(show)
                    }
            }
            is EpgHeaderViewHolder -> {
                holder.itemView.setTag(R.integer.item_epg_show_tag, position)
                (shows[position] as? EPGHeaderItem)
                    ?.let {
                        holder.onBind(it.title)
                    }
            }
            is EPGExternalChannelViewHolder -> {
                (shows[position] as? EPGExternalChannelItem)
                    ?.let {
                        holder.onBind(it.scheduledItem)
                    }
            }
        }
    }

    /**
     * The when has no else branch, so every YTVEPGShowItem subtype needs a branch here, and a new
     * subtype needs a matching view type and holder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (shows[position]) {
            is EPGShowItem -> ITEM_PROGRAM
            is EPGHeaderItem -> ITEM_HEADER
            is EPGExternalChannelItem -> ITEM_EXTERNAL_CHANNEL_APP
        }
    }

    /**
     * The list grows immediately but the refresh is posted, so it is deferred until the main
     * thread runs it; if mainHandler is null, no refresh is posted at all.
     */
    fun update(updatedShows: List<YTVEPGShowItem>, channelBWImage: String?) {
        // Appends rather than replaces; callers wanting a fresh list call clear first.
        shows.addAll(updatedShows)
        this.channelBWImage = channelBWImage
        YTVApp.mainHandler?.post {
            notifyDataSetChanged()
        }
    }

    /**
     * Notifies synchronously, unlike update, so this must be called on the main thread as
     * RecyclerView requires.
     */
    fun clear() {
        shows.clear()
        notifyDataSetChanged()
    }

    // Sticky Header methods

    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // Walks backwards from the item until a header is found. With rows [header, show, show,
        // header, show], item 2 checks 2, then 1, then 0 and returns 0; item 4 returns 3. If no
        // header precedes the item, 0 is returned even when row 0 is not a header.
        var currentPos = itemPosition
        while (!isHeader(currentPos)) {
            currentPos--
            if (currentPos < 0) {
                currentPos = 0
                break
            }
        }

        return currentPos
    }

    override fun bindHeaderData(headerPosition: Int) {
        // A position that is not a header gives an empty title rather than failing.
        val title = (shows[headerPosition] as? EPGHeaderItem)?.title ?: ""
        listener.changeDayHeader(title)
    }

    override fun isHeader(itemPosition: Int) = shows[itemPosition] is EPGHeaderItem

    // EPG Show ViewHolder

    inner class EpgShowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Nullable because findViewById may find nothing in the layout; every use below goes
         * through a safe call.
         */
        var time: YTVTextView? = null
        var liveTitle: YTVTextView? = null
        var title: YTVTextView? = null
        var subTitle: YTVTextView? = null
        var showImage: ImageView? = null
        var channelLogo: ImageView? = null
        var background: ImageView? = null
        var scaleConstraint: ConstraintLayout? = null
        var progressBar: ProgressBar? = null

        init {
            time = itemView.findViewById(R.id.epgShowItemTimeId)
            liveTitle = itemView.findViewById(R.id.epgShowItemLiveTitleId)
            title = itemView.findViewById(R.id.epgShowItemTitleId)
            subTitle = itemView.findViewById(R.id.epgShowItemSubTitleId)
            showImage = itemView.findViewById(R.id.epgShowItemImageViewId)
            channelLogo = itemView.findViewById(R.id.epgShowItemLogoImageViewId)
            background = itemView.findViewById(R.id.itemBackImageView)
            scaleConstraint = itemView.findViewById(R.id.scaleConstraintLayoutId)
            progressBar = itemView.findViewById(R.id.itemProgressBarId)
        }

        /**
         * Every view is set on each bind because holders are recycled between shows, and stale
         * state would otherwise remain.
         */
        fun onBind(ytvContent: YTVScheduledItem) {

            time?.text = Consts.hourAndMinuteSimpleDateFormat.format(ytvContent.startDate)

            title?.text = ytvContent.getFixedTitle().first

            // With no image URL, the pending Glide request and the drawable are cleared so a
            // recycled row does not keep another show's picture.
            YTVApp.appContext?.let { context ->
                ytvContent.imgUrl?.let { url ->
                    showImage?.let { imageView ->
                        GlideApp.with(context)
                            .load(url)
                            .signature(ImageCacheSignature())
                            .into(imageView)
                    }
                } ?: showImage?.let { imageView ->
                    GlideApp.with(context).clear(imageView)
                    imageView.setImageDrawable(null)
                }
            }

            // The logo comes from the adapter-level channelBWImage, so it is the same for every
            // show row.
            YTVApp.appContext?.let { context ->
                channelBWImage?.let { url ->
                    channelLogo?.let { imageView ->
                        GlideApp.with(context)
                            .load(url)
                            .signature(ImageCacheSignature())
                            .into(imageView)
                    }
                }
            }

            // Past and current shows are raised to elevation 2 on the normal background; future
            // shows lie flat at 0 on the faded background.
            val (elevation, isCurrentShow, backgroundColor) = when (ytvContent.showStatusTime) {
                YTVShowTimeStatus.past -> Triple(2F, false, R.color.epg_show_item_background)
                YTVShowTimeStatus.now -> Triple(2F, true, R.color.epg_show_item_background)
                YTVShowTimeStatus.future -> Triple(0F, false, R.color.epg_show_item_fade_background)
            }

            YTVApp.appContext?.getColor(backgroundColor)?.let { color ->
                background?.setBackgroundColor(color)
            }

            channelLogo?.elevation = elevation
            time?.elevation = elevation
            title?.elevation = elevation
            showImage?.elevation = elevation

            // The live label is shown only for the current show, and its text is the broadcasting
            // string only when the show is live; otherwise it stays visible but empty.
            liveTitle?.visibility = if (isCurrentShow) {
                YTVApp.appContext?.let {
                    if (ytvContent.isLive) {
                        liveTitle?.text =
                            StringProvider.getInstance().getString("kEPGCurrentlyBroadcasting")
                    } else {
                        liveTitle?.text = ""
                    }
                }
                View.VISIBLE
            } else View.GONE

            // The current show shows the live label in place of its start time.
            time?.visibility = if (isCurrentShow) View.GONE else View.VISIBLE

            setProgressBar(ytvContent)

            // The listener is replaced on every bind so it captures this bind's ytvContent. While
            // quick actions are active, focus changes neither notify nor restyle.
            itemView.setOnFocusChangeListener { v, hasFocus ->
                if (!DataManager.getInstance().isQuickActions) {
                    // adapterPosition is read at event time because the bound position may have
                    // shifted since binding.
                    if (hasFocus) listener.onFocus(adapterPosition)
                    scaleView(hasFocus, v)
                    toggleTitle(hasFocus)
                    toggleSubTitle(hasFocus, ytvContent)
                    toggleSubLiveTitle(hasFocus, ytvContent)
                    toggleTime(hasFocus, ytvContent)
                    toggleLogo(hasFocus, ytvContent.showStatusTime)
                    toggleImage(hasFocus, ytvContent.showStatusTime)
                    toggleFuture(hasFocus, ytvContent.showStatusTime)
                }
            }

            // A click is reported only when both the scaling layout and channelBWImage exist;
            // otherwise it is silently ignored.
            itemView.setOnClickListener {
                scaleConstraint?.let { constraintLayout ->
                    channelBWImage?.let {
                        listener.onShowClick(
                            constraintLayout.intArrayOfLocationArguments(),
                            ytvContent,
                            it
                        )
                    }
                }
            }

            // The flag is set before the callback so focus changes caused by the quick-actions UI
            // skip restyling. Returning true consumes the event, so no click follows the
            // long-press.
            itemView.setOnLongClickListener {
                DataManager.getInstance().isQuickActions = true
                listener.onItemLongClick(
                    0,
                    ScheduledItemContent(ytvContent).getGoToAction(),
                    ScheduledItemContent(ytvContent),
                    it
                )
                true
            }
        }

        /**
         * Only the currently airing show can display progress; past and future hide the bar but
         * keep its space.
         */
        private fun setProgressBar(item: YTVScheduledItem) {
            when (item.showStatusTime) {
                YTVShowTimeStatus.past, YTVShowTimeStatus.future -> {
                    progressBar?.visibility = View.INVISIBLE
                }
                YTVShowTimeStatus.now -> {

                    // Percent elapsed: 900,000 elapsed against a duration of 3,600,000 gives 25.
                    val isCurrentShow =
                        ((System.currentTimeMillis() - item.startDate).toFloat() / item.duration * 100).toInt()
                    // Exactly 0, 100 or beyond hides the bar. A zero duration divides to Infinity,
                    // whose toInt is Int.MAX_VALUE, so the bar is hidden too.
                    if (isCurrentShow in 1..99) {
                        progressBar?.visibility = View.VISIBLE
                        progressBar?.progress = isCurrentShow
                    } else {
                        progressBar?.visibility = View.INVISIBLE
                    }
                }
                null -> {}
            }
        }

        /**
         * Focused future images are dimmed to 0.4 at elevation 1; other focused images are opaque
         * at 2. Unfocused images are opaque at 2 for now or past and 0 otherwise, matching onBind.
         */
        private fun toggleImage(hasFocus: Boolean, status: YTVShowTimeStatus?) {
            showImage?.let { image ->
                val isFuture = status == YTVShowTimeStatus.future
                val elevation = if (hasFocus) {
                    image.alpha = if (isFuture) .4F else 1F
                    if (isFuture) 1F else 2F
                } else {
                    image.alpha = 1F
                    when (status) {
                        YTVShowTimeStatus.now, YTVShowTimeStatus.past -> {
                            2F
                        }
                        else -> 0F
                    }
                }
                image.elevation = elevation
            }
        }

        /**
         * Focus lifts any row to the normal background. Losing focus restores the fade only for
         * future shows; others keep the normal colour they already had from onBind.
         */
        private fun toggleFuture(hasFocus: Boolean, status: YTVShowTimeStatus?) {
            if (hasFocus) {
                YTVApp.appContext?.getColor(R.color.epg_show_item_background)?.let { color ->
                    background?.setBackgroundColor(color)
                }
            } else when (status) {
                YTVShowTimeStatus.future -> {
                    YTVApp.appContext?.getColor(R.color.epg_show_item_fade_background)?.let { color ->
                        background?.setBackgroundColor(color)
                    }
                }
                else -> {}
            }
        }

        /**
         * Unfocused elevations repeat the values onBind sets, so losing focus returns the logo to
         * its bound state.
         */
        private fun toggleLogo(hasFocus: Boolean, status: YTVShowTimeStatus) {
            channelLogo?.elevation =
                if (hasFocus) 2F
                else when (status) {
                    YTVShowTimeStatus.now, YTVShowTimeStatus.past -> {
                        2F
                    }
                    else -> 0F
                }
        }

        /**
         * Uses item.isCurrentShow, not showStatusTime. Focused rows always show the time, and the
         * live label only for the current show; unfocused rows repeat onBind, where the current
         * show swaps its time for the label.
         */
        private fun toggleSubLiveTitle(hasFocus: Boolean, item: YTVScheduledItem) {
            if (hasFocus) {
                if (item.isCurrentShow) {
                    liveTitle?.visibility = View.VISIBLE
                    time?.visibility = View.VISIBLE
                } else {
                    liveTitle?.visibility = View.GONE
                    time?.visibility = View.VISIBLE
                }
            } else {
                if (item.isCurrentShow) {
                    liveTitle?.visibility = View.VISIBLE
                    time?.visibility = View.GONE

                } else {
                    liveTitle?.visibility = View.GONE
                    time?.visibility = View.VISIBLE
                }
            }
        }

        /**
         * INVISIBLE rather than GONE keeps the subtitle's space, so focus does not shift the row
         * layout.
         */
        private fun toggleSubTitle(hasFocus: Boolean, item: YTVScheduledItem) {
            if (hasFocus) {
                subTitle?.visibility = View.VISIBLE
                subTitle?.text = item.contentDetails
            } else subTitle?.visibility = View.INVISIBLE
        }

        private fun toggleTitle(hasFocus: Boolean) {
            if (hasFocus) {
                YTVApp.appContext?.getColor(R.color.white)?.let { color ->
                    title?.setTextColor(color)
                }
            } else {
                YTVApp.appContext?.getColor(R.color.white_50)?.let { color ->
                    title?.setTextColor(color)
                }
            }
        }

        /**
         * Focused past and future rows prefix the start time with a label, and the current show
         * gets a start-end range; losing focus restores the plain start time set in onBind.
         */
        private fun toggleTime(hasFocus: Boolean, item: YTVScheduledItem) {
            if (hasFocus) {
                time?.let {
                    val text = when (item.showStatusTime) {
                        YTVShowTimeStatus.past -> StringProvider.getInstance()
                            .getString("kPanelPastBroadcast") + Consts.hourAndMinuteSimpleDateFormat.format(
                            item.startDate
                        )
                        YTVShowTimeStatus.now -> "${Consts.hourAndMinuteSimpleDateFormat.format(item.startDate)}-${
                            Consts.hourAndMinuteSimpleDateFormat.format(
                                item.endDate
                            )
                        }"
                        YTVShowTimeStatus.future -> StringProvider.getInstance()
                            .getString("kPanelFutureBroadcast") + Consts.hourAndMinuteSimpleDateFormat.format(
                            item.startDate
                        )
                        null -> ""
                    }
                    it.text = text
                }
            } else {
                time?.text = Consts.hourAndMinuteSimpleDateFormat.format(item.startDate)
            }
        }

        /**
         * Focus enlarges the row by 36.4% vertically and 3.64% horizontally over 200 ms, and
         * ViewPropertyAnimator starts on its own without start().
         */
        private fun scaleView(hasFocus: Boolean, itemView: View) {
            val scaleY = if (hasFocus) 1.364F else 1.0F
            val scaleX = if (hasFocus) 1.0364F else 1.0F
            // Selection state lets the layout's state-based drawables react to focus.
            scaleConstraint?.isSelected = hasFocus
            scaleConstraint?.animate()
                ?.scaleY(scaleY)
                ?.scaleX(scaleX)
                ?.setDuration(200)
            val elevation = if (hasFocus) 2F else 0F
            itemView.elevation = elevation
        }
    }

    /**
     * Listeners are set once in init, so they read the row's current adapterPosition and item at
     * event time rather than captured values.
     */
    inner class EpgHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var dayText: YTVTextView? = null

        init {
            dayText = itemView.findViewById(R.id.epgShowDayHeaderTextViewId)

            itemView.setOnClickListener {
                listener.onHeaderClick((shows[adapterPosition] as? EPGHeaderItem)?.title)
            }

            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    listener.onFocus(adapterPosition)
                }
                // Selection follows focus so the day text can restyle through its state-based
                // resources.
                dayText?.isSelected = hasFocus
            }
        }

        fun onBind(title: String) {
            dayText?.text = title
        }
    }

    inner class EPGExternalChannelViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val scaleConstraint: ConstraintLayout =
            itemView.findViewById(R.id.scaleConstraintLayoutId)
        private val itemBackImageView: ImageView = itemView.findViewById(R.id.itemBackImageView)

        fun onBind(scheduledItem: YTVScheduledItem) {

            // The channel id is resolved to an external-app channel; if none is found, loadImage
            // receives null.
            val externalAppChannel = scheduledItem.channelID.getExternalAppChannel()
            itemBackImageView.loadImage(
                externalAppChannel?.getChannelBroadcastImage(ProfileLanguageManager.instance.currentProfileLanguage)
            )

            // Unlike the show rows, these focus events ignore the quick-actions flag.
            itemView.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    listener.onFocus(adapterPosition)
                }

                scaleView(hasFocus, v)
            }
            // Returning true consumes the long-press so no click is reported after it.
            itemView.setOnLongClickListener {
                DataManager.getInstance().isQuickActions = true
                listener.onExternalAppChannelLongClicked()
                true
            }

            itemView.setOnClickListener {
                listener.onExternalAppChannelClicked(scheduledItem.channelID)
            }
        }

        /**
         * Scales to 1.0 both ways, so focus changes only the selected state and elevation; it also
         * resets any scaling left on a recycled view.
         */
        private fun scaleView(hasFocus: Boolean, itemView: View) {
            scaleConstraint.isSelected = hasFocus

            scaleConstraint.animate()
                ?.scaleY(1.0f)
                ?.scaleX(1.0f)
                ?.setDuration(200)
            val elevation = if (hasFocus) 2F else 0F
            itemView.elevation = elevation
        }
    }

    companion object {
        // View types returned by getItemViewType
        private const val ITEM_HEADER = 0
        /**
         * The three values must stay distinct, since onCreateViewHolder picks layouts by them.
         */
        private const val ITEM_PROGRAM = 1
        private const val ITEM_EXTERNAL_CHANNEL_APP = 2
    }
}
