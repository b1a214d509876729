/*
 * Shows localized settings entries from a list of string keys. This adapter owns its list and
 * refreshes the view whenever a new list is assigned. Binding sets the text and stores each key as
 * a tag on the row's text view. On focus gain, the entry is restyled and its key is sent to
 * onItemFocused. A long press on any row calls onItemLongClicked. Taps on rows do nothing.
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

class SettingsSystemCheckupsAdapter(private val callBack: ItemFocusCallback) :
    RecyclerView.Adapter<SettingsSystemCheckupsAdapter.TextViewHolder>(), View.OnLongClickListener {

    /**
     * Starts empty, so nothing is shown until a list is assigned.
     */
    var list: ArrayList<String> = ArrayList()
        set(value) {
            field = value
            // Every assignment redraws all rows. Changing the contents of the existing ArrayList
            // in place does not go through this setter.
            notifyDataSetChanged()
        }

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
        // The focus listener reads the key from the text view, so the tag must be set on that same
        // view.
        holder.itemView.findViewById<YTVTextView>(R.id.settings_system_text).setTag(
            R.integer.settings_system_item_tag,
            list[position]
        )

        holder.itemView.setOnClickListener {
        }

        holder.itemView.setOnLongClickListener(this)
    }

    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var settingsSystemTV: YTVTextView? = itemView.findViewById(R.id.settings_system_text)

        fun onBind(text: String) {
            settingsSystemTV?.text = StringProvider.getInstance().getString(text)

            // On focus gain the text turns bold, is recolored and gets the focused background. On
            // focus loss it returns to the regular font, white_80 color and a transparent
            // background.
            settingsSystemTV?.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    settingsSystemTV?.typeface = ProfileLanguageManager.instance.fontManager.bold
                    settingsSystemTV?.setTextColor(ContextCompat.getColor(itemView.context, R.color.image_button_text))
                    settingsSystemTV?.setBackgroundResource(R.drawable.background_settings_system_focused)
                    // The key comes from the tag written in onBindViewHolder, so it matches the
                    // row's current item.
                    callBack.onItemFocused(v.getTag(R.integer.settings_system_item_tag) as String)
                } else {
                    settingsSystemTV?.setTextColor(ContextCompat.getColor(itemView.context, R.color.white_80))
                    settingsSystemTV?.typeface = ProfileLanguageManager.instance.fontManager.regular
                    settingsSystemTV?.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }

    }

    override fun onLongClick(v: View?): Boolean {
        callBack.onItemLongClicked()
        // Returning true consumes the long press, so the row's empty click listener is not called
        // afterward.
        return true
    }

    interface ItemFocusCallback {
        fun onItemFocused(stringKey: String)
        fun onItemLongClicked()
    }
}
