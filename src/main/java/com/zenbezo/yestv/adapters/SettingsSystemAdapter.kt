/*
 * Shows a list of string keys as localized settings entries in a RecyclerView. When an entry gains
 * focus, it is restyled and its key is reported to onItemFocused. When it loses focus, it returns
 * to the plain style. A long press on any row calls onItemLongClicked. The key is carried from
 * binding to the focus handler through a tag on the text view.
 */
package com.zenbezo.yestv.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider

class SettingsSystemAdapter(
    var list: List<String>,
    private val callBack: SettingsSystemAdapterCallback
) : RecyclerView.Adapter<SettingsSystemAdapter.TextViewHolder>(), View.OnLongClickListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.settings_system_item_layout, parent, false)
        return TextViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        holder.onBind(list[position])
        // The tag goes on the text view, not on itemView, because the focus listener's v is that
        // text view. The listener reads the tag only when focus changes, so setting it after
        // onBind is fine.
        holder.itemView.findViewById<YTVTextView>(R.id.settings_system_text).setTag(R.integer.settings_system_item_tag, list[position])

        // An empty listener, so a tap on a row triggers no action here.
        holder.itemView.setOnClickListener {
        }

        holder.itemView.setOnLongClickListener(this)

    }

    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var settingsSystemTV: YTVTextView? = itemView.findViewById(R.id.settings_system_text)

        fun onBind(text: String) {
            settingsSystemTV?.text = StringProvider.getInstance().getString(text)

            // This replaces the previous listener on each bind, so a recycled view reports the key
            // it currently holds.
            settingsSystemTV?.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    settingsSystemTV?.typeface = ProfileLanguageManager.instance.fontManager.bold
                    settingsSystemTV?.setTextColor(ContextCompat.getColor(itemView.context, R.color.image_button_text))
                    settingsSystemTV?.setBackgroundResource(R.drawable.background_settings_system_focused)
                    // Fires only when focus is gained; losing focus reports nothing.
                    callBack.onItemFocused(v.getTag(R.integer.settings_system_item_tag) as String)
                } else {
                    settingsSystemTV?.setTextColor(ContextCompat.getColor(itemView.context, R.color.white_80))
                    settingsSystemTV?.typeface = ProfileLanguageManager.instance.fontManager.regular
                    settingsSystemTV?.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }
    }

    interface SettingsSystemAdapterCallback {
        fun onItemFocused(stringKey: String)
        fun onItemLongClicked()
    }

    override fun onLongClick(v: View?): Boolean {
        callBack.onItemLongClicked()
        // Returning true consumes the long press, so no click follows it.
        return true
    }

}
