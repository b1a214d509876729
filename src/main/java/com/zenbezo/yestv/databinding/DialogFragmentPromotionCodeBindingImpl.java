/*
 * Concrete binding for the promotion-code dialog layout that shows or hides the error text from
 * the dialog fragment's incorrect-code LiveData and fills that text from the shared string source.
 * Setters and the LiveData observer record what changed as bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock, then updates only the
 * views the set bits affect. Bit 0x1 marks a LiveData change, 0x2 a new dialog fragment and 0x8 a
 * full invalidation, so the mask 0xb covers all three.
 */
package com.zenbezo.yestv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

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
import com.zenbezo.yestv.ui.fragments.dialogs.PromotionCodeDialogFragment;
import com.zenbezo.yestv.views.CodeView;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public class DialogFragmentPromotionCodeBindingImpl extends DialogFragmentPromotionCodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the layout ids of views without binding expressions to their slots in the bindings
        // array. Slot 0 is the root, and slot 1, the error text, is found through its binding tag,
        // so neither appears here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backgroundImage, 2);
        sViewsWithIds.put(R.id.promotionalIcons, 3);
        sViewsWithIds.put(R.id.code_title, 4);
        sViewsWithIds.put(R.id.code_subtitle, 5);
        sViewsWithIds.put(R.id.code_instruction, 6);
        sViewsWithIds.put(R.id.code_view, 7);
        sViewsWithIds.put(R.id.digits_rv, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public DialogFragmentPromotionCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array of 9 slots: the root, the
        // error text and the seven views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogFragmentPromotionCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 reserves one observable-field slot, used by the incorrect-code LiveData
        // registered under id 0. Slots are cast in the order the base constructor expects; for
        // example, slot 1 becomes errorText.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (YTVTextView) bindings[6]
            , (YTVTextView) bindings[5]
            , (YTVTextView) bindings[4]
            , (CodeView) bindings[7]
            , (RecyclerView) bindings[8]
            , (YTVTextView) bindings[1]
            , (ImageView) bindings[3]
            );
        // Clears the tags used while mapping, before setRootTag marks the root with this binding.
        this.errorText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the error text is filled even if no variable is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x8 alone triggers every branch in
                // executeBindings: 0x8 & 0xb and 0x8 & 0x8 are both non-zero.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for the two ids this layout declares; any other id is reported with
        // false.
        if (3 == variableId) {
            setCodeDialog((PromotionCodeDialogFragment) variable);
        }
        else if (35 == variableId) {
            setStrProvider((StringProvider) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCodeDialog(@Nullable PromotionCodeDialogFragment CodeDialog) {
        this.mCodeDialog = CodeDialog;
        synchronized(this) {
            // Bit 0x2 makes executeBindings re-read the LiveData and re-register its observer.
            // Since 0x2 & 0x8 is zero, the error string is not re-read.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setStrProvider(@Nullable StringProvider StrProvider) {
        // Only stores the value, with no dirty bit and no rebind request. executeBindings takes
        // its string source from StringProvider.getInstance(), not from this field.
        this.mStrProvider = StrProvider;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the incorrect-code LiveData registered in executeBindings; any
                // other slot reports no change.
                return onChangeCodeDialogMIsCodeIncorrect((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCodeDialogMIsCodeIncorrect(MutableLiveData<Boolean> CodeDialogMIsCodeIncorrect, int fieldId) {
        // Only fieldId 0 marks the binding dirty, and returning true tells the base class to
        // schedule a rebind.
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
        // Copying and zeroing the flags under the lock means a change arriving during the bind
        // sets fresh bits, which the next pass binds.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PromotionCodeDialogFragment codeDialog = mCodeDialog;
        String codeDialogErrorText = null;
        LiveData<Boolean> codeDialogMIsCodeIncorrect = null;
        Boolean codeDialogMIsCodeIncorrectGetValue = null;
        int codeDialogMIsCodeIncorrectViewVISIBLEViewINVISIBLE = 0;
        boolean codeDialogMIsCodeIncorrectGetValueAndroidXDatabindingViewDataBindingSafeUnboxCodeDialogMIsCodeIncorrect = false;

        if ((dirtyFlags & 0xbL) != 0) {


            if (codeDialog != null) {
                // read codeDialog.mIsCodeIncorrect
                codeDialogMIsCodeIncorrect = codeDialog.getMIsCodeIncorrect();
            }
            // When there is no dialog fragment, or it returns null, passing null drops any earlier
            // observer, so the old LiveData stops triggering rebinds.
            updateLiveDataRegistration(0, codeDialogMIsCodeIncorrect);


            if (codeDialogMIsCodeIncorrect != null) {
                // read codeDialog.mIsCodeIncorrect.getValue()
                codeDialogMIsCodeIncorrectGetValue = codeDialogMIsCodeIncorrect.getValue();
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(codeDialog.mIsCodeIncorrect.getValue())
            codeDialogMIsCodeIncorrectGetValueAndroidXDatabindingViewDataBindingSafeUnboxCodeDialogMIsCodeIncorrect = ViewDataBinding.safeUnbox(codeDialogMIsCodeIncorrectGetValue);
            if((dirtyFlags & 0xbL) != 0) {
                if(codeDialogMIsCodeIncorrectGetValueAndroidXDatabindingViewDataBindingSafeUnboxCodeDialogMIsCodeIncorrect) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(codeDialog.mIsCodeIncorrect.getValue()) ? android.view.View.VISIBLE : android.view.View.INVISIBLE
            codeDialogMIsCodeIncorrectViewVISIBLEViewINVISIBLE = ((codeDialogMIsCodeIncorrectGetValueAndroidXDatabindingViewDataBindingSafeUnboxCodeDialogMIsCodeIncorrect) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0x8L) != 0) {

                // The string source is fetched from its singleton on each full bind; if that
                // returns null, the text stays null.
                StringProvider strProvider = StringProvider.getInstance();
                if (strProvider != null) {
                    // read strProvider.getString("kChangePasscodeEnterCurrentPasscodeWrongAnswer")
                    codeDialogErrorText = strProvider.getString("kChangePasscodeEnterCurrentPasscodeWrongAnswer");
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on a full invalidation, so the message is set once per invalidateAll, not
            // on each incorrect-code change.
            TextViewBindingAdapter.setText(this.errorText, codeDialogErrorText);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // safeUnbox turns null into false, so a missing dialog, LiveData or value hides the
            // text. A true value gives VISIBLE; null or false gives INVISIBLE, which keeps the
            // view's space in the layout.
            this.errorText.setVisibility(codeDialogMIsCodeIncorrectViewVISIBLEViewINVISIBLE);
        }
    }
}
