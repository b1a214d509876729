package com.zenbezo.yestv.helpers.inner_page_helpers

import com.zenbezo.yestvsdk.network.response.models.YTVContent

/**
 * Receives the full content from YTVContent.getFullContent; it is the observer that function takes.
 */
interface IOnGetFullContentListener : (YTVContent) -> Unit {
    fun onGetFullContent(content: YTVContent)

    override fun invoke(content: YTVContent) = onGetFullContent(content)
}
