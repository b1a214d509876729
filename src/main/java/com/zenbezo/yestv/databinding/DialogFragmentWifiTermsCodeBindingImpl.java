/*
 * Binds a dialog fragment's LiveData fields and two looked-up strings onto a layout with two
 * panels, a terms panel and a code-entry panel. Each setter or LiveData change ORs a bit into
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits and
 * refreshes only the views whose masks they hit. Bit 0x1000 marks a full rebind and appears in
 * every view mask. Bit 0x400 marks a new fragment and appears in every mask except the
 * string-table one. Two nested click listeners forward taps on the back and purchase buttons to
 * the bound fragment.
 */
package com.zenbezo.yestv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.dialogs.WifiTermsCodeDialogFragment;
import com.zenbezo.yestv.views.CodeView;
import com.zenbezo.yestv.views.YTVImmutableSizeTextView;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

/**
 * Holds the fragment reference and the dirty-bit state for one inflated layout. Field bits 0x1 to
 * 0x200 map one-to-one to LiveData observer slots 0 to 9, in the order used by onFieldChange.
 */
public class DialogFragmentWifiTermsCodeBindingImpl extends DialogFragmentWifiTermsCodeBinding  {

    /**
     * Null means this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 11 to 17 of the bindings array. executeBindings never touches
        // those views, so they are found by id alone. Slots 0 to 10 are the views that get bound
        // values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backgroundImage, 11);
        sViewsWithIds.put(R.id.wifiTitleImageId, 12);
        sViewsWithIds.put(R.id.wifiPurchaseTermsRecyclerViewId, 13);
        sViewsWithIds.put(R.id.progressCircularWithoutCode, 14);
        sViewsWithIds.put(R.id.progressCircular, 15);
        sViewsWithIds.put(R.id.codeViewId, 16);
        sViewsWithIds.put(R.id.digitsRecyclerViewId, 17);
    }
    // variables
    private OnClickListenerImpl1 mWifiTermsCodeDialogBackAndroidViewViewOnClickListener;
    private OnClickListenerImpl mWifiTermsCodeDialogPurchaseOrCancelAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root hierarchy and fills an 18-slot array: one slot per mapped view,
     * indexed as in sViewsWithIds or by the views' binding tags.
     */
    public DialogFragmentWifiTermsCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private DialogFragmentWifiTermsCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of LiveData observer slots, matching localFieldId 0 to 9 in
        // onFieldChange. The casts must follow the parameter order of the superclass constructor,
        // or views land in the wrong fields.
        super(bindingComponent, root, 10
            , (ImageView) bindings[11]
            , (YTVTextView) bindings[8]
            , (YTVTextView) bindings[7]
            , (CodeView) bindings[16]
            , (YTVTextView) bindings[9]
            , (RecyclerView) bindings[17]
            , (YTVTextView) bindings[10]
            , (ConstraintLayout) bindings[0]
            , (ProgressBar) bindings[15]
            , (ProgressBar) bindings[14]
            , (ConstraintLayout) bindings[6]
            , (YTVImmutableSizeTextView) bindings[3]
            , (ConstraintLayout) bindings[1]
            , (RecyclerView) bindings[13]
            , (YTVTextView) bindings[2]
            , (YTVImmutableSizeTextView) bindings[4]
            , (YTVTextView) bindings[5]
            , (ImageView) bindings[12]
            );
        // Clears the tags mapBindings used to locate the bound views. setRootTag then links the
        // root back to this binding, and invalidateAll schedules the first full bind.
        this.codeSubTitleTextViewId.setTag(null);
        this.codeTitleTextViewId.setTag(null);
        this.codeViewTitleTextViewId.setTag(null);
        this.errorText.setTag(null);
        this.mainHolder.setTag(null);
        this.wifiPurchaseCodeDialogConstraintLayoutId.setTag(null);
        this.wifiPurchaseTermsBackButtonId.setTag(null);
        this.wifiPurchaseTermsConstraintLayoutId.setTag(null);
        this.wifiPurchaseTermsSubTitleTextId.setTag(null);
        this.wifiTermsDetailsPurchaseButtonId.setTag(null);
        this.wifiTermsDetailsPurchaseTextId.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x1000. This drops any pending field bits, which costs nothing
     * because 0x1000 is in every view mask and refreshes them all on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, meaning a change has been recorded but
     * executeBindings has not yet consumed it.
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
     * Id 48 routes to the fragment setter and id 35 to the string provider setter. Any other id
     * returns false so the caller knows this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (48 == variableId) {
            setWifiTermsCodeDialog((WifiTermsCodeDialogFragment) variable);
        }
        else if (35 == variableId) {
            setStrProvider((StringProvider) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before bit 0x400 is set, so the rebind that follows reads the new
     * fragment. Because 0x400 is in every per-field mask, all ten LiveData are re-fetched from it
     * and their observer slots re-registered. With null, every getter is skipped, texts become
     * null, booleans false, the color 0, and both click listeners are cleared.
     */
    @Override
    public void setWifiTermsCodeDialog(@Nullable WifiTermsCodeDialogFragment WifiTermsCodeDialog) {
        this.mWifiTermsCodeDialog = WifiTermsCodeDialog;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    /**
     * Only stores the reference: no dirty bit is set and no rebind is requested. executeBindings
     * reads its strings from StringProvider.getInstance() instead of this field.
     */
    @Override
    public void setStrProvider(@Nullable StringProvider StrProvider) {
        this.mStrProvider = StrProvider;
    }

    /**
     * Called when an observed LiveData in slot localFieldId changes. Each case delegates to a
     * handler that sets the matching dirty bit, and a true result makes the base class schedule a
     * rebind. An unknown slot returns false and triggers nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWifiTermsCodeDialogCodeMessageColor((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeWifiTermsCodeDialogCodeSubTitleMessage((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeWifiTermsCodeDialogCancelTitleMessage((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeWifiTermsCodeDialogPurchasePriceButton((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeWifiTermsCodeDialogIsPurchaseOrCancelWithCode((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeWifiTermsCodeDialogShowCodeDialog((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeWifiTermsCodeDialogIsPurchase((MutableLiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeWifiTermsCodeDialogCodeMessage((MutableLiveData<String>) object, fieldId);
            case 8 :
                return onChangeWifiTermsCodeDialogCodeTitleMessage((MutableLiveData<String>) object, fieldId);
            case 9 :
                return onChangeWifiTermsCodeDialogPurchaseOrCancelButtonText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of the ten handlers below works the same way. Only fieldId 0 (the whole value changed)
     * sets its bit and returns true, and the OR happens under the same lock executeBindings uses
     * to take the flags. This handler's bit 0x1 drives only the error text color.
     */
    private boolean onChangeWifiTermsCodeDialogCodeMessageColor(MutableLiveData<Integer> WifiTermsCodeDialogCodeMessageColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWifiTermsCodeDialogCodeSubTitleMessage(MutableLiveData<String> WifiTermsCodeDialogCodeSubTitleMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWifiTermsCodeDialogCancelTitleMessage(MutableLiveData<String> WifiTermsCodeDialogCancelTitleMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWifiTermsCodeDialogPurchasePriceButton(MutableLiveData<String> WifiTermsCodeDialogPurchasePriceButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds two views: the back button's visibility and, together with isPurchase, the
     * price text's visibility.
     */
    private boolean onChangeWifiTermsCodeDialogIsPurchaseOrCancelWithCode(MutableLiveData<Boolean> WifiTermsCodeDialogIsPurchaseOrCancelWithCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWifiTermsCodeDialogShowCodeDialog(MutableLiveData<Boolean> WifiTermsCodeDialogShowCodeDialog, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 drives the subtitle and code-view title visibilities. It is also part of mask
     * 0x1450, so a change here recomputes the price text visibility as well.
     */
    private boolean onChangeWifiTermsCodeDialogIsPurchase(MutableLiveData<Boolean> WifiTermsCodeDialogIsPurchase, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWifiTermsCodeDialogCodeMessage(MutableLiveData<String> WifiTermsCodeDialogCodeMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWifiTermsCodeDialogCodeTitleMessage(MutableLiveData<String> WifiTermsCodeDialogCodeTitleMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWifiTermsCodeDialogPurchaseOrCancelButtonText(MutableLiveData<String> WifiTermsCodeDialogPurchaseOrCancelButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: first reads each LiveData whose bit is dirty and derives visibilities,
     * then pushes values into the views under the same masks. Because each write is guarded by the
     * same mask as the read, a view is only touched when its inputs may have changed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. Any change arriving while bindings run sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Works from a local copy so that a concurrent setWifiTermsCodeDialog cannot switch
        // fragments halfway through one pass.
        WifiTermsCodeDialogFragment wifiTermsCodeDialog = mWifiTermsCodeDialog;
        int wifiTermsCodeDialogCodeMessageColorValue = 0;
        String wifiTermsCodeDialogCodeSubTitleMessageValue = null;
        String wifiTermsCodeDialogCancelTitleMessageValue = null;
        String wifiTermsCodeDialogPurchasePriceButtonValue = null;
        boolean notPurchaseOrCancelWithCode = false;
        int backButtonVisibility = 0;
        int codeDialogVisibility = 0;
        int termsVisibility = 0;
        LiveData<Boolean> wifiTermsCodeDialogIsPurchase = null;
        Boolean wifiTermsCodeDialogIsPurchaseValue = null;
        boolean isPurchase = false;
        int subTitleVisibility = 0;
        int codeViewTitleVisibility = 0;
        OnClickListenerImpl wifiTermsCodeDialogPurchaseOrCancelAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 wifiTermsCodeDialogBackAndroidViewViewOnClickListener = null;
        String wifiTermsCodeDialogCodeMessageValue = null;
        String wifiTermsCodeDialogCodeTitleMessageValue = null;
        String wifiTermsCodeDialogPurchaseOrCancelButtonTextValue = null;
        String strProviderGetStringKWifiPurchaseCodeSubTitle = null;
        String strProviderGetStringKWifiPurchaseBack = null;
        int purchaseTextVisibility = 0;

        // 0x17ff covers the ten field bits, the fragment bit 0x400 and the full-rebind bit 0x1000,
        // so this block runs whenever any bound input is dirty.
        if ((dirtyFlags & 0x17ffL) != 0) {

            if ((dirtyFlags & 0x1401L) != 0) {
                    LiveData<Integer> wifiTermsCodeDialogCodeMessageColor = null;
                    if (wifiTermsCodeDialog != null) {
                        // read wifiTermsCodeDialog.codeMessageColor
                        wifiTermsCodeDialogCodeMessageColor = wifiTermsCodeDialog.getCodeMessageColor();
                    }
                    // Re-registering even when the getter returned null keeps slot 0 pointing at
                    // the current fragment's LiveData, so later changes to it reach onFieldChange.
                    updateLiveDataRegistration(0, wifiTermsCodeDialogCodeMessageColor);

                    // safeUnbox turns a missing LiveData or null value into 0. Such a color makes
                    // the error text fully transparent, because ARGB 0 has zero alpha.
                    wifiTermsCodeDialogCodeMessageColorValue = ViewDataBinding.safeUnbox(wifiTermsCodeDialogCodeMessageColor != null ? wifiTermsCodeDialogCodeMessageColor.getValue() : null);
            }
            if ((dirtyFlags & 0x1402L) != 0) {
                    LiveData<String> wifiTermsCodeDialogCodeSubTitleMessage = null;
                    if (wifiTermsCodeDialog != null) {
                        // read wifiTermsCodeDialog.codeSubTitleMessage
                        wifiTermsCodeDialogCodeSubTitleMessage = wifiTermsCodeDialog.getCodeSubTitleMessage();
                    }
                    updateLiveDataRegistration(1, wifiTermsCodeDialogCodeSubTitleMessage);

                    if (wifiTermsCodeDialogCodeSubTitleMessage != null) {
                        // read wifiTermsCodeDialog.codeSubTitleMessage.getValue()
                        wifiTermsCodeDialogCodeSubTitleMessageValue = wifiTermsCodeDialogCodeSubTitleMessage.getValue();
                    }
            }
            if ((dirtyFlags & 0x1404L) != 0) {
                    LiveData<String> wifiTermsCodeDialogCancelTitleMessage = null;
                    if (wifiTermsCodeDialog != null) {
                        // read wifiTermsCodeDialog.cancelTitleMessage
                        wifiTermsCodeDialogCancelTitleMessage = wifiTermsCodeDialog.getCancelTitleMessage();
                    }
                    updateLiveDataRegistration(2, wifiTermsCodeDialogCancelTitleMessage);

                    if (wifiTermsCodeDialogCancelTitleMessage != null) {
                        // read wifiTermsCodeDialog.cancelTitleMessage.getValue()
                        wifiTermsCodeDialogCancelTitleMessageValue = wifiTermsCodeDialogCancelTitleMessage.getValue();
                    }
            }
            if ((dirtyFlags & 0x1408L) != 0) {
                    LiveData<String> wifiTermsCodeDialogPurchasePriceButton = null;
                    if (wifiTermsCodeDialog != null) {
                        // read wifiTermsCodeDialog.purchasePriceButton
                        wifiTermsCodeDialogPurchasePriceButton = wifiTermsCodeDialog.getPurchasePriceButton();
                    }
                    updateLiveDataRegistration(3, wifiTermsCodeDialogPurchasePriceButton);

                    if (wifiTermsCodeDialogPurchasePriceButton != null) {
                        // read wifiTermsCodeDialog.purchasePriceButton.getValue()
                        wifiTermsCodeDialogPurchasePriceButtonValue = wifiTermsCodeDialogPurchasePriceButton.getValue();
                    }
            }
            // 0x1450 adds isPurchase (0x40) to this field's bit (0x10), because the price text
            // visibility computed later depends on both values.
            if ((dirtyFlags & 0x1450L) != 0) {
                    LiveData<Boolean> wifiTermsCodeDialogIsPurchaseOrCancelWithCode = null;
                    if (wifiTermsCodeDialog != null) {
                        // read wifiTermsCodeDialog.isPurchaseOrCancelWithCode
                        wifiTermsCodeDialogIsPurchaseOrCancelWithCode = wifiTermsCodeDialog.isPurchaseOrCancelWithCode();
                    }
                    updateLiveDataRegistration(4, wifiTermsCodeDialogIsPurchaseOrCancelWithCode);

                    // A null LiveData or null value counts as false here.
                    boolean purchaseOrCancelWithCode = ViewDataBinding.safeUnbox(wifiTermsCodeDialogIsPurchaseOrCancelWithCode != null ? wifiTermsCodeDialogIsPurchaseOrCancelWithCode.getValue() : null);
                // Bits above 0x1000 exist only in this local copy and record which branch was
                // taken. Of these, only 0x4000 is read back later, where it gates the isPurchase
                // re-read.
                if((dirtyFlags & 0x1410L) != 0) {
                    if(purchaseOrCancelWithCode) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }

                    // Kept outside the block's scope because the price-visibility step after the
                    // main block needs it.
                    notPurchaseOrCancelWithCode = !purchaseOrCancelWithCode;
                if((dirtyFlags & 0x1450L) != 0) {
                    if(notPurchaseOrCancelWithCode) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // The extra 0x1410 check matters when only isPurchase changed: the value then
                    // stays VISIBLE, but the write guarded by 0x1410 does not run, so the button
                    // keeps its current state. Example: purchaseOrCancelWithCode true with bit
                    // 0x10 dirty gives GONE.
                    backButtonVisibility = (((dirtyFlags & 0x1410L) != 0 && purchaseOrCancelWithCode) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x1420L) != 0) {
                    LiveData<Boolean> wifiTermsCodeDialogShowCodeDialog = null;
                    if (wifiTermsCodeDialog != null) {
                        // read wifiTermsCodeDialog.showCodeDialog
                        wifiTermsCodeDialogShowCodeDialog = wifiTermsCodeDialog.getShowCodeDialog();
                    }
                    updateLiveDataRegistration(5, wifiTermsCodeDialogShowCodeDialog);

                    boolean showCodeDialog = ViewDataBinding.safeUnbox(wifiTermsCodeDialogShowCodeDialog != null ? wifiTermsCodeDialogShowCodeDialog.getValue() : null);
                if((dirtyFlags & 0x1420L) != 0) {
                    if(showCodeDialog) {
                            dirtyFlags |= 0x140000L;
                    }
                    else {
                            dirtyFlags |= 0xa0000L;
                    }
                }

                    // The two panels swap. For example, showCodeDialog true shows the code panel
                    // and hides the terms panel; false (also the result for null) does the
                    // opposite.
                    termsVisibility = ((showCodeDialog) ? (View.GONE) : (View.VISIBLE));
                    codeDialogVisibility = ((showCodeDialog) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x1440L) != 0) {

                    // The LiveData and its value are declared at method scope because the re-read
                    // after the main block falls back to them when the fragment is null.
                    if (wifiTermsCodeDialog != null) {
                        // read wifiTermsCodeDialog.isPurchase
                        wifiTermsCodeDialogIsPurchase = wifiTermsCodeDialog.isPurchase();
                    }
                    updateLiveDataRegistration(6, wifiTermsCodeDialogIsPurchase);

                    if (wifiTermsCodeDialogIsPurchase != null) {
                        // read wifiTermsCodeDialog.isPurchase.getValue()
                        wifiTermsCodeDialogIsPurchaseValue = wifiTermsCodeDialogIsPurchase.getValue();
                    }

                    // Null LiveData or a null value yields false, which hides the code-view title
                    // and shows the subtitle.
                    isPurchase = ViewDataBinding.safeUnbox(wifiTermsCodeDialogIsPurchaseValue);
                if((dirtyFlags & 0x1440L) != 0) {
                    if(isPurchase) {
                            dirtyFlags |= 0x4400000L;
                    }
                    else {
                            dirtyFlags |= 0x2200000L;
                    }
                }

                    subTitleVisibility = ((isPurchase) ? (View.GONE) : (View.VISIBLE));
                    codeViewTitleVisibility = ((isPurchase) ? (View.VISIBLE) : (View.GONE));
            }
            // Click listeners depend only on the fragment, so they are rebuilt just on bit 0x400
            // or a full rebind. Each cached instance is reused and pointed at the current
            // fragment. With a null fragment the locals stay null and the buttons lose their
            // listeners.
            if ((dirtyFlags & 0x1400L) != 0) {

                    if (wifiTermsCodeDialog != null) {
                        // read (wifiTermsCodeDialog)::purchaseOrCancel
                        wifiTermsCodeDialogPurchaseOrCancelAndroidViewViewOnClickListener = ((mWifiTermsCodeDialogPurchaseOrCancelAndroidViewViewOnClickListener == null) ? (mWifiTermsCodeDialogPurchaseOrCancelAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mWifiTermsCodeDialogPurchaseOrCancelAndroidViewViewOnClickListener).setValue(wifiTermsCodeDialog);
                        // read (wifiTermsCodeDialog)::back
                        wifiTermsCodeDialogBackAndroidViewViewOnClickListener = ((mWifiTermsCodeDialogBackAndroidViewViewOnClickListener == null) ? (mWifiTermsCodeDialogBackAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mWifiTermsCodeDialogBackAndroidViewViewOnClickListener).setValue(wifiTermsCodeDialog);
                    }
            }
            if ((dirtyFlags & 0x1480L) != 0) {
                    LiveData<String> wifiTermsCodeDialogCodeMessage = null;
                    if (wifiTermsCodeDialog != null) {
                        // read wifiTermsCodeDialog.codeMessage
                        wifiTermsCodeDialogCodeMessage = wifiTermsCodeDialog.getCodeMessage();
                    }
                    updateLiveDataRegistration(7, wifiTermsCodeDialogCodeMessage);

                    if (wifiTermsCodeDialogCodeMessage != null) {
                        // read wifiTermsCodeDialog.codeMessage.getValue()
                        wifiTermsCodeDialogCodeMessageValue = wifiTermsCodeDialogCodeMessage.getValue();
                    }
            }
            if ((dirtyFlags & 0x1500L) != 0) {
                    LiveData<String> wifiTermsCodeDialogCodeTitleMessage = null;
                    if (wifiTermsCodeDialog != null) {
                        // read wifiTermsCodeDialog.codeTitleMessage
                        wifiTermsCodeDialogCodeTitleMessage = wifiTermsCodeDialog.getCodeTitleMessage();
                    }
                    updateLiveDataRegistration(8, wifiTermsCodeDialogCodeTitleMessage);

                    if (wifiTermsCodeDialogCodeTitleMessage != null) {
                        // read wifiTermsCodeDialog.codeTitleMessage.getValue()
                        wifiTermsCodeDialogCodeTitleMessageValue = wifiTermsCodeDialogCodeTitleMessage.getValue();
                    }
            }
            if ((dirtyFlags & 0x1600L) != 0) {
                    LiveData<String> wifiTermsCodeDialogPurchaseOrCancelButtonText = null;
                    if (wifiTermsCodeDialog != null) {
                        // read wifiTermsCodeDialog.purchaseOrCancelButtonText
                        wifiTermsCodeDialogPurchaseOrCancelButtonText = wifiTermsCodeDialog.getPurchaseOrCancelButtonText();
                    }
                    updateLiveDataRegistration(9, wifiTermsCodeDialogPurchaseOrCancelButtonText);

                    if (wifiTermsCodeDialogPurchaseOrCancelButtonText != null) {
                        // read wifiTermsCodeDialog.purchaseOrCancelButtonText.getValue()
                        wifiTermsCodeDialogPurchaseOrCancelButtonTextValue = wifiTermsCodeDialogPurchaseOrCancelButtonText.getValue();
                    }
            }
        }
        StringProvider stringProvider;
        // These two texts come from the StringProvider singleton and are read only on a full
        // rebind (0x1000). A null instance leaves both texts null.
        if ((dirtyFlags & 0x1000L) != 0 && (stringProvider = StringProvider.getInstance()) != null) {
            strProviderGetStringKWifiPurchaseBack = stringProvider.getString("kWifiPurchaseBack");
            strProviderGetStringKWifiPurchaseCodeSubTitle = stringProvider.getString("kWifiPurchaseCodeSubTitle");
        }
        // the price text also depends on isPurchase when not purchasing or cancelling with a code
        if ((dirtyFlags & 0x4000L) != 0) {
            // Reached only when purchaseOrCancelWithCode is false (bit 0x4000). It re-fetches
            // isPurchase from the fragment and registers slot 6 again, so the price text tracks
            // that LiveData too. With no fragment it falls back to the values read earlier.
            LiveData<Boolean> isPurchaseData = wifiTermsCodeDialog != null ? wifiTermsCodeDialog.isPurchase() : wifiTermsCodeDialogIsPurchase;
            updateLiveDataRegistration(6, isPurchaseData);
            isPurchase = ViewDataBinding.safeUnbox(isPurchaseData != null ? isPurchaseData.getValue() : wifiTermsCodeDialogIsPurchaseValue);
            // Refreshes the branch-record bits to match the value just re-read.
            if ((dirtyFlags & 0x1440L) != 0) {
                dirtyFlags |= !isPurchase ? 0x2200000L : 0x4400000L;
            }
        }
        // Price text is visible only when purchaseOrCancelWithCode is false and isPurchase is
        // true. For example, with purchaseOrCancelWithCode true, isPurchase is forced to false and
        // the text is hidden. With it false and isPurchase true, the text shows.
        if ((dirtyFlags & 0x1450L) != 0) {
            if (!notPurchaseOrCancelWithCode) {
                isPurchase = false;
            }
            if((dirtyFlags & 0x1450L) != 0) {
                if(isPurchase) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            purchaseTextVisibility = ((isPurchase) ? (View.VISIBLE) : (View.GONE));
        }

        // From here on only views are written. Every guard below repeats the mask used to compute
        // its value, so untouched views keep their state.
        if ((dirtyFlags & 0x1402L) != 0) {
            TextViewBindingAdapter.setText(this.codeSubTitleTextViewId, wifiTermsCodeDialogCodeSubTitleMessageValue);
        }
        if ((dirtyFlags & 0x1500L) != 0) {
            TextViewBindingAdapter.setText(this.codeTitleTextViewId, wifiTermsCodeDialogCodeTitleMessageValue);
        }
        // Uses the same full-rebind-only guard as the string lookup, so these two texts are set
        // once per invalidateAll.
        if ((dirtyFlags & 0x1000L) != 0) {
            TextViewBindingAdapter.setText(this.codeViewTitleTextViewId, strProviderGetStringKWifiPurchaseCodeSubTitle);
            TextViewBindingAdapter.setText(this.wifiPurchaseTermsBackButtonId, strProviderGetStringKWifiPurchaseBack);
        }
        if ((dirtyFlags & 0x1440L) != 0) {
            // The code-view title and the terms subtitle are mutually exclusive: isPurchase shows
            // the first and hides the second.
            this.codeViewTitleTextViewId.setVisibility(codeViewTitleVisibility);
            this.wifiPurchaseTermsSubTitleTextId.setVisibility(subTitleVisibility);
        }
        if ((dirtyFlags & 0x1480L) != 0) {
            TextViewBindingAdapter.setText(this.errorText, wifiTermsCodeDialogCodeMessageValue);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            // Guarded by 0x1401 like the color read, so a message text change alone does not reset
            // the color.
            this.errorText.setTextColor(wifiTermsCodeDialogCodeMessageColorValue);
        }
        if ((dirtyFlags & 0x1420L) != 0) {
            this.wifiPurchaseCodeDialogConstraintLayoutId.setVisibility(codeDialogVisibility);
            this.wifiPurchaseTermsConstraintLayoutId.setVisibility(termsVisibility);
        }
        if ((dirtyFlags & 0x1400L) != 0) {
            // A null listener here clears any earlier one, so taps do nothing while no fragment is
            // bound.
            this.wifiPurchaseTermsBackButtonId.setOnClickListener(wifiTermsCodeDialogBackAndroidViewViewOnClickListener);
            this.wifiTermsDetailsPurchaseButtonId.setOnClickListener(wifiTermsCodeDialogPurchaseOrCancelAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1410L) != 0) {
            // Applied only when the purchase-or-cancel-with-code flag, the fragment or a full
            // rebind is dirty, for the reason given where backButtonVisibility is computed.
            this.wifiPurchaseTermsBackButtonId.setVisibility(backButtonVisibility);
        }
        if ((dirtyFlags & 0x1404L) != 0) {
            TextViewBindingAdapter.setText(this.wifiPurchaseTermsSubTitleTextId, wifiTermsCodeDialogCancelTitleMessageValue);
        }
        if ((dirtyFlags & 0x1600L) != 0) {
            TextViewBindingAdapter.setText(this.wifiTermsDetailsPurchaseButtonId, wifiTermsCodeDialogPurchaseOrCancelButtonTextValue);
        }
        if ((dirtyFlags & 0x1408L) != 0) {
            TextViewBindingAdapter.setText(this.wifiTermsDetailsPurchaseTextId, wifiTermsCodeDialogPurchasePriceButtonValue);
        }
        if ((dirtyFlags & 0x1450L) != 0) {
            // Uses the combined 0x1450 mask because the visibility depends on both isPurchase and
            // purchaseOrCancelWithCode.
            this.wifiTermsDetailsPurchaseTextId.setVisibility(purchaseTextVisibility);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * The fragment that taps on the purchase button are forwarded to; it is replaced on each
         * rebind that touches listeners.
         */
        private WifiTermsCodeDialogFragment value;
        /**
         * Returning null for a null fragment lets the caller install no listener at all, instead
         * of one that would fail on click.
         */
        public OnClickListenerImpl setValue(WifiTermsCodeDialogFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the tapped view to the fragment's purchaseOrCancel handler.
            this.value.purchaseOrCancel(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private WifiTermsCodeDialogFragment value;
        /**
         * Same contract as the purchase listener: a null fragment yields a null listener so the
         * back button gets none.
         */
        public OnClickListenerImpl1 setValue(WifiTermsCodeDialogFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the tapped view to the fragment's back handler.
            this.value.back(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
