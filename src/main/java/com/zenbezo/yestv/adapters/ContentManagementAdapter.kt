/*
 * Shows content items as selectable rows, where a click toggles an item's `isChecked` flag and its
 * check icon and adds it to or removes it from `markedList`. After every toggle the whole current
 * selection is sent to the callback. A long press and focus changes are also forwarded to the
 * callback, and focus restyles the row. The row's adapter position is stored as a view tag during
 * binding, and the single shared click listener reads that tag to find the item. Selection state
 * is therefore kept in two places, the item flag and `markedList`, and both change together in
 * `onClick`.
 */
package com.zenbezo.yestv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.models.ContentManagmentItem
import com.zenbezo.yestv.utils.ImageCacheSignature
import com.zenbezo.yestv.utils.extensions.addSuffixAfterSpecificLength
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.network.response.models.YTVContent

class ContentManagementAdapter(var list: List<ContentManagmentItem>, private var callBack: ContentManagementAdapterCallback) :
    RecyclerView.Adapter<ContentManagementAdapter.ContentViewHolder>(), View.OnClickListener, View.OnLongClickListener {

    /**
     * Holds the checked items in the order they were checked. Each toggle in `onClick` adds or
     * removes an entry, and the list is then passed to `onItemClicked`.
     */
    private var markedList = arrayListOf<ContentManagmentItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.content_managment_item_layout, parent, false)
        return ContentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.count()
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        // The position is written again on every bind, so a recycled row view always carries the
        // position of the item it currently shows.
        holder.itemView.setTag(R.integer.settings_content_manage_tag,position)
        holder.onBind(list[position])
        holder.itemView.setOnClickListener(this)
        holder.itemView.setOnLongClickListener(this)
    }

    override fun onClick(view: View?) {
        // Reads back the position stored by `onBindViewHolder`. This lets one listener serve every
        // row.
        val index = view?.getTag(R.integer.settings_content_manage_tag) as Int
        val markedItem = list[index]

        val checkIcon = view.findViewById<ImageView>(R.id.check_icon)
        if (markedItem.isChecked){
            markedItem.isChecked = false
            checkIcon.visibility = View.INVISIBLE
            // An unchecked item is found by the id of the first `YTVContent` in its list, not by
            // object identity. The loop stops after the first match, so only one entry is removed.
            for ((markedIndex, item) in markedList.withIndex()) {
                if ((item.list[0] as YTVContent).id == (markedItem.list[0] as YTVContent).id){
                    markedList.removeAt(markedIndex)
                    break
                }
            }
        }
        else {
            markedItem.isChecked = true

            // The focused check drawable is used because the clicked row holds focus. The focus
            // listener swaps in the plain check when focus leaves.
            checkIcon.setImageDrawable(checkIcon.context.getDrawable(R.drawable.check_focus))

            checkIcon.visibility = View.VISIBLE
            markedList.add(markedItem)
        }
        // Sent after both checking and unchecking. After the last item is unchecked, the callback
        // receives an empty list.
        callBack.onItemClicked(markedList)
    }


    override fun onLongClick(v: View?): Boolean {
        callBack.onLongItemClicked()
        // Returning true consumes the long press, so the click listener does not also fire and
        // toggle the item.
        return true
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var contentFrame: View? = null
        private var contentNameTV: YTVTextView? = null
        private var contentEpisodesSumTV: YTVTextView? = null
        private var contentImage: ImageView? = null
        private var checkIcon: ImageView? = null

        init {
            contentFrame = itemView.findViewById(R.id.content_frame)
            contentNameTV = itemView.findViewById(R.id.content_name)
            contentNameTV?.addSuffixAfterSpecificLength("...", 32)
            contentEpisodesSumTV = itemView.findViewById(R.id.content_episodes_number)
            contentImage = itemView.findViewById(R.id.content_image)
            checkIcon = itemView.findViewById(R.id.check_icon)
        }

        fun onBind(item: ContentManagmentItem){
            // The name comes from the first content's title, cut at the first " - " and then at
            // the first " : ". For example, "Show : Season 2 - Episode 5" splits into "Show :
            // Season 2", which becomes "Show".
            val splitTitleList = (item.list[0] as YTVContent).title.split(" - ")
            contentNameTV?.text = splitTitleList[0].split(" : ")[0]
            // The episode count is shown only when the item groups more than one content. A single
            // content clears the field, so a recycled view keeps no old count.
            contentEpisodesSumTV?.text = if (item.list.count() > 1) "kItemPageHeaderNumberOfEpisodes".getFormattedString(item.list.count()) else ""
            // Styling is reapplied on every bind because recycled views would otherwise keep the
            // previous item's colours and icon visibility.
            setViewByCheck(item.isChecked)

            // No image request is made when the app context is null or when no landscape URL is
            // found for the first content's media.
            YTVApp.appContext?.let { context ->
                contentImage?.let { imageView ->
                    val url = MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE, (item.list[0] as YTVContent).media)
                    url?.let {
                        GlideApp.with(context).load(url)
                            .signature(ImageCacheSignature())
                            .into(imageView) }
                }
            }

            // The listener is replaced on each bind, so it captures the item currently bound.
            // Focus overrides the check styling, and losing focus restores it through
            // `setViewByCheck`.
            itemView.setOnFocusChangeListener { view, focus ->
                if (focus){
                    // Reports the holder's position at the moment focus arrives, rather than the
                    // position captured when the row was bound.
                    callBack.onFocus(adapterPosition)
                    itemView.context.let { context ->
                        contentNameTV?.setTextColor(ContextCompat.getColor(context, R.color.image_button_text))
                        contentEpisodesSumTV?.setTextColor(ContextCompat.getColor(context, R.color.image_button_text))
                        checkIcon?.setImageDrawable(checkIcon?.context?.getDrawable(R.drawable.check_focus))
                        itemView.setBackgroundResource(R.color.white)
                    }
                }
                else{
                    setViewByCheck(item.isChecked)
                    checkIcon?.setImageDrawable(checkIcon?.context?.getDrawable(R.drawable.check))
                    itemView.setBackgroundResource(R.color.white_5)
                }
            }
        }

        /**
         * Checked rows get white text and a visible icon, while unchecked rows get `white_50`
         * text. `INVISIBLE` keeps the icon's space in the layout, so rows do not shift when
         * toggled.
         */
        private fun setViewByCheck(isChecked: Boolean){
            if (isChecked){
                contentNameTV?.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                contentEpisodesSumTV?.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                checkIcon?.visibility = View.VISIBLE
            }
            else{
                contentNameTV?.setTextColor(ContextCompat.getColor(itemView.context, R.color.white_50))
                contentEpisodesSumTV?.setTextColor(ContextCompat.getColor(itemView.context, R.color.white_50))
                checkIcon?.visibility = View.INVISIBLE
            }
        }

    }

    /**
     * Receives selection changes, long presses and focus positions from the adapter.
     */
    interface ContentManagementAdapterCallback {

        fun onItemClicked(list: List<ContentManagmentItem>)
        fun onLongItemClicked()
        fun onFocus(position: Int)
    }
}
