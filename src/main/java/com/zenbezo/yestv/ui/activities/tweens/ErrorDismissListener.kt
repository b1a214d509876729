/*
 * When an error dialog closes while the player is the current fragment, runs the activity's back
 * handling to leave it; otherwise nothing happens and the tag is ignored.
 */
package com.zenbezo.yestv.ui.activities.tweens

import com.zenbezo.yestv.ui.activities.getCurrentFragmentCompat
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment

internal class ErrorDismissListener(
    private val activity: TweensActivity
) : ErrorDialogFragment.OnDismissListener {

    override fun onDialogDismissed(tag: String?) {
        if (activity.getCurrentFragmentCompat() is PlayerFragment) {
            activity.onBackPressed()
        }
    }
}
