/*
 * Like the back-press content action but with a nullable view: copies the fetched restartContentId
 * onto the held content, then opens it in the player via onCellClick as StartOverContent.
 */
package com.zenbezo.yestv.ui.activities.main

import android.view.View
import com.zenbezo.yestv.models.StartOverContent
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestvsdk.network.response.models.YTVContent

class OnCellClickContentAction(
    private val content: YTVContent,
    private val activity: MainActivity,
    private val index: Int,
    private val view: View?
) : (YTVContent) -> Unit {

    override fun invoke(it: YTVContent) {
        content.restartContentId = it.restartContentId
        activity.onCellClick(index, GoToAction.GoToPlayer, StartOverContent(content), view)
    }
}
