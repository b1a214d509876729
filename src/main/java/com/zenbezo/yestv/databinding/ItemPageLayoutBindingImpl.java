/*
 * Wraps the inflated page item layout. mapBindings finds its views once, and the private
 * constructor hands them to the base binding. After that, mDirtyFlags only tracks whether a rebind
 * is pending: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports it. Each of these reads or writes the flag under the binding's own
 * lock.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;

/**
 * Binding for R.layout.item_page_layout. The layout has no variables: the only dirty bit is the
 * 0x1 full-rebind flag, so executeBindings has no view values to apply.
 */
public class ItemPageLayoutBindingImpl extends ItemPageLayoutBinding  {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; every other view is found by its id.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is a slot in the bindings array. Slots 1 to 8 plus root slot 0 make the nine
        // slots requested from mapBindings.
        sViewsWithIds.put(R.id.background_image, 1);
        sViewsWithIds.put(R.id.background_gradient, 2);
        sViewsWithIds.put(R.id.horizontalNestedScrollId, 3);
        sViewsWithIds.put(R.id.scroll_root, 4);
        sViewsWithIds.put(R.id.clViewsContainer, 5);
        sViewsWithIds.put(R.id.preview_content_info, 6);
        sViewsWithIds.put(R.id.button_list, 7);
        sViewsWithIds.put(R.id.scroll_views_container, 8);
    }

    public ItemPageLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and returns a 9-element array indexed by
        // the slot numbers in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemPageLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. The views go in the base class's parameter
        // order, not slot order: background_gradient from slot 2 comes before background_image
        // from slot 1. A slot change in the static block must be matched in these casts.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.zenbezo.yestv.views.NestedScrollTV) bindings[3]
            , (com.zenbezo.yestv.views.PreviewContentInfo) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zenbezo.yestv.views.YTVFocusableLinearLayoutForRows) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Clears the layout tag that mapBindings used to find the root. setRootTag then stores
        // this binding on the root view so it can be looked up from the view later.
        this.rootContainer.setTag(null);
        setRootTag(root);
        // Sets the full-rebind flag so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x1 is the only flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, when the field starts as all ones, until executeBindings
            // sets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The long flag is written and read under this binding's lock in every method, so this
            // reset is seen by hasPendingBindings on other threads.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
