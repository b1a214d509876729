/*
 * Gives typed access to a login benefit row made of an icon, a text view and a container layout,
 * with no bindable variables. Callers inflate the row layout through the static inflate overloads,
 * or wrap an existing row view with bind. The overloads without a component pass the default
 * component on to the deprecated ones, which call into the data binding library with this layout's
 * id.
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

public abstract class LoginBenefitItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final YTVTextView text;

  /**
   * Stores the views found by the concrete subclass. The fields are final, so they stay fixed for
   * the binding's life.
   */
  protected LoginBenefitItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ConstraintLayout rootContainer, YTVTextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.rootContainer = rootContainer;
    this.text = text;
  }

  @NonNull
  public static LoginBenefitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params, and the row is added to root only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginBenefitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginBenefitItemBinding>inflateInternal(inflater, R.layout.login_benefit_item, root, attachToRoot, component);
  }

  @NonNull
  public static LoginBenefitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginBenefitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned row to a list or layout itself.
    return ViewDataBinding.<LoginBenefitItemBinding>inflateInternal(inflater, R.layout.login_benefit_item, null, false, component);
  }

  public static LoginBenefitItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginBenefitItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a login_benefit_item inflation, because the
    // library picks the binding by layout id.
    return (LoginBenefitItemBinding)bind(component, view, R.layout.login_benefit_item);
  }
}
