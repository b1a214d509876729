/*
 * Holds a typed reference to the single RecyclerView of the bread_crumbs layout, with static
 * factories to inflate that layout or bind to an existing view. Overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads. Those call ViewDataBinding's
 * inflateInternal or bind with R.layout.bread_crumbs.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;

public abstract class BreadCrumbsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvBreadCrumbs;

  /**
   * Passes the component, root and observed-field count to ViewDataBinding, then keeps the
   * RecyclerView for callers.
   */
  protected BreadCrumbsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvBreadCrumbs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvBreadCrumbs = rvBreadCrumbs;
  }

  @NonNull
  public static BreadCrumbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BreadCrumbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BreadCrumbsBinding>inflateInternal(inflater, R.layout.bread_crumbs, root, attachToRoot, component);
  }

  @NonNull
  public static BreadCrumbsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BreadCrumbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BreadCrumbsBinding>inflateInternal(inflater, R.layout.bread_crumbs, null, false, component);
  }

  public static BreadCrumbsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BreadCrumbsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binding is requested for R.layout.bread_crumbs, and the result is cast to this abstract
    // type.
    return (BreadCrumbsBinding)bind(component, view, R.layout.bread_crumbs);
  }
}
