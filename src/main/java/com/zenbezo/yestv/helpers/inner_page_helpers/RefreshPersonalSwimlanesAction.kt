/*
 * Refreshes the rows in the layout whose swimlane category declares refresh actions, pulling fresh
 * data from the tabs layout manager. A row that had data but gets none back is removed, and focus
 * moves on to the next row. A row whose data changed is updated in place, and the new focus target
 * goes to the fragment's focus helper and to the view model.
 */
package com.zenbezo.yestv.helpers.inner_page_helpers

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.zenbezo.yestv.experience_manager.managers.EMTabsLayoutManager
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragment
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragmentViewModel
import com.zenbezo.yestv.utils.extensions.dataIsDifferent
import com.zenbezo.yestv.utils.extensions.getCurrentData
import com.zenbezo.yestv.utils.extensions.getRowIndexByChildHierarchy
import com.zenbezo.yestv.utils.extensions.updateSwimlane
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForRows
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse

internal class RefreshPersonalSwimlanesAction(
    private val rows: YTVFocusableLinearLayoutForRows,
    private val helper: InnerPageViewModelHelper,
    private val category: YTVCategoryResponse
) {
    companion object {
        /**
         * Descends two levels, taking the first child each time, and yields null unless it ends on
         * a HorizontalRecyclerRowView, so mapNotNull skips all other children.
         */
        private val childToRow: (View) -> HorizontalRecyclerRowView? =
            {
                val recyclerContainer = (it as? ViewGroup)?.children?.firstOrNull()
                (recyclerContainer as? ViewGroup)?.children?.firstOrNull() as? HorizontalRecyclerRowView
            }
    }

    suspend fun refresh() {
        // Copying the children into a list first lets rows be removed inside the loop without
        // disturbing the iteration.
        rows.children.toList().asSequence()
            .mapNotNull(childToRow)
            .forEach { row ->
                val swimlaneCategory = row.swimlane?.category
                val refreshActions = swimlaneCategory?.getmDisplayInfo()?.refreshActions
                // Only swimlanes that declare refresh actions are refreshed
                if (swimlaneCategory == null || refreshActions == null) return@forEach
                val originalData = swimlaneCategory.getCurrentData()

                val isEmptyCategory = originalData.isNullOrEmpty()
                // Only YTVSubCategoryResponse categories are fetched; any other type gets an empty
                // list, which removes the row if it had data.
                val updatedData = if (swimlaneCategory is YTVSubCategoryResponse) {
                    EMTabsLayoutManager.getInstance().getUpdateDataForSwimlane(
                        swimlaneCategory
                    ).filterNotNull()
                } else emptyList()
                // For example, if the row had 3 items and the update returns none, the row is
                // removed; if it had none, the difference check runs instead.
                if ((updatedData.isNullOrEmpty() && !isEmptyCategory)) {
                    // The index is taken before removal and falls back to 0 if the row can't be
                    // found.
                    val rowIndex = rows.getRowIndexByChildHierarchy(row) ?: 0
                    // Removes the grandparent wrapper that childToRow descended through, or the
                    // row itself if there is none.
                    rows.removeView(row.parent?.parent as? View ?: row)
                    helper.moveFocusToNextSwimlane(rows, rowIndex)
                } else if (updatedData.dataIsDifferent(originalData)) {
                    val fragment = helper.view?.fragment as? SwimlaneInnerPageFragment
                    val currentFocusItemInRow = fragment?.currentFocusItemInRow ?: 0
                    val newItemFocus = swimlaneCategory.updateSwimlane(
                        ytvFocusableLinearLayoutForRows = rows,
                        itemIndex = currentFocusItemInRow,
                        updateList = updatedData,
                        rootCategory = category
                    )
                    // Focus is moved only when updateSwimlane returns a new item.
                    if(newItemFocus!=null) {
                        (helper.view?.fragment as? SwimlaneInnerPageFragment)?.apply {
                            screenFocusHelper?.previousFocus = newItemFocus
                        }

                        (helper.viewModel as? SwimlaneInnerPageFragmentViewModel)?.apply {
                            nextFocusedAfterItemRemoved?.value = newItemFocus
                        }
                    }
                }
            }
    }

}
