/*
 * Declares the binding for the next-program dialog. It holds the dialog's eight views, filled once
 * by a subclass constructor, plus the fragment variable that the subclass reads when it binds text
 * and click handlers. Its static inflate and bind helpers all end in the data binding library with
 * the dialog_fragment_next_program layout, the short forms supplying the default component.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.dialogs.NextProgramDialogFragment;
import com.zenbezo.yestv.views.YTVTextView;

public abstract class DialogFragmentNextProgramBinding extends ViewDataBinding {
  @NonNull
  public final YTVTextView backToChannelButton;

  @NonNull
  public final YTVTextView continueWatchingButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar itemProgressBarId;

  @NonNull
  public final YTVTextView liveDuration;

  @NonNull
  public final YTVTextView liveProgramTitle;

  @NonNull
  public final LinearLayout textFrame;

  @NonNull
  public final YTVTextView tvTitle;

  @Bindable
  protected NextProgramDialogFragment mNextProgramDialogFragment;

  /**
   * Views arrive already found and cast by the subclass; _localFieldCount tells the base how many
   * observables it may watch.
   */
  protected DialogFragmentNextProgramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YTVTextView backToChannelButton, YTVTextView continueWatchingButton, ImageView image,
      ProgressBar itemProgressBarId, YTVTextView liveDuration, YTVTextView liveProgramTitle,
      LinearLayout textFrame, YTVTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backToChannelButton = backToChannelButton;
    this.continueWatchingButton = continueWatchingButton;
    this.image = image;
    this.itemProgressBarId = itemProgressBarId;
    this.liveDuration = liveDuration;
    this.liveProgramTitle = liveProgramTitle;
    this.textFrame = textFrame;
    this.tvTitle = tvTitle;
  }

  /**
   * The subclass implementation also marks its bindings dirty and requests a rebind, so views
   * follow a new fragment.
   */
  public abstract void setNextProgramDialogFragment(@Nullable NextProgramDialogFragment nextProgramDialogFragment);

  @Nullable
  public NextProgramDialogFragment getNextProgramDialogFragment() {
    return mNextProgramDialogFragment;
  }

  @NonNull
  public static DialogFragmentNextProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the inflated tree is
    // added to root or only takes layout parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentNextProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every parented inflate path ends in the library's inflateInternal with this layout id.
    return ViewDataBinding.<DialogFragmentNextProgramBinding>inflateInternal(inflater, R.layout.dialog_fragment_next_program, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentNextProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentNextProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the new view is detached and takes no layout parameters from
    // a parent.
    return ViewDataBinding.<DialogFragmentNextProgramBinding>inflateInternal(inflater, R.layout.dialog_fragment_next_program, null, false, component);
  }

  public static DialogFragmentNextProgramBinding bind(@NonNull View view) {
    // Binds an already inflated view tree, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentNextProgramBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for view under the dialog_fragment_next_program layout and casts the
    // result to this type.
    return (DialogFragmentNextProgramBinding)bind(component, view, R.layout.dialog_fragment_next_program);
  }
}
