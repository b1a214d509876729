/*
 * Screen actions for onUiAction; the one action here changes the login method.
 */
package com.zenbezo.yestv.ui.fragments.login

sealed interface LoginScreenAction {
    data class OnLoginMethodChanged(val loginMethod: LoginMethod) : LoginScreenAction
}
