/*
 * Shows a text-only button item in an internal swimlane and hands its clicks and long clicks to
 * the owning adapter. On focus the label turns black and bold and reports the focused position and
 * item to the adapter's callback; on losing focus it goes back to white regular text.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.views.YTVTextView

class ButtonViewHolder(itemView: View, val internalSwimlaneAdapter: InternalSwimlaneAdapter?) : RecyclerView.ViewHolder(itemView) {
    private var buttonTitle: YTVTextView? = null

    init {
        buttonTitle = itemView.findViewById(R.id.itemTextViewId)
        itemView.setOnClickListener { view ->
            internalSwimlaneAdapter?.onClick(view, this)
        }
        itemView.setOnLongClickListener {
            // If there is no adapter, this returns false, so the long click is not consumed.
            internalSwimlaneAdapter?.onLongClick(this) ?: false
        }
    }

    fun onBind(title: String) {
        buttonTitle?.text = title
        // The listener is set again on every bind. It reads bindingAdapterPosition when focus
        // changes, not when the item is bound.
        buttonTitle?.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                YTVApp.getAppContext()?.getColor(R.color.black)?.let { buttonTitle?.setTextColor(it) }
                buttonTitle?.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                // getOrNull gives null when the position is -1 (NO_POSITION) or past the end of
                // contentList, so the callback can get a null item.
                internalSwimlaneAdapter?.callback?.onItemFocus(bindingAdapterPosition, view, internalSwimlaneAdapter.contentList.getOrNull(bindingAdapterPosition))
            } else {
                YTVApp.getAppContext()?.getColor(R.color.white)?.let { buttonTitle?.setTextColor(it) }
                buttonTitle?.typeface = ProfileLanguageManager.getInstance().fontManager.regular
            }
        }
    }
}
