/*
 * Hands UI state collection to the fragment's view helper and suspends while that helper collects.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_inner_page

internal suspend fun SwimlaneInnerPageFragment.collectUIState() {
    innerPageViewHelper.collectUIStateFlow()
}
