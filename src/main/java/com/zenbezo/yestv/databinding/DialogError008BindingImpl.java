/*
 * Binds the error dialog layout to an ErrorDialogFragment, copying the fragment's five
 * MutableLiveData strings into text views and routing the OK button's clicks to the fragment.
 * Changes reach the views through one dirty-flag word: setErrorDialogFragment, invalidateAll and
 * the LiveData observers each set bits, and executeBindings later reads and clears them. It then
 * refreshes only the views whose bits are set. Each LiveData is observed under a fixed local id
 * from 0 to 4, and that id is also its dirty bit position. The fragment variable owns bit 0x20 and
 * invalidateAll owns bit 0x40.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

public class DialogError008BindingImpl extends DialogError008Binding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The barcode image has an id but no binding expression, so it is found by id at slot 6 of
        // the 7-slot bindings array rather than by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.barcode_img, 6);
    }
    // variables
    private com.zenbezo.yestv.databinding.DialogError008BindingImpl.OnClickListenerImpl mErrorDialogFragmentOnOkClickedAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, so the first pass refreshes all views even before invalidateAll
     * runs. Bits 0x1 to 0x10 stand for the five LiveData fields, 0x20 for the fragment and 0x40
     * for a full refresh.
     */
    private long mDirtyFlags = -1L;
    public DialogError008BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: indexes 0 to 5 hold tagged views and index 6 holds the barcode image found
        // through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogError008BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local observable fields. It must match the registration ids 0 to
        // 4 used in executeBindings and onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[6]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            , (com.zenbezo.yestv.views.YTVImmutableSizeTextView) bindings[5]
            );
        // Clears the binding tags that mapBindings used to locate these views, so they do not keep
        // binding markers after lookup.
        this.barcodeText.setTag(null);
        this.constraintLayoutRoot.setTag(null);
        this.errorCodeDetails.setTag(null);
        this.errorCodeNumber.setTag(null);
        this.errorCodeTitle.setTag(null);
        this.okBtn.setTag(null);
        // Attaches this binding to the root view so it can later be fetched back from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit. Every guard mask in executeBindings includes it
                // (0x61, 0x62, 0x64, 0x68, 0x70, 0x60), so all sections run on the next pass.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit, whether from a LiveData change, a new fragment or invalidateAll, counts as
            // a pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the fragment. For any other id this returns false so the caller knows
        // the variable is not used by this layout.
        if (5 == variableId) {
            setErrorDialogFragment((com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setErrorDialogFragment(@Nullable com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment ErrorDialogFragment) {
        this.mErrorDialogFragment = ErrorDialogFragment;
        synchronized(this) {
            // Bit 0x20 is part of every section's mask, so a new fragment, including null, makes
            // all five texts and the click listener be read again.
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that variable 5 changed before the rebind is scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration in executeBindings, for
        // example 1 for mTitleText. Unknown ids return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeErrorDialogFragmentMContactUsText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeErrorDialogFragmentMTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeErrorDialogFragmentMSubTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeErrorDialogFragmentMErrorCodeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeErrorDialogFragmentMOkButtonText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeErrorDialogFragmentMContactUsText(androidx.lifecycle.MutableLiveData<java.lang.String> ErrorDialogFragmentMContactUsText, int fieldId) {
        // Only a BR._all notification marks the field dirty. Returning true lets the base class
        // schedule a rebind, and any other fieldId is ignored.
        if (fieldId == com.zenbezo.yestv.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorDialogFragmentMTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> ErrorDialogFragmentMTitleText, int fieldId) {
        if (fieldId == com.zenbezo.yestv.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorDialogFragmentMSubTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> ErrorDialogFragmentMSubTitleText, int fieldId) {
        if (fieldId == com.zenbezo.yestv.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorDialogFragmentMErrorCodeText(androidx.lifecycle.MutableLiveData<java.lang.String> ErrorDialogFragmentMErrorCodeText, int fieldId) {
        if (fieldId == com.zenbezo.yestv.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorDialogFragmentMOkButtonText(androidx.lifecycle.MutableLiveData<java.lang.String> ErrorDialogFragmentMOkButtonText, int fieldId) {
        if (fieldId == com.zenbezo.yestv.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being updated sets fresh bits and is handled on the next pass, not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> errorDialogFragmentMContactUsText = null;
        java.lang.String errorDialogFragmentMContactUsTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> errorDialogFragmentMTitleText = null;
        java.lang.String errorDialogFragmentMSubTitleTextGetValue = null;
        java.lang.String errorDialogFragmentMOkButtonTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> errorDialogFragmentMErrorCodeText = null;
        android.view.View.OnClickListener errorDialogFragmentOnOkClickedAndroidViewViewOnClickListener = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> errorDialogFragmentMOkButtonText = null;
        java.lang.String errorDialogFragmentMTitleTextGetValue = null;
        java.lang.String errorDialogFragmentMErrorCodeTextGetValue = null;
        com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment errorDialogFragment = mErrorDialogFragment;
        androidx.lifecycle.MutableLiveData<java.lang.String> errorDialogFragmentMSubTitleText = null;

        // 0x7f covers all seven bits. With none set, the read phase is skipped and every value
        // below stays null.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Runs when the contact-us LiveData changed (0x1) or the whole fragment changed or was
            // invalidated (0x60). For example, a title-only change (0x2) gives 0x2 & 0x61 == 0, so
            // this block is skipped.
            if ((dirtyFlags & 0x61L) != 0) {
                        if (errorDialogFragment != null) {
                            // read ErrorDialogFragment.mContactUsText
                            errorDialogFragmentMContactUsText = errorDialogFragment.getMContactUsText();
                        }
                        // Moves observation at id 0 to the LiveData just read. When the fragment
                        // is null, null is passed and nothing is observed at that id.
                        updateLiveDataRegistration(0, errorDialogFragmentMContactUsText);


                        // A null LiveData leaves the text null, which then clears the view's text
                        // below.
                        if (errorDialogFragmentMContactUsText != null) {
                            // read ErrorDialogFragment.mContactUsText.getValue()
                            errorDialogFragmentMContactUsTextGetValue = errorDialogFragmentMContactUsText.getValue();
                        }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                        if (errorDialogFragment != null) {
                            // read ErrorDialogFragment.mTitleText
                            errorDialogFragmentMTitleText = errorDialogFragment.getMTitleText();
                        }
                        updateLiveDataRegistration(1, errorDialogFragmentMTitleText);


                        if (errorDialogFragmentMTitleText != null) {
                            // read ErrorDialogFragment.mTitleText.getValue()
                            errorDialogFragmentMTitleTextGetValue = errorDialogFragmentMTitleText.getValue();
                        }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                        if (errorDialogFragment != null) {
                            // read ErrorDialogFragment.mSubTitleText
                            errorDialogFragmentMSubTitleText = errorDialogFragment.getMSubTitleText();
                        }
                        updateLiveDataRegistration(2, errorDialogFragmentMSubTitleText);


                        if (errorDialogFragmentMSubTitleText != null) {
                            // read ErrorDialogFragment.mSubTitleText.getValue()
                            errorDialogFragmentMSubTitleTextGetValue = errorDialogFragmentMSubTitleText.getValue();
                        }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                        if (errorDialogFragment != null) {
                            // read ErrorDialogFragment.mErrorCodeText
                            errorDialogFragmentMErrorCodeText = errorDialogFragment.getMErrorCodeText();
                        }
                        updateLiveDataRegistration(3, errorDialogFragmentMErrorCodeText);


                        if (errorDialogFragmentMErrorCodeText != null) {
                            // read ErrorDialogFragment.mErrorCodeText.getValue()
                            errorDialogFragmentMErrorCodeTextGetValue = errorDialogFragmentMErrorCodeText.getValue();
                        }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                        if (errorDialogFragment != null) {
                            // read ErrorDialogFragment.mOkButtonText
                            errorDialogFragmentMOkButtonText = errorDialogFragment.getMOkButtonText();
                        }
                        updateLiveDataRegistration(4, errorDialogFragmentMOkButtonText);


                        if (errorDialogFragmentMOkButtonText != null) {
                            // read ErrorDialogFragment.mOkButtonText.getValue()
                            errorDialogFragmentMOkButtonTextGetValue = errorDialogFragmentMOkButtonText.getValue();
                        }
            }
            if ((dirtyFlags & 0x60L) != 0) {



                        // With a null fragment the listener stays null, and okBtn's click listener
                        // is cleared below.
                        if (errorDialogFragment != null) {
                            // read (ErrorDialogFragment::onOkClicked)
                            errorDialogFragmentOnOkClickedAndroidViewViewOnClickListener = ((mErrorDialogFragmentOnOkClickedAndroidViewViewOnClickListener == null) ? (mErrorDialogFragmentOnOkClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mErrorDialogFragmentOnOkClickedAndroidViewViewOnClickListener).setValue(errorDialogFragment);
                        }
            }
        }
        // The write phase uses the same masks as the read phase, so a view is only touched when
        // its value was re-read. The contact-us text is shown in barcodeText.
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.barcodeText, errorDialogFragmentMContactUsTextGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorCodeDetails, errorDialogFragmentMSubTitleTextGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorCodeNumber, errorDialogFragmentMErrorCodeTextGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorCodeTitle, errorDialogFragmentMTitleTextGetValue);
        }
        // The click listener is set before the OK text. Both depend on the fragment, but only the
        // text also depends on bit 0x10.
        if ((dirtyFlags & 0x60L) != 0) {
            this.okBtn.setOnClickListener(errorDialogFragmentOnOkClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.okBtn, errorDialogFragmentMOkButtonTextGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment that clicks are forwarded to. It is replaced on every rebind through
         * setValue.
         */
        private com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment value;
        /**
         * Returns this for a non-null fragment so the call can be used directly as the listener. A
         * null fragment gives null, which means no listener.
         */
        public OnClickListenerImpl setValue(com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the fragment's onOkClicked handler.
            this.value.onOkClicked(arg0); 
        }
    }
}
