/*
 * Describes one profile's settings, with Gson mapping each JSON key named in @SerializedName onto
 * the matching field.
 */
package com.zenbezo.yestvsdk.network.response.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProfileSettings(
    @SerializedName("displayName")
    val displayName: String,

    @SerializedName("maxAge")
    val maxAge: Int,

    @SerializedName("isDefault")
    val isDefault: Boolean,

    @SerializedName("profileType")
    val profileType: String?,

    @SerializedName("avatarId")
    val avatarId: String,

    @SerializedName("isSystemDefined")
    val isSystemDefined: Boolean
) : Parcelable
