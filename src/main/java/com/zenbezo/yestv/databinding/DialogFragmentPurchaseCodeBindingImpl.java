/*
 * Keeps the views of the purchase-code dialog layout in step with a PurchaseCodeDialogFragment.
 * The dialog shows either a description screen with continue and cancel buttons or a code-entry
 * screen, swaps its content for a loader, and switches colours and button drawables for kids mode.
 * Setting the fragment, or a change to any of the sixteen LiveData values it observes, sets bits
 * in mDirtyFlags and asks for a rebind. executeBindings then snapshots and clears those bits,
 * reads only the values whose bits are set, and writes only the views that depend on them. Three
 * small listener classes forward clicks to the fragment.
 */
package com.zenbezo.yestv.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.zenbezo.yestv.R;
import com.zenbezo.yestvsdk.managers.StringProvider;

/**
 * The view fields named in the constructor's super call (buttonList, errorText and the rest) are
 * inherited from DialogFragmentPurchaseCodeBinding, as are mPurchaseCodeDialog and mStrProvider.
 * This class adds the two root containers, the cached click listeners and the dirty-bit state.
 */
public class DialogFragmentPurchaseCodeBindingImpl extends DialogFragmentPurchaseCodeBinding  {

    /**
     * Null because this layout registers no included sub-layouts, so mapBindings has nothing extra
     * to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slots 17 to 27 are
        // views found by id. Slots 0 to 16 are the views that carry binding expressions. A slot
        // number here must agree with the cast at the same index in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.descriptionCodeDialogBackgroundImageId, 17);
        sViewsWithIds.put(R.id.codeViewId, 18);
        sViewsWithIds.put(R.id.androidProgressBarId, 19);
        sViewsWithIds.put(R.id.digitsRecyclerViewId, 20);
        sViewsWithIds.put(R.id.descriptionCodeDialogSeparatorSubTitleId, 21);
        sViewsWithIds.put(R.id.guidelineMiddle, 22);
        sViewsWithIds.put(R.id.descriptionCodeDialogTermsRecyclerViewId, 23);
        sViewsWithIds.put(R.id.buttonsSeparator, 24);
        sViewsWithIds.put(R.id.startGuideLine, 25);
        sViewsWithIds.put(R.id.bottomGuideLine, 26);
        sViewsWithIds.put(R.id.hintTopViewId, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Content container in slot 1. executeBindings hides it whenever showLoader is true and shows
     * the progress container in its place.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // variables
    private OnClickListenerImpl2 mPurchaseCodeDialogBackAndroidViewViewOnClickListener;
    /**
     * Each listener wrapper is created once, the first time it is needed, and reused afterwards. A
     * rebind only points the wrapper at the current fragment through setValue, so rebinding
     * allocates no new listeners.
     */
    private OnClickListenerImpl mPurchaseCodeDialogOnCancelBtnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mPurchaseCodeDialogContinueToCodeAndroidViewViewOnClickListener;

