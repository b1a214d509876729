/*
 * Binds the error dialog's views to text held by an ErrorDialogFragment and routes the OK button's
 * clicks back to that fragment. Setting the fragment through setVariable or setErrorDialogFragment
 * sets flag 0x40 and requests a rebind. Each of the six MutableLiveData text sources, once
 * executeBindings registers it, reports value changes through onFieldChange, which sets that
 * source's own bit from 0x1 to 0x20. executeBindings takes and clears mDirtyFlags under the lock,
 * re-reads only the sources whose mask matches, and writes the results into the matching views.
 * mDirtyFlags is the only state shared between these paths, and it is always read or written while
 * synchronized on this binding.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;

public class DialogFragmentErrorBindingImpl extends DialogFragmentErrorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the barcode image's id to slot 7 of the bindings array so mapBindings can find it by
     * id; the views at slots 0 to 6 are located by their tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other binding layouts, so there is nothing to map here.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.barcode_img, 7);
    }
    // listeners
    private DialogFragmentErrorBindingImpl.OnClickListenerImpl mOkClickListener;

    public DialogFragmentErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, one slot for each of indexes 0 to 7 that the
        // private constructor casts and passes up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogFragmentErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of local observable fields: the six LiveData sources registered under
        // ids 0 to 5 in executeBindings.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[4]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[6]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[5]
            );
        // The views are now held in fields, so the tags used to locate them are cleared.
        this.constraintLayoutRoot.setTag(null);
        this.errorCodeDetails.setTag(null);
        this.errorCodeNumber.setTag(null);
        this.errorCodeTitle.setTag(null);
        this.okBtn.setTag(null);
        this.titleBarcodeSubtitle.setTag(null);
        this.titleBarcodeTitle.setTag(null);
        // Attaches this binding to the root view so the root can later be mapped back to it.
        setRootTag(root);
        // Schedules the first full pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only flag 7, which names no source. Every mask
                // tested in executeBindings (0xff, 0xc0, 0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0)
                // contains 0x80, so this single bit forces every source to be re-read and every
                // view to be rewritten.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted, the same id setErrorDialogFragment notifies. Any other
        // id returns false and leaves the binding untouched. A value of another type fails the
        // cast with a ClassCastException.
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
        // The field is written before the flag is set, so the pass that consumes 0x40 reads the
        // new fragment. Because 0x40 is in every text mask and in 0xc0, all six sources and the
        // click listener are taken from the new fragment, and a null fragment clears them all.
        this.mErrorDialogFragment = ErrorDialogFragment;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, 0 to 5 in the order of the
        // flag mapping. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeErrorDialogFragmentMContactUsText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeErrorDialogFragmentMContactUsTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeErrorDialogFragmentMTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeErrorDialogFragmentMSubTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeErrorDialogFragmentMErrorCodeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeErrorDialogFragmentMOkButtonText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeErrorDialogFragmentMContactUsText(androidx.lifecycle.MutableLiveData<java.lang.String> ErrorDialogFragmentMContactUsText, int fieldId) {
        // Only fieldId 0 counts as a change. Returning true marks the binding dirty so a rebind
        // follows, and only the bit for this source is set. For example, a new contact-us value
        // sets 0x1, and the next pass refreshes just titleBarcodeSubtitle.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorDialogFragmentMContactUsTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> ErrorDialogFragmentMContactUsTitleText, int fieldId) {
        // Same rule as the contact-us handler, with bit 0x2, so only titleBarcodeTitle is
        // refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorDialogFragmentMTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> ErrorDialogFragmentMTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorDialogFragmentMSubTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> ErrorDialogFragmentMSubTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorDialogFragmentMErrorCodeText(androidx.lifecycle.MutableLiveData<java.lang.String> ErrorDialogFragmentMErrorCodeText, int fieldId) {
        // Bit 0x10 is in the masks that read the error-code LiveData and write errorCodeNumber,
        // and in no other.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorDialogFragmentMOkButtonText(androidx.lifecycle.MutableLiveData<java.lang.String> ErrorDialogFragmentMOkButtonText, int fieldId) {
        // Bit 0x20 refreshes the OK button's text but not its click listener, which depends only
        // on 0xc0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a change arriving during this pass
        // sets a fresh bit and is picked up by a later pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> errorDialogFragmentMContactUsText = null;
        java.lang.String errorDialogFragmentMOkButtonTextValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> errorDialogFragmentMErrorCodeText = null;
        java.lang.String errorDialogFragmentMContactUsTitleTextValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> errorDialogFragmentMSubTitleText = null;
        java.lang.String errorDialogFragmentMErrorCodeTextValue = null;
        java.lang.String errorDialogFragmentMContactUsTextValue = null;
        java.lang.String errorDialogFragmentMSubTitleTextValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> errorDialogFragmentMTitleText = null;
        java.lang.String errorDialogFragmentMTitleTextValue = null;
        // The fragment is read once, so every source in this pass comes from the same fragment
        // even if it is replaced meanwhile.
        com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment errorDialogFragment = mErrorDialogFragment;
        androidx.lifecycle.MutableLiveData<java.lang.String> errorDialogFragmentMOkButtonText = null;
        android.view.View.OnClickListener errorDialogFragmentOnOkClickedAndroidViewViewOnClickListener = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> errorDialogFragmentMContactUsTitleText = null;

        // 0xff covers all eight flags; with none set, no source is read or re-registered.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is the source's own bit 0x1 plus 0x40 (fragment replaced) and 0x80 (full
            // refresh). For example, a new fragment gives dirtyFlags 0x40, and 0x40 & 0xc1 is
            // non-zero, so this source is re-read. A change only to the title LiveData gives 0x4,
            // which does not match.
            if ((dirtyFlags & 0xc1L) != 0) {
                    // read ErrorDialogFragment.mContactUsText
                    errorDialogFragmentMContactUsText = null;
                if (errorDialogFragment != null) {
                    // read ErrorDialogFragment.mContactUsText
                    errorDialogFragmentMContactUsText = errorDialogFragment.getMContactUsText();
                }
                // Re-registering slot 0 with the current LiveData, or with null when there is no
                // fragment, makes later value changes arrive through onFieldChange with
                // localFieldId 0. The slot also stops following the previous fragment's LiveData.
                updateLiveDataRegistration(0, errorDialogFragmentMContactUsText);


                // With no LiveData the value stays null, and the text view is later set to null.
                if (errorDialogFragmentMContactUsText != null) {
                    // read ErrorDialogFragment.mContactUsText.getValue()
                    errorDialogFragmentMContactUsTextValue = errorDialogFragmentMContactUsText.getValue();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    // read ErrorDialogFragment.mContactUsTitleText
                    errorDialogFragmentMContactUsTitleText = null;
                if (errorDialogFragment != null) {
                    // read ErrorDialogFragment.mContactUsTitleText
                    errorDialogFragmentMContactUsTitleText = errorDialogFragment.getMContactUsTitleText();
                }
                updateLiveDataRegistration(1, errorDialogFragmentMContactUsTitleText);


                if (errorDialogFragmentMContactUsTitleText != null) {
                    // read ErrorDialogFragment.mContactUsTitleText.getValue()
                    errorDialogFragmentMContactUsTitleTextValue = errorDialogFragmentMContactUsTitleText.getValue();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    // read ErrorDialogFragment.mTitleText
                    errorDialogFragmentMTitleText = null;
                if (errorDialogFragment != null) {
                    // read ErrorDialogFragment.mTitleText
                    errorDialogFragmentMTitleText = errorDialogFragment.getMTitleText();
                }
                updateLiveDataRegistration(2, errorDialogFragmentMTitleText);


                if (errorDialogFragmentMTitleText != null) {
                    // read ErrorDialogFragment.mTitleText.getValue()
                    errorDialogFragmentMTitleTextValue = errorDialogFragmentMTitleText.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    // read ErrorDialogFragment.mSubTitleText
                    errorDialogFragmentMSubTitleText = null;
                if (errorDialogFragment != null) {
                    // read ErrorDialogFragment.mSubTitleText
                    errorDialogFragmentMSubTitleText = errorDialogFragment.getMSubTitleText();
                }
                updateLiveDataRegistration(3, errorDialogFragmentMSubTitleText);


                if (errorDialogFragmentMSubTitleText != null) {
                    // read ErrorDialogFragment.mSubTitleText.getValue()
                    errorDialogFragmentMSubTitleTextValue = errorDialogFragmentMSubTitleText.getValue();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                    // read ErrorDialogFragment.mErrorCodeText
                    errorDialogFragmentMErrorCodeText = null;
                if (errorDialogFragment != null) {
                    // read ErrorDialogFragment.mErrorCodeText
                    errorDialogFragmentMErrorCodeText = errorDialogFragment.getMErrorCodeText();
                }
                updateLiveDataRegistration(4, errorDialogFragmentMErrorCodeText);


                if (errorDialogFragmentMErrorCodeText != null) {
                    // read ErrorDialogFragment.mErrorCodeText.getValue()
                    errorDialogFragmentMErrorCodeTextValue = errorDialogFragmentMErrorCodeText.getValue();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                    // read ErrorDialogFragment.mOkButtonText
                    errorDialogFragmentMOkButtonText = null;
                if (errorDialogFragment != null) {
                    // read ErrorDialogFragment.mOkButtonText
                    errorDialogFragmentMOkButtonText = errorDialogFragment.getMOkButtonText();
                }
                updateLiveDataRegistration(5, errorDialogFragmentMOkButtonText);


                if (errorDialogFragmentMOkButtonText != null) {
                    // read ErrorDialogFragment.mOkButtonText.getValue()
                    errorDialogFragmentMOkButtonTextValue = errorDialogFragmentMOkButtonText.getValue();
                }
            }

            // The click listener depends only on the fragment, so its mask has no LiveData bit.
            if ((dirtyFlags & 0xc0L) != 0) {



                // With a null fragment the local listener stays null, and okBtn is given a null
                // listener below. Otherwise one OnClickListenerImpl is created on first use and
                // re-pointed at the current fragment on each pass.
                if (errorDialogFragment != null) {
                    // read (ErrorDialogFragment)::onOkClicked
                    mOkClickListener = ((mOkClickListener == null) ? (mOkClickListener = new DialogFragmentErrorBindingImpl.OnClickListenerImpl()) : mOkClickListener).setValue(errorDialogFragment);
                    errorDialogFragmentOnOkClickedAndroidViewViewOnClickListener = mOkClickListener;
                }
            }
        }
        // Each view is written under the same mask as the read that fed it, so a view is touched
        // only when its value was recomputed. For example, bit 0x8 alone updates errorCodeDetails
        // and nothing else.
        if ((dirtyFlags & 0xc8L) != 0) {

            // TextViewBindingAdapter.setText leaves the view unchanged when the new text equals
            // what it already shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorCodeDetails, errorDialogFragmentMSubTitleTextValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorCodeNumber, errorDialogFragmentMErrorCodeTextValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorCodeTitle, errorDialogFragmentMTitleTextValue);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            this.okBtn.setOnClickListener(errorDialogFragmentOnOkClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.okBtn, errorDialogFragmentMOkButtonTextValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleBarcodeSubtitle, errorDialogFragmentMContactUsTextValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleBarcodeTitle, errorDialogFragmentMContactUsTitleTextValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment that receives clicks. executeBindings sets it through setValue.
         */
        private com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment value;
        public OnClickListenerImpl setValue(com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment value) {
            this.value = value;
            // Returns null for a null fragment, so the caller gets no listener at all rather than
            // one holding null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the fragment's onOkClicked.
            this.value.onOkClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): errorDialogFragment.mContactUsText
        flag 1 (0x2L): errorDialogFragment.mContactUsTitleText
        flag 2 (0x4L): errorDialogFragment.mTitleText
        flag 3 (0x8L): errorDialogFragment.mSubTitleText
        flag 4 (0x10L): errorDialogFragment.mErrorCodeText
        flag 5 (0x20L): errorDialogFragment.mOkButtonText
        flag 6 (0x40L): errorDialogFragment
        flag 7 (0x80L): null
    flag mapping end*/
}
