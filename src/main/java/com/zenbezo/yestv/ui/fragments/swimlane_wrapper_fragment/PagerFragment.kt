/*
 * Contract for a pager page: it exposes its type, container view and wrapper view model, and
 * handles key events and focus moving down from the top bar.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import android.view.KeyEvent
import android.view.View

interface PagerFragment {
    val type: PagerFragmentType
    val container: View?
    val wrapperViewModel: SwimlaneWrapperViewModel
    fun dispatchKeyEvent(event: KeyEvent?): Boolean
    fun onFocusMoveDownFromTopBar()
}
