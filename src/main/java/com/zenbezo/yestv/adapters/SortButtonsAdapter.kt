package com.zenbezo.yestv.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.SortViewButtonViewHolder
import com.zenbezo.yestvsdk.enums.SortingType

/**
 * this Adapter is used to show the possible sorting options
 * can have the ability to handle the action on the button and then return the result of it - [SortButtonsAdapterCallback]
 * @param sortButtons holds all the options for sorting
 * @param callBack holds the callback in need to return - [SortButtonsAdapterCallback]
 */

class SortButtonsAdapter(
    val sortButtons: List<SortingType>,
    var callBack: SortButtonsAdapterCallback
) : RecyclerView.Adapter<SortViewButtonViewHolder>() {

    /**
     * Every sort option uses the same layout. The callback goes to each holder, which reports the
     * SortingType it was bound to.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortViewButtonViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.sort_button_layout, parent, false)
        return SortViewButtonViewHolder(view, callBack)
    }

    override fun getItemCount(): Int {
        return sortButtons.size
    }

    override fun onBindViewHolder(holder: SortViewButtonViewHolder, position: Int) {
        // Rows map one-to-one onto sortButtons.
        holder.onBind(sortButtons[position])
    }

    interface SortButtonsAdapterCallback {
        fun onItemClicked(sortingType: SortingType)
        fun onItemLongClicked()
    }
}
