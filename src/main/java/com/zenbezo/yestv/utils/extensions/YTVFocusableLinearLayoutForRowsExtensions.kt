/*
 * Manages the swimlane rows held in a YTVFocusableLinearLayoutForRows. Each new row is built as a
 * HorizontalRecyclerRowView and swapped into the child slot that matches its swimlane index. When
 * that index lies past the current children, the row is handed to updateRemainingSwimlane instead.
 * Content refreshes go through softUpdateRows, which either delegates to a nested search layout or
 * calls updateFocusableRow for every child; that call passes the content id to any
 * InternalSwimlaneAdapter it reaches.
 */
package com.zenbezo.yestv.utils.extensions

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.experience_manager.managers.BaseEMManager
import com.zenbezo.yestv.helpers.SwimlaneRowData
import com.zenbezo.yestv.helpers.SwimlaneRowType
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.SearchContent
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.ui.fragments.swimlane.SwimlaneFragmentViewModel
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.NestedScrollTV
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForRows
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForSearchRows
import com.zenbezo.yestvsdk.managers.YTVLog
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoryResponse

fun YTVFocusableLinearLayoutForRows.addNewRow(
    subcategory: YTVSubCategoryResponse,
    updateList: List<ContentTypes>,
    swimlaneIndex: Int,
    svm: SwimlaneFragmentViewModel
): HorizontalRecyclerRowView? {
        val shows = updateList.toMutableList()
        val swimlaneListDataByIndex = SwimlaneRowData(
            swimlaneIndex,
            Swimlane(subcategory.getSwimlaneType(), shows, subcategory),
            SwimlaneRowType.NORMAL,
            svm,
            HorizontalRecyclerRowView.Location.MenuCategory
        )

    // Called with the same shows list that the Swimlane above was given.
    BaseEMManager().addSeeMore(subcategory, shows)
        val rowCount = HorizontalRecyclerRowView(YTVApp.getAppContext(), swimlaneIndex, swimlaneListDataByIndex)
        rowCount.setRowAdapterCallbackListener(svm)
        // map keeps nulls for children that are not rows, so this is the total child count, not
        // the number of rows.
        val swimlanesSize = children.map { it as? HorizontalRecyclerRowView }.toMutableList().size

        YTVLog.getInstance().personalLog("add new row ${rowCount.swimlane?.category?.name} at $swimlaneIndex , swimlanesSize = $swimlanesSize")
        // An index equal to the count appends. With 3 children and index 3, removeRow finds no
        // child and addView puts the row last. A smaller index replaces the row already in that
        // slot.
        if (swimlanesSize >= swimlaneIndex) {
            this.removeRow(swimlaneIndex)
            this.addView(rowCount,swimlaneIndex)
            // The new row is returned only when it sits at the focused row. If the parent is not a
            // NestedScrollTV, the focused row counts as 0.
            return if (((this.parent as? NestedScrollTV)?.focusedRow ?: 0) == swimlaneIndex)
                rowCount
            else null
        } else {
            this.updateRemainingSwimlane(
                swimlaneListDataByIndex
            )
        }
    return null
}


fun YTVFocusableLinearLayoutForRows.addEmptyRow(
    swimlaneIndex: Int
) {
        val rowData = SwimlaneRowData(swimlaneIndex, Swimlane(null), SwimlaneRowType.NORMAL)
        val row = HorizontalRecyclerRowView(
            YTVApp.getAppContext(),
            swimlaneIndex,
            rowData
        )
            val swimlanesSize = children.map { it as? HorizontalRecyclerRowView }.toMutableList().size

            // Same replace-or-append rule as addNewRow, but no callback listener is set.
            if (swimlanesSize >= swimlaneIndex) {
                YTVLog.getInstance().personalLog("add empty row at $swimlaneIndex")
                this.removeRow(swimlaneIndex)
                this.addView(row,swimlaneIndex)

            } else {
                this.updateRemainingSwimlane(
                    rowData
                )
            }
}

fun YTVFocusableLinearLayoutForRows.removeRow(
    swimlaneIndex: Int
) {
    // Does nothing when the slot is out of range or holds a view that is not a row.
    val swimlane2Remove: HorizontalRecyclerRowView = this.getChildAt(swimlaneIndex) as? HorizontalRecyclerRowView ?: return
    YTVLog.getInstance().personalLog("remove swimlane - ${swimlane2Remove.swimlane?.category?.name}, swimlaneIndex =  $swimlaneIndex")
    this.removeView(swimlane2Remove)
}

fun YTVFocusableLinearLayoutForRows.getRowIndexByChildHierarchy(row: HorizontalRecyclerRowView): Int? {
    // Returns null when the row is not a direct child of this layout.
    for (i in 0 until this.childCount) {
        if (getChildAt(i) == row){
            return i
        }
    }
    return null
}

/**
 * When the first show of the first row is SearchContent, the update goes only to the search rows
 * reached through a fixed chain of child positions. If any view on that chain is missing or has
 * another type, an as? cast yields null and nothing is updated.
 */
fun YTVFocusableLinearLayoutForRows.softUpdateRows(contentId: String){
    // Search results keep their own rows nested inside the first row
    if ((this.getChildAt(0) as? HorizontalRecyclerRowView)?.swimlane?.shows?.firstOrNull() is SearchContent){
        ((((((this.getChildAt(0) as? HorizontalRecyclerRowView)?.getChildAt(1) as? ViewGroup)?.getChildAt(0) as? FrameLayout)?.getChildAt(0) as? NestedScrollTV)?.getChildAt(0) as? ViewGroup)?.getChildAt(
            1
        ) as? YTVFocusableLinearLayoutForSearchRows)?.softUpdateRows(contentId)

    }else
        (0 until this.childCount).forEach { updateFocusableRow(
            this,
            it,
            contentId
        )
        }

}

/**
 * Up to two adapters are refreshed per row: the row's own rowRecyclerView adapter and the adapter
 * of a RecyclerView at child 4 of a nested view path. Each is updated only if it is an
 * InternalSwimlaneAdapter; a missing view or adapter is skipped.
 */
fun updateFocusableRow(focusableRows: LinearLayout,rowIndex: Int,contentId: String){
    (focusableRows.getChildAt(rowIndex) as? HorizontalRecyclerRowView)?.rowRecyclerView?.adapter?.let {
        (it as? InternalSwimlaneAdapter)?.updateContent(contentId)
    }
    (((((focusableRows.getChildAt(rowIndex) as? HorizontalRecyclerRowView)?.getChildAt(1) as? ViewGroup)?.getChildAt(
        0
    ) as? ViewGroup)?.getChildAt(0) as? ViewGroup)?.getChildAt(
        4
    ) as? RecyclerView)?.adapter.let {
        (it as? InternalSwimlaneAdapter)?.updateContent(contentId)
    }
}
