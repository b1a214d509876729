/*
 * Binds the swimlane inner page view model to its views: the LiveData flag isMix picks whether the
 * horizontal scroller or the vertical list is visible, and the view model's scrollLeft and
 * scrollRight handle clicks on the two arrow buttons. Setting the view model, a change in isMix,
 * and invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits and updates only the views whose inputs changed. The instance lock
 * guards the flags, so a change that arrives while a pass is running is kept for the next pass.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;

public class FragmentInnnerPageSwimlaneBindingImpl extends FragmentInnnerPageSwimlaneBinding  {

    /**
     * Stays null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indexes in the bindings array that mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 to 10 are views found by id. Slots 0 to 4 (the root, the vertical list, the
        // horizontal scroller and the two buttons) are found another way, and their tags are the
        // ones cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.androidProgressBarId, 5);
        sViewsWithIds.put(R.id.clViewsContainer, 6);
        sViewsWithIds.put(R.id.mainContainerId, 7);
        sViewsWithIds.put(R.id.bgImageRootId, 8);
        sViewsWithIds.put(R.id.shadow_img, 9);
        sViewsWithIds.put(R.id.scrollIndicatorViewId, 10);
    }
    /**
     * Created on the first bind that has a view model and reused afterwards; each rebind only
     * retargets it with setValue.
     */
    private OnClickListenerImpl mSwimlaneInnerPageFragmentViewModelScrollLeftAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mSwimlaneInnerPageFragmentViewModelScrollRightAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with the
     * single 0x4 bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentInnnerPageSwimlaneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, covering slots 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentInnnerPageSwimlaneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the isMix LiveData, observed under local field id 0.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.ViewSwitcher) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.zenbezo.yestv.views.NestedScrollTV) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zenbezo.yestv.views.YTVScrollIndicatorView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Clears the tags on the views that were located through tags in mapBindings.
        this.buttonLeftId.setTag(null);
        this.buttonRightId.setTag(null);
        this.horizontalNestedScrollId.setTag(null);
        this.rootMainContainerId.setTag(null);
        this.verticalRecyclerViewId.setTag(null);
        // Links the root view to this binding so it can later be mapped back from the view.
        setRootTag(root);
        // Forces a first full pass, so visibility and listeners are set before any variable is
        // supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit; both masks in executeBindings, 0x7 and 0x6,
                // include it, so every view is rebound.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any of the 0x1, 0x2 or 0x4 bits is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 40 belongs to this layout; other ids return false so the caller knows
        // the variable was not taken.
        if (40 == variableId) {
            setSwimlaneInnerPageFragmentViewModel((com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSwimlaneInnerPageFragmentViewModel(@Nullable com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragmentViewModel SwimlaneInnerPageFragmentViewModel) {
        this.mSwimlaneInnerPageFragmentViewModel = SwimlaneInnerPageFragmentViewModel;
        synchronized(this) {
            // 0x2 falls inside both the 0x7 and the 0x6 masks, so a new view model refreshes
            // visibility and also both click listeners.
            mDirtyFlags |= 0x2L;
        }
        // Uses the same id 40 that setVariable accepts, so observers of this binding see the
        // change.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the isMix LiveData registered in executeBindings; any other id reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSwimlaneInnerPageFragmentViewModelIsMix((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSwimlaneInnerPageFragmentViewModelIsMix(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SwimlaneInnerPageFragmentViewModelIsMix, int fieldId) {
        // Returning true tells the base class this change needs a rebind; other field ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 falls only inside the 0x7 mask, so a new isMix value refreshes
                    // visibility but leaves the click listeners alone.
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
            // Copying and zeroing under the lock makes any flag set after this point trigger a
            // later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickListenerImpl swimlaneInnerPageFragmentViewModelScrollLeftAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 swimlaneInnerPageFragmentViewModelScrollRightAndroidViewViewOnClickListener = null;
        com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragmentViewModel swimlaneInnerPageFragmentViewModel = mSwimlaneInnerPageFragmentViewModel;
        int mixVerticalInvisibleMixVerticalVisible = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> swimlaneInnerPageFragmentViewModelIsMix = null;
        java.lang.Boolean swimlaneInnerPageFragmentViewModelIsMixGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxSwimlaneInnerPageFragmentViewModelIsMixGetValue = false;
        int mixHorizontalVisibleMixHorizontalInvisible = 0;



        // Entered for any of the three trigger bits: isMix change, view model change or full
        // invalidate.
        if ((dirtyFlags & 0x7L) != 0) {

                // Skipped when only 0x1 is set, because an isMix change cannot alter which view
                // model the listeners call.
                if ((dirtyFlags & 0x6L) != 0) {

                    // With a null view model both listener locals stay null, so the buttons lose
                    // their click handlers below.
                    if (swimlaneInnerPageFragmentViewModel != null) {
                        // read swimlaneInnerPageFragmentViewModel::scrollLeft
                        swimlaneInnerPageFragmentViewModelScrollLeftAndroidViewViewOnClickListener = (((mSwimlaneInnerPageFragmentViewModelScrollLeftAndroidViewViewOnClickListener == null) ? (mSwimlaneInnerPageFragmentViewModelScrollLeftAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mSwimlaneInnerPageFragmentViewModelScrollLeftAndroidViewViewOnClickListener).setValue(swimlaneInnerPageFragmentViewModel));
                        // read swimlaneInnerPageFragmentViewModel::scrollRight
                        swimlaneInnerPageFragmentViewModelScrollRightAndroidViewViewOnClickListener = (((mSwimlaneInnerPageFragmentViewModelScrollRightAndroidViewViewOnClickListener == null) ? (mSwimlaneInnerPageFragmentViewModelScrollRightAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mSwimlaneInnerPageFragmentViewModelScrollRightAndroidViewViewOnClickListener).setValue(swimlaneInnerPageFragmentViewModel));
                    }
                }

                if (swimlaneInnerPageFragmentViewModel != null) {
                    // read swimlaneInnerPageFragmentViewModel.isMix
                    swimlaneInnerPageFragmentViewModelIsMix = swimlaneInnerPageFragmentViewModel.isMix();
                }
                // Re-registers observation against whatever LiveData the current view model
                // returns, dropping the old one; a null argument ends observation of field 0.
                updateLiveDataRegistration(0, swimlaneInnerPageFragmentViewModelIsMix);


                // A null LiveData, or one that holds null, leaves the value null, and safeUnbox
                // turns that into false.
                if (swimlaneInnerPageFragmentViewModelIsMix != null) {
                    // read swimlaneInnerPageFragmentViewModel.isMix.getValue()
                    swimlaneInnerPageFragmentViewModelIsMixGetValue = swimlaneInnerPageFragmentViewModelIsMix.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(swimlaneInnerPageFragmentViewModel.isMix.getValue())
                androidxDatabindingViewDataBindingSafeUnboxSwimlaneInnerPageFragmentViewModelIsMixGetValue = androidx.databinding.ViewDataBinding.safeUnbox(swimlaneInnerPageFragmentViewModelIsMixGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxSwimlaneInnerPageFragmentViewModelIsMixGetValue) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
                // read androidxDatabindingViewDataBindingSafeUnboxSwimlaneInnerPageFragmentViewModelIsMixGetValue ? View.INVISIBLE : View.VISIBLE
                mixVerticalInvisibleMixVerticalVisible = ((androidxDatabindingViewDataBindingSafeUnboxSwimlaneInnerPageFragmentViewModelIsMixGetValue) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read androidxDatabindingViewDataBindingSafeUnboxSwimlaneInnerPageFragmentViewModelIsMixGetValue ? View.VISIBLE : View.INVISIBLE
                mixHorizontalVisibleMixHorizontalInvisible = ((androidxDatabindingViewDataBindingSafeUnboxSwimlaneInnerPageFragmentViewModelIsMixGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Example: isMix holding true gives a VISIBLE horizontal scroller and an INVISIBLE
        // vertical list; false or null gives the reverse. INVISIBLE still keeps the view's layout
        // space.
        if ((dirtyFlags & 0x7L) != 0) {

            this.horizontalNestedScrollId.setVisibility(mixHorizontalVisibleMixHorizontalInvisible);
            this.verticalRecyclerViewId.setVisibility(mixVerticalInvisibleMixVerticalVisible);
        }
        // Runs only for the 0x2 or 0x4 bits, matching the block that computed the listeners.
        if ((dirtyFlags & 0x6L) != 0) {

            this.buttonLeftId.setOnClickListener(swimlaneInnerPageFragmentViewModelScrollLeftAndroidViewViewOnClickListener);
            this.buttonRightId.setOnClickListener(swimlaneInnerPageFragmentViewModelScrollRightAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * The view model that clicks are forwarded to; replaced on every rebind that has a view
         * model.
         */
        private com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragmentViewModel value;
        /**
         * Returns null for a null view model, so the calling expression produces no listener
         * instead of one with no target.
         */
        public OnClickListenerImpl setValue(com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view straight to the view model's scrollLeft.
            this.value.scrollLeft(view);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragmentViewModel value;
        public OnClickListenerImpl1 setValue(com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view straight to the view model's scrollRight.
            this.value.scrollRight(view);
        }
    }
}
