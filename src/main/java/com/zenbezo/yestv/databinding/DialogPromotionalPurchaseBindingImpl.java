/*
 * Concrete binding for dialog_promotional_purchase. One pass over the inflated tree fills a
 * seventeen-slot array, and the private constructor casts each slot to the parent's parameter
 * types. Every view except the root has an id, so slot 0 is the only slot found without
 * sViewsWithIds, and it reaches the parent as rootMainContainerId rather than a private field. No
 * variable is stored and no view is written during a rebind. invalidateAll sets one dirty bit,
 * hasPendingBindings reports it and executeBindings clears it, each while synchronized on this
 * binding.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;

public class DialogPromotionalPurchaseBindingImpl extends DialogPromotionalPurchaseBinding  {

    /**
     * No included layouts, so the id table below is all the mapping needs.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 through 16, and slot 0 is left for the root view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backgroundImage, 1);
        sViewsWithIds.put(R.id.mainContainerId, 2);
        sViewsWithIds.put(R.id.beforePurchaseContainer, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.subTitle, 5);
        sViewsWithIds.put(R.id.termsList, 6);
        sViewsWithIds.put(R.id.buttonList, 7);
        sViewsWithIds.put(R.id.afterPurchaseMainContainer, 8);
        sViewsWithIds.put(R.id.titleAfterPurchase, 9);
        sViewsWithIds.put(R.id.subTitleAfterPurchase, 10);
        sViewsWithIds.put(R.id.termsListAfterPurchase, 11);
        sViewsWithIds.put(R.id.checkBox, 12);
        sViewsWithIds.put(R.id.checkBoxStatus, 13);
        sViewsWithIds.put(R.id.buttonListAfterPurchase, 14);
        sViewsWithIds.put(R.id.progressContainer, 15);
        sViewsWithIds.put(R.id.androidProgressBarId, 16);
    }

    /**
     * 17 is the highest slot, 16 (androidProgressBarId), plus slot 0. A smaller count would
     * overrun the array in the casts below.
     */
    public DialogPromotionalPurchaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order differs from parameter order. For example, the first view argument is
     * afterPurchaseMainContainer from slot 8, and rootMainContainerId comes from slot 0.
     */
    private DialogPromotionalPurchaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.zenbezo.yestv.views.YTVCheckBox) bindings[12]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[5]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[4]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[9]
            );
        // rootMainContainerId holds slot 0, the root, whose tag is cleared once mapping is done.
        // The field can be used here because super has already assigned it.
        this.rootMainContainerId.setTag(null);
        // Records this binding on the root, so a later lookup of the binding for that view returns
        // this instance.
        setRootTag(root);
        // The field initializer set every bit after super returned. This narrows the flags to bit
        // 0 and schedules the first bind pass.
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
        // Reports true until executeBindings runs, because no other method writes zero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and returns true for any variable id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Zero local fields were passed to super, so no observable change can dirty this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags, since no view value is computed from data.
     */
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
