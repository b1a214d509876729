/*
 * Binds the Wi‑Fi purchase dialog layout to a WifiPurchaseDialogFragment using androidx data
 * binding. Setting the fragment or a change in one of its twelve LiveData values sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits, re-reads
 * only the affected LiveData, works out text, drawables, visibilities and click listeners, and
 * pushes them into the views. The isReminder value decides whether isCableConnected or isSubscribe
 * is read at all, so the three boolean values together choose which frames are visible. The four
 * static listener classes route clicks back to the current fragment.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

public class DialogFragmentWifiPurchaseBindingImpl extends DialogFragmentWifiPurchaseBinding   {

    /**
     * Holds no included layouts, so mapBindings is given null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each layout id that has no bound expression to its slot in the bindings array; these
     * take slots 21 to 31, after the bound views in slots 0 to 20.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id here is found by mapBindings and stored at the given index, which the private
        // constructor then reads and casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mainDialog, 21);
        sViewsWithIds.put(R.id.backgroundImage, 22);
        sViewsWithIds.put(R.id.scroll, 23);
        sViewsWithIds.put(R.id.wifiTitleImageId, 24);
        sViewsWithIds.put(R.id.guideline, 25);
        sViewsWithIds.put(R.id.wifiPurchasePlayerImageView, 26);
        sViewsWithIds.put(R.id.wifiPurchasePlayerViewId, 27);
        sViewsWithIds.put(R.id.guidingVideoImageId, 28);
        sViewsWithIds.put(R.id.barcode_img, 29);
        sViewsWithIds.put(R.id.mainPlayer, 30);
        sViewsWithIds.put(R.id.wifiPurchasePlayerMainViewId, 31);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // variables
    private DialogFragmentWifiPurchaseBindingImpl.OnClickListenerImpl leftButtonListener;
    /**
     * Listener objects are kept across rebinds and only have their target fragment replaced, so a
     * rebind does not allocate new listeners.
     */
    private DialogFragmentWifiPurchaseBindingImpl.OnClickListenerImpl3 playerListener;
    private DialogFragmentWifiPurchaseBindingImpl.OnClickListenerImpl1 purchaseButtonListener;
    private DialogFragmentWifiPurchaseBindingImpl.OnClickListenerImpl2 rightButtonListener;

    /**
     * The 32 passed to mapBindings is the size of the bindings array: slots 0 to 31, where slot 0
     * is the root layout.
     */
    public DialogFragmentWifiPurchaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the bindings array from mapBindings and hands each slot, cast to its view type, to
     * the base class in the order its constructor expects.
     */
    private DialogFragmentWifiPurchaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 is the number of LiveData observer slots this binding manages, matching the
        // registration ids 0 to 11 used in executeBindings and in onFieldChange.
        super(bindingComponent, root, 12
            , (android.widget.ImageView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.ImageView) bindings[29]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[20]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.ImageView) bindings[28]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.zenbezo.yestv.views.YTVImmutableSizeTextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[8]
            , (com.zenbezo.yestv.views.YTVImmutableSizeTextView) bindings[13]
            , (android.widget.ScrollView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[9]
            , (com.zenbezo.yestv.views.YTVImmutableSizeTextView) bindings[10]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[26]
            , (com.zenbezo.yestv.views.YesPlayerView) bindings[31]
            , (com.zenbezo.yestv.views.YesPlayerView) bindings[27]
            , (android.widget.ImageView) bindings[5]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[6]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[7]
            , (android.widget.ImageView) bindings[24]
            );
        // The bound views carry binding tags in the inflated layout; clearing each tag after
        // lookup leaves the tag free for other use.
        this.barcodeFrame.setTag(null);
        this.barcodeSubtitle.setTag(null);
        this.barcodeTitle.setTag(null);
        this.buttonsFrame.setTag(null);
        this.guidingVideoFrame.setTag(null);
        this.guidingVideoTitleTextId.setTag(null);
        this.imageConstraintLayout.setTag(null);
        this.leftButtonId.setTag(null);
        // The root is stored here because, unlike the other views, it has no field in the base
        // class.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.playerHolder.setTag(null);
        this.rightButtonId.setTag(null);
        this.streamerFrame.setTag(null);
        this.topBarFrame.setTag(null);
        this.topBarTitleTextViewId.setTag(null);
        this.wifiDescriptionTextViewId.setTag(null);
        this.wifiDetailsPurchaseButtonId.setTag(null);
        this.wifiDetailsPurchaseTextId.setTag(null);
        this.wifiIconImageId.setTag(null);
        this.wifiStreamerImageId.setTag(null);
        this.wifiStreamerTextViewId.setTag(null);
        this.wifiSubTitleTextViewId.setTag(null);
        // Marks the root view so the binding can later be recovered from it.
        setRootTag(root);
        // Forces the first pass to set every view, since all masks in executeBindings include the
        // full-rebind bit.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with bit 14 only; every check in executeBindings includes 0x4000,
     * so one pass after this refreshes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough because bit 14 already covers everything the
                // other bits would trigger.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is still waiting for executeBindings to consume it.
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
     * Returns false for any other variable id so the caller can tell the layout has no such
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 47: wifiPurchaseDialog, 35: strProvider
        if (47 == variableId) {
            setWifiPurchaseDialog((com.zenbezo.yestv.ui.fragments.dialogs.WifiPurchaseDialogFragment) variable);
        }
        else if (35 == variableId) {
            setStrProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the fragment, sets bit 12 (0x1000), which every mask in executeBindings includes, so
     * all fragment-derived values and listeners are re-read and the LiveData observers are moved
     * to the new fragment's objects.
     */
    @Override
    public void setWifiPurchaseDialog(@Nullable com.zenbezo.yestv.ui.fragments.dialogs.WifiPurchaseDialogFragment WifiPurchaseDialog) {
        this.mWifiPurchaseDialog = WifiPurchaseDialog;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Lets anything observing this binding's variables know that id 47 changed.
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    /**
     * Only stores the field; it sets no dirty bit and requests no rebind, and executeBindings
     * reads strings through StringProvider.getInstance() rather than this field.
     */
    @Override
    public void setStrProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StrProvider) {
        this.mStrProvider = StrProvider;
    }

    /**
     * Routes a LiveData change to the handler for its registration slot; the slot numbers match
     * those passed to updateLiveDataRegistration in executeBindings, so a mismatch there would
     * mark the wrong view as dirty. Unknown slots return false and schedule nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWifiPurchaseDialogRightButtonText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeWifiPurchaseDialogIsSubscribe((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeWifiPurchaseDialogWifiDescriptionText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeWifiPurchaseDialogLeftButtonText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeWifiPurchaseDialogIsReminder((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeWifiPurchaseDialogWifiDetailsPurchaseText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeWifiPurchaseDialogWifiSubTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeWifiPurchaseDialogWifiIcon((androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 8 :
                return onChangeWifiPurchaseDialogWifiStreamerText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeWifiPurchaseDialogTopMenuTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeWifiPurchaseDialogWifiStreamerTextColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeWifiPurchaseDialogIsCableConnected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets exactly one bit, equal to 1 shifted by its slot number, and returns true
     * so a rebind follows; a fieldId other than 0 is ignored and returns false.
     */
    private boolean onChangeWifiPurchaseDialogRightButtonText(androidx.lifecycle.MutableLiveData<java.lang.String> WifiPurchaseDialogRightButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2, which the subscription visibility masks 0x5812 and 0x5012 include.
     */
    private boolean onChangeWifiPurchaseDialogIsSubscribe(androidx.lifecycle.MutableLiveData<java.lang.Boolean> WifiPurchaseDialogIsSubscribe, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWifiPurchaseDialogWifiDescriptionText(androidx.lifecycle.MutableLiveData<java.lang.String> WifiPurchaseDialogWifiDescriptionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWifiPurchaseDialogLeftButtonText(androidx.lifecycle.MutableLiveData<java.lang.String> WifiPurchaseDialogLeftButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets 0x10, which appears in every reminder-related mask, so a reminder change
     * re-evaluates the top bar, barcode, streamer text, cable and subscription views.
     */
    private boolean onChangeWifiPurchaseDialogIsReminder(androidx.lifecycle.MutableLiveData<java.lang.Boolean> WifiPurchaseDialogIsReminder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWifiPurchaseDialogWifiDetailsPurchaseText(androidx.lifecycle.MutableLiveData<java.lang.String> WifiPurchaseDialogWifiDetailsPurchaseText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWifiPurchaseDialogWifiSubTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> WifiPurchaseDialogWifiSubTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWifiPurchaseDialogWifiIcon(androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> WifiPurchaseDialogWifiIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWifiPurchaseDialogWifiStreamerText(androidx.lifecycle.MutableLiveData<java.lang.String> WifiPurchaseDialogWifiStreamerText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWifiPurchaseDialogTopMenuTitle(androidx.lifecycle.MutableLiveData<java.lang.String> WifiPurchaseDialogTopMenuTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWifiPurchaseDialogWifiStreamerTextColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> WifiPurchaseDialogWifiStreamerTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 sets 0x800, which only the masks 0x5812 and 0x5810 include, so a cable change
     * refreshes the left button, Wi‑Fi icon and streamer image only.
     */
    private boolean onChangeWifiPurchaseDialogIsCableConnected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> WifiPurchaseDialogIsCableConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the binding's own schedule after requestRebind. Values are first computed into
     * locals, then each view is updated only when its mask matches the dirty bits, so unrelated
     * views are left untouched.
     */
    @Override
    protected void executeBindings() {
        // The local copy also gains extra bits above 14 during this pass to record which branch a
        // boolean took; some of them, such as 0x10000 and 0x140000000, later decide whether
        // isCableConnected or isSubscribe is read.
        long dirtyFlags = 0;
        // Bits are taken and cleared under the lock, so a LiveData change that arrives while views
        // are being updated sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works against one fragment even if the field is
        // replaced concurrently.
        com.zenbezo.yestv.ui.fragments.dialogs.WifiPurchaseDialogFragment wifiPurchaseDialog = mWifiPurchaseDialog;
        java.lang.String wifiPurchaseDialogRightButtonTextGet = null;
        java.lang.String wifiPurchaseDialogWifiDescriptionTextGet = null;
        java.lang.String wifiPurchaseDialogLeftButtonTextGet = null;
        java.lang.String wifiPurchaseDialogWifiDetailsPurchaseTextGet = null;
        java.lang.String wifiPurchaseDialogWifiSubTitleTextGet = null;
        android.graphics.drawable.Drawable wifiPurchaseDialogWifiIconGet = null;
        java.lang.String wifiPurchaseDialogWifiStreamerTextGet = null;
        java.lang.String wifiPurchaseDialogTopMenuTitleGet = null;
        int wifiPurchaseDialogWifiStreamerTextColorGet = 0;
        DialogFragmentWifiPurchaseBindingImpl.OnClickListenerImpl wifiPurchaseDialogLeftButtonClickListener = null;
        DialogFragmentWifiPurchaseBindingImpl.OnClickListenerImpl1 wifiPurchaseDialogPurchaseButtonClickListener = null;
        DialogFragmentWifiPurchaseBindingImpl.OnClickListenerImpl2 wifiPurchaseDialogRightButtonClickListener = null;
        DialogFragmentWifiPurchaseBindingImpl.OnClickListenerImpl3 wifiPurchaseDialogPlayerClickListener = null;
        // Booleans default to false and visibilities to 0, which is View.VISIBLE; a value that is
        // never computed in this pass keeps these defaults.
        boolean isReminder = false;
        boolean isNotReminder = false;
        boolean isSubscribe = false;
        boolean isNotSubscribe = false;
        boolean isCableDisconnected = false;
        int wifiStreamerTextViewIdVisibility = 0;
        int barcodeFrameVisibility = 0;
        int topBarFrameVisibility = 0;
        int leftButtonIdVisibility = 0;
        int buttonsFrameVisibility = 0;
        int guidingVideoFrameVisibility = 0;
        int playerHolderVisibility = 0;
        android.graphics.drawable.Drawable wifiStreamerImageIdDrawable = null;
        java.lang.String needHelpText = null;
        java.lang.String scanQrCodeOrContactUsText = null;
        java.lang.String instructionVideoTitleText = null;
        java.lang.String entryPageButtonText = null;


        // 0x5fff covers bits 0 to 12 and the full-rebind bit 14; if none is set, nothing
        // fragment-derived needs reading.
        if ((dirtyFlags & 0x5fffL) != 0) {


                // Each block like this re-fetches the LiveData, re-points observer slot 0 to it
                // and reads its current value; with a null fragment the slot is cleared and the
                // text stays null.
                if ((dirtyFlags & 0x5001L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.String> wifiPurchaseDialogRightButtonText = null;
                        if (wifiPurchaseDialog != null) {
                            // read wifiPurchaseDialog.rightButtonText
                            wifiPurchaseDialogRightButtonText = wifiPurchaseDialog.getRightButtonText();
                        }
                        // Registering the possibly new LiveData is what makes later changes to it
                        // reach onFieldChange with slot 0.
                        updateLiveDataRegistration(0, wifiPurchaseDialogRightButtonText);


                        if (wifiPurchaseDialogRightButtonText != null) {
                            // read wifiPurchaseDialog.rightButtonText.getValue()
                            wifiPurchaseDialogRightButtonTextGet = wifiPurchaseDialogRightButtonText.getValue();
                        }
                }
                // Listeners are refreshed only when the fragment itself changed or on a full
                // rebind, and only for a non-null fragment; otherwise the locals stay null and the
                // views get a null click listener.
                if ((dirtyFlags & 0x5000L) != 0 && wifiPurchaseDialog != null) {
                        // read (wifiPurchaseDialog::leftButtonClicked)
                        if (leftButtonListener == null) {
                            leftButtonListener = new DialogFragmentWifiPurchaseBindingImpl.OnClickListenerImpl();
                        }
                        // setValue points the cached listener at the current fragment and returns
                        // the listener itself.
                        wifiPurchaseDialogLeftButtonClickListener = leftButtonListener.setValue(wifiPurchaseDialog);
                        // read (wifiPurchaseDialog::purchaseButtonClicked)
                        if (purchaseButtonListener == null) {
                            purchaseButtonListener = new DialogFragmentWifiPurchaseBindingImpl.OnClickListenerImpl1();
                        }
                        wifiPurchaseDialogPurchaseButtonClickListener = purchaseButtonListener.setValue(wifiPurchaseDialog);
                        // read (wifiPurchaseDialog::rightButtonClicked)
                        if (rightButtonListener == null) {
                            rightButtonListener = new DialogFragmentWifiPurchaseBindingImpl.OnClickListenerImpl2();
                        }
                        wifiPurchaseDialogRightButtonClickListener = rightButtonListener.setValue(wifiPurchaseDialog);
                        // read (wifiPurchaseDialog::playerClicked)
                        if (playerListener == null) {
                            playerListener = new DialogFragmentWifiPurchaseBindingImpl.OnClickListenerImpl3();
                        }
                        wifiPurchaseDialogPlayerClickListener = playerListener.setValue(wifiPurchaseDialog);
                }
                if ((dirtyFlags & 0x5004L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.String> wifiPurchaseDialogWifiDescriptionText = null;
                        if (wifiPurchaseDialog != null) {
                            // read wifiPurchaseDialog.wifiDescriptionText
                            wifiPurchaseDialogWifiDescriptionText = wifiPurchaseDialog.getWifiDescriptionText();
                        }
                        updateLiveDataRegistration(2, wifiPurchaseDialogWifiDescriptionText);


                        if (wifiPurchaseDialogWifiDescriptionText != null) {
                            // read wifiPurchaseDialog.wifiDescriptionText.getValue()
                            wifiPurchaseDialogWifiDescriptionTextGet = wifiPurchaseDialogWifiDescriptionText.getValue();
                        }
                }
                if ((dirtyFlags & 0x5008L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.String> wifiPurchaseDialogLeftButtonText = null;
                        if (wifiPurchaseDialog != null) {
                            // read wifiPurchaseDialog.leftButtonText
                            wifiPurchaseDialogLeftButtonText = wifiPurchaseDialog.getLeftButtonText();
                        }
                        updateLiveDataRegistration(3, wifiPurchaseDialogLeftButtonText);


                        if (wifiPurchaseDialogLeftButtonText != null) {
                            // read wifiPurchaseDialog.leftButtonText.getValue()
                            wifiPurchaseDialogLeftButtonTextGet = wifiPurchaseDialogLeftButtonText.getValue();
                        }
                }
                // 0x5812 includes the cable bit 0x800 and the subscription bit 0x2 because both
                // derived results depend on isReminder, so isReminder is re-read whenever either
                // of those changes.
                if ((dirtyFlags & 0x5812L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.Boolean> wifiPurchaseDialogIsReminder = null;
                        if (wifiPurchaseDialog != null) {
                            // read wifiPurchaseDialog.isReminder
                            wifiPurchaseDialogIsReminder = wifiPurchaseDialog.isReminder();
                        }
                        // safeUnbox on the next line turns a null LiveData or a null value into
                        // false.
                        updateLiveDataRegistration(4, wifiPurchaseDialogIsReminder);


                        // read safeUnbox(wifiPurchaseDialog.isReminder.getValue())
                        isReminder = androidx.databinding.ViewDataBinding.safeUnbox(wifiPurchaseDialogIsReminder != null ? wifiPurchaseDialogIsReminder.getValue() : null);
                    // Sets local bit 0x10000 for a reminder and 0x8000 otherwise; 0x10000 is what
                    // later allows isCableConnected to be read.
                    if((dirtyFlags & 0x5810L) != 0) {
                        if(isReminder) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                    // Records the reminder branch in high local bits for the views in the 0x5010
                    // group.
                    if((dirtyFlags & 0x5010L) != 0) {
                        if(isReminder) {
                                dirtyFlags |= 0x410000000L;
                        }
                        else {
                                dirtyFlags |= 0x208000000L;
                        }
                    }
                    // Example: isReminder true gives a GONE streamer text and a VISIBLE barcode
                    // frame; false gives the reverse.
                    if((dirtyFlags & 0x5010L) != 0) {
                        // read safeUnbox(wifiPurchaseDialog.isReminder.getValue()) ? gone : visible
                        wifiStreamerTextViewIdVisibility = (isReminder) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                        // read safeUnbox(wifiPurchaseDialog.isReminder.getValue()) ? visible : gone
                        barcodeFrameVisibility = (isReminder) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    }
                    // isNotReminder is computed here so the subscription block can tell whether
                    // isSubscribe matters. The top bar is GONE only when the reminder group is
                    // dirty and isNotReminder is false, so a true isReminder hides it; otherwise
                    // it is VISIBLE.
                    if((dirtyFlags & 0x5012L) != 0) {
                        // read !safeUnbox(wifiPurchaseDialog.isReminder.getValue())
                        isNotReminder = !isReminder;
                        if((dirtyFlags & 0x5010L) != 0) {
                            if(isNotReminder) {
                                    dirtyFlags |= 0x40000L;
                            }
                            else {
                                    dirtyFlags |= 0x20000L;
                            }
                        }
                        // Sets 0x140000000 when there is no reminder; its 0x100000000 part lets
                        // isSubscribe be read and its 0x40000000 part lets isNotSubscribe be
                        // derived.
                        if((dirtyFlags & 0x5012L) != 0) {
                            if(isNotReminder) {
                                    dirtyFlags |= 0x140000000L;
                            }
                            else {
                                    dirtyFlags |= 0xa0000000L;
                            }
                        }


                        // read !safeUnbox(wifiPurchaseDialog.isReminder.getValue()) ? visible : gone
                        topBarFrameVisibility = ((dirtyFlags & 0x5010L) != 0 && !isNotReminder) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                    }
                }
                // Same pattern as the other text blocks, using observer slot 5.
                if ((dirtyFlags & 0x5020L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.String> wifiPurchaseDialogWifiDetailsPurchaseText = null;
                        if (wifiPurchaseDialog != null) {
                            // read wifiPurchaseDialog.wifiDetailsPurchaseText
                            wifiPurchaseDialogWifiDetailsPurchaseText = wifiPurchaseDialog.getWifiDetailsPurchaseText();
                        }
                        updateLiveDataRegistration(5, wifiPurchaseDialogWifiDetailsPurchaseText);


                        if (wifiPurchaseDialogWifiDetailsPurchaseText != null) {
                            // read wifiPurchaseDialog.wifiDetailsPurchaseText.getValue()
                            wifiPurchaseDialogWifiDetailsPurchaseTextGet = wifiPurchaseDialogWifiDetailsPurchaseText.getValue();
                        }
                }
                if ((dirtyFlags & 0x5040L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.String> wifiPurchaseDialogWifiSubTitleText = null;
                        if (wifiPurchaseDialog != null) {
                            // read wifiPurchaseDialog.wifiSubTitleText
                            wifiPurchaseDialogWifiSubTitleText = wifiPurchaseDialog.getWifiSubTitleText();
                        }
                        updateLiveDataRegistration(6, wifiPurchaseDialogWifiSubTitleText);


                        if (wifiPurchaseDialogWifiSubTitleText != null) {
                            // read wifiPurchaseDialog.wifiSubTitleText.getValue()
                            wifiPurchaseDialogWifiSubTitleTextGet = wifiPurchaseDialogWifiSubTitleText.getValue();
                        }
                }
                if ((dirtyFlags & 0x5080L) != 0) {
                        androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> wifiPurchaseDialogWifiIcon = null;
                        if (wifiPurchaseDialog != null) {
                            // read wifiPurchaseDialog.wifiIcon
                            wifiPurchaseDialogWifiIcon = wifiPurchaseDialog.getWifiIcon();
                        }
                        updateLiveDataRegistration(7, wifiPurchaseDialogWifiIcon);


                        if (wifiPurchaseDialogWifiIcon != null) {
                            // read wifiPurchaseDialog.wifiIcon.getValue()
                            wifiPurchaseDialogWifiIconGet = wifiPurchaseDialogWifiIcon.getValue();
                        }
                }
                if ((dirtyFlags & 0x5100L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.String> wifiPurchaseDialogWifiStreamerText = null;
                        if (wifiPurchaseDialog != null) {
                            // read wifiPurchaseDialog.wifiStreamerText
                            wifiPurchaseDialogWifiStreamerText = wifiPurchaseDialog.getWifiStreamerText();
                        }
                        updateLiveDataRegistration(8, wifiPurchaseDialogWifiStreamerText);


                        if (wifiPurchaseDialogWifiStreamerText != null) {
                            // read wifiPurchaseDialog.wifiStreamerText.getValue()
                            wifiPurchaseDialogWifiStreamerTextGet = wifiPurchaseDialogWifiStreamerText.getValue();
                        }
                }
                if ((dirtyFlags & 0x5200L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.String> wifiPurchaseDialogTopMenuTitle = null;
                        if (wifiPurchaseDialog != null) {
                            // read wifiPurchaseDialog.topMenuTitle
                            wifiPurchaseDialogTopMenuTitle = wifiPurchaseDialog.getTopMenuTitle();
                        }
                        updateLiveDataRegistration(9, wifiPurchaseDialogTopMenuTitle);


                        if (wifiPurchaseDialogTopMenuTitle != null) {
                            // read wifiPurchaseDialog.topMenuTitle.getValue()
                            wifiPurchaseDialogTopMenuTitleGet = wifiPurchaseDialogTopMenuTitle.getValue();
                        }
                }
                // Colour is unboxed with safeUnbox, so a null LiveData or a null value gives 0,
                // which setTextColor then applies.
                if ((dirtyFlags & 0x5400L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.Integer> wifiPurchaseDialogWifiStreamerTextColor = null;
                        if (wifiPurchaseDialog != null) {
                            // read wifiPurchaseDialog.wifiStreamerTextColor
                            wifiPurchaseDialogWifiStreamerTextColor = wifiPurchaseDialog.getWifiStreamerTextColor();
                        }
                        // Slot 10 registration makes colour changes reach onFieldChange.
                        updateLiveDataRegistration(10, wifiPurchaseDialogWifiStreamerTextColor);


                        // read safeUnbox(wifiPurchaseDialog.wifiStreamerTextColor.getValue())
                        wifiPurchaseDialogWifiStreamerTextColorGet = androidx.databinding.ViewDataBinding.safeUnbox(wifiPurchaseDialogWifiStreamerTextColor != null ? wifiPurchaseDialogWifiStreamerTextColor.getValue() : null);
                }
        }
        // Fixed strings are looked up by key only on a full rebind; if getInstance returns null
        // the four texts stay null and the views get null text.
        if ((dirtyFlags & 0x4000L) != 0) {
                // The singleton is used here; the mStrProvider field set through setStrProvider is
                // not read in this method.
                com.zenbezo.yestvsdk.managers.StringProvider stringProvider = com.zenbezo.yestvsdk.managers.StringProvider.getInstance();
                if (stringProvider != null) {
                    needHelpText = stringProvider.getString("kErrorNeedHelp");
                    scanQrCodeOrContactUsText = stringProvider.getString("kError005ForMoreInstructionScanQRCodeOrContactUs");
                    instructionVideoTitleText = stringProvider.getString("kWifiInstructionVideoTitle");
                    entryPageButtonText = stringProvider.getString("kWifiEntryPageButton");
                }
        }
        // Tests a bit set earlier in this pass, not one from mDirtyFlags: isSubscribe is read, and
        // its observer registered, only when no reminder is shown.
        if ((dirtyFlags & 0x140000000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> wifiPurchaseDialogIsSubscribe = null;
                if (wifiPurchaseDialog != null) {
                    // read wifiPurchaseDialog.isSubscribe
                    wifiPurchaseDialogIsSubscribe = wifiPurchaseDialog.isSubscribe();
                }
                // Slot 1 registration is refreshed only on this path, so it is only re-pointed
                // when no reminder is shown.
                updateLiveDataRegistration(1, wifiPurchaseDialogIsSubscribe);


                // read safeUnbox(wifiPurchaseDialog.isSubscribe.getValue())
                isSubscribe = androidx.databinding.ViewDataBinding.safeUnbox(wifiPurchaseDialogIsSubscribe != null ? wifiPurchaseDialogIsSubscribe.getValue() : null);
            // Derives the negation only when its local bit was set by the no-reminder branch.
            if((dirtyFlags & 0x40000000L) != 0) {
                // read !safeUnbox(wifiPurchaseDialog.isSubscribe.getValue())
                isNotSubscribe = !isSubscribe;
            }
        }
        // Like isSubscribe, isCableConnected is read only when local bit 0x10000 was set, which
        // happens only when isReminder is true.
        if ((dirtyFlags & 0x10000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> wifiPurchaseDialogIsCableConnected = null;
                if (wifiPurchaseDialog != null) {
                    // read wifiPurchaseDialog.isCableConnected
                    wifiPurchaseDialogIsCableConnected = wifiPurchaseDialog.isCableConnected();
                }
                // The result is negated below, so a null LiveData or null value counts as
                // disconnected.
                updateLiveDataRegistration(11, wifiPurchaseDialogIsCableConnected);


                // read !safeUnbox(wifiPurchaseDialog.isCableConnected.getValue())
                isCableDisconnected = !androidx.databinding.ViewDataBinding.safeUnbox(wifiPurchaseDialogIsCableConnected != null ? wifiPurchaseDialogIsCableConnected.getValue() : null);
        }
        // Worked example: isReminder true and isCableConnected false give isCableDisconnected
        // true, so the left button and Wi‑Fi icon are GONE and the streamer_off drawable is shown;
        // with isReminder false the cable is ignored and both stay VISIBLE with streamer_on.
        if ((dirtyFlags & 0x5810L) != 0) {
                // the cable state only counts while a reminder is shown
                if (!isReminder) {
                    // Forces the connected case whenever there is no reminder, regardless of any
                    // value read in an earlier pass.
                    isCableDisconnected = false;
                }
            // Records the cable branch in high local bits.
            if((dirtyFlags & 0x5810L) != 0) {
                if(isCableDisconnected) {
                        dirtyFlags |= 0x1004000000L;
                }
                else {
                        dirtyFlags |= 0x802000000L;
                }
            }


                // One value drives both the left button and the Wi‑Fi icon visibility, as applied
                // further down.
                leftButtonIdVisibility = (isCableDisconnected) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                // The drawable is resolved from the image view's own context each time this block
                // runs.
                wifiStreamerImageIdDrawable = (isCableDisconnected) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(wifiStreamerImageId.getContext(), R.drawable.streamer_off)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(wifiStreamerImageId.getContext(), R.drawable.streamer_on));
        }
        // Worked example: with no reminder and isSubscribe false, isNotSubscribe is true, so
        // buttons, image and streamer frames go GONE while the player holder and purchase button
        // and text become VISIBLE, and the guiding video stays GONE. With isSubscribe true the
        // frames are VISIBLE, the guiding video is VISIBLE and the player is GONE.
        if ((dirtyFlags & 0x5012L) != 0) {
                // subscription state only counts while no reminder is shown
                if (!isNotReminder) {
                    // When a reminder is shown both subscription flags are forced false, giving
                    // VISIBLE buttons and GONE player and guiding video regardless of
                    // subscription.
                    isNotSubscribe = false;
                }
                if (!isNotReminder) {
                    isSubscribe = false;
                }
            // Records the subscription branches in high local bits.
            if((dirtyFlags & 0x5012L) != 0) {
                if(isNotSubscribe) {
                        dirtyFlags |= 0x1400000L;
                }
                else {
                        dirtyFlags |= 0xa00000L;
                }
            }
            if((dirtyFlags & 0x5012L) != 0) {
                if(isSubscribe) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }


                // buttonsFrameVisibility is reused for the image layout and streamer frame, and
                // playerHolderVisibility for the purchase button and text.
                buttonsFrameVisibility = (isNotSubscribe) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                guidingVideoFrameVisibility = (isSubscribe) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                playerHolderVisibility = (isNotSubscribe) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // Applies the three reminder-driven visibilities only when the reminder, fragment or
        // full-rebind bit is set.
        if ((dirtyFlags & 0x5010L) != 0) {

            this.barcodeFrame.setVisibility(barcodeFrameVisibility);
            this.topBarFrame.setVisibility(topBarFrameVisibility);
            this.wifiStreamerTextViewId.setVisibility(wifiStreamerTextViewIdVisibility);
        }
        // The fixed strings are written only on a full rebind, matching when they were looked up.
        if ((dirtyFlags & 0x4000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.barcodeSubtitle, scanQrCodeOrContactUsText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.barcodeTitle, needHelpText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.guidingVideoTitleTextId, instructionVideoTitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wifiDetailsPurchaseButtonId, entryPageButtonText);
        }
        // Seven views share the two values computed in the subscription block, so they always
        // change together.
        if ((dirtyFlags & 0x5012L) != 0) {

            this.buttonsFrame.setVisibility(buttonsFrameVisibility);
            this.guidingVideoFrame.setVisibility(guidingVideoFrameVisibility);
            this.imageConstraintLayout.setVisibility(buttonsFrameVisibility);
            this.playerHolder.setVisibility(playerHolderVisibility);
            this.streamerFrame.setVisibility(buttonsFrameVisibility);
            this.wifiDetailsPurchaseButtonId.setVisibility(playerHolderVisibility);
            this.wifiDetailsPurchaseTextId.setVisibility(playerHolderVisibility);
        }
        // Listeners are re-applied only when the fragment changed or on a full rebind; a null
        // fragment leaves these views with null click listeners.
        if ((dirtyFlags & 0x5000L) != 0) {

            this.leftButtonId.setOnClickListener(wifiPurchaseDialogLeftButtonClickListener);
            this.playerHolder.setOnClickListener(wifiPurchaseDialogPlayerClickListener);
            this.rightButtonId.setOnClickListener(wifiPurchaseDialogRightButtonClickListener);
            this.wifiDetailsPurchaseButtonId.setOnClickListener(wifiPurchaseDialogPurchaseButtonClickListener);
        }
        // Each text view below is written only when its own LiveData bit, the fragment bit or the
        // full-rebind bit is set.
        if ((dirtyFlags & 0x5008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leftButtonId, wifiPurchaseDialogLeftButtonTextGet);
        }
        // Cable-driven views share one visibility and the streamer image, all from the 0x5810
        // block.
        if ((dirtyFlags & 0x5810L) != 0) {

            this.leftButtonId.setVisibility(leftButtonIdVisibility);
            this.wifiIconImageId.setVisibility(leftButtonIdVisibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.wifiStreamerImageId, wifiStreamerImageIdDrawable);
        }
        if ((dirtyFlags & 0x5001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightButtonId, wifiPurchaseDialogRightButtonTextGet);
        }
        if ((dirtyFlags & 0x5200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.topBarTitleTextViewId, wifiPurchaseDialogTopMenuTitleGet);
        }
        if ((dirtyFlags & 0x5004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wifiDescriptionTextViewId, wifiPurchaseDialogWifiDescriptionTextGet);
        }
        if ((dirtyFlags & 0x5020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wifiDetailsPurchaseTextId, wifiPurchaseDialogWifiDetailsPurchaseTextGet);
        }
        if ((dirtyFlags & 0x5080L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.wifiIconImageId, wifiPurchaseDialogWifiIconGet);
        }
        if ((dirtyFlags & 0x5100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wifiStreamerTextViewId, wifiPurchaseDialogWifiStreamerTextGet);
        }
        // Applies the colour computed from slot 10.
        if ((dirtyFlags & 0x5400L) != 0) {

            this.wifiStreamerTextViewId.setTextColor(wifiPurchaseDialogWifiStreamerTextColorGet);
        }
        if ((dirtyFlags & 0x5040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wifiSubTitleTextViewId, wifiPurchaseDialogWifiSubTitleTextGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment that clicks are forwarded to; it is replaced on each rebind where the
         * fragment or full-rebind bit is set.
         */
        private com.zenbezo.yestv.ui.fragments.dialogs.WifiPurchaseDialogFragment value;
        /**
         * Returns null for a null fragment so the caller installs no listener; otherwise returns
         * this same cached object.
         */
        public OnClickListenerImpl setValue(com.zenbezo.yestv.ui.fragments.dialogs.WifiPurchaseDialogFragment value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the fragment's left-button handler with the clicked view.
            this.value.leftButtonClicked(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks on the purchase button to
     * purchaseButtonClicked.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zenbezo.yestv.ui.fragments.dialogs.WifiPurchaseDialogFragment value;
        public OnClickListenerImpl1 setValue(com.zenbezo.yestv.ui.fragments.dialogs.WifiPurchaseDialogFragment value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.purchaseButtonClicked(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks on the right button to rightButtonClicked.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.zenbezo.yestv.ui.fragments.dialogs.WifiPurchaseDialogFragment value;
        public OnClickListenerImpl2 setValue(com.zenbezo.yestv.ui.fragments.dialogs.WifiPurchaseDialogFragment value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.rightButtonClicked(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks on the player holder to playerClicked.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.zenbezo.yestv.ui.fragments.dialogs.WifiPurchaseDialogFragment value;
        public OnClickListenerImpl3 setValue(com.zenbezo.yestv.ui.fragments.dialogs.WifiPurchaseDialogFragment value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.playerClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffff_ffffffffL;
    /* flag mapping
        flag 0 (0x1L): wifiPurchaseDialog.rightButtonText
        flag 1 (0x2L): wifiPurchaseDialog.isSubscribe
        flag 2 (0x4L): wifiPurchaseDialog.wifiDescriptionText
        flag 3 (0x8L): wifiPurchaseDialog.leftButtonText
        flag 4 (0x10L): wifiPurchaseDialog.isReminder
        flag 5 (0x20L): wifiPurchaseDialog.wifiDetailsPurchaseText
        flag 6 (0x40L): wifiPurchaseDialog.wifiSubTitleText
        flag 7 (0x80L): wifiPurchaseDialog.wifiIcon
        flag 8 (0x100L): wifiPurchaseDialog.wifiStreamerText
        flag 9 (0x200L): wifiPurchaseDialog.topMenuTitle
        flag 10 (0x400L): wifiPurchaseDialog.wifiStreamerTextColor
        flag 11 (0x800L): wifiPurchaseDialog.isCableConnected
        flag 12 (0x1000L): wifiPurchaseDialog
        flag 14 (0x4000L): full rebind
    flag mapping end*/
}
