/*
 * Concrete quick-action binding that locates the six views of the layout, hands them to the base
 * constructor and keeps a dirty-flag word that decides whether a rebind is pending. No expression
 * in this layout reads the view model, so executeBindings only clears the flags and the view model
 * setter just stores its argument.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

public class FragmentQuickActionBindingImpl extends FragmentQuickActionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root view, cast to
        // expandedRootId below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.maskedView, 1);
        sViewsWithIds.put(R.id.actionsRVFrame, 2);
        sViewsWithIds.put(R.id.actionsRVBackground, 3);
        sViewsWithIds.put(R.id.actionsRV, 4);
        sViewsWithIds.put(R.id.numbersPad, 5);
    }

    public FragmentQuickActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array: the root plus the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentQuickActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.view.View) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.zenbezo.yestv.views.layout_managers.YTVFocusableQuickActionConstraintLayout) bindings[0]
            , (com.zenbezo.yestv.ui.fragments.quick_actions.MaskingView) bindings[1]
            , (com.zenbezo.yestv.views.MagicButtonNumbersPadView) bindings[5]
            );
        // Clears the tag left on the root from mapping, then setRootTag stores this binding on the
        // root so DataBindingUtil.getBinding can find it.
        this.expandedRootId.setTag(null);
        setRootTag(root);
        // Marks flag 0x2 so the first rebind runs even though no variable has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against setters and executeBindings running on other
        // threads.
        synchronized(this) {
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
        // Only variable id 23 is accepted; any other id returns false so the caller knows it was
        // not applied.
        if (23 == variableId) {
            setQuickActionFragmentViewModel((com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQuickActionFragmentViewModel(@Nullable com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionFragmentViewModel QuickActionFragmentViewModel) {
        // Sets no dirty flag and requests no rebind, since no binding expression here reads it.
        this.mQuickActionFragmentViewModel = QuickActionFragmentViewModel;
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

    /**
     * Starts all-ones, but invalidateAll in the constructor replaces it with 0x2 before any
     * rebind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
