/*
 * On dialog dismissal, re-enables focus on the swimlane screen when it is the current fragment;
 * any other fragment is left alone and the tag is ignored.
 */
package com.zenbezo.yestv.ui.activities.tweens

import com.zenbezo.yestv.ui.activities.getCurrentFragmentCompat
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment

internal class PurchaseWifiDismissListener(
    private val activity: TweensActivity,
) : ErrorDialogFragment.OnDismissListener {

    override fun onDialogDismissed(tag: String?) {
        (activity.getCurrentFragmentCompat() as? SwimlaneWrapperFragment)?.enableFocus()
    }
}
