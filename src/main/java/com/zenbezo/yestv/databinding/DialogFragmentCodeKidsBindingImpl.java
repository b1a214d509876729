/*
 * Binds the kids code dialog by observing two LiveData strings on KidsCodeDialogFragment: the
 * title in slot 0 and the subtitle in slot 1. It also fills the error and explanation texts from
 * StringProvider.getInstance() on a full refresh. Each source sets its own bit in mDirtyFlags:
 * title 0x1, subtitle 0x2, new dialog 0x8 and full refresh 0x10. executeBindings takes and clears
 * those bits under the lock, then updates only the views whose mask overlaps them. The subtitle is
 * hidden, keeping its space, when its text is null or empty.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.dialogs.KidsCodeDialogFragment;
import com.zenbezo.yestvsdk.managers.StringProvider;

public class DialogFragmentCodeKidsBindingImpl extends DialogFragmentCodeKidsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only code_view (5) and digits_rv (6) are looked up by resource id. The root at 0 and the
        // four text views at 1 to 4 are found by tag, and the constructor clears those tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.code_view, 5);
        sViewsWithIds.put(R.id.digits_rv, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogFragmentCodeKidsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, for indices 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogFragmentCodeKidsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable local fields match LiveData slots 0 and 1. The casts follow the
        // superclass parameter order: codeSubtitle from index 2, codeTitle 1, codeView 5, digitsRv
        // 6, errorText 4 and explanationTextView 3.
        super(bindingComponent, root, 2
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[4]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            );
        this.codeSubtitle.setTag(null);
        this.codeTitle.setTag(null);
        this.errorText.setTag(null);
        this.explanationTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 appears in every mask used by executeBindings (0x19, 0x1a and 0x10), so all
                // four text views get redrawn.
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
        // Variable ids 35 and 10 route to the typed setters through unchecked casts. Any other id
        // returns false.
        if (35 == variableId) {
            setStrProvider((StringProvider) variable);
        } else if (10 == variableId) {
            setKidsCodeDialogFragment((KidsCodeDialogFragment) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStrProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StrProvider) {
        this.mStrProvider = StrProvider;
    }

    @Override
    public void setKidsCodeDialogFragment(@Nullable KidsCodeDialogFragment kidsCodeDialogFragment) {
        this.mKidsCodeDialogFragment = kidsCodeDialogFragment;
        synchronized(this) {
            // Bit 0x8 falls in both the title mask 0x19 and the subtitle mask 0x1a. A new dialog
            // therefore re-reads and re-registers both LiveData values but leaves the
            // StringProvider texts alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls: 0 is the title and 1 is the
        // subtitle.
        switch (localFieldId) {
            case 0 :
                return onChangeKidsCodeDialogFragmentMTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeKidsCodeDialogFragmentMSubTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKidsCodeDialogFragmentMTitle(androidx.lifecycle.MutableLiveData<java.lang.String> KidsCodeDialogFragmentMTitle, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is a whole-value change. Bit 0x1 lies only in mask 0x19, so just codeTitle
            // is redrawn; returning true requests the rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeKidsCodeDialogFragmentMSubTitle(androidx.lifecycle.MutableLiveData<java.lang.String> KidsCodeDialogFragmentMSubTitle, int fieldId) {
        switch (fieldId) {
            // Bit 0x2 lies only in mask 0x1a, so just the subtitle's text and visibility are
            // redone.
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
            // Flags are taken and zeroed together, so changes marked mid-redraw survive for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidTextUtilsIsEmptyCodeSubtitleAndroidViewVISIBLEViewINVISIBLE = 0;
        java.lang.String strProviderGetString = null;
        java.lang.String codeSubtitleGetValue = null;
        com.zenbezo.yestv.ui.fragments.dialogs.KidsCodeDialogFragment kidsCodeDialogFragment = mKidsCodeDialogFragment;
        boolean androidTextUtilsIsEmptyCodeSubtitle = false;
        java.lang.String strProviderGetString1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> kidsCodeDialogFragmentMTitle = null;
        java.lang.String codeTitleGetValue = null;
        java.lang.String codeTitleString = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> kidsCodeDialogFragmentMSubTitle = null;
        java.lang.String codeSubtitleGetValueString = null;

        // The outer mask 0x1b is the union of the title mask 0x19 and the subtitle mask 0x1a.
        if ((dirtyFlags & 0x1bL) != 0) {


            // For example, a title-only change leaves flags at 0x1. Then 0x1 & 0x19 is nonzero but
            // 0x1 & 0x1a is zero, so the subtitle LiveData is neither re-read nor re-registered.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (kidsCodeDialogFragment != null) {
                        // read kidsCodeDialogFragment.mTitle
                        kidsCodeDialogFragmentMTitle = kidsCodeDialogFragment.getMTitle();
                    }
                    // Registering before reading makes later title changes reach onFieldChange
                    // with slot 0. A null dialog registers null and leaves the title null.
                    updateLiveDataRegistration(0, kidsCodeDialogFragmentMTitle);


                    if (kidsCodeDialogFragmentMTitle != null) {
                        // read kidsCodeDialogFragment.mTitle.getValue()
                        codeTitleGetValue = kidsCodeDialogFragmentMTitle.getValue();
                    }


                    codeTitleString = codeTitleGetValue;
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (kidsCodeDialogFragment != null) {
                        // read kidsCodeDialogFragment.mSubTitle
                        kidsCodeDialogFragmentMSubTitle = kidsCodeDialogFragment.getMSubTitle();
                    }
                    // Slot 1 must match the case 1 branch of onFieldChange.
                    updateLiveDataRegistration(1, kidsCodeDialogFragmentMSubTitle);


                    if (kidsCodeDialogFragmentMSubTitle != null) {
                        // read kidsCodeDialogFragment.mSubTitle.getValue()
                        codeSubtitleGetValue = kidsCodeDialogFragmentMSubTitle.getValue();
                    }


                    // TextUtils.isEmpty is true for both null and a zero-length string. So a
                    // missing dialog, missing LiveData or unset value all hide the subtitle with
                    // INVISIBLE, which keeps its space.
                    codeSubtitleGetValueString = codeSubtitleGetValue;


                // read TextUtils.isEmpty(kidsCodeDialogFragment.mSubTitle.getValue())
                androidTextUtilsIsEmptyCodeSubtitle = android.text.TextUtils.isEmpty(codeSubtitleGetValueString);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(androidTextUtilsIsEmptyCodeSubtitle) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read TextUtils.isEmpty(kidsCodeDialogFragment.mSubTitle.getValue()) ? View.INVISIBLE : View.VISIBLE
                androidTextUtilsIsEmptyCodeSubtitleAndroidViewVISIBLEViewINVISIBLE = ((androidTextUtilsIsEmptyCodeSubtitle) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
        }
        // Both strings come from the StringProvider singleton and are read only on a full refresh.
        // A null singleton leaves both texts null.
        if ((dirtyFlags & 0x10L) != 0) {

                com.zenbezo.yestvsdk.managers.StringProvider strProviderInstance = com.zenbezo.yestvsdk.managers.StringProvider.getInstance();
                if (strProviderInstance != null) {
                        // read StringProvider.getInstance().getString("kKidsSettingsExitToAdultsBottomTitleProfiles")
                        strProviderGetString1 = strProviderInstance.getString("kKidsSettingsExitToAdultsBottomTitleProfiles");
                        // read StringProvider.getInstance().getString("kChangePasscodeEnterCurrentPasscodeWrongAnswer")
                        strProviderGetString = strProviderInstance.getString("kChangePasscodeEnterCurrentPasscodeWrongAnswer");
                }
        }
        // Text and visibility share mask 0x1a, so they always change together.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeSubtitle, codeSubtitleGetValueString);
            this.codeSubtitle.setVisibility(androidTextUtilsIsEmptyCodeSubtitleAndroidViewVISIBLEViewINVISIBLE);
        }
        // Mask 0x19 covers a title change, a new dialog and a full refresh.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeTitle, codeTitleString);
        }
        // These two texts change only on a full refresh, since nothing else sets 0x10.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorText, strProviderGetString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.explanationTextView, strProviderGetString1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
