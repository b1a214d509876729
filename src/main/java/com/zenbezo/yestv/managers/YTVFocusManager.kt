/*
 * Holds a single process-wide map from integer keys to views, shared through the companion.
 */
package com.zenbezo.yestv.managers

import android.view.View

class YTVFocusManager {
    companion object {
        val focus: HashMap<Int, View> = HashMap()
    }
}
