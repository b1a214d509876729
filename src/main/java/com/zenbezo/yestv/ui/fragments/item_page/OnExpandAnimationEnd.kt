/*
 * Runs after the item page's expand animation: it notifies the view model, then paints the root
 * container black. requireContext throws if the fragment is detached.
 */
package com.zenbezo.yestv.ui.fragments.item_page

import com.zenbezo.yestv.R

class OnExpandAnimationEnd(private val fragment: ItemPageFragment) : () -> Unit {

    override fun invoke() {
        fragment.viewModel?.onOpenAnimTransitionEnd()
        fragment.viewDataBinding?.rootContainer?.setBackgroundColor(
            fragment.requireContext().getColor(
                R.color.black
            )
        )
    }
}
