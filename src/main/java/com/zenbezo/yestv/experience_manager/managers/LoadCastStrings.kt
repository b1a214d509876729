/*
 * Creates a new CastManager on each call and runs loadCast on it.
 */
package com.zenbezo.yestv.experience_manager.managers

internal suspend fun loadCastStrings() {
    val castManager = CastManager()
    castManager.loadCast()
}
