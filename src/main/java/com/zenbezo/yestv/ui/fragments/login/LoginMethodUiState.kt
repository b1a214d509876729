/*
 * Screen state for the chosen login method, an empty RCU by default.
 */
package com.zenbezo.yestv.ui.fragments.login

data class LoginMethodUiState(
    val loginMethod: LoginMethod = LoginMethod.RCU()
)
