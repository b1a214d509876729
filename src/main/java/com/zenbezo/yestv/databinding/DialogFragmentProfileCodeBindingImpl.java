/*
 * Binds the profile passcode dialog layout: it looks up seven views, watches the dialog's
 * isCodeIncorrect LiveData, and shows or hides the error text from that LiveData's value. Setting
 * the dialog variable, or a change in the LiveData, sets bits in mDirtyFlags and schedules a
 * rebind. executeBindings later snapshots those bits and updates only the affected views. The
 * error message text is loaded from the StringProvider singleton only on a full invalidation. Its
 * visibility is recomputed whenever the dialog, its LiveData or everything is dirty. The bits in
 * use are 0x1 for a LiveData change, 0x4 for a new dialog and 0x8 for invalidate-all.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

public class DialogFragmentProfileCodeBindingImpl extends DialogFragmentProfileCodeBinding  {

    /**
     * This layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array: ids fill slots 2 to 6, slot 0 is the root
        // and slot 1 comes from a tagged view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.code_title, 2);
        sViewsWithIds.put(R.id.code_subtitle, 3);
        sViewsWithIds.put(R.id.code_view, 4);
        sViewsWithIds.put(R.id.digits_rv, 5);
        sViewsWithIds.put(R.id.code_description, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks root once and fills a 7-slot array, which the private constructor then
     * casts into the typed fields.
     */
    public DialogFragmentProfileCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogFragmentProfileCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observer slot, used for the isCodeIncorrect LiveData that
        // executeBindings registers at index 0.
        super(bindingComponent, root, 1
            , (com.zenbezo.yestv.views.YTVTextView) bindings[6]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            , (com.zenbezo.yestv.views.CodeView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            );
        // Clears the tags used to find these views during mapping, now that the views are held in
        // fields.
        this.errorText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings sets both the error text and
        // its visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x8 is the full-refresh bit, and both tests in executeBindings
        // (0xd and 0x8) include it.
        synchronized(this) {
                mDirtyFlags = 0x8L;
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

    /**
     * Dispatches a variable by numeric id: 35 goes to strProvider, 20 goes to profileCodeDialog,
     * and any other id returns false. A value of the wrong type fails with ClassCastException at
     * the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (35 == variableId) {
            setStrProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
        }
        else if (20 == variableId) {
            setProfileCodeDialog((com.zenbezo.yestv.ui.fragments.dialogs.ProfileCodeDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value; it sets no dirty bit and requests no rebind. executeBindings reads
     * StringProvider.getInstance() rather than this field.
     */
    public void setStrProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StrProvider) {
        this.mStrProvider = StrProvider;
    }
    public void setProfileCodeDialog(@Nullable com.zenbezo.yestv.ui.fragments.dialogs.ProfileCodeDialogFragment ProfileCodeDialog) {
        this.mProfileCodeDialog = ProfileCodeDialog;
        // Bit 0x4 makes the next pass re-read isCodeIncorrect from the new dialog and re-register
        // the LiveData observer.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding's property 20, then schedules executeBindings.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed object, the isCodeIncorrect LiveData; any other slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeProfileCodeDialogIsCodeIncorrect((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProfileCodeDialogIsCodeIncorrect(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ProfileCodeDialogIsCodeIncorrect, int fieldId) {
        // fieldId 0 means the whole LiveData value changed. Setting 0x1 and returning true makes
        // the base class request a rebind.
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
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so that changes arriving while views are
        // updated set fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // safeUnbox(profileCodeDialog.isCodeIncorrect().getValue())
        boolean profileCodeDialogIsCodeIncorrectGetValueBooleanTrueProfileCodeDialogIsCodeIncorrectGetValueViewVISIBLEViewINVISIBLE = false;
        // profileCodeDialog
        com.zenbezo.yestv.ui.fragments.dialogs.ProfileCodeDialogFragment profileCodeDialog = mProfileCodeDialog;
        // profileCodeDialog.isCodeIncorrect()
        androidx.lifecycle.LiveData<java.lang.Boolean> profileCodeDialogIsCodeIncorrect = null;
        // profileCodeDialog.isCodeIncorrect().getValue()
        java.lang.Boolean profileCodeDialogIsCodeIncorrectGetValue = null;
        int profileCodeDialogIsCodeIncorrectGetValueViewVISIBLEViewINVISIBLE = 0;
        // StringProvider.getInstance()
        com.zenbezo.yestvsdk.managers.StringProvider stringProviderInstance = null;
        // StringProvider.getInstance().getString(kChangePasscodeEnterCurrentPasscodeWrongAnswer)
        java.lang.String strProviderGetStringKChangePasscodeEnterCurrentPasscodeWrongAnswer = null;

        // 0xd is 0x1 | 0x4 | 0x8, which covers a LiveData change, a new dialog or a full refresh.
        if ((dirtyFlags & 0xdL) != 0) {

                if (profileCodeDialog != null) {
                    // read profileCodeDialog.isCodeIncorrect()
                    profileCodeDialogIsCodeIncorrect = profileCodeDialog.isCodeIncorrect();
                }
            // Re-registers slot 0 against the current LiveData. Passing null, when there is no
            // dialog, drops any earlier observer, so a replaced dialog's LiveData no longer
            // triggers rebinds.
            updateLiveDataRegistration(0, profileCodeDialogIsCodeIncorrect);

                // A missing dialog, a missing LiveData or a null value all end as false through
                // safeUnbox. For example, getValue() returning null gives INVISIBLE.
                if (profileCodeDialogIsCodeIncorrect != null) {
                    // read profileCodeDialog.isCodeIncorrect().getValue()
                    profileCodeDialogIsCodeIncorrectGetValue = profileCodeDialogIsCodeIncorrect.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(profileCodeDialog.isCodeIncorrect().getValue())
                profileCodeDialogIsCodeIncorrectGetValueBooleanTrueProfileCodeDialogIsCodeIncorrectGetValueViewVISIBLEViewINVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(profileCodeDialogIsCodeIncorrectGetValue);
            if((dirtyFlags & 0xdL) != 0) {
                if(profileCodeDialogIsCodeIncorrectGetValueBooleanTrueProfileCodeDialogIsCodeIncorrectGetValueViewVISIBLEViewINVISIBLE) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(profileCodeDialog.isCodeIncorrect().getValue()) ? View.VISIBLE : View.INVISIBLE
                profileCodeDialogIsCodeIncorrectGetValueViewVISIBLEViewINVISIBLE = ((profileCodeDialogIsCodeIncorrectGetValueBooleanTrueProfileCodeDialogIsCodeIncorrectGetValueViewVISIBLEViewINVISIBLE) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // The message is fetched only on a full refresh (0x8); a null singleton leaves the text
        // null.
        if ((dirtyFlags & 0x8L) != 0) {

                // read StringProvider.getInstance()
                stringProviderInstance = com.zenbezo.yestvsdk.managers.StringProvider.getInstance();
                if (stringProviderInstance != null) {
                    // read StringProvider.getInstance().getString(kChangePasscodeEnterCurrentPasscodeWrongAnswer)
                    strProviderGetStringKChangePasscodeEnterCurrentPasscodeWrongAnswer = stringProviderInstance.getString("kChangePasscodeEnterCurrentPasscodeWrongAnswer");
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorText, strProviderGetStringKChangePasscodeEnterCurrentPasscodeWrongAnswer);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // INVISIBLE rather than GONE, so the error line keeps its space in the layout while
            // hidden; a true value shows it.
            this.errorText.setVisibility(profileCodeDialogIsCodeIncorrectGetValueViewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
