/*
 * Declares the typed binding for the splash activity layout. It holds three view references that
 * are fixed at construction and a nullable view model slot. Static factories either inflate
 * R.layout.activity_splash or wrap a view already inflated from it. Each factory overload without
 * a component argument passes DataBindingUtil.getDefaultComponent() to its deprecated twin, which
 * does the work through ViewDataBinding. The view model setter is abstract, so a concrete subclass
 * decides how a new model is stored and applied.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.architecture.navigation.view.OAFrameLayout;
import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.activities.splash.SplashActivityViewModel;

/**
 * Binding for R.layout.activity_splash: the splash activity's fragment container and its loader.
 * The loader container's visibility follows splashViewModel.showLoader.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar androidProgressBarId;

  @NonNull
  public final ConstraintLayout progressContainerBarId;

  @NonNull
  public final OAFrameLayout splashContainer;

  /**
   * Holds whatever the subclass setter stores, and the getter below returns it unchanged, so it
   * stays null until setSplashViewModel is called.
   */
  @Bindable
  protected SplashActivityViewModel mSplashViewModel;

  /**
   * The view arguments are already resolved by the caller and are assigned once; _localFieldCount
   * tells the base class how many observable fields it tracks.
   */
  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar androidProgressBarId, ConstraintLayout progressContainerBarId, OAFrameLayout splashContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.androidProgressBarId = androidProgressBarId;
    this.progressContainerBarId = progressContainerBarId;
    this.splashContainer = splashContainer;
  }

  public abstract void setSplashViewModel(@Nullable SplashActivityViewModel splashViewModel);

  @Nullable
  public SplashActivityViewModel getSplashViewModel() {
    return mSplashViewModel;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns a binding for the freshly inflated layout; as with LayoutInflater, attachToRoot
    // decides whether the view is added to root.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the layout is inflated on its own and the
    // caller must attach the returned root.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, component);
  }

  public static ActivitySplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from R.layout.activity_splash; the cast narrows the base
    // class result to this type.
    return (ActivitySplashBinding)bind(component, view, R.layout.activity_splash);
  }
}
