/*
 * Implements the thumbnail binding. Setting showFrame swaps the foreground of frameImage between a
 * frame drawable and a dimmed background. Two dirty bits drive the work: 0x1 marks a showFrame
 * change and 0x2 marks a full rebind. executeBindings runs when either bit is set, so the
 * foreground is applied on first bind and after every setShowFrame call.
 */
package com.zenbezo.yestv.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVTextView;

public class ItemThumbnailBindingImpl extends ItemThumbnailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only progress is found by id, in slot 2; the root and frameImage are located through
        // layout tags in slots 0 and 1.
        sViewsWithIds.put(R.id.progress, 2);
    }
    // 0x1: showFrame changed, 0x2: full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemThumbnailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots hold indices 0 to 2 of the bindings array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemThumbnailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (YTVTextView) bindings[2]
            );
        this.frameImage.setTag(null);
        this.layout_2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit lies inside the 0x3 mask, so this alone is enough to reapply
                // the foreground.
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
        // Only variable id 29 maps to showFrame; any other id is rejected with false.
        if (29 == variableId) {
            setShowFrame((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowFrame(@Nullable Boolean ShowFrame) {
        // Stores the value, marks bit 0x1, notifies property observers of id 29 and then requests
        // a rebind, in that order, so the next pass sees both the new value and the dirty bit.
        this.mShowFrame = ShowFrame;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean showFrame = mShowFrame;
        Drawable showFrameFrameImageAndroidxAppcompatContentResResourcesGetDrawableFrameImageContextBackground5025AndroidBackgroundBlack50FrameImageContextThumbnailFrameJavaLangBooleanFalseJavaLangIntegerValue = null;

        // Mask 0x3 matches either a showFrame change or a full rebind. For example, after
        // setShowFrame(true) the flags are 0x1, and 0x1 & 0x3 is nonzero, so the drawable is
        // resolved.
        if ((dirtyFlags & 0x3L) != 0) {

                    // a null showFrame counts as false
                    boolean showFrameJavaLangBooleanFalse = ViewDataBinding.safeUnbox(showFrame);
                    if((dirtyFlags & 0x3L) != 0) {
                        if(showFrameJavaLangBooleanFalse) {
                                dirtyFlags |= 0x8L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                        }
                    }

                    // frame drawable when shown, dimmed background otherwise
                    showFrameFrameImageAndroidxAppcompatContentResResourcesGetDrawableFrameImageContextBackground5025AndroidBackgroundBlack50FrameImageContextThumbnailFrameJavaLangBooleanFalseJavaLangIntegerValue = AppCompatResources.getDrawable(this.frameImage.getContext(), showFrameJavaLangBooleanFalse ? R.drawable.thumbnail_frame : R.drawable.background_black_50);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // View.setForeground is available from API 23, so on older builds the resolved
            // drawable is never applied.
            if (getBuildSdkInt() >= 23) {
                this.frameImage.setForeground(showFrameFrameImageAndroidxAppcompatContentResResourcesGetDrawableFrameImageContextBackground5025AndroidBackgroundBlack50FrameImageContextThumbnailFrameJavaLangBooleanFalseJavaLangIntegerValue);
            }
        }
    }
}
