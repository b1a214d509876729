/*
 * Lists label/value pairs for the settings About screen. Each row's title is looked up through
 * StringProvider using the item's key, and the value is shown as given. The view holder holds no
 * state, so views are found again on every bind.
 */
package com.zenbezo.yestv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.models.SettingsAboutItem
import com.zenbezo.yestvsdk.managers.StringProvider

class SettingsSystemAboutAdapter(var list: List<SettingsAboutItem>) : RecyclerView.Adapter<SettingsSystemAboutAdapter.TextViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.settings_system_about_item_layout,
            parent,
            false
        )
        return TextViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        val item = list[position]
        val key = StringProvider.getInstance().getString(item.key)
        // If StringProvider has no text for the key (null or empty), the raw key itself is shown.
        // For example, an unknown key "foo" displays as "foo".
        val title = if (key.isNullOrEmpty()) {
            item.key
        } else {
            key
        }
        holder.itemView.findViewById<TextView>(R.id.about_item_title).text = title
        holder.itemView.findViewById<TextView>(R.id.about_item_text).text = item.value
    }

    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
