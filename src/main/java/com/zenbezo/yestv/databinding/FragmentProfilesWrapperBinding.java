/*
 * Holds the single fragment container view of the profiles wrapper layout and offers static ways
 * to inflate that layout or bind to an already inflated one. Each overload without a component
 * argument passes DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.zenbezo.yestv.R;

public abstract class FragmentProfilesWrapperBinding extends ViewDataBinding {
  /**
   * Set once by the constructor and declared non-null.
   */
  @NonNull
  public final FragmentContainerView container;

  /**
   * Subclasses pass how many observable local fields they track; the base class receives that
   * count.
   */
  protected FragmentProfilesWrapperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static FragmentProfilesWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfilesWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfilesWrapperBinding>inflateInternal(inflater, R.layout.fragment_profiles_wrapper, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfilesWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfilesWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no parent layout parameters.
    return ViewDataBinding.<FragmentProfilesWrapperBinding>inflateInternal(inflater, R.layout.fragment_profiles_wrapper, null, false, component);
  }

  public static FragmentProfilesWrapperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfilesWrapperBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that the base class returns for this view and the wrapper layout id.
    return (FragmentProfilesWrapperBinding)bind(component, view, R.layout.fragment_profiles_wrapper);
  }
}
