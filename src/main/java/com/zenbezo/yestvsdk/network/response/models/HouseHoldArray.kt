/*
 * Household ID list returned together with a JSON string and URL.
 */
package com.zenbezo.yestvsdk.network.response.models

data class HouseHoldArray(val Json_Strings: String ,
val umbracoUrl:String ,
val households:List<String>)
