/*
 * Shows an empty-state cell in a swimlane, with a title and subtitle taken from localized string
 * keys. Focus, click and long-click listeners are installed once in init, and the click and
 * long-click listeners forward to the owning adapter together with this holder. onBind only sets
 * the texts.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.EmptyCell
import com.zenbezo.yestv.utils.extensions.toggleScale
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.EmptySateEnum

/**
 * The adapter may be null; then clicks do nothing and long clicks report the event as not
 * consumed.
 */
class EmptyCellViewHolder(itemView: View,
                          val internalSwimlaneAdapter: InternalSwimlaneAdapter?
) : RecyclerView.ViewHolder(itemView) {

    private val headerTitle: YTVTextView?
    private val headerText: YTVTextView?
    private val scaleConstraint: ConstraintLayout?

    init {
        headerTitle = itemView.findViewById(R.id.itemTextViewId)
        headerText = itemView.findViewById(R.id.itemTextViewId2)
        scaleConstraint = itemView.findViewById(R.id.scaleConstraintLayoutId)

        // While quick actions are active, focus changes leave the cell untouched. Otherwise
        // toggleScale is called with a factor of 1.025 for both axes.
        itemView.setOnFocusChangeListener { v, hasFocus ->
            if(!DataManager.getInstance().isQuickActions)
            {
                toggleScale(scaleConstraint, v, hasFocus, 1.025f, 1.025f)
            }
        }

        itemView.setOnClickListener { v -> internalSwimlaneAdapter?.onClick(v, this) }

        // The adapter's result decides whether the long click is consumed; without an adapter it
        // falls back to false.
        itemView.setOnLongClickListener { internalSwimlaneAdapter?.onLongClick(this) ?: false }
    }

    /**
     * Text is set only for the wish-list type under the adults, kids or tweens audience. Any other
     * type or audience leaves the views with the text they already show, which for a recycled
     * holder is the text from an earlier bind.
     */
    fun onBind(cell: EmptyCell) {
        when (cell.type)
        {
            EmptySateEnum.WISH_LIST -> {
                when(YTVContentManager.getInstance().audienceState)
                {
                    AudienceState.adults -> {
                        headerTitle?.text = StringProvider.getInstance().getString("kWishlistEmptyStateAdultsTitleOnly")
                        headerText?.text = StringProvider.getInstance().getString("kWishlistEmptyStateAdultsSubtitleOnly")
                    }
                    AudienceState.kids ->
                    {
                        headerTitle?.text = StringProvider.getInstance().getString("kWishlistEmptyStateKidsTitleOnly")
                        headerText?.text = StringProvider.getInstance().getString("kWishlistEmptyStateKidsSubtitleOnly")
                    }
                    AudienceState.tweens ->
                    {
                        headerTitle?.text = StringProvider.getInstance().getString("kWishlistEmptyStateTweensTitleOnly")
                        headerText?.text = StringProvider.getInstance().getString("kWishlistEmptyStateTweensSubtitleOnly")
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

}
