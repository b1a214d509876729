/*
 * Immutable snapshot of keyboard activity, focus request and the displayed name.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

data class KeyboardState(
    val isKeyboardActive: Boolean = false,
    val shouldRequestFocus: Boolean = false,
    val displayName: String
)
