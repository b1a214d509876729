/*
 * Holds typed references to the views of the fragment_login layout, among them a WebView, a QR
 * ImageView and containers for the mobile and rcu login methods, plus two bindable StringProvider
 * variables. The static inflate and bind methods pass the fixed fragment_login resource to the
 * data binding library, which builds the concrete subclass. That subclass implements the two
 * setters, while this class only stores the views and returns the variables.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestv.views.layout_managers.YTVLoginConstraintLayout;
import com.zenbezo.yestvsdk.managers.StringProvider;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout languagesContainer;

  @NonNull
  public final ConstraintLayout layoutLoginMethodMobile;

  @NonNull
  public final ConstraintLayout layoutLoginMethodRcuMain;

  @NonNull
  public final ConstraintLayout layoutLoginMethodRcuMaxDevices;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final YTVTextView methodMobile;

  @NonNull
  public final ImageView methodMobileQr;

  @NonNull
  public final YTVTextView methodRcu;

  @NonNull
  public final YTVTextView qrDescription;

  @NonNull
  public final YTVTextView qrTitle;

  @NonNull
  public final WebView rcuWebView;

  @NonNull
  public final YTVLoginConstraintLayout rootContainer;

  @NonNull
  public final YTVTextView title;

  /**
   * mStrProvider and mStringProvider are separate variables of the same type; setting one leaves
   * the other unchanged, and each getter returns only its own field, which is null until set.
   */
  @Bindable
  protected StringProvider mStrProvider;

  @Bindable
  protected StringProvider mStringProvider;

  /**
   * Stores each view argument unchanged in its final field; the shown subclass passes 0 as
   * _localFieldCount because this layout observes no LiveData or observable fields.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout languagesContainer, ConstraintLayout layoutLoginMethodMobile,
      ConstraintLayout layoutLoginMethodRcuMain, ConstraintLayout layoutLoginMethodRcuMaxDevices,
      ImageView logo, YTVTextView methodMobile, ImageView methodMobileQr, YTVTextView methodRcu,
      YTVTextView qrDescription, YTVTextView qrTitle, WebView rcuWebView,
      YTVLoginConstraintLayout rootContainer, YTVTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languagesContainer = languagesContainer;
    this.layoutLoginMethodMobile = layoutLoginMethodMobile;
    this.layoutLoginMethodRcuMain = layoutLoginMethodRcuMain;
    this.layoutLoginMethodRcuMaxDevices = layoutLoginMethodRcuMaxDevices;
    this.logo = logo;
    this.methodMobile = methodMobile;
    this.methodMobileQr = methodMobileQr;
    this.methodRcu = methodRcu;
    this.qrDescription = qrDescription;
    this.qrTitle = qrTitle;
    this.rcuWebView = rcuWebView;
    this.rootContainer = rootContainer;
    this.title = title;
  }

  public abstract void setStrProvider(@Nullable StringProvider strProvider);

  @Nullable
  public StringProvider getStrProvider() {
    return mStrProvider;
  }

  public abstract void setStringProvider(@Nullable StringProvider stringProvider);

  @Nullable
  public StringProvider getStringProvider() {
    return mStringProvider;
  }

  /**
   * Supplies the default binding component; with attachToRoot false, root only provides layout
   * parameters and the view is not added to it.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  /**
   * The view must come from fragment_login, because the layout id passed on is fixed and the
   * result is cast to this binding type.
   */
  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
