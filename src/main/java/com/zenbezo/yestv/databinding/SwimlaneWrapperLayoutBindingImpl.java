/*
 * Finds the twenty-one identified views of the swimlane wrapper layout and hands them to the base
 * binding in the order its constructor expects. mapBindings fills a twenty-two-slot array from the
 * static id table, with slot 0 holding the root container, and the private constructor casts each
 * slot to its view type. No variables or expressions are bound. The dirty flag only lets
 * hasPendingBindings report a pass scheduled by invalidateAll until executeBindings clears it.
 */
package com.zenbezo.yestv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;

public class SwimlaneWrapperLayoutBindingImpl extends SwimlaneWrapperLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids are numbered 1 to 21 in the order listed, and these numbers are the indices the
        // constructor reads. Reordering them without changing the casts would hand views to the
        // wrong fields.
        sViewsWithIds.put(R.id.preview_container, 1);
        sViewsWithIds.put(R.id.background_image, 2);
        sViewsWithIds.put(R.id.background_blur_image_container, 3);
        sViewsWithIds.put(R.id.background_blur_image, 4);
        sViewsWithIds.put(R.id.content_icon, 5);
        sViewsWithIds.put(R.id.image_background_gradient, 6);
        sViewsWithIds.put(R.id.preview_content_info, 7);
        sViewsWithIds.put(R.id.vertical_background_image_guide_line, 8);
        sViewsWithIds.put(R.id.horizontal_background_image_guide_line, 9);
        sViewsWithIds.put(R.id.middle_horizontal_guide_line, 10);
        sViewsWithIds.put(R.id.middle_vertical_guide_line, 11);
        sViewsWithIds.put(R.id.background_image_front_gradient, 12);
        sViewsWithIds.put(R.id.viewPagerId, 13);
        sViewsWithIds.put(R.id.progress_bar, 14);
        sViewsWithIds.put(R.id.progressBarId, 15);
        sViewsWithIds.put(R.id.v_no_preview_gradient, 16);
        sViewsWithIds.put(R.id.top_menu, 17);
        sViewsWithIds.put(R.id.full_screen_progress_bar, 18);
        sViewsWithIds.put(R.id.fullScreenProgressBar, 19);
        sViewsWithIds.put(R.id.swimlane_horizontal_guide_line, 20);
        sViewsWithIds.put(R.id.hintBubble, 21);
    }

    public SwimlaneWrapperLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the highest slot, 21, plus one for the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private SwimlaneWrapperLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, not slot order. For example, the first
        // parameter, backgroundBlurImage, takes slot 4 because background_blur_image was
        // registered as 4, and rootContainer takes slot 0.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.ProgressBar) bindings[19]
            , (com.zenbezo.yestv.views.HintBubbleView) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.zenbezo.yestv.views.PreviewContentInfo) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.ProgressBar) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (com.zenbezo.yestv.views.TopMenuView) bindings[17]
            , (android.view.View) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.viewpager2.widget.ViewPager2) bindings[13]
            );
        // Clears the tag left on the root after mapping, then setRootTag records this binding on
        // root so that DataBindingUtil.getBinding on that view finds this instance.
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pass as pending, and one bit is enough because nothing
                // else is tracked.
                mDirtyFlags = 0x1L;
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
        // The base class declares no variables, so nothing is stored, and the method returns true
        // whatever the id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 as the local field count, so no observable field is registered
        // and no change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass consists only of clearing the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
