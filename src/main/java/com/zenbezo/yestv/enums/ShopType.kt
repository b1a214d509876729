/*
 * Converts a shop name string into a PromotionalShopTypes value, or into null when nothing
 * matches.
 */
package com.zenbezo.yestv.enums

fun String.shopNameToShopType(): PromotionalShopTypes? {
    var shopType: PromotionalShopTypes? = null
    // Matching is exact and case-sensitive, so "Disney", a padded name or any unlisted name yields
    // null.
    when (this) {
        "disney" -> shopType = PromotionalShopTypes.Disney
        "externalChannelApps" -> shopType = PromotionalShopTypes.ExternalChannelApps
        "hbo" -> shopType = PromotionalShopTypes.Hbo
        "terra" -> shopType = PromotionalShopTypes.Terra
        "netflix" -> shopType = PromotionalShopTypes.Netflix
    }
    return shopType
}
