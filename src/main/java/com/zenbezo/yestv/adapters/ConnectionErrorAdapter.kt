/*
 * Lists connection details as rows of an icon and a line of text. Each entry pairs a drawable
 * resource, shown as the icon, with a string that is passed through StringProvider to get the
 * text.
 */
package com.zenbezo.yestv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider

class ConnectionErrorAdapter(var list: List<Pair<Int, String>>) : RecyclerView.Adapter<ConnectionErrorAdapter.ConnectionDetailViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ConnectionDetailViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.connection_detail_item_layout, parent, false)
        return ConnectionDetailViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ConnectionDetailViewHolder, i: Int) {
        holder.onBind(list[i])
    }

    inner class ConnectionDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var icon: ImageView? = null
        private var text: YTVTextView? = null

        init {
            icon = itemView.findViewById(R.id.icon)
            text = itemView.findViewById(R.id.text)
        }

        fun onBind(item: Pair<Int, String>) {
            icon?.setImageResource(item.first)
            // The second value is not shown as it is; the text shown is what StringProvider
            // returns for it.
            text?.text = StringProvider.getInstance().getString(item.second)
        }
    }
}
