/*
 * Declares the typed view handles and the two bindable variables for the
 * fragment_joining_with_barcode layout, and static factories that either inflate that layout or
 * bind a view already inflated from it. A concrete subclass passes the located views to the
 * constructor and implements both setters; the getters here only read back the protected fields
 * those setters fill. Callers obtain a binding from inflate or bind, may set the variables, and
 * the subclass writes text into the views on its binding pass.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.joining_with_barcode.JoiningWithBarcodeFragmentViewModel;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public abstract class FragmentJoiningWithBarcodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView barcodeImg;

  @NonNull
  public final YTVTextView buttonBack;

  @NonNull
  public final YTVTextView buttonSend;

  @NonNull
  public final YTVTextView detailsSectionSubtitle;

  @NonNull
  public final YTVTextView detailsSectionTitle;

  /**
   * Guidelines are invisible layout anchors, but they are exposed like any other view that has an
   * id in the layout.
   */
  @NonNull
  public final Guideline guideDetailsContentTop;

  @NonNull
  public final Guideline guideDetailsSentLayoutTop;

  @NonNull
  public final Guideline guideOrTop;

  @NonNull
  public final Guideline guideQrContentTop;

  @NonNull
  public final Guideline guideSectionsTop;

  @NonNull
  public final ConstraintLayout layoutDetailsSent;

  @NonNull
  public final ConstraintLayout layoutEnterDetails;

  @NonNull
  public final RecyclerView numbersPadRv;

  @NonNull
  public final YTVTextView orTxt;

  @NonNull
  public final ConstraintLayout phoneNumberLayout;

  @NonNull
  public final YTVTextView phoneNumberText;

  @NonNull
  public final YTVTextView qrSectionSubtitle;

  @NonNull
  public final YTVTextView qrSectionTitle;

  @NonNull
  public final FrameLayout rvWrapper;

  @NonNull
  public final YTVTextView titleTv;

  @Bindable
  protected StringProvider mStrProvider;

  /**
   * Stays null until the subclass setter stores a view model, so
   * getJoiningWithBarcodeFragmentViewModel may return null.
   */
  @Bindable
  protected JoiningWithBarcodeFragmentViewModel mJoiningWithBarcodeFragmentViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track. The view arguments
   * are matched by position, and many of them share a type (YTVTextView, Guideline,
   * ConstraintLayout), so swapping two arguments still compiles but wires the wrong views.
   */
  protected FragmentJoiningWithBarcodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView barcodeImg, YTVTextView buttonBack, YTVTextView buttonSend,
      YTVTextView detailsSectionSubtitle, YTVTextView detailsSectionTitle,
      Guideline guideDetailsContentTop, Guideline guideDetailsSentLayoutTop, Guideline guideOrTop,
      Guideline guideQrContentTop, Guideline guideSectionsTop, ConstraintLayout layoutDetailsSent,
      ConstraintLayout layoutEnterDetails, RecyclerView numbersPadRv, YTVTextView orTxt,
      ConstraintLayout phoneNumberLayout, YTVTextView phoneNumberText,
      YTVTextView qrSectionSubtitle, YTVTextView qrSectionTitle, FrameLayout rvWrapper,
      YTVTextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeImg = barcodeImg;
    this.buttonBack = buttonBack;
    this.buttonSend = buttonSend;
    this.detailsSectionSubtitle = detailsSectionSubtitle;
    this.detailsSectionTitle = detailsSectionTitle;
    this.guideDetailsContentTop = guideDetailsContentTop;
    this.guideDetailsSentLayoutTop = guideDetailsSentLayoutTop;
    this.guideOrTop = guideOrTop;
    this.guideQrContentTop = guideQrContentTop;
    this.guideSectionsTop = guideSectionsTop;
    this.layoutDetailsSent = layoutDetailsSent;
    this.layoutEnterDetails = layoutEnterDetails;
    this.numbersPadRv = numbersPadRv;
    this.orTxt = orTxt;
    this.phoneNumberLayout = phoneNumberLayout;
    this.phoneNumberText = phoneNumberText;
    this.qrSectionSubtitle = qrSectionSubtitle;
    this.qrSectionTitle = qrSectionTitle;
    this.rvWrapper = rvWrapper;
    this.titleTv = titleTv;
  }

  /**
   * Abstract so the subclass decides what storing the provider does; here the getter only reads
   * the field.
   */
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
   * Uses the default binding component; with attachToRoot false, root only supplies layout params
   * and the inflated view is not added to it.
   */
  @NonNull
  public static FragmentJoiningWithBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentJoiningWithBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by its resource id and returns the binding created for it, typed to this
    // class.
    return ViewDataBinding.<FragmentJoiningWithBarcodeBinding>inflateInternal(inflater, R.layout.fragment_joining_with_barcode, root, attachToRoot, component);
  }

  /**
   * With no parent, the root view's layout_ attributes are not resolved against any container and
   * the view stays detached.
   */
  @NonNull
  public static FragmentJoiningWithBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentJoiningWithBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentJoiningWithBarcodeBinding>inflateInternal(inflater, R.layout.fragment_joining_with_barcode, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one.
   */
  public static FragmentJoiningWithBarcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentJoiningWithBarcodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from fragment_joining_with_barcode, the layout id passed to
    // bind.
    return (FragmentJoiningWithBarcodeBinding)bind(component, view, R.layout.fragment_joining_with_barcode);
  }
}
