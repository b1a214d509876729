/*
 * Shows kids settings as RecyclerView rows, each a text string with an optional lock icon.
 * onBindViewHolder passes the row's string to the holder and also stores it as a view tag. The
 * holder's focus listener reads that tag back and reports it through
 * SettingsSystemAdapterCallback. audienceState and isLocked are read only at bind time, so
 * changing them shows on screen only after the rows are bound again. Long presses go to the
 * callback without any row value.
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
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider

/**
 * isLocked defaults to true, so the blocked-contents row shows the lock drawable unless the caller
 * passes false.
 */
class KidsSettingsAdapter(var list: List<String>,
                          private var callBack: SettingsSystemAdapterCallback,
                          var audienceState:AudienceState,
                          var isLocked:Boolean = true):
    RecyclerView.Adapter<KidsSettingsAdapter.TextViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KidsSettingsAdapter.TextViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.kids_settings_item_layout, parent, false)
        return TextViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: KidsSettingsAdapter.TextViewHolder, position: Int) {
        holder.onBind(list[position])
        // The tag holds the row text so the focus listener can pass it to onItemFocused; the key
        // is an integer resource id.
        holder.itemView.setTag(R.integer.settings_system_item_tag,list[position])
    }

    inner class TextViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private var kidsSettingsTV: YTVTextView? = null
        private var icon: ImageView? = null

        /**
         * onBind replaces this text with the row's own string on every bind.
         */
        init{
            kidsSettingsTV = itemView.findViewById(R.id.kids_settings_text)
            kidsSettingsTV?.text = StringProvider.getInstance().getString("kError1101ButtonToManageAndDeleteRecordings")
            icon = itemView.findViewById(R.id.lock_ic)
        }

        /**
         * The icon shows only for the row whose text equals the localized blocked-contents title
         * while audienceState is kids; the match compares display strings, so it depends on what
         * StringProvider returns.
         */
        fun onBind(resText:String){
            if (resText == StringProvider.getInstance().getString("kKidsSettingsMainMenuTitleBlockedContents")
                && audienceState == AudienceState.kids) {
                icon?.visibility = View.VISIBLE
                if(isLocked)
                    icon?.setImageDrawable(icon?.context?.getDrawable(R.drawable.lock))
                else
                    icon?.setImageDrawable(icon?.context?.getDrawable(R.drawable.unlocked))
            } else {
                // INVISIBLE keeps the icon's space in the layout, unlike GONE.
                icon?.visibility = View.INVISIBLE
            }

            kidsSettingsTV?.text = resText

            // Listeners are reassigned on each bind, replacing those left by the row this recycled
            // view showed before.
            itemView.setOnFocusChangeListener { v, isItemFocused ->
                if (isItemFocused) {
                    kidsSettingsTV?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                    kidsSettingsTV?.setTextColor(ContextCompat.getColor(itemView.context, R.color.image_button_text))
                    itemView.setBackgroundResource(R.drawable.background_settings_system_focused)
                    itemView.elevation = 0.5f
                    // Reads the tag set in onBindViewHolder, which is always a String from list.
                    callBack.onItemFocused(v.getTag(R.integer.settings_system_item_tag) as String)
                } else {
                    kidsSettingsTV?.setTextColor(ContextCompat.getColor(itemView.context, R.color.black_60))
                    kidsSettingsTV?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                    itemView.elevation = 0f
                    itemView.setBackgroundColor(Color.TRANSPARENT)
                }
            }

            itemView.setOnClickListener {
            }

            // Returning true marks the long press as consumed.
            itemView.setOnLongClickListener { v ->
                callBack.onLongItemClicked()
                true
            }
        }
    }

    interface SettingsSystemAdapterCallback{
        fun onLongItemClicked()
        fun onItemFocused(item: String)
    }
}
