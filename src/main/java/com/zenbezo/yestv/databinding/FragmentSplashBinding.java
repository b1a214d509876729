/*
 * Declares the typed view handles and the view model slot for the splash layout, plus the static
 * entry points that build a concrete binding. Each overload without a component forwards to its
 * deprecated sibling with DataBindingUtil's default component. That sibling hands
 * R.layout.fragment_splash to ViewDataBinding.inflateInternal, or to bind for a view that is
 * already inflated. The generated subclass fills the three final view fields through the
 * constructor and supplies the setter that writes mSplashViewModel.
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

import com.airbnb.lottie.LottieAnimationView;
import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.splash.SplashFragmentViewModel;

/**
 * Binding for R.layout.fragment_splash: the two splash animations and the loader. The view model
 * variable is stored only; the fragment drives the views itself.
 */
public abstract class FragmentSplashBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar androidProgressBarId;

  @NonNull
  public final LottieAnimationView lottieAnimA;

  @NonNull
  public final LottieAnimationView lottieAnimB;

  /**
   * Written only by the subclass setter; the getter below returns it as is, including null.
   */
  @Bindable
  protected SplashFragmentViewModel mSplashViewModel;

  /**
   * The subclass calls this after mapBindings has looked up the views, passing 0 for
   * _localFieldCount because it observes no fields.
   */
  protected FragmentSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar androidProgressBarId, LottieAnimationView lottieAnimA, LottieAnimationView lottieAnimB) {
    super(_bindingComponent, _root, _localFieldCount);
    this.androidProgressBarId = androidProgressBarId;
    this.lottieAnimA = lottieAnimA;
    this.lottieAnimB = lottieAnimB;
  }

  /**
   * The implementation only stores the value; it sets no dirty flag and requests no rebind, so no
   * view changes.
   */
  public abstract void setSplashViewModel(@Nullable SplashFragmentViewModel splashViewModel);

  @Nullable
  public SplashFragmentViewModel getSplashViewModel() {
    return mSplashViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * returned root view to a parent itself.
   */
  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSplashBinding>inflateInternal(inflater, R.layout.fragment_splash, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view gets no parent layout parameters and
    // stays detached.
    return ViewDataBinding.<FragmentSplashBinding>inflateInternal(inflater, R.layout.fragment_splash, null, false, component);
  }

  public static FragmentSplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSplashBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for view; the cast relies on
    // view having been inflated from fragment_splash.
    return (FragmentSplashBinding)bind(component, view, R.layout.fragment_splash);
  }
}
