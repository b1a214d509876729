/*
 * Footer with previous and next season buttons for the all-episodes list. onBind stores the
 * current season index and show and enables each button only when a neighbouring season exists. A
 * click asks the adapter to load the neighbouring season through allSeasonEpisodesSeason, passing
 * true and 1.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.models.AllSeasonEpisodesFooter
import com.zenbezo.yestv.models.YTVShow
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider

class AllSeasonEpisodesFooterViewHolder(
    itemView: View,
    val internalSwimlaneAdapter: InternalSwimlaneAdapter?
) :
    RecyclerView.ViewHolder(itemView) {

    private var buttonPrev: YTVTextView = itemView.findViewById(R.id.buttonPrev)
    private var buttonNext: YTVTextView = itemView.findViewById(R.id.buttonNext)
    /**
     * Zero-based position of the shown season in the show's seasons list.
     */
    private var seasonIndex: Int = 0
    private var show: YTVShow? = null

    init {
        buttonPrev.text =
            StringProvider.getInstance().getString("kSeriesExpandedInnerVCPreviousSeasonButton")
        buttonNext.text =
            StringProvider.getInstance().getString("kSeriesExpandedInnerVCNextSeasonButton")

        buttonPrev.setOnClickListener {
            // The target is worked out from seasonIndex when the click happens, so after a rebind
            // the buttons step from the new index.
            this@AllSeasonEpisodesFooterViewHolder.onSeasonSelected(this@AllSeasonEpisodesFooterViewHolder.seasonIndex - 1)
        }
        buttonNext.setOnClickListener {
            this@AllSeasonEpisodesFooterViewHolder.onSeasonSelected(this@AllSeasonEpisodesFooterViewHolder.seasonIndex + 1)
        }
    }

    fun onBind(item: AllSeasonEpisodesFooter) {
        this.seasonIndex = item.seasonIndex
        this.show = item.show
        // With 3 seasons, index 0 disables previous and enables next, and index 2 enables previous
        // and disables next.
        this.buttonPrev.isEnabled = this.seasonIndex > 0
        this.buttonNext.isEnabled = this.seasonIndex < item.show.seasons.size - 1
    }

    fun onSeasonSelected(seasonIndex: Int) {
        // Nothing happens when the target is the current index, or when no show has been bound
        // yet.
        if (seasonIndex != this.seasonIndex) {
            show?.also {
                internalSwimlaneAdapter?.allSeasonEpisodesSeason(it, seasonIndex, true, 1)
            }
        }
    }
}
