/*
 * Models a screen's loading, loaded or error state. Loading keeps only a refresh type, Loaded adds
 * data, and Error holds only a message.
 */
package com.zenbezo.yestv.helpers

sealed class EmUIState<T, T2>(val data: T? = null, var refreshType: T2? = null) {
    class Loading<T, T2>(refreshType: T2?) : EmUIState<T?, T2?>(refreshType = refreshType)

    class Loaded<T, T2>(data: T? = null, refreshType: T2? = null) : EmUIState<T?, T2?>(data, refreshType)

    class Error<T, T2>(val message: String? = null) : EmUIState<T?, T2?>(data = null)

}
