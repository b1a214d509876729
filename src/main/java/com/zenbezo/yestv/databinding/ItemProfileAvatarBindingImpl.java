/*
 * Concrete binding for item_profile_avatar that turns two Boolean variables into view state.
 * noAlpha drives the avatar container's alpha, and showEdit drives the edit icon's visibility.
 * Each setter stores its value, ORs one bit into mDirtyFlags and requests a rebind.
 * executeBindings later snapshots and clears those bits under the lock, then updates only the
 * views whose masks match. setVariable routes generic variable ids to the same setters, and
 * invalidateAll sets a bit that both masks match.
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

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.CircularImageView;

public class ItemProfileAvatarBindingImpl extends ItemProfileAvatarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding tag go into the bindings array at these indices.
        // The two tagged views fill slots 0 and 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.image_ring, 3);
    }

    public ItemProfileAvatarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into a 4-slot array in this order: container, edit icon,
        // image, ring.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemProfileAvatarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (CircularImageView) bindings[2]
            , (ImageView) bindings[3]
            );
        // Clears the binding tags that mapBindings relied on, which leaves the tag slot free for
        // other use.
        this.avatarContainer.setTag(null);
        this.edit.setTag(null);
        setRootTag(root);
        // This runs after the field initializer has set every bit. It narrows the flags to 0x4,
        // which both masks in executeBindings match, so the first pass writes both alpha and
        // visibility.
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
            // Stays true from construction until a pass of executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 and 28 are the ids paired with noAlpha and showEdit, matching the
        // notifyPropertyChanged calls below. Any other id leaves variableSet false, telling the
        // caller this binding has no such variable.
        if (18 == variableId) {
            setNoAlpha((Boolean) variable);
        }
        else if (28 == variableId) {
            setShowEdit((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNoAlpha(@Nullable Boolean NoAlpha) {
        this.mNoAlpha = NoAlpha;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        // Only schedules executeBindings rather than running it, so several setter calls in a row
        // are handled in one pass.
        super.requestRebind();
    }
    public void setShowEdit(@Nullable Boolean ShowEdit) {
        this.mShowEdit = ShowEdit;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of zero, no observable fields are watched, so this never
        // reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the lock. A setter racing this pass either lands before
        // the snapshot or leaves its bit set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean noAlpha = mNoAlpha;
        Boolean showEdit = mShowEdit;
        float androidxDatabindingViewDataBindingSafeUnboxNoAlpha = 0.0f;
        int showEditEditVISIBLEEditGONE = 0;

        // 0x5 is the noAlpha bit plus the invalidate-all bit. For example, setNoAlpha(true) alone
        // leaves flags at 0x1, so alpha becomes 1.0, while 0x1 & 0x6 is zero and the edit icon is
        // left untouched.
        if ((dirtyFlags & 0x5L) != 0) {
                // safeUnbox turns a null Boolean into false.
                boolean noAlphaBoolean = ViewDataBinding.safeUnbox(noAlpha);
            if((dirtyFlags & 0x5L) != 0) {
                if(noAlphaBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // full opacity only when NoAlpha is set
                androidxDatabindingViewDataBindingSafeUnboxNoAlpha = noAlphaBoolean ? 1.0f : 0.7f;
        }
        // 0x6 is the showEdit bit plus the invalidate-all bit.
        if ((dirtyFlags & 0x6L) != 0) {
                boolean ShowEditBoolean = ViewDataBinding.safeUnbox(showEdit);
            if((dirtyFlags & 0x6L) != 0) {
                if(ShowEditBoolean) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // GONE rather than INVISIBLE, so a hidden edit icon takes up no layout space.
                showEditEditVISIBLEEditGONE = ShowEditBoolean ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // View.setAlpha exists only from API 11, so builds below that skip the alpha change.
            if(ViewDataBinding.getBuildSdkInt() >= 11) {
                    this.avatarContainer.setAlpha(androidxDatabindingViewDataBindingSafeUnboxNoAlpha);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.edit.setVisibility(showEditEditVISIBLEEditGONE);
        }
    }

    // 0x1L: NoAlpha, 0x2L: ShowEdit, 0x4L: invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
