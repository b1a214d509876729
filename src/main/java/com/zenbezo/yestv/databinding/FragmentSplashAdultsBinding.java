/*
 * Declares the typed binding for the splash adults fragment layout. It holds one progress bar
 * reference and a nullable fragment view model slot. Static factories inflate
 * R.layout.fragment_splash_adults or bind a view already inflated from it. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call
 * ViewDataBinding directly.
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
import com.zenbezo.yestv.ui.fragments.splash_adults.SplashAdultsFragmentViewModel;

/**
 * Binding for R.layout.fragment_splash_adults: the loader that the fragment shows while it
 * loads. The view model variable is stored only.
 */
public abstract class FragmentSplashAdultsBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar androidProgressBarId;

  /**
   * Stays null until the abstract setter, which a concrete subclass implements, stores a model;
   * the getter returns it unchanged.
   */
  @Bindable
  protected SplashAdultsFragmentViewModel mSplashAdultsFragmentViewModel;

  /**
   * Assigns the already found progress bar once; _localFieldCount goes to the base class as the
   * number of observable fields it tracks.
   */
  protected FragmentSplashAdultsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar androidProgressBarId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.androidProgressBarId = androidProgressBarId;
  }

  public abstract void setSplashAdultsFragmentViewModel(@Nullable SplashAdultsFragmentViewModel splashAdultsFragmentViewModel);

  @Nullable
  public SplashAdultsFragmentViewModel getSplashAdultsFragmentViewModel() {
    return mSplashAdultsFragmentViewModel;
  }

  @NonNull
  public static FragmentSplashAdultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSplashAdultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding; as with LayoutInflater, attachToRoot decides
    // whether the view is added to root.
    return ViewDataBinding.<FragmentSplashAdultsBinding>inflateInternal(inflater, R.layout.fragment_splash_adults, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSplashAdultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSplashAdultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attach, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentSplashAdultsBinding>inflateInternal(inflater, R.layout.fragment_splash_adults, null, false, component);
  }

  public static FragmentSplashAdultsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSplashAdultsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from R.layout.fragment_splash_adults; the cast narrows the base class
    // result to this type.
    return (FragmentSplashAdultsBinding)bind(component, view, R.layout.fragment_splash_adults);
  }
}
