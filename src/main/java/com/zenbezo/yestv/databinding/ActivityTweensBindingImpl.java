/*
 * Binds the tweens activity layout to a TweensActivityViewModel, whose showLoader LiveData
 * controls whether progressContainerBarId is shown. The constructor resolves twenty views through
 * mapBindings, hands them to the base class and calls invalidateAll to schedule a first pass.
 * Setting the view model or a change in the observed LiveData sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the object's lock,
 * moves the LiveData observer to the current model and writes the visibility.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;

public class ActivityTweensBindingImpl extends ActivityTweensBinding  {

    /**
     * No included layouts exist, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array that mapBindings fills. Slots 0 and 1 are not
     * listed; slot 0 is read as boundView0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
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
        sViewsWithIds.put(R.id.numericKeypadView, 12);
        sViewsWithIds.put(R.id.bottom_horizontal_player_guide_line, 13);
        sViewsWithIds.put(R.id.start_vertical_player_guide_line, 14);
        sViewsWithIds.put(R.id.end_vertical_player_guide_line, 15);
        sViewsWithIds.put(R.id.top_horizontal_player_guide_line, 16);
        sViewsWithIds.put(R.id.androidProgressBarId, 17);
        sViewsWithIds.put(R.id.horizontal_guide_line, 18);
        sViewsWithIds.put(R.id.vertical_guide_line, 19);
    }
    /**
     * The ConstraintLayout in slot 0 of the bindings array; the constructor clears its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;

    /**
     * The array size of 20 gives one slot for each index from 0 to 19 read by the private
     * constructor.
     */
    public ActivityTweensBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityTweensBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Only the showLoader LiveData is observed,
        // registered as local field 0 in executeBindings and handled by case 0 of onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (android.view.View) bindings[8]
            , (com.zenbezo.yestv.views.HintPanelView) bindings[9]
            , (com.zenbezo.yestv.views.HintView) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (com.zenbezo.architecture.navigation.view.OAFrameLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.zenbezo.yestv.views.NotificationView) bindings[7]
            , (com.zenbezo.yestv.views.YTVNumericKeypadView) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            , (com.zenbezo.yestv.views.HintTopBarProfileView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.zenbezo.architecture.navigation.view.OAFrameLayout) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            );
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are cleared on the two views that have no entry in the id map, then setRootTag ties
        // the root view to this binding.
        this.boundView0.setTag(null);
        this.progressContainerBarId.setTag(null);
        setRootTag(root);
        // Must come after the views are stored: it sets bit 0x4 so the first executeBindings
        // evaluates the visibility even when no view model has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so the field's all-ones starting value becomes just 0x4, which
        // the 0x7 mask in executeBindings still catches.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x4 from invalidateAll, means executeBindings still has work
            // to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 45 is the only variable id accepted. Any other id leaves the binding untouched and
        // returns false.
        if (45 == variableId) {
            setTweensActivityViewModel((com.zenbezo.yestv.ui.activities.tweens.TweensActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTweensActivityViewModel(@Nullable com.zenbezo.yestv.ui.activities.tweens.TweensActivityViewModel TweensActivityViewModel) {
        // Bit 0x2 marks the view model itself as changed. The next pass reads getShowLoader from
        // the new model and moves the LiveData observer to it.
        this.mTweensActivityViewModel = TweensActivityViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the showLoader LiveData registered in executeBindings. Any other local
        // field id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTweensActivityViewModelShowLoader((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTweensActivityViewModelShowLoader(androidx.lifecycle.MutableLiveData<java.lang.Boolean> TweensActivityViewModelShowLoader, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true; other field ids change nothing and return
        // false.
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
        // Snapshot and reset under the lock, so a bit set by a setter after the reset survives for
        // the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> tweensActivityViewModelShowLoader = null;
        int tweensActivityViewModelShowLoaderViewVISIBLEViewGONE = 0;
        java.lang.Boolean tweensActivityViewModelShowLoaderGetValue = null;
        com.zenbezo.yestv.ui.activities.tweens.TweensActivityViewModel tweensActivityViewModel = mTweensActivityViewModel;
        java.lang.Boolean tweensActivityViewModelShowLoaderViewBooleanDataBindingBooleanUnboxTweensActivityViewModelShowLoader = false;

        // 0x7 covers all three bits, so a new view model, a LiveData change or invalidateAll each
        // lead to a new visibility value.
        if ((dirtyFlags & 0x7L) != 0) {


                if (tweensActivityViewModel != null) {
                    // read tweensActivityViewModel.showLoader
                    tweensActivityViewModelShowLoader = tweensActivityViewModel.getShowLoader();
                }
                // Runs even when the model or its LiveData is null. Registering null drops the
                // observer on the previous LiveData, so a replaced model no longer triggers
                // rebinds.
                updateLiveDataRegistration(0, tweensActivityViewModelShowLoader);


                // safeUnbox turns a null Boolean into false. A missing model, a missing LiveData
                // or an unset value therefore all give View.GONE; only a value of true gives
                // View.VISIBLE.
                if (tweensActivityViewModelShowLoader != null) {
                    // read LiveData.getValue()
                    tweensActivityViewModelShowLoaderGetValue = tweensActivityViewModelShowLoader.getValue();
                }


                // read safeUnbox(tweensActivityViewModel.showLoader.getValue())
                tweensActivityViewModelShowLoaderViewBooleanDataBindingBooleanUnboxTweensActivityViewModelShowLoader = ViewDataBinding.safeUnbox(tweensActivityViewModelShowLoaderGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(tweensActivityViewModelShowLoaderViewBooleanDataBindingBooleanUnboxTweensActivityViewModelShowLoader) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read safeUnbox(tweensActivityViewModel.showLoader.getValue()) ? View.VISIBLE : View.GONE
                tweensActivityViewModelShowLoaderViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(tweensActivityViewModelShowLoaderGetValue)? android.view.View.VISIBLE: android.view.View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Written only inside the dirty check, so a pass with none of the three bits set
            // leaves the progress view's visibility as it was.
            this.progressContainerBarId.setVisibility(tweensActivityViewModelShowLoaderViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tweensActivityViewModel.showLoader
        flag 1 (0x2L): tweensActivityViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
