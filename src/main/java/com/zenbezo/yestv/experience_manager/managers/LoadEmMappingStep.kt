/*
 * Creates a new EMMappingManager on each call and runs loadEmMapping on it.
 */
package com.zenbezo.yestv.experience_manager.managers

internal suspend fun loadEmMappingStep() {
    val emMappingManager = EMMappingManager()
    emMappingManager.loadEmMapping()
}
