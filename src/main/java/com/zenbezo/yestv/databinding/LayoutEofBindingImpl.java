/*
 * Binds the end-of-playback layout's views to typed fields. It has no data variables, so its
 * update cycle tracks only one invalidation bit. A static table maps each view id to a slot in the
 * array that mapBindings fills, and the private constructor casts those slots into the superclass
 * fields. The constructor ends by scheduling a first bind. executeBindings then only clears the
 * dirty bits, because no expression writes to any view.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;

public class LayoutEofBindingImpl extends LayoutEofBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers run from 1 to 9, and slot 0 is kept for the root layout, which is why
        // mapBindings is asked for 10 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nextEpisodeLayout, 1);
        sViewsWithIds.put(R.id.eofImage, 2);
        sViewsWithIds.put(R.id.eofImageGradient, 3);
        sViewsWithIds.put(R.id.button_play, 4);
        sViewsWithIds.put(R.id.button_secondary, 5);
        sViewsWithIds.put(R.id.backToLiveLayout, 6);
        sViewsWithIds.put(R.id.button_backToLive, 7);
        sViewsWithIds.put(R.id.recommendationList, 8);
        sViewsWithIds.put(R.id.recommendationsTitle, 9);
    }
    // views
    @NonNull
    private final com.zenbezo.yestv.views.layout_managers.YTVFocusableConstraintLayout mboundView0;

    public LayoutEofBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an array indexed by the numbers in
        // sViewsWithIds, so every cast in the private constructor depends on that table staying in
        // step.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutEofBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.zenbezo.yestv.views.ConfirmationButton) bindings[7]
            , (com.zenbezo.yestv.views.ConfirmationButton) bindings[4]
            , (com.zenbezo.yestv.views.ConfirmationButton) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[9]
            );
        this.mboundView0 = (com.zenbezo.yestv.views.layout_managers.YTVFocusableConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later lookup of the same view returns this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, bit 0x1 is the only flag. It replaces the all-ones start
                // value, so hasPendingBindings stays true until executeBindings runs.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given a local field count of 0, so no observable field is registered
        // and there is never a change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to views here. Clearing the flags under the same lock as
            // invalidateAll is what makes hasPendingBindings report false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
