/*
 * Connects the next-program dialog to a NextProgramDialogFragment: five LiveData strings from the
 * fragment fill the title, duration and button labels, and two reused listener objects forward
 * button clicks to the fragment. Dirty bits in mDirtyFlags record what changed: 0x1 to 0x10 for
 * the five LiveData slots, 0x20 for the fragment itself and 0x40 for a full refresh. Setting the
 * fragment or a LiveData change sets a bit and schedules a rebind. executeBindings then takes and
 * clears the flags under the lock, re-reads only the affected sources, re-registers observers and
 * pushes the values into the views.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

public class DialogFragmentNextProgramBindingImpl extends DialogFragmentNextProgramBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The views listed here take slots 6 to 8; slots 0 to 5 hold the root and the five views
        // whose tags the constructor clears below.
        sViewsWithIds.put(R.id.image, 6);
        sViewsWithIds.put(R.id.text_frame, 7);
        sViewsWithIds.put(R.id.itemProgressBarId, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private com.zenbezo.yestv.databinding.DialogFragmentNextProgramBindingImpl.OnClickListenerImpl mNextProgramDialogFragmentOnBackToChannelClickedAndroidViewViewOnClickListener;
    /**
     * Listener objects are created once and kept, so later rebinds only swap the fragment they
     * forward to; this one serves the continue-watching button, the field above it the
     * back-to-channel button.
     */
    private com.zenbezo.yestv.databinding.DialogFragmentNextProgramBindingImpl.OnClickListenerImpl1 mNextProgramDialogFragmentOnContinueWatchingClickedAndroidViewViewOnClickListener;

    public DialogFragmentNextProgramBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: root at 0, the five bound text views at 1 to 5, and the three id-only views
        // at 6 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogFragmentNextProgramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, one per LiveData slot passed to updateLiveDataRegistration and
        // matched in onFieldChange.
        super(bindingComponent, root, 5
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[8]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[5]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            );
        // Each bound view's tag is cleared once its slot has been read from bindings.
        this.backToChannelButton.setTag(null);
        this.continueWatchingButton.setTag(null);
        this.liveDuration.setTag(null);
        this.liveProgramTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit; every mask tested in executeBindings includes it,
                // so one pass rewrites all listeners and texts.
                mDirtyFlags = 0x40L;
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
        // 17 is the fragment variable's id, the same one passed to notifyPropertyChanged; other
        // ids return false.
        if (17 == variableId) {
            setNextProgramDialogFragment((com.zenbezo.yestv.ui.fragments.dialogs.NextProgramDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNextProgramDialogFragment(@Nullable com.zenbezo.yestv.ui.fragments.dialogs.NextProgramDialogFragment NextProgramDialogFragment) {
        this.mNextProgramDialogFragment = NextProgramDialogFragment;
        synchronized(this) {
            // 0x20 makes the next pass rebuild both listeners and re-read all five LiveData
            // sources from the new fragment.
            mDirtyFlags |= 0x20L;
        }
        // Observers of this binding hear of the change under id 17; requestRebind then schedules
        // executeBindings rather than running it here.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot the LiveData was registered under in executeBindings, 0 to 4;
        // any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeNextProgramDialogFragmentMTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeNextProgramDialogFragmentMLiveDurationText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeNextProgramDialogFragmentMBlueTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeNextProgramDialogFragmentMBackToChannelBtnText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeNextProgramDialogFragmentMContinueWatchingBtnText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNextProgramDialogFragmentMTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> NextProgramDialogFragmentMTitleText, int fieldId) {
        // fieldId 0 sets bit 0x1, which executeBindings reads back through mask 0x61 to refresh
        // liveProgramTitle; other ids leave the flags alone and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNextProgramDialogFragmentMLiveDurationText(androidx.lifecycle.MutableLiveData<java.lang.String> NextProgramDialogFragmentMLiveDurationText, int fieldId) {
        // Slot 1 maps to bit 0x2, driving the liveDuration text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNextProgramDialogFragmentMBlueTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> NextProgramDialogFragmentMBlueTitleText, int fieldId) {
        // Slot 2 maps to bit 0x4, driving tvTitle.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNextProgramDialogFragmentMBackToChannelBtnText(androidx.lifecycle.MutableLiveData<java.lang.String> NextProgramDialogFragmentMBackToChannelBtnText, int fieldId) {
        // Slot 3 maps to bit 0x8, driving the back-to-channel button label.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNextProgramDialogFragmentMContinueWatchingBtnText(androidx.lifecycle.MutableLiveData<java.lang.String> NextProgramDialogFragmentMContinueWatchingBtnText, int fieldId) {
        // Slot 4 maps to bit 0x10, driving the continue-watching button label.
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
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // a fresh bit that is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> nextProgramDialogFragmentMTitleText = null;
        android.view.View.OnClickListener nextProgramDialogFragmentOnBackToChannelClickedAndroidViewViewOnClickListener = null;
        // The fragment is read once into a local so every step in this pass uses the same
        // instance.
        com.zenbezo.yestv.ui.fragments.dialogs.NextProgramDialogFragment nextProgramDialogFragment = mNextProgramDialogFragment;
        java.lang.String nextProgramDialogFragmentMBackToChannelBtnTextGetValue = null;
        java.lang.String nextProgramDialogFragmentMLiveDurationTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> nextProgramDialogFragmentMBackToChannelBtnText = null;
        android.view.View.OnClickListener nextProgramDialogFragmentOnContinueWatchingClickedAndroidViewViewOnClickListener = null;
        androidx.lifecycle.LiveData<java.lang.String> nextProgramDialogFragmentMLiveDurationText = null;
        java.lang.String nextProgramDialogFragmentMTitleTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> nextProgramDialogFragmentMBlueTitleText = null;
        java.lang.String nextProgramDialogFragmentMBlueTitleTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> nextProgramDialogFragmentMContinueWatchingBtnText = null;
        java.lang.String nextProgramDialogFragmentMContinueWatchingBtnTextGetValue = null;

        // 0x7f covers all seven bits. A local that is not re-read stays null, which does no harm
        // because the matching setText below is guarded by the same mask.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Listeners are rebuilt only when the fragment changed or on full refresh, and only
            // for a non-null fragment; with a null fragment both locals stay null and the buttons
            // below get no listener.
            if (((dirtyFlags & 0x60L) != 0) && (nextProgramDialogFragment != null)) {
                    // read nextProgramDialogFragment.onBackToChannelClicked(android.view.View)
                if (mNextProgramDialogFragmentOnBackToChannelClickedAndroidViewViewOnClickListener == null) {
                    mNextProgramDialogFragmentOnBackToChannelClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue points the shared listener at the fragment and returns the listener
                // itself.
                nextProgramDialogFragmentOnBackToChannelClickedAndroidViewViewOnClickListener = mNextProgramDialogFragmentOnBackToChannelClickedAndroidViewViewOnClickListener.setValue(nextProgramDialogFragment);
                    // read nextProgramDialogFragment.onContinueWatchingClicked(android.view.View)
                if (mNextProgramDialogFragmentOnContinueWatchingClickedAndroidViewViewOnClickListener == null) {
                    mNextProgramDialogFragmentOnContinueWatchingClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                nextProgramDialogFragmentOnContinueWatchingClickedAndroidViewViewOnClickListener = mNextProgramDialogFragmentOnContinueWatchingClickedAndroidViewViewOnClickListener.setValue(nextProgramDialogFragment);
            }
            // Example: a title change alone gives dirtyFlags 0x1; 0x1 & 0x61 is nonzero, so the
            // title is re-read here, while 0x1 & 0x60 is zero, so the listeners and the other
            // texts are left untouched.
            if ((dirtyFlags & 0x61L) != 0) {

                    // read nextProgramDialogFragment.mTitleText
                nextProgramDialogFragmentMTitleText = null;
                if (nextProgramDialogFragment != null) {
                    // read nextProgramDialogFragment.mTitleText
                    nextProgramDialogFragmentMTitleText = nextProgramDialogFragment.getMTitleText();
                }
                // Registers the title LiveData under slot 0, replacing whatever was observed there
                // before; with no fragment, null is passed and nothing is observed in that slot.
                updateLiveDataRegistration(0, nextProgramDialogFragmentMTitleText);


                // A null LiveData leaves the value null, so the view below is given null text
                // rather than skipped.
                if (nextProgramDialogFragmentMTitleText != null) {
                    // read nextProgramDialogFragment.mTitleText.getValue()
                    nextProgramDialogFragmentMTitleTextGetValue = nextProgramDialogFragmentMTitleText.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    // read nextProgramDialogFragment.mLiveDurationText
                nextProgramDialogFragmentMLiveDurationText = null;
                if (nextProgramDialogFragment != null) {
                    // read nextProgramDialogFragment.mLiveDurationText
                    nextProgramDialogFragmentMLiveDurationText = nextProgramDialogFragment.getMLiveDurationText();
                }
                // Slot 1 must match the id checked in onFieldChange so that duration changes land
                // on bit 0x2.
                updateLiveDataRegistration(1, nextProgramDialogFragmentMLiveDurationText);


                if (nextProgramDialogFragmentMLiveDurationText != null) {
                    // read nextProgramDialogFragment.mLiveDurationText.getValue()
                    nextProgramDialogFragmentMLiveDurationTextGetValue = nextProgramDialogFragmentMLiveDurationText.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    // read nextProgramDialogFragment.mBlueTitleText
                nextProgramDialogFragmentMBlueTitleText = null;
                if (nextProgramDialogFragment != null) {
                    // read nextProgramDialogFragment.mBlueTitleText
                    nextProgramDialogFragmentMBlueTitleText = nextProgramDialogFragment.getMBlueTitleText();
                }
                // Slot 2 ties the blue title LiveData to bit 0x4 and the tvTitle view.
                updateLiveDataRegistration(2, nextProgramDialogFragmentMBlueTitleText);


                if (nextProgramDialogFragmentMBlueTitleText != null) {
                    // read nextProgramDialogFragment.mBlueTitleText.getValue()
                    nextProgramDialogFragmentMBlueTitleTextGetValue = nextProgramDialogFragmentMBlueTitleText.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    // read nextProgramDialogFragment.mBackToChannelBtnText
                nextProgramDialogFragmentMBackToChannelBtnText = null;
                if (nextProgramDialogFragment != null) {
                    // read nextProgramDialogFragment.mBackToChannelBtnText
                    nextProgramDialogFragmentMBackToChannelBtnText = nextProgramDialogFragment.getMBackToChannelBtnText();
                }
                // Slot 3, bit 0x8, back-to-channel label.
                updateLiveDataRegistration(3, nextProgramDialogFragmentMBackToChannelBtnText);


                if (nextProgramDialogFragmentMBackToChannelBtnText != null) {
                    // read nextProgramDialogFragment.mBackToChannelBtnText.getValue()
                    nextProgramDialogFragmentMBackToChannelBtnTextGetValue = nextProgramDialogFragmentMBackToChannelBtnText.getValue();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    // read nextProgramDialogFragment.mContinueWatchingBtnText
                nextProgramDialogFragmentMContinueWatchingBtnText = null;
                if (nextProgramDialogFragment != null) {
                    // read nextProgramDialogFragment.mContinueWatchingBtnText
                    nextProgramDialogFragmentMContinueWatchingBtnText = nextProgramDialogFragment.getMContinueWatchingBtnText();
                }
                // Slot 4, bit 0x10, continue-watching label.
                updateLiveDataRegistration(4, nextProgramDialogFragmentMContinueWatchingBtnText);


                if (nextProgramDialogFragmentMContinueWatchingBtnText != null) {
                    // read nextProgramDialogFragment.mContinueWatchingBtnText.getValue()
                    nextProgramDialogFragmentMContinueWatchingBtnTextGetValue = nextProgramDialogFragmentMContinueWatchingBtnText.getValue();
                }
            }
        }
        // Same 0x60 mask as the listener step, so a null fragment here sets both buttons'
        // listeners to null.
        if ((dirtyFlags & 0x60L) != 0) {

            this.backToChannelButton.setOnClickListener(nextProgramDialogFragmentOnBackToChannelClickedAndroidViewViewOnClickListener);
            this.continueWatchingButton.setOnClickListener(nextProgramDialogFragmentOnContinueWatchingClickedAndroidViewViewOnClickListener);
        }
        // Each text view is written only when its own bit, the fragment bit or the full-refresh
        // bit is set.
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.backToChannelButton, nextProgramDialogFragmentMBackToChannelBtnTextGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.continueWatchingButton, nextProgramDialogFragmentMContinueWatchingBtnTextGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.liveDuration, nextProgramDialogFragmentMLiveDurationTextGetValue);
        }
        // The fragment's title LiveData fills liveProgramTitle, not tvTitle; tvTitle is fed from
        // the blue title LiveData below.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.liveProgramTitle, nextProgramDialogFragmentMTitleTextGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, nextProgramDialogFragmentMBlueTitleTextGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment that clicks are forwarded to; it is replaced on each rebind that touches
         * listeners.
         */
        private com.zenbezo.yestv.ui.fragments.dialogs.NextProgramDialogFragment value;
        public OnClickListenerImpl setValue(com.zenbezo.yestv.ui.fragments.dialogs.NextProgramDialogFragment value) {
            this.value = value;
            // A null fragment returns null so that no listener is installed; since setValue is
            // only called with a non-null fragment, onClick always finds a value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the fragment's back-to-channel handler.
            this.value.onBackToChannelClicked(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zenbezo.yestv.ui.fragments.dialogs.NextProgramDialogFragment value;
        public OnClickListenerImpl1 setValue(com.zenbezo.yestv.ui.fragments.dialogs.NextProgramDialogFragment value) {
            this.value = value;
            // Same null rule as OnClickListenerImpl.setValue.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the fragment's continue-watching handler.
            this.value.onContinueWatchingClicked(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
