package com.zenbezo.yestv.views

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * An outline of the given size, so the elevation shadow of a view matches its full bounds.
 */
class CustomOutline(private val width: Int, private val height: Int) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        outline.setRect(0, 0, width, height)
    }
}
