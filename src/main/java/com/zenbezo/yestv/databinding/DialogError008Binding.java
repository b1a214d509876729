/*
 * Declares the view fields and the fragment variable for the dialog_error_008 layout, along with
 * static helpers that create the binding. The inflate overloads without a component pass
 * DataBindingUtil's default component to their deprecated counterparts, which inflate the layout
 * through ViewDataBinding. bind wraps a view that has already been inflated from that layout. A
 * concrete subclass supplies setErrorDialogFragment.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public abstract class DialogError008Binding extends ViewDataBinding {
  @NonNull
  public final ImageView barcodeImg;

  @NonNull
  public final YTVTextView barcodeText;

  @NonNull
  public final ConstraintLayout constraintLayoutRoot;

  @NonNull
  public final YTVTextView errorCodeDetails;

  @NonNull
  public final YTVTextView errorCodeNumber;

  @NonNull
  public final YTVTextView errorCodeTitle;

  @NonNull
  public final YTVImmutableSizeTextView okBtn;

  /**
   * Holds the fragment the subclass binds; getErrorDialogFragment returns it as is, and it is null
   * until set.
   */
  @Bindable
  protected ErrorDialogFragment mErrorDialogFragment;

  /**
   * The views arrive already located in the layout, and _localFieldCount tells the base class how
   * many observable slots the subclass uses.
   */
  protected DialogError008Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView barcodeImg, YTVTextView barcodeText, ConstraintLayout constraintLayoutRoot,
      YTVTextView errorCodeDetails, YTVTextView errorCodeNumber, YTVTextView errorCodeTitle,
      YTVImmutableSizeTextView okBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeImg = barcodeImg;
    this.barcodeText = barcodeText;
    this.constraintLayoutRoot = constraintLayoutRoot;
    this.errorCodeDetails = errorCodeDetails;
    this.errorCodeNumber = errorCodeNumber;
    this.errorCodeTitle = errorCodeTitle;
    this.okBtn = okBtn;
  }

  public abstract void setErrorDialogFragment(@Nullable ErrorDialogFragment errorDialogFragment);

  @Nullable
  public ErrorDialogFragment getErrorDialogFragment() {
    return mErrorDialogFragment;
  }

  @NonNull
  public static DialogError008Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static DialogError008Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false and root is non-null, root only supplies layout parameters and
    // the view is not added to it.
    return ViewDataBinding.<DialogError008Binding>inflateInternal(inflater, R.layout.dialog_error_008, root, attachToRoot, component);
  }

  @NonNull
  public static DialogError008Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static DialogError008Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing no parent and false returns the inflated view without attaching it anywhere.
    return ViewDataBinding.<DialogError008Binding>inflateInternal(inflater, R.layout.dialog_error_008, null, false, component);
  }

  public static DialogError008Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static DialogError008Binding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view by the dialog_error_008 layout id and casts the result to this
    // type.
    return (DialogError008Binding)bind(component, view, R.layout.dialog_error_008);
  }
}
