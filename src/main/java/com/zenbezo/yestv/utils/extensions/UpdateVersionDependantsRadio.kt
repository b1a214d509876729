/*
 * Sends the XML radio request through the RadioManager returned by getInstance, from within a
 * suspend function.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestvsdk.managers.RadioManager

internal suspend fun updateVersionDependantsRadio() {
    val radioManager = RadioManager.getInstance()
    radioManager.sendXMLRadioRequest()
}
