/*
 * Enum whose only constant Gson reads from the string "wishlist".
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

enum class EmptySateEnum {
    @SerializedName("wishlist")
    WISH_LIST
}
