/*
 * Declares the typed binding for the profile code dialog layout. It keeps final references to the
 * title, subtitle, description and error texts, the code view and a digits RecyclerView. Two
 * bindable slots hold a StringProvider and the owning ProfileCodeDialogFragment. Factories inflate
 * dialog_fragment_profile_code or bind an existing view through ViewDataBinding. The abstract
 * setters are left to a subclass that writes the two variables into the views.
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
import com.zenbezo.yestv.ui.fragments.dialogs.ProfileCodeDialogFragment;
import com.zenbezo.yestv.views.CodeView;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public abstract class DialogFragmentProfileCodeBinding extends ViewDataBinding {
  @NonNull
  public final YTVTextView codeDescription;

  @NonNull
  public final YTVTextView codeSubtitle;

  @NonNull
  public final YTVTextView codeTitle;

  @NonNull
  public final CodeView codeView;

  /**
   * The RecyclerView for digits; this class only holds the reference and sets no adapter.
   */
  @NonNull
  public final RecyclerView digitsRv;

  @NonNull
  public final YTVTextView errorText;

  @Bindable
  protected StringProvider mStrProvider;

  /**
   * Holds the fragment passed to setProfileCodeDialog; null until that call.
   */
  @Bindable
  protected ProfileCodeDialogFragment mProfileCodeDialog;

  /**
   * Stores each view reference once; _localFieldCount is handed to the base class unchanged.
   */
  protected DialogFragmentProfileCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, YTVTextView codeDescription, YTVTextView codeSubtitle,
      YTVTextView codeTitle, CodeView codeView, RecyclerView digitsRv, YTVTextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeDescription = codeDescription;
    this.codeSubtitle = codeSubtitle;
    this.codeTitle = codeTitle;
    this.codeView = codeView;
    this.digitsRv = digitsRv;
    this.errorText = errorText;
  }

  @Nullable
  public StringProvider getStrProvider() {
    return mStrProvider;
  }

  public abstract void setStrProvider(@Nullable StringProvider strProvider);

  @Nullable
  public ProfileCodeDialogFragment getProfileCodeDialog() {
    return mProfileCodeDialog;
  }

  /**
   * Abstract, so the subclass decides whether setting the fragment schedules a rebind.
   */
  public abstract void setProfileCodeDialog(
      @Nullable ProfileCodeDialogFragment profileCodeDialog);

  @NonNull
  public static DialogFragmentProfileCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component; the deprecated overload below does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentProfileCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_fragment_profile_code through inflateInternal. With attachToRoot false, root
    // only supplies layout parameters.
    return ViewDataBinding.<DialogFragmentProfileCodeBinding>inflateInternal(inflater, R.layout.dialog_fragment_profile_code, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentProfileCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentProfileCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attach is false, so the caller must add the returned root view to a
    // hierarchy.
    return ViewDataBinding.<DialogFragmentProfileCodeBinding>inflateInternal(inflater, R.layout.dialog_fragment_profile_code, null, false, component);
  }

  public static DialogFragmentProfileCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentProfileCodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_fragment_profile_code, since the base
    // bind call chooses the binding by that layout id.
    return (DialogFragmentProfileCodeBinding)bind(component, view, R.layout.dialog_fragment_profile_code);
  }
}
