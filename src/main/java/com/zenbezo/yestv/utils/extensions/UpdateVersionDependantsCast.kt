/*
 * Each call builds a new CastManager and runs its loadCast in a suspending context.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestv.experience_manager.managers.CastManager

internal suspend fun updateVersionDependantsCast() {
    CastManager().loadCast()
}
