/*
 * Gson-mapped model of one blue dot entry, binding snake_case JSON keys to Kotlin properties and
 * declaring a default for every property except type.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

/**
 * type is the only nullable property. BlueDotResponse.getBlueDots drops any entry whose type is
 * null, such as one whose JSON type string matches no BlueDotType constant.
 */
data class BlueDot (
    val name: String = "",
    val id: String = "",
    val type: BlueDotType?,
    @SerializedName("initial_ids")
    val initialIds: List<String> = listOf(),
    @SerializedName("transition_id")
    val transitionId: String = "",

    @SerializedName("from_date")
    val fromDate: String = "",
    @SerializedName("to_date")
    val toDate: String = "",
    @SerializedName("start_blue_dot_time_in_seconds")
    val startBlueDotTimeInSeconds: Int = 10,
    @SerializedName("blue_dot_duration_in_seconds")
    val blueDotDurationInSeconds: Int = 120,
    @SerializedName("constant_dot")
    val constantDot: Boolean = false,
    @SerializedName("next_blue_dot_apearance_in_hours")
    val nextBlueDotAppearanceInHours: Int = 120,
    @SerializedName("title_key")
    val titleKey: String = "",
    @SerializedName("subtext_key")
    val subtextKey: String = "",
    val environment: BlueDotEnvironment = BlueDotEnvironment.TEST,
    @SerializedName("target_customers")
    val targetCustomers: String = ""
)
