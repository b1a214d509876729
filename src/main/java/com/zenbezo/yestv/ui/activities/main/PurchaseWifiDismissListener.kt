/*
 * Looks up the activity's current fragment when the dialog closes, not when this listener is
 * built. It re-enables focus only if that fragment is a swimlane wrapper, and the clicked value is
 * unused.
 */
package com.zenbezo.yestv.ui.activities.main

import com.zenbezo.yestv.ui.activities.getCurrentFragmentCompat
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment

class PurchaseWifiDismissListener(private val activity : MainActivity) : ErrorDialogFragment.OnDismissListener{

    override fun onDialogDismissed(clicked: String?) {

        (activity.getCurrentFragmentCompat() as? SwimlaneWrapperFragment)?.enableFocus()

    }
}
