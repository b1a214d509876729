/*
 * Names four offer kinds. For each kind it builds two rows, each pairing a drawable resource id
 * with text looked up through StringProvider, and it says whether the adult button selector
 * default applies. Both functions branch over every constant and return from each branch, so a new
 * constant must be added to each of them for the code to compile. The rows are rebuilt on every
 * call from YTVContentManager.getInstance().isKids and StringProvider, so they reflect the kids
 * flag and strings current at that moment.
 */
package com.zenbezo.yestv.enums

import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestvsdk.managers.StringProvider

enum class PurchaseType {
    SINGLE_CHANNEL_OFFER,
    MULTIPLE_CHANNEL_OFFER,
    MULTIPLE_SVOD_OFFERS,
    SINGLE_SVOD_OFFER;

    /**
     * Returns a new mutable list of exactly two pairs: a TV icon first and a settings icon second.
     * Each icon switches to its black variant when isKids is true. The single-offer kinds differ
     * only in the first text key and share kPromotionalPackagePurchasePageTextTwo.
     */
    fun getTermList(): MutableList<Pair<Int, String>> {
        when (this) {
            SINGLE_SVOD_OFFER -> {
                return mutableListOf(
                    Pair(
                        if (YTVContentManager.getInstance().isKids) R.drawable.ic_black_tv else R.drawable.ic_white_tv,
                        StringProvider.getInstance().getString("kPromotionalPackagePurchasePageTextOne")
                    ),
                    Pair(
                        if (YTVContentManager.getInstance().isKids) R.drawable.black_settings else R.drawable.top_menu_white_settings_focus,
                        StringProvider.getInstance().getString("kPromotionalPackagePurchasePageTextTwo")
                    )
                )
            }
            SINGLE_CHANNEL_OFFER -> {
                return mutableListOf(
                    Pair(
                        if (YTVContentManager.getInstance().isKids) R.drawable.ic_black_tv else R.drawable.ic_white_tv,
                        StringProvider.getInstance().getString("kSingleChannelPurchasePageTextOne")
                    ),
                    Pair(
                        if (YTVContentManager.getInstance().isKids) R.drawable.black_settings else R.drawable.top_menu_white_settings_focus,
                        StringProvider.getInstance().getString("kPromotionalPackagePurchasePageTextTwo")
                    )
                )
            }
            // Both multiple-offer kinds share one branch, so they always produce identical rows.
            MULTIPLE_CHANNEL_OFFER, MULTIPLE_SVOD_OFFERS -> {
                return mutableListOf(
                    Pair(
                        if (YTVContentManager.getInstance().isKids) R.drawable.ic_black_tv else R.drawable.ic_white_tv,
                        StringProvider.getInstance().getString("kMultiplePurchasePageTextOne")
                    ),
                    Pair(
                        if (YTVContentManager.getInstance().isKids) R.drawable.black_settings else R.drawable.top_menu_white_settings_focus,
                        StringProvider.getInstance().getString("kMultiplePurchasePageTextTwo")
                    )
                )
            }
        }
    }

    /**
     * Only SINGLE_SVOD_OFFER returns true.
     */
    fun shouldUseAdultButtonSelectorDefault(): Boolean {
        when (this) {
            SINGLE_CHANNEL_OFFER -> return false
            MULTIPLE_CHANNEL_OFFER -> return false
            MULTIPLE_SVOD_OFFERS -> return false
            SINGLE_SVOD_OFFER -> return true
        }
    }
}
