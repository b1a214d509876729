/*
 * Not suspend, unlike the other wrappers; returns once migrateLocalContentSearchHistory returns.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.managers.SearchHistoryManager

internal fun migrateSearchHistory() {
    SearchHistoryManager.getInstance().migrateLocalContentSearchHistory()
}
