/*
 * Carries a selected profile id and a flag that defaults to false.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.profiles_dialog

data class ProfileSelectedWrapper(
    val profileSelectedId: String,
    val isSameProfile: Boolean = false
)
