/*
 * Image URL strings for the adult, teens and kids profile cards, each nullable and read from its
 * SerializedName key.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

data class ProfileCreationCardsImages(

    @SerializedName("profile_adult_image_url")
    val profileCreationCardImageAdults: String?,

    @SerializedName("profile_teens_image_url")
    val profileCreationCardImageTeens: String?,

    @SerializedName("profile_kids_image_url")
    val profileCreationCardImageKids: String?

)
