/*
 * Holds typed references to the three views of promotional_purchase_button_item. Its static
 * factories either inflate that layout or bind to a view already built from it, and every one ends
 * in a ViewDataBinding call keyed by R.layout.promotional_purchase_button_item. The protected
 * constructor sets the view fields once, and no bindable variables are declared.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVImmutableSizeTextView;
import com.zenbezo.yestv.views.YTVTextView;

public abstract class PromotionalPurchaseButtonItemBinding extends ViewDataBinding {
  @NonNull
  public final YTVImmutableSizeTextView button;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final YTVTextView subText;

  protected PromotionalPurchaseButtonItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, YTVImmutableSizeTextView button, ConstraintLayout rootContainer,
      YTVTextView subText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.rootContainer = rootContainer;
    this.subText = subText;
  }

  @NonNull
  public static PromotionalPurchaseButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the library's default component, which is null unless one was registered with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PromotionalPurchaseButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated tree is added to root only when root is non-null and attachToRoot is true;
    // otherwise a non-null root only provides layout params.
    return ViewDataBinding.<PromotionalPurchaseButtonItemBinding>inflateInternal(inflater, R.layout.promotional_purchase_button_item, root, attachToRoot, component);
  }

  @NonNull
  public static PromotionalPurchaseButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PromotionalPurchaseButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the result is detached and the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<PromotionalPurchaseButtonItemBinding>inflateInternal(inflater, R.layout.promotional_purchase_button_item, null, false, component);
  }

  public static PromotionalPurchaseButtonItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PromotionalPurchaseButtonItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding already stored on view or creates one; the cast assumes view came from
    // promotional_purchase_button_item.
    return (PromotionalPurchaseButtonItemBinding)bind(component, view, R.layout.promotional_purchase_button_item);
  }
}
