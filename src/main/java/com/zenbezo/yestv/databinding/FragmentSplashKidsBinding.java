/*
 * Gives the kids splash screen typed access to its loader view and holds its view model, with
 * static factories that inflate or bind R.layout.fragment_splash_kids. The overloads without a
 * component fill in DataBindingUtil's default component and forward to the deprecated overloads.
 * Those overloads call ViewDataBinding.inflateInternal or bind with the layout id. The concrete
 * subclass passes the looked-up ProgressBar into the constructor and implements the setter for the
 * view model.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.splash_kids.SplashKidsFragmentViewModel;

/**
 * Binding for R.layout.fragment_splash_kids: the loader that the fragment shows while it
 * loads. The view model variable is stored only.
 */
public abstract class FragmentSplashKidsBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar androidProgressBarId;

  /**
   * Holds whatever the setter last stored, null until then; no view reads it.
   */
  @Bindable
  protected SplashKidsFragmentViewModel mSplashKidsFragmentViewModel;

  /**
   * _localFieldCount is 0 from the subclass, so no observable fields are tracked and onFieldChange
   * never fires.
   */
  protected FragmentSplashKidsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar androidProgressBarId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.androidProgressBarId = androidProgressBarId;
  }

  /**
   * The implementation stores the value without scheduling a rebind.
   */
  public abstract void setSplashKidsFragmentViewModel(@Nullable SplashKidsFragmentViewModel splashKidsFragmentViewModel);

  @Nullable
  public SplashKidsFragmentViewModel getSplashKidsFragmentViewModel() {
    return mSplashKidsFragmentViewModel;
  }

  @NonNull
  public static FragmentSplashKidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false means root only lends layout parameters; the caller attaches the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSplashKidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSplashKidsBinding>inflateInternal(inflater, R.layout.fragment_splash_kids, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSplashKidsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSplashKidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent at all, so the root view has no parent layout parameters until it is
    // added somewhere.
    return ViewDataBinding.<FragmentSplashKidsBinding>inflateInternal(inflater, R.layout.fragment_splash_kids, null, false, component);
  }

  public static FragmentSplashKidsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSplashKidsBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view inflated from fragment_splash_kids; the cast depends on the library building
    // this binding type for that layout id.
    return (FragmentSplashKidsBinding)bind(component, view, R.layout.fragment_splash_kids);
  }
}
