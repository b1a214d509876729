/*
 * Gives each banner kind a top margin by passing a base value, 100 or 265, through
 * getValueWithoutExtraSpaceInHorizontalRecyclerRowView.
 */
package com.zenbezo.yestv.enums

import com.zenbezo.yestv.utils.extensions.getValueWithoutExtraSpaceInHorizontalRecyclerRowView

enum class BannersType(){

    KIDS_CONTENT_BANNER, KIDS_CATEGORY_BANNER, SEE_ALL_BANNER, SEGMENT_BANNER, PROMOTION_BANNER, CATEGORY_BANNER;

    fun getMarginFromTop(): Int
    {
        return when(this){
            KIDS_CONTENT_BANNER, KIDS_CATEGORY_BANNER, SEE_ALL_BANNER -> 100.getValueWithoutExtraSpaceInHorizontalRecyclerRowView(false)
            // Only SEGMENT_BANNER passes true; the other 100-based kinds pass false and so get the
            // same margin.
            SEGMENT_BANNER -> 100.getValueWithoutExtraSpaceInHorizontalRecyclerRowView(true)
            PROMOTION_BANNER -> 265.getValueWithoutExtraSpaceInHorizontalRecyclerRowView(false)
            CATEGORY_BANNER -> 100.getValueWithoutExtraSpaceInHorizontalRecyclerRowView(false)
        }
    }
}
