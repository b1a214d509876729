/*
 * Asks YTVContentManager for a content's full data only when the full-content map exists and lacks
 * that id.
 */
package com.zenbezo.yestv.ui.fragments.quick_actions

import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestvsdk.network.response.models.YTVContent

class QuickActionFragmentModel : LLBaseModel<QuickActionFragmentViewModel>() {

    fun updateFullContent(content: YTVContent) {
        // A null fullContent map means nothing is requested at all.
        YTVContentManager.instance.fullContent?.let {
            if (!it.containsKey(content.id)) {
                YTVContentManager.instance.getFullContentForContent(content.id)
            }
        }
    }
}
