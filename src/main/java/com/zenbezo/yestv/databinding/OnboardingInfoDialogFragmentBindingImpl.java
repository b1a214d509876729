/*
 * Concrete binding for onboarding_info_dialog_fragment. It walks the inflated tree once, collects
 * the views with ids into an array and hands them to the abstract parent's fields. The layout
 * declares no variables or expressions, so the binding lifecycle comes down to one dirty flag:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it without
 * touching any view. After construction, every read and write of that flag happens under the
 * instance lock.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

public class OnboardingInfoDialogFragmentBindingImpl extends OnboardingInfoDialogFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root view,
        // so the fourteen ids use slots 1 to 14. For example, R.id.tv_title maps to 6, and
        // bindings[6] becomes tvTitle.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_background, 1);
        sViewsWithIds.put(R.id.guideline_bottom_id, 2);
        sViewsWithIds.put(R.id.guideline_top_id, 3);
        sViewsWithIds.put(R.id.guideline_end_id, 4);
        sViewsWithIds.put(R.id.guideline_start_id, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.tv_subtitle, 7);
        sViewsWithIds.put(R.id.btn_previous_container, 8);
        sViewsWithIds.put(R.id.btn_onboarding_previous, 9);
        sViewsWithIds.put(R.id.btn_onboarding_previous_text, 10);
        sViewsWithIds.put(R.id.btn_onboarding_next_container, 11);
        sViewsWithIds.put(R.id.btn_onboarding_next, 12);
        sViewsWithIds.put(R.id.btn_onboarding_next_text, 13);
        sViewsWithIds.put(R.id.ll_segments, 14);
    }

    public OnboardingInfoDialogFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array size: the root in slot 0 plus the fourteen mapped ids. sIncludes is null
        // because no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private OnboardingInfoDialogFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, so the indices jump around. For
        // example, the first argument, btnOnboardingNext, is bindings[12], which comes from
        // R.id.btn_onboarding_next.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[7]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[6]
            );
        // bindings[0] is the root. Its tag from the layout file is cleared, then setRootTag
        // records this binding on the root view so a later bind on that view can find it.
        this.clContainer.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so mDirtyFlags ends as 1 rather than all ones, and the
        // first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pending bind, and 1 is the only bit used here.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock. It asks the library to schedule executeBindings rather than
        // binding immediately.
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
        // This layout declares no variables, so any id and value are ignored and the call still
        // reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to views, so clearing the flag is the whole bind. After
            // this, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
