/*
 * Wires the change-code dialog layout to a `ChangeCodeDialogFragment`: button labels come from the
 * shared string provider, clicks on the back and confirm buttons forward to the fragment, and the
 * error text shows or hides according to the fragment's incorrect-code LiveData. Setters and
 * LiveData callbacks record what changed as bits in `mDirtyFlags` and request a rebind.
 * `executeBindings` later takes and clears those bits, recomputes only the affected values, and
 * applies them to the views. Bit `0x1` marks a LiveData change, `0x4` a new dialog and `0x8` a
 * full refresh; the masks `0xc` and `0xd` let a full refresh run every section.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

public class DialogFragmentChangeCodeBindingImpl extends DialogFragmentChangeCodeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only views without expressions are listed here; slots 0 to 3 are the root, error text,
        // confirm and back buttons, which `mapBindings` finds through their layout tags.
        sViewsWithIds.put(R.id.code_title, 4);
        sViewsWithIds.put(R.id.code_subtitle, 5);
        sViewsWithIds.put(R.id.code_view, 6);
        sViewsWithIds.put(R.id.digits_rv, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mChangeCodeDialogOnBackClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mChangeCodeDialogOnConfirmClickedAndroidViewViewOnClickListener;

    public DialogFragmentChangeCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, three bound views and four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogFragmentChangeCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the incorrect-code LiveData, registered as local id 0 in
        // `executeBindings`.
        super(bindingComponent, root, 1
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[5]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[4]
            , (com.zenbezo.yestv.views.CodeView) bindings[6]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            );
        // Clearing the tags used to locate the bound views leaves them free for other use once
        // mapping is done.
        this.backButton.setTag(null);
        this.confirmButton.setTag(null);
        this.errorText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass fills every text, listener and visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // `0x8` alone is enough for a full pass because both the listener mask `0xc` and
                // the visibility mask `0xd` include it.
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
        // Variable id 35 routes to the string provider and id 1 to the dialog; any other id is
        // rejected by returning false.
        if (35 == variableId) {
            setStrProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
        }
        else if (1 == variableId) {
            setChangeCodeDialog((com.zenbezo.yestv.ui.fragments.dialogs.ChangeCodeDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStrProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StrProvider) {
        // Only stores the field: no dirty bit is set, and `executeBindings` reads strings from
        // `StringProvider.getInstance()` rather than from this field.
        this.mStrProvider = StrProvider;
    }
    @Override
    public void setChangeCodeDialog(@Nullable com.zenbezo.yestv.ui.fragments.dialogs.ChangeCodeDialogFragment ChangeCodeDialog) {
        this.mChangeCodeDialog = ChangeCodeDialog;
        synchronized(this) {
            // Bit `0x4` makes the next pass rebuild the click listeners and re-register the error
            // LiveData of the new dialog.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the LiveData registered in `executeBindings`, so the cast matches
                // what was observed.
                return onChangeChangeCodeDialogMIsCodeIncorrect((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChangeCodeDialogMIsCodeIncorrect(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ChangeCodeDialogMIsCodeIncorrect, int fieldId) {
        switch (fieldId) {
            // A field id of 0 means the LiveData value changed. Setting `0x1` reruns only the
            // visibility section, because `0x1` falls within `0xd` but not `0xc`.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int changeCodeDialogMIsCodeIncorrectViewVISIBLEViewINVISIBLE = 0;
        boolean changeCodeDialogMIsCodeIncorrectBoolean = false;
        com.zenbezo.yestv.ui.fragments.dialogs.ChangeCodeDialogFragment changeCodeDialog = mChangeCodeDialog;
        androidx.lifecycle.LiveData<java.lang.Boolean> changeCodeDialogMIsCodeIncorrect = null;
        OnClickListenerImpl changeCodeDialogOnBackClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 changeCodeDialogOnConfirmClickedAndroidViewViewOnClickListener = null;
        java.lang.Boolean javaLangBooleanFalse = false;
        com.zenbezo.yestvsdk.managers.StringProvider strProvider = null;
        java.lang.String strProviderGetStringKConfirmButton = null;
        java.lang.String strProviderGetStringKChangePasscodeEnterCurrentPasscodeWrongAnswer = null;
        java.lang.String strProviderGetStringKBackButton = null;

        synchronized(this) {
            // Snapshotting and clearing the flags under the lock means a change arriving during
            // this pass sets fresh bits and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        
        if ((dirtyFlags & 0xcL) != 0) {
                    // If the dialog is null, both listeners stay null and the buttons end up with
                    // no click handler.
                    if (changeCodeDialog != null) {
                        // read changeCodeDialog::onBackClicked
                        changeCodeDialogOnBackClickedAndroidViewViewOnClickListener = (((mChangeCodeDialogOnBackClickedAndroidViewViewOnClickListener == null) ? (mChangeCodeDialogOnBackClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mChangeCodeDialogOnBackClickedAndroidViewViewOnClickListener).setValue(changeCodeDialog));
                        // read changeCodeDialog::onConfirmClicked
                        changeCodeDialogOnConfirmClickedAndroidViewViewOnClickListener = (((mChangeCodeDialogOnConfirmClickedAndroidViewViewOnClickListener == null) ? (mChangeCodeDialogOnConfirmClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mChangeCodeDialogOnConfirmClickedAndroidViewViewOnClickListener).setValue(changeCodeDialog));
                    }
        }
        if ((dirtyFlags & 0xdL) != 0) {
                if (changeCodeDialog != null) {
                    // read changeCodeDialog::mIsCodeIncorrect
                    changeCodeDialogMIsCodeIncorrect = changeCodeDialog.getMIsCodeIncorrect();
                }
                // Moves the observation to the current dialog's LiveData, or stops observing when
                // there is no dialog or LiveData, so an old dialog's updates no longer reach this
                // binding.
                updateLiveDataRegistration(0, changeCodeDialogMIsCodeIncorrect);


                // The Boolean keeps its default of false when there is no LiveData; a LiveData
                // holding null yields null, which `safeUnbox` turns into false.
                if (changeCodeDialogMIsCodeIncorrect != null) {
                    // read changeCodeDialog::mIsCodeIncorrect.getValue()
                    javaLangBooleanFalse = changeCodeDialogMIsCodeIncorrect.getValue();
                }


                // read safeUnbox(changeCodeDialog::mIsCodeIncorrect.getValue())
                changeCodeDialogMIsCodeIncorrectBoolean = androidx.databinding.ViewDataBinding.safeUnbox(javaLangBooleanFalse);
            if((dirtyFlags & 0xdL) != 0) {
                if(changeCodeDialogMIsCodeIncorrectBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read changeCodeDialog::mIsCodeIncorrect.getValue() ? View.VISIBLE : View.INVISIBLE
                changeCodeDialogMIsCodeIncorrectViewVISIBLEViewINVISIBLE = ((changeCodeDialogMIsCodeIncorrectBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Labels are read only on a full refresh, so they are set on the first pass and after
        // `invalidateAll` but not when the dialog changes.
        if ((dirtyFlags & 0x8L) != 0) {

                strProvider = com.zenbezo.yestvsdk.managers.StringProvider.getInstance();
                // If no provider instance exists, the three labels stay null and the buttons and
                // error text are given null text.
                if (strProvider != null) {
                    strProviderGetStringKConfirmButton = strProvider.getString("kConfirmButton");
                    strProviderGetStringKChangePasscodeEnterCurrentPasscodeWrongAnswer = strProvider.getString("kChangePasscodeEnterCurrentPasscodeWrongAnswer");
                    strProviderGetStringKBackButton = strProvider.getString("kBackButton");
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.backButton, strProviderGetStringKBackButton);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmButton, strProviderGetStringKConfirmButton);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorText, strProviderGetStringKChangePasscodeEnterCurrentPasscodeWrongAnswer);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Null listeners from the step above clear any earlier handlers.
            this.backButton.setOnClickListener(changeCodeDialogOnBackClickedAndroidViewViewOnClickListener);
            this.confirmButton.setOnClickListener(changeCodeDialogOnConfirmClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Runs on a new dialog, on a LiveData change or on a full refresh, matching the mask
            // used to compute the value.
            this.errorText.setVisibility(changeCodeDialogMIsCodeIncorrectViewVISIBLEViewINVISIBLE);
        }
    }
    // click listeners forwarding to the dialog
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment to forward clicks to, replaced on each pass so the cached listener object
         * can be reused.
         */
        private com.zenbezo.yestv.ui.fragments.dialogs.ChangeCodeDialogFragment value;
        /**
         * Returning null for a null fragment lets the caller install no listener instead of one
         * that would call through null.
         */
        public OnClickListenerImpl setValue(com.zenbezo.yestv.ui.fragments.dialogs.ChangeCodeDialogFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, with the clicked view, to the fragment's back handler.
            this.value.onBackClicked(arg0); 
        }
    }
    /**
     * Same reuse scheme as the back-button listener, but it forwards to the confirm handler.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zenbezo.yestv.ui.fragments.dialogs.ChangeCodeDialogFragment value;
        public OnClickListenerImpl1 setValue(com.zenbezo.yestv.ui.fragments.dialogs.ChangeCodeDialogFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, with the clicked view, to the fragment's confirm handler.
            this.value.onConfirmClicked(arg0); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
