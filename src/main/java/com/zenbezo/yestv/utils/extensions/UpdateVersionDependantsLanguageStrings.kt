/*
 * Calls getLanguageString on the StringsResourcesManager instance property and throws away its
 * result, so only the call's side effects matter.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestvsdk.managers.StringsResourcesManager

internal suspend fun updateVersionDependantsLanguageStrings() {
    val stringsResourcesManager = StringsResourcesManager.instance
    stringsResourcesManager.getLanguageString()
}
