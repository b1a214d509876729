/*
 * Gson model of the token reply, carrying either a token or error details.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so callers must check token before use. The
 * snake_case JSON keys are mapped to camelCase properties.
 */
data class YTVGetPadiTokenResponse(
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("error_code")
    val errorCode: String? = null,
    @SerializedName("netflix_error_code")
    val netflixErrorCode: String? = null,
    @SerializedName("netflix_http_error")
    val netflixHttpError: String? = null,
    @SerializedName("netflix_error_description")
    val netflixErrorDescription: String? = null
)
