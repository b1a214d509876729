/*
 * Concrete binding for activity_kids that shows or hides the progress container from the kids view
 * model's showLoader LiveData. Setting the view model, or a change in that LiveData, sets bits in
 * mDirtyFlags and requests a rebind; executeBindings then takes and clears those bits under the
 * lock and applies the visibility. setStringProvider affects no view.
 */
package com.zenbezo.yestv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.BR;
import com.zenbezo.yestv.R;

public class ActivityKidsBindingImpl extends ActivityKidsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view that has an id to its slot in the array mapBindings fills; slots 0 and 1, the
     * root and progressContainerBarId, are located by binding tags, which the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainFocusableId, 2);
        sViewsWithIds.put(R.id.main_container, 3);
        sViewsWithIds.put(R.id.notification_view, 4);
        sViewsWithIds.put(R.id.focusStealer, 5);
        sViewsWithIds.put(R.id.hintTopViewId, 6);
        sViewsWithIds.put(R.id.profileLottieAnimationViewId, 7);
        sViewsWithIds.put(R.id.numericKeypadView, 8);
        sViewsWithIds.put(R.id.androidProgressBarId, 9);
        sViewsWithIds.put(R.id.horizontal_guide_line, 10);
        sViewsWithIds.put(R.id.vertical_guide_line, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityKidsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve is the size of the bindings array, one slot for each index from 0 to 11 used
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityKidsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single local field is the showLoader LiveData, observed under local id 0.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[9]
            , (android.view.View) bindings[5]
            , (com.zenbezo.yestv.views.HintView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (com.zenbezo.architecture.navigation.view.OAFrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.zenbezo.yestv.views.NotificationViewKids) bindings[4]
            , (com.zenbezo.yestv.views.YTVNumericKeypadView) bindings[8]
            , (com.zenbezo.yestv.views.HintTopBarProfileView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressContainerBarId.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means full refresh; executeBindings tests against 0xb, which is 0x8 plus
                // the LiveData bit 0x1 and the view model bit 0x2.
                mDirtyFlags = 0x8L;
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
        // Any other id, strProvider included, returns false, so the caller can tell the variable
        // is not part of this layout.
        if (BR.kidsViewModel == variableId) {
            setKidsViewModel((com.zenbezo.yestv.ui.activities.kids.KidsActivityViewModel) variable);
        }
        else if (BR.stringProvider == variableId) {
            setStringProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKidsViewModel(@Nullable com.zenbezo.yestv.ui.activities.kids.KidsActivityViewModel KidsViewModel) {
        this.mKidsViewModel = KidsViewModel;
        synchronized(this) {
            // Bit 0x2 records a new view model, so showLoader is looked up and registered again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.kidsViewModel);
        super.requestRebind();
    }
    @Override
    public void setStringProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StringProvider) {
        // Only stores the provider; no flag is set and no rebind is requested, since
        // executeBindings never reads it.
        this.mStringProvider = StringProvider;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKidsViewModelShowLoader((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKidsViewModelShowLoader(androidx.lifecycle.MutableLiveData<java.lang.Boolean> KidsViewModelShowLoader, int fieldId) {
        // Only a change reported for all properties sets bit 0x1; any specific property id is
        // ignored.
        if (fieldId == BR._all) {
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step means a change that arrives during
            // binding sets new bits and gets its own rebind instead of being lost.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> kidsViewModelShowLoader = null;
        java.lang.Boolean kidsViewModelShowLoaderGetValue = null;
        boolean safeUnboxKidsViewModelShowLoaderGetValue = false;
        com.zenbezo.yestv.ui.activities.kids.KidsActivityViewModel kidsViewModel = mKidsViewModel;
        int kidsViewModelShowLoaderViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0xbL) != 0) {



                if (kidsViewModel != null) {
                    // read kidsViewModel.showLoader
                    kidsViewModelShowLoader = kidsViewModel.getShowLoader();
                }
                // Registers the current LiveData, or null when there is no view model, under local
                // id 0 so its later updates reach onFieldChange.
                updateLiveDataRegistration(0, kidsViewModelShowLoader);


                // A missing view model, LiveData or value unboxes to false, which leaves the
                // loader GONE; true gives VISIBLE.
                if (kidsViewModelShowLoader != null) {
                    // read kidsViewModel.showLoader.getValue()
                    kidsViewModelShowLoaderGetValue = kidsViewModelShowLoader.getValue();
                }


                // read ViewUtils.safeUnbox(kidsViewModel.showLoader.getValue())
                safeUnboxKidsViewModelShowLoaderGetValue = androidx.databinding.ViewDataBinding.safeUnbox(kidsViewModelShowLoaderGetValue);
            // Bits 0x20 and 0x10 record in the local copy which branch of the visibility choice
            // was taken.
            if((dirtyFlags & 0xbL) != 0) {
                if(safeUnboxKidsViewModelShowLoaderGetValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read kidsViewModel.showLoader.getValue() ? View.VISIBLE : View.GONE
                kidsViewModelShowLoaderViewVISIBLEViewGONE = ((safeUnboxKidsViewModelShowLoaderGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // For example, after invalidateAll the flags are 0x8, 0x8 & 0xb is nonzero, and the view
        // gets VISIBLE or GONE from the current value.
        if ((dirtyFlags & 0xbL) != 0) {

            this.progressContainerBarId.setVisibility(kidsViewModelShowLoaderViewVISIBLEViewGONE);
        }
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll call replaces this value with
     * 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
