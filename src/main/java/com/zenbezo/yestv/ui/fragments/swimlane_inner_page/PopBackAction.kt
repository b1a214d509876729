/*
 * Callable that, when invoked, asks the activity's first fragment to pop back if it is a
 * TopLevelFragment.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_inner_page

import com.zenbezo.yestv.TopLevelFragment

internal class PopBackAction(private val owner: SwimlaneInnerPageFragment) : (()->Unit) {

    override fun invoke() {
        // Only the first fragment is checked; if there are none, or it is another type, nothing
        // happens.
        val parent = (owner.requireActivity().supportFragmentManager.fragments).firstOrNull()
        if (parent is TopLevelFragment)
            parent.popBack()
    }
}
