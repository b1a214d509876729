/*
 * Groups an optional category, an Android View and content, and any of the three may be null.
 */
package com.zenbezo.yestv.models

import android.view.View
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent

data class EnhancedSwimlaneWrapper(
    val category: YTVCategoryResponse?,
    val view: View?,
    val content: YTVContent?
)
