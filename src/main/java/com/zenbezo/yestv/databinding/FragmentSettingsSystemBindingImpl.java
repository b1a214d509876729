/*
 * Connects the system-settings screen's views to a SettingsSystemFragmentViewModel and a
 * StringProvider. The constructor resolves 24 view slots once and hands them to the base class.
 * After that, setters and LiveData callbacks set bits in mDirtyFlags and ask for a rebind, and
 * executeBindings reads and clears those bits and pushes only the affected values to the views.
 * Five ViewModel LiveData fields are observed through local field ids 0 to 4, each tied to one
 * dirty bit, while bit 0x20 tracks the string provider, 0x40 the view model and 0x80 a full
 * refresh. Four reusable click-listener classes forward button clicks to the current view model.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

/**
 * Dirty bits are: 0x1 available text, 0x2 show-progress flag, 0x4 delete-content button text, 0x8
 * adapter, 0x10 progress value, 0x20 string provider, 0x40 view model and 0x80 invalidate-all.
 * Each mask tested in executeBindings combines the bits whose change affects that view.
 */
public class FragmentSettingsSystemBindingImpl extends FragmentSettingsSystemBinding  {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that have no bound expression to slots 13 to 23 of the bindings array.
     * Slots 0 to 12 are the views mapBindings finds through their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_container, 13);
        sViewsWithIds.put(R.id.guideline2, 14);
        sViewsWithIds.put(R.id.settings_system_rv, 15);
        sViewsWithIds.put(R.id.focusable_settings_system_layout, 16);
        sViewsWithIds.put(R.id.hard_disc_frame, 17);
        sViewsWithIds.put(R.id.hard_disc_manage_content_button_icon, 18);
        sViewsWithIds.put(R.id.disconnect_user_button_icon, 19);
        sViewsWithIds.put(R.id.factory_reset_layout, 20);
        sViewsWithIds.put(R.id.factory_reset_button_icon, 21);
        sViewsWithIds.put(R.id.factory_reset_and_delete_all_button_icon, 22);
        sViewsWithIds.put(R.id.progress, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewModelFactoryResetAndDeleteAllClickedAndroidViewViewOnClickListener;
    /**
     * These listener fields stay null until the first pass with a non-null view model. From then
     * on the same instances are reused, and setValue points them at the current view model instead
     * of allocating new ones.
     */
    private OnClickListenerImpl1 mViewModelFactoryResetClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelDisconnectUserClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelContentManagmentClickedAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the inflated tree once and fills an array of 24 views, indexed by tag
     * number or by the sViewsWithIds table.
     */
    public FragmentSettingsSystemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * The 5 passed to the base class is the number of observable slots, matching localFieldId 0 to
     * 4 in onFieldChange. Each slot is cast to the type the base class expects, so a layout whose
     * view type differs from the cast throws ClassCastException here.
     */
    private FragmentSettingsSystemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[19]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[6]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[22]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[11]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[9]
            , (com.zenbezo.yestv.views.YTVFocusableSettingsSystemLayout) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[18]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[4]
            , (android.widget.ProgressBar) bindings[1]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            , (android.widget.ProgressBar) bindings[23]
            , (android.widget.ProgressBar) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            );
        // Clearing the tags removes the binding markers that mapBindings used to find these views,
        // leaving the tags free for other use.
        this.disconnectUserButton.setTag(null);
        this.disconnectUserText.setTag(null);
        this.factoryResetAndDeleteAllButton.setTag(null);
        this.factoryResetAndDeleteAllText.setTag(null);
        this.factoryResetButton.setTag(null);
        this.factoryResetText.setTag(null);
        this.hardDiscManageContentButton.setTag(null);
        this.hardDiscManageContentButtonText.setTag(null);
        this.hardDiscProgressBar.setTag(null);
        this.hardDiscText.setTag(null);
        // The root layout sits in slot 0 and is kept only here, because the base constructor takes
        // no parameter for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.settingsAboutSystemRv.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Replaces the initial all-ones value with 0x80. Every mask in executeBindings includes
        // 0x80, so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, since 0x80 alone already selects every block of
                // executeBindings.
                mDirtyFlags = 0x80L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set by a LiveData change, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (36 == variableId) {
            setStringProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
        }
        else if (46 == variableId) {
            setViewModel((com.zenbezo.yestv.ui.fragments.settings_system.SettingsSystemFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStringProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StringProvider) {
        this.mStringProvider = StringProvider;
        synchronized(this) {
            // Bit 0x20 is inside mask 0xa0 but outside 0xdf, so a new provider only refreshes the
            // three localized texts and leaves the ViewModel-derived views untouched.
            mDirtyFlags |= 0x20L;
        }
        // Uses the same id as setVariable, so observers of this binding's own bindable property
        // see the change.
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.zenbezo.yestv.ui.fragments.settings_system.SettingsSystemFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every ViewModel mask (0xc0 to 0xdf), so a new view model rereads all
            // five LiveData fields, re-registers their observers and rebinds the four click
            // listeners.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings.
        // Returning true tells the base class that the change needs a rebind, and an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMAvailable((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelShowProgress((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelMDeleteContentBtnText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelMAdapter((androidx.lifecycle.MutableLiveData<com.zenbezo.yestv.adapters.SettingsSystemAboutAdapter>) object, fieldId);
            case 4 :
                return onChangeViewModelMProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMAvailable(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMAvailable, int fieldId) {
        // LiveData observers report their change with fieldId 0, so only that id sets bit 0x1. Any
        // other id leaves the flags as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowProgress(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowProgress, int fieldId) {
        // Same pattern for slot 1. Bit 0x2 makes mask 0xc2 reread the show-progress value and
        // update the progress bar visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDeleteContentBtnText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMDeleteContentBtnText, int fieldId) {
        // Slot 2 sets bit 0x4, which refreshes only the manage-content button text through mask
        // 0xc4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMAdapter(androidx.lifecycle.MutableLiveData<com.zenbezo.yestv.adapters.SettingsSystemAboutAdapter> ViewModelMAdapter, int fieldId) {
        // Slot 3 sets bit 0x8, which resets the recycler view adapter through mask 0xc8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMProgress, int fieldId) {
        // Slot 4 sets bit 0x10, which updates the hard-disc progress bar through mask 0xd0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while this pass
        // runs sets fresh bits and triggers another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading both fields once means the whole pass works with one provider and one view
        // model, even if a setter runs in the meantime.
        com.zenbezo.yestvsdk.managers.StringProvider stringProvider = mStringProvider;
        com.zenbezo.yestv.ui.fragments.settings_system.SettingsSystemFragmentViewModel viewModel = mViewModel;
        java.lang.String factoryResetAndDeleteAllDataString = null;
        java.lang.String disconnectUserFromDeviceString = null;
        java.lang.String factoryResetString = null;
        android.view.View.OnClickListener viewModelFactoryResetAndDeleteAllClickedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelFactoryResetClickedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelDisconnectUserClickedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelContentManagmentClickedAndroidViewViewOnClickListener = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMAvailable = null;
        java.lang.String viewModelMAvailableGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowProgress = null;
        java.lang.Boolean viewModelShowProgressGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMDeleteContentBtnText = null;
        java.lang.String viewModelMDeleteContentBtnTextGetValue = null;
        androidx.lifecycle.LiveData<com.zenbezo.yestv.adapters.SettingsSystemAboutAdapter> viewModelMAdapter = null;
        com.zenbezo.yestv.adapters.SettingsSystemAboutAdapter viewModelMAdapterGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelMProgress = null;
        // Stays 0 when the progress block is skipped, and the progress bar is only written when
        // that block ran.
        int viewModelMProgressGetValue = 0;

        // localized button texts
        if ((dirtyFlags & 0xa0L) != 0 && stringProvider != null) {
            // With a null provider the three strings stay null and are still written to their text
            // views below. For example, setting only the provider gives flags 0x20, and 0x20 &
            // 0xa0 is nonzero, so only this block and the text block further down run.
            factoryResetAndDeleteAllDataString = stringProvider.getString("kFactoryResetAndDeleteAllData");
            disconnectUserFromDeviceString = stringProvider.getString("kDisconnectUserFromDevice");
            factoryResetString = stringProvider.getString("kFactoryReset");
        }
        // 0xdf is every bit except 0x20, so this block is skipped when only the string provider
        // changed.
        if ((dirtyFlags & 0xdfL) != 0) {
            // With a null view model the four listener locals stay null, and the
            // setOnClickListener calls below then clear any earlier listeners from the buttons.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                viewModelFactoryResetAndDeleteAllClickedAndroidViewViewOnClickListener = (((mViewModelFactoryResetAndDeleteAllClickedAndroidViewViewOnClickListener == null) ? (mViewModelFactoryResetAndDeleteAllClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelFactoryResetAndDeleteAllClickedAndroidViewViewOnClickListener).setValue(viewModel));
                viewModelFactoryResetClickedAndroidViewViewOnClickListener = (((mViewModelFactoryResetClickedAndroidViewViewOnClickListener == null) ? (mViewModelFactoryResetClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelFactoryResetClickedAndroidViewViewOnClickListener).setValue(viewModel));
                viewModelDisconnectUserClickedAndroidViewViewOnClickListener = (((mViewModelDisconnectUserClickedAndroidViewViewOnClickListener == null) ? (mViewModelDisconnectUserClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelDisconnectUserClickedAndroidViewViewOnClickListener).setValue(viewModel));
                viewModelContentManagmentClickedAndroidViewViewOnClickListener = (((mViewModelContentManagmentClickedAndroidViewViewOnClickListener == null) ? (mViewModelContentManagmentClickedAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelContentManagmentClickedAndroidViewViewOnClickListener).setValue(viewModel));
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    viewModelMAvailable = viewModel.getMAvailable();
                }
                // Called even when the LiveData is null, which drops the observer held in slot 0
                // for the previous view model's LiveData and, if there is one, observes the new
                // LiveData.
                updateLiveDataRegistration(0, viewModelMAvailable);
                if (viewModelMAvailable != null) {
                    viewModelMAvailableGetValue = viewModelMAvailable.getValue();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    viewModelShowProgress = viewModel.getShowProgress();
                }
                updateLiveDataRegistration(1, viewModelShowProgress);
                if (viewModelShowProgress != null) {
                    viewModelShowProgressGetValue = viewModelShowProgress.getValue();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (viewModel != null) {
                    viewModelMDeleteContentBtnText = viewModel.getMDeleteContentBtnText();
                }
                updateLiveDataRegistration(2, viewModelMDeleteContentBtnText);
                if (viewModelMDeleteContentBtnText != null) {
                    viewModelMDeleteContentBtnTextGetValue = viewModelMDeleteContentBtnText.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                if (viewModel != null) {
                    viewModelMAdapter = viewModel.getMAdapter();
                }
                updateLiveDataRegistration(3, viewModelMAdapter);
                if (viewModelMAdapter != null) {
                    viewModelMAdapterGetValue = viewModelMAdapter.getValue();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                if (viewModel != null) {
                    viewModelMProgress = viewModel.getMProgress();
                }
                updateLiveDataRegistration(4, viewModelMProgress);
                // safeUnbox turns a missing LiveData or a null value into 0. For example, a
                // progress change alone gives flags 0x10: the 0xdf test passes, but among the
                // later masks only 0xd0 matches, so setProgress is the single view update.
                viewModelMProgressGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMProgress != null ? viewModelMProgress.getValue() : null);
            }
        }
        // Runs only for a new view model or a full refresh. A LiveData change alone never
        // reassigns the listeners.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.disconnectUserButton.setOnClickListener(viewModelDisconnectUserClickedAndroidViewViewOnClickListener);
            this.factoryResetAndDeleteAllButton.setOnClickListener(viewModelFactoryResetAndDeleteAllClickedAndroidViewViewOnClickListener);
            this.factoryResetButton.setOnClickListener(viewModelFactoryResetClickedAndroidViewViewOnClickListener);
            this.hardDiscManageContentButton.setOnClickListener(viewModelContentManagmentClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.disconnectUserText, disconnectUserFromDeviceString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.factoryResetAndDeleteAllText, factoryResetAndDeleteAllDataString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.factoryResetText, factoryResetString);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // May set null text when the view model or its LiveData value is absent.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hardDiscManageContentButtonText, viewModelMDeleteContentBtnTextGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.hardDiscProgressBar.setProgress(viewModelMProgressGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hardDiscText, viewModelMAvailableGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // Receives the boxed Boolean as read, which is null when there is no view model or no
            // value yet.
            com.zenbezo.yestv.utils.extensions.DataBindingAdapter.bindProgressBarVisibility(this.progressBar, viewModelShowProgressGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // A null adapter is passed through unchanged when the LiveData holds no value.
            this.settingsAboutSystemRv.setAdapter(viewModelMAdapterGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zenbezo.yestv.ui.fragments.settings_system.SettingsSystemFragmentViewModel value;
        public OnClickListenerImpl setValue(com.zenbezo.yestv.ui.fragments.settings_system.SettingsSystemFragmentViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller install no listener at all
            // rather than one that would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here because the binding only attaches this listener after
            // setValue received a non-null view model.
            value.factoryResetAndDeleteAllClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zenbezo.yestv.ui.fragments.settings_system.SettingsSystemFragmentViewModel value;
        public OnClickListenerImpl1 setValue(com.zenbezo.yestv.ui.fragments.settings_system.SettingsSystemFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the view that was clicked to the view model's plain factory-reset handler.
            value.factoryResetClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.zenbezo.yestv.ui.fragments.settings_system.SettingsSystemFragmentViewModel value;
        public OnClickListenerImpl2 setValue(com.zenbezo.yestv.ui.fragments.settings_system.SettingsSystemFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the handler for disconnecting the user.
            value.disconnectUserClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.zenbezo.yestv.ui.fragments.settings_system.SettingsSystemFragmentViewModel value;
        public OnClickListenerImpl3 setValue(com.zenbezo.yestv.ui.fragments.settings_system.SettingsSystemFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the content-management handler of the view model.
            value.contentManagmentClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
