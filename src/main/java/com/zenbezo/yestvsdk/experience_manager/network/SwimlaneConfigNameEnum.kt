/*
 * Maps each swimlane layout constant to a pair of Android dimension resource IDs for one cell,
 * chosen by audience, an optional special case and an optional category. Callers can first turn a
 * lowercase layout name into a constant with fromString, then ask getCellDimensionsResources for
 * (width, height). The result holds R.dimen IDs, not pixel sizes, so the caller must still resolve
 * them through Resources. isBanner and isCircle classify constants without touching the size
 * logic.
 */
package com.zenbezo.yestvsdk.experience_manager.network

import com.zenbezo.yestvsdk.R
import com.zenbezo.yestvsdk.enums.YTVContentType
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

enum class SwimlaneConfigNameEnum {
    HERO_1_1,
    HERO_2_3,
    HERO_16_9,
    HERO_21_9,
    HERO_CIRCLES,
    SWIMLANE_1_1,
    SWIMLANE_2_3,
    SWIMLANE_16_9,
    SWIMLANE_CIRCLES,
    SMALL_1_1,
    SMALL_CIRCLES,
    SPOTLIGHT;

    /**
     * True for SPOTLIGHT alone; no other constant counts as a banner.
     */
    fun isBanner(): Boolean {
        return this == SPOTLIGHT
    }

    /**
     * True for the three circle variants, whose width and height below are each a single shared
     * dimension.
     */
    fun isCircle(): Boolean {
        return this == SMALL_CIRCLES || this == HERO_CIRCLES || this == SWIMLANE_CIRCLES
    }

