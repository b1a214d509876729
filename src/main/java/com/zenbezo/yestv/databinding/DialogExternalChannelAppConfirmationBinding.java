/*
 * Declares the binding for the external channel app confirmation dialog. It exposes the layout's
 * back and confirm buttons, check box, title and subtitle, and holds a bindable StringProvider
 * variable. The static inflate and bind methods create an instance from
 * dialog_external_channel_app_confirmation, either by inflating the layout or by attaching to an
 * already inflated view. They pass DataBindingUtil's default component when none is given.
 * Subclasses supply setStrProvider and the actual view updates.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVCheckBox;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public abstract class DialogExternalChannelAppConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final YTVTextView backButton;

  @NonNull
  public final YTVCheckBox checkBox;

  @NonNull
  public final YTVTextView confirmButton;

  @NonNull
  public final YTVTextView subtitle;

  @NonNull
  public final YTVTextView title;

  /**
   * Bindable variable slot; the subclass decides whether setting it triggers a rebind.
   */
  @Bindable
  protected StringProvider mStrProvider;

  protected DialogExternalChannelAppConfirmationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, YTVTextView backButton, YTVCheckBox checkBox, YTVTextView confirmButton,
      YTVTextView subtitle, YTVTextView title) {
    // _localFieldCount tells the base class how many observable fields the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.checkBox = checkBox;
    this.confirmButton = confirmButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setStrProvider(@Nullable StringProvider strProvider);

  @Nullable
  public StringProvider getStrProvider() {
    return mStrProvider;
  }

  @NonNull
  public static DialogExternalChannelAppConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogExternalChannelAppConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns the binding object created
    // for it.
    return ViewDataBinding.<DialogExternalChannelAppConfirmationBinding>inflateInternal(inflater, R.layout.dialog_external_channel_app_confirmation, root, attachToRoot, component);
  }

  @NonNull
  public static DialogExternalChannelAppConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogExternalChannelAppConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogExternalChannelAppConfirmationBinding>inflateInternal(inflater, R.layout.dialog_external_channel_app_confirmation, null, false, component);
  }

  /**
   * Binds an existing view that must already hold this layout, using the default component.
   */
  public static DialogExternalChannelAppConfirmationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogExternalChannelAppConfirmationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id matching this binding type.
    return (DialogExternalChannelAppConfirmationBinding)bind(component, view, R.layout.dialog_external_channel_app_confirmation);
  }
}
