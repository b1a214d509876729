/*
 * The cell that stands for "all episodes" of one season: onBind stores the season, sets a generic
 * title and the episode count, and the focus listener set up in init changes the cell's look. On
 * focus it shows a season-numbered white title, the focused arrow and the description, and asks
 * the adapter's callback to scroll to that season's row. On focus loss it puts back the generic
 * dimmed title and the plain arrow. Clicks go to the adapter's onClick with this holder, and all
 * focus effects are skipped while DataManager reports quick actions.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.models.YTVSeason
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.toggleScale
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.managers.StringProvider

class AllSeasonEpisodesCellViewHolder(
    itemView: View,
    val internalSwimlaneAdapter: InternalSwimlaneAdapter
) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Stays null until onBind, so a focus change before binding leaves the title alone and asks
     * for a scroll to a null season.
     */
    private var season: YTVSeason? = null
    private val image: ImageView? = itemView.findViewById(R.id.itemImageView)
    private val headerTitle: YTVTextView? = itemView.findViewById(R.id.itemTextViewId)
    private val descText: YTVTextView? = itemView.findViewById(R.id.itemSubTextViewId)
    private val scaleConstraint: ConstraintLayout? =
        itemView.findViewById(R.id.scaleConstraintLayoutId)
    private val arrowNextImage: ImageView? = itemView.findViewById(R.id.itemArrowNextId)

    init {
        val holder = this
        itemView.setOnFocusChangeListener { view, isFocus ->
            if (!DataManager.getInstance().isQuickActions) {
                toggleScale(scaleConstraint, view, isFocus)

                if (isFocus) {
                    YTVApp.appContext?.also { context ->
                        season?.season?.seasonNumber?.also { seasonNumber ->
                            val number: Int = try {
                                // A season number that is not a plain integer makes parseInt
                                // throw, so the title is formatted with 0; "3" gives 3.
                                Integer.parseInt(seasonNumber)
                            } catch (e: Exception) {
                                0
                            }
                            headerTitle?.text = "kItemPageSeriesSeasonsForAllEpisodesOfSeasonTitle".getFormattedString(
                                number
                            )
                        }
                        val textWhiteColor = context.getColor(R.color.white)
                        headerTitle?.setTextColor(textWhiteColor)
                        arrowNextImage?.setImageResource(R.drawable.arrow_next_foused)

                    }
                    // Sits outside the appContext check, so the scroll request is made even when
                    // no context is available.
                    internalSwimlaneAdapter.callback.smoothScrollToRow(season?.season)
                } else {
                    YTVApp.appContext?.also { context ->
                        headerTitle?.text =
                            StringProvider.getInstance().getString("kItemPageSeriesSeasonsForAllEpisodesTitle")
                        val textWhiteColor = context.getColor(R.color.white_50)
                        headerTitle?.setTextColor(textWhiteColor)
                        arrowNextImage?.setImageResource(R.drawable.arrow_next_non)
                    }
                }
                // The description is shown only while focused; onBind sets its text but never its
                // visibility.
                descText?.visibility = if (isFocus) View.VISIBLE else View.GONE
            }
        }
        itemView.setOnClickListener { view ->
            holder.internalSwimlaneAdapter.onClick(view, holder)
        }
    }

    fun onBind(season: YTVSeason) {
        this.season = season

        this.headerTitle?.text =
            StringProvider.getInstance().getString("kItemPageSeriesSeasonsForAllEpisodesTitle")
        // The argument is the count of the bound season's episodes, so a season with 12 episodes
        // formats the string with 12.
        this.descText?.text = "kItemPageSeriesSeasonsNumberOfEpisodesTitle".getFormattedString(
            season.episodes.size
        )
    }
}
