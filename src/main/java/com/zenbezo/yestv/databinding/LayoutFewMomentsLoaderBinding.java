/*
 * Gives typed access to the single text view of a loader layout. An instance comes either from
 * inflating that layout or from attaching to a view already inflated from it. The public inflate
 * and bind overloads pass the default binding component to the deprecated ones, which hand the
 * layout id to the data binding library and cast what it returns.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVTextView;

public abstract class LayoutFewMomentsLoaderBinding extends ViewDataBinding {
  @NonNull
  public final YTVTextView notificationText;

  /**
   * _localFieldCount is the number of observable fields the concrete subclass tracks.
   * notificationText is the instance found while that subclass mapped the layout.
   */
  protected LayoutFewMomentsLoaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YTVTextView notificationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationText = notificationText;
  }

  @NonNull
  public static LayoutFewMomentsLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params to the inflated view, and the view is added to root
    // only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFewMomentsLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFewMomentsLoaderBinding>inflateInternal(inflater, R.layout.layout_few_moments_loader, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFewMomentsLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFewMomentsLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<LayoutFewMomentsLoaderBinding>inflateInternal(inflater, R.layout.layout_few_moments_loader, null, false, component);
  }

  public static LayoutFewMomentsLoaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFewMomentsLoaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The data binding library picks the binding by layout id, so this cast holds only when view
    // is the root of a layout_few_moments_loader inflation.
    return (LayoutFewMomentsLoaderBinding)bind(component, view, R.layout.layout_few_moments_loader);
  }
}
