/*
 * Gives typed access to the icon, text and root container of promotional_term_item through
 * ViewDataBinding, with no bindable variables. The inflate overloads build the view tree and the
 * binding together, while bind wraps a view inflated elsewhere. Every path resolves through the
 * data binding library using R.layout.promotional_term_item.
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
import com.zenbezo.yestv.views.YTVTextView;

public abstract class PromotionalTermItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final YTVTextView text;

  /**
   * The three view references are assigned once here and never change, because the fields are
   * final.
   */
  protected PromotionalTermItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ConstraintLayout rootContainer, YTVTextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.rootContainer = rootContainer;
    this.text = text;
  }

  @NonNull
  public static PromotionalTermItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component, which is null unless one was set via
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PromotionalTermItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated tree only when root is non-null and attachToRoot is true.
    return ViewDataBinding.<PromotionalTermItemBinding>inflateInternal(inflater, R.layout.promotional_term_item, root, attachToRoot, component);
  }

  @NonNull
  public static PromotionalTermItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PromotionalTermItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach: the returned root has no parent layout params and is not in any
    // hierarchy.
    return ViewDataBinding.<PromotionalTermItemBinding>inflateInternal(inflater, R.layout.promotional_term_item, null, false, component);
  }

  public static PromotionalTermItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PromotionalTermItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already stored on view if there is one; otherwise it creates one for
    // this layout id, and the cast assumes that layout.
    return (PromotionalTermItemBinding)bind(component, view, R.layout.promotional_term_item);
  }
}
