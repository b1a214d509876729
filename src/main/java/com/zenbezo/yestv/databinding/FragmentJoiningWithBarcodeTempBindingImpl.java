/*
 * Implements the binding for fragment_joining_with_barcode_temp: it maps six view slots, passes
 * five of them to the superclass and keeps the root itself. On each binding pass with the dirty
 * bit set, it writes four texts fetched from StringProvider.getInstance(). The flag handling
 * matches the other joining binding: invalidateAll sets 0x4 and requests a rebind, executeBindings
 * clears the flags under the lock, and the variable setters only store their values.
 */
package com.zenbezo.yestv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenbezo.yestv.R;
import com.zenbezo.yestvsdk.managers.StringProvider;

public class FragmentJoiningWithBarcodeTempBindingImpl extends FragmentJoiningWithBarcodeTempBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the barcode image is found by id, at slot 5. Slots 0 to 4 are the views whose tags
        // the constructor clears.
        sViewsWithIds.put(R.id.barcode_img, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentJoiningWithBarcodeTempBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indices 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentJoiningWithBarcodeTempBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots run in reverse of the parameter order for the text views: bindings[4] is
        // backButton and bindings[1] is titleTv. A type mismatch at any slot throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.zenbezo.yestv.views.YTVTextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            );
        // Clears the tags on the views captured by tag, once they are held in fields.
        this.backButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.qrSectionSubtitle.setTag(null);
        this.qrSectionTitle.setTag(null);
        this.titleTv.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view, then
        // invalidates so the first pass sets every text.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending flags with the single bit that executeBindings reads.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value, including the all-ones initial value, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Same id mapping as the other joining binding, tested in the other order: 9 goes to the
        // view model and 35 to the string provider. Any other id returns false.
        if (9 == variableId) {
            setJoiningWithBarcodeFragmentViewModel((com.zenbezo.yestv.ui.fragments.joining_with_barcode.JoiningWithBarcodeFragmentViewModel) variable);
        }
        else if (35 == variableId) {
            setStrProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setJoiningWithBarcodeFragmentViewModel(@Nullable com.zenbezo.yestv.ui.fragments.joining_with_barcode.JoiningWithBarcodeFragmentViewModel JoiningWithBarcodeFragmentViewModel) {
        // Stores the view model only; it marks no flag, so no rebind follows from this call.
        this.mJoiningWithBarcodeFragmentViewModel = JoiningWithBarcodeFragmentViewModel;
    }
    public void setStrProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StrProvider) {
        this.mStrProvider = StrProvider;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot-and-clear under the lock, so an invalidateAll that arrives during the pass
            // is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When the bit is clear, dirtyFlags is 0 and the texts are left as they are.
        if ((dirtyFlags & 0x4L) != 0) {
                // Strings come from the StringProvider singleton at pass time, not from
                // mStrProvider.
                TextViewBindingAdapter.setText(this.backButton, StringProvider.getInstance().getString("kBackButton"));
                TextViewBindingAdapter.setText(this.qrSectionSubtitle, StringProvider.getInstance().getString("kLoginJoinQRSubtitle"));
                TextViewBindingAdapter.setText(this.qrSectionTitle, StringProvider.getInstance().getString("kLoginJoinQRTitle"));
                TextViewBindingAdapter.setText(this.titleTv, StringProvider.getInstance().getString("kLoginJoinTitle"));
        }
    }
    /**
     * All ones until the constructor's invalidateAll sets it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
