/*
 * Declares the typed view fields and the two bindable variables for the network-check dialog
 * layout, plus static factories that inflate or bind that layout. The layout holds an intro frame
 * with a start button, a check frame with speed, connection, address and Wi-Fi detail texts, an
 * advanced-check list, a progress indicator and a back button. Concrete behaviour, including how
 * the string provider and dialog fragment reach the views, lives in the subclass that implements
 * the two abstract setters. Callers obtain an instance through `inflate` or `bind`, then set the
 * variables.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.dialogs.check_network.CheckNetworkDialogFragment;
import com.zenbezo.yestv.views.YTVImmutableSizeTextView;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

/**
 * Every public view field is final and declared non-null, so the subclass must supply a view for
 * each slot when it calls the constructor.
 */
public abstract class DialogFragmentCheckNetworkBinding extends ViewDataBinding {
  @NonNull
  public final YTVImmutableSizeTextView advancedCheckButton;

  @NonNull
  public final RecyclerView advancedCheckList;

  @NonNull
  public final YTVImmutableSizeTextView backButton;

  @NonNull
  public final ConstraintLayout buttonsLayout;

  @NonNull
  public final ImageView checkNetworkImg;

  @NonNull
  public final YTVTextView checkNetworkTitle;

  @NonNull
  public final YTVTextView connectionText;

  /**
   * Typed as a plain `View`, so no widget-specific methods are available on it through this field.
   */
  @NonNull
  public final View guideCenter;

  @NonNull
  public final YTVTextView hhNumberText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final YTVTextView ipAddressInternalText;

  @NonNull
  public final YTVTextView ipAddressText;

  @NonNull
  public final YTVTextView lowestSpeedTestText;

  @NonNull
  public final YTVTextView mbpsText;

  @NonNull
  public final ConstraintLayout networkCheckFrame;

  @NonNull
  public final ConstraintLayout networkCheckIntroFrame;

  @NonNull
  public final YTVTextView networkTypeText;

  @NonNull
  public final YTVTextView playingServerText;

  /**
   * Exposed so code holding the binding can show or hide the spinner directly.
   */
  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final YTVTextView providerText;

  @NonNull
  public final LinearLayout speedFrame;

  @NonNull
  public final YTVTextView speedText;

  @NonNull
  public final YTVTextView startCheckButton;

  @NonNull
  public final YTVTextView wifiBand;

  @NonNull
  public final YTVTextView wifiChannel;

  @NonNull
  public final LinearLayout wifiInfoLayout;

  @NonNull
  public final YTVTextView wifiSignal;

  @NonNull
  public final YTVTextView wifiSignalGoodness;

  /**
   * Stored by the subclass setter; the getter returns the last value set, or null.
   */
  @Bindable
  protected StringProvider mStrProvider;

  /**
   * The fragment the subclass may use for handlers or state; null until set.
   */
  @Bindable
  protected CheckNetworkDialogFragment mCheckNetworkDialog;

  /**
   * Parameters follow the field order, so the subclass must pass its resolved views in exactly
   * this order; swapping two views of the same type would compile but bind the wrong widgets.
   */
  protected DialogFragmentCheckNetworkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, YTVImmutableSizeTextView advancedCheckButton,
      RecyclerView advancedCheckList, YTVImmutableSizeTextView backButton,
      ConstraintLayout buttonsLayout, ImageView checkNetworkImg, YTVTextView checkNetworkTitle,
      YTVTextView connectionText, View guideCenter, YTVTextView hhNumberText,
      LinearLayout infoLayout, YTVTextView ipAddressInternalText, YTVTextView ipAddressText,
      YTVTextView lowestSpeedTestText, YTVTextView mbpsText,
      ConstraintLayout networkCheckFrame, ConstraintLayout networkCheckIntroFrame,
      YTVTextView networkTypeText, YTVTextView playingServerText, ProgressBar progressCircular,
      YTVTextView providerText, LinearLayout speedFrame, YTVTextView speedText,
      YTVTextView startCheckButton, YTVTextView wifiBand, YTVTextView wifiChannel,
      LinearLayout wifiInfoLayout, YTVTextView wifiSignal, YTVTextView wifiSignalGoodness) {
    // Hands the base class the local observable count before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.advancedCheckButton = advancedCheckButton;
    this.advancedCheckList = advancedCheckList;
    this.backButton = backButton;
    this.buttonsLayout = buttonsLayout;
    this.checkNetworkImg = checkNetworkImg;
    this.checkNetworkTitle = checkNetworkTitle;
    this.connectionText = connectionText;
    this.guideCenter = guideCenter;
    this.hhNumberText = hhNumberText;
    this.infoLayout = infoLayout;
    this.ipAddressInternalText = ipAddressInternalText;
    this.ipAddressText = ipAddressText;
    this.lowestSpeedTestText = lowestSpeedTestText;
    this.mbpsText = mbpsText;
    this.networkCheckFrame = networkCheckFrame;
    this.networkCheckIntroFrame = networkCheckIntroFrame;
    this.networkTypeText = networkTypeText;
    this.playingServerText = playingServerText;
    this.progressCircular = progressCircular;
    this.providerText = providerText;
    this.speedFrame = speedFrame;
    this.speedText = speedText;
    this.startCheckButton = startCheckButton;
    this.wifiBand = wifiBand;
    this.wifiChannel = wifiChannel;
    this.wifiInfoLayout = wifiInfoLayout;
    this.wifiSignal = wifiSignal;
    this.wifiSignalGoodness = wifiSignalGoodness;
  }

  /**
   * Abstract so the subclass decides whether setting it also schedules a rebind.
   */
  public abstract void setStrProvider(@Nullable StringProvider strProvider);

  @Nullable
  public StringProvider getStrProvider() {
    return mStrProvider;
  }

  /**
   * The subclass implementation decides which dirty bits this sets and whether a rebind follows.
   */
  public abstract void setCheckNetworkDialog(@Nullable CheckNetworkDialogFragment checkNetworkDialog);

  @Nullable
  public CheckNetworkDialogFragment getCheckNetworkDialog() {
    return mCheckNetworkDialog;
  }

  @NonNull
  public static DialogFragmentCheckNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so most callers need only this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentCheckNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // `inflateInternal` inflates `R.layout.dialog_fragment_check_network` and returns its binding;
    // with `attachToRoot` false, `root` only supplies layout parameters.
    return ViewDataBinding.<DialogFragmentCheckNetworkBinding>inflateInternal(inflater, R.layout.dialog_fragment_check_network, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentCheckNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentCheckNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogFragmentCheckNetworkBinding>inflateInternal(inflater, R.layout.dialog_fragment_check_network, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static DialogFragmentCheckNetworkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentCheckNetworkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when `view` comes from `R.layout.dialog_fragment_check_network`.
    return (DialogFragmentCheckNetworkBinding)bind(component, view, R.layout.dialog_fragment_check_network);
  }
}
