/*
 * Holds typed references to the views of the ytv_channel_top_view layout (a clock, a progress bar,
 * a channel-details container, the root ConstraintLayout and three text views) and offers the ways
 * to obtain them. The inflate overloads build the layout through ViewDataBinding.inflateInternal,
 * either attached to a parent or detached. bind wraps a view that has already been inflated. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads that take one.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVClockView;
import com.zenbezo.yestv.views.YTVTextView;

public abstract class YtvChannelTopViewBinding extends ViewDataBinding {
  @NonNull
  public final YTVClockView clockViewId;

  @NonNull
  public final ProgressBar itemProgressBarId;

  @NonNull
  public final LinearLayout llChannelDetailsContainer;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final YTVTextView tvChannelNumber;

  @NonNull
  public final YTVTextView tvContentDuration;

  @NonNull
  public final YTVTextView tvContentName;

  /**
   * Each view is assigned once here and the fields are final; _localFieldCount tells
   * ViewDataBinding how many fields it observes.
   */
  protected YtvChannelTopViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YTVClockView clockViewId, ProgressBar itemProgressBarId,
      LinearLayout llChannelDetailsContainer, ConstraintLayout parentView,
      YTVTextView tvChannelNumber, YTVTextView tvContentDuration, YTVTextView tvContentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clockViewId = clockViewId;
    this.itemProgressBarId = itemProgressBarId;
    this.llChannelDetailsContainer = llChannelDetailsContainer;
    this.parentView = parentView;
    this.tvChannelNumber = tvChannelNumber;
    this.tvContentDuration = tvContentDuration;
    this.tvContentName = tvContentName;
  }

  @NonNull
  public static YtvChannelTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot keep their LayoutInflater meaning: when attachToRoot is false, root
    // only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static YtvChannelTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<YtvChannelTopViewBinding>inflateInternal(inflater, R.layout.ytv_channel_top_view, root, attachToRoot, component);
  }

  @NonNull
  public static YtvChannelTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static YtvChannelTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with no attaching yields a detached view tree that has no parent layout params.
    return ViewDataBinding.<YtvChannelTopViewBinding>inflateInternal(inflater, R.layout.ytv_channel_top_view, null, false, component);
  }

  public static YtvChannelTopViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static YtvChannelTopViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on view having been inflated from ytv_channel_top_view, because bind looks
    // up the binding class by that layout id.
    return (YtvChannelTopViewBinding)bind(component, view, R.layout.ytv_channel_top_view);
  }
}
