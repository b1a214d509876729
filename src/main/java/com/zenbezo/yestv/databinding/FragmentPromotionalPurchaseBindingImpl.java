/*
 * Fills the promotional purchase fields from the inflated layout and otherwise binds nothing. It
 * declares no variables and observes no fields, so its dirty flags only track whether the first,
 * empty pass has run. mapBindings resolves sixteen slots: the root at 0, found by its layout tag,
 * and the other fifteen views by id at slots 1 to 15.
 */
package com.zenbezo.yestv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;

public class FragmentPromotionalPurchaseBindingImpl extends FragmentPromotionalPurchaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values are indices into the bindings array; the root is not listed because it occupies
        // slot 0 and is located by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backgroundImage, 1);
        sViewsWithIds.put(R.id.mainContainerId, 2);
        sViewsWithIds.put(R.id.promotionalIcons, 3);
        sViewsWithIds.put(R.id.beforePurchaseContainer, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.subTitle, 6);
        sViewsWithIds.put(R.id.termsList, 7);
        sViewsWithIds.put(R.id.bottomText, 8);
        sViewsWithIds.put(R.id.buttonList, 9);
        sViewsWithIds.put(R.id.afterPurchaseMainContainer, 10);
        sViewsWithIds.put(R.id.titleAfterPurchase, 11);
        sViewsWithIds.put(R.id.subTitleAfterPurchase, 12);
        sViewsWithIds.put(R.id.termsListAfterPurchase, 13);
        sViewsWithIds.put(R.id.bottomTextAfterPurchase, 14);
        sViewsWithIds.put(R.id.buttonListAfterPurchase, 15);
    }

    public FragmentPromotionalPurchaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots, indices 0 to 15, cover the root plus the fifteen id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentPromotionalPurchaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing here is observed.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[8]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[6]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[5]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[11]
            );
        // Clears the root's tag that was used to locate it while mapping.
        this.rootMainContainerId.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; it simply marks a pass as pending.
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
        // Accepts any variable id and stores nothing, returning true in every case.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass; no view is written, and hasPendingBindings
            // turns false after the first run.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
