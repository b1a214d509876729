/*
 * Runs the fragment's collectUIStateFlow once, suspending until it returns.
 */
package com.zenbezo.yestv.ui.fragments.swimlane

internal suspend fun SwimlaneFragment.collectUIStateOnce() {
    collectUIStateFlow()
}
