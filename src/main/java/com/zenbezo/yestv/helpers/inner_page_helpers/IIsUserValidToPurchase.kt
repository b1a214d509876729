package com.zenbezo.yestv.helpers.inner_page_helpers

/**
 * Answer of isUserValidToPurchase; it is the observer that function takes.
 */
interface IIsUserValidToPurchase : (Boolean) -> Unit {
    fun isUserValid(isUserValid: Boolean)

    override fun invoke(isUserValid: Boolean) = isUserValid(isUserValid)
}
