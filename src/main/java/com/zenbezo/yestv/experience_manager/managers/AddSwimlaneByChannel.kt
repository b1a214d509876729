/*
 * Appends one display cell per channel of the category to the caller's list, picking the cell type
 * from the category's swimlane config name; a null channel list adds nothing.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.HeroOneOnOneChannel
import com.zenbezo.yestv.models.SwimlaneOneOnOne
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

internal suspend fun BaseEMManager.addSwimlaneByChannel(
    subcategory: YTVCategoryResponse,
    list: ArrayList<ContentTypes>
) = subcategory.channels?.forEach { channel ->
    subcategory.getmContentDisplayInfo()?.swimlaneConfigName?.let { config ->
        list.add(
            when (config) {
                SwimlaneConfigNameEnum.SWIMLANE_1_1 -> {
                    if (channel.isRadio) {
                        // Radio channels in a 1:1 swimlane are also registered as radio channels,
                        // and still get a SwimlaneOneOnOne cell.
                        addToRadioChannels(channel)
                    }
                    SwimlaneOneOnOne(channel)
                }

                SwimlaneConfigNameEnum.HERO_1_1 -> HeroOneOnOneChannel(channel)

                SwimlaneConfigNameEnum.HERO_16_9,
                SwimlaneConfigNameEnum.HERO_21_9,
                SwimlaneConfigNameEnum.HERO_2_3,
                SwimlaneConfigNameEnum.HERO_CIRCLES,
                SwimlaneConfigNameEnum.SMALL_1_1,
                SwimlaneConfigNameEnum.SMALL_CIRCLES,
                SwimlaneConfigNameEnum.SPOTLIGHT,
                SwimlaneConfigNameEnum.SWIMLANE_16_9,
                SwimlaneConfigNameEnum.SWIMLANE_2_3,
                SwimlaneConfigNameEnum.SWIMLANE_CIRCLES -> getChannelDefaultCell(channel)
            }
        )
    } ?: list.add(getChannelDefaultCell(channel))
}
