/*
 * Concrete binding for dialog_packages. One pass over the inflated tree fills a seventeen-slot
 * array, fifteen slots go to the parent constructor, and the two views without an id are kept in
 * private fields. Nothing in this class stores a variable or reads a value into a view, so the
 * rebind cycle tracks a single dirty bit. invalidateAll sets that bit and requests a rebind,
 * hasPendingBindings reports it, and executeBindings clears it. Every read and write of
 * mDirtyFlags is guarded by synchronizing on this binding.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;

public class DialogPackagesBindingImpl extends DialogPackagesBinding  {

    /**
     * No included layouts, so the mapping only needs the id table below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 have no entry here
        // and are found through their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.details_back, 2);
        sViewsWithIds.put(R.id.details_cancel_subscription, 3);
        sViewsWithIds.put(R.id.layout_packages, 4);
        sViewsWithIds.put(R.id.layout_packages_title, 5);
        sViewsWithIds.put(R.id.layout_packages_subtitle, 6);
        sViewsWithIds.put(R.id.layout_packages_list, 7);
        sViewsWithIds.put(R.id.layout_packages_empty, 8);
        sViewsWithIds.put(R.id.layout_package_details, 9);
        sViewsWithIds.put(R.id.guide_details_start, 10);
        sViewsWithIds.put(R.id.details_title, 11);
        sViewsWithIds.put(R.id.details_price, 12);
        sViewsWithIds.put(R.id.details_description, 13);
        sViewsWithIds.put(R.id.details_cancellation, 14);
        sViewsWithIds.put(R.id.details_logo, 15);
        sViewsWithIds.put(R.id.progress, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 1, a LinearLayout with no id, so the parent has no public field for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * The array has 17 slots because the highest slot used is 16 (progress) plus slot 0. A smaller
     * count would make the casts below index past the end of the array.
     */
    public DialogPackagesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Slots are paired with the parent's parameter order using sViewsWithIds. For example,
     * details_back is put at 2, so bindings[2] becomes the first view argument.
     */
    private DialogPackagesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[14]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[12]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[6]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[5]
            , (android.widget.ProgressBar) bindings[16]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tag read while mapping is cleared once the view is held, leaving the plain tag free.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Records this binding on the root view, so a later lookup of the binding for that view
        // finds this instance.
        setRootTag(root);
        // The field initializer has just set every bit, because it runs after super returns.
        // invalidateAll narrows that to bit 0 and schedules the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings runs, since only that method writes zero to the
     * flags.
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
     * Stores nothing and answers true for every variable id, known or not.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * The local field count passed to super is 0, so no observable field can mark this binding
     * dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags: no view is written, so a rebind changes nothing on screen.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
