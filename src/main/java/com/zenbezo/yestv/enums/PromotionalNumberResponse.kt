/*
 * Turns a server message code into a promotional number result.
 */
package com.zenbezo.yestv.enums

enum class PromotionalNumberResponse {
    SUCCESS,
    GENERAL_ERROR,
    ALREADY_EXISTS_ERROR
}

/**
 * Codes 0 and 99 both map to SUCCESS. Null, 12906 and any unlisted code fall to GENERAL_ERROR.
 */
fun getPromotionalResponseByMessageCode(messageCode: String?): PromotionalNumberResponse {
    return when (messageCode) {
        "0" -> PromotionalNumberResponse.SUCCESS
        "99" -> PromotionalNumberResponse.SUCCESS
        "12906" -> PromotionalNumberResponse.GENERAL_ERROR
        "12912" -> PromotionalNumberResponse.ALREADY_EXISTS_ERROR
        else -> PromotionalNumberResponse.GENERAL_ERROR
    }
}
