/*
 * Binds the system-checkups settings dialog layout to a SettingsSystemCheckupsViewModel: the view
 * model's actionText LiveData supplies the text of actionText, and its sideMenuList LiveData is
 * handed to bindSystemCheckupsList for settingsSystemRv. Setting the view model, or a change in
 * either LiveData, sets a bit in mDirtyFlags and leads to a rebind. executeBindings then takes and
 * clears the bits under the lock, re-reads and re-registers only the LiveData whose bits are set,
 * and pushes the values to the views. The constructor calls invalidateAll, so the first pass fills
 * both views.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

public class DialogSettingsSystemCheckupsBindingImpl extends DialogSettingsSystemCheckupsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills. Slots 0, 1 and 2 are not
        // listed; the constructor reads them as the root, settingsSystemRv and actionText, which
        // are found through their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBarFrame, 3);
        sViewsWithIds.put(R.id.topBarTitleTextViewId, 4);
        sViewsWithIds.put(R.id.guideline2, 5);
        sViewsWithIds.put(R.id.focusable_settings_system_layout, 6);
        sViewsWithIds.put(R.id.action_button, 7);
        sViewsWithIds.put(R.id.action_button_icon, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogSettingsSystemCheckupsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size, covering slots 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogSettingsSystemCheckupsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, matching ids 0 and 1 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            , (com.zenbezo.yestv.views.YTVFocusableSettingsSystemLayout) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[4]
            );
        // The tags on the three tag-found views are cleared once mapping has used them.
        this.actionText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.settingsSystemRv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, which lies in both masks 0xd and 0xe, so the next pass refreshes
                // both views; the assignment replaces the initial all-ones value.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 46 returns false, telling the caller the variable does not belong to
        // this layout.
        boolean variableSet = true;
        // 46: viewModel
        if (46 == variableId) {
            setViewModel((com.zenbezo.yestv.ui.fragments.settings_system_checkups.SettingsSystemCheckupsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenbezo.yestv.ui.fragments.settings_system_checkups.SettingsSystemCheckupsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both 0xd and 0xe, so a new view model, or null, refreshes both the text
            // and the list.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the slots passed to updateLiveDataRegistration: 0 for actionText, 1 for
        // sideMenuList.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelActionText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSideMenuList((androidx.lifecycle.LiveData<java.util.ArrayList<java.lang.String>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelActionText(androidx.lifecycle.LiveData<java.lang.String> ViewModelActionText, int fieldId) {
        // Only fieldId 0 marks the flag; returning true makes the library schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSideMenuList(androidx.lifecycle.LiveData<java.util.ArrayList<java.lang.String>> ViewModelSideMenuList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a change that arrives during binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> ViewModelActionText = null;
        java.util.ArrayList<java.lang.String> ViewModelSideMenuListGetValue = null;
        java.lang.String viewModelActionTextGetValue = null;
        androidx.lifecycle.LiveData<java.util.ArrayList<java.lang.String>> ViewModelSideMenuList = null;
        com.zenbezo.yestv.ui.fragments.settings_system_checkups.SettingsSystemCheckupsViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is bits 0, 2 and 3. For example, if only sideMenuList changed (0x2), 0x2 & 0xd
            // is 0, so this block and the text update are skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.actionText
                        ViewModelActionText = viewModel.getActionText();
                    }
                    // This runs even when the LiveData is null, so slot 0 stops observing a
                    // LiveData from an earlier view model.
                    updateLiveDataRegistration(0, ViewModelActionText);


                    if (ViewModelActionText != null) {
                        // read viewModel.actionText.getValue()
                        viewModelActionTextGetValue = ViewModelActionText.getValue();
                    }
            }
            // 0xe is bits 1, 2 and 3: the list changed, the view model was replaced, or everything
            // was invalidated.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sideMenuList
                        ViewModelSideMenuList = viewModel.getSideMenuList();
                    }
                    updateLiveDataRegistration(1, ViewModelSideMenuList);


                    if (ViewModelSideMenuList != null) {
                        // read viewModel.sideMenuList.getValue()
                        ViewModelSideMenuListGetValue = ViewModelSideMenuList.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With no view model or no value, null is passed and the text is cleared.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, viewModelActionTextGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The list may be null here if the view model, its LiveData or its value is absent.
            com.zenbezo.yestv.ui.fragments.settings_system_checkups.SettingsSystemCheckupsBindingAdapterKt.bindSystemCheckupsList(this.settingsSystemRv, ViewModelSideMenuListGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.actionText
        flag 1 (0x2L): viewModel.sideMenuList
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
