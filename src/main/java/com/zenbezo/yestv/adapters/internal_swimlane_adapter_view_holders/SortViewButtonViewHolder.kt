/*
 * Shows one sort-option button in the sort buttons list. onBind sets the sort type's label and
 * installs focus, click and long-click listeners that report to the adapter callback. On focus,
 * the button uses a bold font, black text and icon, and the focused background; without focus it
 * uses a regular font, white text and icon, and a transparent background. setItemText and
 * changeIconVisibility let the adapter change the label or the icon without binding the item
 * again.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.SortButtonsAdapter
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.utils.extensions.getSortTypeText
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.enums.SortingType

class SortViewButtonViewHolder(itemView: View, var callback: SortButtonsAdapter.SortButtonsAdapterCallback?) :
    RecyclerView.ViewHolder(itemView) {

    private var buttonFrameView: ConstraintLayout? = null
    private var buttonTextView: YTVTextView? = null
    private var iconImageView: ImageView? = null

    init {
        buttonFrameView = itemView.findViewById(R.id.sortButtonFrameView)
        buttonTextView = itemView.findViewById(R.id.sortButtonTextView)
        iconImageView = itemView.findViewById(R.id.sortButtonImageView)
    }


    /**
     * The listeners are replaced on every bind, so a recycled holder reports the item it was last
     * bound to.
     */
    fun onBind(item: SortingType){
        buttonTextView?.text  = item.getSortTypeText()

        buttonFrameView?.setOnFocusChangeListener { _, hasFocus ->
            buttonTextView?.apply {
                typeface = if(hasFocus) ProfileLanguageManager.getInstance().fontManager.bold else ProfileLanguageManager.getInstance().fontManager.regular
                setTextColor(context.getColor(if(hasFocus) R.color.black else R.color.white))
            }
            if(hasFocus) {
                buttonFrameView?.setBackgroundResource(R.drawable.background_sort_by_focused_button)
                iconImageView?.setColorFilter(buttonFrameView!!.context.getColor(R.color.black))
            } else {
                buttonFrameView?.setBackgroundColor(Color.TRANSPARENT)
                iconImageView?.setColorFilter(buttonFrameView!!.context.getColor(R.color.white))
            }
        }

        buttonFrameView?.setOnClickListener {
            callback?.onItemClicked(item)
        }

        // Returning true consumes the long press, so onItemClicked is not also fired.
        buttonFrameView?.setOnLongClickListener {
            callback?.onItemLongClicked()
            true
        }
    }

    fun setItemText(item: SortingType) {
        buttonTextView?.text  = item.getSortTypeText()

    }

    /**
     * With the default false, the icon is made INVISIBLE rather than GONE, so it keeps its space
     * and the label does not shift when the icon toggles.
     */
    fun changeIconVisibility(showIcon: Boolean = false){
        iconImageView?.visibility = if (showIcon) View.VISIBLE else View.INVISIBLE
    }
}
