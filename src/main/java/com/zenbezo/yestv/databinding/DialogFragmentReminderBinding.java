package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.dialogs.ReminderDialogFragment;
import com.zenbezo.yestv.views.YTVTextView;

/**
 * Binding for the reminder dialog layout. It has one bindable variable, the owning
 * ReminderDialogFragment, and six views exposed as final fields.
 */
public abstract class DialogFragmentReminderBinding extends ViewDataBinding {
  @NonNull
  public final YTVTextView cancelBtn;

  @NonNull
  public final YTVTextView overBtn;

  @NonNull
  public final ImageView reminderImage;

  @NonNull
  public final YTVTextView reminderSubtitle;

  @NonNull
  public final YTVTextView reminderTitle;

  @NonNull
  public final LinearLayout textFrame;

  @Bindable
  protected ReminderDialogFragment mReminderDialogFragment;

  /**
   * The views are assigned by position. cancelBtn, overBtn and the two titles share a type, so an
   * order mix-up would compile.
   */
  protected DialogFragmentReminderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, YTVTextView cancelBtn, YTVTextView overBtn, ImageView reminderImage,
      YTVTextView reminderSubtitle, YTVTextView reminderTitle, LinearLayout textFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.overBtn = overBtn;
    this.reminderImage = reminderImage;
    this.reminderSubtitle = reminderSubtitle;
    this.reminderTitle = reminderTitle;
    this.textFrame = textFrame;
  }

  @Nullable
  public ReminderDialogFragment getReminderDialogFragment() {
    return mReminderDialogFragment;
  }

  /**
   * Implemented by the concrete subclass, which decides what is rebound when the fragment changes.
   */
  public abstract void setReminderDialogFragment(@Nullable ReminderDialogFragment reminderDialogFragment);

  @NonNull
  public static DialogFragmentReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered with DataBindingUtil, which may be null.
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
  public static DialogFragmentReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always inflates dialog_fragment_reminder. root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<DialogFragmentReminderBinding>inflateInternal(inflater, R.layout.dialog_fragment_reminder, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentReminderBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static DialogFragmentReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller adds the root view to a container itself.
    return ViewDataBinding.<DialogFragmentReminderBinding>inflateInternal(inflater, R.layout.dialog_fragment_reminder, null, false, component);
  }

  public static DialogFragmentReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compiling errors before
   * apps switches to AndroidX. This is internal Data Binding API and should not be used by apps.
   * @deprecated Use DataBindingUtil.bind(view, bindingComponent) instead.
   */
  @Deprecated
  public static DialogFragmentReminderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from dialog_fragment_reminder, since the lookup is by that layout id and
    // the result is cast to this type.
    return (DialogFragmentReminderBinding)bind(component, view, R.layout.dialog_fragment_reminder);
  }
}
