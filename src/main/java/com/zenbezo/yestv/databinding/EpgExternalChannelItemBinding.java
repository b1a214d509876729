/*
 * Holds the views of the epg_external_channel_item layout and creates or attaches that binding.
 * The inflate overloads without a component fetch DataBindingUtil's default component and pass it
 * to the overloads that call inflateInternal with this layout's id. bind wraps a view that already
 * exists. A subclass supplies the two view references through the protected constructor.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;

public abstract class EpgExternalChannelItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemBackImageView;

  @NonNull
  public final ConstraintLayout scaleConstraintLayoutId;

  /**
   * _localFieldCount sizes the observer slots in ViewDataBinding; the two views are the ones
   * mapped from the inflated layout.
   */
  protected EpgExternalChannelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemBackImageView, ConstraintLayout scaleConstraintLayoutId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemBackImageView = itemBackImageView;
    this.scaleConstraintLayoutId = scaleConstraintLayoutId;
  }

  @NonNull
  public static EpgExternalChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EpgExternalChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new view is added to root.
    return ViewDataBinding.<EpgExternalChannelItemBinding>inflateInternal(inflater, R.layout.epg_external_channel_item, root, attachToRoot, component);
  }

  @NonNull
  public static EpgExternalChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EpgExternalChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the view has no parent layout parameters
    // and the caller must add it to a container itself.
    return ViewDataBinding.<EpgExternalChannelItemBinding>inflateInternal(inflater, R.layout.epg_external_channel_item, null, false, component);
  }

  public static EpgExternalChannelItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EpgExternalChannelItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from epg_external_channel_item; bind is given the layout id
    // to look up the matching binding.
    return (EpgExternalChannelItemBinding)bind(component, view, R.layout.epg_external_channel_item);
  }
}
