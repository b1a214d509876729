/*
 * Dismiss listener for error dialogs in KidsActivity: if the top-level fragment is showing a
 * PlayerFragment, closing the error triggers a back press, otherwise nothing happens.
 */
package com.zenbezo.yestv.ui.activities.kids

import androidx.fragment.app.Fragment
import com.zenbezo.yestv.TopLevelFragment
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment

class ErrorDismissListener(private val activity: KidsActivity) : ErrorDialogFragment.OnDismissListener {
    override fun onDialogDismissed(value: String?) {
        val currentFragment: Fragment? = activity.topCurrentFragment
        if ((currentFragment as? TopLevelFragment)?.currentFragment is PlayerFragment) {
            activity.onBackPressed()
        }
    }
}
