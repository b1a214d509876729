/*
 * Declares the view handles and bindable variables for the fragment_joining_with_barcode_temp
 * layout, and static inflate and bind factories. The layout has five exposed views: a back button,
 * the barcode image, the QR title and subtitle, and a screen title. The variables and factories
 * follow the same pattern as the larger joining binding: a subclass supplies the views and the
 * setters, and the getters read back the stored values.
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
import com.zenbezo.yestv.ui.fragments.joining_with_barcode.JoiningWithBarcodeFragmentViewModel;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public abstract class FragmentJoiningWithBarcodeTempBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once, in the constructor, from the subclass's slot
   * array.
   */
  @NonNull
  public final YTVTextView backButton;

  @NonNull
  public final ImageView barcodeImg;

  @NonNull
  public final YTVTextView qrSectionSubtitle;

  @NonNull
  public final YTVTextView qrSectionTitle;

  @NonNull
  public final YTVTextView titleTv;

  @Bindable
  protected StringProvider mStrProvider;

  @Bindable
  protected JoiningWithBarcodeFragmentViewModel mJoiningWithBarcodeFragmentViewModel;

  /**
   * Four of the five view arguments are YTVTextView, so passing them in the wrong order would
   * still compile but put text in the wrong views.
   */
  protected FragmentJoiningWithBarcodeTempBinding(Object _bindingComponent, View _root,
      int _localFieldCount, YTVTextView backButton, ImageView barcodeImg,
      YTVTextView qrSectionSubtitle, YTVTextView qrSectionTitle, YTVTextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.barcodeImg = barcodeImg;
    this.qrSectionSubtitle = qrSectionSubtitle;
    this.qrSectionTitle = qrSectionTitle;
    this.titleTv = titleTv;
  }

  public abstract void setStrProvider(@Nullable StringProvider strProvider);

  @Nullable
  public StringProvider getStrProvider() {
    return mStrProvider;
  }

  public abstract void setJoiningWithBarcodeFragmentViewModel(
      @Nullable JoiningWithBarcodeFragmentViewModel joiningWithBarcodeFragmentViewModel);

  @Nullable
  public JoiningWithBarcodeFragmentViewModel getJoiningWithBarcodeFragmentViewModel() {
    return mJoiningWithBarcodeFragmentViewModel;
  }

  /**
   * Uses the default component; with attachToRoot false, root only supplies layout params.
   */
  @NonNull
  public static FragmentJoiningWithBarcodeTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentJoiningWithBarcodeTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_joining_with_barcode_temp by resource id and returns its binding, typed to
    // this class.
    return ViewDataBinding.<FragmentJoiningWithBarcodeTempBinding>inflateInternal(inflater, R.layout.fragment_joining_with_barcode_temp, root, attachToRoot, component);
  }

  /**
   * With no parent, the root's layout_ attributes are not resolved and the view stays detached.
   */
  @NonNull
  public static FragmentJoiningWithBarcodeTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentJoiningWithBarcodeTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentJoiningWithBarcodeTempBinding>inflateInternal(inflater, R.layout.fragment_joining_with_barcode_temp, null, false, component);
  }

  /**
   * Binds an already inflated view from this layout rather than inflating again.
   */
  public static FragmentJoiningWithBarcodeTempBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentJoiningWithBarcodeTempBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_joining_with_barcode_temp.
    return (FragmentJoiningWithBarcodeTempBinding)bind(component, view, R.layout.fragment_joining_with_barcode_temp);
  }
}
