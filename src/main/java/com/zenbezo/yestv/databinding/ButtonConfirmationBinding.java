/*
 * Exposes the three views of the button_confirmation layout as typed fields and provides static
 * factories to inflate the layout or bind to a view already inflated. Overloads without a
 * component supply DataBindingUtil's default component and forward to the deprecated overloads.
 * The deprecated overloads do the work with ViewDataBinding's inflateInternal or bind for
 * R.layout.button_confirmation.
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
import com.zenbezo.yestv.views.YTVTextView;

public abstract class ButtonConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final YTVTextView button;

  /**
   * The constructor fills this field from its parameter layout2.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View progress;

  /**
   * Calls ViewDataBinding first with the observed-field count, then stores the three views.
   */
  protected ButtonConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YTVTextView button, ConstraintLayout layout2, View progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.layout_2 = layout2;
    this.progress = progress;
  }

  @NonNull
  public static ButtonConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ButtonConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ButtonConfirmationBinding>inflateInternal(inflater, R.layout.button_confirmation, root, attachToRoot, component);
  }

  @NonNull
  public static ButtonConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ButtonConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ButtonConfirmationBinding>inflateInternal(inflater, R.layout.button_confirmation, null, false, component);
  }

  public static ButtonConfirmationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ButtonConfirmationBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view using R.layout.button_confirmation and casts the result to this type.
    return (ButtonConfirmationBinding)bind(component, view, R.layout.button_confirmation);
  }
}