    // Guards
    private long mDirtyFlags = -1L;
    /**
     * Both guard words start at -1, so hasPendingBindings reports true before the first bind. The
     * constructor's invalidateAll then replaces mDirtyFlags with 0x40000 and zeroes mDirtyFlags_1.
     * After that, mDirtyFlags_1 is only cleared, in executeBindings, and checked, in
     * hasPendingBindings.
     */
    private long mDirtyFlags_1 = -1L;
    public DialogFragmentPurchaseCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a 28-element array. Slots 0 to 16 hold the
        // tagged views and slots 17 to 27 come from sViewsWithIds; the private constructor then
        // casts them into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private DialogFragmentPurchaseCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 16 is the number of local observable slots. It matches cases 0 to 15 in onFieldChange
        // and the slot numbers passed to updateLiveDataRegistration. Each cast must match the view
        // type at its index, or construction fails with ClassCastException.
        super(bindingComponent, root, 16
            , (android.widget.ProgressBar) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.ImageView) bindings[24]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[5]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[4]
            , (com.zenbezo.yestv.views.CodeView) bindings[18]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[6]
            , (android.widget.ImageView) bindings[17]
            , (android.view.View) bindings[2]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[15]
            , (com.zenbezo.yestv.views.YTVImmutableSizeTextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[13]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[12]
            , (com.zenbezo.yestv.views.YTVSeparatorTextView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[22]
            , (com.zenbezo.yestv.views.HintView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[11]
            );
        // Clears the tag on each bound view once mapping is done. The views found only by id are
        // left as they are.
        this.buttonList.setTag(null);
        this.codeSubTitleTextViewId.setTag(null);
        this.codeTitleTextViewId.setTag(null);
        this.codeViewTitleTextViewId.setTag(null);
        this.descriptionCodeDialogBackgroundShadowId.setTag(null);
        this.descriptionCodeDialogCancelSubTextId.setTag(null);
        this.descriptionCodeDialogCancelTextId.setTag(null);
        this.descriptionCodeDialogConstraintLayoutId.setTag(null);
        this.descriptionCodeDialogContinueSubTextId.setTag(null);
        this.descriptionCodeDialogContinueTextId.setTag(null);
        this.descriptionCodeDialogTitleId.setTag(null);
        this.errorText.setTag(null);
        // The two root-level containers are not base-class fields, so they are taken from slots 0
        // and 1 here. Slot 0 is the root that later receives the kids-dependent background colour.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.progressContainerBarId.setTag(null);
        this.purchaseCodeDialogConstraintLayoutId.setTag(null);
        this.tvPromotionalDescription.setTag(null);
        // Attaches this binding to the root view so the binding can be looked up again from that
        // view.
        setRootTag(root);
        // Schedules the first full bind. Without it, no view would receive its initial text,
        // colours, visibility or click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock is the binding object itself, shared with the setters, the onChange handlers
        // and executeBindings. A bit set from another path is therefore not lost between the
        // snapshot and the clear.
        synchronized(this) {
                // 0x40000 is the everything bit. Every mask tested in executeBindings includes it;
                // for example 0x50002 is 0x40000 | 0x10000 | 0x2. Setting this bit alone therefore
                // recomputes and rewrites every view, so the older bits are replaced rather than
                // ORed in.
                mDirtyFlags = 0x40000L;
                mDirtyFlags_1 = 0x0L;
        }
        // Called outside the lock. requestRebind schedules a pass of executeBindings, and bits set
        // before that pass runs are handled together in it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while either guard word has any bit set. executeBindings zeroes
        // both, so after a bind this returns false until a setter or a LiveData change sets a bit
        // again.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 22 is the fragment and 35 is the string provider. For any other id nothing
        // changes and false is returned, telling the caller this layout has no such variable.
        boolean variableSet = true;
        if (22 == variableId) {
            // A value of the wrong type for the id fails here with ClassCastException instead of
            // being ignored.
            setPurchaseCodeDialog((com.zenbezo.yestv.ui.fragments.dialogs.PurchaseCodeDialogFragment) variable);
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
    public void setPurchaseCodeDialog(@Nullable com.zenbezo.yestv.ui.fragments.dialogs.PurchaseCodeDialogFragment PurchaseCodeDialog) {
        this.mPurchaseCodeDialog = PurchaseCodeDialog;
        synchronized(this) {
            // 0x10000 is the fragment bit, and every group mask in executeBindings contains it.
            // Replacing the fragment therefore re-reads each LiveData from the new object and
            // moves each observer slot to it.
            mDirtyFlags |= 0x10000L;
        }
        // Notifies listeners of this binding's own property 22 before the rebind is scheduled.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setStrProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StrProvider) {
        // Only stores the provider. No dirty bit is set and no rebind is requested, and the fixed
        // texts in executeBindings come from StringProvider.getInstance() rather than from this
        // field.
        this.mStrProvider = StrProvider;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when the LiveData registered in slot localFieldId changes. Slot N maps to dirty
        // bit 1 << N: slot 11 (codeMessage) sets 0x800, and the 0x50800 group then gives errorText
        // its new text. Returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangePurchaseCodeDialogShadowBackgroundColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangePurchaseCodeDialogShowLoader((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangePurchaseCodeDialogButtonText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangePurchaseCodeDialogShowCodeDialog((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangePurchaseCodeDialogSubTitleMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangePurchaseCodeDialogPromotionalDescriptionText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangePurchaseCodeDialogTitleMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangePurchaseCodeDialogButtonCodeDescription((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangePurchaseCodeDialogShouldShowButtonList((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangePurchaseCodeDialogDescriptionCodeDialogTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangePurchaseCodeDialogIsPromotionalPurchase((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangePurchaseCodeDialogCodeMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangePurchaseCodeDialogIsKids((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangePurchaseCodeDialogShouldUseAdultButtonSelectorDefault((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangePurchaseCodeDialogIsPurchaseWithCode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 15 :
                return onChangePurchaseCodeDialogCodeMessageColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        // An unknown slot reports no change, so no rebind follows.
        return false;
    }
    private boolean onChangePurchaseCodeDialogShadowBackgroundColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> PurchaseCodeDialogShadowBackgroundColor, int fieldId) {
        // LiveData changes arrive with fieldId 0, meaning the whole value changed. Any other id
        // returns false and sets nothing. The other fifteen handlers follow the same pattern, each
        // with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePurchaseCodeDialogShowLoader(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PurchaseCodeDialogShowLoader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePurchaseCodeDialogButtonText(androidx.lifecycle.MutableLiveData<java.lang.String> PurchaseCodeDialogButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePurchaseCodeDialogShowCodeDialog(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PurchaseCodeDialogShowCodeDialog, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePurchaseCodeDialogSubTitleMessage(androidx.lifecycle.MutableLiveData<java.lang.String> PurchaseCodeDialogSubTitleMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePurchaseCodeDialogPromotionalDescriptionText(androidx.lifecycle.MutableLiveData<java.lang.String> PurchaseCodeDialogPromotionalDescriptionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePurchaseCodeDialogTitleMessage(androidx.lifecycle.MutableLiveData<java.lang.String> PurchaseCodeDialogTitleMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePurchaseCodeDialogButtonCodeDescription(androidx.lifecycle.MutableLiveData<java.lang.String> PurchaseCodeDialogButtonCodeDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePurchaseCodeDialogShouldShowButtonList(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PurchaseCodeDialogShouldShowButtonList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePurchaseCodeDialogDescriptionCodeDialogTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> PurchaseCodeDialogDescriptionCodeDialogTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePurchaseCodeDialogIsPromotionalPurchase(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PurchaseCodeDialogIsPromotionalPurchase, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePurchaseCodeDialogCodeMessage(androidx.lifecycle.MutableLiveData<java.lang.String> PurchaseCodeDialogCodeMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePurchaseCodeDialogIsKids(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PurchaseCodeDialogIsKids, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePurchaseCodeDialogShouldUseAdultButtonSelectorDefault(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PurchaseCodeDialogShouldUseAdultButtonSelectorDefault, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePurchaseCodeDialogIsPurchaseWithCode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PurchaseCodeDialogIsPurchaseWithCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePurchaseCodeDialogCodeMessageColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> PurchaseCodeDialogCodeMessageColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Slot 15 is the highest slot and sets 0x8000. The next bits up, 0x10000 for
                    // the fragment and 0x40000 for invalidateAll, sit just above the sixteen slot
                    // bits.
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen together under the lock. A LiveData change that arrives
        // while views are being written sets fresh bits and triggers another pass instead of being
        // wiped by a clear at the end. Only the first guard word is copied.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            mDirtyFlags_1 = 0;
        }
        // The fragment is read once into a local for the whole pass. With a null fragment, every
        // LiveData below is null, unboxes to false or 0, and its slot registration is cleared.
        com.zenbezo.yestv.ui.fragments.dialogs.PurchaseCodeDialogFragment purchaseCodeDialog = mPurchaseCodeDialog;
        Boolean shouldShowButtonListValue;
        boolean isPromotionalPurchaseGet;
        int codeMessageColorValue;
        boolean isPurchaseWithCodeGet;
        int purchaseCodeDialogLayoutVisibility;
        int codeTitleTextColor;
        String descriptionCodeDialogTitleTextValue;
        Boolean isPurchaseWithCodeValue;
        int buttonListVisibility;
        int cancelSubTextColor;
        boolean isKidsGet;
        int progressContainerVisibility;
        int promotionalDescriptionVisibility;
        String buttonTextValue;
        int rootBackgroundColor;
        int promotionalDescriptionTextColor;
        LiveData<String> purchaseCodeDialogSubTitleMessage;
        int codeViewTitleTextColor;
        String codeMessageValue;
        String promotionalDescriptionTextValue;
        LiveData<Boolean> purchaseCodeDialogShouldShowButtonList;
        int codeSubTitleTextColor;
        int continueSubTextColor;
        int contentVisibility;
        int descriptionTitleTextColor;
        boolean shouldShowButtonListGet;
        OnClickListenerImpl onCancelBtnClickListener;
        int descriptionCodeDialogLayoutVisibility;
        String titleMessageValue;
        LiveData<Boolean> purchaseCodeDialogIsPurchaseWithCode;
        String subTitleMessageValue;
        // 0x5ffff covers the sixteen slot bits 0x1 to 0x8000, the fragment bit 0x10000 and the
        // invalidateAll bit 0x40000. If none of these is set, every first-phase value keeps the
        // default assigned in the else branch.
        if ((dirtyFlags & 0x5ffffL) != 0) {
            if ((dirtyFlags & 0x50002L) != 0) {
                LiveData<Boolean> purchaseCodeDialogShowLoader = null;
                if (purchaseCodeDialog != null) {
                    purchaseCodeDialogShowLoader = purchaseCodeDialog.getShowLoader();
                }
                // Points slot 1 at the current LiveData. The object previously in that slot stops
                // being observed, and null just empties the slot, so switching fragments does not
                // leave an observer on the old one.
                updateLiveDataRegistration(1, purchaseCodeDialogShowLoader);
                // safeUnbox turns a missing fragment, or a LiveData with no value yet, into false.
                // In that case the loader is hidden and the content is shown.
                boolean showLoaderGet = ViewDataBinding.safeUnbox(purchaseCodeDialogShowLoader != null ? purchaseCodeDialogShowLoader.getValue() : null);
                if ((dirtyFlags & 0x50002L) != 0) {
                    // These high bits go only into the local snapshot and record which way
                    // showLoader went. They are never written back to mDirtyFlags.
                    dirtyFlags |= showLoaderGet ? 288230376152760320L : 144115188076380160L;
                }
                // Worked case: showLoader true gives progressContainerVisibility VISIBLE and
                // contentVisibility GONE. Exactly one of mboundView1 and the progress container is
                // visible at a time.
                progressContainerVisibility = showLoaderGet ? View.VISIBLE : View.GONE;
                contentVisibility = showLoaderGet ? View.GONE : View.VISIBLE;
            } else {
                progressContainerVisibility = 0;
                contentVisibility = 0;
            }
            // Text for the continue button, read from the fragment's getButtonText and written to
            // descriptionCodeDialogContinueTextId.
            if ((dirtyFlags & 0x50004L) != 0) {
                LiveData<String> purchaseCodeDialogButtonText = null;
                if (purchaseCodeDialog != null) {
                    purchaseCodeDialogButtonText = purchaseCodeDialog.getButtonText();
                }
                updateLiveDataRegistration(2, purchaseCodeDialogButtonText);
                buttonTextValue = purchaseCodeDialogButtonText != null ? purchaseCodeDialogButtonText.getValue() : null;
            } else {
                buttonTextValue = null;
            }
            if ((dirtyFlags & 0x50008L) != 0) {
                LiveData<Boolean> purchaseCodeDialogShowCodeDialog = null;
                if (purchaseCodeDialog != null) {
                    purchaseCodeDialogShowCodeDialog = purchaseCodeDialog.getShowCodeDialog();
                }
                updateLiveDataRegistration(3, purchaseCodeDialogShowCodeDialog);
                boolean showCodeDialogGet = ViewDataBinding.safeUnbox(purchaseCodeDialogShowCodeDialog != null ? purchaseCodeDialogShowCodeDialog.getValue() : null);
                if ((dirtyFlags & 0x50008L) != 0) {
                    dirtyFlags |= showCodeDialogGet ? 18014398777917440L : 9007199388958720L;
                }
                // showCodeDialog picks the screen. True shows the code-entry layout and hides the
                // description layout, false does the reverse, so the two are never visible
                // together.
                purchaseCodeDialogLayoutVisibility = showCodeDialogGet ? View.VISIBLE : View.GONE;
                descriptionCodeDialogLayoutVisibility = showCodeDialogGet ? View.GONE : View.VISIBLE;
            } else {
                descriptionCodeDialogLayoutVisibility = 0;
                purchaseCodeDialogLayoutVisibility = 0;
            }
            // The LiveData reference is kept in a variable declared outside the group because the
            // later subtitle re-read falls back to it when the fragment is null.
            if ((dirtyFlags & 0x50010L) != 0) {
                if (purchaseCodeDialog != null) {
                    purchaseCodeDialogSubTitleMessage = purchaseCodeDialog.getSubTitleMessage();
                } else {
                    purchaseCodeDialogSubTitleMessage = null;
                }
                updateLiveDataRegistration(4, purchaseCodeDialogSubTitleMessage);
                subTitleMessageValue = purchaseCodeDialogSubTitleMessage != null ? purchaseCodeDialogSubTitleMessage.getValue() : null;
            } else {
                subTitleMessageValue = null;
                purchaseCodeDialogSubTitleMessage = null;
            }
            // The cancel listener depends only on the fragment. It is rebuilt only on a fragment
            // change or a full invalidate (0x50000), and stays null when there is no fragment,
            // which clears the button's click listener.
            if ((dirtyFlags & 0x50000L) != 0 && purchaseCodeDialog != null) {
                OnClickListenerImpl purchaseCodeDialogOnCancelBtnClickAndroidViewViewOnClickListener = mPurchaseCodeDialogOnCancelBtnClickAndroidViewViewOnClickListener;
                if (purchaseCodeDialogOnCancelBtnClickAndroidViewViewOnClickListener == null) {
                    purchaseCodeDialogOnCancelBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    mPurchaseCodeDialogOnCancelBtnClickAndroidViewViewOnClickListener = purchaseCodeDialogOnCancelBtnClickAndroidViewViewOnClickListener;
                }
                onCancelBtnClickListener = purchaseCodeDialogOnCancelBtnClickAndroidViewViewOnClickListener.setValue(purchaseCodeDialog);
            } else {
                onCancelBtnClickListener = null;
            }
            if ((dirtyFlags & 0x50020L) != 0) {
                LiveData<String> purchaseCodeDialogPromotionalDescriptionText = null;
                if (purchaseCodeDialog != null) {
                    purchaseCodeDialogPromotionalDescriptionText = purchaseCodeDialog.getPromotionalDescriptionText();
                }
                updateLiveDataRegistration(5, purchaseCodeDialogPromotionalDescriptionText);
                promotionalDescriptionTextValue = purchaseCodeDialogPromotionalDescriptionText != null ? purchaseCodeDialogPromotionalDescriptionText.getValue() : null;
            } else {
                promotionalDescriptionTextValue = null;
            }
            if ((dirtyFlags & 0x50040L) != 0) {
                LiveData<String> purchaseCodeDialogTitleMessage = null;
                if (purchaseCodeDialog != null) {
                    purchaseCodeDialogTitleMessage = purchaseCodeDialog.getTitleMessage();
                }
                updateLiveDataRegistration(6, purchaseCodeDialogTitleMessage);
                titleMessageValue = purchaseCodeDialogTitleMessage != null ? purchaseCodeDialogTitleMessage.getValue() : null;
            } else {
                titleMessageValue = null;
            }
            // 0x50190 wakes this group for the subtitle slot (0x10) and the
            // button-code-description slot (0x80) as well as its own 0x100. The code sub-title
            // chosen later depends on shouldShowButtonList and on whichever of those two strings
            // it selects.
            if ((dirtyFlags & 0x50190L) != 0) {
                if (purchaseCodeDialog != null) {
                    purchaseCodeDialogShouldShowButtonList = purchaseCodeDialog.getShouldShowButtonList();
                } else {
                    purchaseCodeDialogShouldShowButtonList = null;
                }
                updateLiveDataRegistration(8, purchaseCodeDialogShouldShowButtonList);
                shouldShowButtonListValue = purchaseCodeDialogShouldShowButtonList != null ? purchaseCodeDialogShouldShowButtonList.getValue() : null;
                shouldShowButtonListGet = ViewDataBinding.safeUnbox(shouldShowButtonListValue);
                // Records the branch. True adds 0x1000000, which later reads
                // buttonCodeDescription; false adds 0x800000, which re-reads subTitleMessage. Only
                // the string for the chosen branch is fetched.
                if ((dirtyFlags & 0x50190L) != 0) {
                    if (shouldShowButtonListGet) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x50100L) != 0) {
                    dirtyFlags |= shouldShowButtonListGet ? 0x100000000L : 0x80000000L;
                }
                // The button list shows when shouldShowButtonList is true and hides when it is
                // false. If only the subtitle or description bits woke the group, the value
                // computed here is unused, because buttonList is written only under 0x50100.
                if ((dirtyFlags & 0x50100L) != 0 && !shouldShowButtonListGet) {
                    buttonListVisibility = View.GONE;
                } else {
                    buttonListVisibility = View.VISIBLE;
                }
            } else {
                shouldShowButtonListValue = null;
                purchaseCodeDialogShouldShowButtonList = null;
                buttonListVisibility = 0;
                shouldShowButtonListGet = false;
            }
            if ((dirtyFlags & 0x50200L) != 0) {
                LiveData<String> purchaseCodeDialogDescriptionCodeDialogTitleText = null;
                if (purchaseCodeDialog != null) {
                    purchaseCodeDialogDescriptionCodeDialogTitleText = purchaseCodeDialog.getDescriptionCodeDialogTitleText();
                }
                updateLiveDataRegistration(9, purchaseCodeDialogDescriptionCodeDialogTitleText);
                descriptionCodeDialogTitleTextValue = purchaseCodeDialogDescriptionCodeDialogTitleText != null ? purchaseCodeDialogDescriptionCodeDialogTitleText.getValue() : null;
            } else {
                descriptionCodeDialogTitleTextValue = null;
            }
            // isPromotionalPurchase feeds both the promotional description (0x400) and the
            // continue sub-text. The continue sub-text also depends on isPurchaseWithCode
            // (0x4000), hence the wider 0x54400 mask.
            if ((dirtyFlags & 0x54400L) != 0) {
                LiveData<Boolean> purchaseCodeDialogIsPromotionalPurchase = null;
                if (purchaseCodeDialog != null) {
                    purchaseCodeDialogIsPromotionalPurchase = purchaseCodeDialog.isPromotionalPurchase();
                }
                updateLiveDataRegistration(10, purchaseCodeDialogIsPromotionalPurchase);
                isPromotionalPurchaseGet = ViewDataBinding.safeUnbox(purchaseCodeDialogIsPromotionalPurchase != null ? purchaseCodeDialogIsPromotionalPurchase.getValue() : null);
                if ((dirtyFlags & 0x54400L) != 0) {
                    // The false value equals the 0x800000000000000 bit tested further down.
                    // purchaseWithCodeVisibility is therefore computed only when the purchase is
                    // not promotional.
                    dirtyFlags |= isPromotionalPurchaseGet ? 1152921504606846976L : 576460752303423488L;
                }
                // The promotional description is VISIBLE only for a promotional purchase and GONE
                // otherwise.
                if ((dirtyFlags & 0x50400L) != 0 && !isPromotionalPurchaseGet) {
                    promotionalDescriptionVisibility = View.GONE;
                } else {
                    promotionalDescriptionVisibility = View.VISIBLE;
                }
            } else {
                isPromotionalPurchaseGet = false;
                promotionalDescriptionVisibility = 0;
            }
            if ((dirtyFlags & 0x50800L) != 0) {
                LiveData<String> purchaseCodeDialogCodeMessage = null;
                if (purchaseCodeDialog != null) {
                    purchaseCodeDialogCodeMessage = purchaseCodeDialog.getCodeMessage();
                }
                updateLiveDataRegistration(11, purchaseCodeDialogCodeMessage);
                codeMessageValue = purchaseCodeDialogCodeMessage != null ? purchaseCodeDialogCodeMessage.getValue() : null;
            } else {
                codeMessageValue = null;
            }
            // isKids drives the text and root colours (0x1000), the button drawables (together
            // with slot 0x2000) and the shadow (together with slot 0x1). The group therefore wakes
            // on any of those slots.
            if ((dirtyFlags & 0x53001L) != 0) {
                LiveData<Boolean> purchaseCodeDialogIsKids = null;
                if (purchaseCodeDialog != null) {
                    purchaseCodeDialogIsKids = purchaseCodeDialog.isKids();
                }
                updateLiveDataRegistration(12, purchaseCodeDialogIsKids);
                isKidsGet = ViewDataBinding.safeUnbox(purchaseCodeDialogIsKids != null ? purchaseCodeDialogIsKids.getValue() : null);
                if ((dirtyFlags & 0x51000L) != 0) {
                    dirtyFlags |= isKidsGet ? 4611775439646490624L : -6917484317031530496L;
                }
                if ((dirtyFlags & 0x53000L) != 0) {
                    // For a non-kids dialog this adds 0x80000000000000 and 0x800000000000, the two
                    // bits that wake the adult drawable block. For kids,
                    // shouldUseAdultButtonSelectorDefault is not read and the kids drawable is
                    // used instead.
                    dirtyFlags |= isKidsGet ? 72339069014638592L : 36169534507319296L;
                }
                if ((dirtyFlags & 0x51001L) != 0) {
                    // For a non-kids dialog this adds 0x8000000000000, which enables the
                    // shadowBackgroundColor read below. In kids mode the shadow uses a fixed
                    // resource colour, and that LiveData is not read in this pass.
                    dirtyFlags |= isKidsGet ? 4503599627370496L : 2251799813685248L;
                }
                if ((dirtyFlags & 0x51000L) != 0) {
                    // Each colour resource is resolved against its target view. Kids mode uses
                    // black_kids text on a white root. Otherwise text is white, or white_50 for
                    // the code sub-title, on a black root.
                    descriptionTitleTextColor = ViewDataBinding.getColorFromResource(descriptionCodeDialogTitleId, isKidsGet ? R.color.black_kids : R.color.white);
                    rootBackgroundColor = ViewDataBinding.getColorFromResource(mboundView0, isKidsGet ? R.color.white : R.color.black);
                    cancelSubTextColor = ViewDataBinding.getColorFromResource(descriptionCodeDialogCancelSubTextId, isKidsGet ? R.color.black_kids : R.color.white);
                    continueSubTextColor = ViewDataBinding.getColorFromResource(descriptionCodeDialogContinueSubTextId, isKidsGet ? R.color.black_kids : R.color.white);
                    codeSubTitleTextColor = ViewDataBinding.getColorFromResource(codeSubTitleTextViewId, isKidsGet ? R.color.black_kids : R.color.white_50);
                    codeViewTitleTextColor = ViewDataBinding.getColorFromResource(codeViewTitleTextViewId, isKidsGet ? R.color.black_kids : R.color.white);
                    codeTitleTextColor = ViewDataBinding.getColorFromResource(codeTitleTextViewId, isKidsGet ? R.color.black_kids : R.color.white);
                    promotionalDescriptionTextColor = ViewDataBinding.getColorFromResource(tvPromotionalDescription, isKidsGet ? R.color.black_kids : R.color.white);
                } else {
                    // Reached when only the shadow or drawable slots woke the group. The zero
                    // colours are not applied, because the colour writes need 0x51000.
                    rootBackgroundColor = 0;
                    descriptionTitleTextColor = 0;
                    cancelSubTextColor = 0;
                    continueSubTextColor = 0;
                    codeSubTitleTextColor = 0;
                    codeViewTitleTextColor = 0;
                    codeTitleTextColor = 0;
                    promotionalDescriptionTextColor = 0;
                }
            } else {
                promotionalDescriptionTextColor = 0;
                rootBackgroundColor = 0;
                isKidsGet = false;
                descriptionTitleTextColor = 0;
                cancelSubTextColor = 0;
                continueSubTextColor = 0;
                codeSubTitleTextColor = 0;
                codeViewTitleTextColor = 0;
                codeTitleTextColor = 0;
            }
            // isPurchaseWithCode is needed by the continue listener (0x4000) and by the cancel
            // visibility, which also depends on shouldShowButtonList (0x100).
            if ((dirtyFlags & 0x54100L) != 0) {
                if (purchaseCodeDialog != null) {
                    purchaseCodeDialogIsPurchaseWithCode = purchaseCodeDialog.isPurchaseWithCode();
                } else {
                    purchaseCodeDialogIsPurchaseWithCode = null;
                }
                updateLiveDataRegistration(14, purchaseCodeDialogIsPurchaseWithCode);
                isPurchaseWithCodeValue = purchaseCodeDialogIsPurchaseWithCode != null ? purchaseCodeDialogIsPurchaseWithCode.getValue() : null;
                isPurchaseWithCodeGet = ViewDataBinding.safeUnbox(isPurchaseWithCodeValue);
                // True adds 0x4000000, which builds the continueToCode listener. False adds
                // 0x2000000, which builds the back listener. Only the listener for the current
                // mode is created.
                if ((dirtyFlags & 0x54000L) != 0) {
                    if (isPurchaseWithCodeGet) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                // False adds 0x20000000000, which re-reads shouldShowButtonList for the cancel
                // visibility. When true that read is skipped, because a code purchase hides cancel
                // in any case.
                if ((dirtyFlags & 0x54100L) != 0) {
                    if (isPurchaseWithCodeGet) {
                        dirtyFlags |= 0x40000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000L;
                    }
                }
            } else {
                purchaseCodeDialogIsPurchaseWithCode = null;
                isPurchaseWithCodeValue = null;
                isPurchaseWithCodeGet = false;
            }
            if ((dirtyFlags & 0x58000L) != 0) {
                LiveData<Integer> purchaseCodeDialogCodeMessageColor = null;
                if (purchaseCodeDialog != null) {
                    purchaseCodeDialogCodeMessageColor = purchaseCodeDialog.getCodeMessageColor();
                }
                updateLiveDataRegistration(15, purchaseCodeDialogCodeMessageColor);
                // codeMessageColor is a colour int. A null fragment or an unset value unboxes to
                // 0, a fully transparent colour, which errorText then receives.
                codeMessageColorValue = ViewDataBinding.safeUnbox(purchaseCodeDialogCodeMessageColor != null ? purchaseCodeDialogCodeMessageColor.getValue() : null);
            } else {
                codeMessageColorValue = 0;
            }
        } else {
            onCancelBtnClickListener = null;
            titleMessageValue = null;
            purchaseCodeDialogShouldShowButtonList = null;
            subTitleMessageValue = null;
            shouldShowButtonListValue = null;
            purchaseCodeDialogIsPurchaseWithCode = null;
            isPurchaseWithCodeValue = null;
            promotionalDescriptionTextValue = null;
            purchaseCodeDialogSubTitleMessage = null;
            codeMessageValue = null;
            descriptionCodeDialogTitleTextValue = null;
            buttonTextValue = null;
            cancelSubTextColor = 0;
            promotionalDescriptionTextColor = 0;
            codeSubTitleTextColor = 0;
            continueSubTextColor = 0;
            descriptionCodeDialogLayoutVisibility = 0;
            buttonListVisibility = 0;
            codeTitleTextColor = 0;
            rootBackgroundColor = 0;
            descriptionTitleTextColor = 0;
            codeViewTitleTextColor = 0;
            promotionalDescriptionVisibility = 0;
            isPromotionalPurchaseGet = false;
            progressContainerVisibility = 0;
            shouldShowButtonListGet = false;
            isKidsGet = false;
            contentVisibility = 0;
            codeMessageColorValue = 0;
            purchaseCodeDialogLayoutVisibility = 0;
            isPurchaseWithCodeGet = false;
        }
        int shadowBackgroundColor;
        // Shadow colour from the fragment, read only when the isKids group has recorded a non-kids
        // dialog. Slot 0 is registered only inside this branch.
        if ((dirtyFlags & 0x8000000000000L) != 0) {
            LiveData<Integer> purchaseCodeDialogShadowBackgroundColor = null;
            if (purchaseCodeDialog != null) {
                purchaseCodeDialogShadowBackgroundColor = purchaseCodeDialog.getShadowBackgroundColor();
            }
            updateLiveDataRegistration(0, purchaseCodeDialogShadowBackgroundColor);
            shadowBackgroundColor = ViewDataBinding.safeUnbox(purchaseCodeDialogShadowBackgroundColor != null ? purchaseCodeDialogShadowBackgroundColor.getValue() : null);
        } else {
            shadowBackgroundColor = 0;
        }
        Drawable continueTextBackground;
        Drawable cancelTextBackground;
        // Adult button drawables. This block is reached only through the bits the isKids group
        // adds for a non-kids dialog.
        if ((dirtyFlags & 0x80800000000000L) != 0) {
            LiveData<Boolean> purchaseCodeDialogShouldUseAdultButtonSelectorDefault = null;
            if (purchaseCodeDialog != null) {
                purchaseCodeDialogShouldUseAdultButtonSelectorDefault = purchaseCodeDialog.getShouldUseAdultButtonSelectorDefault();
            }
            updateLiveDataRegistration(13, purchaseCodeDialogShouldUseAdultButtonSelectorDefault);
            boolean shouldUseAdultButtonSelectorDefaultGet = ViewDataBinding.safeUnbox(purchaseCodeDialogShouldUseAdultButtonSelectorDefault != null ? purchaseCodeDialogShouldUseAdultButtonSelectorDefault.getValue() : null);
            if ((dirtyFlags & 0x800000000000L) != 0) {
                dirtyFlags |= shouldUseAdultButtonSelectorDefaultGet ? 0x400000L : 0x200000L;
            }
            if ((dirtyFlags & 0x80000000000000L) != 0) {
                dirtyFlags |= shouldUseAdultButtonSelectorDefaultGet ? 1125899906842624L : 562949953421312L;
            }
            if ((dirtyFlags & 0x800000000000L) != 0) {
                // shouldUseAdultButtonSelectorDefault true gives selector_settings_button and
                // false gives selector_purchase_button. The same choice is made for cancel and
                // continue, and each drawable is loaded with its own button's context.
                cancelTextBackground = AppCompatResources.getDrawable(descriptionCodeDialogCancelTextId.getContext(), shouldUseAdultButtonSelectorDefaultGet ? R.drawable.selector_settings_button : R.drawable.selector_purchase_button);
            } else {
                cancelTextBackground = null;
            }
            if ((dirtyFlags & 0x80000000000000L) != 0) {
                Context context = descriptionCodeDialogContinueTextId.getContext();
                continueTextBackground = AppCompatResources.getDrawable(context, shouldUseAdultButtonSelectorDefaultGet ? R.drawable.selector_settings_button : R.drawable.selector_purchase_button);
            } else {
                continueTextBackground = null;
            }
        } else {
            continueTextBackground = null;
            cancelTextBackground = null;
        }
        int purchaseWithCodeVisibility;
        // Reached only when the isPromotionalPurchase group recorded a non-promotional purchase.
        if ((dirtyFlags & 0x800000000000000L) != 0) {
            if (purchaseCodeDialog != null) {
                purchaseCodeDialogIsPurchaseWithCode = purchaseCodeDialog.isPurchaseWithCode();
            }
            updateLiveDataRegistration(14, purchaseCodeDialogIsPurchaseWithCode);
            // If the fragment is gone, this falls back to the value read in the first phase. If
            // both are null it unboxes to false, which makes the continue sub-text GONE.
            isPurchaseWithCodeGet = ViewDataBinding.safeUnbox(purchaseCodeDialogIsPurchaseWithCode != null ? purchaseCodeDialogIsPurchaseWithCode.getValue() : isPurchaseWithCodeValue);
            // Sets the same branch bits as the first phase, so the listener and cancel paths below
            // also see them when only this path produced the value.
            if ((dirtyFlags & 0x54000L) != 0) {
                if (isPurchaseWithCodeGet) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            if ((dirtyFlags & 0x54100L) != 0) {
                if (isPurchaseWithCodeGet) {
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x20000000000L;
                }
            }
            purchaseWithCodeVisibility = isPurchaseWithCodeGet ? View.VISIBLE : View.GONE;
        } else {
            purchaseWithCodeVisibility = 0;
        }
        // Runs when isKids or the adult-selector slot is dirty. For a non-kids dialog the
        // drawables chosen in the adult block are kept. When this group is not dirty both are
        // nulled, but they are then not written either, since the writes need the same 0x53000
        // mask.
        if ((dirtyFlags & 0x53000L) != 0) {
            // kids mode overrides both button backgrounds
            if (isKidsGet) {
                cancelTextBackground = AppCompatResources.getDrawable(descriptionCodeDialogCancelTextId.getContext(), R.drawable.kids_action_button_selector);
            }
            if (isKidsGet) {
                continueTextBackground = AppCompatResources.getDrawable(descriptionCodeDialogContinueTextId.getContext(), R.drawable.kids_action_button_selector);
            }
        } else {
            continueTextBackground = null;
            cancelTextBackground = null;
        }
        if ((dirtyFlags & 0x51001L) != 0) {
            if (isKidsGet) {
                // In kids mode the shadow is the fixed white_70 resource and replaces anything
                // read from the LiveData. Otherwise the LiveData colour is used.
                shadowBackgroundColor = ViewDataBinding.getColorFromResource(descriptionCodeDialogBackgroundShadowId, R.color.white_70);
            }
        } else {
            shadowBackgroundColor = 0;
        }
        int continueSubTextVisibility;
        if ((dirtyFlags & 0x54400L) != 0) {
            // The continue sub-text is GONE for a promotional purchase. Otherwise it follows
            // isPurchaseWithCode: non-promotional and code-based gives VISIBLE, non-promotional
            // without a code gives GONE.
            continueSubTextVisibility = isPromotionalPurchaseGet ? View.GONE : purchaseWithCodeVisibility;
        } else {
            continueSubTextVisibility = 0;
        }
        OnClickListenerImpl1 continueToCodeListener;
        // Built only when isPurchaseWithCode is true and a fragment exists. In every other case it
        // stays null.
        if ((dirtyFlags & 0x4000000L) != 0 && purchaseCodeDialog != null) {
            OnClickListenerImpl1 purchaseCodeDialogContinueToCodeAndroidViewViewOnClickListener = mPurchaseCodeDialogContinueToCodeAndroidViewViewOnClickListener;
            if (purchaseCodeDialogContinueToCodeAndroidViewViewOnClickListener == null) {
                purchaseCodeDialogContinueToCodeAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                mPurchaseCodeDialogContinueToCodeAndroidViewViewOnClickListener = purchaseCodeDialogContinueToCodeAndroidViewViewOnClickListener;
            }
            continueToCodeListener = purchaseCodeDialogContinueToCodeAndroidViewViewOnClickListener.setValue(purchaseCodeDialog);
        } else {
            continueToCodeListener = null;
        }
        int cancelVisibility;
        // Reached only for a non-code purchase. cancelVisibility starts as GONE and is switched to
        // VISIBLE further down when cancel is allowed. The fragment's current LiveData is
        // preferred, with the first-phase value as the fallback.
        if ((dirtyFlags & 0x20000000000L) != 0) {
            LiveData<Boolean> shouldShowButtonListData = purchaseCodeDialog != null ? purchaseCodeDialog.getShouldShowButtonList() : purchaseCodeDialogShouldShowButtonList;
            cancelVisibility = View.GONE;
            updateLiveDataRegistration(8, shouldShowButtonListData);
            shouldShowButtonListGet = ViewDataBinding.safeUnbox(shouldShowButtonListData != null ? shouldShowButtonListData.getValue() : shouldShowButtonListValue);
            if ((dirtyFlags & 0x50190L) != 0) {
                if (shouldShowButtonListGet) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x50100L) != 0) {
                dirtyFlags |= shouldShowButtonListGet ? 0x100000000L : 0x80000000L;
            }
        } else {
            cancelVisibility = View.GONE;
        }
        View.OnClickListener continueTextListener;
        // The back listener, built only for a non-code purchase with a fragment present.
        if ((dirtyFlags & 0x2000000L) != 0 && purchaseCodeDialog != null) {
            OnClickListenerImpl2 purchaseCodeDialogBackAndroidViewViewOnClickListener = mPurchaseCodeDialogBackAndroidViewViewOnClickListener;
            if (purchaseCodeDialogBackAndroidViewViewOnClickListener == null) {
                purchaseCodeDialogBackAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                mPurchaseCodeDialogBackAndroidViewViewOnClickListener = purchaseCodeDialogBackAndroidViewViewOnClickListener;
            }
            continueTextListener = purchaseCodeDialogBackAndroidViewViewOnClickListener.setValue(purchaseCodeDialog);
        } else {
            continueTextListener = null;
        }
        // Combines the two listeners: in code mode the continue button opens code entry, otherwise
        // it goes back. When neither group is dirty the listener is null, but the button is not
        // written then, because the write needs 0x54000.
        if ((dirtyFlags & 0x54000L) != 0) {
            if (isPurchaseWithCodeGet) {
                continueTextListener = continueToCodeListener;
            }
        } else {
            continueTextListener = null;
        }
        if ((dirtyFlags & 0x54100L) != 0) {
            // Cancel shows only when the purchase is not code-based and the button list is hidden.
            // For example, isPurchaseWithCode false with shouldShowButtonList true keeps cancel
            // GONE, while both false make it VISIBLE.
            boolean hideCancel = isPurchaseWithCodeGet ? true : shouldShowButtonListGet;
            if ((dirtyFlags & 0x54100L) != 0) {
                dirtyFlags |= hideCancel ? 0x40000000L : 0x20000000L;
            }
            if (!hideCancel) {
                cancelVisibility = View.VISIBLE;
            }
        } else {
            // This value is never applied, because the cancel views are written only under
            // 0x54100.
            cancelVisibility = View.VISIBLE;
        }
        // When shouldShowButtonList is false, the subtitle is re-read here. codeSubTitleText
        // therefore gets the current message even when only the button-list slot changed and the
        // subtitle group did not run.
        if ((dirtyFlags & 0x800000L) != 0) {
            LiveData<String> subTitleMessageData = purchaseCodeDialog != null ? purchaseCodeDialog.getSubTitleMessage() : purchaseCodeDialogSubTitleMessage;
            updateLiveDataRegistration(4, subTitleMessageData);
            if (subTitleMessageData != null) {
                subTitleMessageValue = subTitleMessageData.getValue();
            }
        }
        String buttonCodeDescriptionValue;
        // When shouldShowButtonList is true, the button code description is read and slot 7
        // observes it. In the other mode, slot 7 is not registered again in this pass.
        if ((dirtyFlags & 0x1000000L) != 0) {
            LiveData<String> purchaseCodeDialogButtonCodeDescription = null;
            if (purchaseCodeDialog != null) {
                purchaseCodeDialogButtonCodeDescription = purchaseCodeDialog.getButtonCodeDescription();
            }
            updateLiveDataRegistration(7, purchaseCodeDialogButtonCodeDescription);
            buttonCodeDescriptionValue = purchaseCodeDialogButtonCodeDescription != null ? purchaseCodeDialogButtonCodeDescription.getValue() : null;
        } else {
            buttonCodeDescriptionValue = null;
        }
        // Worked case: with a description of "X" and a subtitle of "Y", shouldShowButtonList true
        // puts "X" under the code title and false puts "Y". The value is null outside its group,
        // where it is also not written.
        String codeSubTitleText = (dirtyFlags & 0x50190L) != 0 ? (shouldShowButtonListGet ? buttonCodeDescriptionValue : subTitleMessageValue) : null;
        // batch finished
        if ((dirtyFlags & 0x50100L) != 0) {
            // From here on views are written, each under its group's mask or a narrower one. A
            // value left at its null or 0 default because its group was not dirty is never
            // applied.
            buttonList.setVisibility(buttonListVisibility);
        }
        if ((dirtyFlags & 0x50190L) != 0) {
            TextViewBindingAdapter.setText(codeSubTitleTextViewId, codeSubTitleText);
        }
        if ((dirtyFlags & 0x51000L) != 0) {
            codeSubTitleTextViewId.setTextColor(codeSubTitleTextColor);
            codeTitleTextViewId.setTextColor(codeTitleTextColor);
            codeViewTitleTextViewId.setTextColor(codeViewTitleTextColor);
            descriptionCodeDialogCancelSubTextId.setTextColor(cancelSubTextColor);
            descriptionCodeDialogContinueSubTextId.setTextColor(continueSubTextColor);
            descriptionCodeDialogTitleId.setTextColor(descriptionTitleTextColor);
            // The root background is the kids-dependent colour, wrapped in a ColorDrawable by
            // Converters.
            ViewBindingAdapter.setBackground(mboundView0, Converters.convertColorToDrawable(rootBackgroundColor));
            tvPromotionalDescription.setTextColor(promotionalDescriptionTextColor);
        }
        if ((dirtyFlags & 0x50040L) != 0) {
            TextViewBindingAdapter.setText(codeTitleTextViewId, titleMessageValue);
        }
        if ((dirtyFlags & 0x40000L) != 0) {
            // Only a full invalidate (0x40000) sets these two fixed strings, fetched by key from
            // the StringProvider singleton. Neither a fragment change nor a LiveData update
            // rewrites them.
            TextViewBindingAdapter.setText(codeViewTitleTextViewId, StringProvider.getInstance().getString("kPurchasesEnterCodeAndStartWatching"));
            TextViewBindingAdapter.setText(descriptionCodeDialogCancelTextId, StringProvider.getInstance().getString("kPurchaseConfirmPurchaseAndWatchButton"));
        }
        if ((dirtyFlags & 0x51001L) != 0) {
            // Rewritten when isKids, the shadow slot or the fragment changes, or on a full
            // invalidate.
            ViewBindingAdapter.setBackground(descriptionCodeDialogBackgroundShadowId, Converters.convertColorToDrawable(shadowBackgroundColor));
        }
        if ((dirtyFlags & 0x50010L) != 0) {
            // The sub-texts under the cancel and continue buttons both show the same subtitle
            // message.
            TextViewBindingAdapter.setText(descriptionCodeDialogCancelSubTextId, subTitleMessageValue);
            TextViewBindingAdapter.setText(descriptionCodeDialogContinueSubTextId, subTitleMessageValue);
        }
        if ((dirtyFlags & 0x54100L) != 0) {
            // The cancel button and its sub-text share one visibility, so they always appear and
            // disappear together.
            descriptionCodeDialogCancelSubTextId.setVisibility(cancelVisibility);
            descriptionCodeDialogCancelTextId.setVisibility(cancelVisibility);
        }
        if ((dirtyFlags & 0x53000L) != 0) {
            ViewBindingAdapter.setBackground(descriptionCodeDialogCancelTextId, cancelTextBackground);
            ViewBindingAdapter.setBackground(descriptionCodeDialogContinueTextId, continueTextBackground);
        }
        if ((dirtyFlags & 0x50000L) != 0) {
            // A cancel click goes to the fragment's onCancelBtnClick. The listener is set only on
            // the first bind or after a fragment change.
            descriptionCodeDialogCancelTextId.setOnClickListener(onCancelBtnClickListener);
        }
        if ((dirtyFlags & 0x50008L) != 0) {
            // The two screen layouts are written together so their opposite visibilities stay in
            // step.
            descriptionCodeDialogConstraintLayoutId.setVisibility(descriptionCodeDialogLayoutVisibility);
            purchaseCodeDialogConstraintLayoutId.setVisibility(purchaseCodeDialogLayoutVisibility);
        }
        if ((dirtyFlags & 0x54400L) != 0) {
            descriptionCodeDialogContinueSubTextId.setVisibility(continueSubTextVisibility);
        }
        if ((dirtyFlags & 0x54000L) != 0) {
            // Installs whichever of continueToCode or back the listener merge chose for the
            // current mode.
            descriptionCodeDialogContinueTextId.setOnClickListener(continueTextListener);
        }
        if ((dirtyFlags & 0x50004L) != 0) {
            TextViewBindingAdapter.setText(descriptionCodeDialogContinueTextId, buttonTextValue);
        }
        if ((dirtyFlags & 0x50200L) != 0) {
            TextViewBindingAdapter.setText(descriptionCodeDialogTitleId, descriptionCodeDialogTitleTextValue);
        }
        if ((dirtyFlags & 0x50800L) != 0) {
            TextViewBindingAdapter.setText(errorText, codeMessageValue);
        }
        if ((dirtyFlags & 0x58000L) != 0) {
            // The colour has its own slot, so it can change without the message text changing.
            errorText.setTextColor(codeMessageColorValue);
        }
        if ((dirtyFlags & 0x50002L) != 0) {
            // The content and progress containers are always written together, so one is VISIBLE
            // while the other is GONE.
            mboundView1.setVisibility(contentVisibility);
            progressContainerBarId.setVisibility(progressContainerVisibility);
        }
        if ((dirtyFlags & 0x50020L) != 0) {
            TextViewBindingAdapter.setText(tvPromotionalDescription, promotionalDescriptionTextValue);
        }
        if ((dirtyFlags & 0x50400L) != 0) {
            tvPromotionalDescription.setVisibility(promotionalDescriptionVisibility);
        }
    }

    /**
     * Forwards a cancel-button click to the fragment's onCancelBtnClick. setValue replaces the
     * fragment reference on each bind that rebuilds the listener.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private com.zenbezo.yestv.ui.fragments.dialogs.PurchaseCodeDialogFragment value;
        public OnClickListenerImpl setValue(com.zenbezo.yestv.ui.fragments.dialogs.PurchaseCodeDialogFragment value) {
            this.value = value;
            // Returning null for a null fragment lets the caller pass the result straight to
            // setOnClickListener. The listener is then cleared instead of a wrapper being
            // installed with no fragment behind it.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because a wrapper is installed on a view only after setValue
            // returned it, and setValue returns it only for a non-null fragment.
            this.value.onCancelBtnClick(arg0); 
        }
    }
    /**
     * Forwards a continue-button click to the fragment's continueToCode. It is installed only when
     * the purchase uses a code.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private com.zenbezo.yestv.ui.fragments.dialogs.PurchaseCodeDialogFragment value;
        public OnClickListenerImpl1 setValue(com.zenbezo.yestv.ui.fragments.dialogs.PurchaseCodeDialogFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.continueToCode(arg0); 
        }
    }
    /**
     * Forwards a continue-button click to the fragment's back. It is installed only when the
     * purchase does not use a code.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private com.zenbezo.yestv.ui.fragments.dialogs.PurchaseCodeDialogFragment value;
        public OnClickListenerImpl2 setValue(com.zenbezo.yestv.ui.fragments.dialogs.PurchaseCodeDialogFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.back(arg0); 
        }
    }
}
