/*
 * Concrete binding for profile_item_layout that fills the kids and teens tag labels with strings
 * fetched by key. The constructor maps seven view slots, clears the marker tags, tags the root and
 * invalidates, which sets bit 0x2. The library then calls executeBindings, which reads and clears
 * the flags under a lock and writes both labels when that bit is present. setVariable sends id 35
 * to setStrProvider, which only stores the field.
 */
package com.zenbezo.yestv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;

public class ProfileItemLayoutBindingImpl extends ProfileItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 2 (root, teens tag, kids tag) are absent from this map and are found through
        // view tags instead; they are the three views whose tags the constructor clears.
        sViewsWithIds.put(R.id.profile_edit_button, 3);
        sViewsWithIds.put(R.id.profile_image_holder, 4);
        sViewsWithIds.put(R.id.profile_image_ring, 5);
        sViewsWithIds.put(R.id.profile_name, 6);
    }

    public ProfileItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots, indices 0 to 6: three found by tag plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ProfileItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two tag slots are in reverse order: profileTagKids comes from index 2 and
        // profileTagTeens from index 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.zenbezo.yestv.views.CircularImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[6]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[2]
            , (com.zenbezo.yestv.views.YTVTextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Removes the marker tags used during mapping, now that these views are held in fields.
        this.profileTagKids.setTag(null);
        this.profileTagTeens.setTag(null);
        this.scaleConstraintLayoutId.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests, so setting it makes the next pass
                // write both tag labels.
                mDirtyFlags = 0x2L;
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
            // Id 35 is the only id accepted; any other id returns false and changes nothing.
            if (35 == variableId) {
                setStrProvider((com.zenbezo.yestvsdk.managers.StringProvider) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStrProvider(@Nullable com.zenbezo.yestvsdk.managers.StringProvider StrProvider) {
        // Stores the field only: it sets no dirty bit and requests no rebind, and executeBindings
        // reads StringProvider.getInstance() rather than this field.
        this.mStrProvider = StrProvider;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them under the lock, so an invalidation
            // that arrives while the views are being written sets the flag again and is handled by
            // a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after the constructor mDirtyFlags is 0x2, so 0x2 & 0x2 is non-zero and both
        // labels are set; a later pass with no new invalidation sees 0 and writes nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileTagKids, com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kProfilesKidsTag"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileTagTeens, com.zenbezo.yestvsdk.managers.StringProvider.getInstance().getString("kProfilesTweensTag"));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
