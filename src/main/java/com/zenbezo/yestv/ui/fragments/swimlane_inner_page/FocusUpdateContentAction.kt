/*
 * Takes a page action button and uses it to refresh the inner page for the given content. It first
 * puts the button into item 0 of the button list that held the previous focus, then branches on
 * the content type. Shows and episodes load the full show asynchronously and pick an episode from
 * it. They then rewrite the page header and the view model content, and on the all-season-episodes
 * page they reopen the season of the last fetched episode. Standalone content only refreshes the
 * header's play button, and other types get only the first step.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_inner_page

import android.content.res.Resources
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.adapters.EpgButtonsRecyclerViewAdapter
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.ItemPageHeaderViewHolder
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ActionItemPagePlayButtonView
import com.zenbezo.yestv.models.SwimlaneInnerPageType
import com.zenbezo.yestv.utils.extensions.setPlayingItemPanelById
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.RowRecyclerView
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForRows
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.network.response.models.YTVContent

internal class FocusUpdateContentAction(private val previousFocus:View?, private val content: YTVContent, private val fragment: SwimlaneInnerPageFragment, private val isFromQuickAction:Boolean?) :
    (ActionItemPagePlayButtonView) -> Unit {
    override fun invoke(pageActionButton: ActionItemPagePlayButtonView) {
        (previousFocus?.getParent()?.getParent() as? RecyclerView)?.let { previousActionRecyclerView ->
            (previousActionRecyclerView.adapter as? EpgButtonsRecyclerViewAdapter)?.updateItemChanged(
                0,
                pageActionButton
            )
        }

        if (content.contentType == YTVContentType.show || content.contentType == YTVContentType.episode) {

            // Resolve the episode to show from the full show
            YTVContentManager.getInstance().getFullShow(content) {
                // `it` is the fetched full show and may be null, in which case null content is
                // passed on to the episode lookup.
                val episode = YTVContentManager.getInstance().getEpisodeFromShow(it?.getContentForInfo())

                if (episode != null) {
                    // Walks a fixed view path: the scroll view's first child, that view's second
                    // child row, the row's second child list, and the holder at adapter position
                    // 0. Any type mismatch leaves the holder null and skips the header update.
                    val currentFocus = fragment.viewDataBinding?.horizontalNestedScrollId?.getChildAt(0) as? YTVFocusableLinearLayoutForRows
                    val secondSubView = currentFocus?.getChildAt(1) as? HorizontalRecyclerRowView
                    val headerVH = (secondSubView?.getChildAt(1) as? RowRecyclerView)?.findViewHolderForAdapterPosition(0) as? ItemPageHeaderViewHolder
                    headerVH?.let { holder ->
                        holder.setHeaderContent(episode)

                        try {
                            val previousFocusName = previousFocus?.let { fragment.context?.resources?.getResourceEntryName(it.id) }
                            // The flag is true only when the previous focus has the resource entry
                            // name actionButtonImageConstraintLayoutViewId; if its id has no entry
                            // name, the exception also skips this call.
                            holder.updatePlayButton(pageActionButton, previousFocusName == "actionButtonImageConstraintLayoutViewId")
                        } catch (e: Resources.NotFoundException) {

                        }

                        // The view model content becomes the episode only when the header holder
                        // was found.
                        fragment.viewModel?.contentLiveData = episode
                    }

                    // Mark the playing item
                    episode.id.setPlayingItemPanelById(YTVContentType.show)
                }

                // On the all-season-episodes page (not from a quick action), refresh the season of the last fetched episode
                if(fragment.viewModel?.swimlaneInnerPageTypeLiveData?.value == SwimlaneInnerPageType.ALL_SEASON_EPISODES &&
                    (isFromQuickAction == null || isFromQuickAction == false)){
                    // Reads the last fetched full content, not the show passed to this callback,
                    // and continues only when it is an episode; this block runs when
                    // isFromQuickAction is null or false.
                    val fullContent = YTVContentManager.getInstance().getLastFetchedFullContent()
                    if(fullContent?.contentType == YTVContentType.episode){
                        // For example, season "3" with episode "7" gives season index 2 and
                        // episode 7; the defaults are index 0 and episode 1.
                        var currentLastSeason = 0
                        var currentLastEpisode = 1
                        try {
                            val seasonNumberStr = fullContent.getSeasonNumber()
                            currentLastSeason = seasonNumberStr.toInt() - 1 // (season is 0-based)
                            val episodeNumberStr = fullContent.getEpisodeNumber()
                            currentLastEpisode = episodeNumberStr.toInt()
                        } catch (e: Exception) {
                            // On a parse failure the season falls back to index 0, and the episode keeps
                            // any value parsed before the failure.
                            currentLastSeason = 0
                        }

                        // Passes the show from the callback together with the derived season index
                        // and episode number.
                        fragment.allSeasonEpisodesSeason(it!!, currentLastSeason, currentLastEpisode)
                    }
                }
            }


        } else if (content.contentType == YTVContentType.standalone) {
            // Uses the same fixed view path as the show branch, but there is no episode lookup and
            // no view model change here.
            val currentFocus = fragment.viewDataBinding?.horizontalNestedScrollId?.getChildAt(0) as? YTVFocusableLinearLayoutForRows
            val secondSubView = currentFocus?.getChildAt(1) as? HorizontalRecyclerRowView
            val headerVH = (secondSubView?.getChildAt(1) as? RowRecyclerView)?.findViewHolderForAdapterPosition(0) as? ItemPageHeaderViewHolder
            headerVH?.let { holder ->
                val previousFocusName = try {
                    previousFocus?.let { fragment.context?.resources?.getResourceEntryName(it.id) }
                } catch (e: Resources.NotFoundException) {
                    null
                }
                holder.updatePlayButton(
                    pageActionButton,
                    previousFocusName == "actionButtonImageConstraintLayoutViewId"
                )
            }
        }
    }
}
