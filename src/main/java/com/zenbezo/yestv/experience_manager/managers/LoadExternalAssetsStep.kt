/*
 * Creates a new ShopsManager on each call and runs loadExternalAssets on it.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.managers.ShopsManager

internal suspend fun loadExternalAssetsStep() {
    val shopsManager = ShopsManager()
    shopsManager.loadExternalAssets()
}
