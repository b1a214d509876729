/*
 * Wraps R.layout.fragment_splash_tweens so the tweens splash screen can reach its ProgressBar
 * through a final field and keep its view model on the binding. The static inflate and bind
 * methods come in pairs: the plain form adds DataBindingUtil's default component, and the
 * deprecated form does the work through ViewDataBinding.inflateInternal or bind. The concrete
 * subclass supplies the looked-up view through the constructor and implements
 * setSplashTweensFragmentViewModel.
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
import com.zenbezo.yestv.ui.fragments.splash_tweens.SplashTweensFragmentViewModel;

/**
 * Binding for R.layout.fragment_splash_tweens: the loader that the fragment shows while it
 * loads. The view model variable is stored only.
 */
public abstract class FragmentSplashTweensBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar androidProgressBarId;

  /**
   * Set only through the subclass setter; null until a view model is assigned.
   */
  @Bindable
  protected SplashTweensFragmentViewModel mSplashTweensFragmentViewModel;

  /**
   * The subclass passes 0 for _localFieldCount, as the layout observes no fields.
   */
  protected FragmentSplashTweensBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar androidProgressBarId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.androidProgressBarId = androidProgressBarId;
  }

  /**
   * The implementation only assigns the field; no dirty bit is set and no rebind is scheduled.
   */
  public abstract void setSplashTweensFragmentViewModel(@Nullable SplashTweensFragmentViewModel splashTweensFragmentViewModel);

  @Nullable
  public SplashTweensFragmentViewModel getSplashTweensFragmentViewModel() {
    return mSplashTweensFragmentViewModel;
  }

  @NonNull
  public static FragmentSplashTweensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the view is inflated with root's layout parameters but is not added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSplashTweensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSplashTweensBinding>inflateInternal(inflater, R.layout.fragment_splash_tweens, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSplashTweensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSplashTweensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the view is built without parent layout parameters and is not attached.
    return ViewDataBinding.<FragmentSplashTweensBinding>inflateInternal(inflater, R.layout.fragment_splash_tweens, null, false, component);
  }

  public static FragmentSplashTweensBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSplashTweensBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from fragment_splash_tweens; the cast assumes the library built this
    // binding type for that layout id.
    return (FragmentSplashTweensBinding)bind(component, view, R.layout.fragment_splash_tweens);
  }
}
