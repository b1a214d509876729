/*
 * Holds the views of the content-management fragment layout, such as the content list, the two
 * delete buttons with their title and size texts, and the disc-space text and progress bars, plus
 * two bindable variables: a ContentManagmentFragmentViewModel and a StringProvider. The setters
 * are abstract, so the implementing class decides how a new value is stored and bound, while the
 * getters return the protected fields. The inflate overloads without a component add
 * DataBindingUtil's default component and delegate to the overloads that call inflateInternal with
 * this layout's id. bind wraps a view that already exists.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.settings_content_managment.ContentManagmentFragmentViewModel;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public abstract class FragmentContentManagmentBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar androidProgressBarId;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final FrameLayout deleteAllItemsButton;

  @NonNull
  public final YTVTextView deleteAllItemsSizeText;

  @NonNull
  public final YTVTextView deleteAllItemsTitleText;

  @NonNull
  public final LinearLayout deleteButtonsFrame;

  @NonNull
  public final FrameLayout deleteMarkItemsButton;

  @NonNull
  public final YTVTextView deleteMarkItemsSizeText;

  @NonNull
  public final YTVTextView deleteMarkItemsTitleText;

  @NonNull
  public final YTVTextView hardDiscFreeSpace;

  @NonNull
  public final ProgressBar hardDiscProgressBar;

  @NonNull
  public final YTVTextView title;

  /**
   * Kept in the base so getViewModel works on any implementation; null until a view model is set.
   */
  @Bindable
  protected ContentManagmentFragmentViewModel mViewModel;

  /**
   * Null until setStringProvider is called; the layout can read strings through it once set.
   */
  @Bindable
  protected StringProvider mStringProvider;

  /**
   * Twelve views arrive in a fixed order; several share a type (YTVTextView, FrameLayout,
   * ProgressBar), so a swapped argument would compile but bind the wrong view.
   */
  protected FragmentContentManagmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar androidProgressBarId, RecyclerView contentRv,
      FrameLayout deleteAllItemsButton, YTVTextView deleteAllItemsSizeText,
      YTVTextView deleteAllItemsTitleText, LinearLayout deleteButtonsFrame,
      FrameLayout deleteMarkItemsButton, YTVTextView deleteMarkItemsSizeText,
      YTVTextView deleteMarkItemsTitleText, YTVTextView hardDiscFreeSpace,
      ProgressBar hardDiscProgressBar, YTVTextView title) {
    // The base must be set up before the view fields, since it owns the root and the observer
    // slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.androidProgressBarId = androidProgressBarId;
    this.contentRv = contentRv;
    this.deleteAllItemsButton = deleteAllItemsButton;
    this.deleteAllItemsSizeText = deleteAllItemsSizeText;
    this.deleteAllItemsTitleText = deleteAllItemsTitleText;
    this.deleteButtonsFrame = deleteButtonsFrame;
    this.deleteMarkItemsButton = deleteMarkItemsButton;
    this.deleteMarkItemsSizeText = deleteMarkItemsSizeText;
    this.deleteMarkItemsTitleText = deleteMarkItemsTitleText;
    this.hardDiscFreeSpace = hardDiscFreeSpace;
    this.hardDiscProgressBar = hardDiscProgressBar;
    this.title = title;
  }

  /**
   * Implementations store the value and schedule a rebind; passing null is allowed by the
   * annotation.
   */
  public abstract void setViewModel(@Nullable ContentManagmentFragmentViewModel viewModel);

  @Nullable
  public ContentManagmentFragmentViewModel getViewModel() {
    // Returns the stored field directly, with no copy, so the caller gets the same view model the
    // binding uses.
    return mViewModel;
  }

  /**
   * Implemented by the concrete binding, which decides how the provider reaches the views.
   */
  public abstract void setStringProvider(@Nullable StringProvider stringProvider);

  @Nullable
  public StringProvider getStringProvider() {
    // Null if no provider has been set.
    return mStringProvider;
  }

  @NonNull
  public static FragmentContentManagmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContentManagmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContentManagmentBinding>inflateInternal(inflater, R.layout.fragment_content_managment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContentManagmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContentManagmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the fragment must return or add this root itself.
    return ViewDataBinding.<FragmentContentManagmentBinding>inflateInternal(inflater, R.layout.fragment_content_managment, null, false, component);
  }

  public static FragmentContentManagmentBinding bind(@NonNull View view) {
    // Uses the default component for a view that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContentManagmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for a view inflated from fragment_content_managment.
    return (FragmentContentManagmentBinding)bind(component, view, R.layout.fragment_content_managment);
  }
}
