/*
 * Three argument-free callbacks that implementers receive for start, stop and pause.
 */
package com.zenbezo.yestv.interfces

interface ViewActionHandler {
    fun onStart()
    fun onStop()
    fun onPaused()
}
