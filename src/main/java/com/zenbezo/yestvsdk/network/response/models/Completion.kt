/*
 * Sealed result wrapper: Success carries data, while Error carries an optional Throwable
 * defaulting to null.
 */
package com.zenbezo.yestvsdk.network.response.models

internal sealed class Completion<T> {

    class Success<T>(val data: T) : Completion<T>()

    class Error<T>(val error: Throwable? = null) : Completion<T>()

}
