/*
 * Declares the views and the two bindable variables of the kids-sleep dialog layout, plus static
 * inflate and bind factories. All of the factories reach the data binding library with
 * R.layout.dialog_fragment_kids_sleep. The getters return the protected fields, which the
 * subclass's setters fill before requesting a rebind.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.dialogs.KidsSleepDialogFragment;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public abstract class DialogFragmentKidsSleepBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final YTVTextView title;

  @Bindable
  protected KidsSleepDialogFragment mKidsSleepDialogFragment;

  @Bindable
  protected StringProvider mStrProvider;

  /**
   * The views come from the subclass's bindings array. _localFieldCount is the number of
   * observable sources the subclass registers.
   */
  protected DialogFragmentKidsSleepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, YTVTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.title = title;
  }

  @Nullable
  public KidsSleepDialogFragment getKidsSleepDialogFragment() {
    return mKidsSleepDialogFragment;
  }

  @Nullable
  public StringProvider getStrProvider() {
    return mStrProvider;
  }

  public abstract void setKidsSleepDialogFragment(@Nullable KidsSleepDialogFragment kidsSleepDialogFragment);

  public abstract void setStrProvider(@Nullable StringProvider strProvider);

  /**
   * The overloads without a component argument pass DataBindingUtil.getDefaultComponent() and
   * delegate to their deprecated counterparts.
   */
  @NonNull
  public static DialogFragmentKidsSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentKidsSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<DialogFragmentKidsSleepBinding>inflateInternal(inflater, R.layout.dialog_fragment_kids_sleep, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentKidsSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentKidsSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return ViewDataBinding.<DialogFragmentKidsSleepBinding>inflateInternal(inflater, R.layout.dialog_fragment_kids_sleep, null, false, component);
  }

  public static DialogFragmentKidsSleepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentKidsSleepBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated. The cast assumes the view was inflated from
    // dialog_fragment_kids_sleep.
    return (DialogFragmentKidsSleepBinding)bind(component, view, R.layout.dialog_fragment_kids_sleep);
  }
}
