/*
 * Shows a top menu bar as a RecyclerView whose rows are the subtypes of TopMenuTweensObject held
 * in tops. getItemViewType maps each subtype to a number from 0 to 3. onCreateViewHolder turns
 * that number into a layout and a holder, and onBindViewHolder hands the row's object to that
 * holder. Each holder wires its focus, click and long-click listeners once, when it is created.
 * The listeners look up adapterPosition and tops when an event fires and report to
 * TopAdapterCallback, so they always see the current list.
 */
package com.zenbezo.yestv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.TopMenuTweensItem
import com.zenbezo.yestv.models.TopMenuTweensItemWithGap
import com.zenbezo.yestv.models.TopMenuTweensItemWithImage
import com.zenbezo.yestv.models.TopMenuTweensItemWithImageAndText
import com.zenbezo.yestv.models.TopMenuTweensObject
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.ConfigurationManager

/**
 * tops is a var because setData swaps in a new list; callback receives every focus, click and
 * long-click event from all holders.
 */
class TopMenuTweensAdapter(private var tops: List<TopMenuTweensObject>,
                           private val callback: TopAdapterCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * notifyDataSetChanged rebinds every visible row, so no diff is computed and the row count
     * comes from the new list straight away.
     */
    fun setData(items: List<TopMenuTweensObject>) {
        tops = items
        notifyDataSetChanged()
    }

    /**
     * The viewType is the number from getItemViewType. Types 1 and 2 share TopWithGapViewHolder
     * but inflate different layouts, and every other value, including 0, gets the text-only
     * TopViewHolder. For example, a TopMenuTweensItemWithImage yields 2, so
     * top_bar_tweens_item_image is inflated into a TopWithGapViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1){
            val rootView = LayoutInflater.from(parent.context).inflate(R.layout.top_bar_tweens_item_with_gap, parent, false)
            return TopWithGapViewHolder(rootView)
        } else if (viewType == 2){
            val rootView = LayoutInflater.from(parent.context).inflate(R.layout.top_bar_tweens_item_image, parent, false)
            return TopWithGapViewHolder(rootView)
        } else if (viewType == 3){
            val rootView = LayoutInflater.from(parent.context).inflate(R.layout.top_bar_tweens_item_with_text, parent, false)
            return TopViewHolderWithText(rootView)
        }else{
            val rootView = LayoutInflater.from(parent.context).inflate(R.layout.top_bar_tweens_item, parent, false)
            return TopViewHolder(rootView)
        }
    }
    override fun getItemCount(): Int {
        return tops.size
    }

    /**
     * The when has no else, so these four checks must cover every TopMenuTweensObject subtype. The
     * numbers must match the branches in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = tops[position]
        return when (item) {
            is TopMenuTweensItem -> 0
            is TopMenuTweensItemWithGap -> 1
            is TopMenuTweensItemWithImage -> 2
            is TopMenuTweensItemWithImageAndText -> 3
        }
    }

    /**
     * The row's position is stored as the view tag. The as? casts skip binding when the object
     * doesn't match the holder's expected subtype. TopWithGapViewHolder takes the raw object and
     * picks the subtype itself.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.tag = position
        if (holder is TopViewHolder) {
            (tops[position] as? TopMenuTweensItem)?.let { holder.onBind(it) }
        }else if (holder is TopWithGapViewHolder){
            holder.onBind(tops[position])
        }else if (holder is TopViewHolderWithText) {
            (tops[position] as? TopMenuTweensItemWithImageAndText)?.let { holder.onBind(it) }
        }
    }

    inner class TopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var text: YTVTextView? = null

        init {
            text = itemView.findViewById(R.id.topBarItemTextViewId) as YTVTextView?;

            // On focus, this reports the row with itemView passed as both views, a fixed itemKey
            // and 0 for shouldChangeBGImage, then switches to the highlight colour and bold font.
            // Losing focus restores black_65 and the regular font. If YTVApp.appContext is null,
            // the colour stays as it was but the font still changes.
            text?.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    callback.itemFocused(this.adapterPosition, itemView, itemView, 880, 0)
                    YTVApp.appContext?.getColor(R.color.image_button_text)?.let { text?.setTextColor(it) }
                    text?.setTypeface(ProfileLanguageManager.instance.fontManager.bold)
                } else {
                    YTVApp.appContext?.getColor(R.color.black_65)?.let { text?.setTextColor(it) }
                    text?.setTypeface(ProfileLanguageManager.instance.fontManager.regular)
                }
            }

            text?.setOnClickListener {
            }

            // Returning true consumes the long press, so the view doesn't also fire a normal
            // click.
            text?.setOnLongClickListener { view ->
                callback.onItemLongClicked(view)
                true
            }
        }

        fun onBind(topMenuTweensItem: TopMenuTweensItem) {
            text?.text = topMenuTweensItem.title
        }
    }

    /**
     * Unlike TopViewHolder, this holder also flips the icon's isSelected with focus, so a
     * state-dependent drawable can follow the highlighted text.
     */
    inner class TopViewHolderWithText(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var text: YTVTextView? = null
        private var image: ImageView? = null

        init {
            text =
                itemView.findViewById(R.id.topBarItemTextViewId) as YTVTextView?
            image =
                itemView.findViewById(R.id.topBarItemImageViewId) as ImageView?

            text?.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    image?.isSelected = true
                    callback.itemFocused(
                        this.adapterPosition,
                        itemView,
                        itemView,
                        870,
                        0
                    )
                    YTVApp.appContext?.getColor(R.color.image_button_text)?.let {
                        text?.setTextColor(it)
                    }
                    text?.setTypeface(ProfileLanguageManager.instance.fontManager.bold)
                } else {
                    image?.isSelected = false
                    YTVApp.appContext?.getColor(R.color.black_65)?.let {
                        text?.setTextColor(it)
                    }
                    text?.setTypeface(ProfileLanguageManager.instance.fontManager.regular)

                }
            }

            // Only the last row reacts to a click, and it asks the callback to exit. With five
            // items, only index 4 calls clickOnExit.
            text?.setOnClickListener {
                if (this.adapterPosition == tops.lastIndex) {
                    callback.clickOnExit()
                }
            }

            text?.setOnLongClickListener { view ->
                callback.onItemLongClicked(view)
                true
            }
        }

        fun onBind(topMenuWhitTextItem: TopMenuTweensItemWithImageAndText) {
            text?.text = topMenuWhitTextItem.title
            image?.setImageResource(topMenuWhitTextItem.icon)
        }
    }

    /**
     * Focus and clicks live on the image rather than the row. The focused image itself is passed
     * as the third argument of itemFocused.
     */
    inner class TopWithGapViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var image: ImageView? = null

        init {
            image = itemView.findViewById(R.id.topBarTweensItemWithGapImageViewId) as ImageView?
            image?.setOnFocusChangeListener { view, hasFocus ->

                if (hasFocus) {
                    val isGapItem = tops.getOrNull(this.adapterPosition) is TopMenuTweensItemWithGap
                    callback.itemFocused(this.adapterPosition,
                        itemView,
                        view,
                        910,
                        0)
                }
            }

            // The settings index from ConfigurationManager is checked first. If it equals the last
            // index, the row opens settings instead of exiting. Every other position ignores the
            // click.
            image?.setOnClickListener { view ->
                val position = this.adapterPosition

                if(position == ConfigurationManager.getInstance().tweensSettingsIndexOnTopList) {
                    callback.clickOnSettings(view)
                }else if(position == tops.lastIndex) {
                    callback.clickOnExit()
                }
            }

            image?.setOnLongClickListener { view ->
                callback.onItemLongClicked(view)
                true
            }
        }

        /**
         * Both image subtypes just set their icon resource, and any other subtype leaves the
         * current image as it is.
         */
        fun onBind(topMenuTweensObject: TopMenuTweensObject) {

            when (topMenuTweensObject) {
                is TopMenuTweensItemWithImage -> {
                    image?.setImageResource(topMenuTweensObject.icon)
                }
                is TopMenuTweensItemWithGap -> {
                    image?.setImageResource(topMenuTweensObject.icon)
                }
                else -> {}
            }
        }
    }

    /**
     * The implementer receives the row position and views for focus, the clicked view for settings
     * and long presses, and no arguments for exit.
     */
    interface TopAdapterCallback {
        fun itemFocused(
            adapterPosition: Int,
            itemView: View,
            view: View,
            itemKey: Int,
            shouldChangeBGImage: Int
        )

        fun clickOnSettings(view: View)
        fun onItemLongClicked(view: View)
        fun clickOnExit()
    }
}
