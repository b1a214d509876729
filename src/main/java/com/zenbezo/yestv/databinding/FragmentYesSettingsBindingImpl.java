/*
 * Builds the settings screen binding. At construction mapBindings walks the root once to fill a
 * seven-slot array. The private constructor casts each slot to its view type and hands the views
 * to the superclass as final fields, then schedules a first rebind. After that, invalidateAll,
 * executeBindings and hasPendingBindings only set, clear and test mDirtyFlags under this object's
 * lock.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;

/**
 * Binding for R.layout.fragment_yes_settings. The layout has no variables: the only dirty bit is
 * the 0x1 full-rebind flag, so executeBindings has no view values to apply.
 */
public class FragmentYesSettingsBindingImpl extends FragmentYesSettingsBinding  {

    /**
     * No layouts are included through binding tags, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; every other view is found by its id.
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers given here are the indices the private constructor reads from the
        // bindings array.
        sViewsWithIds.put(R.id.horizontal_guide_line, 1);
        sViewsWithIds.put(R.id.settings_title, 2);
        sViewsWithIds.put(R.id.settings_rv, 3);
        sViewsWithIds.put(R.id.exit_button_frame, 4);
        sViewsWithIds.put(R.id.settings_exit_button_icon, 5);
        sViewsWithIds.put(R.id.settings_exit_button_text, 6);
    }

    public FragmentYesSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the bindings array size: slot 0 for the root plus the six ids mapped in the static
        // block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentYesSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, not slot order; each cast must match
        // the view type in the layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            );
        // Clears the layout marker tag that mapBindings read; setRootTag then attaches this
        // binding to root so a later lookup on the view finds it.
        this.rootConstraint.setTag(null);
        setRootTag(root);
        // Marks the first bind as pending, so executeBindings runs once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, since 0x1 is the only flag this binding has.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, after the flag is already visible to hasPendingBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reset under the same lock as invalidateAll, so hasPendingBindings turns false once
            // this pass has run.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
