/*
 * Holds typed references to the seven views of the kids inner page layout and one bindable view
 * model slot, and provides static factories that inflate that layout or bind a root view already
 * inflated from it. A subclass implements the abstract setter by storing the view model and
 * scheduling a binding pass. The getter returns whatever that setter last stored, which is null
 * before any call.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page_kids.SwimlaneInnerPageFragmentKidsViewModel;
import com.zenbezo.yestv.views.NestedScrollTV;

public abstract class FragmentItemPageKidsBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar androidProgressBarId;

  @NonNull
  public final ImageView bgImageRootKidsId;

  @NonNull
  public final NestedScrollTV horizontalNestedScrollId;

  @NonNull
  public final ConstraintLayout kidsItemConstraintLayoutId;

  @NonNull
  public final ConstraintLayout kidsRootMainContainerId;

  @NonNull
  public final ImageView shadowImg;

  @NonNull
  public final RecyclerView verticalRecyclerViewId;

  /**
   * Written by the subclass setter; executeBindings reads it to find the isMix LiveData, and
   * treats null as "not mixed".
   */
  @Bindable
  protected SwimlaneInnerPageFragmentKidsViewModel mSwimlaneInnerPageFragmentKidsViewModel;

  /**
   * Each view is passed in already resolved, and the local field count sets how many observables
   * the base class can watch.
   */
  protected FragmentItemPageKidsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar androidProgressBarId, ImageView bgImageRootKidsId,
      NestedScrollTV horizontalNestedScrollId, ConstraintLayout kidsItemConstraintLayoutId,
      ConstraintLayout kidsRootMainContainerId, ImageView shadowImg,
      RecyclerView verticalRecyclerViewId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.androidProgressBarId = androidProgressBarId;
    this.bgImageRootKidsId = bgImageRootKidsId;
    this.horizontalNestedScrollId = horizontalNestedScrollId;
    this.kidsItemConstraintLayoutId = kidsItemConstraintLayoutId;
    this.kidsRootMainContainerId = kidsRootMainContainerId;
    this.shadowImg = shadowImg;
    this.verticalRecyclerViewId = verticalRecyclerViewId;
  }

  /**
   * Views do not change inside this call; they refresh on the next binding pass.
   */
  public abstract void setSwimlaneInnerPageFragmentKidsViewModel(
      @Nullable SwimlaneInnerPageFragmentKidsViewModel swimlaneInnerPageFragmentKidsViewModel);

  @Nullable
  public SwimlaneInnerPageFragmentKidsViewModel getSwimlaneInnerPageFragmentKidsViewModel() {
    return mSwimlaneInnerPageFragmentKidsViewModel;
  }

  /**
   * Inflates with the default component; root gives layout params, and the view is added to it
   * only if attachToRoot is true.
   */
  @NonNull
  public static FragmentItemPageKidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentItemPageKidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_item_page_kids and returns the binding tied to its root view.
    return ViewDataBinding.<FragmentItemPageKidsBinding>inflateInternal(inflater, R.layout.fragment_item_page_kids, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentItemPageKidsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is left detached for the caller to add.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentItemPageKidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentItemPageKidsBinding>inflateInternal(inflater, R.layout.fragment_item_page_kids, null, false, component);
  }

  /**
   * Expects the root of a tree inflated from this layout, not a child inside it.
   */
  public static FragmentItemPageKidsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentItemPageKidsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid because the lookup is keyed by this layout's resource id.
    return (FragmentItemPageKidsBinding)bind(component, view, R.layout.fragment_item_page_kids);
  }
}
