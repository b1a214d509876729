/*
 * Holds typed references to the three views of the blue_dot_view layout and offers static
 * factories that inflate that layout or bind to a view that is already inflated. The overloads
 * without a component fill in DataBindingUtil's default component and forward to the deprecated
 * overloads. Those do the work through ViewDataBinding's inflateInternal or bind, passing
 * R.layout.blue_dot_view.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVTextView;

public abstract class BlueDotViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBlueDot;

  @NonNull
  public final YTVTextView tvBottom;

  @NonNull
  public final YTVTextView tvTop;

  /**
   * Stores the views after the base class is set up; _localFieldCount goes to ViewDataBinding as
   * the number of observed fields.
   */
  protected BlueDotViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBlueDot, YTVTextView tvBottom, YTVTextView tvTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBlueDot = ivBlueDot;
    this.tvBottom = tvBottom;
    this.tvTop = tvTop;
  }

  @NonNull
  public static BlueDotViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlueDotViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BlueDotViewBinding>inflateInternal(inflater, R.layout.blue_dot_view, root, attachToRoot, component);
  }

  @NonNull
  public static BlueDotViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlueDotViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BlueDotViewBinding>inflateInternal(inflater, R.layout.blue_dot_view, null, false, component);
  }

  public static BlueDotViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BlueDotViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here must match the layout the view came from for the cast to this type
    // to hold.
    return (BlueDotViewBinding)bind(component, view, R.layout.blue_dot_view);
  }
}
