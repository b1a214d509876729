/*
 * Abstract binding for the reset-lists-code dialog layout. It holds typed references to its seven
 * views and two bindable variables, a StringProvider and the owning ResetListsCodeDialogFragment,
 * whose setters a subclass implements. Static factories inflate or bind the
 * dialog_fragment_reset_list_code layout; the overloads without a component pass DataBindingUtil's
 * default component.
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
import com.zenbezo.yestv.ui.fragments.dialogs.ResetListsCodeDialogFragment;
import com.zenbezo.yestv.views.CodeView;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public abstract class DialogFragmentResetListCodeBinding extends ViewDataBinding {
  @NonNull
  public final YTVTextView backButton;

  @NonNull
  public final YTVTextView codeSubtitle;

  @NonNull
  public final YTVTextView codeTitle;

  @NonNull
  public final CodeView codeView;

  @NonNull
  public final YTVTextView confirmButton;

  @NonNull
  public final RecyclerView digitsRv;

  @NonNull
  public final YTVTextView errorText;

  /**
   * Marked bindable so a subclass can observe and bind it; the getter below returns the field as
   * last set.
   */
  @Bindable
  protected StringProvider mStrProvider;

  @Bindable
  protected ResetListsCodeDialogFragment mResetListsCodeDialog;

  /**
   * _localFieldCount is the number of observable slots the concrete subclass tracks; the view
   * arguments arrive already resolved from the layout.
   */
  protected DialogFragmentResetListCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YTVTextView backButton, YTVTextView codeSubtitle, YTVTextView codeTitle, CodeView codeView,
      YTVTextView confirmButton, RecyclerView digitsRv, YTVTextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.codeSubtitle = codeSubtitle;
    this.codeTitle = codeTitle;
    this.codeView = codeView;
    this.confirmButton = confirmButton;
    this.digitsRv = digitsRv;
    this.errorText = errorText;
  }

  /**
   * Implemented by the concrete subclass, which stores the provider and schedules a rebind.
   */
  public abstract void setStrProvider(@Nullable StringProvider strProvider);

  @Nullable
  public StringProvider getStrProvider() {
    return mStrProvider;
  }

  public abstract void setResetListsCodeDialog(@Nullable ResetListsCodeDialogFragment resetListsCodeDialog);

  @Nullable
  public ResetListsCodeDialogFragment getResetListsCodeDialog() {
    return mResetListsCodeDialog;
  }

  @NonNull
  public static DialogFragmentResetListCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the process-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentResetListCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout id and, when attachToRoot is true, adds the result to root.
    return ViewDataBinding.<DialogFragmentResetListCodeBinding>inflateInternal(inflater, R.layout.dialog_fragment_reset_list_code, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentResetListCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentResetListCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<DialogFragmentResetListCodeBinding>inflateInternal(inflater, R.layout.dialog_fragment_reset_list_code, null, false, component);
  }

  public static DialogFragmentResetListCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentResetListCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this layout; the lookup is keyed by the layout id.
    return (DialogFragmentResetListCodeBinding)bind(component, view, R.layout.dialog_fragment_reset_list_code);
  }
}
