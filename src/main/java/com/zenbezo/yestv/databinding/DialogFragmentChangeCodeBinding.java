/*
 * Declares the typed view fields and the two bindable variables for the change-code dialog layout,
 * plus static factories that inflate or bind that layout. Concrete behaviour, including how the
 * variables reach the views, lives in the subclass that implements the two abstract setters.
 * Callers obtain an instance through `inflate` or `bind`, then hand it the dialog fragment so
 * clicks and the error state can be wired.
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
import com.zenbezo.yestv.ui.fragments.dialogs.ChangeCodeDialogFragment;
import com.zenbezo.yestv.views.CodeView;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

/**
 * Each public view field is final and assigned once in the constructor, so a binding always refers
 * to the same view objects for its lifetime.
 */
public abstract class DialogFragmentChangeCodeBinding extends ViewDataBinding {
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
   * Stored only by the subclass setter; the getter returns whatever was last set, or null.
   */
  @Bindable
  protected StringProvider mStrProvider;

  /**
   * The dialog whose handlers and error LiveData the subclass wires into the views; null until
   * set.
   */
  @Bindable
  protected ChangeCodeDialogFragment mChangeCodeDialog;

  /**
   * Views arrive already resolved and cast by the subclass, in this parameter order;
   * `_localFieldCount` tells the base class how many observables the subclass may register.
   */
  protected DialogFragmentChangeCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, YTVTextView backButton, YTVTextView codeSubtitle,
      YTVTextView codeTitle, CodeView codeView, YTVTextView confirmButton, RecyclerView digitsRv,
      YTVTextView errorText) {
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
   * Abstract so the subclass decides whether setting it also schedules a rebind.
   */
  public abstract void setStrProvider(@Nullable StringProvider strProvider);

  @Nullable
  public StringProvider getStrProvider() {
    return mStrProvider;
  }

  /**
   * The subclass implementation also marks the binding dirty and requests a rebind.
   */
  public abstract void setChangeCodeDialog(@Nullable ChangeCodeDialogFragment changeCodeDialog);

  @Nullable
  public ChangeCodeDialogFragment getChangeCodeDialog() {
    return mChangeCodeDialog;
  }

  /**
   * Uses the app-wide default binding component, so most callers need only this overload.
   */
  @NonNull
  public static DialogFragmentChangeCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentChangeCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // `inflateInternal` inflates `R.layout.dialog_fragment_change_code` and returns the binding
    // created for it; with `attachToRoot` false, `root` only supplies layout parameters.
    return ViewDataBinding.<DialogFragmentChangeCodeBinding>inflateInternal(inflater, R.layout.dialog_fragment_change_code, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentChangeCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentChangeCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogFragmentChangeCodeBinding>inflateInternal(inflater, R.layout.dialog_fragment_change_code, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static DialogFragmentChangeCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentChangeCodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when `view` comes from `R.layout.dialog_fragment_change_code`.
    return (DialogFragmentChangeCodeBinding)bind(component, view, R.layout.dialog_fragment_change_code);
  }
}
