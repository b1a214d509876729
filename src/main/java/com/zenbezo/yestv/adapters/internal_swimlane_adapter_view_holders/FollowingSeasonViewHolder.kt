/*
 * Shows a season entry with a title and a direction-aware arrow. When it gains focus, it scales
 * the cell, turns the text and arrow to their focused look, and asks the adapter's callback to
 * scroll to that season's row. Losing focus reverses the colors and arrow. Clicks go to the
 * adapter. onBind stores the season that the focus listener later reads, and formats the title
 * with its number.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.models.YTVSeason
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.setScaleXWithDirection
import com.zenbezo.yestv.utils.extensions.toggleScale
import com.zenbezo.yestv.views.YTVTextView

class FollowingSeasonViewHolder(
    itemView: View,
    val internalSwimlaneAdapter: InternalSwimlaneAdapter
) : RecyclerView.ViewHolder(itemView) {

    private var season: YTVSeason? = null
    private var image: ImageView? = null
    private var headerTitle: YTVTextView? = null
    private var scaleConstraint: ConstraintLayout? = null
    private var arrowNextImage: ImageView? = null

    init {
        image = itemView.findViewById(R.id.itemImageView)
        headerTitle = itemView.findViewById(R.id.itemTextViewId)
        scaleConstraint = itemView.findViewById(R.id.scaleConstraintLayoutId)
        arrowNextImage = itemView.findViewById(R.id.itemArrowNextId)

        // Flips the arrow horizontally to match the layout direction, using the extension.
        arrowNextImage?.setScaleXWithDirection()

        itemView.setOnFocusChangeListener { view, isFocused ->

            toggleScale(scaleConstraint, view, isFocused)
            if (isFocused) {
                YTVApp.appContext?.let { appContext ->
                    val fontColorFocused = appContext.getColor(R.color.white)
                    headerTitle?.setTextColor(fontColorFocused)
                    arrowNextImage?.setImageResource(R.drawable.arrow_next_foused)
                }
                // Uses the season stored by the latest onBind. Before the first bind, this passes
                // null.
                internalSwimlaneAdapter.callback.smoothScrollToRow(season?.season)
            } else {
                YTVApp.appContext?.let { appContext ->
                    val fontColorNonFocused = appContext.getColor(R.color.white_50)
                    headerTitle?.setTextColor(fontColorNonFocused)
                    arrowNextImage?.setImageResource(R.drawable.arrow_next_non)
                }
            }
        }

        itemView.setOnClickListener { view -> internalSwimlaneAdapter.onClick(view, this) }
    }

    fun onBind(season: YTVSeason) {
        this.season = season

        // Any exception during conversion falls back to 0, so a non-numeric season number shows as
        // season 0.
        val seasonNumber =
            try {
                season.season.seasonNumber.toInt()
            } catch (e: Exception) {
                0
            }

        // Fills the localized title template with the parsed number, for example 3 for a season
        // whose number converts to 3.
        headerTitle?.text = "kItemPageSeriesSeasonsForPrevNextSeasonNumberTitle".getFormattedString(seasonNumber)
    }
}
