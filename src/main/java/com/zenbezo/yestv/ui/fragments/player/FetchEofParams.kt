/*
 * Chooses what plays after the given content ends. A non-booking episode gets the next episode
 * from the content manager, stored in eofNextContent. Anything else, or an episode with no next
 * one, goes to fetchEOFRecommendations.
 */
package com.zenbezo.yestv.ui.fragments.player

import android.util.Log

import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.network.response.models.YTVContent

internal suspend fun PlayerFragmentViewModel.fetchEofParams(content: YTVContent) {

    if (content.contentType == YTVContentType.episode && !content.isBookingContent) {
        val nextContent = YTVContentManager.getInstance().getNextEpisodeContent(content.id)
        // A null result means no next episode, which is handled like non-episode content.
        if (nextContent != null) {
            Log.i("eof", "current - " + content.title + ", next - " + nextContent.title)
            eofNextContent = nextContent
        } else {
            fetchEOFRecommendations(content)
        }
    } else {
        fetchEOFRecommendations(content)
    }
}
