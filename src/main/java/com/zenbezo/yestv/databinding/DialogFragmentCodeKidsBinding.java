/*
 * Declares the binding for the kids code dialog layout, holding final references to six of its
 * views and two bindable variables. The setters are abstract, so a concrete subclass decides how a
 * change marks dirty state and triggers a redraw. Every static inflate and bind overload funnels
 * into ViewDataBinding with R.layout.dialog_fragment_code_kids.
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
import com.zenbezo.yestv.ui.fragments.dialogs.KidsCodeDialogFragment;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public abstract class DialogFragmentCodeKidsBinding extends ViewDataBinding {
  @NonNull
  public final YTVTextView codeSubtitle;

  @NonNull
  public final YTVTextView codeTitle;

  @NonNull
  public final YTVTextView codeView;

  @NonNull
  public final RecyclerView digitsRv;

  @NonNull
  public final YTVTextView errorText;

  @NonNull
  public final YTVTextView explanationTextView;

  /**
   * DialogFragmentCodeKidsBindingImpl's executeBindings reads the title and subtitle LiveData from
   * this field. It should be changed only through the abstract setter, so that dirty bits and a
   * rebind follow.
   */
  @Bindable
  protected KidsCodeDialogFragment mKidsCodeDialogFragment;

  @Bindable
  protected StringProvider mStrProvider;

  /**
   * The view arguments arrive in this fixed order from the subclass, which casts them out of its
   * bindings array. _localFieldCount sizes the superclass's table of observed fields.
   */
  protected DialogFragmentCodeKidsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YTVTextView codeSubtitle, YTVTextView codeTitle, YTVTextView codeView, RecyclerView digitsRv,
      YTVTextView errorText, YTVTextView explanationTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeSubtitle = codeSubtitle;
    this.codeTitle = codeTitle;
    this.codeView = codeView;
    this.digitsRv = digitsRv;
    this.errorText = errorText;
    this.explanationTextView = explanationTextView;
  }

  public abstract void setKidsCodeDialogFragment(@Nullable KidsCodeDialogFragment kidsCodeDialogFragment);

  @Nullable
  public KidsCodeDialogFragment getKidsCodeDialogFragment() {
    return mKidsCodeDialogFragment;
  }

  public abstract void setStrProvider(@Nullable StringProvider strProvider);

  @Nullable
  public StringProvider getStrProvider() {
    return mStrProvider;
  }

  @NonNull
  public static DialogFragmentCodeKidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent registered with DataBindingUtil, which is null if none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentCodeKidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<DialogFragmentCodeKidsBinding>inflateInternal(inflater, R.layout.dialog_fragment_code_kids, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentCodeKidsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentCodeKidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<DialogFragmentCodeKidsBinding>inflateInternal(inflater, R.layout.dialog_fragment_code_kids, null, false, component);
  }

  public static DialogFragmentCodeKidsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentCodeKidsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated from this layout, casting the library's result to this
    // type.
    return (DialogFragmentCodeKidsBinding)bind(component, view, R.layout.dialog_fragment_code_kids);
  }
}
