/*
 * Shows the call-to-action button of a banner row and sends its events through the owning
 * adapter's callback. Binding sets the button label from a localized format string filled with the
 * trimmed banner title. It also sets a click that opens the movie page only when there is banner
 * content, and hands long presses to the whole item. Focus switches the font between bold and
 * regular, hides the enclosing row's title while the button is focused, and reports focus together
 * with the list item at this position. For quick actions, the container layout supplies the
 * masking bounds.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.models.WorldBannerContent
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionMaskable
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.getMaskingData
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider

class BannerHeaderViewHolder(
    itemView: View,
    val internalSwimlaneAdapter: InternalSwimlaneAdapter?
) : RecyclerView.ViewHolder(itemView), QuickActionMaskable {

    private val btnBanner: YTVTextView? = itemView.findViewById(R.id.btnBanner)
    private val clContainer: ConstraintLayout? = itemView.findViewById(R.id.cl_container)

    fun onBind(content: WorldBannerContent?) {

        btnBanner?.apply {

            // A missing title is formatted as an empty string, so the label is still set, just
            // without a name.
            text = "kBannerMoveToButton".getFormattedString(
                content?.content?.title?.trim() ?: ""
            )
            setOnClickListener { v ->
                if (content != null && content.content != null) {
                    this.let {
                        internalSwimlaneAdapter?.callback?.onItemClick(
                            adapterPosition,
                            GoToAction.GoToMovieItemPage,
                            content,
                            v
                        )
                    }
                }
            }

            // Long press on the button is handled by the whole item
            setOnLongClickListener {
                // The result of performLongClick becomes this listener's result, so the button
                // reports the press as handled only if the item handled it.
                itemView.performLongClick()
            }

            setOnFocusChangeListener { v, hasFocus ->
                typeface = if (hasFocus) {
                    ProfileLanguageManager.getInstance().fontManager.bold
                } else {
                    ProfileLanguageManager.getInstance().fontManager.regular
                }
                // The item's parent is the inner list, and that list's parent should be the row
                // view. The as? cast gives null for any other parent, and then the title toggle is
                // skipped.
                val parentRecyclerView =
                    itemView.parent?.parent as? HorizontalRecyclerRowView
                // The title is hidden while the button is focused and shown again when focus
                // leaves.
                parentRecyclerView?.changeTitleVisibility(!hasFocus)
                if (hasFocus) {
                    this.let {
                        // getOrNull passes null instead of throwing when the position is
                        // NO_POSITION (-1) or past the end of the list.
                        internalSwimlaneAdapter?.callback?.onItemFocus(
                            bindingAdapterPosition,
                            v,
                            internalSwimlaneAdapter.contentList.getOrNull(bindingAdapterPosition)
                        )
                    }
                }
            }
        }
    }

    override fun getQuickActionMaskData(): MaskingData {
        // Falls back to an empty MaskingData when the container view is missing or gives no data.
        clContainer?.getMaskingData()?.let { return it }
        return MaskingData()
    }
}
