/*
 * Handles both outcomes of the code dialog shown before a clicked cell plays. On success it stores
 * the confirmed channel id and the requested content id in the shared managers. When a VOD restart
 * is pending for an episode, it also rebuilds the episode panel list. For channel cells it records
 * the last channel, then opens the player with the cell's title and description. On a plain
 * dismissal it gives focus back to the current fragment if that is one of three known types, and
 * clears the VOD-restart flag.
 */
package com.zenbezo.yestv.ui.activities.main

import com.zenbezo.architecture.navigation.fragment.OABaseFragment
import com.zenbezo.yestv.enums.PlayType
import com.zenbezo.yestv.managers.DataManager
import com.zenbezo.yestv.managers.PlayerManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ChannelMediumContent
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.PlayerPanelSeriesContent
import com.zenbezo.yestv.ui.activities.openPlayerFragment
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment
import com.zenbezo.yestv.ui.fragments.epg_channels.EPGChannelsFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.utils.extensions.getFixedTitle
import com.zenbezo.yestvsdk.enums.YTVContentType

class OnCellClickCodeDialogCallback(private val cellContent: ContentTypes,
                                    private val dataForPlayer: Triple<String, PlayType, YTVContentType?>,
                                    private val activity : MainActivity,
                                    private val currentFragment : OABaseFragment<*>?) : CodeDialogFragment.CodeDialogCallback{

    override fun codeDialogDismissedAfterSucceed() {
        // The channel id comes from the cell and is null for cells with no channel content.
        // dataForPlayer.first is the content id that is also handed to the player below.
        PlayerManager.getInstance().currentConfirmChannelId = cellContent.channelContent?.id
        DataManager.getInstance().lastRequestedCodeContentId = dataForPlayer.first

        val episode = cellContent.content

        if (episode!=null && DataManager.getInstance().isVodRestart) {
            if (episode.contentType== YTVContentType.episode) {
                // If the episode's show is cached, the panel becomes every episode of its season.
                // Otherwise it is a new list holding only this episode, replacing any earlier
                // list.
                if (YTVContentManager.getInstance().shows?.containsKey(episode.showId) == true) {
                    val show = YTVContentManager.getInstance().getShowFromEpisode(episode)

                    val seasonIndex: Int? = show?.getSeasonIndex(episode.seasonNumber)

                    // If getSeasonIndex finds no season, seasonNumber stays null and that null is
                    // passed on to getAllEpisodesBySeason.
                    val seasonNumber = seasonIndex?.let {
                        show?.seasons?.get(it)?.season?.seasonNumber
                    }
                    val list : ArrayList<ContentTypes>? = show?.getAllEpisodesBySeason(seasonNumber , episode.episodeNumber)
                    YTVContentManager.getInstance().episodesPanelList = list
                }
                else {
                    YTVContentManager.getInstance().episodesPanelList = arrayListOf()
                    YTVContentManager.getInstance().episodesPanelList!!.add(
                        PlayerPanelSeriesContent(
                            episode
                        )
                    )
                }
            }
        }
        // Only channel cells change lastChannel. The lookup uses the currently playing content id,
        // not the cell's own id, and lastChannel keeps its old value when either step yields null.
        val lastChannel = (cellContent as? ChannelMediumContent)?.let {
            val channelId = PlayerManager.getInstance().currentPlayContentId
            channelId?.let { id -> YTVContentManager.getInstance().getChannelById(id) }
        }
        lastChannel?.let {
            DataManager.getInstance().lastChannel = it
        }

        val mContent = cellContent.content
        // getFixedTitle is called once for each part. The first and second values of its pair are
        // cast to nullable strings to serve as the player's program name and description.
        val programName = mContent?.getFixedTitle()?.first as String?
        val programDescription = mContent?.getFixedTitle()?.second as String?

        val arguments = PlayerFragment.createArguments(
            dataForPlayer.first,
            dataForPlayer.second,
            dataForPlayer.third,
            programName,
            programDescription
        )
        activity.openPlayerFragment(arguments)
    }

    override fun codeDialogDismissed() {
        (currentFragment as? SwimlaneInnerPageFragment)?.enableFocus()
        (currentFragment as? SwimlaneWrapperFragment)?.enableFocus()
        (currentFragment as? EPGChannelsFragment)?.enableFocus()
        // A cancelled dialog resets isVodRestart, the flag that the success path above reads
        // before rebuilding the episode panel.
        if (DataManager.getInstance().isVodRestart){

            DataManager.getInstance().isVodRestart = false
        }
    }
}
