/*
 * Maps each SDK connection error type to an app error code; the when is used as an exhaustive
 * expression, so any new enum constant fails to compile until mapped here.
 */
package com.zenbezo.yestv.utils

import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestvsdk.threads.ConnectionErrorTypeChecker.ConnectionErrorType

fun ConnectionErrorType.toErrorType(): ErrorType {
    return when (this) {
        ConnectionErrorType.NO_ACTIVE_NETWORK -> ErrorType.ERROR_056
        ConnectionErrorType.ROUTER_UNREACHABLE_WIFI -> ErrorType.ERROR_058
        ConnectionErrorType.ROUTER_UNREACHABLE_LAN -> ErrorType.ERROR_059
        ConnectionErrorType.NO_EXTERNAL_CONNECTION -> ErrorType.ERROR_060
        ConnectionErrorType.UNSTABLE_CONNECTION -> ErrorType.ERROR_061
    }
}
