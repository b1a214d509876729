/*
 * Lets implementers supply a function value that is called with a View and a Boolean.
 */
package com.zenbezo.yestv.interfces

import android.view.View

interface OnViewHolderFocusChangeListener {
    val onViewHolderFocusChange: (View, Boolean) -> Unit
}
