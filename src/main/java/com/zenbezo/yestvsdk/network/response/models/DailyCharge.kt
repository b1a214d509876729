package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName
import java.text.Format
import java.text.SimpleDateFormat

data class DailyCharge(

    @SerializedName("dailyCharge") val price: String,
    val dayNum: String
){

    /**
     * Declared outside the constructor, so data-class equals, hashCode and copy ignore it.
     */
    var offerId: String? = null

    // Date dayNum days from now; null when dayNum is not a number or is zero
    fun getEffectiveDate(): String? {
        val date: Format = SimpleDateFormat("yyyyMMddHHmmss")
        var dayNum = dayNum.toIntOrNull()
        return dayNum?.takeIf { it != 0 }?.let {
            // The Long multiply avoids Int overflow: 30 days is 2,592,000,000 ms.
            date.format(System.currentTimeMillis() + it * 86400000L)
        }
    }

    fun set(offerId: String?){
        this.offerId = offerId
    }
}
