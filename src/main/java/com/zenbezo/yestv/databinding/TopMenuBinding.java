/*
 * Exposes the top menu layout's views as typed fields and holds the main activity view model as
 * its one bindable variable. The protected constructor stores the views that a subclass has
 * located. setMainViewModel is left to that subclass, while getMainViewModel reads the shared
 * protected field. Static inflate and bind overloads target R.layout.top_menu, and the shorter
 * forms pass DataBindingUtil's default component.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.activities.main.MainActivityViewModel;
import com.zenbezo.yestv.views.YTVClockView;
import com.zenbezo.yestv.views.YTVTextView;

public abstract class TopMenuBinding extends ViewDataBinding {

  @Nullable
  @Bindable
  protected MainActivityViewModel mMainViewModel;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final YTVClockView topBarClockViewId;

  @NonNull
  public final View topBarDividerViewId;

  @NonNull
  public final ImageView topBarImageViewId;

  @NonNull
  public final RecyclerView topBarRecyclerViewId;

  @NonNull
  public final YTVTextView topBarTitleTextViewId;

  protected TopMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, YTVClockView topBarClockViewId, View topBarDividerViewId,
      ImageView topBarImageViewId, RecyclerView topBarRecyclerViewId,
      YTVTextView topBarTitleTextViewId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.topBarClockViewId = topBarClockViewId;
    this.topBarDividerViewId = topBarDividerViewId;
    this.topBarImageViewId = topBarImageViewId;
    this.topBarRecyclerViewId = topBarRecyclerViewId;
    this.topBarTitleTextViewId = topBarTitleTextViewId;
  }

  /**
   * Implementations are expected to store the argument in mMainViewModel, since the getter below
   * only reads that field.
   */
  public abstract void setMainViewModel(@Nullable MainActivityViewModel mainViewModel);

  @Nullable
  public MainActivityViewModel getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static TopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TopMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. In both cases the binding for the
    // inflated layout is returned.
    return ViewDataBinding.<TopMenuBinding>inflateInternal(inflater, R.layout.top_menu, root, attachToRoot, component);
  }

  @NonNull
  public static TopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the layout is inflated detached, and the caller must add getRoot() to a
    // container.
    return ViewDataBinding.<TopMenuBinding>inflateInternal(inflater, R.layout.top_menu, null, false, component);
  }

  public static TopMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TopMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The explicit component is passed through unchanged, and the result is cast to this binding
    // type for top_menu.
    return (TopMenuBinding)bind(component, view, R.layout.top_menu);
  }
}
