/*
 * Decides whether a campaign blue dot should be shown on an item. The base shouldShowBlueDot runs
 * three checks in order and stops at the first failure: the item or its parent category is among
 * the dot's initial ids, the current time lies in the campaign window, and the user's dismissal
 * cooldown has elapsed. Information uses only these checks. The other four subclasses show the dot
 * only when an entitlement check after them returns false, and MoveToChannel and Shop first
 * require their transition target to exist.
 */
package com.zenbezo.yestv.helpers

import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.utils.TimeUtils
import com.zenbezo.yestv.utils.extensions.getSpecificChannel
import com.zenbezo.yestvsdk.managers.ChannelsManager
import com.zenbezo.yestvsdk.network.response.models.BlueDot
import com.zenbezo.yestvsdk.network.response.models.Completion
import com.zenbezo.yestvsdk.network.response.models.SpecificChannelResponse
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager

sealed class BlueDotData(open val blueDot: BlueDot) {

    open suspend fun shouldShowBlueDot(id: String, parentCategoryId: String?): Boolean {

        // A null parentCategoryId means only id is matched against initialIds.
        if (!blueDot.initialIds.contains(id) && !(parentCategoryId != null && blueDot.initialIds.contains(parentCategoryId))) return false
        if (!areCampaignDatesValid()) return false
        if (!isCooldownTimePassed()) return false
        return true
    }

    private fun areCampaignDatesValid(): Boolean {
        val fromDateInMillis =
            TimeUtils.getDateInMillis(blueDot.fromDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        val toDateInMillis =
            TimeUtils.getDateInMillis(blueDot.toDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        val now: Long = System.currentTimeMillis()
        return when {
            // A -1 from getDateInMillis leaves that end of the window open. Both bounds are
            // inclusive, so with from 100 and to 200, a now of 200 still passes.
            fromDateInMillis == -1L && toDateInMillis == -1L -> true
            fromDateInMillis == -1L -> now <= toDateInMillis
            toDateInMillis == -1L -> now >= fromDateInMillis
            else -> now in fromDateInMillis..toDateInMillis
        }
    }

    private fun isCooldownTimePassed(): Boolean {
        val lastBlueDotShowTimeMillis: Long = YTVSharedPrefsManager.getInstance().getLong(
            "BLUE_DOT_USER_DISMISS_TIME_" +
                    YTVProfileManager.getInstance().activeUserId + "_" +
                    blueDot.id
        )
        // The key joins the active user id and the dot id, so each user has a separate cooldown
        // per dot. A stored value of -1 or below counts as never dismissed.
        if (lastBlueDotShowTimeMillis <= -1) {
            return true
        }
        val now = System.currentTimeMillis()
        // Hours become milliseconds, so 24 hours gives 86,400,000 ms.
        val cooldownTimeMillis: Long = blueDot.nextBlueDotAppearanceInHours * 60L * 60 * 1000
        return now - lastBlueDotShowTimeMillis >= cooldownTimeMillis
    }

    class ExposureChannel(
        override val blueDot: BlueDot,
    ) : BlueDotData(blueDot), BlueDotCategory by BlueDotCategoryImpl() {

        override suspend fun shouldShowBlueDot(id: String, parentCategoryId: String?): Boolean {
            if (!super.shouldShowBlueDot(id, parentCategoryId)) return false
            // The dot shows only when the delegated category check returns false.
            return getCategoryAndCheckEntitlement(blueDot).not()
        }
    }

    class Information(
        override val blueDot: BlueDot,
    ) : BlueDotData(blueDot)

    class MoveToCategory(
        override val blueDot: BlueDot,
    ) : BlueDotData(blueDot), BlueDotCategory by BlueDotCategoryImpl() {

        override suspend fun shouldShowBlueDot(id: String, parentCategoryId: String?): Boolean {
            if (!super.shouldShowBlueDot(id, parentCategoryId)) return false
            return getCategoryAndCheckEntitlement(blueDot).not()
        }
    }

    class MoveToChannel(
        override val blueDot: BlueDot,
    ) : BlueDotData(blueDot) {

        /**
         * Holds the result of the first successful lookup. Failures are not stored, so a later
         * call repeats the request.
         */
        private var isEntitled: Boolean? = null

        private val transitionChannel: YTVChannel?
            get() = YTVContentManager.getInstance().allChannels?.get(blueDot.transitionId)

        override suspend fun shouldShowBlueDot(id: String, parentCategoryId: String?): Boolean {
            // Checked first, so an unknown transition channel skips the shared checks and the
            // network request.
            if (transitionChannel == null) return false
            if (!super.shouldShowBlueDot(id, parentCategoryId)) return false
            return isEntitledChannel().not()
        }

        private suspend fun isEntitledChannel(): Boolean {
            isEntitled?.let { return it }

            val completion: Completion<SpecificChannelResponse> =
                ChannelsManager.getInstance().getSpecificChannel(blueDot.transitionId)
            if (completion !is Completion.Success) {
                return true /* On failure - treat the channel as entitled so no blue dot is shown */
            }
            // A response without a channel counts as not entitled, so the dot can show.
            val result = completion.data.channel?.isEntitled ?: false
            isEntitled = result
            return result
        }
    }

    class Shop(
        override val blueDot: BlueDot,
    ) : BlueDotData(blueDot), BlueDotCategory by BlueDotCategoryImpl() {

        override suspend fun shouldShowBlueDot(id: String, parentCategoryId: String?): Boolean {
            // No dot is shown when no shop is found for transitionId or when the content manager
            // is in kids mode.
            if (YTVContentManager.getInstance()
                    .getShopBy(blueDot.transitionId) == null || YTVContentManager.getInstance().isKids
            ) return false
            if (!super.shouldShowBlueDot(id, parentCategoryId)) return false
            return getCategoryAndCheckEntitlement(blueDot).not()
        }
    }
}
