/*
 * Makes the main activity's container visible again when an error dialog closes, whatever was
 * clicked, and does nothing if the binding or container is null.
 */
package com.zenbezo.yestv.ui.activities.main

import android.view.View

import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment

class MainContainerDismissListener(private val activity : MainActivity) : ErrorDialogFragment.OnDismissListener {

    override fun onDialogDismissed(clicked: String?) {
        activity.viewDataBinding?.mainContainer?.visibility = View.VISIBLE
    }
}
