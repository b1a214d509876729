package com.zenbezo.yestv.enums

/**
 * Why the player failed; YesPlayerView picks its retry or error dialog by it.
 */
enum class PlayerErrorType {
    GENERAL_ERROR,
    HTTP_ERROR,
    ILLEGAL_ARGUMENT,
    TIME_OUT,
    UNKNOWN_HOST
}
