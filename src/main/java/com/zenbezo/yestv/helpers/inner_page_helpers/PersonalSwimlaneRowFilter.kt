/*
 * Casts a View to HorizontalRecyclerRowView, returning null for every other kind of view instead
 * of throwing.
 */
package com.zenbezo.yestv.helpers.inner_page_helpers

import android.view.View

import com.zenbezo.yestv.views.HorizontalRecyclerRowView

internal object PersonalSwimlaneRowFilter : (View) -> HorizontalRecyclerRowView? {
    override fun invoke(view: View): HorizontalRecyclerRowView? {
        return view as? HorizontalRecyclerRowView
    }
}
