/*
 * When the error dialog closes, this calls the player fragment's onResume directly and ignores the
 * dismiss value.
 */
package com.zenbezo.yestv.ui.fragments.player

import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment

class PlayerDialogDismissListener(private val fragment: PlayerFragment) :
    ErrorDialogFragment.OnDismissListener {

    override fun onDialogDismissed(value: String?) {
        fragment.onResume()
    }
}
