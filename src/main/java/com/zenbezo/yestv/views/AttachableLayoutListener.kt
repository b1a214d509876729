/*
 * Callback pair that AttachableLayout invokes when it joins or leaves a window.
 */
package com.zenbezo.yestv.views

interface AttachableLayoutListener {
    fun onAttached()
    fun onDetached()
}
