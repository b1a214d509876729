/*
 * Binds the EPG channels layout to its view model: the picker text shows chosenDay, tapping the
 * picker calls onPickerClick, and showProgression switches between the progress bar and the shows
 * list. Both LiveData values are observed through local field slots 0 and 1, so their changes
 * reach onFieldChange, which sets a dirty bit. setEpgViewModel sets another bit, and invalidateAll
 * sets one that every update test includes. executeBindings takes and clears the bits under the
 * lock, moves the observations to the current model's LiveData, and updates only the views whose
 * bits are set.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

public class FragmentEpgChannelsBindingImpl extends FragmentEpgChannelsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 and 5 hold views that have ids but no binding expressions; slots 0 to 3 hold the
        // tagged views, giving the array size of 6 used below.
        sViewsWithIds.put(R.id.epgChannelsRecyclerViewId, 4);
        sViewsWithIds.put(R.id.epgShowsHeaderId, 5);
    }
    private OnClickListenerImpl mEpgViewModelOnPickerClickAndroidViewViewOnClickListener;

    public FragmentEpgChannelsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentEpgChannelsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are declared: slot 0 observes chosenDay and slot 1 observes
        // showProgression, matching the ids onFieldChange switches on.
        super(bindingComponent, root, 2
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.zenbezo.yestv.views.layout_managers.YTVFocusableConstraintLayout) bindings[0]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            );
        // Clears the binding tags on the four tagged views before the root is marked with this
        // binding.
        this.epgChannelsPikerRecyclerViewId.setTag(null);
        this.epgConstraintLayoutViewId.setTag(null);
        this.epgShowsRecyclerViewId.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is contained in every mask executeBindings tests (0x14, 0x15, 0x16), so it
                // forces the listener, the picker text and both visibilities to be recomputed.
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
        // Variable 4 is the EPG view model and 36 the string provider; any other id returns false.
        if (4 == variableId) {
            setEpgViewModel((com.zenbezo.yestv.ui.fragments.epg_channels.EPGChannelsFragmentViewModel) variable);
        }
        else if (36 == variableId) {
            setStringProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEpgViewModel(@Nullable com.zenbezo.yestv.ui.fragments.epg_channels.EPGChannelsFragmentViewModel EpgViewModel) {
        this.mEpgViewModel = EpgViewModel;
        synchronized(this) {
            // Bit 0x4 lies in all three inner masks because a new model changes which LiveData is
            // observed as well as the click target.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setStringProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider stringProvider) {
        // Stores the provider for getStringProvider only: no dirty bit is set, no rebind is
        // requested, and executeBindings reads nothing from it.
        this.mStringProvider = stringProvider;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; any other slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeEpgViewModelChosenDay((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeEpgViewModelShowProgression((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEpgViewModelChosenDay(androidx.lifecycle.MutableLiveData<java.lang.String> EpgViewModelChosenDay, int fieldId) {
        // Only fieldId 0 sets the chosenDay bit and returns true, which makes the base class
        // schedule a rebind; any other fieldId is ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeEpgViewModelShowProgression(androidx.lifecycle.MutableLiveData<java.lang.Boolean> EpgViewModelShowProgression, int fieldId) {
        // Same rule for showProgression, marking bit 0x2.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets a change that arrives during this pass set
            // new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenbezo.yestv.ui.fragments.epg_channels.EPGChannelsFragmentViewModel epgViewModel = mEpgViewModel;
        boolean epgViewModelShowProgressionGetValue = false;
        int epgViewModelShowProgressionViewVISIBLEViewGONE = 0;
        int epgViewModelShowProgressionViewVISIBLEViewGONEEpgViewModelShowProgressionGetValue = 0;
        java.lang.String epgViewModelChosenDayGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> epgViewModelShowProgression = null;
        androidx.lifecycle.LiveData<java.lang.String> epgViewModelChosenDay = null;
        OnClickListenerImpl viewModelOnPickerClickAndroidViewViewOnClickListener = null;
        java.lang.Boolean epgViewModelShowProgressionGetValueJavaLangBoolean = null;

        // Example: a new chosenDay value sets only 0x1, which passes the outer 0x17 test and the
        // inner 0x15 test, so only the picker text is re-read; the 0x14 and 0x16 branches and
        // their view updates are skipped.
        if ((dirtyFlags & 0x17L) != 0) {

                if ((dirtyFlags & 0x15L) != 0) {
                        if (epgViewModel != null) {
                            // read epgViewModel.chosenDay
                            epgViewModelChosenDay = epgViewModel.getChosenDay();
                        }
                        // Registering slot 0 with the current LiveData, or with null when there is
                        // no model, moves the observation to the new object, so a replaced model's
                        // LiveData no longer triggers rebinds.
                        updateLiveDataRegistration(0, epgViewModelChosenDay);


                        if (epgViewModelChosenDay != null) {
                            // read epgViewModel.chosenDay.getValue()
                            epgViewModelChosenDayGetValue = epgViewModelChosenDay.getValue();
                        }
                }
                if ((dirtyFlags & 0x14L) != 0) {



                                // A single listener object is reused across passes; with a null
                                // model the local stays null and the picker's click listener is
                                // removed below.
                                if (epgViewModel != null) {
                                    // read epgViewModel::onPickerClick
                                    viewModelOnPickerClickAndroidViewViewOnClickListener = (((mEpgViewModelOnPickerClickAndroidViewViewOnClickListener == null) ? (mEpgViewModelOnPickerClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mEpgViewModelOnPickerClickAndroidViewViewOnClickListener).setValue(epgViewModel));
                                }
                }
                if ((dirtyFlags & 0x16L) != 0) {
                        if (epgViewModel != null) {
                            // read epgViewModel.showProgression
                            epgViewModelShowProgression = epgViewModel.getShowProgression();
                        }
                        // Observes showProgression in slot 1 the same way, so its changes set bit
                        // 0x2.
                        updateLiveDataRegistration(1, epgViewModelShowProgression);


                        if (epgViewModelShowProgression != null) {
                            // read epgViewModel.showProgression.getValue()
                            epgViewModelShowProgressionGetValueJavaLangBoolean = epgViewModelShowProgression.getValue();
                        }

                            // read androidx.databinding.ViewDataBinding.safeUnbox(epgViewModel.showProgression.getValue())
                            epgViewModelShowProgressionGetValue = androidx.databinding.ViewDataBinding.safeUnbox(epgViewModelShowProgressionGetValueJavaLangBoolean);
                    if((dirtyFlags & 0x16L) != 0) {
                        if(epgViewModelShowProgressionGetValue) {
                                dirtyFlags |= 0x140L;
                        }
                        else {
                                dirtyFlags |= 0xa0L;
                        }
                    }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(epgViewModel.showProgression.getValue()) ? View.VISIBLE : View.GONE
                        epgViewModelShowProgressionViewVISIBLEViewGONE = ((epgViewModelShowProgressionGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read androidx.databinding.ViewDataBinding.safeUnbox(epgViewModel.showProgression.getValue()) ? View.INVISIBLE : View.VISIBLE
                        epgViewModelShowProgressionViewVISIBLEViewGONEEpgViewModelShowProgressionGetValue = ((epgViewModelShowProgressionGetValue) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Runs only for bits 0x4 or 0x10, so LiveData updates never replace the listener.
            this.epgChannelsPikerRecyclerViewId.setOnClickListener(viewModelOnPickerClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // A null chosenDay value clears the picker text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.epgChannelsPikerRecyclerViewId, epgViewModelChosenDayGetValue);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.epgShowsRecyclerViewId.setVisibility(epgViewModelShowProgressionViewVISIBLEViewGONEEpgViewModelShowProgressionGetValue);
            this.progressBar.setVisibility(epgViewModelShowProgressionViewVISIBLEViewGONE);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zenbezo.yestv.ui.fragments.epg_channels.EPGChannelsFragmentViewModel value;
        public OnClickListenerImpl setValue(com.zenbezo.yestv.ui.fragments.epg_channels.EPGChannelsFragmentViewModel value) {
            this.value = value;
            // Returns null for a null model so the result can be used directly to remove the
            // listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped picker view to the model's onPickerClick.
            this.value.onPickerClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): epgViewModel.chosenDay
        flag 1 (0x2L): epgViewModel.showProgression
        flag 2 (0x4L): epgViewModel
        flag 3 (0x8L): stringProvider
        flag 4 (0x10L): null
        flag mapping end*/
}
