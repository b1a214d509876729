/*
 * Binds a series item in the kids player panel on top of the base series holder, showing a pause
 * icon and progress bar for the playing item and a play icon otherwise. A click looks up the item
 * by the position stored in the view tag and reports it to the adapter callback when it is not
 * playing. Before that, if the kids-character flag is set, the click records the item's category
 * as the last watched kids character. Focus changes scale the cell and show the play button and
 * info frames, unless quick actions are active.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.PlayerKidsPanelSeriesContent
import com.zenbezo.yestv.utils.extensions.toggleScale
import com.zenbezo.yestv.views.YTVTextView

class PlayerKidsPanelSeriesViewHolder(itemView: View, val internalSwimlaneAdapter: InternalSwimlaneAdapter?) :
    ABSSeriesViewHolder(itemView) {
    var index = 0
    var playButtonFrame: CardView? = itemView.findViewById<CardView>(R.id.playButtonFrame)
    var playButtonImg: ImageView? = itemView.findViewById<ImageView>(R.id.playButtonImg)
    var itemContentFrame: ConstraintLayout? = itemView.findViewById<ConstraintLayout>(R.id.itemContentFrame)
    var itemTime: YTVTextView? = itemView.findViewById<YTVTextView>(R.id.itemTimeViewId)
    var scaleConstraint: ConstraintLayout? = itemView.findViewById<ConstraintLayout>(R.id.scaleConstraintLayoutId)

    fun onBind(series: PlayerKidsPanelSeriesContent) {
        // The base binding gets the series content with a fixed position of 0 and its remaining
        // arguments set to false and null.
        super.onBind(0, series.content, false, false, null, null, null)

        // The position comes from the item view's tag, which must hold an Int before onBind; the
        // click handler uses it later.
        index = itemView.getTag(R.integer.item_position_tag) as Int

        // A null isPlaying counts as not playing here.
        val isPlaying = series.isPlaying ?: false
        if (isPlaying) {
            playButtonImg?.background = playButtonImg?.context?.getDrawable(R.drawable.pause_black)
            progressBar?.visibility = View.VISIBLE
        } else {
            playButtonImg?.background = playButtonImg?.context?.getDrawable(R.drawable.play_black)
            progressBar?.visibility = View.INVISIBLE
        }
        itemView.setOnClickListener {
            // The item is read from the adapter's list at click time, using the index saved at
            // bind.
            val content = internalSwimlaneAdapter?.contentList?.get(index) as PlayerKidsPanelSeriesContent
            if (YTVContentManager.getInstance().isFromKidsCharacter) {
                content.category?.let { YTVContentManager.getInstance().addLastWatchedKidsCharacter(it) }
            }
            // Only an explicit false reports the click, so a playing item, or one whose isPlaying
            // is null, is ignored.
            if (content.isPlaying == false) {
                internalSwimlaneAdapter?.callback?.panelItemClicked(index, content)
            }
        }

        itemView.setOnFocusChangeListener { view, isFocused ->
            if(!DataManager.getInstance().isQuickActions) {
                // The position is read from the focused view's tag at focus time rather than from
                // index.
                internalSwimlaneAdapter?.toggleTimeTextView(isFocused, itemTime, view.getTag(R.integer.item_position_tag) as Int)
                toggleScale(scaleConstraint, view, isFocused)

                if(isFocused) {
                    playButtonFrame?.visibility = View.VISIBLE
                    itemContentFrame?.visibility = View.VISIBLE
                } else {
                    playButtonFrame?.visibility = View.INVISIBLE
                    itemContentFrame?.visibility = View.INVISIBLE
                }
            }
        }
    }
}
