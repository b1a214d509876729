/*
 * RecyclerView for one row that keeps its row index and gives focus back to the item that
 * FocusManager last recorded for that row. requestFocusToItem does this work later on the app's
 * main handler, and falls back to the first attached child when the remembered item is not laid
 * out. getNextFocusItem picks a view next to a given position.
 */
package com.zenbezo.yestv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestv.managers.FocusManager;
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment;

public class RowRecyclerView extends RecyclerView {

    private int mRowIndex;

    public RowRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public RowRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RowRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Nested scrolling is turned off, so this row does not pass its scroll events to a
        // nested-scrolling parent.
        setNestedScrollingEnabled(false);
    }

    /**
     * Set this before requestFocusToItem, because the stored index decides which row's position
     * FocusManager returns. It defaults to 0.
     */
    public void setRowIndex(int index) {
        mRowIndex = index;
    }

    public int getRowIndex() {
        return mRowIndex;
    }

    public void requestFocusToItem() {
        if (YTVApp.Companion.getMainHandler() != null) {
            // The lookup runs later from the main handler's queue, not right away. If that handler
            // is null, nothing happens at all.
            YTVApp.Companion.getMainHandler().post(() -> {
                int focus_index = FocusManager.getInstance().getLastItemFocusIndexForRow(mRowIndex);


                // A negative index is skipped and focus is left as it is.
                if (getLayoutManager() != null && focus_index >= 0) {
                    View focusedView = getLayoutManager().findViewByPosition(focus_index);

                    if (focusedView != null) {
                        focusedView.requestFocus();
                        try {
                            // It scrolls only when the refresh feature is off and the focused view
                            // is not even partly visible. Any exception here falls back to
                            // focusing the first child.
                            if (!SwimlaneWrapperFragment.Companion.isRefreshFeatureEnabled() && !getLayoutManager().isViewPartiallyVisible(focusedView, false, true)) {
                                scrollToPosition(focus_index);
                            }
                        } catch (Exception e1) {
                            if (getLayoutManager().getChildAt(0) != null) {
                                getLayoutManager().getChildAt(0).requestFocus();
                            }
                        }
                    } else if (getLayoutManager().getChildAt(0) != null) {
                        getLayoutManager().getChildAt(0).requestFocus();
                    }
                }
            });
        }
    }

    public View getNextFocusItem(int itemPosition) {

        int index;
        // Example: position 0 gives 1, position 1 gives 0 and position 5 gives 4. The result is
        // looked up first by adapter position, then as a child index among the attached views.
        if (itemPosition == 0) {
            index = 1;
        } else {
            if (itemPosition == 1) {
                index = 0;
            } else {
                index = itemPosition - 1;
            }
        }

        if (getLayoutManager() != null) {
            if (getLayoutManager().findViewByPosition(index) != null) {
                return getLayoutManager().findViewByPosition(index);
            } else if (getLayoutManager().getChildAt(index) != null) {
                return getLayoutManager().getChildAt(index);
            }
        }

        return null;
    }
}
