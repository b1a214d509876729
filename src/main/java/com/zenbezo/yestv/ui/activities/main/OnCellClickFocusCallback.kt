/*
 * Focus listener that re-enables focus on the current fragment when focus is lost, but only if
 * that fragment is a SwimlaneWrapperFragment; gaining focus does nothing.
 */
package com.zenbezo.yestv.ui.activities.main

import com.zenbezo.architecture.navigation.fragment.OABaseFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment

class OnCellClickFocusCallback(private val current: OABaseFragment<*>?) : (Boolean) -> Unit {

    override fun invoke(hasFocus: Boolean) {
        if (!hasFocus) {
            (current as? SwimlaneWrapperFragment)?.enableFocus()
        }
    }
}
