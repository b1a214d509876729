/*
 * Draws the channel strip of a playback panel, in a kids or regular layout, highlights the current
 * channel and forwards focus, click and long press to a callback. The field current holds the
 * index of the channel flagged isCurrent. updateCurrentChannel, updateList and onBind each rewrite
 * it. Focus calls onChannelItemFocus at once. After 750 ms it calls onItemFocus with a direction
 * measured against lastIndex. The shared handler drops any pending call on each new focus, so only
 * the last focus in a burst fires. Long press sets DataManager's quick-actions flag, which
 * suppresses the focus scaling and focus callbacks while it stays set.
 */
package com.zenbezo.yestv.adapters

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ChannelSmallContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.EPGChannelItem
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionMaskable
import com.zenbezo.yestv.utils.LogoCacheSignature
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.getGoToAction
import com.zenbezo.yestv.utils.extensions.getMaskingData
import com.zenbezo.yestv.utils.extensions.removeBlockItems
import com.zenbezo.yestv.utils.extensions.toggleScale
import com.zenbezo.yestv.views.YTVTextView

class PanelLinearViewChannelsRecyclerViewAdapter(
    private var channels: List<EPGChannelItem>,
    val callback: PanelLinearViewChannelsAdapterCallBack?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the index of the channel flagged isCurrent. getCurrentChannelIndex exposes it.
     */
    private var current = 0
    /**
     * This is the adapter position whose delayed onItemFocus last ran. It starts at 0, so the
     * first delayed focus at any position above 0 reports forward.
     */
    private var lastIndex = 0
    /**
     * The no-argument Handler binds to the looper of the thread that creates the adapter. One
     * instance is shared by all rows, which makes the cross-row debounce work.
     */
    private var handler: Handler? = Handler()

    fun getCurrentChannelIndex(): Int {
        return current
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Kids mode is read when the view is created. The holder uses the same flag to choose
        // which image view id to look up.
        val view = if (YTVContentManager.getInstance().isKids)
            LayoutInflater.from(parent.context).inflate(
                R.layout.channel_kids_panel,
                parent,
                false
            )
        else
        LayoutInflater.from(parent.context)
            .inflate(R.layout.panel_linear_channel_item, parent, false)

        return PanelLinearViewChannelViewHolder(view)
    }

    override fun getItemCount(): Int {
        return channels.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item view is tagged with its bind position under a resource-id key.
        holder.itemView.setTag(R.integer.item_epg_channel_tag, position)
        (holder as? PanelLinearViewChannelViewHolder)?.onBind(channels[position])
    }

    /**
     * If current is 2 and the call passes 5, item 2 is cleared and item 5 is flagged, and both
     * rows rebind. Passing the same index, or calling while the list is empty, changes nothing.
     */
    fun updateCurrentChannel(channelIndex: Int) {
        if (channelIndex != current) {
            val channelsListSize = channels.size
            // The switch only happens while the previous index is still valid
            if (channelsListSize > 0 && current in 0..<channelsListSize) {
                channels[current].isCurrent = false
                notifyItemChanged(current)
                current = channelIndex
                channels[channelIndex].isCurrent = true
                notifyItemChanged(current)
            }
        }
    }

    fun updateList() {
        channels = channels.removeBlockItems()
        // indexOfFirst gives -1 when no item is flagged. The coercion turns that into 0.
        current = channels.indexOfFirst { it.isCurrent }.coerceAtLeast(0)
        notifyDataSetChanged()
    }

    /**
     * Item ids equal positions, so an id follows the slot, not the channel.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class PanelLinearViewChannelViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), QuickActionMaskable {

        var image: ImageView? = itemView.findViewById(
            if (YTVContentManager.getInstance().isKids)
                R.id.itemColorIconImageView
            else
                R.id.panelLinearChannelItemLogoImageViewId,
        )
        private var number: YTVTextView? = itemView.findViewById(R.id.panelLinearChannelItemLogicNumberId)
        private var scaleConstraint: ConstraintLayout? =
            itemView.findViewById(R.id.scaleConstraintLayoutId)
        private var cardView: CardView? = itemView.findViewById(R.id.channelKidsSingleCardView)

        fun onBind(channelItem: EPGChannelItem) {
            // A bound current item overwrites the adapter's current with this row's position.
            // Other rows drop the selected state that a long press may have set.
            if (channelItem.isCurrent)
                current = this.adapterPosition
             else itemView.isSelected = false

            // A single digit is padded, so "7" becomes "07". Longer numbers such as "123" are left
            // as they are.
            number?.text = channelItem.channel.logicalNumber.padStart(2, '0')

            // Kids mode loads the colour logo and the regular layout loads the black-and-white
            // one. Glide is sized to the view's current width and height and keyed with
            // LogoCacheSignature.
            image?.let {
                YTVApp.getAppContext()?.let { context ->
                    GlideApp.with(context)
                        .load(
                            if      (YTVContentManager.getInstance().isKids)    channelItem.channel.channelColorImage
                            else                                                channelItem.channel.channelBWImage
                        )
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

            // In kids mode the card background marks the current channel. In the regular layout,
            // the number's text colour and the logo tint do this instead: blue_text for current,
            // white otherwise.
            if (YTVContentManager.getInstance().isKids){
                    val bgColor = cardView?.context?.let {
                        if (channelItem.isCurrent){
                            it.getColor(R.color.scrubber_inside_color)
                        } else{
                            it.getColor(R.color.kids_channel_panel_color)
                        }
                    }
                    bgColor?.let {
                        cardView?.setCardBackgroundColor(it)
                    }
            } else{
                val color = if (channelItem.isCurrent) R.color.blue_text
                else R.color.white

                YTVApp.getAppContext()?.getColor(color)
                    ?.let {
                        number?.setTextColor(it)
                    }

                image?.setColorFilter(ContextCompat.getColor(itemView.context,color))
            }

            itemView.setOnFocusChangeListener { focusedView, hasFocus ->
                if (hasFocus)
                    // This fires on every gain of focus, even in quick-actions mode, and only when
                    // STOP_PLAYER_IN_PANEL has listeners.
                    EventsBus.getInstance()
                        .apply {
                            if (hasListeners(EventType.STOP_PLAYER_IN_PANEL))
                                notifyEvent(EventType.STOP_PLAYER_IN_PANEL)
                        }
                if (!DataManager.getInstance().isQuickActions) {
                    toggleScale(scaleConstraint, focusedView, hasFocus)
                    if (hasFocus) {
                        callback?.onChannelItemFocus(channelItem)
                        handler?.removeCallbacksAndMessages(null)
                        // Suppose focus moves to 3 and then to 4 within 750 ms. Only 4's runnable
                        // runs, reporting forward if lastIndex was below 4.
                        handler?.postDelayed({
                            // The direction and lastIndex use adapterPosition at the moment the
                            // runnable runs, not at focus time.
                            val isForward = lastIndex < this.adapterPosition
                            callback?.onItemFocus(channelItem, isForward)
                            lastIndex = this.adapterPosition
                        }, 750)
                    }
                }
            }

            itemView.setOnClickListener {
                // The position passed is the adapter position at click time.
                callback?.onClickItem(this.adapterPosition, channelItem)
            }

            itemView.setOnLongClickListener { v ->
                DataManager.getInstance().isQuickActions = true
                v.isSelected = true
                // The same ChannelSmallContent supplies the go-to action and is passed as the
                // content. The button position is always 0.
                ChannelSmallContent(channelItem.channel,
                    channelItem.category
                ).let {
                    callback?.onLongClickListener(
                        0,        //  button position
                        it.getGoToAction(), //  GoToAction
                        it,       //  ContentTypes
                        v,        //  children anchor
                        this.getQuickActionMaskData()
                    )
                }
                // True consumes the long press, so no click follows it.
                true
            }
        }

        /**
         * The masking data comes from the item view. When it has no corner radius, the card's
         * radius is applied. That radius is null when the inflated layout has no view with the
         * card id.
         */
        override fun getQuickActionMaskData(): MaskingData {
            return itemView.getMaskingData().also {
                if (!it.hasCornerRadius())
                    it.setCornerRadius(cardView?.radius)
            }
        }
    }

    /**
     * onItemFocus is the delayed, debounced focus call and carries the direction.
     * onChannelItemFocus is immediate.
     */
    interface PanelLinearViewChannelsAdapterCallBack {
        fun onItemFocus(channelItem: EPGChannelItem, isForward: Boolean?)
        fun onChannelItemFocus(channelItem: EPGChannelItem)
        fun onClickItem(position: Int, channelItem: EPGChannelItem)
        fun onLongClickListener(position: Int, goToAction: GoToAction, epgChannelItem: ContentTypes, anchor: View?, maskingData: MaskingData?)
    }
}
