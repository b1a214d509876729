/*
 * Declares the view-holder type for the dialog_error_005 layout. It keeps final references to
 * eleven of the layout's views and one bindable ErrorDialogFragment variable. Subclasses hand
 * every view to the protected constructor and implement the variable's setter, while this class
 * only reads it back. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.dialog_error_005. The
 * shorter overloads use DataBindingUtil's default component.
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

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment;
import com.zenbezo.yestv.views.YTVImmutableSizeTextView;
import com.zenbezo.yestv.views.YTVTextView;

public abstract class DialogError005Binding extends ViewDataBinding {
  @NonNull
  public final YTVImmutableSizeTextView advancedBtn;

  @NonNull
  public final ImageView barcodeImg;

  @NonNull
  public final ConstraintLayout constraintLayoutRoot;

  @NonNull
  public final YTVTextView errorCodeNumber;

  @NonNull
  public final YTVTextView errorCodeTitle;

  @NonNull
  public final YTVImmutableSizeTextView okBtn;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final YTVTextView subtitle;

  @NonNull
  public final YTVTextView titleBarcodeSubtitle;

  @NonNull
  public final YTVTextView titleBarcodeTitle;

  @NonNull
  public final YTVTextView tryToConnect;

  @Bindable
  protected ErrorDialogFragment mErrorDialogFragment;

  /**
   * The subclass passes the views in already looked up, and _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected DialogError005Binding(Object _bindingComponent, View _root, int _localFieldCount,
      YTVImmutableSizeTextView advancedBtn, ImageView barcodeImg,
      ConstraintLayout constraintLayoutRoot, YTVTextView errorCodeNumber,
      YTVTextView errorCodeTitle, YTVImmutableSizeTextView okBtn, ProgressBar progress,
      YTVTextView subtitle, YTVTextView titleBarcodeSubtitle, YTVTextView titleBarcodeTitle,
      YTVTextView tryToConnect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advancedBtn = advancedBtn;
    this.barcodeImg = barcodeImg;
    this.constraintLayoutRoot = constraintLayoutRoot;
    this.errorCodeNumber = errorCodeNumber;
    this.errorCodeTitle = errorCodeTitle;
    this.okBtn = okBtn;
    this.progress = progress;
    this.subtitle = subtitle;
    this.titleBarcodeSubtitle = titleBarcodeSubtitle;
    this.titleBarcodeTitle = titleBarcodeTitle;
    this.tryToConnect = tryToConnect;
  }

  /**
   * The subclass decides how the fragment is stored and whether a rebind follows.
   */
  public abstract void setErrorDialogFragment(
      @Nullable ErrorDialogFragment errorDialogFragment);

  @Nullable
  public ErrorDialogFragment getErrorDialogFragment() {
    return mErrorDialogFragment;
  }

  @NonNull
  public static DialogError005Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. With attachToRoot false, root only supplies layout
    // parameters to the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogError005Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates R.layout.dialog_error_005 and returns the library's binding for it, typed as this
    // class.
    return ViewDataBinding.<DialogError005Binding>inflateInternal(inflater, R.layout.dialog_error_005, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogError005Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogError005Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and no attaching: the view is created standalone, and the caller adds it to a
    // hierarchy.
    return ViewDataBinding.<DialogError005Binding>inflateInternal(inflater, R.layout.dialog_error_005, null, false, bindingComponent);
  }

  public static DialogError005Binding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogError005Binding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Fetches the binding for a view inflated from R.layout.dialog_error_005 and casts it to this
    // type.
    return (DialogError005Binding)bind(bindingComponent, view, R.layout.dialog_error_005);
  }
}
