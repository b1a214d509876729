/*
 * Handles how the code dialog ends for content that is about to play. On success it stores the
 * requested id in DataManager. When a VOD restart of an episode is pending, it also fills
 * episodesPanelList in YTVContentManager before it builds the player arguments from dataForPlayer
 * and opens the player. On cancel it returns focus to whichever swimlane screen is current and
 * clears the restart flag.
 */
package com.zenbezo.yestv.ui.activities.tweens

import com.zenbezo.architecture.navigation.fragment.OABaseFragment
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.PlayerPanelSeriesContent
import com.zenbezo.yestv.ui.activities.openPlayerFragment
import com.zenbezo.yestv.ui.fragments.dialogs.TweenCodeDialogFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKids
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.extensions.getFixedTitle
import com.zenbezo.yestvsdk.enums.YTVContentType

/**
 * dataForPlayer carries the content id, play type and content type, passed to createArguments in
 * that order. contentTypes supplies the episode and the titles. current is only used to restore
 * focus on cancel.
 */
internal class OnCellClickCodeDialogCallback(
    private val dataForPlayer: Triple<String, PlayType, YTVContentType>,
    private val contentTypes: ContentTypes,
    private val activity: TweensActivity,
    private val current: OABaseFragment<*>?,
) : TweenCodeDialogFragment.TweenCodeDialogCallback {

    override fun codeDialogDismissedAfterSucceed() {
        // Records the unlocked content id before any panel or player work.
        DataManager.getInstance().lastRequestedCodeContentId = dataForPlayer.first
        //if restart
        val episodeContent = contentTypes.content
        // Only an episode under an active VOD restart gets a new panel list. With null content or
        // any other case, episodesPanelList keeps its previous value.
        episodeContent?.let { content ->
            if (DataManager.getInstance().isVodRestart && content.contentType == YTVContentType.episode) {
                // A show missing from the cache falls through to a one-item panel instead.
                if (YTVContentManager.instance.shows?.containsKey(content.showId) == true) {
                    // Becomes null if the show cannot be found from the episode.
                    YTVContentManager.instance.episodesPanelList =
                        YTVContentManager.instance.getShowFromEpisode(content)?.let { show ->
                            val seasonIndex = show.getSeasonIndex(content.seasonNumber)
                            // The season is passed as the seasonNumber read back from show.seasons
                            // at the index getSeasonIndex returns. A null index or a missing entry
                            // passes null, together with the episode's own number.
                            show.getAllEpisodesBySeason(
                                seasonIndex?.let { show.seasons?.get(it)?.season?.seasonNumber },
                                content.episodeNumber
                            )
                        }
                } else {
                    // The panel then holds just the one episode, wrapped in
                    // PlayerPanelSeriesContent.
                    YTVContentManager.instance.episodesPanelList = ArrayList()
                    // The list is asserted non-null because it was assigned on the line before.
                    YTVContentManager.instance.episodesPanelList!!.add(
                        PlayerPanelSeriesContent(
                            content
                        )
                    )
                }
            }
        }

        // getFixedTitle is called once per title. A null content or pair yields null titles, while
        // a non-null value that is not a String would throw ClassCastException at the cast.
        val arg = PlayerFragment.createArguments(
            dataForPlayer.first,
            dataForPlayer.second,
            dataForPlayer.third,
            contentTypes.content?.getFixedTitle()?.first as String?,
            contentTypes.content?.getFixedTitle()?.second as String?
        )
        // The panel list and the requested id are already written by the time the player is
        // requested.
        activity.openPlayerFragment(arg)
    }

    /**
     * Each cast that does not match is a no-op.
     */
    override fun codeDialogDismissed() {
        (current as? SwimlaneInnerPageFragmentKids)?.enableFocus()
        (current as? SwimlaneInnerPageFragment)?.enableFocus()
        (current as? SwimlaneWrapperFragment)?.enableFocus()
        // Only the cancel path clears the restart flag; the success path leaves it set.
        if (DataManager.getInstance().isVodRestart) {
            // If this were not cleared, a later success for other content would still take the
            // restart branch.
            DataManager.getInstance().isVodRestart = false
        }
    }
}
