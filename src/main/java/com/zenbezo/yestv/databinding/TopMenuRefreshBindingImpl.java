/*
 * Concrete binding for top_menu_refresh. It locates the layout's seventeen views and hands them to
 * TopMenuRefreshBinding, but it holds no variables and observes no fields, so a binding pass only
 * clears the dirty flag.
 */
package com.zenbezo.yestv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.BreadCrumbsView;
import com.zenbezo.yestv.views.CircularImageView;
import com.zenbezo.yestv.views.YTVClockView;
import com.zenbezo.yestv.views.layout_managers.TopMenuConstraintLayout;

public class TopMenuRefreshBindingImpl extends TopMenuRefreshBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each listed id gets a fixed slot from 1 to 16, matching the indices cast in the constructor.
    // Slot 0 is the root, mainContainer.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideline_start_id, 1);
    sViewsWithIds.put(R.id.guideline_end_id, 2);
    sViewsWithIds.put(R.id.guideline_top_id, 3);
    sViewsWithIds.put(R.id.guideline_bottom_id, 4);
    sViewsWithIds.put(R.id.top_bar_clock_view_id, 5);
    sViewsWithIds.put(R.id.bread_crumbs, 6);
    sViewsWithIds.put(R.id.top_menu_container, 7);
    sViewsWithIds.put(R.id.guideline_start_2_id, 8);
    sViewsWithIds.put(R.id.guideline_end_2_id, 9);
    sViewsWithIds.put(R.id.ll_tabs_container, 10);
    sViewsWithIds.put(R.id.btn_search, 11);
    sViewsWithIds.put(R.id.btn_settings, 12);
    sViewsWithIds.put(R.id.btn_clock, 13);
    sViewsWithIds.put(R.id.profile_image, 14);
    sViewsWithIds.put(R.id.profile_image_ring, 15);
    sViewsWithIds.put(R.id.v_bubble, 16);
  }

  private long mDirtyFlags = -1L;

  public TopMenuRefreshBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 17 slots are the root plus the sixteen ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private TopMenuRefreshBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable is registered, which is why onFieldChange reports every change as
    // none.
    super(bindingComponent, root, 0, (BreadCrumbsView) bindings[6], (ImageView) bindings[13], (ImageView) bindings[11], (ImageView) bindings[12], (Guideline) bindings[4], (Guideline) bindings[9], (Guideline) bindings[2], (Guideline) bindings[8], (Guideline) bindings[1], (Guideline) bindings[3], (LinearLayout) bindings[10], (TopMenuConstraintLayout) bindings[0], (CircularImageView) bindings[14], (ImageView) bindings[15], (YTVClockView) bindings[5], (ConstraintLayout) bindings[7], (View) bindings[16]);
    // Clears the root's tag once its views have been mapped.
    this.mainContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit stands for everything and only keeps hasPendingBindings true until
        // executeBindings runs.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id and stores nothing, as this binding keeps no variable.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view depends on data, so a pass just clears the flags.
      mDirtyFlags = 0;
    }
  }
}
