/*
 * Binds the avatar item shown when deleting a profile. The constructor maps the inflated view tree
 * into an eight-slot array, passes the typed views to the superclass and schedules a first rebind.
 * Later passes of executeBindings act only when the full-rebind bit is set. They fill the kids and
 * tweens tag views with localized strings taken from the StringProvider singleton.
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

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.CircularImageView;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public class ItemProfileAvatarForDeletionBindingImpl extends ItemProfileAvatarForDeletionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids found by lookup fill slots 3 to 7 of the bindings array, and slots 0 to 2 are left
        // for the root and the two tag views located through layout tags.
        sViewsWithIds.put(R.id.avatarContainer, 3);
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.image_ring, 5);
        sViewsWithIds.put(R.id.delete, 6);
        sViewsWithIds.put(R.id.profile_name, 7);
    }
    // 0x2 marks a pending full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemProfileAvatarForDeletionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indices 0 to 7, which is the highest index used in sViewsWithIds and
        // in the constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemProfileAvatarForDeletionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[6]
            , (CircularImageView) bindings[4]
            , (ImageView) bindings[5]
            , (YTVTextView) bindings[7]
            , (YTVTextView) bindings[2]
            , (YTVTextView) bindings[1]
            );
        // Clears the layout tags used to locate these views, so no binding tag is left on them
        // after mapping.
        this.container.setTag(null);
        this.profileTagKids.setTag(null);
        this.profileTagTeens.setTag(null);
        setRootTag(root);
        // Without this call the tag text views would stay empty until something else requested a
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is harmless here, because 0x2 is the only bit
                // executeBindings reads.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The all-ones starting value makes this report pending work from construction until
            // the first executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 35 is accepted; any other id returns false so the caller knows this
        // binding did not take it.
        if (35 == variableId) {
            setStrProvider((StringProvider) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStrProvider(@Nullable StringProvider StrProvider) {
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
            // Reading and clearing the flags under the lock means an invalidation that arrives
            // during the view updates below sets fresh bits for the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

                TextViewBindingAdapter.setText(this.profileTagKids, StringProvider.getInstance().getString("kProfilesKidsTag"));
                TextViewBindingAdapter.setText(this.profileTagTeens, StringProvider.getInstance().getString("kProfilesTweensTag"));
        }
    }
}
