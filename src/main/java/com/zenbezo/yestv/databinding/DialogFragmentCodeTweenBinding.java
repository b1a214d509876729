/*
 * Declares the binding for the tween code dialog layout. It holds final references to six views,
 * including approve and back text views, and two bindable variables: a StringProvider and a
 * TweenCodeDialogFragment. The setters are abstract, so a concrete subclass controls dirty marking
 * and redraws. Every static inflate and bind overload resolves R.layout.dialog_fragment_code_tween
 * through ViewDataBinding.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.dialogs.TweenCodeDialogFragment;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public abstract class DialogFragmentCodeTweenBinding extends ViewDataBinding {
  @NonNull
  public final YTVTextView approveButton;

  @NonNull
  public final YTVTextView backButton;

  @NonNull
  public final YTVTextView codeTitle;

  @NonNull
  public final YTVTextView codeView;

  @NonNull
  public final RecyclerView digitsRv;

  @NonNull
  public final YTVTextView errorText;

  @Bindable
  protected StringProvider mStrProvider;

  /**
   * Read through getTweenCodeDialogFragment. It should be changed only via the abstract setter, so
   * the subclass can schedule a redraw.
   */
  @Bindable
  protected TweenCodeDialogFragment mTweenCodeDialogFragment;

  /**
   * The view arguments arrive in this fixed order from the subclass's bindings array.
   * _localFieldCount sizes the superclass's table of observed fields.
   */
  protected DialogFragmentCodeTweenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, YTVTextView approveButton, YTVTextView backButton,
      YTVTextView codeTitle, YTVTextView codeView, RecyclerView digitsRv, YTVTextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.approveButton = approveButton;
    this.backButton = backButton;
    this.codeTitle = codeTitle;
    this.codeView = codeView;
    this.digitsRv = digitsRv;
    this.errorText = errorText;
  }

  public abstract void setStrProvider(@Nullable StringProvider strProvider);

  @Nullable
  public StringProvider getStrProvider() {
    return mStrProvider;
  }

  public abstract void setTweenCodeDialogFragment(@Nullable TweenCodeDialogFragment tweenCodeDialogFragment);

  @Nullable
  public TweenCodeDialogFragment getTweenCodeDialogFragment() {
    return mTweenCodeDialogFragment;
  }

  @NonNull
  public static DialogFragmentCodeTweenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentCodeTweenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<DialogFragmentCodeTweenBinding>inflateInternal(inflater, R.layout.dialog_fragment_code_tween, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentCodeTweenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentCodeTweenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<DialogFragmentCodeTweenBinding>inflateInternal(inflater, R.layout.dialog_fragment_code_tween, null, false, component);
  }

  public static DialogFragmentCodeTweenBinding bind(@NonNull View view) {
    // Binds a view that is already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentCodeTweenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library maps this view's layout to this binding class.
    return (DialogFragmentCodeTweenBinding)bind(component, view, R.layout.dialog_fragment_code_tween);
  }
}
