/*
 * Grid positions listed as headers take 4 spans and every other position takes 1; a null list
 * means no headers.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids

import androidx.recyclerview.widget.GridLayoutManager

internal class HeaderSpanSizeLookup(private val headerPositions: List<Int>?) : GridLayoutManager.SpanSizeLookup() {

	override fun getSpanSize(position: Int): Int {
		return if (headerPositions != null && headerPositions.contains(position)) {
			4
		} else {
			1
		}
	}
}
