/*
 * Function object that, when invoked, stores the manager's content cell for this content within
 * its category in a shared Ref; the caller reads cell.element after calling it.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import kotlin.jvm.internal.Ref

internal class ContentCellSetter(
    private val cell: Ref.ObjectRef<ContentTypes>,
    private val manager: BaseEMManager,
    private val subcategory: YTVCategoryResponse,
    private val content: YTVContent
) : () -> Unit {
    override operator fun invoke() {
        cell.element = manager.getContentCell(subcategory, content)
    }
}
