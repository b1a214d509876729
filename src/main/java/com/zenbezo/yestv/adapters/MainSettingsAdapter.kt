/*
 * Shows settings entries as icon-and-label rows and reports taps and long presses to a
 * MainSettingsAdapterCallback. Each bind stores the item's text as a tag on the row's icon and
 * wires the icon's focus, click and long-click listeners, with the adapter itself handling click
 * and long click. onClick reads that tag back and finds the item's index by text in the current
 * list, not by the row's bound position. Labels are normally looked up through StringProvider.
 */
package com.zenbezo.yestv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.SettingsItem
import com.zenbezo.yestv.utils.extensions.isWifiFeatureEnabled
import com.zenbezo.yestvsdk.managers.StringProvider

/**
 * Both list and callback are public vars. Rows only reflect a replaced or edited list after a
 * notify call on this adapter.
 */
class MainSettingsAdapter(var list: ArrayList<SettingsItem>, var callBack: MainSettingsAdapterCallback) :
    RecyclerView.Adapter<MainSettingsAdapter.SettingViewHolder>(),
    View.OnClickListener,
    View.OnLongClickListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.settings_item_layout,
            parent,
            false
        )
        return SettingViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
        // The tag is keyed by a resource id and holds the item's text. It is the only link onClick
        // has back to the item.
        holder.itemView.findViewById<ImageView>(R.id.settings_item_icon)
            .setTag(R.integer.settings_main_item_tag, list[position].text)
        holder.itemView.findViewById<ImageView>(R.id.settings_item_icon)
            .setImageDrawable(holder.itemView.context.getDrawable(list[position].imageRes))
        // With the wifi feature enabled, position 0 shows its text as-is and other positions
        // resolve it as a key. For example, entries [A, B] show A and the lookup of B. With the
        // feature disabled, every entry is looked up.
        holder.itemView.findViewById<TextView>(R.id.settings_item_text).text =
            if (isWifiFeatureEnabled()) {
                if(position == 0){ list[position].text }
                else{ StringProvider.getInstance().getString(list[position].text) }
            } else {
                StringProvider.getInstance().getString(list[position].text)
            }
        // The listener is set on the icon, not the row. Setting it on every bind replaces the one
        // left by a recycled holder. Focus gives white, bold text and the focused frame
        // background. Losing focus gives white_50, regular text and the plain background.
        holder.itemView.findViewById<ImageView>(R.id.settings_item_icon).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                holder.itemView.findViewById<TextView>(R.id.settings_item_text).setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.white
                    )
                )
                holder.itemView.findViewById<TextView>(R.id.settings_item_text)
                    .setTypeface(ProfileLanguageManager.getInstance().fontManager.bold)
                holder.itemView.findViewById<FrameLayout>(R.id.icon_frame)
                    .setBackgroundResource(R.drawable.background_settings_item_focused)

            } else {
                holder.itemView.findViewById<TextView>(R.id.settings_item_text).setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.white_50
                    )
                )
                holder.itemView.findViewById<TextView>(R.id.settings_item_text)
                    .setTypeface(ProfileLanguageManager.getInstance().fontManager.regular)
                holder.itemView.findViewById<FrameLayout>(R.id.icon_frame)
                    .setBackgroundResource(R.drawable.background_settings_item)
            }
        }
        holder.itemView.findViewById<ImageView>(R.id.settings_item_icon)
            .setOnClickListener(this)
        holder.itemView.findViewById<ImageView>(R.id.settings_item_icon)
            .setOnLongClickListener(this)
    }

    override fun onClick(view: View?) {
        // The cast expects the String tag set in onBindViewHolder.
        val text = view?.getTag(R.integer.settings_main_item_tag) as String
        // indexOfFirst returns the first match, so duplicate texts always report the earlier
        // index. It returns -1 if no item has that text.
        callBack.onItemClicked(
            text,
            list.indexOfFirst { it.text == text })
    }

    /**
     * Returning true consumes the long press, so no click is also delivered for it.
     */
    override fun onLongClick(v: View?): Boolean {
        callBack.onLongItemClicked()
        return true
    }

    inner class SettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface MainSettingsAdapterCallback {
        fun onItemClicked(text: String, index: Int)
        fun onLongItemClicked()
    }
}
