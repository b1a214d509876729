/*
 * Shows a list of channels where each row can be checked, in one of two modes picked by
 * isBlockingChannel: several rows can be toggled as blocked, or exactly one row is chosen as the
 * default. The adapter itself is the click listener for every row. It finds the clicked item
 * through a position tag set at bind time, updates the item's flag and the row's check icon, then
 * keeps markedList in step. After every click it hands the whole markedList to the callback. Focus
 * changes only restyle a row; they never change what is marked.
 */
package com.zenbezo.yestv.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.ChannelItem
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.views.YTVTextView

class ChannelsAdapter(
    var list: List<ChannelItem>,
    var callback: BlockingChannelsAdapterCallback,
    var isBlockingChannel: Boolean
) : RecyclerView.Adapter<ChannelsAdapter.TextViewHolder>(), View.OnClickListener {

    /**
     * Ids reported to the callback: the blocked ids in blocking mode, or a list holding at most
     * the one default id in the other mode.
     */
    private var markedList: ArrayList<String>

    init {
        // Starts from the channels currently saved as blocked
        val markedChannels = SettingsManager.getInstance().getBlockedChannels()
        // In default mode the list is built from the items' own isDefault flags, so its contents
        // depend on the list passed in.
        markedList = if (isBlockingChannel) ArrayList(markedChannels) else ArrayList(list.filter { it.isDefault }.map { it.channel.id })
    }

    interface BlockingChannelsAdapterCallback {
        fun onItemClicked(markedChannelsIds: List<String>)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): TextViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.blocking_channels_item_layout, parent, false)
        return TextViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: TextViewHolder, i: Int) {
        // The position is stored on the row so the shared onClick can map the clicked view back to
        // its item in list.
        holder.itemView.setTag(R.integer.settings_check_ui_tag, i)
        holder.onBind(list[i])
        holder.itemView.setOnClickListener(this)
    }

    /**
     * The callback runs after every click, even when nothing changed, such as clicking a row that
     * is already the default.
     */
    override fun onClick(view: View?) {
        val position = view?.getTag(R.integer.settings_check_ui_tag) as Int
        val channelItem = list[position]
        val checkIcon = view?.findViewById<ImageView>(R.id.check_icon)

        if (isBlockingChannel) {
            blockedChannelClick(channelItem, checkIcon!!)
        } else {
            defaultChannelClick(channelItem, checkIcon!!)
        }

        callback.onItemClicked(markedList)
    }

    /**
     * Single choice: clicking the current default does nothing. Example: the default is at index 3
     * and index 5 is clicked; row 3 is cleared and rebound, row 5 is checked directly, and
     * markedList becomes [id of 5].
     */
    private fun defaultChannelClick(channelItem: ChannelItem, checkIcon: ImageView) {
        if (!channelItem.isDefault) {
            changeCurrentDefaultChannel()
            channelItem.isDefault = true
            checkIcon.visibility = View.VISIBLE
            checkIcon.setImageDrawable(checkIcon.context.getDrawable(R.drawable.check_focus))
            markedList.clear()
            markedList.add(channelItem.channel.id)
        }
    }

    /**
     * Clears every item still flagged as default, not just the first, and rebinds each such row so
     * its icon is hidden.
     */
    private fun changeCurrentDefaultChannel() {
        for (index in list.indices) {
            if (list[index].isDefault) {
                list[index].isDefault = false
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Toggles the block flag. Unblocking drops the item's id from markedList, and adding does not
     * check for an id that is already there.
     */
    private fun blockedChannelClick(channelItem: ChannelItem, checkIcon: ImageView) {
        if (channelItem.isBlock) {
            channelItem.isBlock = false
            checkIcon.visibility = View.INVISIBLE
            var index = 0
            for (channelId in markedList) {
                if (channelId == channelItem.channel.id) {
                    markedList.removeAt(index)
                    // Returning right after removeAt stops the loop from going on over a list it
                    // has just changed.
                    return
                }
                index++
            }
        } else {
            channelItem.isBlock = true
            checkIcon.visibility = View.VISIBLE
            checkIcon.setImageDrawable(checkIcon.context.getDrawable(R.drawable.check_focus))
            markedList.add(channelItem.channel.id)
        }
    }

    /**
     * Resets only the block flags; isDefault is left as it is.
     */
    fun clearMarkedItems() {
        for (channelItem in list) {
            channelItem.isBlock = false
        }
        markedList.clear()
        // Rebinds every row so all check icons hide. markedList is emptied as well.
        notifyDataSetChanged()
    }

    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var channelNumberTV: YTVTextView? = null
        private var channelNameTV: YTVTextView? = null
        private var channelCheckIcon: ImageView? = null

        init {
            channelNumberTV = itemView.findViewById(R.id.channel_number)
            channelNameTV = itemView.findViewById(R.id.channel_name)
            channelCheckIcon = itemView.findViewById(R.id.check_icon)
        }

        fun onBind(item: ChannelItem) {
            // Pads short numbers to two digits: "7" shows as "07", while "123" is left unchanged.
            channelNumberTV?.text = item.channel.logicalNumber.padStart(2, '0')
            channelNameTV?.text = item.channel.name ?: ""

            setChannelButtonUI(if (isBlockingChannel) item.isBlock else item.isDefault)

            // Each bind sets a new listener, replacing the old one, so a recycled row reacts to
            // the item it now shows. Focus swaps the icon drawable but never its visibility, so an
            // unchecked row keeps its icon hidden.
            itemView.setOnFocusChangeListener { _, isFocus ->
                if (isFocus) {
                    channelNumberTV?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                    channelNumberTV?.setTextColor(ContextCompat.getColor(itemView.context, R.color.image_button_text))

                    channelNameTV?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                    channelNameTV?.setTextColor(ContextCompat.getColor(itemView.context, R.color.image_button_text))

                    channelCheckIcon?.setImageDrawable(channelCheckIcon?.context?.getDrawable(R.drawable.check_focus))
                    itemView.setBackgroundResource(R.drawable.background_settings_system_focused)
                } else {
                    channelNumberTV?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                    channelNumberTV?.setTextColor(ContextCompat.getColor(itemView.context, R.color.white_80))

                    channelNameTV?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                    channelNameTV?.setTextColor(ContextCompat.getColor(itemView.context, R.color.white_80))

                    channelCheckIcon?.setImageDrawable(channelCheckIcon?.context?.getDrawable(R.drawable.check))

                    setChannelFocusBackground(if (isBlockingChannel) item.isBlock else item.isDefault)
                }
            }
        }

        /**
         * Changes only the background; unlike setChannelButtonUI it leaves the icon's visibility
         * alone.
         */
        private fun setChannelFocusBackground(isActive: Boolean) {
            if (isActive) {
                itemView.setBackgroundResource(R.drawable.background_settings_button_non)
            } else {
                itemView.setBackgroundColor(Color.TRANSPARENT)
            }
        }

        private fun setChannelButtonUI(isActive: Boolean) {
            if (isActive) {
                channelCheckIcon?.visibility = View.VISIBLE
                itemView.setBackgroundResource(R.drawable.background_settings_button_non)
            } else {
                channelCheckIcon?.visibility = View.INVISIBLE
                itemView.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }
}
