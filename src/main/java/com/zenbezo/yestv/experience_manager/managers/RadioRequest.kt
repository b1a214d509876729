/*
 * Suspending wrapper that sends the XML radio request through an extension on the RadioManager
 * instance.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.utils.extensions.sendXMLRadioRequest
import com.zenbezo.yestvsdk.managers.RadioManager

internal suspend fun sendRadioRequest() {
    RadioManager.getInstance().sendXMLRadioRequest()
}
