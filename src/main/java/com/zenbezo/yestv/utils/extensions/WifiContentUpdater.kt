/*
 * Function value that stores the given content as WifiManager's purchaseContentItem first, then
 * passes that same content to updateWifiItemState.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestv.managers.WifiManager
import com.zenbezo.yestvsdk.network.response.models.YTVContent

val WifiContentUpdater: (YTVContent) -> Unit = { content ->
    WifiManager.getInstance().purchaseContentItem = content
    WifiManager.getInstance().updateWifiItemState(content)
}
