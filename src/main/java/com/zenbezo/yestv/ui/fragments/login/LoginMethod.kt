/*
 * A login choice: RCU with an id and phone number, or Mobile.
 */
package com.zenbezo.yestv.ui.fragments.login

sealed class LoginMethod {
    data class RCU(
        val id: String = "",
        val phoneNumber: String = ""
    ) : LoginMethod()

    data object Mobile : LoginMethod()
}
