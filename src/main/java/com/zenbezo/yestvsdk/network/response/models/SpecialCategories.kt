/*
 * Holds one nullable string per audience-specific key, for adult, tween, tween-to-adult and kids
 * wishlists and search categories, plus kids characters and discover content, as read from JSON.
 */
package com.zenbezo.yestvsdk.network.response.models

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName ties a snake_case JSON key to its property, and every property is nullable,
 * so a key missing from the payload leaves that property null.
 */
data class SpecialCategories(
    @SerializedName("adults_wishlist")val adultsWishlist: String?,
    @SerializedName("tweens_wishlist")val tweensWishlist: String?,
    @SerializedName("tweens_to_adults_wishlist")val tweens2AdultWishlist: String?,
    @SerializedName("kids_wishlist")val kids_wishlist: String?,
    @SerializedName("kids_characters")val kidsCharacters: String?,
    @SerializedName("adults_search_categories")val adultsSearchCategories: String?,
    @SerializedName("tweens_search_categories")val tweensSearchCategories: String?,
    @SerializedName("tweens_to_adults_search_categories")val tweensToAdultSearchCategories: String?,
    @SerializedName("kids_search_categories")val kidsSearchCategories: String?,
    @SerializedName("discover_yes")val discoverYes: String?,
)
