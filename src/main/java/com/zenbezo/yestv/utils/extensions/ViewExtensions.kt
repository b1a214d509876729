/*
 * Finds enclosing row containers by walking up the parent chain, sizes cells from swimlane
 * configuration and audience state, applies rotation and background colour that depend on language
 * or audience, and turns scrolling on or off for the layout managers around a cell. The lookups
 * climb View.parent until they find a matching type or leave the view tree. Several helpers read
 * singleton managers for the current profile language or audience state, so their results follow
 * what those managers hold at the moment of the call.
 */
package com.zenbezo.yestv.utils.extensions

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment
import com.zenbezo.yestv.views.HorizontalRecyclerRowView
import com.zenbezo.yestv.views.RowRecyclerView
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForRows
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForSearchRows
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestv.views.layout_managers.YTVCenterHorizontalLayoutManager
import com.zenbezo.yestv.views.layout_managers.YTVHorizontalLayoutManager
import com.zenbezo.yestv.views.layout_managers.YTVShowVerticalLinearLayoutManager
import com.zenbezo.yestv.views.layout_managers.YTVStaggeredGridLayoutManager
import com.zenbezo.yestv.views.layout_managers.YTVVerticalGridLayoutManager
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes
import com.zenbezo.yestvsdk.experience_manager.network.CellSpecialCases
import com.zenbezo.yestvsdk.experience_manager.network.SwimlaneConfigNameEnum
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse

/**
 * These JvmName annotations keep distinct JVM names: the extension, the top-level function and the
 * extension property's getter would otherwise all compile to a static
 * getHorizontalRecyclerRowViewParent(View).
 */
@JvmName("horizontalRecyclerRowViewParentOf")
fun View.getHorizontalRecyclerRowViewParent(): HorizontalRecyclerRowView? = horizontalRecyclerRowViewParent

@JvmName("horizontalRecyclerRowViewParentOfView")
fun getHorizontalRecyclerRowViewParent(view: View): HorizontalRecyclerRowView? = view.horizontalRecyclerRowViewParent

/**
 * The extension property parentRowRV compiles to a static getParentRowRV(View), so this function
 * needs its own JVM name.
 */
@JvmName("parentRowRVOf")
fun getParentRowRV(view: View): RowRecyclerView? = view.parentRowRV

/**
 * Starts at the direct parent, so the view itself is never matched. It stops at the first parent
 * that is not a ViewGroup, such as the root's view parent or null on a detached view, and returns
 * null.
 */
val View.horizontalRecyclerRowViewParent: HorizontalRecyclerRowView?
    get() {
        var view = parent

        while (view is ViewGroup) {
            if (view is HorizontalRecyclerRowView) {
                return view
            }
            else {
                view = view.parent
            }
        }

        return null
    }

/**
 * Recursive form: it checks the direct parent, then asks that parent for its own parentRowRV, and
 * returns null once the parent is not a View.
 */
val View.parentRowRV: RowRecyclerView?
    get() {

        if (parent is RowRecyclerView) {
            return parent as? RowRecyclerView
        } else {

            if (parent is View) {
                return (parent as? View)?.parentRowRV
            }
        }
        return null
    }

/**
 * The receiver's elevation is cleared. The argument view gets back the Float stored under the
 * view_elevation tag, or 4 when no Float tag is present. A null argument only clears the receiver.
 */
fun View.resetCellElevation(view: View?) {
    elevation = 0f
    (view?.getTag(R.integer.view_elevation) as? Float)?.let {
        view?.elevation = it
    } ?: kotlin.run {
        view?.elevation = 4f
    }
}

/**
 * Only English and Russian profiles rotate by 180 degrees; other languages leave the current
 * rotation as it is rather than resetting it to 0.
 */
fun View.rotateViewForLTRLanguages() {
    when (ProfileLanguageManager.getInstance().currentProfileLanguage) {
        ProfileLanguageTypes.ENGLISH,
        ProfileLanguageTypes.RUSSIAN -> {
            rotation = 180f
        }
        else -> {}
    }
}

fun View.setBackgroundColorByAudienceState(kidsRes: Int, tweensRes: Int, adultsRes: Int) {
    // The when has no else, so these three states cover every AudienceState value.
    val backgroundColor = when (YTVContentManager.getInstance().audienceState) {
        AudienceState.kids -> kidsRes
        AudienceState.tweens -> tweensRes
        AudienceState.adults -> adultsRes
    }
    // Nothing changes while the app context is null. A CardView is coloured through
    // setCardBackgroundColor; any other view uses setBackgroundColor.
    YTVApp.appContext?.let { context ->
        if (this is CardView) {
            setCardBackgroundColor(context.resources.getColor(backgroundColor, null))
        } else {
            setBackgroundColor(context.resources.getColor(backgroundColor, null))
        }
    }

}

