/*
 * Binds the passcode dialog layout to a TweenCodeDialogFragment. It fills the title and both
 * button labels from StringProvider strings, sends the two buttons' clicks to the fragment, and
 * shows or hides the error text from the fragment's mIsCodeIncorrect LiveData. Setters and
 * LiveData callbacks only set bits in mDirtyFlags under a lock and ask for a rebind.
 * executeBindings later takes and clears those bits and updates only the views each bit covers.
 * Bit 0x1 means a LiveData change, 0x4 a new fragment and 0x8 a full refresh.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

public class DialogFragmentCodeTweenBindingImpl extends DialogFragmentCodeTweenBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that need an id but carry no binding expression get fixed slots here: code_view goes
     * in slot 5 and digits_rv in slot 6 of the bindings array.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.code_view, 5);
        sViewsWithIds.put(R.id.digits_rv, 6);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private OnClickListenerImpl mTweenCodeDialogFragmentOnApprovedClickedAndroidViewViewOnClickListener;
    /**
     * Cached listener stubs for the approve and back buttons, kept across binds so a rebind only
     * re-points them at the current fragment instead of allocating new ones.
     */
    private OnClickListenerImpl1 mTweenCodeDialogFragmentOnBackClickedAndroidViewViewOnClickListener;

    public DialogFragmentCodeTweenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array: slot 0 is the root layout, slots 1 to 4 are the views
        // with expressions, and slots 5 and 6 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogFragmentCodeTweenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, matching the single LiveData registered under
        // local id 0 in executeBindings; the casts hand the slots to the base class's view fields
        // in its parameter order.
        super(bindingComponent, root, 1
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[4]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.approveButton.setTag(null);
        this.backButton.setTag(null);
        this.codeTitle.setTag(null);
        this.errorText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the texts, listeners and error visibility are set up front.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces the initial all-ones value with only the
                // full-refresh bit; 0x8 alone matches every mask in executeBindings (0xd, 0xc,
                // 0x8), so every view is rebound.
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
        boolean variableSet = true;
        // 35 and 44 are the variable ids this layout maps to strProvider and
        // tweenCodeDialogFragment; any other id returns false, telling the caller the variable is
        // not declared here.
        if (35 == variableId) {
            setStrProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
        }
        else if (44 == variableId) {
            setTweenCodeDialogFragment((com.zenbezo.yestv.ui.fragments.dialogs.TweenCodeDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value. No dirty bit is set and no rebind is requested, and executeBindings
     * reads its strings from StringProvider.getInstance() rather than from this field.
     */
    public void setStrProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StrProvider) {
        this.mStrProvider = StrProvider;
    }
    public void setTweenCodeDialogFragment(@Nullable com.zenbezo.yestv.ui.fragments.dialogs.TweenCodeDialogFragment TweenCodeDialogFragment) {
        this.mTweenCodeDialogFragment = TweenCodeDialogFragment;
        synchronized(this) {
            // Bit 0x4 makes the next bind reread the fragment's LiveData and rebuild both click
            // listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Local field 0 is the mIsCodeIncorrect LiveData registered in executeBindings; a true
            // return tells the library that a rebind is needed.
            return onChangeTweenCodeDialogFragmentMIsCodeIncorrect((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTweenCodeDialogFragmentMIsCodeIncorrect(androidx.lifecycle.MutableLiveData<java.lang.Boolean> TweenCodeDialogFragmentMIsCodeIncorrect, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Marks only the error-visibility work, so a LiveData update leaves the texts
                    // and listeners untouched.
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
            // Reading and clearing the flags in one locked step means a change that arrives during
            // this bind sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenbezo.yestvsdk.managers.StringProvider strProvider = null;
        java.lang.Boolean tweenCodeDialogFragmentMIsCodeIncorrect = null;
        java.lang.String strProviderGetStringKBlockContentTypeWithPasscodeTitle = null;
        java.lang.String strProviderGetStringKConfirmButton = null;
        int tweenCodeDialogFragmentMIsCodeIncorrectViewVISIBLEViewINVISIBLE = 0;
        android.view.View.OnClickListener tweenCodeDialogFragmentOnApprovedClickedAndroidViewViewOnClickListener = null;
        com.zenbezo.yestv.ui.fragments.dialogs.TweenCodeDialogFragment tweenCodeDialogFragment = mTweenCodeDialogFragment;
        androidx.lifecycle.LiveData<java.lang.Boolean> tweenCodeDialogFragmentMIsCodeIncorrect1 = null;
        android.view.View.OnClickListener tweenCodeDialogFragmentOnBackClickedAndroidViewViewOnClickListener = null;
        java.lang.String strProviderGetStringKBackButton = null;

        // 0xd is 0x1|0x4|0x8, so visibility is recomputed on a LiveData change, a new fragment or
        // a full refresh. Example: after setTweenCodeDialogFragment the flags are 0x4, and 0x4 &
        // 0xd = 0x4, so this block runs.
        if ((dirtyFlags & 0xdL) != 0) {



                if (tweenCodeDialogFragment != null) {
                    // read tweenCodeDialogFragment.mIsCodeIncorrect
                    tweenCodeDialogFragmentMIsCodeIncorrect1 = tweenCodeDialogFragment.getMIsCodeIncorrect();
                }
                // Moves the observer to the current fragment's LiveData, or drops it when that is
                // null, so that only the current LiveData marks this binding dirty.
                updateLiveDataRegistration(0, tweenCodeDialogFragmentMIsCodeIncorrect1);


                if (tweenCodeDialogFragmentMIsCodeIncorrect1 != null) {
                    // read tweenCodeDialogFragment.mIsCodeIncorrect.getValue()
                    tweenCodeDialogFragmentMIsCodeIncorrect = tweenCodeDialogFragmentMIsCodeIncorrect1.getValue();
                }


                // read safeUnbox(tweenCodeDialogFragment.mIsCodeIncorrect.getValue())
                boolean tweenCodeDialogFragmentMIsCodeIncorrectGetValueJavaLangObjectNull = false;
                // read safeUnbox(tweenCodeDialogFragment.mIsCodeIncorrect.getValue())
                tweenCodeDialogFragmentMIsCodeIncorrectGetValueJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(tweenCodeDialogFragmentMIsCodeIncorrect);
            // Because safeUnbox turns null into false, a null fragment, a null LiveData or an
            // unset value all leave the error text INVISIBLE, which keeps its layout space.
            if((dirtyFlags & 0xdL) != 0) {
                // The 0x20 and 0x10 bits only record the chosen branch in the local copy; nothing
                // later in this method reads them.
                if(tweenCodeDialogFragmentMIsCodeIncorrectGetValueJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read safeUnbox(tweenCodeDialogFragment.mIsCodeIncorrect.getValue()) ? View.VISIBLE : View.INVISIBLE
                tweenCodeDialogFragmentMIsCodeIncorrectViewVISIBLEViewINVISIBLE = ((tweenCodeDialogFragmentMIsCodeIncorrectGetValueJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // 0xc is 0x4|0x8, so listeners are rebuilt for a new fragment or a full refresh but not
        // for a LiveData change.
        if ((dirtyFlags & 0xcL) != 0) {



                // Each stub is created on first use and then re-pointed at the current fragment;
                // with a null fragment both listener locals stay null.
                if (tweenCodeDialogFragment != null) {
                    // read (tweenCodeDialogFragment)::onApprovedClicked
                    tweenCodeDialogFragmentOnApprovedClickedAndroidViewViewOnClickListener = (((mTweenCodeDialogFragmentOnApprovedClickedAndroidViewViewOnClickListener == null) ? (mTweenCodeDialogFragmentOnApprovedClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mTweenCodeDialogFragmentOnApprovedClickedAndroidViewViewOnClickListener).setValue(tweenCodeDialogFragment));
                }
                if (tweenCodeDialogFragment != null) {
                    // read (tweenCodeDialogFragment)::onBackClicked
                    tweenCodeDialogFragmentOnBackClickedAndroidViewViewOnClickListener = (((mTweenCodeDialogFragmentOnBackClickedAndroidViewViewOnClickListener == null) ? (mTweenCodeDialogFragmentOnBackClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mTweenCodeDialogFragmentOnBackClickedAndroidViewViewOnClickListener).setValue(tweenCodeDialogFragment));
                }
        }
        // Strings are looked up only when 0x8 is set, which happens in invalidateAll; setting a
        // fragment or a LiveData change alone does not reload them.
        if ((dirtyFlags & 0x8L) != 0) {



                // read StringProvider.getInstance()
                strProvider = com.zenbezo.yestvsdk.managers.StringProvider.getInstance();
                // If getInstance returns null, the three strings stay null and the views receive
                // null text.
                if (strProvider != null) {
                    // read strProvider.getString("kBackButton")
                    strProviderGetStringKBackButton = strProvider.getString("kBackButton");
                    // read strProvider.getString("kConfirmButton")
                    strProviderGetStringKConfirmButton = strProvider.getString("kConfirmButton");
                    // read strProvider.getString("kBlockContentTypeWithPasscodeTitle")
                    strProviderGetStringKBlockContentTypeWithPasscodeTitle = strProvider.getString("kBlockContentTypeWithPasscodeTitle");
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // A null listener here removes any earlier click handler from the button.
            this.approveButton.setOnClickListener(tweenCodeDialogFragmentOnApprovedClickedAndroidViewViewOnClickListener);
            this.backButton.setOnClickListener(tweenCodeDialogFragmentOnBackClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // All three texts are written in the same 0x8 pass in which they were read above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.approveButton, strProviderGetStringKConfirmButton);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.backButton, strProviderGetStringKBackButton);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeTitle, strProviderGetStringKBlockContentTypeWithPasscodeTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Uses the same 0xd mask as the computation above, so the value set here was always
            // computed in this pass.
            this.errorText.setVisibility(tweenCodeDialogFragmentMIsCodeIncorrectViewVISIBLEViewINVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zenbezo.yestv.ui.fragments.dialogs.TweenCodeDialogFragment value;
        public OnClickListenerImpl setValue(com.zenbezo.yestv.ui.fragments.dialogs.TweenCodeDialogFragment value) {
            this.value = value;
            // Returning null for a null fragment makes the caller install no listener at all, so
            // onClick only runs after a non-null value has been stored.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the fragment's approve handler.
            this.value.onApprovedClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zenbezo.yestv.ui.fragments.dialogs.TweenCodeDialogFragment value;
        public OnClickListenerImpl1 setValue(com.zenbezo.yestv.ui.fragments.dialogs.TweenCodeDialogFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the fragment's back handler, the back-button
            // counterpart of OnClickListenerImpl.
            this.value.onBackClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
