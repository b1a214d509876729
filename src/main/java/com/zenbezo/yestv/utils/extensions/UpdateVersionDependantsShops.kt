/*
 * Each call builds a new ShopsManager and runs its loadExternalAssets in a suspending context.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestv.managers.ShopsManager

internal suspend fun updateVersionDependantsShops() {
    ShopsManager().loadExternalAssets()
}
