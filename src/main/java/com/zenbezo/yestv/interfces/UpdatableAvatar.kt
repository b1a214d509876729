/*
 * Declares one argument-free hook for refreshing the top bar avatar.
 */
package com.zenbezo.yestv.interfces

interface UpdatableAvatar {
    fun updateTopBarAvatar()
}
