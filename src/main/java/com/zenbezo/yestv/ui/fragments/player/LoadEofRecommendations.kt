/*
 * Suspends while the content manager fetches the EOF recommendation list for the given content.
 */
package com.zenbezo.yestv.ui.fragments.player

import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestvsdk.network.response.models.YTVContent

internal suspend fun loadEofRecommendations(content: YTVContent) {
    YTVContentManager.getInstance().fetchEOFConfigsRecommendationList(content)
}
