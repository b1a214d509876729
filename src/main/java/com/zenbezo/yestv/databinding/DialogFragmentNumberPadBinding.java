/*
 * Declares the binding for the number-pad dialog, holding its six views (two ConstraintLayouts,
 * three text views and a RecyclerView) as final fields set by a subclass constructor. Static
 * inflate and bind helpers reach the data binding library with the dialog_fragment_number_pad
 * layout, the short forms supplying the default component. It declares no binding variables.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVTextView;

public abstract class DialogFragmentNumberPadBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout mainContainerId;

  @NonNull
  public final YTVTextView numbersPadConfirmButton;

  @NonNull
  public final YTVTextView numbersPadErrorTv;

  @NonNull
  public final YTVTextView numbersPadNumber;

  @NonNull
  public final RecyclerView numbersPadRv;

  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Views are found and cast by the subclass before arriving here; the base only stores them.
   */
  protected DialogFragmentNumberPadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout mainContainerId, YTVTextView numbersPadConfirmButton,
      YTVTextView numbersPadErrorTv, YTVTextView numbersPadNumber, RecyclerView numbersPadRv,
      ConstraintLayout rootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainContainerId = mainContainerId;
    this.numbersPadConfirmButton = numbersPadConfirmButton;
    this.numbersPadErrorTv = numbersPadErrorTv;
    this.numbersPadNumber = numbersPadNumber;
    this.numbersPadRv = numbersPadRv;
    this.rootContainer = rootContainer;
  }

  @NonNull
  public static DialogFragmentNumberPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot chooses whether the tree is added to root or only
    // takes layout parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentNumberPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every parented inflate path ends in the library's inflateInternal with this layout id.
    return ViewDataBinding.<DialogFragmentNumberPadBinding>inflateInternal(inflater, R.layout.dialog_fragment_number_pad, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentNumberPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentNumberPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the result is detached and takes no layout parameters from a
    // parent.
    return ViewDataBinding.<DialogFragmentNumberPadBinding>inflateInternal(inflater, R.layout.dialog_fragment_number_pad, null, false, component);
  }

  /**
   * Binds an already inflated view tree, using the default component.
   */
  public static DialogFragmentNumberPadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentNumberPadBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the library for the binding of view under dialog_fragment_number_pad and casts it to
    // this type.
    return (DialogFragmentNumberPadBinding)bind(component, view, R.layout.dialog_fragment_number_pad);
  }
}
