/*
 * Binds the player screen's layout to a player view model. The constructor resolves every view
 * into a slot array once. After that, a bit mask of dirty flags records what changed, and
 * executeBindings refreshes only the views those bits cover. The skip button's text and its
 * visibility flag are two LiveData values on the view model, observed through local field ids 0
 * and 1; when either emits, onFieldChange sets its bit and a rebind is requested. Setting a new
 * view model marks bit 0x4, which re-reads both values and rebuilds the skip click listener, while
 * the purchase button label is written only on a full invalidation (bit 0x10).
 */
package com.zenbezo.yestv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestvsdk.managers.StringProvider;

public class FragmentPlayerBindingImpl extends FragmentPlayerBinding  {

    /**
     * No included layouts, so mapBindings is handed null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0, 1 and 2 are absent because
        // those views are found through their layout tags instead of by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_view, 3);
        sViewsWithIds.put(R.id.locked_channel_view, 4);
        sViewsWithIds.put(R.id.locked_channel_img, 5);
        sViewsWithIds.put(R.id.locked_channel_img_blur, 6);
        sViewsWithIds.put(R.id.player_overlay, 7);
        sViewsWithIds.put(R.id.locked_channel_purchase_view, 8);
        sViewsWithIds.put(R.id.locked_channel_title, 9);
        sViewsWithIds.put(R.id.locked_channel_payment_label, 10);
        sViewsWithIds.put(R.id.locked_channel_description, 11);
        sViewsWithIds.put(R.id.locked_channel_logo, 12);
        sViewsWithIds.put(R.id.external_app_img, 13);
        sViewsWithIds.put(R.id.eof, 14);
        sViewsWithIds.put(R.id.playerClockViewId, 15);
        sViewsWithIds.put(R.id.androidProgressBarId, 16);
        sViewsWithIds.put(R.id.channelTopView, 17);
        sViewsWithIds.put(R.id.panel, 18);
        sViewsWithIds.put(R.id.panelLinearViewId, 19);
        sViewsWithIds.put(R.id.pause_frame, 20);
        sViewsWithIds.put(R.id.blueDotView, 21);
        sViewsWithIds.put(R.id.blue_dot_guide_line, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mPlayerFragmentViewModelOnSkipClickedAndroidViewViewOnClickListener;

    /**
     * Walks the inflated tree once, filling a 23-slot array (indices 0 to 22) that the private
     * constructor casts into the typed view fields.
     */
    public FragmentPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields, matching the two LiveData ids handled in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ProgressBar) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[22]
            , (com.zenbezo.yestv.views.BlueDotView) bindings[21]
            , (com.zenbezo.yestv.views.YTVChannelTopView) bindings[17]
            , (com.zenbezo.yestv.views.EOFLayout) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (com.zenbezo.yestv.views.YTVSeparatorTextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.zenbezo.yestv.views.PanelView) bindings[18]
            , (com.zenbezo.yestv.views.PanelLinearView) bindings[19]
            , (com.zenbezo.yestv.views.FramePause) bindings[20]
            , (com.zenbezo.yestv.views.YTVClockView) bindings[15]
            , (com.zenbezo.yestv.views.YTVOverlayImageView) bindings[7]
            , (com.zenbezo.yestv.views.YesPlayerView) bindings[3]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            );
        // Clears the tags used to locate the tagged views, now that they are held in fields.
        this.lockedChannelContinuePurchaseButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.skipButton.setTag(null);
        // Tags the root with this binding so a later bind on the same view can find it.
        setRootTag(root);
        // Sets bit 0x10 so the first pass writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, since 0x10 alone already falls inside every mask that
        // executeBindings tests.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any remaining bit, including 0x10 from invalidateAll, means a pass is still owed.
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
        // 19 and 35 are the variable ids for the view model and the string provider; any other id
        // leaves the binding unchanged and returns false.
        if (19 == variableId) {
            setPlayerFragmentViewModel((com.zenbezo.yestv.ui.fragments.player.PlayerFragmentViewModel) variable);
        }
        else if (35 == variableId) {
            setStrProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayerFragmentViewModel(@Nullable com.zenbezo.yestv.ui.fragments.player.PlayerFragmentViewModel PlayerFragmentViewModel) {
        // Bit 0x4 is part of masks 0x15, 0x16 and 0x14, so the next pass re-reads the text, the
        // visibility and the click listener for the new model.
        this.mPlayerFragmentViewModel = PlayerFragmentViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies property listeners of id 19, then schedules the pass that applies bit 0x4.
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setStrProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StrProvider) {
        // Only stores the value: no dirty bit is set and no rebind is requested, and
        // executeBindings reads StringProvider.getInstance() rather than this field.
        this.mStrProvider = StrProvider;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a LiveData change by local field id, with 0 for the skip text and 1 for the
        // show-skip flag; unknown ids return false and trigger no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePlayerFragmentViewModelMSkipButtonText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePlayerFragmentViewModelMShowSkipButton((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlayerFragmentViewModelMSkipButtonText(androidx.lifecycle.MutableLiveData<java.lang.String> PlayerFragmentViewModelMSkipButtonText, int fieldId) {
        // Only field id 0 counts here; returning true tells the base class to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 lies in mask 0x15 but not in 0x16 or 0x14, so only the skip text is
                    // rewritten.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlayerFragmentViewModelMShowSkipButton(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PlayerFragmentViewModelMShowSkipButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 lies in mask 0x16 only, so just the skip button visibility is
                    // rewritten.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change arriving during this pass sets a
        // fresh bit that the next pass picks up.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String playerFragmentViewModelMSkipButtonTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> playerFragmentViewModelMSkipButtonText = null;
        java.lang.Boolean playerFragmentViewModelMShowSkipButtonGetValue = null;
        int playerFragmentViewModelShowSkipButtonViewVISIBLEViewINVISIBLE = 0;
        com.zenbezo.yestv.ui.fragments.player.PlayerFragmentViewModel playerFragmentViewModel = mPlayerFragmentViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> playerFragmentViewModelMShowSkipButton = null;
        java.lang.String strProviderKChannelForDetailsAndPurchaseButton = null;
        OnClickListenerImpl playerFragmentViewModelOnSkipClickedAndroidViewViewOnClickListener = null;
        com.zenbezo.yestvsdk.managers.StringProvider strProvider = null;

        // 0x17 is any of 0x1, 0x2, 0x4 or 0x10, the bits that involve the view model's LiveData.
        if ((dirtyFlags & 0x17L) != 0) {

                // Example: only the text LiveData emits, so dirtyFlags is 0x1. Then 0x1 & 0x15 is
                // 0x1 and the text is re-read, while 0x1 & 0x16 and 0x1 & 0x14 are zero, so
                // visibility and the listener stay as they were.
                if ((dirtyFlags & 0x15L) != 0) {
                    if (playerFragmentViewModel != null) {
                        // read playerFragmentViewModel.mSkipButtonText
                        playerFragmentViewModelMSkipButtonText = playerFragmentViewModel.getMSkipButtonText();
                    }
                    // Points observer slot 0 at the current LiveData and drops the one observed
                    // before a model swap; with a null model the slot is cleared and the text
                    // becomes null.
                    updateLiveDataRegistration(0, playerFragmentViewModelMSkipButtonText);


                    if (playerFragmentViewModelMSkipButtonText != null) {
                        // read playerFragmentViewModel.mSkipButtonText.getValue()
                        playerFragmentViewModelMSkipButtonTextGetValue = playerFragmentViewModelMSkipButtonText.getValue();
                    }
                }
                if ((dirtyFlags & 0x16L) != 0) {
                    if (playerFragmentViewModel != null) {
                        // read playerFragmentViewModel.mShowSkipButton
                        playerFragmentViewModelMShowSkipButton = playerFragmentViewModel.getMShowSkipButton();
                    }
                    // Same as slot 0, for the visibility LiveData in slot 1.
                    updateLiveDataRegistration(1, playerFragmentViewModelMShowSkipButton);


                    if (playerFragmentViewModelMShowSkipButton != null) {
                        // read playerFragmentViewModel.mShowSkipButton.getValue()
                        playerFragmentViewModelMShowSkipButtonGetValue = playerFragmentViewModelMShowSkipButton.getValue();
                    }

                    // read safeUnbox(playerFragmentViewModel.mShowSkipButton.getValue())
                    boolean safeUnboxPlayerFragmentViewModelMShowSkipButtonGetValue = ViewDataBinding.safeUnbox(playerFragmentViewModelMShowSkipButtonGetValue);
                    // safeUnbox turns null into false, so a missing model or unset value hides the
                    // button. Bits 0x40 and 0x20 mark the branch taken in the local copy only and
                    // never reach mDirtyFlags.
                    if(safeUnboxPlayerFragmentViewModelMShowSkipButtonGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }

                    // read safeUnbox(playerFragmentViewModel.mShowSkipButton.getValue()) ? View.VISIBLE : View.INVISIBLE
                    playerFragmentViewModelShowSkipButtonViewVISIBLEViewINVISIBLE = ((safeUnboxPlayerFragmentViewModelMShowSkipButtonGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
        }

        // The listener depends only on the model reference, so LiveData changes alone never
        // rebuild it.
        if ((dirtyFlags & 0x14L) != 0) {



                // One OnClickListenerImpl is kept and re-pointed at the current model on each
                // pass; with a null model the local stays null and the skip button loses its click
                // handler.
                if (playerFragmentViewModel != null) {
                    // read (playerFragmentViewModel)::onSkipClicked
                    playerFragmentViewModelOnSkipClickedAndroidViewViewOnClickListener = (((mPlayerFragmentViewModelOnSkipClickedAndroidViewViewOnClickListener == null) ? (mPlayerFragmentViewModelOnSkipClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPlayerFragmentViewModelOnSkipClickedAndroidViewViewOnClickListener).setValue(playerFragmentViewModel));
            }
        }
        // The purchase label is read only on full invalidation, so later changes in the provider's
        // strings show only after invalidateAll runs again.
        if ((dirtyFlags & 0x10L) != 0) {



                // read StringProvider.getInstance()
                strProvider = StringProvider.getInstance();


                // When getInstance returns null, the label is set to null.
                if (strProvider != null) {
                    // read strProvider.getString("kChannelForDetailsAndPurchaseButton")
                    strProviderKChannelForDetailsAndPurchaseButton = strProvider.getString("kChannelForDetailsAndPurchaseButton");
                }
        }
        // Views are written only after every value has been computed from the same flag snapshot.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lockedChannelContinuePurchaseButton, strProviderKChannelForDetailsAndPurchaseButton);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.skipButton.setOnClickListener(playerFragmentViewModelOnSkipClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.skipButton, playerFragmentViewModelMSkipButtonTextGetValue);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // INVISIBLE rather than GONE keeps the button's space in the layout while hidden.
            this.skipButton.setVisibility(playerFragmentViewModelShowSkipButtonViewVISIBLEViewINVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to, replaced whenever a pass rebuilds the listener.
         */
        private com.zenbezo.yestv.ui.fragments.player.PlayerFragmentViewModel value;
        public OnClickListenerImpl setValue(com.zenbezo.yestv.ui.fragments.player.PlayerFragmentViewModel value) {
            this.value = value;
            // Returns null for a null model, so setOnClickListener clears the handler instead of
            // installing one with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's onSkipClicked.
            this.value.onSkipClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
