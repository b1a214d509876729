/*
 * A parcelable user profile that pairs an id with its settings; @Parcelize generates the parcel
 * code, so ProfileSettings must be parcelable too.
 */
package com.zenbezo.yestvsdk.network.response.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class YTVUserProfile(
    @SerializedName("userProfileId")
    val userProfileId: String,
    @SerializedName("userProfileSettings")
    val userProfileSettings: ProfileSettings
): Parcelable {
}