    /**
     * Returns Pair(widthResId, heightResId). Some branches return early from inside nested whens
     * or let blocks, and the rest fall through to the single return at the end. Where a category
     * is passed to HERO_1_1 for TEENS, or to SWIMLANE_1_1 for any audience, it outranks
     * specialCase.
     */
    fun getCellDimensionsResources(
        audienceState: AudienceState,
        specialCase: CellSpecialCases? = null,
        category: YTVCategoryResponse? = null
    ): Pair<Int, Int> {
        var width: Int
        var height: Int

        // Every branch of the when below assigns both values, so these defaults are only the
        // starting state.
        val defaultWidth = R.dimen.width_16_9
        val defaultHeight = R.dimen.height_16_9

        width = defaultWidth
        height = defaultHeight

        when (this) {
            // All three audiences get the hero 1:1 size, except TEENS with a non-null category,
            // which get the big category size.
            HERO_1_1 -> {
                when (audienceState) {
                    AudienceState.TEENS -> {
                        // The return inside let leaves the whole function, so the hero size below
                        // is reached only when category is null.
                        category?.let {
                            width = R.dimen.category_width_big
                            height = R.dimen.category_height_big
                            return Pair(width, height)
                        }

                        width = R.dimen.hero_1_1_width
                        height = R.dimen.hero_1_1_height
                        return Pair(width, height)
                    }

                    AudienceState.KIDS -> {
                        width = R.dimen.hero_1_1_width
                        height = R.dimen.hero_1_1_height
                        return Pair(width, height)
                    }

                    AudienceState.ADULTS -> {
                        width = R.dimen.hero_1_1_width
                        height = R.dimen.hero_1_1_height
                        return Pair(width, height)
                    }
                }
            }

            HERO_2_3 -> {
                width = R.dimen.width_16_9
                height = R.dimen.height_16_9
            }

            HERO_16_9 -> {
                width = R.dimen.width_16_9
                height = R.dimen.height_16_9
            }

            HERO_21_9 -> {
                width = R.dimen.width_21_9
                height = R.dimen.height_21_9
            }

            HERO_CIRCLES -> {
                width = R.dimen.hero_circles_dimen
                height = R.dimen.hero_circles_dimen
            }

            // A category is checked first for every audience. After that, adults choose between
            // the radio and standard swimlane sizes, while teens and kids reuse the hero 1:1 size.
            SWIMLANE_1_1 -> {
                when (audienceState) {

                    AudienceState.ADULTS -> {
                        category?.let {
                            width = R.dimen.swimlane_1_1_width_category
                            height = R.dimen.swimlane_1_1_height_category
                            return Pair(width, height)
                        }

                        // A null specialCase, or any value other than RADIO, takes the else
                        // branch.
                        when (specialCase) {
                            CellSpecialCases.RADIO -> {
                                width = R.dimen.swimlane_1_1_width_radio
                                height = R.dimen.swimlane_1_1_height_radio
                                return Pair(width, height)
                            }

                            else -> {
                                width = R.dimen.swimlane_1_1_width
                                height = R.dimen.swimlane_1_1_height
                                return Pair(width, height)
                            }
                        }
                    }

                    AudienceState.TEENS, AudienceState.KIDS -> {
                        category?.let {
                            width = R.dimen.swimlane_1_1_width_category
                            height = R.dimen.swimlane_1_1_height_category
                            return Pair(width, height)
                        }

                        width = R.dimen.hero_1_1_width
                        height = R.dimen.hero_1_1_height
                        return Pair(width, height)
                    }
                }
            }

            // NO_PREVIEW gives the same size to every audience. NO_PREVIEW_BIG changes only the
            // width for kids and shares one height.
            SWIMLANE_2_3 -> {
                when (specialCase) {
                    CellSpecialCases.NO_PREVIEW -> {
                        width = R.dimen.width_2_3_no_preview
                        height = R.dimen.height_2_3_no_preview
                    }

                    CellSpecialCases.NO_PREVIEW_BIG -> {
                        when (audienceState) {
                            AudienceState.KIDS -> {
                                width = R.dimen.width_2_3_no_preview_big_kids
                            }

                            else -> {
                                width = R.dimen.width_2_3_no_preview_big
                            }
                        }
                        height = R.dimen.height_2_3_no_preview_big
                    }

                    else -> {
                        // kids cells have no preview unless the big variant is requested
                        if (audienceState == AudienceState.KIDS) {
                            width = R.dimen.width_2_3_no_preview
                            height = R.dimen.height_2_3_no_preview
                        } else {
                            width = R.dimen.width_2_3
                            height = R.dimen.height_2_3
                        }
                    }
                }
            }

            SWIMLANE_16_9 -> {
                // Branch order matters because the kids or NO_PREVIEW test runs first. For
                // example, KIDS with EOF or SMALL still gets the 16:9 no-preview size, and EOF and
                // SMALL take effect only outside KIDS.
                when {
                    audienceState == AudienceState.KIDS || specialCase == CellSpecialCases.NO_PREVIEW -> {
                        width = R.dimen.width_16_9_no_preview
                        height = R.dimen.height_16_9_no_preview
                    }

                    specialCase == CellSpecialCases.EOF -> {
                        width = R.dimen.width_16_9_eof
                        height = R.dimen.height_16_9_eof
                    }

                    specialCase == CellSpecialCases.SMALL -> {
                        width = R.dimen.width_16_9_small
                        height = R.dimen.height_16_9_small
                    }

                    else -> {
                        width = R.dimen.width_16_9
                        height = R.dimen.height_16_9
                    }
                }
            }

            // The circle size is set first and then replaced for KIDS, so teens and adults keep
            // the shared swimlane circle size.
            SWIMLANE_CIRCLES -> {
                width = R.dimen.swimlane_circles_dimen
                height = R.dimen.swimlane_circles_dimen

                if (audienceState == AudienceState.KIDS) {
                    width = R.dimen.swimlane_circles_kids_dimen
                    height = R.dimen.swimlane_circles_kids_dimen
                }
            }

            // Same pattern as the circles: the standard small size is set, then swapped for kids.
            SMALL_1_1 -> {
                width = R.dimen.small_1_1_width
                height = R.dimen.small_1_1_height
                if (audienceState == AudienceState.KIDS) {
                    width = R.dimen.small_1_1_width_kids
                    height = R.dimen.small_1_1_height_kids
                }
            }

            // Teens and adults reuse the swimlane circle dimension rather than a small-specific
            // one.
            SMALL_CIRCLES -> {
                when (audienceState) {
                    AudienceState.KIDS -> {
                        width = R.dimen.small_circles_width_kids
                        height = R.dimen.small_circles_height_kids
                    }
                    AudienceState.TEENS, AudienceState.ADULTS -> {
                        width = R.dimen.swimlane_circles_dimen
                        height = R.dimen.swimlane_circles_dimen
                    }
                }
            }

            // A category that is not mixed and whose first content is standalone returns 2:3 sizes
            // early, with the no-preview 2:3 size for kids. A null category, a null or empty
            // contents copy, or any other first content type falls through to the 16:9 logic
            // below.
            SPOTLIGHT -> {
                category?.let { nnCategory ->
                    if (!nnCategory.isMixed()) {
                        // if categorie has only standalone cells we want it to be 2_3,
                        // even if for some reason spotlight.
                        if (nnCategory.getContentsCopy()?.firstOrNull()?.getContentType() == YTVContentType.standalone) {
                            when (audienceState) {
                                AudienceState.KIDS -> {
                                    width = R.dimen.width_2_3_no_preview
                                    height = R.dimen.height_2_3_no_preview
                                }

                                AudienceState.TEENS, AudienceState.ADULTS -> {
                                    width = R.dimen.width_2_3
                                    height = R.dimen.height_2_3
                                }
                            }
                            return Pair(width, height)
                        }
                    }
                }

                // SMALL applies only outside KIDS. For example, KIDS with SMALL takes the else
                // branch and gets the 16:9 no-preview size.
                if (specialCase == CellSpecialCases.SMALL && audienceState != AudienceState.KIDS) {
                    width = R.dimen.width_16_9_small
                    height = R.dimen.height_16_9_small
                } else {
                    when (audienceState) {
                        AudienceState.KIDS -> {
                            width = R.dimen.width_16_9_no_preview
                            height = R.dimen.height_16_9_no_preview
                        }

                        AudienceState.TEENS, AudienceState.ADULTS -> {
                            width = R.dimen.width_16_9
                            height = R.dimen.height_16_9
                        }
                    }
                }
            }
        }

        // Reached by every layout except HERO_1_1 and SWIMLANE_1_1, which always return inside
        // their own branches, and by SPOTLIGHT when it does not take the standalone early return.
        return Pair(width, height)
    }

    /**
     * Audience used to pick size variants; the size method branches on all three values.
     */
    enum class AudienceState {
        TEENS,
        KIDS,
        ADULTS
    }

    companion object {
        fun fromString(name: String): SwimlaneConfigNameEnum? {
            // Compares the lowercased constant name with the input exactly as given, so the input
            // must already be lowercase. For example, "hero_16_9" finds HERO_16_9, while
            // "HERO_16_9" or an unknown name returns null.
            return entries.find { it.name.lowercase() == name }
        }
    }
}
