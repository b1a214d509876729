/*
 * Concrete radio binding that keeps the song-name text view in step with the view model's
 * current-song LiveData. Changes arrive in two ways: setRadioFragmentViewModel sets flag 0x2, and
 * a change of the observed LiveData reaches onFieldChange, which sets flag 0x1. Both lead to a
 * rebind. executeBindings then snapshots and clears the flags, re-reads the LiveData from the
 * current view model, re-registers it in observation slot 0 and pushes its value into
 * programSongName. The flag word is shared state, so every read and write of it happens under the
 * binding's own lock.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

public class FragmentRadioBindingImpl extends FragmentRadioBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 and 1 have no entry here: slot 0 is the root, and slot 1 is programSongName,
        // which mapBindings locates without an id.
        sViewsWithIds.put(R.id.androidProgressBarId, 2);
        sViewsWithIds.put(R.id.clRadioFragmentContainer, 3);
        sViewsWithIds.put(R.id.player_view, 4);
        sViewsWithIds.put(R.id.radio_player_view, 5);
        sViewsWithIds.put(R.id.blur_image, 6);
        sViewsWithIds.put(R.id.radio_icon, 7);
        sViewsWithIds.put(R.id.details_frame, 8);
        sViewsWithIds.put(R.id.radio_name, 9);
        sViewsWithIds.put(R.id.next_program_name, 10);
        sViewsWithIds.put(R.id.radio_station_rv, 11);
        sViewsWithIds.put(R.id.focusStealer, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentRadioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root, programSongName, and the eleven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentRadioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observation slot 0 for the song-text LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[12]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[10]
            , (com.zenbezo.yestv.views.YesPlayerView) bindings[4]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[9]
            , (com.zenbezo.yestv.views.RadioPlayerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the mapping tags on the root and on programSongName, then attaches this binding
        // to the root.
        this.mboundView0.setTag(null);
        this.programSongName.setTag(null);
        setRootTag(root);
        // Sets only flag 0x4, which still falls inside the 0x7 mask, so the first rebind pushes
        // the text even with no view model; in that case the text is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Id 24 is the view model; its setter sends the same id to notifyPropertyChanged.
        if (24 == variableId) {
            setRadioFragmentViewModel((com.zenbezo.yestv.ui.fragments.radio.RadioFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRadioFragmentViewModel(@Nullable com.zenbezo.yestv.ui.fragments.radio.RadioFragmentViewModel RadioFragmentViewModel) {
        this.mRadioFragmentViewModel = RadioFragmentViewModel;
        // Flag 0x2 marks the view model itself as changed. The notify tells observers of this
        // binding about the new value, and requestRebind schedules executeBindings.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, filled by updateLiveDataRegistration(0, ...) in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeRadioFragmentViewModelMCurrentSongText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRadioFragmentViewModelMCurrentSongText(androidx.lifecycle.MutableLiveData<java.lang.String> RadioFragmentViewModelMCurrentSongText, int fieldId) {
        // Returning true makes the base class schedule a rebind; any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots, then clears under the lock, so a flag set while this pass runs stays set for
        // the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> radioFragmentViewModelMCurrentSongText = null;
        java.lang.String radioFragmentViewModelMCurrentSongTextGetValue = null;
        com.zenbezo.yestv.ui.fragments.radio.RadioFragmentViewModel radioFragmentViewModel = mRadioFragmentViewModel;

        // 0x7 covers all three flags, so any change re-reads the chain. For example, after only
        // the setter the flags are 0x2, and 0x2 & 0x7 = 0x2 is nonzero, so the text is refreshed.
        if ((dirtyFlags & 0x7L) != 0) {



                if (radioFragmentViewModel != null) {
                    // read radioFragmentViewModel.mCurrentSongText
                    radioFragmentViewModelMCurrentSongText = radioFragmentViewModel.getMCurrentSongText();
                }
                // Re-registering on each pass moves the observation to whichever LiveData the
                // current view model returns, and passes null when there is no view model.
                updateLiveDataRegistration(0, radioFragmentViewModelMCurrentSongText);


                if (radioFragmentViewModelMCurrentSongText != null) {
                    // read radioFragmentViewModel.mCurrentSongText.getValue()
                    radioFragmentViewModelMCurrentSongTextGetValue = radioFragmentViewModelMCurrentSongText.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no view model or no LiveData the text is set to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.programSongName, radioFragmentViewModelMCurrentSongTextGetValue);
        }
    }
    /**
     * All-ones at first; invalidateAll in the constructor replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): radioFragmentViewModel.mCurrentSongText
        flag 1 (0x2L): radioFragmentViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
