/*
 * Binds an error dialog layout to an ErrorDialogFragment. Eight LiveData values on the fragment
 * drive the text of seven text views and the visibility of a progress bar against its content
 * container. Two click listeners forward OK and advanced-action taps to the fragment. Setters and
 * LiveData callbacks only set bits in mDirtyFlags and request a rebind; executeBindings later
 * takes and clears those bits, re-reads just the marked values and pushes them to the views. Every
 * read and write of mDirtyFlags shown here runs under the binding's own lock, so a change that
 * arrives during a bind marks bits for the next pass.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

public class DialogError005BindingImpl extends DialogError005Binding  {

    /**
     * A null sIncludes means the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only barcode_img is located by its view id, and it goes into slot 11 of the bindings
        // array; the other slots are filled from tags in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.barcode_img, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView1;
    // variables
    private com.zenbezo.yestv.databinding.DialogError005BindingImpl.OnClickListenerImpl1 mErrorDialogFragmentOnAdvancedActionsClickedAndroidViewViewOnClickListener;
    /**
     * Both listener fields are created on the first bind that has a non-null fragment and are then
     * reused; each later rebind only swaps the fragment they call.
     */
    private com.zenbezo.yestv.databinding.DialogError005BindingImpl.OnClickListenerImpl mErrorDialogFragmentOnOkClickedAndroidViewViewOnClickListener;

    public DialogError005BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots, indices 0 to 11, are mapped from the view tree, and the private
        // constructor below casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogError005BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of LiveData slots this binding observes, matching cases 0 to 7 of
        // onFieldChange.
        super(bindingComponent, root, 8
            , (com.zenbezo.yestv.views.YTVImmutableSizeTextView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[9]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            , (com.zenbezo.yestv.views.YTVImmutableSizeTextView) bindings[5]
            , (android.widget.ProgressBar) bindings[10]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[4]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[8]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[7]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            );
        // Clears the tags that mapBindings read to find each view, so the views carry no binding
        // markers after setup.
        this.advancedBtn.setTag(null);
        this.constraintLayoutRoot.setTag(null);
        this.errorCodeNumber.setTag(null);
        this.errorCodeTitle.setTag(null);
        this.boundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.boundView1.setTag(null);
        this.okBtn.setTag(null);
        this.progress.setTag(null);
        this.subtitle.setTag(null);
        this.titleBarcodeSubtitle.setTag(null);
        this.titleBarcodeTitle.setTag(null);
        this.tryToConnect.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only flag 9 (0x200), which every section mask in executeBindings includes, so the next
     * pass re-reads every value and reattaches both listeners. Overwriting the field drops any
     * earlier bits, which loses nothing because 0x200 already covers them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Returns true while any flag is still waiting for executeBindings, including one set by a
     * LiveData change that has not yet been bound.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 5 belongs to this layout. For any other id nothing is stored and false is
     * returned, so the caller knows this binding ignored it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setErrorDialogFragment((com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks flag 8 (0x100), which, like flag 9, is part of every section mask. Changing the
     * fragment therefore re-reads all eight LiveData fields from the new object and rebinds the
     * listeners. Passing null leaves every text null, the progress bar gone and both click
     * listeners cleared on the next bind.
     */
    @Override
    public void setErrorDialogFragment(@Nullable com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment ErrorDialogFragment) {
        this.mErrorDialogFragment = ErrorDialogFragment;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData changes. localFieldId is the slot number given to
     * updateLiveDataRegistration in executeBindings, and the return value tells the caller whether
     * a rebind is needed; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeErrorDialogFragmentMContactUsText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeErrorDialogFragmentMTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeErrorDialogFragmentMSubTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeErrorDialogFragmentMTryToConnect((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeErrorDialogFragmentMContactUsTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeErrorDialogFragmentMErrorCodeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeErrorDialogFragmentMOkButtonText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeErrorDialogFragmentMShowProgressLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers reacts only to a whole-object change (BR._all) by setting its own bit
     * from the flag mapping at the end of the class, here bit 0 (0x1). Any other fieldId returns
     * false and triggers nothing.
     */
    private boolean onChangeErrorDialogFragmentMContactUsText(androidx.lifecycle.MutableLiveData<java.lang.String> ErrorDialogFragmentMContactUsText, int fieldId) {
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
    private boolean onChangeErrorDialogFragmentMTryToConnect(androidx.lifecycle.MutableLiveData<java.lang.String> ErrorDialogFragmentMTryToConnect, int fieldId) {
        if (fieldId == com.zenbezo.yestv.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorDialogFragmentMContactUsTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> ErrorDialogFragmentMContactUsTitleText, int fieldId) {
        if (fieldId == com.zenbezo.yestv.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorDialogFragmentMErrorCodeText(androidx.lifecycle.MutableLiveData<java.lang.String> ErrorDialogFragmentMErrorCodeText, int fieldId) {
        if (fieldId == com.zenbezo.yestv.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorDialogFragmentMOkButtonText(androidx.lifecycle.MutableLiveData<java.lang.String> ErrorDialogFragmentMOkButtonText, int fieldId) {
        if (fieldId == com.zenbezo.yestv.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 (0x80) belongs to the progress LiveData, which drives two visibilities rather than a
     * text.
     */
    private boolean onChangeErrorDialogFragmentMShowProgressLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ErrorDialogFragmentMShowProgressLiveData, int fieldId) {
        if (fieldId == com.zenbezo.yestv.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed together under the lock, so bits set by another thread
        // after this point survive for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ErrorDialogFragmentMContactUsTextGetValue = null;
        com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment errorDialogFragment = mErrorDialogFragment;
        java.lang.String ErrorDialogFragmentMTitleTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> errorDialogFragmentMContactUsText = null;
        java.lang.String ErrorDialogFragmentMSubTitleTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> errorDialogFragmentMOkButtonText = null;
        com.zenbezo.yestv.databinding.DialogError005BindingImpl.OnClickListenerImpl androidViewViewOnClickListenerValueOnOkClickedAndroidViewViewOnClickListener = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> errorDialogFragmentMSubTitleText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> errorDialogFragmentMTitleText = null;
        java.lang.String ErrorDialogFragmentMTryToConnectGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> errorDialogFragmentMTryToConnect = null;
        java.lang.String ErrorDialogFragmentMContactUsTitleTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> errorDialogFragmentMContactUsTitleText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> errorDialogFragmentMErrorCodeText = null;
        java.lang.String ErrorDialogFragmentMErrorCodeTextGetValue = null;
        boolean errorDialogFragmentMShowProgressLiveDataGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> errorDialogFragmentMShowProgressLiveData = null;
        java.lang.String ErrorDialogFragmentMOkButtonTextGetValue = null;
        com.zenbezo.yestv.databinding.DialogError005BindingImpl.OnClickListenerImpl1 androidViewViewOnClickListenerValueOnAdvancedActionsClickedAndroidViewViewOnClickListener = null;
        int errorDialogFragmentMShowProgressLiveDataInvisibleViewGone = 0;
        int errorDialogFragmentMShowProgressLiveDataVisibleViewGone = 0;

        // The mask 0x3ff covers flags 0 to 9. If none of them is set, no value is read and every
        // view update below is skipped.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Each section mask is 0x300 plus one LiveData bit. For example, 0x301 = 0x200 (full
            // invalidate) | 0x100 (new fragment) | 0x1 (mContactUsText changed), so this text is
            // re-read in any of those three cases and left alone when only another LiveData fired.
            if ((dirtyFlags & 0x301L) != 0) {
                    if (errorDialogFragment != null) {
                        // read ErrorDialogFragment.mContactUsText
                        errorDialogFragmentMContactUsText = errorDialogFragment.getMContactUsText();
                    }
                    // Registration runs even when the LiveData is null, so the observation in slot
                    // 0 follows the current fragment's object, and changes to it come back through
                    // onFieldChange case 0.
                    updateLiveDataRegistration(0, errorDialogFragmentMContactUsText);


                    if (errorDialogFragmentMContactUsText != null) {
                        // read ErrorDialogFragment.mContactUsText.getValue()
                        ErrorDialogFragmentMContactUsTextGetValue = errorDialogFragmentMContactUsText.getValue();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                    if (errorDialogFragment != null) {
                        // read ErrorDialogFragment.mTitleText
                        errorDialogFragmentMTitleText = errorDialogFragment.getMTitleText();
                    }
                    updateLiveDataRegistration(1, errorDialogFragmentMTitleText);


                    if (errorDialogFragmentMTitleText != null) {
                        // read ErrorDialogFragment.mTitleText.getValue()
                        ErrorDialogFragmentMTitleTextGetValue = errorDialogFragmentMTitleText.getValue();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                    if (errorDialogFragment != null) {
                        // read ErrorDialogFragment.mSubTitleText
                        errorDialogFragmentMSubTitleText = errorDialogFragment.getMSubTitleText();
                    }
                    updateLiveDataRegistration(2, errorDialogFragmentMSubTitleText);


                    if (errorDialogFragmentMSubTitleText != null) {
                        // read ErrorDialogFragment.mSubTitleText.getValue()
                        ErrorDialogFragmentMSubTitleTextGetValue = errorDialogFragmentMSubTitleText.getValue();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                    if (errorDialogFragment != null) {
                        // read ErrorDialogFragment.mTryToConnect
                        errorDialogFragmentMTryToConnect = errorDialogFragment.getMTryToConnect();
                    }
                    updateLiveDataRegistration(3, errorDialogFragmentMTryToConnect);


                    if (errorDialogFragmentMTryToConnect != null) {
                        // read ErrorDialogFragment.mTryToConnect.getValue()
                        ErrorDialogFragmentMTryToConnectGetValue = errorDialogFragmentMTryToConnect.getValue();
                    }
            }
            // The listeners depend only on the fragment itself, so they are refreshed only for
            // flag 8 or 9 and only with a non-null fragment. Otherwise both locals stay null and
            // the views receive null listeners below.
            if (((dirtyFlags & 0x300L) != 0) && (errorDialogFragment != null)) {

                    if (mErrorDialogFragmentOnOkClickedAndroidViewViewOnClickListener == null) {
                        mErrorDialogFragmentOnOkClickedAndroidViewViewOnClickListener = new com.zenbezo.yestv.databinding.DialogError005BindingImpl.OnClickListenerImpl();
                    }
                    // setValue stores the fragment and returns the same listener object, or
                    // returns null when given null.
                    androidViewViewOnClickListenerValueOnOkClickedAndroidViewViewOnClickListener = mErrorDialogFragmentOnOkClickedAndroidViewViewOnClickListener.setValue(errorDialogFragment);


                    if (mErrorDialogFragmentOnAdvancedActionsClickedAndroidViewViewOnClickListener == null) {
                        mErrorDialogFragmentOnAdvancedActionsClickedAndroidViewViewOnClickListener = new com.zenbezo.yestv.databinding.DialogError005BindingImpl.OnClickListenerImpl1();
                    }
                    androidViewViewOnClickListenerValueOnAdvancedActionsClickedAndroidViewViewOnClickListener = mErrorDialogFragmentOnAdvancedActionsClickedAndroidViewViewOnClickListener.setValue(errorDialogFragment);
            }
            if ((dirtyFlags & 0x310L) != 0) {
                    if (errorDialogFragment != null) {
                        // read ErrorDialogFragment.mContactUsTitleText
                        errorDialogFragmentMContactUsTitleText = errorDialogFragment.getMContactUsTitleText();
                    }
                    updateLiveDataRegistration(4, errorDialogFragmentMContactUsTitleText);


                    if (errorDialogFragmentMContactUsTitleText != null) {
                        // read ErrorDialogFragment.mContactUsTitleText.getValue()
                        ErrorDialogFragmentMContactUsTitleTextGetValue = errorDialogFragmentMContactUsTitleText.getValue();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                    if (errorDialogFragment != null) {
                        // read ErrorDialogFragment.mErrorCodeText
                        errorDialogFragmentMErrorCodeText = errorDialogFragment.getMErrorCodeText();
                    }
                    updateLiveDataRegistration(5, errorDialogFragmentMErrorCodeText);


                    if (errorDialogFragmentMErrorCodeText != null) {
                        // read ErrorDialogFragment.mErrorCodeText.getValue()
                        ErrorDialogFragmentMErrorCodeTextGetValue = errorDialogFragmentMErrorCodeText.getValue();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                    if (errorDialogFragment != null) {
                        // read ErrorDialogFragment.mOkButtonText
                        errorDialogFragmentMOkButtonText = errorDialogFragment.getMOkButtonText();
                    }
                    updateLiveDataRegistration(6, errorDialogFragmentMOkButtonText);


                    if (errorDialogFragmentMOkButtonText != null) {
                        // read ErrorDialogFragment.mOkButtonText.getValue()
                        ErrorDialogFragmentMOkButtonTextGetValue = errorDialogFragmentMOkButtonText.getValue();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                    if (errorDialogFragment != null) {
                        // read ErrorDialogFragment.mShowProgressLiveData
                        errorDialogFragmentMShowProgressLiveData = errorDialogFragment.getMShowProgressLiveData();
                    }
                    // After registration, a missing fragment, a missing LiveData or a null value
                    // all unbox to false, so the content stays visible and the progress bar is
                    // hidden.
                    updateLiveDataRegistration(7, errorDialogFragmentMShowProgressLiveData);


                    // read safeUnbox(ErrorDialogFragment.mShowProgressLiveData.getValue())
                    errorDialogFragmentMShowProgressLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(errorDialogFragmentMShowProgressLiveData != null ? errorDialogFragmentMShowProgressLiveData.getValue() : null);
                if((dirtyFlags & 0x380L) != 0) {
                    if(errorDialogFragmentMShowProgressLiveDataGetValue) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read safeUnbox(ErrorDialogFragment.mShowProgressLiveData.getValue()) ? View.VISIBLE : View.GONE
                    errorDialogFragmentMShowProgressLiveDataVisibleViewGone = ((errorDialogFragmentMShowProgressLiveDataGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read safeUnbox(ErrorDialogFragment.mShowProgressLiveData.getValue()) ? View.GONE : View.VISIBLE
                    errorDialogFragmentMShowProgressLiveDataInvisibleViewGone = ((errorDialogFragmentMShowProgressLiveDataGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Listeners are set only on a full invalidate or a fragment change; a change to a single
        // LiveData keeps the current listeners.
        if ((dirtyFlags & 0x300L) != 0) {

            this.advancedBtn.setOnClickListener(androidViewViewOnClickListenerValueOnAdvancedActionsClickedAndroidViewViewOnClickListener);
            this.okBtn.setOnClickListener(androidViewViewOnClickListenerValueOnOkClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // TextViewBindingAdapter.setText leaves the view untouched when the new text equals
            // the current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorCodeNumber, ErrorDialogFragmentMErrorCodeTextGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorCodeTitle, ErrorDialogFragmentMTitleTextGetValue);
        }
        // Both visibilities come from the same boolean with opposite results: true gives the
        // progress bar VISIBLE and the container GONE, and false gives the reverse.
        if ((dirtyFlags & 0x380L) != 0) {

            this.boundView1.setVisibility(errorDialogFragmentMShowProgressLiveDataInvisibleViewGone);
            this.progress.setVisibility(errorDialogFragmentMShowProgressLiveDataVisibleViewGone);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.okBtn, ErrorDialogFragmentMOkButtonTextGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, ErrorDialogFragmentMSubTitleTextGetValue);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleBarcodeSubtitle, ErrorDialogFragmentMContactUsTextGetValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleBarcodeTitle, ErrorDialogFragmentMContactUsTitleTextGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tryToConnect, ErrorDialogFragmentMTryToConnectGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the fragment to call, which is set on each bind while a fragment is present.
         */
        private com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment value;
        public OnClickListenerImpl setValue(com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, together with the clicked view, to the fragment's OK handler.
            this.value.onOkClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment value;
        public OnClickListenerImpl1 setValue(com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, together with the clicked view, to the fragment's
            // advanced-actions handler.
            this.value.onAdvancedActionsClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): errorDialogFragment.mContactUsText
        flag 1 (0x2L): errorDialogFragment.mTitleText
        flag 2 (0x4L): errorDialogFragment.mSubTitleText
        flag 3 (0x8L): errorDialogFragment.mTryToConnect
        flag 4 (0x10L): errorDialogFragment.mContactUsTitleText
        flag 5 (0x20L): errorDialogFragment.mErrorCodeText
        flag 6 (0x40L): errorDialogFragment.mOkButtonText
        flag 7 (0x80L): errorDialogFragment.mShowProgressLiveData
        flag 8 (0x100L): errorDialogFragment
        flag 9 (0x200L): null
        flag 10 (0x400L): safeUnbox(errorDialogFragment.mShowProgressLiveData.getValue()) ? View.GONE : View.VISIBLE
        flag 11 (0x800L): safeUnbox(errorDialogFragment.mShowProgressLiveData.getValue()) ? View.GONE : View.VISIBLE
        flag 12 (0x1000L): safeUnbox(errorDialogFragment.mShowProgressLiveData.getValue()) ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): safeUnbox(errorDialogFragment.mShowProgressLiveData.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
