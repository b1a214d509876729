/*
 * Shows EPG channels as rows with a name, a zero-padded number and a favourite icon, and reports
 * focus and long presses to listener. Focus is reported twice: itemChannelHasFocus at once and
 * itemHasFocus after 700 ms. Every focus change clears the shared handler first, so fast scrolling
 * only delivers the delayed report for the row where focus stops. The current field marks one row,
 * which is drawn bold white when unfocused; the other rows are regular white_50.
 * updateChannelFavorite rebinds with a payload so only the favourite icon is redrawn.
 */
package com.zenbezo.yestv.adapters

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.ChannelSmallContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.EPGChannelItem
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.getGoToAction
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.network.response.models.YTVChannel

class EpgChannelsRecyclerViewAdapter(
    private val channels: List<EPGChannelItem>,
    val listener: IEpgChannelsRecyclerViewAdapter
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index of the marked row, 0 until updateCurrentChannel runs; both binding and focus loss
     * compare row positions against it.
     */
    private var current: Int = 0

    /**
     * Bound to the thread that creates the adapter and shared by all rows; any row's focus change
     * removes all of its pending callbacks.
     */
    val handler: Handler = Handler()

    interface IEpgChannelsRecyclerViewAdapter {
        fun itemHasFocus(channel: YTVChannel?, position: Int)
        fun itemChannelHasFocus(position: Int)
        fun onItemLongClick(
            programId: Int,
            operation: GoToAction,
            content: ContentTypes,
            view: View?
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EpgChannelViewHolder(
            LayoutInflater.from(parent.context).inflate(
               R.layout.epg_channel_item,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return channels.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Stores the bind-time position on the row view under R.integer.item_epg_channel_tag.
        holder.itemView.setTag(R.integer.item_epg_channel_tag, position)

        if (holder is EpgChannelViewHolder) {
            holder.onBind(channels[position], position)
        }
    }

    /**
     * Notifies the old index before overwriting it, then the new one, so both rows restyle;
     * passing the same index rebinds that row twice.
     */
    fun updateCurrentChannel(current: Int) {
        this.notifyItemChanged(this.current)
        this.current = current
        this.notifyItemChanged(this.current)
    }

    /**
     * Stops at the first channel whose id equals channelId; if none matches, nothing changes. A
     * null channelId only matches a channel whose id is null.
     */
    fun updateChannelFavorite(channelId: String?, favorite: Boolean) {
        val channelsCount = channels.size
        for (i in 0 until channelsCount) {
            if (channels[i].channel.id == channelId) {
                channels[i].channel.isFavorite = favorite
                // The non-empty payload routes the rebind to onBindUpdate, so the listeners and
                // focus styling stay as they are.
                this.notifyItemChanged(i, "UPDATE")
                return
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Any non-empty payload is treated as a favourite update; with no payload, super runs the
        // full two-argument bind.
        if (payloads.isNotEmpty()) {
            (holder as EpgChannelViewHolder).onBindUpdate(channels[position]?.channel)
        } else super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * IDs equal positions, so they follow the row index, not the channel.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class EpgChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: YTVTextView? = null
        private var number: YTVTextView? = null
        private var favorite: ImageView? = null

        init {
            name = itemView.findViewById(R.id.epgChannelsItemNameId)
            number = itemView.findViewById(R.id.epgChannelsItemNumberId)

            favorite = itemView.findViewById(R.id.epgChannelFavoriteImageView)
        }

        fun onBind(channel: EPGChannelItem, i: Int) {
            name?.text = channel.channel.name ?:""
            // getLogicalNumber must not be null here, or the bind throws. padStart pads to two
            // characters, so "7" shows as "07" and "123" stays as it is.
            number?.text = channel.channel.getLogicalNumber()!!.padStart(2, '0')

            favorite?.visibility = if (channel.channel.isFavorite) View.VISIBLE else View.GONE

            // Cancelling first means that leaving a row within 700 ms drops its pending
            // itemHasFocus. Only the latest focus gain can still deliver one.
            itemView.setOnFocusChangeListener { _, hasFocus ->
                handler.removeCallbacksAndMessages(null)

                if (hasFocus) {
                    name?.isSelected = true
                    listener.itemChannelHasFocus(this.adapterPosition)
                    handler.postDelayed({
                        // adapterPosition is -1 once the holder is no longer tied to an item, and
                        // the report is then skipped.
                        if (this.adapterPosition != -1) {
                            listener.itemHasFocus(channels[this.adapterPosition].channel, this.adapterPosition)
                        }
                    }, 700L)


                    YTVApp.appContext?.getColor(R.color.black)?.let {
                        name?.setTextColor(it)
                    }

                    YTVApp.appContext?.getColor(R.color.black)?.let { number?.setTextColor(it) }

                    name?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                    number?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                } else {
                    name?.isSelected = false

                    // On focus loss the style depends on whether this row is current: with current
                    // 3, row 3 turns bold white and row 4 turns regular white_50.
                    val isCurrent = this.adapterPosition == current
                    val color = if (isCurrent) R.color.white else R.color.white_50
                    val type = if (isCurrent) ProfileLanguageManager.getInstance().fontManager.bold
                    else ProfileLanguageManager.getInstance().fontManager.regular

                    YTVApp.appContext?.getColor(color)?.let { name?.setTextColor(it) }

                    YTVApp.appContext?.getColor(color)?.let { number?.setTextColor(it) }

                    name?.typeface = type
                    number?.typeface = type
                }

            }

            // Clears any click listener left on a recycled row; rows act through focus and long
            // press only.
            itemView.setOnClickListener(
                null
            )

            // Sets the quick-actions flag in DataManager, wraps the channel and its category as
            // content, and derives the action from that content. It passes programId 0, and
            // returning true consumes the long press.
            itemView.setOnLongClickListener { view ->
                DataManager.getInstance().isQuickActions = true
                val content = ChannelSmallContent(channel.channel, channel.category)
                val operation = content.getGoToAction()
                listener.onItemLongClick(0, operation, content, view)
                true
            }

            // A focused row keeps the style its focus listener set. Otherwise, a rebind resets the
            // row to bold white if it is current, else regular white_50.
            if (!itemView.isFocused) {
                val isCurrent = i == current
                val color = if (isCurrent) R.color.white else R.color.white_50
                YTVApp.appContext?.getColor(color)?.let { name?.setTextColor(it) }

                YTVApp.appContext?.getColor(color)?.let { number?.setTextColor(it) }

                name?.typeface = if (isCurrent) ProfileLanguageManager.getInstance().fontManager.bold
                    else ProfileLanguageManager.getInstance().fontManager.regular
                number?.typeface = if (isCurrent) ProfileLanguageManager.getInstance().fontManager.bold
                    else ProfileLanguageManager.getInstance().fontManager.regular
            }
        }

        /**
         * Used for payload rebinds; a null channel hides the icon.
         */
        fun onBindUpdate(channel: YTVChannel?) {
            favorite?.visibility = if (channel != null && channel.isFavorite) View.VISIBLE else View.GONE
        }
    }
}
