/*
 * Holds typed references to the eleven views of the swimlane inner page layout and one bindable
 * view model slot, and offers static factories that either inflate that layout or bind a root view
 * already inflated from it. Callers get an instance from inflate or bind and then pass a view
 * model through the abstract setter. A subclass such as FragmentInnnerPageSwimlaneBindingImpl
 * fills the fields and applies the view model to the views. The getter only reads back the
 * protected field that the setter writes.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.swimlane_inner_page.SwimlaneInnerPageFragmentViewModel;
import com.zenbezo.yestv.views.NestedScrollTV;
import com.zenbezo.yestv.views.YTVScrollIndicatorView;

public abstract class FragmentInnnerPageSwimlaneBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar androidProgressBarId;

  @NonNull
  public final ViewSwitcher bgImageRootId;

  @NonNull
  public final ImageView buttonLeftId;

  @NonNull
  public final ImageView buttonRightId;

  @NonNull
  public final ConstraintLayout clViewsContainer;

  @NonNull
  public final NestedScrollTV horizontalNestedScrollId;

  @NonNull
  public final ConstraintLayout mainContainerId;

  @NonNull
  public final ConstraintLayout rootMainContainerId;

  @NonNull
  public final YTVScrollIndicatorView scrollIndicatorViewId;

  @NonNull
  public final ImageView shadowImg;

  @NonNull
  public final RecyclerView verticalRecyclerViewId;

  /**
   * Written by the subclass setter and read during each binding pass; null is allowed and leaves
   * the arrow buttons without click handlers.
   */
  @Bindable
  protected SwimlaneInnerPageFragmentViewModel mSwimlaneInnerPageFragmentViewModel;

  /**
   * The views arrive already located and cast; _localFieldCount tells the base class how many
   * observable fields it can track per binding.
   */
  protected FragmentInnnerPageSwimlaneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar androidProgressBarId, ViewSwitcher bgImageRootId,
      ImageView buttonLeftId, ImageView buttonRightId, ConstraintLayout clViewsContainer,
      NestedScrollTV horizontalNestedScrollId, ConstraintLayout mainContainerId,
      ConstraintLayout rootMainContainerId, YTVScrollIndicatorView scrollIndicatorViewId,
      ImageView shadowImg, RecyclerView verticalRecyclerViewId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.androidProgressBarId = androidProgressBarId;
    this.bgImageRootId = bgImageRootId;
    this.buttonLeftId = buttonLeftId;
    this.buttonRightId = buttonRightId;
    this.clViewsContainer = clViewsContainer;
    this.horizontalNestedScrollId = horizontalNestedScrollId;
    this.mainContainerId = mainContainerId;
    this.rootMainContainerId = rootMainContainerId;
    this.scrollIndicatorViewId = scrollIndicatorViewId;
    this.shadowImg = shadowImg;
    this.verticalRecyclerViewId = verticalRecyclerViewId;
  }

  /**
   * An implementation stores the value and requests a rebind, so the views change on the next
   * binding pass rather than during this call.
   */
  public abstract void setSwimlaneInnerPageFragmentViewModel(
      @Nullable SwimlaneInnerPageFragmentViewModel swimlaneInnerPageFragmentViewModel);

  @Nullable
  public SwimlaneInnerPageFragmentViewModel getSwimlaneInnerPageFragmentViewModel() {
    return mSwimlaneInnerPageFragmentViewModel;
  }

  /**
   * Uses the default binding component; when attachToRoot is false, root only supplies layout
   * params and the view is not added to it.
   */
  @NonNull
  public static FragmentInnnerPageSwimlaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInnnerPageSwimlaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this one layout resource and returns the binding built for its root
    // view.
    return ViewDataBinding.<FragmentInnnerPageSwimlaneBinding>inflateInternal(inflater, R.layout.fragment_innner_page_swimlane, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInnnerPageSwimlaneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied and the view is attached
    // nowhere until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInnnerPageSwimlaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInnnerPageSwimlaneBinding>inflateInternal(inflater, R.layout.fragment_innner_page_swimlane, null, false, component);
  }

  /**
   * The view passed in must be the root of a view tree inflated from this layout.
   */
  public static FragmentInnnerPageSwimlaneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInnnerPageSwimlaneBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the base bind call is keyed by this layout's resource id.
    return (FragmentInnnerPageSwimlaneBinding)bind(component, view, R.layout.fragment_innner_page_swimlane);
  }
}
