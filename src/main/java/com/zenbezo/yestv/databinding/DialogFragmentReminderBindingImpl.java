/*
 * Binds a reminder dialog's title, subtitle and two button views to a ReminderDialogFragment
 * variable and its four LiveData strings. Setting the fragment, or a value change in any of those
 * LiveData, sets a bit in mDirtyFlags and requests a rebind. executeBindings takes and clears the
 * flags under the lock, re-reads only the parts whose bits are set, re-registers the LiveData
 * observers and pushes the values into the views. Bits 0x1, 0x2, 0x4 and 0x8 stand for title,
 * cancel-or-later text, over-now text and time-to-start text, 0x10 for the fragment itself and
 * 0x20 for invalidate-all. Two listener objects are reused across rebinds and forward clicks to
 * the fragment.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

public class DialogFragmentReminderBindingImpl extends DialogFragmentReminderBinding {

    /**
     * No included sub-layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, mapped to their slots in the bindings array
     * so mapBindings can find them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 5 and 6 follow the root (slot 0) and the four bound text views (slots 1 to 4),
        // making 7 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.reminder_image, 5);
        sViewsWithIds.put(R.id.text_frame, 6);
    }


    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // variables
    private com.zenbezo.yestv.databinding.DialogFragmentReminderBindingImpl.OnClickListenerImpl mOverNowClickListener;
    private com.zenbezo.yestv.databinding.DialogFragmentReminderBindingImpl.OnClickListenerImpl1 mCancelOrOverLaterClickListener;

    public DialogFragmentReminderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the inflated tree once and fills a 7-slot array that the private constructor casts
        // into typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogFragmentReminderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local fields, matching the LiveData slots 0 to 3 used
        // by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            );
        // The tags only served to locate these views during mapBindings; clearing them leaves each
        // view's tag free for other use.
        this.cancelBtn.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.overBtn.setTag(null);
        this.reminderSubtitle.setTag(null);
        this.reminderTitle.setTag(null);
        // Links the root view to this binding so later lookups from the view return this instance.
        setRootTag(root);
        // Forces a first full bind; the all-ones initial value of mDirtyFlags is replaced by 0x20
        // here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x20 alone is enough, because every mask tested in executeBindings
                // (0x3f, 0x30, 0x31, 0x32, 0x34, 0x38) includes bit 0x20.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some view is out of date; there are no included bindings to check
            // as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the id this class also passes to notifyPropertyChanged for the fragment. Any other
        // id returns false so the caller knows this binding does not own that variable.
        if (25 == variableId) {
            setReminderDialogFragment((com.zenbezo.yestv.ui.fragments.dialogs.ReminderDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReminderDialogFragment(@Nullable com.zenbezo.yestv.ui.fragments.dialogs.ReminderDialogFragment ReminderDialogFragment) {
        // The field is stored before the flag is set, so a rebind triggered by the flag already
        // sees the new fragment.
        this.mReminderDialogFragment = ReminderDialogFragment;
        synchronized(this) {
            // Bit 0x10 is part of every mask, so a new fragment makes every listener and text be
            // re-read.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Returning true tells the
        // base class to schedule a rebind; an unknown slot returns false and changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeReminderDialogFragmentMTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeReminderDialogFragmentMCancelOrOverLaterBtnText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeReminderDialogFragmentMOverNowBtnText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeReminderDialogFragmentMTimeToStartText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeReminderDialogFragmentMTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> ReminderDialogFragmentMTitleText, int fieldId) {
        // Only a whole-value change (BR._all) marks the title dirty; any other field id is
        // ignored.
        if (fieldId == com.zenbezo.yestv.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReminderDialogFragmentMCancelOrOverLaterBtnText(androidx.lifecycle.MutableLiveData<java.lang.String> ReminderDialogFragmentMCancelOrOverLaterBtnText, int fieldId) {
        // Same rule as the title handler, for slot 1 and bit 0x2.
        if (fieldId == com.zenbezo.yestv.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReminderDialogFragmentMOverNowBtnText(androidx.lifecycle.MutableLiveData<java.lang.String> ReminderDialogFragmentMOverNowBtnText, int fieldId) {
        // Same rule, for slot 2 and bit 0x4.
        if (fieldId == com.zenbezo.yestv.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReminderDialogFragmentMTimeToStartText(androidx.lifecycle.MutableLiveData<java.lang.String> ReminderDialogFragmentMTimeToStartText, int fieldId) {
        // Same rule, for slot 3 and bit 0x8.
        if (fieldId == com.zenbezo.yestv.BR._all) {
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
        // Copying and clearing under the lock means a change that arrives while views are being
        // updated sets fresh bits and causes another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenbezo.yestv.ui.fragments.dialogs.ReminderDialogFragment reminderDialogFragment = mReminderDialogFragment;
        java.lang.String reminderDialogFragmentMCancelOrOverLaterBtnTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> reminderDialogFragmentMTimeToStartText = null;
        com.zenbezo.yestv.databinding.DialogFragmentReminderBindingImpl.OnClickListenerImpl reminderDialogFragmentOnOverNowBtnClickedJavaLangObjectAndroidViewViewAndroidXDatabindingViewDataBindingUntypedInsteadKotlinFunction1KotlinUnit = null;
        java.lang.String reminderDialogFragmentMTitleTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> reminderDialogFragmentMOverNowBtnText = null;
        androidx.lifecycle.LiveData<java.lang.String> reminderDialogFragmentMCancelOrOverLaterBtnText = null;
        com.zenbezo.yestv.databinding.DialogFragmentReminderBindingImpl.OnClickListenerImpl1 reminderDialogFragmentOnCancelOrOverLaterBtnClickedJavaLangObjectAndroidViewViewAndroidXDatabindingViewDataBindingUntypedInsteadKotlinFunction1KotlinUnit = null;
        androidx.lifecycle.LiveData<java.lang.String> reminderDialogFragmentMTitleText = null;
        java.lang.String reminderDialogFragmentMOverNowBtnTextGetValue = null;
        java.lang.String reminderDialogFragmentMTimeToStartTextGetValue = null;

        // 0x3f covers all six bits; when none are set, no getter or LiveData is read.
        if ((dirtyFlags & 0x3fL) != 0) {

            // Listeners depend only on the fragment, so only bits 0x10 and 0x20 refresh them. With
            // a null fragment both stay null and the buttons lose their listeners.
            if ((dirtyFlags & 0x30L) != 0) {
                if (reminderDialogFragment != null) {
                    // read reminderDialogFragment::onOverNowClicked
                    reminderDialogFragmentOnOverNowBtnClickedJavaLangObjectAndroidViewViewAndroidXDatabindingViewDataBindingUntypedInsteadKotlinFunction1KotlinUnit = (((mOverNowClickListener == null) ? (mOverNowClickListener = new com.zenbezo.yestv.databinding.DialogFragmentReminderBindingImpl.OnClickListenerImpl()) : mOverNowClickListener).setValue(reminderDialogFragment));
                    // read reminderDialogFragment::onCancelOrOverLaterBtnClicked
                    reminderDialogFragmentOnCancelOrOverLaterBtnClickedJavaLangObjectAndroidViewViewAndroidXDatabindingViewDataBindingUntypedInsteadKotlinFunction1KotlinUnit = (((mCancelOrOverLaterClickListener == null) ? (mCancelOrOverLaterClickListener = new com.zenbezo.yestv.databinding.DialogFragmentReminderBindingImpl.OnClickListenerImpl1()) : mCancelOrOverLaterClickListener).setValue(reminderDialogFragment));
                }
            }
            // Example: when only the title LiveData emits, flags are 0x1, so this block and the
            // title setText run while the other three blocks are skipped.
            if ((dirtyFlags & 0x31L) != 0) {

                if (reminderDialogFragment != null) {
                    // read reminderDialogFragment::mTitleText
                    reminderDialogFragmentMTitleText = reminderDialogFragment.getMTitleText();
                }
                // Moves the slot-0 observer onto the current LiveData, or drops it when the
                // LiveData is null. This must come before getValue so that later emissions map
                // back to slot 0 and bit 0x1.
                updateLiveDataRegistration(0, reminderDialogFragmentMTitleText);


                if (reminderDialogFragmentMTitleText != null) {
                    // read reminderDialogFragment::mTitleText.getValue()
                    reminderDialogFragmentMTitleTextGetValue = reminderDialogFragmentMTitleText.getValue();
                }
            }
            // Cancel-or-later text: bit 0x2 or the fragment bits; observed through slot 1.
            if ((dirtyFlags & 0x32L) != 0) {

                if (reminderDialogFragment != null) {
                    // read reminderDialogFragment::mCancelOrOverLaterBtnText
                    reminderDialogFragmentMCancelOrOverLaterBtnText = reminderDialogFragment.getMCancelOrOverLaterBtnText();
                }
                updateLiveDataRegistration(1, reminderDialogFragmentMCancelOrOverLaterBtnText);


                if (reminderDialogFragmentMCancelOrOverLaterBtnText != null) {
                    // read reminderDialogFragment::mCancelOrOverLaterBtnText.getValue()
                    reminderDialogFragmentMCancelOrOverLaterBtnTextGetValue = reminderDialogFragmentMCancelOrOverLaterBtnText.getValue();
                }
            }
            // Over-now text: bit 0x4 or the fragment bits; observed through slot 2.
            if ((dirtyFlags & 0x34L) != 0) {

                if (reminderDialogFragment != null) {
                    // read reminderDialogFragment::mOverNowBtnText
                    reminderDialogFragmentMOverNowBtnText = reminderDialogFragment.getMOverNowBtnText();
                }
                updateLiveDataRegistration(2, reminderDialogFragmentMOverNowBtnText);


                if (reminderDialogFragmentMOverNowBtnText != null) {
                    // read reminderDialogFragment::mOverNowBtnText.getValue()
                    reminderDialogFragmentMOverNowBtnTextGetValue = reminderDialogFragmentMOverNowBtnText.getValue();
                }
            }
            // Time-to-start text feeds the subtitle view: bit 0x8 or the fragment bits; observed
            // through slot 3.
            if ((dirtyFlags & 0x38L) != 0) {

                if (reminderDialogFragment != null) {
                    // read reminderDialogFragment::mTimeToStartText
                    reminderDialogFragmentMTimeToStartText = reminderDialogFragment.getMTimeToStartText();
                }
                updateLiveDataRegistration(3, reminderDialogFragmentMTimeToStartText);


                if (reminderDialogFragmentMTimeToStartText != null) {
                    // read reminderDialogFragment::mTimeToStartText.getValue()
                    reminderDialogFragmentMTimeToStartTextGetValue = reminderDialogFragmentMTimeToStartText.getValue();
                }
            }
        }
        // Uses the same 0x30 test as the read step, so a listener that was not re-read is never
        // written back as null.
        if ((dirtyFlags & 0x30L) != 0) {

            this.cancelBtn.setOnClickListener(reminderDialogFragmentOnCancelOrOverLaterBtnClickedJavaLangObjectAndroidViewViewAndroidXDatabindingViewDataBindingUntypedInsteadKotlinFunction1KotlinUnit);
            this.overBtn.setOnClickListener(reminderDialogFragmentOnOverNowBtnClickedJavaLangObjectAndroidViewViewAndroidXDatabindingViewDataBindingUntypedInsteadKotlinFunction1KotlinUnit);
        }
        // A null LiveData or a null value yields null text here.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelBtn, reminderDialogFragmentMCancelOrOverLaterBtnTextGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.overBtn, reminderDialogFragmentMOverNowBtnTextGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reminderSubtitle, reminderDialogFragmentMTimeToStartTextGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reminderTitle, reminderDialogFragmentMTitleTextGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Fragment that clicks on the over-now button are forwarded to.
         */
        private com.zenbezo.yestv.ui.fragments.dialogs.ReminderDialogFragment value;
        public OnClickListenerImpl setValue(com.zenbezo.yestv.ui.fragments.dialogs.ReminderDialogFragment value) {
            this.value = value;
            // Returning null for a null fragment lets the caller set no listener at all rather
            // than one that would fail on click.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null while attached, because setValue only returns this for a non-null
            // fragment.
            this.value.onOverNowClicked(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, for the cancel-or-later button.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zenbezo.yestv.ui.fragments.dialogs.ReminderDialogFragment value;
        public OnClickListenerImpl1 setValue(com.zenbezo.yestv.ui.fragments.dialogs.ReminderDialogFragment value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and its view to the fragment's cancel-or-later handler.
            this.value.onCancelOrOverLaterBtnClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
