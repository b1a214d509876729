/*
 * Holds the decoded blue dot entries and the household ids of test users. It exposes only the
 * entries that a given household may see.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class BlueDotResponse(
    @SerializedName("test_users")
    val testUsers: List<String> = listOf(),
    @SerializedName("blue_dots")
    private val blueDots: List<BlueDot> = listOf()
) {
    /**
     * A household listed in testUsers gets every entry with a non-null type. Any other household
     * also loses TEST-environment entries. For example, a non-test household keeps a PRODUCTION
     * dot of type SHOP but not a TEST one.
     */
    fun getBlueDots(houseHoldId: String): List<BlueDot> {
        if (testUsers.contains(houseHoldId)){
            val activeBlueDots = mutableListOf<BlueDot>()
            blueDots.forEach { blueDot ->
                blueDot.type?.let {
                    activeBlueDots.add(blueDot)
                }
            }
            return activeBlueDots
        }else{
            val activeBlueDots = mutableListOf<BlueDot>()
            blueDots.forEach { blueDot ->
                if (blueDot.environment != BlueDotEnvironment.TEST){
                    blueDot.type?.let {
                        activeBlueDots.add(blueDot)
                    }
                }
            }
            return activeBlueDots
        }
    }
}
