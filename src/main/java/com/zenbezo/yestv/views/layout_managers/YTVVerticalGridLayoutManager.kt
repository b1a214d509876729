/*
 * A grid layout manager that reshapes D-pad focus movement for a grid fed by
 * InternalSwimlaneAdapter, which holds a SortByView filter header and category title rows.
 * onInterceptFocusSearch takes FocusFinder's candidate inside recyclerView and applies rules by
 * direction. Sideways moves are held at the filter menu, redirected into the first title's first
 * child, or routed into an item's buttons view. Vertical moves skip past leading titles and land
 * on the filter's first option. Downward moves onto a CategoryTitleViewHolder jump to the next
 * item of a different type, and remaining moves notify onMoveInGridCallback before falling back to
 * the superclass. isScrollEnabled gates both scroll axes.
 */
package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.view.FocusFinder
import android.view.View
import android.view.View.FOCUS_DOWN
import android.view.View.FOCUS_LEFT
import android.view.View.FOCUS_RIGHT
import android.view.View.FOCUS_UP
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders.CategoryTitleViewHolder
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.CategoryTitle
import com.zenbezo.yestv.models.EmptyCell
import com.zenbezo.yestv.models.EmptyCellSeriesSingle
import com.zenbezo.yestv.utils.extensions.getType
import com.zenbezo.yestv.utils.extensions.GridItemType
import com.zenbezo.yestv.views.SortByView
import com.zenbezo.yestv.views.YTVEPGShowItemButtonsView

