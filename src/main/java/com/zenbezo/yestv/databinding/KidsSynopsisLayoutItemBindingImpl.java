/*
 * Fills the synopsis title and description views from two MutableLiveData held by the dialog
 * fragment, and refreshes them each time either LiveData emits. The LiveData are registered in
 * observer slots 0 and 1, and onFieldChange maps emissions from those slots to dirty bits 0x1 and
 * 0x2. Setting the dialog marks 0x4, and a full rebind marks 0x8. executeBindings uses the masks
 * 0xd and 0xe, so each text view is updated only when its own source or the dialog changes.
 */
package com.zenbezo.yestv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.dialogs.KidsSynopsisDialogFragment;
import com.zenbezo.yestv.views.YTVSeparatorTextView;
import com.zenbezo.yestv.views.YTVTextView;

public class KidsSynopsisLayoutItemBindingImpl extends KidsSynopsisLayoutItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the subtitles view is found by id, in slot 3; the title, description and root come
        // from layout tags in slots 2, 1 and 0.
        sViewsWithIds.put(R.id.kids_synopsis_sub_titles_text, 3);
    }
    /**
     * The root layout is held here because the base class exposes no field for it.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    // 0x1: title changed, 0x2: description changed, 0x4: dialog changed, 0x8: full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public KidsSynopsisLayoutItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots cover indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private KidsSynopsisLayoutItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields give the observer slots used for the title LiveData (0) and the
        // description LiveData (1).
        super(bindingComponent, root, 2
            , (YTVTextView) bindings[1]
            , (YTVSeparatorTextView) bindings[3]
            , (YTVTextView) bindings[2]
            );
        this.kidsSynopsisDescriptionText.setTag(null);
        this.kidsSynopsisTitleText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 lies inside both 0xd and 0xe, so a full rebind refreshes both text
                // views.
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
        // Only variable id 41 sets the dialog; any other id returns false.
        if (41 == variableId) {
            setSynopsisDialog((KidsSynopsisDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSynopsisDialog(@Nullable KidsSynopsisDialogFragment SynopsisDialog) {
        // Bit 0x4 is included in both masks, so a new dialog makes executeBindings fetch and
        // re-register both of its LiveData.
        this.mSynopsisDialog = SynopsisDialog;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers must match the slot indices given to updateLiveDataRegistration in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeSynopsisDialogTitleLiveData((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeSynopsisDialogDescriptionLiveData((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSynopsisDialogTitleLiveData(MutableLiveData<String> SynopsisDialogTitleLiveData, int fieldId) {
        // Only a whole-object change counts; returning true tells ViewDataBinding that a rebind is
        // needed.
        if (fieldId == com.zenbezo.yestv.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSynopsisDialogDescriptionLiveData(MutableLiveData<String> SynopsisDialogDescriptionLiveData, int fieldId) {
        if (fieldId == com.zenbezo.yestv.BR._all) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        KidsSynopsisDialogFragment synopsisDialog = mSynopsisDialog;
        String synopsisDialogTitleLiveDataGetValue = null;
        MutableLiveData<String> synopsisDialogTitleLiveData = null;
        MutableLiveData<String> synopsisDialogDescriptionLiveData = null;
        String synopsisDialogDescriptionLiveDataGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x1 | 0x4 | 0x8. When only the description emits, the flags are 0x2, 0x2 &
            // 0xd is 0, and this title block is skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                // read synopsisDialog != null ? synopsisDialog.titleLiveData : null
                synopsisDialogTitleLiveData = ((synopsisDialog != null) ? synopsisDialog.getTitleLiveData() : null);

                // Points observer slot 0 at the current title LiveData, so that its later
                // emissions reach onFieldChange as field 0.
                updateLiveDataRegistration(0, synopsisDialogTitleLiveData);
        // When the dialog or its LiveData is null the value stays null, and the title view is then
        // given null.
        if (synopsisDialogTitleLiveData != null) {
            // read synopsisDialog.titleLiveData.getValue()
            synopsisDialogTitleLiveDataGetValue = synopsisDialogTitleLiveData.getValue();
        }
            }

            // 0xe is 0x2 | 0x4 | 0x8, the description counterpart of the title mask above.
            if ((dirtyFlags & 0xeL) != 0) {

                // read synopsisDialog != null ? synopsisDialog.descriptionLiveData : null
                synopsisDialogDescriptionLiveData = ((synopsisDialog != null) ? synopsisDialog.getDescriptionLiveData() : null);

                // Observer slot 1 must match case 1 in onFieldChange.
                updateLiveDataRegistration(1, synopsisDialogDescriptionLiveData);
        if (synopsisDialogDescriptionLiveData != null) {
            // read synopsisDialog.descriptionLiveData.getValue()
            synopsisDialogDescriptionLiveDataGetValue = synopsisDialogDescriptionLiveData.getValue();
        }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Runs under the same mask that computed the value, so a stale null is never written
            // when the description block was skipped.
            TextViewBindingAdapter.setText(this.kidsSynopsisDescriptionText, synopsisDialogDescriptionLiveDataGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.kidsSynopsisTitleText, synopsisDialogTitleLiveDataGetValue);
        }
    }
}
