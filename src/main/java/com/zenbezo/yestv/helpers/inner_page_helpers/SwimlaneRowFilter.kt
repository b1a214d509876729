/*
 * Returns the view as a HorizontalRecyclerRowView when it is one, and null for any other View.
 */
package com.zenbezo.yestv.helpers.inner_page_helpers

import android.view.View

import com.zenbezo.yestv.views.HorizontalRecyclerRowView

internal object SwimlaneRowFilter : (View) -> HorizontalRecyclerRowView? {
    override fun invoke(view: View): HorizontalRecyclerRowView? {
        return view as? HorizontalRecyclerRowView
    }
}
