/*
 * Holds the bindings for a ConstraintLayout root that includes five copies of the item_thumbnail
 * layout, exposed as the child bindings image0 to image4, and keeps them in step with this parent.
 * A bitmask in mDirtyFlags has one bit per child plus one bit for a full refresh. invalidateAll
 * sets the full-refresh bit and invalidates every child. executeBindings consumes the mask: on a
 * full refresh it gives only image2 a frame, and it then runs each child's pending bindings.
 * Change notices from the children arrive through onFieldChange, keyed by local field id 0 to 4.
 */
package com.zenbezo.yestv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

public class ViewThumbnailsBindingImpl extends ViewThumbnailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 6 matches the six slots filled by mapBindings: slot 0 is the root
        // ConstraintLayout, and slots 1 to 5 receive the included item_thumbnail bindings listed
        // in the index array below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"item_thumbnail", "item_thumbnail", "item_thumbnail", "item_thumbnail", "item_thumbnail"},
            new int[] {1, 2, 3, 4, 5},
            new int[] {R.layout.item_thumbnail, R.layout.item_thumbnail, R.layout.item_thumbnail, R.layout.item_thumbnail, R.layout.item_thumbnail});
        // No view gets a separate id-based slot, so no id-to-slot map is supplied.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewThumbnailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 6-element array using sIncludes; the private
        // constructor then picks each element out by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewThumbnailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, one for each child, matching the five
        // cases in onFieldChange.
        super(bindingComponent, root, 5
            , (com.zenbezo.yestv.databinding.ItemThumbnailBinding) bindings[4]
            , (com.zenbezo.yestv.databinding.ItemThumbnailBinding) bindings[2]
            , (com.zenbezo.yestv.databinding.ItemThumbnailBinding) bindings[1]
            , (com.zenbezo.yestv.databinding.ItemThumbnailBinding) bindings[3]
            , (com.zenbezo.yestv.databinding.ItemThumbnailBinding) bindings[5]
            );
        // Registering each child as a contained binding routes its rebind requests through this
        // parent instead of having the child schedule them on its own.
        setContainedBinding(this.image0);
        setContainedBinding(this.image1);
        setContainedBinding(this.image2);
        setContainedBinding(this.image3);
        setContainedBinding(this.image4);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's tag removes the layout marker left there; setRootTag then records
        // this binding on the root so a later bind on the same view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Invalidating in the constructor makes the first executeBindings pass apply the initial
        // frame states.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning instead of OR-ing leaves only the full-refresh bit 0x20 and drops any
        // per-child bits, since a full refresh covers them.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // Each child is also invalidated so that its own views rebind; requestRebind then
        // schedules this binding's pass.
        image2.invalidateAll();
        image1.invalidateAll();
        image3.invalidateAll();
        image0.invalidateAll();
        image4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this mask is nonzero or if any child still has pending
            // bindings; the checks stop at the first true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (image2.hasPendingBindings()) {
            return true;
        }
        if (image1.hasPendingBindings()) {
            return true;
        }
        if (image3.hasPendingBindings()) {
            return true;
        }
        if (image0.hasPendingBindings()) {
            return true;
        }
        if (image4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and the method returns true for any id and value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        image2.setLifecycleOwner(lifecycleOwner);
        image1.setLifecycleOwner(lifecycleOwner);
        image3.setLifecycleOwner(lifecycleOwner);
        image0.setLifecycleOwner(lifecycleOwner);
        image4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 4 map to image4 down to image0, which matches bits 0x1 to 0x10 in
        // the flag table; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeImage4((com.zenbezo.yestv.databinding.ItemThumbnailBinding) object, fieldId);
            case 1 :
                return onChangeImage3((com.zenbezo.yestv.databinding.ItemThumbnailBinding) object, fieldId);
            case 2 :
                return onChangeImage2((com.zenbezo.yestv.databinding.ItemThumbnailBinding) object, fieldId);
            case 3 :
                return onChangeImage1((com.zenbezo.yestv.databinding.ItemThumbnailBinding) object, fieldId);
            case 4 :
                return onChangeImage0((com.zenbezo.yestv.databinding.ItemThumbnailBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImage4(com.zenbezo.yestv.databinding.ItemThumbnailBinding Image4, int fieldId) {
        // Only fieldId 0 sets this child's bit 0x1 and returns true to ask for a rebind; other
        // field ids leave the mask untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImage3(com.zenbezo.yestv.databinding.ItemThumbnailBinding Image3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImage2(com.zenbezo.yestv.databinding.ItemThumbnailBinding Image2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImage1(com.zenbezo.yestv.databinding.ItemThumbnailBinding Image1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImage0(com.zenbezo.yestv.databinding.ItemThumbnailBinding Image0, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the mask under the lock means changes reported during this pass set
        // fresh bits for the next pass instead of being lost. For example, after invalidateAll
        // dirtyFlags is 0x20, so the frame block runs; a later change in image4 alone gives 0x1,
        // which skips it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.image0.setShowFrame(false);
            this.image1.setShowFrame(false);
            this.image2.setShowFrame(true);
            this.image3.setShowFrame(false);
            this.image4.setShowFrame(false);
        }
        // The children run on every pass regardless of the mask, and each one does only its own
        // pending work.
        executeBindingsOn(image2);
        executeBindingsOn(image1);
        executeBindingsOn(image3);
        executeBindingsOn(image0);
        executeBindingsOn(image4);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): image4
        flag 1 (0x2L): image3
        flag 2 (0x4L): image2
        flag 3 (0x8L): image1
        flag 4 (0x10L): image0
        flag 5 (0x20L): null
    flag mapping end*/
}
