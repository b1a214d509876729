/*
 * Suspends while the fragment's view helper collects its UI state flow.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids

internal class KidsUiStateCollector(private val kids: SwimlaneInnerPageFragmentKids) {
	suspend fun collectUiState() {
		kids.innerPageViewHelper.collectUIStateFlow()
	}
}
