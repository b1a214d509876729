/*
 * Generic UI state in which only Loaded carries data, Error adds an optional message, and the rest
 * hold null data.
 */
package com.zenbezo.yestv.helpers

sealed class BasicUIState<T>(val data: T? = null) {
    class Loading<T> : BasicUIState<T>()

    class Error<T>(val message: String? = null) : BasicUIState<T>()
    class Loaded<T>(data: T? = null) : BasicUIState<T>(data)
    class None<T>(): BasicUIState<T>()
}
