/*
 * Header row showing a title, a "season X out of Y" label and a horizontal season selector that
 * starts hidden behind the label. Focusing the label, through a listener attached 700 ms after
 * construction, scrolls the parent list to the top, swaps the label for the selector and focuses
 * the current season. The selector reports focus through onItemFocused, which disables it and asks
 * the adapter to switch to the focused season. exitFromSeasonSelector puts the label back. onBind
 * fills the selector once, disables it for 500 ms, then enables it again and refocuses the current
 * season if the selector is showing.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.adapters.SeasonSelectorAdapter
import com.zenbezo.yestv.models.AllSeasonEpisodesHeader
import com.zenbezo.yestv.models.YTVShow
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.views.YTVExpandLayoutManager
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider

class AllSeasonEpisodesHeaderViewHolder(
    itemView: View,
    val internalSwimlaneAdapter: InternalSwimlaneAdapter?
) :
    RecyclerView.ViewHolder(itemView),
    YTVExpandLayoutManager.YTVExpandLayoutManagerListener,
    SeasonSelectorAdapter.SeasonSelectorAdapterCallback {

    private var itemTitle: YTVTextView = itemView.findViewById(R.id.itemTextViewId)
    private var seasonLabel: YTVTextView = itemView.findViewById(R.id.seasonsLabel)
    private var seasonRecyclerLayout: View = itemView.findViewById(R.id.layoutSeasonsRecycler)
    private var seasonRecycler: RecyclerView = itemView.findViewById(R.id.seasonsRecycler)
    private var seasonLabelShort: YTVTextView = itemView.findViewById(R.id.seasonsLabelShort)
    /**
     * Zero-based, used both as an index into show.seasons and as the selector adapter position.
     */
    private var seasonIndex: Int = 0
    private var show: YTVShow? = null

    init {

        seasonLabelShort.text =
            StringProvider.getInstance().getString("kItemPageSeasonPickerTitle")

        seasonRecycler.apply {
            layoutManager =
                YTVExpandLayoutManager(context, RecyclerView.HORIZONTAL, this, false, this@AllSeasonEpisodesHeaderViewHolder, true)
            descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            overScrollMode = View.OVER_SCROLL_NEVER
            // Starts with an empty list; onBind fills it.
            adapter = SeasonSelectorAdapter(listOf(), this@AllSeasonEpisodesHeaderViewHolder)
        }
        // Focusing the season label opens the season selector once the row has settled
        seasonLabel.postDelayed({
            seasonLabel.setOnFocusChangeListener { _, isFocus ->
                val swimlaneInnerPageFragment = internalSwimlaneAdapter?.callback as? SwimlaneInnerPageFragment
                // The check is against false, so the selector also stays closed when the callback
                // is not a SwimlaneInnerPageFragment, not only when the season is being changed
                // through the footer.
                if (isFocus && swimlaneInnerPageFragment?.isChangingSeasonThroughFooter() == false) {
                    (itemView.parent as? RecyclerView)?.layoutManager?.also { layoutManager ->
                        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
                    }
                    // False means show the selector and hide the label.
                    toggleSeasonComponent(false)
                    // findViewByPosition returns null when that position isn't laid out, in which
                    // case nothing gains focus.
                    seasonRecycler.layoutManager?.findViewByPosition(seasonIndex)?.requestFocus()
                }
            }
        }, 700)
    }

    /**
     * True shows the label and makes only it focusable, false does the reverse; INVISIBLE keeps
     * the hidden part's space in the layout.
     */
    private fun toggleSeasonComponent(toggle: Boolean) {
        if (toggle) {
            seasonLabel.visibility = View.VISIBLE
            seasonLabel.isFocusable = true
            seasonLabel.isFocusableInTouchMode = true

            seasonRecyclerLayout.visibility = View.INVISIBLE
            seasonRecycler.isFocusable = false
            seasonRecycler.isFocusableInTouchMode = false

        } else {
            seasonLabel.visibility = View.INVISIBLE
            seasonLabel.isFocusable = false
            seasonLabel.isFocusableInTouchMode = false

            seasonRecyclerLayout.visibility = View.VISIBLE
            seasonRecycler.isFocusable = true
            seasonRecycler.isFocusableInTouchMode = true
        }
    }

    fun onBind(item: AllSeasonEpisodesHeader) {
        this.seasonIndex = item.seasonIndex
        this.show = item.show

        this.itemTitle.text = item.title

        // Taken from the last season's number, for example "5" for seasons 1 to 5, and empty when
        // the list or that number is null.
        val maxString = item.show.seasons?.let { seasons ->
            seasons.get(seasons.size - 1)?.season?.seasonNumber
        }.orEmpty()
        val outOf = "kItemPageHeaderOutOfNumberOfSeasons".getFormattedString(maxString)
        // item.seasonIndex must lie within show.seasons, or List.get throws.
        val seasonNumber = item.show.seasons?.get(item.seasonIndex)?.season?.seasonNumber
        // With season "2" and a total of "5", the combined string "2 " plus the formatted out-of
        // text is passed to kCellSeasonNumber.
        seasonLabel.text = "kCellSeasonNumber".getFormattedString("$seasonNumber $outOf")

        seasonRecycler.adapter?.also { adapter ->
            if (adapter is SeasonSelectorAdapter) {
                // The list is set only on the first bind, and later binds keep the existing list.
                if (adapter.list.isEmpty()) {
                    adapter.list = item.show.seasonsNumbers
                    adapter.notifyDataSetChanged()
                }
                // The selector stays disabled for 500 ms, and the current season is refocused
                // afterwards only if the selector is the visible component.
                adapter.enable(false)
                seasonRecycler.postDelayed({
                    adapter.enable(true)

                    if (seasonRecyclerLayout.visibility == View.VISIBLE) {
                        seasonRecycler.layoutManager?.findViewByPosition(seasonIndex)?.requestFocus()
                    }
                }, 500)
            }
        }
    }

    /**
     * prevItem is ignored, and leaving always brings back the label.
     */
    override fun exitFromSeasonSelector(prevItem: Int) {
        toggleSeasonComponent(true)
    }

    override fun onFavoriteFocused() {

    }

    override fun onItemLongClicked() {

    }

    override fun onItemFocused(position: Int) {
        // Focusing the season already shown does nothing. Another position disables the selector
        // and asks the adapter for that season with false and -1, where the footer passes true and
        // 1. The selector is enabled again only by the delayed step in the next onBind.
        if (position != this.seasonIndex) {
            show?.also {
                (seasonRecycler.adapter as? SeasonSelectorAdapter)?.enable(false)
                internalSwimlaneAdapter?.allSeasonEpisodesSeason(it, position, false, -1)
            }
        }
    }
}
