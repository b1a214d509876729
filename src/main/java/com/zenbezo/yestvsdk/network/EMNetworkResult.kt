/*
 * Holds a network call outcome: a typed value or a Throwable.
 */
package com.zenbezo.yestvsdk.network

sealed class EMNetworkResult<T> {

    class Success<T>(val data: T) : EMNetworkResult<T>()
    class Error<T>(val error: Throwable) : EMNetworkResult<T>()



}
