/*
 * Predicate that accepts only HorizontalRecyclerRowView instances; null and any other object give
 * false.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_inner_page

import com.zenbezo.yestv.views.HorizontalRecyclerRowView

internal object HorizontalRecyclerRowViewFilter : (Any?) -> Boolean {
    override fun invoke(secondSubView: Any?): Boolean {
        return (secondSubView is HorizontalRecyclerRowView)
    }
}
