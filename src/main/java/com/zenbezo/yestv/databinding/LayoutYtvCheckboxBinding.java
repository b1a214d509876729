/*
 * Gives typed access to a checkbox layout's three views: the checkbox itself, its label and an
 * underline view. Instances come from the static inflate overloads, which inflate the layout, or
 * from bind, which wraps a view already inflated from it. The overloads without a component
 * argument pass the library's default component on to the deprecated ones, which call into the
 * data binding library with this layout's id.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVTextView;

public abstract class LayoutYtvCheckboxBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final YTVTextView text;

  @NonNull
  public final View underline;

  /**
   * The views arrive already located and cast by the concrete subclass; this class only keeps them
   * in final fields.
   */
  protected LayoutYtvCheckboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, YTVTextView text, View underline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.text = text;
    this.underline = underline;
  }

  @NonNull
  public static LayoutYtvCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params, and the view is added to root only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutYtvCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutYtvCheckboxBinding>inflateInternal(inflater, R.layout.layout_ytv_checkbox, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutYtvCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutYtvCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view gets no layout params from a container and
    // must be added to a hierarchy by the caller.
    return ViewDataBinding.<LayoutYtvCheckboxBinding>inflateInternal(inflater, R.layout.layout_ytv_checkbox, null, false, component);
  }

  public static LayoutYtvCheckboxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutYtvCheckboxBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding by layout id, so the cast holds only when view is the root of
    // a layout_ytv_checkbox inflation.
    return (LayoutYtvCheckboxBinding)bind(component, view, R.layout.layout_ytv_checkbox);
  }
}
