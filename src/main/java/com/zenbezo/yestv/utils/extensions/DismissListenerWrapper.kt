/*
 * Wraps an optional dismiss listener so each dismissal is forwarded and then the shared
 * errorDialogFragment reference is cleared.
 */
package com.zenbezo.yestv.utils.extensions

import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment.OnDismissListener

class DismissListenerWrapper(private val dismissListener: OnDismissListener?) : OnDismissListener {
    override fun onDialogDismissed(
        dismissResultMetadata: String?
    ) {
        dismissListener?.onDialogDismissed(dismissResultMetadata)
        // This runs even when no listener was given.
        errorDialogFragment = null
    }
}
