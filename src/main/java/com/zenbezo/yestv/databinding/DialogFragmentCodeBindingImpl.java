/*
 * Binds a code-entry dialog layout to a CodeDialogFragment. Construction maps the inflated views
 * into an array and hands them to the superclass. After that, setters and LiveData callbacks OR
 * bits into mDirtyFlags, while invalidateAll replaces them with the full-refresh bit.
 * executeBindings then takes and clears those bits under the instance lock and redraws only the
 * parts tied to them. The error text's wording is read from StringProvider.getInstance() on a full
 * refresh, and its visibility follows the dialog's mIsCodeIncorrect LiveData, observed through
 * registration slot 0.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment;
import com.zenbezo.yestvsdk.managers.StringProvider;

public class DialogFragmentCodeBindingImpl extends DialogFragmentCodeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps layout resource ids to their slots in the bindings array. The root at index 0 and
        // errorText at index 1 are not listed here; mapBindings finds them by the tags that the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.code_title, 2);
        sViewsWithIds.put(R.id.code_subtitle, 3);
        sViewsWithIds.put(R.id.code_view, 4);
        sViewsWithIds.put(R.id.digits_rv, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogFragmentCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 sizes the bindings array, giving one slot to each view index from 0 through
        // 5 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogFragmentCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, matching the single LiveData slot 0
        // registered in executeBindings. The array indices cast here must stay in step with
        // sViewsWithIds.
        super(bindingComponent, root, 1
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            , (com.zenbezo.yestv.views.CodeView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            );
        // These tags only served to locate the views during mapBindings, so they are cleared once
        // the references are held.
        this.errorText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts from the full-refresh bit, so the first executeBindings sets both the error text
        // and its visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This is an assignment rather than an OR, so any partial bits are replaced by 0x8, which
        // every mask in executeBindings includes.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one from a LiveData change that has not yet
            // been drawn.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 3 and 35 route to the typed setters through an unchecked cast, which throws
        // ClassCastException for a wrong type. Any other id returns false, telling the caller this
        // layout has no such variable.
        if (3 == variableId) {
            setCodeDialog((CodeDialogFragment) variable);
        } else if (35 == variableId) {
            setStrProvider((StringProvider) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCodeDialog(@Nullable CodeDialogFragment CodeDialog) {
        this.mCodeDialog = CodeDialog;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings re-read the new dialog's LiveData and move
            // the slot 0 observer onto it.
            mDirtyFlags |= 0x2L;
        }
        // Tells property-change listeners on this binding that variable id 3 changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setStrProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StrProvider) {
        this.mStrProvider = StrProvider;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot, and only slot 0, the mIsCodeIncorrect LiveData,
        // exists.
        switch (localFieldId) {
            case 0 :
                return onChangeCodeDialogMIsCodeIncorrect((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCodeDialogMIsCodeIncorrect(androidx.lifecycle.MutableLiveData<java.lang.Boolean> CodeDialogMIsCodeIncorrect, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the whole value changed. Bit 0x1 redoes only the visibility branch,
            // not the text, and returning true asks the superclass for a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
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
            // Taking and zeroing the flags in one locked step means bits marked during the redraw
            // are kept for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String strProviderGetString = null;
        com.zenbezo.yestv.ui.fragments.dialogs.CodeDialogFragment codeDialog = mCodeDialog;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> codeDialogMIsCodeIncorrect = null;
        java.lang.Boolean codeDialogMIsCodeIncorrectGetValue = null;
        boolean codeDialogMIsCodeIncorrectSafeUnbox = false;
        int codeDialogMIsCodeIncorrectViewVISIBLEViewINVISIBLE = 0;

        // Mask 0xb covers a LiveData change (0x1), a new dialog (0x2) and a full refresh (0x8).
        // For example, after setCodeDialog only 0x2 is set, so this branch runs while the 0x8 text
        // branch is skipped.
        if ((dirtyFlags & 0xbL) != 0) {



                if (codeDialog != null) {
                    // read codeDialog.mIsCodeIncorrect
                    codeDialogMIsCodeIncorrect = codeDialog.getMIsCodeIncorrect();
                }
                // Registering even a null LiveData points slot 0 at the current dialog, so a
                // previous dialog's LiveData stops driving this view.
                updateLiveDataRegistration(0, codeDialogMIsCodeIncorrect);


                if (codeDialogMIsCodeIncorrect != null) {
                    // read codeDialog.mIsCodeIncorrect.getValue()
                    codeDialogMIsCodeIncorrectGetValue = codeDialogMIsCodeIncorrect.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(codeDialog.mIsCodeIncorrect.getValue())
                codeDialogMIsCodeIncorrectSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(codeDialogMIsCodeIncorrectGetValue);
            if((dirtyFlags & 0xbL) != 0) {
                if(codeDialogMIsCodeIncorrectSafeUnbox) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(codeDialog.mIsCodeIncorrect.getValue()) ? View.VISIBLE : View.INVISIBLE
            codeDialogMIsCodeIncorrectViewVISIBLEViewINVISIBLE = ((codeDialogMIsCodeIncorrectSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // The wording is read only on a full refresh, from the StringProvider singleton. A null
        // instance leaves the string null.
        if ((dirtyFlags & 0x8L) != 0) {
                // read StringProvider.getInstance()
                com.zenbezo.yestvsdk.managers.StringProvider strProviderInstance = com.zenbezo.yestvsdk.managers.StringProvider.getInstance();
                if (strProviderInstance != null) {
                        strProviderGetString = strProviderInstance.getString("kChangePasscodeEnterCurrentPasscodeWrongAnswer");
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // A null string from a missing provider is passed through unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorText, strProviderGetString);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // A null dialog, LiveData or value unboxes to false and hides the view. INVISIBLE
            // rather than GONE keeps the error line's space, so the layout does not shift when a
            // wrong code is flagged.
            this.errorText.setVisibility(codeDialogMIsCodeIncorrectViewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