class YTVVerticalGridLayoutManager(
    context: Context,
    spanCount: Int,
    orientation: Int,
    private val recyclerView: RecyclerView,
    private val shouldHandleUpMovment: Boolean
) :
    GridLayoutManager(context, spanCount, orientation, false) {

    /**
     * Optional listener told about moves that have a target inside the grid and about moves that
     * find none.
     */
    var onMoveInGridCallback: OnMoveInGridCallback? = null

    private var isScrollEnabled = true

    init {
        supportsPredictiveItemAnimations()
    }

    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {

        var nextFocus = FocusFinder.getInstance().findNextFocus(recyclerView, focused, direction)

        when (direction) {
            FOCUS_LEFT, FOCUS_RIGHT -> {
                //Drop menu mode
                if ((focused.parent.parent is SortByView || focused.parent.parent.parent is SortByView) && direction == FOCUS_RIGHT) {
                    return focused
                }
                // Tags take the form "<intType> <index>", so this matches the first category
                // title. A left move then goes into the title's first child, or else to
                // FocusFinder's result, which may be null.
                if (focused.tag == "${GridItemType.CATEGORY_TITLE.intType} 0" && direction == FOCUS_LEFT) {
                    val firstChild = (focused as? ViewGroup)?.getChildAt(0)
                    if (firstChild != null) {
                        nextFocus = firstChild
                    }
                    return nextFocus
                }
                if (nextFocus == null) {
                    //No next item: move the focus into the buttons view of the item
                    val isKids = YTVContentManager.getInstance().audienceState == AudienceState.kids
                    // The buttons side is left for kids and right otherwise, passed through the
                    // current profile language's handleLayoutDirection before it is compared with
                    // the pressed direction.
                    val buttonsDirection = if (isKids) {
                        ProfileLanguageManager.getInstance().currentProfileLanguage.handleLayoutDirection(FOCUS_LEFT)
                    } else {
                        ProfileLanguageManager.getInstance().currentProfileLanguage.handleLayoutDirection(FOCUS_RIGHT)
                    }
                    if (direction == buttonsDirection) {
                        // Only a move toward the buttons side reaches them: the first button for
                        // kids, the last otherwise. If the buttons view is absent, focus simply
                        // stays.
                        val buttonsView = focused.findViewById<YTVEPGShowItemButtonsView>(R.id.kidsItemPageCellButtonsViewId)
                        if (isKids) {
                            buttonsView?.requestFocusToFirstItem()
                        } else {
                            buttonsView?.requestFocusToLastItem()
                        }
                    }
                    // Any sideways move with no target keeps focus on the focused view.
                    return focused
                }
                return super.onInterceptFocusSearch(focused, direction)
            }
            FOCUS_UP, FOCUS_DOWN -> {
                //When the filter option is not available, for the category title.
                if(focused.parent.parent is SortByView || focused.tag == "${GridItemType.CATEGORY_TITLE.intType} 0" || focused.tag == "${GridItemType.KIDS_ITEM_MOVIE_HEADER_CONTENT.intType} 0" ){
                    // Moving down from the filter, the first title or the first kids header picks
                    // recyclerView children by index. It takes child 1, or child 2 when child 1 is
                    // a second title or header, so that header is skipped. An up move falls
                    // through to the next check.
                    if(direction == FOCUS_DOWN) {
                        //in case of 2 category titles, we skip the first one
                        when (recyclerView.getChildAt(1)?.tag) {
                            "${GridItemType.CATEGORY_TITLE.intType} 1"->{
                                // Falls back to the focused view when that child is not attached.
                                return recyclerView.getChildAt(2) ?: focused
                            }
                            "${GridItemType.KIDS_ITEM_MOVIE_HEADER_CONTENT.intType} 1"->{
                                return recyclerView.getChildAt(2) ?: focused
                            }
                            else -> {
                                return recyclerView.getChildAt(1) ?: focused
                            }
                        }
                    }
                }
                //When there is just a header, for the filter itself.
                if(nextFocus?.parent?.parent is SortByView || ((nextFocus as? ViewGroup)?.getChildAt(0) is SortByView && direction == FOCUS_UP)){
                    if (nextFocus?.parent?.parent !is SortByView) {
                        // Walks child 0 of recyclerView, then the SortByView, then two more
                        // child-0 steps to reach the filter's first option. The result is null if
                        // any link in the chain is missing, and that null is returned.
                        nextFocus = (((recyclerView.getChildAt(0) as? ViewGroup)?.getChildAt(0) as? SortByView)
                            ?.getChildAt(0) as? ViewGroup)?.getChildAt(0)
                    }
                    return nextFocus
                }
            }
            else -> return super.onInterceptFocusSearch(focused, direction)
        }

        // Reached only by up and down moves that no rule above returned for.
        if (direction == FOCUS_DOWN && nextFocus != null) {
            val type = recyclerView.findContainingViewHolder(nextFocus)

            if (type is CategoryTitleViewHolder) {


                val currentView = getPosition(focused)
                val nextLineView = findViewByPosition(currentView + 1)

                //stops us from going to the next line
                if (nextLineView != null && currentView % spanCount == 0 && focused.id == nextLineView.id) {
                    return nextLineView
                }

                val adapter = (recyclerView.adapter as? InternalSwimlaneAdapter)
                val data = adapter?.contentList?.get(currentView)
                //Type of the focused item
                val firstItemViewType = adapter?.let {
                    if (data != null) {
                        it.contentList?.let {
                            data.getType()
                        }
                    } else null
                }

                //Position of the first item after the focused one whose type differs from it, -1 if there is none
                var nextTitlePosition = recyclerView.adapter?.let {
                    val adaptor = it as? InternalSwimlaneAdapter
                    val items = adaptor?.contentList

                    if (adaptor != null && items != null) {
                        // Skips titles and empty cells and finds the first later item whose type
                        // differs. Example: focused at 4, with 5 a title, 6 the same type and 7 a
                        // different type, the result is 7. indexOfFirst returns -1 when nothing
                        // matches.
                        items.withIndex().indexOfFirst { (index, item) ->
                            index > currentView && item !is CategoryTitle && item !is EmptyCell && item !is EmptyCellSeriesSingle &&
                                    (firstItemViewType == null || firstItemViewType != item.getType())
                        }
                    } else {
                        currentView
                    }
                } ?: currentView


                // Both -1 and the currentView fallback fail this test, so the general path below
                // runs.
                if (nextTitlePosition > currentView ) {
                    // findViewByPosition returns null when that position is not laid out, and the
                    // search then returns null.
                    return findViewByPosition(nextTitlePosition)
                }
            }
        }

        return if (nextFocus != null) {
            (onMoveInGridCallback ?: null)?.moveInGrid(direction, nextFocus)
            super.onInterceptFocusSearch(focused, direction)
        } else {

            // With no target and a listener present, moveOutOfGrid is called.
            // shouldHandleUpMovment then keeps focus in place for any direction that reaches here,
            // not only up.
            if (onMoveInGridCallback != null) {
                onMoveInGridCallback?.moveOutOfGrid(direction)

                if (shouldHandleUpMovment)
                    return focused

            }

           super.onInterceptFocusSearch(focused, direction)

        }
    }

    fun setScrollEnabled(flag: Boolean) {
        isScrollEnabled = flag
    }

    /**
     * Vertical scrolling depends only on the flag, while horizontal scrolling also needs the
     * superclass.
     */
    override fun canScrollVertically(): Boolean = isScrollEnabled

    override fun canScrollHorizontally(): Boolean = isScrollEnabled && super.canScrollHorizontally()


    interface OnMoveInGridCallback {
        fun moveInGrid(direction: Int, dispatchToView: View)
        fun moveOutOfGrid(direction: Int)
    }
}
