/*
 * Concrete binding for activity_splash that passes the splash layout's views to its parent and
 * drives progressContainerBarId's visibility from the SplashActivityViewModel's showLoader
 * LiveData. setSplashViewModel and the LiveData observer in slot 0 each set a bit in mDirtyFlags
 * under the lock and request a rebind. executeBindings takes and clears those bits together,
 * re-registers the LiveData, and shows the container when the value is true, otherwise hides it
 * with GONE. The constructor finishes with invalidateAll so that first pass always runs.
 */
package com.zenbezo.yestv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;

public class ActivitySplashBindingImpl extends ActivitySplashBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slot 1 is progressContainerBarId, found through its tag; only the
        // two views reached by id are listed, at indices 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.splash_container, 2);
        sViewsWithIds.put(R.id.androidProgressBarId, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySplashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 4 covers the root, the progress container, splash_container and the progress
        // bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the progress bar (slot 3), the progress container (slot 1) and splash_container
        // as an OAFrameLayout (slot 2) in the parent constructor's order; the 1 is the one
        // observed LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.zenbezo.architecture.navigation.view.OAFrameLayout) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the lookup tags that mapBindings relied on to find these two views.
        this.mboundView0.setTag(null);
        this.progressContainerBarId.setTag(null);
        // Stores this binding on the root view so the library can return it for that view later.
        setRootTag(root);
        // Runs a first pass even with no view model, which leaves the progress container GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the full-invalidation bit, which alone passes the
                // 0x7 test.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true before the first pass, because the field starts as all ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 33 is the variable id of splashViewModel
        if (33 == variableId) {
            setSplashViewModel((com.zenbezo.yestv.ui.activities.splash.SplashActivityViewModel) variable);
        }
        else {
            // Any other id returns false; a wrong type for id 33 fails the cast instead.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSplashViewModel(@Nullable com.zenbezo.yestv.ui.activities.splash.SplashActivityViewModel SplashViewModel) {
        this.mSplashViewModel = SplashViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of property 33 before the rebind is requested.
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the showLoader LiveData registered in executeBindings; it is the only
                // slot, matching the count of 1 given to the parent.
                return onChangeSplashViewModelShowLoader((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSplashViewModelShowLoader(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SplashViewModelShowLoader, int fieldId) {
        // fieldId 0 means the held value changed; true asks the base class for a rebind.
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
        synchronized(this) {
            // Reading and zeroing together means a change made during the pass triggers another
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelShowLoaderGetValue = null;
        int viewModelShowLoaderViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowLoader = null;
        com.zenbezo.yestv.ui.activities.splash.SplashActivityViewModel viewModel = mSplashViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoaderGetValue = false;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showLoader
                    viewModelShowLoader = viewModel.getShowLoader();
                }
                // Runs even with a null LiveData, so an observer left on a previous model's
                // LiveData is dropped.
                updateLiveDataRegistration(0, viewModelShowLoader);


                if (viewModelShowLoader != null) {
                    // read viewModel.showLoader.getValue()
                    viewModelShowLoaderGetValue = viewModelShowLoader.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLoader.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoaderGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLoaderGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoaderGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLoader.getValue()) ? View.VISIBLE : View.GONE
                viewModelShowLoaderViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoaderGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // For example, true gives View.VISIBLE; false, a null value or no model gives
            // View.GONE, because safeUnbox turns null into false.
            this.progressContainerBarId.setVisibility(viewModelShowLoaderViewVISIBLEViewGONE);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.showLoader
        0x2L: viewModel
        0x4L: full invalidation
        0x8L / 0x10L: loader hidden / shown
    */
}
