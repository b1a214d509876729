/*
 * Gives a RecyclerView five rows, each inflated from the hint panel layout. Binding sets nothing
 * per position, so all rows show the layout as it is.
 */
package com.zenbezo.yestv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R

class HintPanelAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HintPanelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.hint_panel_item, parent, false)
        return HintPanelViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The count is fixed and does not depend on any data.
        return 5
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    inner class HintPanelViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    }
}
