/*
 * Declares the typed views of the button_purchase_item layout plus two bindable variables, a
 * PurchaseButtonAdapter and a nullable Boolean kids flag. Getters return the stored fields
 * directly. The setters are abstract, so each concrete binding decides which bits to mark and
 * whether to rebind. Static factories inflate the layout or bind to an existing view, with
 * overloads without a component forwarding DataBindingUtil's default component to the deprecated
 * ones, which call ViewDataBinding's inflateInternal or bind.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.adapters.PurchaseButtonAdapter;
import com.zenbezo.yestv.views.YTVTextView;

public abstract class ButtonPurchaseItemBinding extends ViewDataBinding {
  @NonNull
  public final YTVTextView button;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final YTVTextView subText;

  /**
   * Read by getPurchaseButtonAdapter; only the abstract setter's implementation writes it.
   */
  @Bindable
  protected PurchaseButtonAdapter mPurchaseButtonAdapter;

  /**
   * A boxed Boolean, so null is a valid value distinct from false; the getter returns it
   * unchanged.
   */
  @Bindable
  protected Boolean mIskids;

  protected ButtonPurchaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YTVTextView button, ConstraintLayout container, YTVTextView subText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.container = container;
    this.subText = subText;
  }

  @Nullable
  public PurchaseButtonAdapter getPurchaseButtonAdapter() {
    return mPurchaseButtonAdapter;
  }

  /**
   * Left abstract: the implementation owns any dirty-flag and rebind handling for this variable.
   */
  public abstract void setPurchaseButtonAdapter(
      @Nullable PurchaseButtonAdapter purchaseButtonAdapter);

  @Nullable
  public Boolean getIskids() {
    return mIskids;
  }

  /**
   * Left abstract for the same reason; null is accepted per the annotation.
   */
  public abstract void setIskids(@Nullable Boolean iskids);

  @NonNull
  public static ButtonPurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ButtonPurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ButtonPurchaseItemBinding>inflateInternal(inflater, R.layout.button_purchase_item, root, attachToRoot, component);
  }

  @NonNull
  public static ButtonPurchaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ButtonPurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ButtonPurchaseItemBinding>inflateInternal(inflater, R.layout.button_purchase_item, null, false, component);
  }

  public static ButtonPurchaseItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ButtonPurchaseItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ButtonPurchaseItemBinding)bind(component, view, R.layout.button_purchase_item);
  }
}
