/*
 * Binds the reset-lists code dialog layout to a ResetListsCodeDialogFragment and fills its fixed
 * texts from the shared StringProvider. Setting the dialog, calling invalidateAll, or a change in
 * one of the dialog's two observed LiveData values sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings then takes and clears those bits under the lock, and recomputes and
 * pushes to the views only the values whose mask overlaps them. The subtitle text, the error
 * text's visibility and the two button click listeners all come from the dialog. The button and
 * error texts come from fixed string keys.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

public class DialogFragmentResetListCodeBindingImpl extends DialogFragmentResetListCodeBinding {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.code_title, 5);
        sViewsWithIds.put(R.id.code_view, 6);
        sViewsWithIds.put(R.id.digits_rv, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private OnClickListenerImpl mResetListsCodeDialogOnConfirmClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mResetListsCodeDialogOnBackClickedAndroidViewViewOnClickListener;

    public DialogFragmentResetListCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the size of the bindings array: root, four bound views and the three id-only
        // views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogFragmentResetListCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable fields, matching the two LiveData slots handled
        // in onFieldChange.
        super(bindingComponent, root, 2
            , (com.zenbezo.yestv.views.YTVTextView) bindings[4]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[5]
            , (com.zenbezo.yestv.views.CodeView) bindings[6]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            );
        // Clears the binding tags set at inflation so these views no longer hold the layout
        // markers used to find them.
        this.backButton.setTag(null);
        this.codeSubtitle.setTag(null);
        this.confirmButton.setTag(null);
        this.errorText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x10 and schedules the first
        // full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the "everything" bit: every mask tested in executeBindings (0x10, 0x18,
                // 0x19, 0x1a) contains it, so a full pass recomputes all views.
                mDirtyFlags = 0x10L;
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
        // Only these two variable ids are accepted; any other id leaves state unchanged and
        // returns false so the caller knows the variable does not belong to this layout.
        if (35 == variableId) {
            setStrProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
        }
        else if (26 == variableId) {
            setResetListsCodeDialog((com.zenbezo.yestv.ui.fragments.dialogs.ResetListsCodeDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStrProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StrProvider) {
        // Stores the value without setting a dirty bit or requesting a rebind, and executeBindings
        // reads StringProvider.getInstance() instead of this field.
        this.mStrProvider = StrProvider;
    }

    @Override
    public void setResetListsCodeDialog(@Nullable com.zenbezo.yestv.ui.fragments.dialogs.ResetListsCodeDialogFragment ResetListsCodeDialog) {
        this.mResetListsCodeDialog = ResetListsCodeDialog;
        synchronized(this) {
            // Bit 0x8 marks the dialog as changed; it is part of masks 0x18, 0x19 and 0x1a, so
            // subtitle, error visibility and listeners are all refreshed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the subtitle
        // LiveData, 1 for the incorrect-code flag; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeResetListsCodeDialogMSubTitleCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeResetListsCodeDialogMIsCodeIncorrect((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeResetListsCodeDialogMSubTitleCode(androidx.lifecycle.MutableLiveData<java.lang.String> ResetListsCodeDialogMSubTitleCode, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the subtitle dirty (bit 0x1); other
        // ids return false and trigger no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeResetListsCodeDialogMIsCodeIncorrect(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ResetListsCodeDialogMIsCodeIncorrect, int fieldId) {
        // Same rule as the subtitle handler, but sets bit 0x2 for the incorrect-code flag.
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
            // Copies and resets the flags inside the lock, so a change that arrives during this
            // pass sets fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> resetListsCodeDialogMIsCodeIncorrect = null;
        androidx.lifecycle.LiveData<java.lang.String> resetListsCodeDialogMSubTitleCode = null;
        int isCodeIncorrectViewVISIBLEViewINVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsCodeIncorrectResetListsCodeDialogGetValue = false;
        java.lang.String confirmButtonAndroidStringKConfirmButton = null;
        java.lang.String errorTextAndroidStringKChangePasscodeEnterCurrentPasscodeWrongAnswer = null;
        com.zenbezo.yestv.ui.fragments.dialogs.ResetListsCodeDialogFragment resetListsCodeDialog = mResetListsCodeDialog;
        java.lang.String backButtonAndroidStringKBackButton = null;
        com.zenbezo.yestvsdk.managers.StringProvider stringProvider = null;
        java.lang.String codeSubtitleResetListsCodeDialogMSubTitleCodeGetValue = null;
        java.lang.Boolean isCodeIncorrectResetListsCodeDialogGetValue1 = null;
        OnClickListenerImpl resetListsCodeDialogOnConfirmClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 resetListsCodeDialogOnBackClickedAndroidViewViewOnClickListener = null;

        // Fixed texts are looked up only on a full invalidate; if getInstance returns null the
        // three strings stay null and the views get null text.
        if ((dirtyFlags & 0x10L) != 0) {

                // static texts come from the shared StringProvider instance
                stringProvider = com.zenbezo.yestvsdk.managers.StringProvider.getInstance();
                if (stringProvider != null) {
                    confirmButtonAndroidStringKConfirmButton = stringProvider.getString("kConfirmButton");
                    errorTextAndroidStringKChangePasscodeEnterCurrentPasscodeWrongAnswer = stringProvider.getString("kChangePasscodeEnterCurrentPasscodeWrongAnswer");
                    backButtonAndroidStringKBackButton = stringProvider.getString("kBackButton");
                }
        }
        // Mask 0x19 is subtitle change, dialog change or full pass. Example: the subtitle LiveData
        // emits, so flags are 0x1; 0x1 & 0x19 is nonzero and the subtitle is reread, while 0x1 &
        // 0x1a and 0x1 & 0x18 are zero, so visibility and listeners are left alone.
        if ((dirtyFlags & 0x19L) != 0) {

                if (resetListsCodeDialog != null) {
                    // read resetListsCodeDialog.mSubTitleCode
                    resetListsCodeDialogMSubTitleCode = resetListsCodeDialog.getMSubTitleCode();
                }
                // Re-points observer slot 0 at the current dialog's LiveData; when the dialog is
                // null this passes null, so slot 0 observes nothing and the subtitle value stays
                // null.
                updateLiveDataRegistration(0, resetListsCodeDialogMSubTitleCode);


                if (resetListsCodeDialogMSubTitleCode != null) {
                    // read resetListsCodeDialog.mSubTitleCode.getValue()
                    codeSubtitleResetListsCodeDialogMSubTitleCodeGetValue = resetListsCodeDialogMSubTitleCode.getValue();
                }
        }
        // Mask 0x1a is incorrect-code change (0x2), dialog change or full pass.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (resetListsCodeDialog != null) {
                    // read resetListsCodeDialog.mIsCodeIncorrect
                    resetListsCodeDialogMIsCodeIncorrect = resetListsCodeDialog.getMIsCodeIncorrect();
                }
                updateLiveDataRegistration(1, resetListsCodeDialogMIsCodeIncorrect);


                if (resetListsCodeDialogMIsCodeIncorrect != null) {
                    // read resetListsCodeDialog.mIsCodeIncorrect.getValue()
                    isCodeIncorrectResetListsCodeDialogGetValue1 = resetListsCodeDialogMIsCodeIncorrect.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(resetListsCodeDialog.mIsCodeIncorrect.getValue())
                androidxDatabindingViewDataBindingSafeUnboxIsCodeIncorrectResetListsCodeDialogGetValue = androidx.databinding.ViewDataBinding.safeUnbox(isCodeIncorrectResetListsCodeDialogGetValue1);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxIsCodeIncorrectResetListsCodeDialogGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(resetListsCodeDialog.mIsCodeIncorrect.getValue()) ? View.VISIBLE : View.INVISIBLE
                isCodeIncorrectViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsCodeIncorrectResetListsCodeDialogGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x18L) != 0) {



                // Listener objects are created once and reused across passes, with only their
                // target dialog replaced; with a null dialog both listeners stay null and the
                // buttons lose their click handlers.
                if (resetListsCodeDialog != null) {
                    // read resetListsCodeDialog::onConfirmClicked
                    resetListsCodeDialogOnConfirmClickedAndroidViewViewOnClickListener = (((mResetListsCodeDialogOnConfirmClickedAndroidViewViewOnClickListener == null) ? (mResetListsCodeDialogOnConfirmClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mResetListsCodeDialogOnConfirmClickedAndroidViewViewOnClickListener).setValue(resetListsCodeDialog));
                    // read resetListsCodeDialog::onBackClicked
                    resetListsCodeDialogOnBackClickedAndroidViewViewOnClickListener = (((mResetListsCodeDialogOnBackClickedAndroidViewViewOnClickListener == null) ? (mResetListsCodeDialogOnBackClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mResetListsCodeDialogOnBackClickedAndroidViewViewOnClickListener).setValue(resetListsCodeDialog));
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Each setter below runs only when its value's mask matched above, so values computed
            // earlier in this pass are never applied on a pass that skipped them.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeSubtitle, codeSubtitleResetListsCodeDialogMSubTitleCodeGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.backButton.setOnClickListener(resetListsCodeDialogOnBackClickedAndroidViewViewOnClickListener);
            this.confirmButton.setOnClickListener(resetListsCodeDialogOnConfirmClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.backButton, backButtonAndroidStringKBackButton);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmButton, confirmButtonAndroidStringKConfirmButton);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorText, errorTextAndroidStringKChangePasscodeEnterCurrentPasscodeWrongAnswer);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.errorText.setVisibility(isCodeIncorrectViewVISIBLEViewINVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zenbezo.yestv.ui.fragments.dialogs.ResetListsCodeDialogFragment value;
        public OnClickListenerImpl setValue(com.zenbezo.yestv.ui.fragments.dialogs.ResetListsCodeDialogFragment value) {
            this.value = value;
            // Returning null for a null target makes the binding set no listener instead of one
            // that would call a method on null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, with its view, to the dialog's confirm handler.
            this.value.onConfirmClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zenbezo.yestv.ui.fragments.dialogs.ResetListsCodeDialogFragment value;
        public OnClickListenerImpl1 setValue(com.zenbezo.yestv.ui.fragments.dialogs.ResetListsCodeDialogFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, with its view, to the dialog's back handler.
            this.value.onBackClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
