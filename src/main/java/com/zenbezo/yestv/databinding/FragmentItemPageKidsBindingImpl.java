/*
 * Binds the kids inner page view model to its views. Its one job is to show either the horizontal
 * scroller or the vertical list, depending on the view model's isMix LiveData. Setting the view
 * model, a change in isMix, and invalidateAll each set their own bit in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears the bits under the instance lock and sets both
 * visibilities. With no click listeners, every trigger leads to the same work, so there is only
 * one dirty mask, 0x7.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;

public class FragmentItemPageKidsBindingImpl extends FragmentItemPageKidsBinding  {

    /**
     * Null because this layout includes no sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 6 are found by id. Slots 0 to 2 (the root, the vertical list and the
        // horizontal scroller) are found another way, and their tags are cleared in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.androidProgressBarId, 3);
        sViewsWithIds.put(R.id.kidsItemConstraintLayoutId, 4);
        sViewsWithIds.put(R.id.bgImageRootKidsId, 5);
        sViewsWithIds.put(R.id.shadow_img, 6);
    }
    /**
     * All bits set at first; the constructor's invalidateAll then replaces this with 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentItemPageKidsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the bindings array size, for slots 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentItemPageKidsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: only isMix is observed, under local field id 0.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.zenbezo.yestv.views.NestedScrollTV) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Clears the tags on the views that mapBindings located through tags.
        this.horizontalNestedScrollId.setTag(null);
        this.kidsRootMainContainerId.setTag(null);
        this.verticalRecyclerViewId.setTag(null);
        // Associates the root view with this binding so it can later be resolved back from the
        // view.
        setRootTag(root);
        // Queues a first pass, so both visibilities are set even before a view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit and lies inside the 0x7 mask.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any of the bits 0x1, 0x2 or 0x4 is still waiting to be applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 39 is handled here; any other id returns false.
        if (39 == variableId) {
            setSwimlaneInnerPageFragmentKidsViewModel((com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKidsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSwimlaneInnerPageFragmentKidsViewModel(@Nullable com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKidsViewModel SwimlaneInnerPageFragmentKidsViewModel) {
        this.mSwimlaneInnerPageFragmentKidsViewModel = SwimlaneInnerPageFragmentKidsViewModel;
        synchronized(this) {
            // 0x2 means the view model reference changed, so the LiveData registration and both
            // visibilities are recomputed.
            mDirtyFlags |= 0x2L;
        }
        // Announces the change under the same id 39 that setVariable accepts.
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the isMix LiveData registered in executeBindings; unknown ids report no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeSwimlaneInnerPageFragmentKidsViewModelIsMix((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSwimlaneInnerPageFragmentKidsViewModelIsMix(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SwimlaneInnerPageFragmentKidsViewModelIsMix, int fieldId) {
        // Returning true asks the base class for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 marks only the value change; the pass that follows re-reads isMix from
                    // the current view model.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock keeps later changes as dirty for the next pass.
            mDirtyFlags = 0;
        }
        int mixHorizontalVisibleMixHorizontalInvisible = 0;
        com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKidsViewModel swimlaneInnerPageFragmentKidsViewModel = mSwimlaneInnerPageFragmentKidsViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> swimlaneInnerPageFragmentKidsViewModelIsMix = null;
        java.lang.Boolean swimlaneInnerPageFragmentKidsViewModelIsMixGetValue = null;
        int mixVerticalInvisibleMixVerticalVisible = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxSwimlaneInnerPageFragmentKidsViewModelIsMixGetValue = false;

        // Any trigger bit leads to the same recomputation of the LiveData registration and both
        // visibilities.
        if ((dirtyFlags & 0x7L) != 0) {



                // A null view model leaves the LiveData null, and that falls through to the
                // not-mixed layout.
                if (swimlaneInnerPageFragmentKidsViewModel != null) {
                    // read swimlaneInnerPageFragmentKidsViewModel.isMix
                    swimlaneInnerPageFragmentKidsViewModelIsMix = swimlaneInnerPageFragmentKidsViewModel.isMix();
                }
                // Moves observation to the current LiveData, or stops it when null, so updates
                // from a replaced view model are no longer received.
                updateLiveDataRegistration(0, swimlaneInnerPageFragmentKidsViewModelIsMix);


                // A missing LiveData or a null value stays null here, and safeUnbox turns it into
                // false.
                if (swimlaneInnerPageFragmentKidsViewModelIsMix != null) {
                    // read swimlaneInnerPageFragmentKidsViewModel.isMix.getValue()
                    swimlaneInnerPageFragmentKidsViewModelIsMixGetValue = swimlaneInnerPageFragmentKidsViewModelIsMix.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(swimlaneInnerPageFragmentKidsViewModel.isMix.getValue())
                androidxDatabindingViewDataBindingSafeUnboxSwimlaneInnerPageFragmentKidsViewModelIsMixGetValue = androidx.databinding.ViewDataBinding.safeUnbox(swimlaneInnerPageFragmentKidsViewModelIsMixGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxSwimlaneInnerPageFragmentKidsViewModelIsMixGetValue) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
                // read androidxDatabindingViewDataBindingSafeUnboxSwimlaneInnerPageFragmentKidsViewModelIsMixGetValue ? View.INVISIBLE : View.VISIBLE
                mixVerticalInvisibleMixVerticalVisible = ((androidxDatabindingViewDataBindingSafeUnboxSwimlaneInnerPageFragmentKidsViewModelIsMixGetValue) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read androidxDatabindingViewDataBindingSafeUnboxSwimlaneInnerPageFragmentKidsViewModelIsMixGetValue ? View.VISIBLE : View.INVISIBLE
                mixHorizontalVisibleMixHorizontalInvisible = ((androidxDatabindingViewDataBindingSafeUnboxSwimlaneInnerPageFragmentKidsViewModelIsMixGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Example: isMix true makes the horizontal scroller VISIBLE and the vertical list
        // INVISIBLE; false or null does the opposite, and the hidden view keeps its layout space.
        if ((dirtyFlags & 0x7L) != 0) {

            this.horizontalNestedScrollId.setVisibility(mixHorizontalVisibleMixHorizontalInvisible);
            this.verticalRecyclerViewId.setVisibility(mixVerticalInvisibleMixVerticalVisible);
        }
    }
}
