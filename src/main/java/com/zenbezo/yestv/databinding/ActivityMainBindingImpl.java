/*
 * Concrete binding for activity_main that locates the layout's views once, hands them to the
 * parent constructor, and keeps one expression live: the visibility of progressContainerBarId,
 * driven by the view model's showLoader LiveData. Changes arrive either through setMainViewModel
 * or through the LiveData observer in slot 0, and each only ORs a bit into mDirtyFlags under the
 * object lock and asks for a rebind. executeBindings then takes and clears those bits in one
 * locked step, re-reads the model, re-registers the LiveData and applies VISIBLE or GONE. The
 * constructor ends with invalidateAll, so the first pass runs even before a model is set.
 */
package com.zenbezo.yestv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the array built by mapBindings. Index 0 is the root;
        // index 1, progressContainerBarId, has no entry here and is found by mapBindings through
        // its view tag, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainFocusableId, 2);
        sViewsWithIds.put(R.id.player_fragment_container, 3);
        sViewsWithIds.put(R.id.player_background_gradient, 4);
        sViewsWithIds.put(R.id.main_container, 5);
        sViewsWithIds.put(R.id.quick_action_container, 6);
        sViewsWithIds.put(R.id.notification_view, 7);
        sViewsWithIds.put(R.id.focusStealer, 8);
        sViewsWithIds.put(R.id.hintPanelViewId, 9);
        sViewsWithIds.put(R.id.hintTopViewId, 10);
        sViewsWithIds.put(R.id.profileLottieAnimationViewId, 11);
        sViewsWithIds.put(R.id.bottom_horizontal_player_guide_line, 12);
        sViewsWithIds.put(R.id.start_vertical_player_guide_line, 13);
        sViewsWithIds.put(R.id.end_vertical_player_guide_line, 14);
        sViewsWithIds.put(R.id.top_horizontal_player_guide_line, 15);
        sViewsWithIds.put(R.id.numericKeypadView, 16);
        sViewsWithIds.put(R.id.androidProgressBarId, 17);
        sViewsWithIds.put(R.id.horizontal_guide_line, 18);
        sViewsWithIds.put(R.id.vertical_guide_line, 19);
    }
    /**
     * The root ConstraintLayout, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array size: slots 0 and 1 plus the 18 listed ids at indices 2 through 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks the slot given in sViewsWithIds; for example, the ProgressBar id maps to
        // 17, so it arrives as bindings[17]. The argument order follows the parent constructor,
        // not the indices, and the 1 is the single observed field, the showLoader LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.view.View) bindings[8]
            , (com.zenbezo.yestv.views.HintPanelView) bindings[9]
            , (com.zenbezo.yestv.views.HintView) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (com.zenbezo.architecture.navigation.view.OAFrameLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.zenbezo.yestv.views.NotificationView) bindings[7]
            , (com.zenbezo.yestv.views.YTVNumericKeypadView) bindings[16]
            , (android.widget.ImageView) bindings[4]
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            , (com.zenbezo.yestv.views.HintTopBarProfileView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.zenbezo.architecture.navigation.view.OAFrameLayout) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing these tags removes the markers mapBindings used to locate the views, so they do
        // not stay on the views afterwards.
        this.mboundView0.setTag(null);
        this.progressContainerBarId.setTag(null);
        // Stores this binding on the root view so the library can return it for that view later
        // instead of binding again.
        setRootTag(root);
        // Schedules the first executeBindings, so the progress container gets a visibility even if
        // no model is ever set: null reads as false, giving GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any pending bits are replaced by the full-invalidation bit,
                // which on its own passes the 0x7 test in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial all-ones value also counts as pending, so this returns true until the
            // first executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16 is the variable id of mainViewModel
        if (16 == variableId) {
            setMainViewModel((com.zenbezo.yestv.ui.activities.main.MainActivityViewModel) variable);
        }
        else {
            // Other ids are refused with false so the caller can tell this layout has no such
            // variable; a value of the wrong type for id 16 fails the cast instead.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainViewModel(@Nullable com.zenbezo.yestv.ui.activities.main.MainActivityViewModel MainViewModel) {
        this.mMainViewModel = MainViewModel;
        synchronized(this) {
            // Marks only the model bit; the rebind then fetches showLoader again from the new
            // model.
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners of this binding that property 16 changed, before the rebind is
        // requested.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the one registered in executeBindings through updateLiveDataRegistration(0,
        // ...); it is the only slot, because the parent was given a count of 1.
        switch (localFieldId) {
            case 0 :
                return onChangeMainViewModelShowLoader((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainViewModelShowLoader(androidx.lifecycle.MutableLiveData<java.lang.Boolean> MainViewModelShowLoader, int fieldId) {
        // fieldId 0 means the LiveData value itself changed; returning true tells the base class a
        // rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a change that lands during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean mainViewModelShowLoaderGetValue = null;
        int mainViewModelShowLoaderViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> mainViewModelShowLoader = null;
        com.zenbezo.yestv.ui.activities.main.MainActivityViewModel mainViewModel = mMainViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxMainViewModelShowLoaderGetValue = false;

        // The 0x7 mask covers the LiveData, the model and full invalidation, so any of the three
        // forces a full re-read.
        if ((dirtyFlags & 0x7L) != 0) {



                if (mainViewModel != null) {
                    // read mainViewModel.showLoader
                    mainViewModelShowLoader = mainViewModel.getShowLoader();
                }
                // Called even when the LiveData is null; that drops the observer left on a
                // previous model's LiveData, so it can no longer mark this binding dirty.
                updateLiveDataRegistration(0, mainViewModelShowLoader);


                if (mainViewModelShowLoader != null) {
                    // read mainViewModel.showLoader.getValue()
                    mainViewModelShowLoaderGetValue = mainViewModelShowLoader.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(mainViewModel.showLoader.getValue())
                androidxDatabindingViewDataBindingSafeUnboxMainViewModelShowLoaderGetValue = androidx.databinding.ViewDataBinding.safeUnbox(mainViewModelShowLoaderGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxMainViewModelShowLoaderGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(mainViewModel.showLoader.getValue()) ? View.VISIBLE : View.GONE
                mainViewModelShowLoaderViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxMainViewModelShowLoaderGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // For example, showLoader holding true gives View.VISIBLE, while false, a null value,
            // a null LiveData or no model all give View.GONE, since safeUnbox maps null to false.
            this.progressContainerBarId.setVisibility(mainViewModelShowLoaderViewVISIBLEViewGONE);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: mainViewModel.showLoader
        0x2L: mainViewModel
        0x4L: full invalidation
        0x8L / 0x10L: loader hidden / shown
    */
}
