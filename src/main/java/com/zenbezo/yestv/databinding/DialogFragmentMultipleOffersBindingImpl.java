/*
 * Wires the multiple-offers dialog layout into its binding. The static id table tells mapBindings
 * where each view with an id lands in a seven-slot array, and the private constructor hands those
 * slots to the base class as typed views. The only variable accepted is a string provider, which
 * is stored without marking anything dirty. So executeBindings has no view work and just clears
 * the flag that invalidateAll set.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

public class DialogFragmentMultipleOffersBindingImpl extends DialogFragmentMultipleOffersBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its slot in the bindings array; slot 0 is left for the root layout,
        // which the private constructor reads as bindings[0].
        sViewsWithIds.put(R.id.background_image, 1);
        sViewsWithIds.put(R.id.img_background_blur, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.offers_list, 4);
        sViewsWithIds.put(R.id.progressContainer, 5);
        sViewsWithIds.put(R.id.androidProgressBarId, 6);
    }

    public DialogFragmentMultipleOffersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 plus the six ids at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogFragmentMultipleOffersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observable is watched and onFieldChange can only return false.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            );
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting this single bit makes hasPendingBindings report true until
                // executeBindings zeroes the flags.
                mDirtyFlags = 0x2L;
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
        // Any id other than 36 is refused and reported with false.
        if (36 == variableId) {
            setStringProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStringProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StringProvider) {
        // Only the field is set; no dirty bit is raised and no rebind is requested here.
        this.mStringProvider = StringProvider;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
