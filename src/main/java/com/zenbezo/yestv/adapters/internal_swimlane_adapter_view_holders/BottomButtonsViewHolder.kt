/*
 * Sets up a row with a hint message and two bottom buttons, search and watch list, and sends
 * button events to the adapter callback. Labels, colours, listeners and the hint are all set once
 * in init because none of them depend on bound data, and onBind only decides which buttons are
 * visible. Kids mode changes the text colours and button backgrounds. One focus listener is shared
 * by both buttons: it switches the font and colour and reports focus. Clicks and long presses send
 * a ButtonCell carrying the button type and its current label.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.text.SpannableStringBuilder
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ButtonCell
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.getPartialBoldString
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.enums.ButtonType
import com.zenbezo.yestvsdk.managers.StringProvider

class BottomButtonsViewHolder(
    itemView: View,
    val internalSwimlaneAdapter: InternalSwimlaneAdapter
) : RecyclerView.ViewHolder(itemView) {

    private val messageText = itemView.findViewById<YTVTextView>(R.id.tv_bottom_buttons)
    private val btnWishList = itemView.findViewById<YTVTextView>(R.id.btnWishList)
    private val btnSearch = itemView.findViewById<YTVTextView>(R.id.btnSearch)

    init {
        // Kids mode is checked only when the holder is created, so these colours stay the same
        // until the holder is created again.
        if (YTVContentManager.getInstance().isKids) {
            messageText.setTextColor(itemView.context.resources.getColor(R.color.black_60, null))

            btnSearch.setTextColor(itemView.context.resources.getColor(R.color.black, null))
            btnSearch.setBackgroundResource(R.drawable.selector_bottom_buttons_background_kids)
            btnWishList.setTextColor(itemView.context.resources.getColor(R.color.black, null))
            btnWishList.setBackgroundResource(R.drawable.selector_bottom_buttons_background_kids)
        }

        btnSearch.text = StringProvider.getInstance().getString("kSearch")
        btnWishList.text =
            StringProvider.getInstance().getString("kPageBottomButtonToWatchingList")

        messageText.text = SpannableStringBuilder().getPartialBoldString(
            "kPageBottomHintText",
            "kPageBottomHintBoldText"
        )

        // v is cast to YTVTextView, so a view of any other type still reports focus but gets no
        // font or colour change.
        val btnFocusListener = View.OnFocusChangeListener { v, hasFocus ->
            val textView = (v as? YTVTextView)
            if (hasFocus) {
                textView?.typeface =
                    ProfileLanguageManager.getInstance().fontManager.bold
                internalSwimlaneAdapter.callback.onItemFocus(
                    bindingAdapterPosition,
                    v,
                    internalSwimlaneAdapter.contentList.getOrNull(bindingAdapterPosition)
                )
                // Focused text is black in both modes.
                textView?.setTextColor(itemView.context.resources.getColor(R.color.black, null))
            } else {
                textView?.typeface =
                    ProfileLanguageManager.getInstance().fontManager.regular
                // Unfocused text is black in kids mode and white otherwise.
                textView?.setTextColor(
                    if (YTVContentManager.getInstance().isKids)
                        itemView.context.resources.getColor(R.color.black, null)
                    else
                        itemView.context.resources.getColor(R.color.white, null)
                )
            }
        }
        btnWishList.onFocusChangeListener = btnFocusListener
        btnSearch.onFocusChangeListener = btnFocusListener

        // A null label becomes an empty string, so the ButtonCell always has a non-null title.
        btnSearch.setOnClickListener { v ->
            internalSwimlaneAdapter.callback.onItemClick(
                adapterPosition, GoToAction.GoToSearch, ButtonCell(
                    ButtonType.search,
                    (btnSearch.text ?: "").toString()
                ), v
            )
        }

        btnWishList.setOnClickListener { v ->
            internalSwimlaneAdapter.callback.onItemClick(
                adapterPosition, GoToAction.GoToWishListPage, ButtonCell(
                    ButtonType.myList,
                    (btnWishList.text ?: "").toString()
                ), v
            )
        }

        btnSearch.setOnLongClickListener {
            internalSwimlaneAdapter.onLongClick(this)
        }

        btnWishList.setOnLongClickListener {
            internalSwimlaneAdapter.onLongClick(this)
        }

        // The final null argument and the returned true mean the long press is consumed here, so
        // no click fires after it.
        btnSearch.setOnLongClickListener { v ->
            internalSwimlaneAdapter.callback.onItemLongClick(
                bindingAdapterPosition,
                GoToAction.GoToSearch,
                ButtonCell(
                    ButtonType.search,
                    (btnSearch.text ?: "").toString()
                ),
                v,
                null
            )
            true
        }

        btnWishList.setOnLongClickListener { v ->
            internalSwimlaneAdapter.callback.onItemLongClick(
                bindingAdapterPosition,
                GoToAction.GoToWishListPage,
                ButtonCell(
                    ButtonType.myList,
                    (btnWishList.text ?: "").toString()
                ),
                v,
                null
            )
            true
        }

    }

    /**
     * Each button is visible only if its type is in the list, so an empty list hides both buttons
     * and leaves only the hint message.
     */
    fun onBind(buttons: List<ButtonType>) {
        btnSearch.visibility =
            if (buttons.contains(ButtonType.search)) View.VISIBLE else View.GONE
        btnWishList.visibility =
            if (buttons.contains(ButtonType.myList)) View.VISIBLE else View.GONE

    }

}
