/*
 * Gives typed access to the views of the attachment dialog layout, which has no data variables. A
 * static table maps view ids to slots 1 to 20 of a 21-slot array, `mapBindings` fills that array
 * from the inflated root, and the private constructor casts each slot into the superclass field
 * for that view. Because no variable or observable exists, a binding pass does nothing but clear
 * the one dirty flag set by `invalidateAll`.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

public class DialogFragmentAttachmentBindingImpl extends DialogFragmentAttachmentBinding  {

    /**
     * Null because the layout has no included sub-layouts for `mapBindings` to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        sIncludes = null;
        // Slot 0 is absent from this table; the constructor reads it as the root container, so the
        // id-mapped views start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backgroundImage, 1);
        sViewsWithIds.put(R.id.promotionalIcons, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.attachment_scroll, 4);
        sViewsWithIds.put(R.id.subtitle, 5);
        sViewsWithIds.put(R.id.intended_for_title, 6);
        sViewsWithIds.put(R.id.intended_for_description, 7);
        sViewsWithIds.put(R.id.promotion_content_title, 8);
        sViewsWithIds.put(R.id.promotion_content_description, 9);
        sViewsWithIds.put(R.id.price_title, 10);
        sViewsWithIds.put(R.id.price_description, 11);
        sViewsWithIds.put(R.id.cancel_title, 12);
        sViewsWithIds.put(R.id.cancel_description, 13);
        sViewsWithIds.put(R.id.general_title, 14);
        sViewsWithIds.put(R.id.general_description, 15);
        sViewsWithIds.put(R.id.subscription_details_title, 16);
        sViewsWithIds.put(R.id.subscription_details_description, 17);
        sViewsWithIds.put(R.id.payments, 18);
        sViewsWithIds.put(R.id.payments_notes, 19);
        sViewsWithIds.put(R.id.backButton, 20);
    }

    public DialogFragmentAttachmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 21 covers the 20 id-mapped views plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private DialogFragmentAttachmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observable is watched, which is why `onFieldChange`
        // has nothing to react to. The argument order must match the superclass constructor, not
        // slot order, so slot 4 (the scroll view) comes first.
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[4]
            , (com.zenbezo.yestv.views.YTVImmutableSizeTextView) bindings[20]
            , (android.widget.ImageView) bindings[1]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[13]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[12]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[15]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[14]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[7]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[6]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[18]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[19]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[11]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[10]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[9]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[17]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[16]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[5]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[3]
            );
        // Clearing the root container's tag removes the layout marker `mapBindings` used to find
        // it, before `setRootTag` attaches this binding to the root.
        this.rootMainContainerId.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // `0x1` is the only flag this class uses; any non-zero value makes
                // `hasPendingBindings` report work.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check runs under the same lock that writers use, so it never sees a half-updated
            // value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to apply, resetting the flags is the whole pass and leaves
        // `hasPendingBindings` false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
