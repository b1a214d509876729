/*
 * Adapts an optional no-argument lambda to the error dialog's dismiss listener, ignoring the
 * dismissal type.
 */
package com.zenbezo.yestv.helpers.inner_page_helpers

import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment

class ErrorDismissListener(private val onDismiss: (() -> Unit)?): ErrorDialogFragment.OnDismissListener {
    override fun onDialogDismissed(type: String?) {
        onDismiss?.invoke()
    }
}
