/*
 * Builds one personal log entry that compares a row's current items with its incoming update,
 * listing counts and titles between START and END markers.
 */
package com.zenbezo.yestv.ui.fragments.swimlane

import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForRows
import com.zenbezo.yestvsdk.managers.YTVLog
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse

internal fun logRefreshPersonalRow(
    currentData: List<Any>,
    updateData: List<ContentTypes>,
    subcategory: YTVSubCategoryResponse,
    rowIndex: Int,
    focusableLinearLayoutForRows: YTVFocusableLinearLayoutForRows?,
) {
    // Print to log the titles
    val currentDataTitle = StringBuilder()
    val updateDataTitle = StringBuilder()

    // Only YTVContent items add a title, so the count printed below can exceed the number of
    // listed titles.
    currentData
        .filterIsInstance<YTVContent>()
        .forEach { content ->
            currentDataTitle.append(content.title + "\n")
        }

    // Entries with null content are dropped before their titles are appended, one per line.
    updateData
        .filter { it.content != null }
        .forEach { type ->
            updateDataTitle.append(type.content?.title + "\n")
        }

    // The counts come from the full lists, not the filtered ones, and the null flag shows whether
    // a row layout was passed.
    YTVLog.getInstance().personalLog(
        "********* START refreshPersonalRow **********\n" +
                "swimlane - ${subcategory.name}\n" +
                "rowIndex = $rowIndex\n" +
                "current data contains ${currentData.size}:\n" +
                "$currentDataTitle" +
                "updateData data contains ${updateData.size}:\n" +
                "$updateDataTitle" +
                "is focusableLinearLayoutForRows null? = ${focusableLinearLayoutForRows == null}" +
                "\n********* END refreshPersonalRow **********\n"
    )
}
