/*
 * Binds one program guide item layout by resolving eleven views in one pass. The root
 * ConstraintLayout in slot 0 is kept privately, and the ten views found by id are all passed to
 * the base class. The layout has no variables or observable fields, so binding work reduces to a
 * single dirty flag, guarded by the object's lock. invalidateAll sets that flag and schedules a
 * rebind, executeBindings clears it, and hasPendingBindings tests it.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;

/**
 * Binding for R.layout.epg_show_item_view. The layout has no variables: the only dirty bit is the
 * 0x1 full-rebind flag, so executeBindings has no view values to apply.
 */
public class EpgShowItemViewBindingImpl extends EpgShowItemViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to a slot. The private constructor reads bindings by these same indexes,
     * so changing a number here without changing the matching cast puts the wrong view in a field
     * or makes the cast fail.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; every other view is found by its id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scaleConstraintLayoutId, 1);
        sViewsWithIds.put(R.id.itemBackImageView, 2);
        sViewsWithIds.put(R.id.epgShowItemImageViewId, 3);
        sViewsWithIds.put(R.id.epgShowItemTitlesContainerId, 4);
        sViewsWithIds.put(R.id.epgShowItemTimeAndLiveContainerId, 5);
        sViewsWithIds.put(R.id.epgShowItemTimeId, 6);
        sViewsWithIds.put(R.id.epgShowItemTitleId, 7);
        sViewsWithIds.put(R.id.epgShowItemSubTitleId, 8);
        sViewsWithIds.put(R.id.epgShowItemLogoImageViewId, 9);
        sViewsWithIds.put(R.id.itemProgressBarId, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public EpgShowItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots are needed: slot 0 for the root plus the ten ids in slots 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private EpgShowItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. The image in slot 3 comes
        // first, and the scaling container in slot 1 comes last, with the progress bar from slot
        // 10 just before it.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[6]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Resets the flag to the single rebind bit and schedules the first binding pass for this
        // instance.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Reports success for any variableId without storing anything, since the layout has no
        // variables.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
