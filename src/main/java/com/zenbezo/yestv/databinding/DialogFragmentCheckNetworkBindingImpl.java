/*
 * Binds the check-network dialog layout to a CheckNetworkDialogFragment: it finds the layout's
 * views once, then on each rebind turns two Boolean LiveData values into view visibility, wires
 * three buttons to the fragment's click handlers and fills labels from StringProvider. Setters and
 * LiveData callbacks only OR bits into mDirtyFlags and ask for a rebind. executeBindings later
 * takes and clears those bits under the same lock and updates only the views whose bits are set.
 * Bit 0x1 tracks the loader LiveData, 0x2 the frame LiveData, 0x4 the fragment variable and 0x10 a
 * full invalidation, which is the only bit that reapplies the strings.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenbezo.yestv.R;

public class DialogFragmentCheckNetworkBindingImpl extends DialogFragmentCheckNetworkBinding  {

    /**
     * A null value tells mapBindings there are no include entries to resolve for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array, slots 12 to 31; slots 0 to 11 are found
     * through binding tags, which the constructor then resets.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.check_network_img, 12);
        sViewsWithIds.put(R.id.speed_frame, 13);
        sViewsWithIds.put(R.id.mbps_text, 14);
        sViewsWithIds.put(R.id.speed_text, 15);
        sViewsWithIds.put(R.id.guide_center, 16);
        sViewsWithIds.put(R.id.info_layout, 17);
        sViewsWithIds.put(R.id.network_type_text, 18);
        sViewsWithIds.put(R.id.provider_text, 19);
        sViewsWithIds.put(R.id.ip_address_text, 20);
        sViewsWithIds.put(R.id.ip_address_internal_text, 21);
        sViewsWithIds.put(R.id.playing_server_text, 22);
        sViewsWithIds.put(R.id.lowest_speed_test_text, 23);
        sViewsWithIds.put(R.id.wifi_info_layout, 24);
        sViewsWithIds.put(R.id.wifi_band, 25);
        sViewsWithIds.put(R.id.wifi_signal_goodness, 26);
        sViewsWithIds.put(R.id.wifi_signal, 27);
        sViewsWithIds.put(R.id.wifi_channel, 28);
        sViewsWithIds.put(R.id.advanced_check_list, 29);
        sViewsWithIds.put(R.id.buttonsLayout, 30);
        sViewsWithIds.put(R.id.hh_number_text, 31);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Slots 7 to 9 are not passed to the base constructor, so these three text views are held here
     * and only ever get their initial label text.
     */
    @NonNull
    private final com.zenbezo.yestv.views.YTVTextView wifiFrequencyText;
    @NonNull
    private final com.zenbezo.yestv.views.YTVTextView wifiStrengthText;
    @NonNull
    private final com.zenbezo.yestv.views.YTVTextView wifiChannelText;
    // variables
    private OnClickListenerImpl mCheckNetworkDialogOnBackClickedAndroidViewViewOnClickListener;
    /**
     * These listener fields and the one above are created on the first bind that has a fragment,
     * then reused and re-pointed at whatever fragment is current.
     */
    private OnClickListenerImpl1 mCheckNetworkDialogOnAdvancedCheckClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mCheckNetworkDialogOnStartCheckClickedAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the view tree under root and fills a 32-entry array, placing tagged views
     * and the views listed in sViewsWithIds at their slots.
     */
    public DialogFragmentCheckNetworkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    /**
     * The 2 passed to the base class is the number of observer slots, matching slot ids 0 and 1
     * used by updateLiveDataRegistration and onFieldChange.
     */
    private DialogFragmentCheckNetworkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.zenbezo.yestv.views.YTVImmutableSizeTextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (com.zenbezo.yestv.views.YTVImmutableSizeTextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.widget.ImageView) bindings[12]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[5]
            , (android.view.View) bindings[16]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[31]
            , (android.widget.LinearLayout) bindings[17]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[21]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[20]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[23]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[18]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[22]
            , (android.widget.ProgressBar) bindings[6]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[19]
            , (android.widget.LinearLayout) bindings[13]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[15]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[25]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[28]
            , (android.widget.LinearLayout) bindings[24]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[27]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[26]
            );
        // The tags were needed only to locate views during mapBindings, so they are reset to null
        // before the binding starts using the views.
        this.advancedCheckButton.setTag(null);
        this.backButton.setTag(null);
        this.checkNetworkTitle.setTag(null);
        this.connectionText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.wifiFrequencyText = (com.zenbezo.yestv.views.YTVTextView) bindings[7];
        this.wifiFrequencyText.setTag(null);
        this.wifiStrengthText = (com.zenbezo.yestv.views.YTVTextView) bindings[8];
        this.wifiStrengthText.setTag(null);
        this.wifiChannelText = (com.zenbezo.yestv.views.YTVTextView) bindings[9];
        this.wifiChannelText.setTag(null);
        this.networkCheckFrame.setTag(null);
        this.networkCheckIntroFrame.setTag(null);
        this.progressCircular.setTag(null);
        this.startCheckButton.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Schedules the first bind with the 0x10 bit, so every view gets its listeners, visibility
        // and text before first display.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: 0x10 falls inside every mask executeBindings tests
                // (0x10, 0x14, 0x15, 0x16, 0x17), so one full pass redoes everything and earlier
                // bits need not be kept; it also replaces the all-ones starting value.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setter, LiveData change or invalidation until executeBindings takes the
        // bits and clears the field.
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
        // Id 2 is the same id passed to notifyPropertyChanged in setCheckNetworkDialog; an id this
        // layout does not use returns false so the caller can tell it was not applied.
        if (2 == variableId) {
            setCheckNetworkDialog((com.zenbezo.yestv.ui.fragments.dialogs.check_network.CheckNetworkDialogFragment) variable);
        }
        else if (35 == variableId) {
            setStrProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCheckNetworkDialog(@Nullable com.zenbezo.yestv.ui.fragments.dialogs.check_network.CheckNetworkDialogFragment CheckNetworkDialog) {
        this.mCheckNetworkDialog = CheckNetworkDialog;
        synchronized(this) {
            // Bit 0x4 hits masks 0x14, 0x15 and 0x16, so the next pass rewires all three buttons
            // and re-reads both LiveData sources from the new fragment, but misses 0x10, so labels
            // are left as they are.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setStrProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StrProvider) {
        // Stores the value without setting a bit or requesting a rebind; executeBindings reads its
        // strings from StringProvider.getInstance(), not from this field.
        this.mStrProvider = StrProvider;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration (0 for the loader, 1 for
        // the frame); returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeCheckNetworkDialogMShowLoader((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeCheckNetworkDialogShowNetworkCheckFrame((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCheckNetworkDialogMShowLoader(androidx.lifecycle.MutableLiveData<java.lang.Boolean> CheckNetworkDialogMShowLoader, int fieldId) {
        // Only fieldId 0, the change reported for the LiveData as a whole, marks the loader bit;
        // any other id leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCheckNetworkDialogShowNetworkCheckFrame(androidx.lifecycle.MutableLiveData<java.lang.Boolean> CheckNetworkDialogShowNetworkCheckFrame, int fieldId) {
        // Same rule as the loader handler, but it sets bit 0x2 so that only the frame visibility
        // block runs on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change that arrives while views
            // are being updated sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String checkNetworkDialogOnBackClickedStrPro = null;
        // The fragment is read once into a local, so the whole pass works with one reference even
        // if the setter runs meanwhile.
        com.zenbezo.yestv.ui.fragments.dialogs.check_network.CheckNetworkDialogFragment checkNetworkDialog = mCheckNetworkDialog;
        java.lang.String strProSpeedTestWiFiStrengthInitial = null;
        java.lang.String strProCheckingInternetSpeed = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> checkNetworkDialogShowNetworkCheckFrameGetValue = null;
        OnClickListenerImpl checkNetworkDialogOnBackClickedAndroidViewViewOnClickListener = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> checkNetworkDialogMShowLoaderGetValue = null;
        boolean checkNetworkDialogShowNetworkCheckFrameGetValue1 = false;
        OnClickListenerImpl1 checkNetworkDialogOnAdvancedCheckClickedAndroidViewViewOnClickListener = null;
        int checkNetworkDialogMShowLoaderViewVISIBLEViewINVISIBLE = 0;
        java.lang.String strProSpeedTestAdvancedTestButton = null;
        boolean checkNetworkDialogMShowLoaderGetValue1 = false;
        OnClickListenerImpl2 checkNetworkDialogOnStartCheckClickedAndroidViewViewOnClickListener = null;
        int checkNetworkDialogShowNetworkCheckFrameViewGONEViewVISIBLE = 0;
        java.lang.String strProStartSpeedTestButton = null;
        java.lang.String strProCheckInternetSpeed = null;
        int checkNetworkDialogShowNetworkCheckFrameViewVISIBLEViewINVISIBLE = 0;
        java.lang.String strProSpeedTestWiFiFrequencyInitial = null;
        java.lang.String strProSpeedTestWiFiChannelInitial = null;

        // 0x17 is the union of every bit this method reacts to except 0x8, so this outer check
        // passes whenever any listener or LiveData work is due.
        if ((dirtyFlags & 0x17L) != 0) {


                // With no fragment these locals stay null, and the later setOnClickListener calls
                // remove any earlier handlers.
                if ((dirtyFlags & 0x14L) != 0 && checkNetworkDialog != null) {
                    // read checkNetworkDialog.onBackClicked
                    checkNetworkDialogOnBackClickedAndroidViewViewOnClickListener = (((mCheckNetworkDialogOnBackClickedAndroidViewViewOnClickListener == null) ? (mCheckNetworkDialogOnBackClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCheckNetworkDialogOnBackClickedAndroidViewViewOnClickListener).setValue(checkNetworkDialog));
                    // read checkNetworkDialog.onAdvancedCheckClicked
                    checkNetworkDialogOnAdvancedCheckClickedAndroidViewViewOnClickListener = (((mCheckNetworkDialogOnAdvancedCheckClickedAndroidViewViewOnClickListener == null) ? (mCheckNetworkDialogOnAdvancedCheckClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mCheckNetworkDialogOnAdvancedCheckClickedAndroidViewViewOnClickListener).setValue(checkNetworkDialog));
                    // read checkNetworkDialog.onStartCheckClicked
                    checkNetworkDialogOnStartCheckClickedAndroidViewViewOnClickListener = (((mCheckNetworkDialogOnStartCheckClickedAndroidViewViewOnClickListener == null) ? (mCheckNetworkDialogOnStartCheckClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mCheckNetworkDialogOnStartCheckClickedAndroidViewViewOnClickListener).setValue(checkNetworkDialog));
                }
        }
        // Example: a loader emission sets only 0x1, which matches 0x15 and 0x17 but not 0x14 or
        // 0x16, so only the progress bar visibility is recomputed.
        if ((dirtyFlags & 0x15L) != 0) {



                if (checkNetworkDialog != null) {
                    // read checkNetworkDialog.mShowLoader
                    checkNetworkDialogMShowLoaderGetValue = checkNetworkDialog.getMShowLoader();
                }
                // Moves the slot-0 observer onto the LiveData currently returned by the fragment,
                // so its later emissions come back through onFieldChange with slot 0.
                updateLiveDataRegistration(0, checkNetworkDialogMShowLoaderGetValue);


                if (checkNetworkDialogMShowLoaderGetValue != null) {
                    // read checkNetworkDialog.mShowLoader.getValue()
                    checkNetworkDialogMShowLoaderGetValue1 = ViewDataBinding.safeUnbox(checkNetworkDialogMShowLoaderGetValue.getValue());
                }
            if((dirtyFlags & 0x15L) != 0) {
                if(checkNetworkDialogMShowLoaderGetValue1) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // read checkNetworkDialog.mShowLoader.getValue() ? View.VISIBLE : View.INVISIBLE
            checkNetworkDialogMShowLoaderViewVISIBLEViewINVISIBLE = ((checkNetworkDialogMShowLoaderGetValue1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x16L) != 0) {



                if (checkNetworkDialog != null) {
                    // read checkNetworkDialog.showNetworkCheckFrame
                    checkNetworkDialogShowNetworkCheckFrameGetValue = checkNetworkDialog.getShowNetworkCheckFrame();
                }
                // Same re-registration as for the loader, on slot 1, so frame changes set bit 0x2
                // through onFieldChange.
                updateLiveDataRegistration(1, checkNetworkDialogShowNetworkCheckFrameGetValue);


                if (checkNetworkDialogShowNetworkCheckFrameGetValue != null) {
                    // read checkNetworkDialog.showNetworkCheckFrame.getValue()
                    checkNetworkDialogShowNetworkCheckFrameGetValue1 = ViewDataBinding.safeUnbox(checkNetworkDialogShowNetworkCheckFrameGetValue.getValue());
                }
            if((dirtyFlags & 0x16L) != 0) {
                if(checkNetworkDialogShowNetworkCheckFrameGetValue1) {
                        dirtyFlags |= 0x140L;
                }
                else {
                        dirtyFlags |= 0xa0L;
                }
            }
            // read checkNetworkDialog.showNetworkCheckFrame.getValue() ? View.GONE : View.VISIBLE
            checkNetworkDialogShowNetworkCheckFrameViewGONEViewVISIBLE = ((checkNetworkDialogShowNetworkCheckFrameGetValue1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read checkNetworkDialog.showNetworkCheckFrame.getValue() ? View.VISIBLE : View.INVISIBLE
            checkNetworkDialogShowNetworkCheckFrameViewVISIBLEViewINVISIBLE = ((checkNetworkDialogShowNetworkCheckFrameGetValue1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Runs only after invalidateAll, so labels are filled on the first bind and whenever
        // everything is invalidated, never on a variable or LiveData change alone.
        if ((dirtyFlags & 0x10L) != 0) {

                com.zenbezo.yestvsdk.managers.StringProvider strProvider = com.zenbezo.yestvsdk.managers.StringProvider.getInstance();
                // If getInstance returns null, every string local stays null and the labels below
                // get null text.
                if (strProvider != null) {
                    // read StringProvider.getInstance().getString("kBackButton")
                    checkNetworkDialogOnBackClickedStrPro = strProvider.getString("kBackButton");
                    // read StringProvider.getInstance().getString("kSpeedTestAdvancedTestButton")
                    strProSpeedTestAdvancedTestButton = strProvider.getString("kSpeedTestAdvancedTestButton");
                    // read StringProvider.getInstance().getString("kSpeedTestWiFiStrengthInitial")
                    strProSpeedTestWiFiStrengthInitial = strProvider.getString("kSpeedTestWiFiStrengthInitial");
                    // read StringProvider.getInstance().getString("kSpeedTestWiFiFrequencyInitial")
                    strProSpeedTestWiFiFrequencyInitial = strProvider.getString("kSpeedTestWiFiFrequencyInitial");
                    // read StringProvider.getInstance().getString("kCheckingInternetSpeed")
                    strProCheckingInternetSpeed = strProvider.getString("kCheckingInternetSpeed");
                    // read StringProvider.getInstance().getString("kCheckInternetSpeed")
                    strProCheckInternetSpeed = strProvider.getString("kCheckInternetSpeed");
                    // read StringProvider.getInstance().getString("kStartSpeedTestButton")
                    strProStartSpeedTestButton = strProvider.getString("kStartSpeedTestButton");
                    // read StringProvider.getInstance().getString("kSpeedTestWiFiChannelInitial")
                    strProSpeedTestWiFiChannelInitial = strProvider.getString("kSpeedTestWiFiChannelInitial");
                }
        }
        // Each write uses the same mask as the block that computed its value, so a view is never
        // given the 0 or null a local started with.
        if ((dirtyFlags & 0x15L) != 0) {

            this.progressCircular.setVisibility(checkNetworkDialogMShowLoaderViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Passing the listener returned by setValue means a null fragment clears each button's
            // click handler instead of leaving one bound to an old fragment.
            this.advancedCheckButton.setOnClickListener(checkNetworkDialogOnAdvancedCheckClickedAndroidViewViewOnClickListener);
            this.backButton.setOnClickListener(checkNetworkDialogOnBackClickedAndroidViewViewOnClickListener);
            this.startCheckButton.setOnClickListener(checkNetworkDialogOnStartCheckClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // Both frames are set together from one computed value, which keeps the VISIBLE/GONE
            // pairing from the earlier example in step.
            this.networkCheckFrame.setVisibility(checkNetworkDialogShowNetworkCheckFrameViewVISIBLEViewINVISIBLE);
            this.networkCheckIntroFrame.setVisibility(checkNetworkDialogShowNetworkCheckFrameViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setText(this.advancedCheckButton, strProSpeedTestAdvancedTestButton);
            TextViewBindingAdapter.setText(this.backButton, checkNetworkDialogOnBackClickedStrPro);
            TextViewBindingAdapter.setText(this.checkNetworkTitle, strProCheckInternetSpeed);
            TextViewBindingAdapter.setText(this.connectionText, strProCheckingInternetSpeed);
            TextViewBindingAdapter.setText(this.wifiFrequencyText, strProSpeedTestWiFiFrequencyInitial);
            TextViewBindingAdapter.setText(this.wifiStrengthText, strProSpeedTestWiFiStrengthInitial);
            TextViewBindingAdapter.setText(this.wifiChannelText, strProSpeedTestWiFiChannelInitial);
            TextViewBindingAdapter.setText(this.startCheckButton, strProStartSpeedTestButton);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment this listener forwards clicks to; it is replaced each time executeBindings
         * calls setValue.
         */
        private com.zenbezo.yestv.ui.fragments.dialogs.check_network.CheckNetworkDialogFragment value;
        public OnClickListenerImpl setValue(com.zenbezo.yestv.ui.fragments.dialogs.check_network.CheckNetworkDialogFragment value) {
            this.value = value;
            // Returns null for a null fragment, so the caller installs no listener rather than one
            // that would fail on click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is not checked here; a click can only arrive if setValue returned this
            // listener, which happened only with a non-null fragment.
            this.value.onBackClicked(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to onAdvancedCheckClicked on the
     * current fragment.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zenbezo.yestv.ui.fragments.dialogs.check_network.CheckNetworkDialogFragment value;
        public OnClickListenerImpl1 setValue(com.zenbezo.yestv.ui.fragments.dialogs.check_network.CheckNetworkDialogFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAdvancedCheckClicked(arg0); 
        }
    }
    /**
     * Same pattern again, forwarding clicks to onStartCheckClicked on the current fragment.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.zenbezo.yestv.ui.fragments.dialogs.check_network.CheckNetworkDialogFragment value;
        public OnClickListenerImpl2 setValue(com.zenbezo.yestv.ui.fragments.dialogs.check_network.CheckNetworkDialogFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onStartCheckClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
