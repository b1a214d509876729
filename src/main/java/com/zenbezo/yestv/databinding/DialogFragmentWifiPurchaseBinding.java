/*
 * Declares the view handles and the two bindable variables of the dialog_fragment_wifi_purchase
 * layout, and leaves the variable setters to a concrete subclass. A subclass constructor passes
 * each view found in the inflated layout to the protected constructor, which stores them in public
 * final fields for callers to use directly. Callers get an instance in one of two ways: by
 * inflating the layout through the static inflate overloads, or by wrapping an already inflated
 * view with bind. The overloads without a component argument fill in DataBindingUtil's default
 * component.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.dialogs.WifiPurchaseDialogFragment;
import com.zenbezo.yestv.views.YTVImmutableSizeTextView;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestv.views.YesPlayerView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public abstract class DialogFragmentWifiPurchaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ConstraintLayout barcodeFrame;

  @NonNull
  public final ImageView barcodeImg;

  @NonNull
  public final YTVTextView barcodeSubtitle;

  @NonNull
  public final YTVTextView barcodeTitle;

  @NonNull
  public final ConstraintLayout buttonsFrame;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout guidingVideoFrame;

  @NonNull
  public final ImageView guidingVideoImageId;

  @NonNull
  public final YTVTextView guidingVideoTitleTextId;

  @NonNull
  public final ConstraintLayout imageConstraintLayout;

  @NonNull
  public final YTVImmutableSizeTextView leftButtonId;

  @NonNull
  public final ConstraintLayout mainDialog;

  @NonNull
  public final ConstraintLayout mainPlayer;

  @NonNull
  public final LinearLayout playerHolder;

  @NonNull
  public final YTVImmutableSizeTextView rightButtonId;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final ConstraintLayout streamerFrame;

  @NonNull
  public final ConstraintLayout topBarFrame;

  @NonNull
  public final YTVTextView topBarTitleTextViewId;

  @NonNull
  public final YTVTextView wifiDescriptionTextViewId;

  @NonNull
  public final YTVImmutableSizeTextView wifiDetailsPurchaseButtonId;

  @NonNull
  public final YTVTextView wifiDetailsPurchaseTextId;

  @NonNull
  public final ImageView wifiIconImageId;

  @NonNull
  public final ImageView wifiPurchasePlayerImageView;

  @NonNull
  public final YesPlayerView wifiPurchasePlayerMainViewId;

  @NonNull
  public final YesPlayerView wifiPurchasePlayerViewId;

  @NonNull
  public final ImageView wifiStreamerImageId;

  @NonNull
  public final YTVTextView wifiStreamerTextViewId;

  @NonNull
  public final YTVTextView wifiSubTitleTextViewId;

  @NonNull
  public final ImageView wifiTitleImageId;

  @Bindable
  protected StringProvider mStrProvider;

  @Bindable
  protected WifiPurchaseDialogFragment mWifiPurchaseDialog;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many observer slots the
   * subclass can register. Each view parameter is stored unchanged in the field of the same name.
   */
  protected DialogFragmentWifiPurchaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backgroundImage, ConstraintLayout barcodeFrame,
      ImageView barcodeImg, YTVTextView barcodeSubtitle, YTVTextView barcodeTitle,
      ConstraintLayout buttonsFrame, Guideline guideline, ConstraintLayout guidingVideoFrame,
      ImageView guidingVideoImageId, YTVTextView guidingVideoTitleTextId,
      ConstraintLayout imageConstraintLayout, YTVImmutableSizeTextView leftButtonId,
      ConstraintLayout mainDialog, ConstraintLayout mainPlayer, LinearLayout playerHolder,
      YTVImmutableSizeTextView rightButtonId, ScrollView scroll, ConstraintLayout streamerFrame,
      ConstraintLayout topBarFrame, YTVTextView topBarTitleTextViewId,
      YTVTextView wifiDescriptionTextViewId, YTVImmutableSizeTextView wifiDetailsPurchaseButtonId,
      YTVTextView wifiDetailsPurchaseTextId, ImageView wifiIconImageId,
      ImageView wifiPurchasePlayerImageView, YesPlayerView wifiPurchasePlayerMainViewId,
      YesPlayerView wifiPurchasePlayerViewId, ImageView wifiStreamerImageId,
      YTVTextView wifiStreamerTextViewId, YTVTextView wifiSubTitleTextViewId,
      ImageView wifiTitleImageId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.barcodeFrame = barcodeFrame;
    this.barcodeImg = barcodeImg;
    this.barcodeSubtitle = barcodeSubtitle;
    this.barcodeTitle = barcodeTitle;
    this.buttonsFrame = buttonsFrame;
    this.guideline = guideline;
    this.guidingVideoFrame = guidingVideoFrame;
    this.guidingVideoImageId = guidingVideoImageId;
    this.guidingVideoTitleTextId = guidingVideoTitleTextId;
    this.imageConstraintLayout = imageConstraintLayout;
    this.leftButtonId = leftButtonId;
    this.mainDialog = mainDialog;
    this.mainPlayer = mainPlayer;
    this.playerHolder = playerHolder;
    this.rightButtonId = rightButtonId;
    this.scroll = scroll;
    this.streamerFrame = streamerFrame;
    this.topBarFrame = topBarFrame;
    this.topBarTitleTextViewId = topBarTitleTextViewId;
    this.wifiDescriptionTextViewId = wifiDescriptionTextViewId;
    this.wifiDetailsPurchaseButtonId = wifiDetailsPurchaseButtonId;
    this.wifiDetailsPurchaseTextId = wifiDetailsPurchaseTextId;
    this.wifiIconImageId = wifiIconImageId;
    this.wifiPurchasePlayerImageView = wifiPurchasePlayerImageView;
    this.wifiPurchasePlayerMainViewId = wifiPurchasePlayerMainViewId;
    this.wifiPurchasePlayerViewId = wifiPurchasePlayerViewId;
    this.wifiStreamerImageId = wifiStreamerImageId;
    this.wifiStreamerTextViewId = wifiStreamerTextViewId;
    this.wifiSubTitleTextViewId = wifiSubTitleTextViewId;
    this.wifiTitleImageId = wifiTitleImageId;
  }

  /**
   * Abstract, so the concrete binding decides whether setting the provider marks any views dirty
   * and schedules a rebind.
   */
  public abstract void setStrProvider(@Nullable StringProvider strProvider);

  @Nullable
  public StringProvider getStrProvider() {
    return mStrProvider;
  }

  public abstract void setWifiPurchaseDialog(@Nullable WifiPurchaseDialogFragment wifiPurchaseDialog);

  @Nullable
  public WifiPurchaseDialogFragment getWifiPurchaseDialog() {
    return mWifiPurchaseDialog;
  }

  /**
   * Delegates to the four-argument overload, supplying the default component.
   */
  @NonNull
  public static DialogFragmentWifiPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentWifiPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given parent and attach flag, and returns the
    // binding created for it as this type.
    return ViewDataBinding.<DialogFragmentWifiPurchaseBinding>inflateInternal(inflater, R.layout.dialog_fragment_wifi_purchase, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentWifiPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentWifiPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the result is a detached view hierarchy.
    return ViewDataBinding.<DialogFragmentWifiPurchaseBinding>inflateInternal(inflater, R.layout.dialog_fragment_wifi_purchase, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static DialogFragmentWifiPurchaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentWifiPurchaseBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout's id, then casts the returned binding to
    // this type.
    return (DialogFragmentWifiPurchaseBinding)bind(component, view, R.layout.dialog_fragment_wifi_purchase);
  }
}
