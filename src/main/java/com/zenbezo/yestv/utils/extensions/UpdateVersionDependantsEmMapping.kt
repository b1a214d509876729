/*
 * Each call builds a new EMMappingManager and runs its updateEmMapping in a suspending context.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestv.experience_manager.managers.EMMappingManager

internal suspend fun updateVersionDependantsEmMapping() {
    EMMappingManager().updateEmMapping()
}
