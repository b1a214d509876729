/*
 * Binds the button_purchase_item layout, setting the button background and the subText colour from
 * the kids flag. The constructor resolves the three views, clears their tags and calls
 * invalidateAll. setIskids marks bit 0x1 and requests a rebind. executeBindings then snapshots and
 * clears the flags under the lock and applies either the kids or the standard look. The adapter
 * setter only stores its value.
 */
package com.zenbezo.yestv.databinding;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;

public class ButtonPurchaseItemBindingImpl extends ButtonPurchaseItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by id. mapBindings fills all three slots another way.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    /**
     * The array size of 3 matches slots 0 to 2 read by the private constructor.
     */
    public ButtonPurchaseItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ButtonPurchaseItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            );
        this.button.setTag(null);
        this.container.setTag(null);
        this.subText.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so the first pass applies colours and background even if setIskids is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Id 8 routes to setIskids and id 21 to setPurchaseButtonAdapter. Any other id returns
        // false without changes.
        if (8 == variableId) {
            setIskids((java.lang.Boolean) variable);
        }
        else if (21 == variableId) {
            setPurchaseButtonAdapter((com.zenbezo.yestv.adapters.PurchaseButtonAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIskids(@Nullable java.lang.Boolean Iskids) {
        this.mIskids = Iskids;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Stores the adapter only: no dirty bit is set, no rebind is requested, and executeBindings
     * does not read it.
     */
    @Override
    public void setPurchaseButtonAdapter(@Nullable com.zenbezo.yestv.adapters.PurchaseButtonAdapter PurchaseButtonAdapter) {
        this.mPurchaseButtonAdapter = PurchaseButtonAdapter;
    }

    /**
     * No local fields are registered, so there is never a field change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a setIskids call made after the reset is kept for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean iskids = mIskids;
        android.graphics.drawable.Drawable androidxAppcompatContentResResourcesGetDrawableButtonContextIskidsKidsActionButtonSelectorIntBuilderIntBuilderGetDrawableButtonContextR_drawable_selector_purchase_button = null;
        int subTextAndroidColorIskidsR_color_black_kidsR_color_white = 0;

        // 0x5 combines the iskids bit 0x1 with the invalidateAll bit 0x4. safeUnbox maps null to
        // false, so iskids of null or false gives R.color.white text and the
        // selector_purchase_button background. Only true gives R.color.black_kids and
        // kids_action_button_selector.
        if ((dirtyFlags & 0x5L) != 0) {



                // read safeUnbox(iskids)
                boolean iskids_ = ViewDataBinding.safeUnbox(iskids);
            if((dirtyFlags & 0x5L) != 0) {
                if(iskids_) {
                        dirtyFlags |= 0x50L;
                }
                else {
                        dirtyFlags |= 0x28L;
                }
            }


                // read safeUnbox(iskids) ? @color/black_kids : @color/white
                subTextAndroidColorIskidsR_color_black_kidsR_color_white = ViewDataBinding.getColorFromResource(subText, iskids_ ? R.color.black_kids : R.color.white);


                // read safeUnbox(iskids) ? @drawable/kids_action_button_selector : @drawable/selector_purchase_button
                androidxAppcompatContentResResourcesGetDrawableButtonContextIskidsKidsActionButtonSelectorIntBuilderIntBuilderGetDrawableButtonContextR_drawable_selector_purchase_button = androidx.appcompat.content.res.AppCompatResources.getDrawable(iskids_ ? (Context) button.getContext() : (Context) button.getContext(), iskids_ ? R.drawable.kids_action_button_selector : R.drawable.selector_purchase_button);
        }
        // Both views are updated only inside the dirty check, so a pass with neither bit set
        // leaves them as they were.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.button, androidxAppcompatContentResResourcesGetDrawableButtonContextIskidsKidsActionButtonSelectorIntBuilderIntBuilderGetDrawableButtonContextR_drawable_selector_purchase_button);
            this.subText.setTextColor(subTextAndroidColorIskidsR_color_black_kidsR_color_white);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): iskids
        flag 1 (0x2L): purchaseButtonAdapter
        flag 2 (0x4L): null
    flag mapping end*/
}