fun View.setCellDimensions(currentConfigs: SwimlaneConfigNameEnum, customCellSpecialCases: CellSpecialCases? = null, customCategoryResponse: YTVCategoryResponse? = null, showBorder: Boolean = false) {
    // The pair holds dimension resource ids: first is width and second is height.
    val dimensionResources: Pair<Int, Int> = currentConfigs.getCellDimensionsResources(YTVContentManager.getInstance().audienceState.getMatchAudienceState(), customCellSpecialCases, customCategoryResponse)
    val height = context.resources.getDimension(dimensionResources.second).toInt()
    val width = context.resources.getDimension(dimensionResources.first).toInt()

    // The border is added once to each axis, so a 200 by 120 cell with a border of 4 becomes 204
    // by 124.
    val borderSize = if (SwimlaneWrapperFragment.isRefreshFeatureEnabled() || showBorder) {
        context.resources.getDimension(R.dimen.cell_border_width).toInt()
    } else {
        0
    }
    this.changeDimensions(width + borderSize, height + borderSize)
}

/**
 * A view without layout params is left unchanged; the new size takes effect on the next layout
 * pass.
 */
fun View.changeDimensions(width: Int, height: Int) {
    this.layoutParams?.width = width
    this.layoutParams?.height = height
}

/**
 * Sets rotation, not scaleX, using the angle from the current profile language.
 */
fun View.setScaleXWithDirection() {
    rotation = ProfileLanguageManager.getInstance().currentProfileLanguage.rotationTransformation
}

/**
 * Reaches the direct parent RecyclerView's manager (one of four types), a grandparent
 * staggered-grid manager, and the staggered-grid manager of each row in an enclosing rows or
 * search-rows container. Casts that do not match are skipped.
 */
fun View.setScrollEnabledAllRowsScroll(scrollEnable:Boolean){
    (this.parent as? RecyclerView)?.layoutManager?.apply {
        (this as? YTVVerticalGridLayoutManager)?.setScrollEnabled(scrollEnable)
        (this as? YTVHorizontalLayoutManager)?.setScrollEnabled(scrollEnable)
        (this as? YTVShowVerticalLinearLayoutManager)?.setScrollEnabled(scrollEnable)
        (this as? YTVCenterHorizontalLayoutManager)?.setScrollEnabled(scrollEnable)
    }

    ((this.parent?.parent as? RecyclerView)?.layoutManager)?.apply {
        (this as? YTVStaggeredGridLayoutManager)?.setScrollEnabled(scrollEnable)
    }

    // Rows container is three levels up, or six levels up for nested cells
    var rowsLayout = (this as? ConstraintLayout)?.let {
        (it.parent?.parent?.parent as? YTVFocusableLinearLayoutForRows)
            ?: it.parent?.parent?.parent?.parent?.parent?.parent as? YTVFocusableLinearLayoutForRows
    } ?: (this as? YTVTextView)?.let {
        (it.parent?.parent?.parent as? YTVFocusableLinearLayoutForRows)
    }
    // Each row's child at index 1 is taken as its RowRecyclerView; rows arranged otherwise are
    // skipped.
    rowsLayout?.apply {
        (0 until childCount).mapNotNull { getChildAt(it) as? HorizontalRecyclerRowView }.forEach {
            (it.getChildAt(1) as? RowRecyclerView)?.layoutManager?.apply {
                (this as? YTVStaggeredGridLayoutManager)?.setScrollEnabled(scrollEnable)
            }
        }
    }

    // Only ConstraintLayout cells look for the search container, and only three levels up.
    val searchRowsLayout = (this as? ConstraintLayout)?.let {
        (it.parent?.parent?.parent as? YTVFocusableLinearLayoutForSearchRows)
    }
    searchRowsLayout?.apply {
        (0 until childCount).mapNotNull { getChildAt(it) as? HorizontalRecyclerRowView }.forEach {
            (it.getChildAt(1) as? RowRecyclerView)?.layoutManager?.apply {
                (this as? YTVStaggeredGridLayoutManager)?.setScrollEnabled(scrollEnable)
            }
        }
    }
}

fun View.setDescriptionForAutomation(subscriptionId: String?){
    // A null id leaves the existing content description in place instead of clearing it.
    val param = if (subscriptionId != null) subscriptionId else return
    contentDescription = param
}
