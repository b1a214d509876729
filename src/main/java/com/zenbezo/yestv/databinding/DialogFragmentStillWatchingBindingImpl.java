/*
 * Binds the still-watching dialog layout to a StillWatchingDialogFragment. Four LiveData strings
 * on the fragment feed the title, the subtitle and the two button texts, and two fragment methods
 * become the buttons' click handlers. Setting the fragment, or a change in one of those LiveData
 * objects, sets bits in mDirtyFlags and requests a rebind. executeBindings later snapshots those
 * bits and updates only the views whose mask matches. Each LiveData holds an observer slot from 0
 * to 3 that is re-registered on every matching pass, so swapping the fragment moves observation to
 * the new fragment's LiveData objects.
 */
package com.zenbezo.yestv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogFragmentStillWatchingBindingImpl extends DialogFragmentStillWatchingBinding  {

    /**
     * Both tables are null, so mapBindings has no included layouts and no id-only views to
     * resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // OnClickListener
    private OnClickListenerImpl mStillWatchingDialogFragmentOnFinishClickedAndroidViewViewOnClickListener;
    /**
     * This field and the finish-button listener field above are created lazily in executeBindings
     * and then reused; each pass only points them at the current fragment through setValue.
     */
    private OnClickListenerImpl1 mStillWatchingDialogFragmentOnContinueClickedAndroidViewViewOnClickListener;
    // state
    private long mDirtyFlags = -1L;
    public DialogFragmentStillWatchingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the five views of the layout into bindings[0..4]: the root
        // ConstraintLayout at index 0 and the four text views at indexes 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogFragmentStillWatchingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed up is the number of local observer slots, one for each LiveData string
        // handled in onFieldChange.
        super(bindingComponent, root, 4
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[4]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            );
        // Tags are cleared once the views are mapped, and setRootTag then ties the root view to
        // this binding.
        this.continueBtn.setTag(null);
        this.finishBtn.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Schedules the first pass. With no fragment set yet, that pass sets null texts and null
        // click listeners.
        invalidateAll();
    }

    /**
     * Assigns 0x40 rather than ORing it in. Every mask tested in executeBindings includes 0x40, so
     * this single bit forces all four texts and both listeners to be rebound.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use; any set bit means a pass is still
        // owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 35 and 34 select the two layout variables. Any other id returns false to report it
        // was not handled, and a value of the wrong type fails the cast.
        boolean variableSet = true;
        if (35 == variableId) {
            setStrProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
        }
        else if (34 == variableId) {
            setStillWatchingDialogFragment((com.zenbezo.yestv.ui.fragments.dialogs.StillWatchingDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStrProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StrProvider) {
        // Only stores the provider: unlike the fragment setter, it sets no dirty bit and requests
        // no rebind, and executeBindings never reads it.
        this.mStrProvider = StrProvider;
    }
    @Override
    public void setStillWatchingDialogFragment(@Nullable com.zenbezo.yestv.ui.fragments.dialogs.StillWatchingDialogFragment StillWatchingDialogFragment) {
        this.mStillWatchingDialogFragment = StillWatchingDialogFragment;
        synchronized(this) {
            // 0x20 reruns every LiveData slot and the listener block, since the fragment supplies
            // all of them.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 is
        // the continue text, 1 the finish text, 2 the title and 3 the subtitle. Unknown slots
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeStillWatchingDialogFragmentMContinueBtnText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeStillWatchingDialogFragmentMFinishBtnText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeStillWatchingDialogFragmentMTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeStillWatchingDialogFragmentMSubTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Dirty bits are 0x1 continue text, 0x2 finish text, 0x4 title and 0x8 subtitle, plus 0x20 for
     * the fragment variable and 0x40 for full invalidation. fieldId 0 is the whole-value change a
     * LiveData reports; any other id returns false, so no rebind is requested.
     */
    private boolean onChangeStillWatchingDialogFragmentMContinueBtnText(androidx.lifecycle.MutableLiveData<java.lang.String> StillWatchingDialogFragmentMContinueBtnText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStillWatchingDialogFragmentMFinishBtnText(androidx.lifecycle.MutableLiveData<java.lang.String> StillWatchingDialogFragmentMFinishBtnText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStillWatchingDialogFragmentMTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> StillWatchingDialogFragmentMTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStillWatchingDialogFragmentMSubTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> StillWatchingDialogFragmentMSubTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A LiveData change that arrives
            // while views are being updated sets its bit again and triggers a later pass instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stillWatchingDialogFragmentMContinueBtnTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> stillWatchingDialogFragmentMContinueBtnText = null;
        java.lang.String stillWatchingDialogFragmentMSubTitleTextGetValue = null;
        java.lang.String stillWatchingDialogFragmentMFinishBtnTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> stillWatchingDialogFragmentMFinishBtnText = null;
        java.lang.String stillWatchingDialogFragmentMTitleTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> stillWatchingDialogFragmentMTitleText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> stillWatchingDialogFragmentMSubTitleText = null;
        com.zenbezo.yestv.ui.fragments.dialogs.StillWatchingDialogFragment stillWatchingDialogFragment = mStillWatchingDialogFragment;
        OnClickListenerImpl stillWatchingDialogFragmentOnFinishClickedAndroidViewViewOnClickListener1 = null;
        OnClickListenerImpl1 stillWatchingDialogFragmentOnContinueClickedAndroidViewViewOnClickListener1 = null;

        // 0x6f is 0x40|0x20|0x0f, so the reads are skipped when no bit they depend on is set.
        if ((dirtyFlags & 0x6fL) != 0) {


            // Masks 0x61, 0x62, 0x64 and 0x68 each combine the invalidate and fragment bits with
            // one LiveData bit. For example, a title change leaves dirtyFlags at 0x4, so only the
            // 0x64 block reads, and only the title text is set; the listeners and the other texts
            // are left untouched.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (stillWatchingDialogFragment != null) {
                        // read StillWatchingDialogFragment.mContinueBtnText
                        stillWatchingDialogFragmentMContinueBtnText = stillWatchingDialogFragment.getMContinueBtnText();
                    }
                    // Called even when the LiveData is null, which drops the observer from slot 0,
                    // so an old fragment's text no longer triggers rebinds.
                    updateLiveDataRegistration(0, stillWatchingDialogFragmentMContinueBtnText);


                    if (stillWatchingDialogFragmentMContinueBtnText != null) {
                        // read StillWatchingDialogFragment.mContinueBtnText.getValue()
                        stillWatchingDialogFragmentMContinueBtnTextGetValue = stillWatchingDialogFragmentMContinueBtnText.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (stillWatchingDialogFragment != null) {
                        // read StillWatchingDialogFragment.mFinishBtnText
                        stillWatchingDialogFragmentMFinishBtnText = stillWatchingDialogFragment.getMFinishBtnText();
                    }
                    updateLiveDataRegistration(1, stillWatchingDialogFragmentMFinishBtnText);


                    if (stillWatchingDialogFragmentMFinishBtnText != null) {
                        // read StillWatchingDialogFragment.mFinishBtnText.getValue()
                        stillWatchingDialogFragmentMFinishBtnTextGetValue = stillWatchingDialogFragmentMFinishBtnText.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (stillWatchingDialogFragment != null) {
                        // read StillWatchingDialogFragment.mTitleText
                        stillWatchingDialogFragmentMTitleText = stillWatchingDialogFragment.getMTitleText();
                    }
                    updateLiveDataRegistration(2, stillWatchingDialogFragmentMTitleText);


                    if (stillWatchingDialogFragmentMTitleText != null) {
                        // read StillWatchingDialogFragment.mTitleText.getValue()
                        stillWatchingDialogFragmentMTitleTextGetValue = stillWatchingDialogFragmentMTitleText.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (stillWatchingDialogFragment != null) {
                        // read StillWatchingDialogFragment.mSubTitleText
                        stillWatchingDialogFragmentMSubTitleText = stillWatchingDialogFragment.getMSubTitleText();
                    }
                    updateLiveDataRegistration(3, stillWatchingDialogFragmentMSubTitleText);


                    if (stillWatchingDialogFragmentMSubTitleText != null) {
                        // read StillWatchingDialogFragment.mSubTitleText.getValue()
                        stillWatchingDialogFragmentMSubTitleTextGetValue = stillWatchingDialogFragmentMSubTitleText.getValue();
                    }
            }
            // Entered only for 0x20 or 0x40. When the fragment is null, both listener locals stay
            // null, and the block below clears the buttons' click listeners.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (stillWatchingDialogFragment != null) {
                        // read StillWatchingDialogFragment::onFinishClicked
                        stillWatchingDialogFragmentOnFinishClickedAndroidViewViewOnClickListener1 = (((mStillWatchingDialogFragmentOnFinishClickedAndroidViewViewOnClickListener    == null) ? (mStillWatchingDialogFragmentOnFinishClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mStillWatchingDialogFragmentOnFinishClickedAndroidViewViewOnClickListener    ).setValue(stillWatchingDialogFragment));
                        // read StillWatchingDialogFragment::onContinueClicked
                        stillWatchingDialogFragmentOnContinueClickedAndroidViewViewOnClickListener1 = (((mStillWatchingDialogFragmentOnContinueClickedAndroidViewViewOnClickListener    == null) ? (mStillWatchingDialogFragmentOnContinueClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mStillWatchingDialogFragmentOnContinueClickedAndroidViewViewOnClickListener    ).setValue(stillWatchingDialogFragment));
                    }
            }
        }
        // Listeners are reset only on a fragment change or a full invalidation; passes driven only
        // by LiveData leave them in place.
        if ((dirtyFlags & 0x60L) != 0) {

            this.continueBtn.setOnClickListener(stillWatchingDialogFragmentOnContinueClickedAndroidViewViewOnClickListener1);
            this.finishBtn.setOnClickListener(stillWatchingDialogFragmentOnFinishClickedAndroidViewViewOnClickListener1);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // A null value, whether from no fragment, no LiveData or an unset value, is passed to
            // setText as it is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.continueBtn, stillWatchingDialogFragmentMContinueBtnTextGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.finishBtn, stillWatchingDialogFragmentMFinishBtnTextGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, stillWatchingDialogFragmentMSubTitleTextGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, stillWatchingDialogFragmentMTitleTextGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the fragment most recently handed over by executeBindings.
         */
        private com.zenbezo.yestv.ui.fragments.dialogs.StillWatchingDialogFragment value;
        /**
         * Returning null for a null fragment means the caller attaches no listener, so onClick can
         * only run while value is non-null.
         */
        public OnClickListenerImpl setValue(com.zenbezo.yestv.ui.fragments.dialogs.StillWatchingDialogFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, with the clicked view, to the fragment's finish handler.
            this.value.onFinishClicked(arg0); 
        }
    }
    /**
     * Same pattern as the finish listener, but routed to onContinueClicked.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zenbezo.yestv.ui.fragments.dialogs.StillWatchingDialogFragment value;
        public OnClickListenerImpl1 setValue(com.zenbezo.yestv.ui.fragments.dialogs.StillWatchingDialogFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onContinueClicked(arg0); 
        }
    }
}
