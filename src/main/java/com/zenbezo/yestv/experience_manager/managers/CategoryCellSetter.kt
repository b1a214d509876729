/*
 * Function object that, when invoked, stores the manager's default cell for the subcategory in a
 * shared Ref, where the caller reads it afterwards.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse
import kotlin.jvm.internal.Ref

internal class CategoryCellSetter(
    private val cell: Ref.ObjectRef<ContentTypes?>,
    private val manager: BaseEMManager,
    private val subcategory: YTVSubCategoryResponse
) : () -> Unit {
    override operator fun invoke() {
        cell.element = manager.getCategoryDefaultCell(subcategory)
    }
}
