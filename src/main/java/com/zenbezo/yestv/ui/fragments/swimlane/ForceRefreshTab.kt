/*
 * Suspends while updatePersonalData runs; it takes no arguments and no tab.
 */
package com.zenbezo.yestv.ui.fragments.swimlane

import com.zenbezo.yestv.utils.extensions.updatePersonalData

internal suspend fun forceRefreshTab() {
    updatePersonalData()
}
