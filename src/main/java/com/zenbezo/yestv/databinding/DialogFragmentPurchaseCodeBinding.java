/*
 * Abstract data-binding class for the purchase-code dialog layout. It holds final references to
 * the layout's views and two bindable variables: a string source and the purchase-code dialog
 * fragment. The static inflate and bind methods create an instance for
 * dialog_fragment_purchase_code through ViewDataBinding, which supplies the concrete subclass for
 * that layout. That subclass implements the two setters and the binding logic. Callers inflate or
 * bind first and then set the variables, because the view references are fixed in the constructor
 * while the variables start out null.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.dialogs.PurchaseCodeDialogFragment;
import com.zenbezo.yestv.views.CodeView;
import com.zenbezo.yestv.views.HintView;
import com.zenbezo.yestv.views.YTVImmutableSizeTextView;
import com.zenbezo.yestv.views.YTVSeparatorTextView;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

/**
 * Subclasses pass the views found in the layout to the constructor, and every view field is final,
 * so the set of views cannot change after construction.
 */
public abstract class DialogFragmentPurchaseCodeBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar androidProgressBarId;

  @NonNull
  public final Guideline bottomGuideLine;

  @NonNull
  public final RecyclerView buttonList;

  @NonNull
  public final ImageView buttonsSeparator;

  @NonNull
  public final YTVTextView codeSubTitleTextViewId;

  @NonNull
  public final YTVTextView codeTitleTextViewId;

  @NonNull
  public final CodeView codeViewId;

  @NonNull
  public final YTVTextView codeViewTitleTextViewId;

  @NonNull
  public final ImageView descriptionCodeDialogBackgroundImageId;

  /**
   * Typed as a plain View, so only generic View methods are available on it without a cast.
   */
  @NonNull
  public final View descriptionCodeDialogBackgroundShadowId;

  @NonNull
  public final YTVTextView descriptionCodeDialogCancelSubTextId;

  @NonNull
  public final YTVImmutableSizeTextView descriptionCodeDialogCancelTextId;

  @NonNull
  public final ConstraintLayout descriptionCodeDialogConstraintLayoutId;

  @NonNull
  public final YTVTextView descriptionCodeDialogContinueSubTextId;

  @NonNull
  public final YTVTextView descriptionCodeDialogContinueTextId;

  @NonNull
  public final YTVSeparatorTextView descriptionCodeDialogSeparatorSubTitleId;

  @NonNull
  public final RecyclerView descriptionCodeDialogTermsRecyclerViewId;

  @NonNull
  public final YTVTextView descriptionCodeDialogTitleId;

  @NonNull
  public final RecyclerView digitsRecyclerViewId;

  @NonNull
  public final YTVTextView errorText;

  /**
   * The three Guideline fields are layout helpers, captured like any other view.
   */
  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final HintView hintTopViewId;

  @NonNull
  public final ConstraintLayout progressContainerBarId;

  @NonNull
  public final ConstraintLayout purchaseCodeDialogConstraintLayoutId;

  @NonNull
  public final Guideline startGuideLine;

  @NonNull
  public final YTVTextView tvPromotionalDescription;

  /**
   * Bindable variables: the subclass setters store them, and the getters below return whatever was
   * last stored, possibly null.
   */
  @Bindable
  protected StringProvider mStrProvider;

  @Bindable
  protected PurchaseCodeDialogFragment mPurchaseCodeDialog;

  /**
   * Arguments arrive in alphabetical order of the field names and must stay aligned with the
   * assignments below. Many share the YTVTextView type, so swapping two of them would still
   * compile.
   */
  protected DialogFragmentPurchaseCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar androidProgressBarId, Guideline bottomGuideLine,
      RecyclerView buttonList, ImageView buttonsSeparator, YTVTextView codeSubTitleTextViewId,
      YTVTextView codeTitleTextViewId, CodeView codeViewId, YTVTextView codeViewTitleTextViewId,
      ImageView descriptionCodeDialogBackgroundImageId,
      View descriptionCodeDialogBackgroundShadowId,
      YTVTextView descriptionCodeDialogCancelSubTextId,
      YTVImmutableSizeTextView descriptionCodeDialogCancelTextId,
      ConstraintLayout descriptionCodeDialogConstraintLayoutId,
      YTVTextView descriptionCodeDialogContinueSubTextId,
      YTVTextView descriptionCodeDialogContinueTextId,
      YTVSeparatorTextView descriptionCodeDialogSeparatorSubTitleId,
      RecyclerView descriptionCodeDialogTermsRecyclerViewId,
      YTVTextView descriptionCodeDialogTitleId, RecyclerView digitsRecyclerViewId,
      YTVTextView errorText, Guideline guidelineMiddle, HintView hintTopViewId,
      ConstraintLayout progressContainerBarId, ConstraintLayout purchaseCodeDialogConstraintLayoutId,
      Guideline startGuideLine, YTVTextView tvPromotionalDescription) {
    // _localFieldCount tells the base class how many observable fields the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.androidProgressBarId = androidProgressBarId;
    this.bottomGuideLine = bottomGuideLine;
    this.buttonList = buttonList;
    this.buttonsSeparator = buttonsSeparator;
    this.codeSubTitleTextViewId = codeSubTitleTextViewId;
    this.codeTitleTextViewId = codeTitleTextViewId;
    this.codeViewId = codeViewId;
    this.codeViewTitleTextViewId = codeViewTitleTextViewId;
    this.descriptionCodeDialogBackgroundImageId = descriptionCodeDialogBackgroundImageId;
    this.descriptionCodeDialogBackgroundShadowId = descriptionCodeDialogBackgroundShadowId;
    this.descriptionCodeDialogCancelSubTextId = descriptionCodeDialogCancelSubTextId;
    this.descriptionCodeDialogCancelTextId = descriptionCodeDialogCancelTextId;
    this.descriptionCodeDialogConstraintLayoutId = descriptionCodeDialogConstraintLayoutId;
    this.descriptionCodeDialogContinueSubTextId = descriptionCodeDialogContinueSubTextId;
    this.descriptionCodeDialogContinueTextId = descriptionCodeDialogContinueTextId;
    this.descriptionCodeDialogSeparatorSubTitleId = descriptionCodeDialogSeparatorSubTitleId;
    this.descriptionCodeDialogTermsRecyclerViewId = descriptionCodeDialogTermsRecyclerViewId;
    this.descriptionCodeDialogTitleId = descriptionCodeDialogTitleId;
    this.digitsRecyclerViewId = digitsRecyclerViewId;
    this.errorText = errorText;
    this.guidelineMiddle = guidelineMiddle;
    this.hintTopViewId = hintTopViewId;
    this.progressContainerBarId = progressContainerBarId;
    this.purchaseCodeDialogConstraintLayoutId = purchaseCodeDialogConstraintLayoutId;
    this.startGuideLine = startGuideLine;
    this.tvPromotionalDescription = tvPromotionalDescription;
  }

  /**
   * Returns null until setStrProvider is called, or after it is called with null.
   */
  @Nullable
  public StringProvider getStrProvider() {
    return mStrProvider;
  }

  public abstract void setStrProvider(@Nullable StringProvider strProvider);

  @Nullable
  public PurchaseCodeDialogFragment getPurchaseCodeDialog() {
    return mPurchaseCodeDialog;
  }

  /**
   * Implemented by the layout's concrete subclass, which decides which views change when the
   * fragment is set.
   */
  public abstract void setPurchaseCodeDialog(@Nullable PurchaseCodeDialogFragment PurchaseCodeDialog);

  @NonNull
  public static DialogFragmentPurchaseCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component and leaves the actual inflation to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compiling errors before
   * apps switches to AndroidX. This is internal Data Binding API and should not be used by apps.
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.your_xml, viewGroup, attachToRoot) instead
   */
  @Deprecated
  @NonNull
  public static DialogFragmentPurchaseCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root when attachToRoot is true; otherwise, as with LayoutInflater,
    // root only supplies layout parameters. The result is typed as this class.
    return ViewDataBinding.<DialogFragmentPurchaseCodeBinding>inflateInternal(inflater, R.layout.dialog_fragment_purchase_code, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentPurchaseCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which leads to inflation with no parent and no
    // attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compiling errors before
   * apps switches to AndroidX. This is internal Data Binding API and should not be used by apps.
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.your_xml, null, false) instead.
   */
  @Deprecated
  @NonNull
  public static DialogFragmentPurchaseCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root view gets no layout parameters from a container until it is
    // added to one.
    return ViewDataBinding.<DialogFragmentPurchaseCodeBinding>inflateInternal(inflater, R.layout.dialog_fragment_purchase_code, null, false, component);
  }

  public static DialogFragmentPurchaseCodeBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compiling errors before
   * apps switches to AndroidX. This is internal Data Binding API and should not be used by apps.
   * @deprecated Use DataBindingUtil.bind(view, bindingComponent) instead.
   */
  @Deprecated
  public static DialogFragmentPurchaseCodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's id so the helper builds the binding for this layout, then casts the
    // result to this type.
    return (DialogFragmentPurchaseCodeBinding)bind(component, view, R.layout.dialog_fragment_purchase_code);
  }
}
