/*
 * Gson-mapped settings for fetching recommendations and polling activation: refresh interval in
 * minutes, retry count, and first-check delay and retry spacing in seconds.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class HboData(
    @SerializedName("recommendations_url")
    val recommendationsUrl: String = "",
    @SerializedName("filter_result")
    val filterResult: Boolean,
    @SerializedName("update_recommendations_interval_in_minutes")
    val updateRecommendationsIntervalInMinutes: Long,
    @SerializedName("number_of_activation_retry")
    val numberOfActivationRetry: Int,
    @SerializedName("activation_check_retry_interval_in_seconds")
    val activationCheckRetryIntervalSeconds: Int,
    @SerializedName("first_activation_check_interval_in_seconds")
    val firstActivationCheckDelaySeconds: Int
)
