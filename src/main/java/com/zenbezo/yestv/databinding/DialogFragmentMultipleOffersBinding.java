/*
 * Declares the seven views of the multiple-offers dialog layout and its single bindable variable,
 * a StringProvider, plus static inflate and bind factories. Every factory reaches the data binding
 * library with R.layout.dialog_fragment_multiple_offers. Callers reach the progress bar and its
 * container, the background images, the offers list and the title through the public final fields.
 * The text comes from whatever provider a subclass's setStringProvider stores.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public abstract class DialogFragmentMultipleOffersBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar androidProgressBarId;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView imgBackgroundBlur;

  @NonNull
  public final RecyclerView offersList;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final YTVTextView titleText;

  @Bindable
  protected StringProvider mStringProvider;

  /**
   * Each view argument is kept in a final field. _localFieldCount tells the base class how many
   * observable sources the subclass registers.
   */
  protected DialogFragmentMultipleOffersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar androidProgressBarId, ImageView backgroundImage,
      ImageView imgBackgroundBlur, RecyclerView offersList, ConstraintLayout progressContainer,
      ConstraintLayout rootContainer, YTVTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.androidProgressBarId = androidProgressBarId;
    this.backgroundImage = backgroundImage;
    this.imgBackgroundBlur = imgBackgroundBlur;
    this.offersList = offersList;
    this.progressContainer = progressContainer;
    this.rootContainer = rootContainer;
    this.titleText = titleText;
  }

  /**
   * Returns null until a provider has been set.
   */
  @Nullable
  public StringProvider getStringProvider() {
    return mStringProvider;
  }

  /**
   * Implementations store the provider in mStringProvider so this getter returns it.
   */
  public abstract void setStringProvider(@Nullable StringProvider stringProvider);

  @NonNull
  public static DialogFragmentMultipleOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentMultipleOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<DialogFragmentMultipleOffersBinding>inflateInternal(inflater, R.layout.dialog_fragment_multiple_offers, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentMultipleOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentMultipleOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no layout parameters, so the caller attaches the returned root.
    return ViewDataBinding.<DialogFragmentMultipleOffersBinding>inflateInternal(inflater, R.layout.dialog_fragment_multiple_offers, null, false, component);
  }

  public static DialogFragmentMultipleOffersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentMultipleOffersBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated. The cast assumes the view came from
    // dialog_fragment_multiple_offers.
    return (DialogFragmentMultipleOffersBinding)bind(component, view, R.layout.dialog_fragment_multiple_offers);
  }
}
