/*
 * Gives typed access to the views of the search layout and to three bindable values: a
 * SearchFragmentViewModel, a StringProvider and a nullable Boolean adult flag. The static
 * factories inflate R.layout.fragment_search or bind an existing view of it. The concrete subclass
 * they yield passes the located views to the protected constructor, which sets the final fields
 * once. Each bindable value is written only through its abstract setter, implemented by that
 * subclass, and is read back through its getter.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.search.SearchFragmentViewModel;
import com.zenbezo.yestv.views.FocusableRecyclerView;
import com.zenbezo.yestv.views.KeyboardView;
import com.zenbezo.yestv.views.NestedScrollTV;
import com.zenbezo.yestv.views.YTVFocusableConstraintLayoutForSearchTop;
import com.zenbezo.yestv.views.YTVFocusableLinearLayoutForSearchRows;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public abstract class FragmentSearchBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Barrier is a virtual helper that positions other views by the edges of a
   * group; it draws nothing itself.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final YTVFocusableConstraintLayoutForSearchTop focusableSearchTop;

  @NonNull
  public final KeyboardView keyboardView;

  @NonNull
  public final NestedScrollTV parentScrollSearch;

  @NonNull
  public final YTVFocusableLinearLayoutForSearchRows rootScroll;

  @NonNull
  public final FrameLayout searchFragmentId;

  @NonNull
  public final YTVTextView searchHistoryClearText;

  @NonNull
  public final YTVTextView searchNotHighlightedTitle;

  @NonNull
  public final YTVTextView searchSubTitle;

  @NonNull
  public final YTVTextView searchTitleSearchTerm;

  @NonNull
  public final View startView;

  @NonNull
  public final FocusableRecyclerView suggestionsList;

  @Bindable
  protected SearchFragmentViewModel mSearchFragmentViewModel;

  /**
   * Bindable alongside the view model; null until setStringProvider is called.
   */
  @Bindable
  protected StringProvider mStringProvider;

  /**
   * Boxed Boolean, so it can be null as well as true or false; unboxing a null value throws
   * NullPointerException.
   */
  @Bindable
  protected Boolean mIsAdult;

  /**
   * Twelve views in alphabetical order of field name; the subclass must pass them in exactly this
   * order.
   */
  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, YTVFocusableConstraintLayoutForSearchTop focusableSearchTop,
      KeyboardView keyboardView, NestedScrollTV parentScrollSearch,
      YTVFocusableLinearLayoutForSearchRows rootScroll, FrameLayout searchFragmentId,
      YTVTextView searchHistoryClearText, YTVTextView searchNotHighlightedTitle,
      YTVTextView searchSubTitle, YTVTextView searchTitleSearchTerm, View startView,
      FocusableRecyclerView suggestionsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.focusableSearchTop = focusableSearchTop;
    this.keyboardView = keyboardView;
    this.parentScrollSearch = parentScrollSearch;
    this.rootScroll = rootScroll;
    this.searchFragmentId = searchFragmentId;
    this.searchHistoryClearText = searchHistoryClearText;
    this.searchNotHighlightedTitle = searchNotHighlightedTitle;
    this.searchSubTitle = searchSubTitle;
    this.searchTitleSearchTerm = searchTitleSearchTerm;
    this.startView = startView;
    this.suggestionsList = suggestionsList;
  }

  public abstract void setSearchFragmentViewModel(@Nullable SearchFragmentViewModel searchFragmentViewModel);

  @Nullable
  public SearchFragmentViewModel getSearchFragmentViewModel() {
    return mSearchFragmentViewModel;
  }

  public abstract void setStringProvider(@Nullable StringProvider stringProvider);

  @Nullable
  public StringProvider getStringProvider() {
    return mStringProvider;
  }

  /**
   * Takes a Boolean rather than a boolean, so callers may pass null to clear the flag.
   */
  public abstract void setIsAdult(@Nullable Boolean isAdult);

  @Nullable
  public Boolean getIsAdult() {
    return mIsAdult;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The overloads that take a component are deprecated; the others pass
    // DataBindingUtil.getDefaultComponent().
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: null parent and attachToRoot false.
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, null, false, component);
  }

  public static FragmentSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from the search layout.
    return (FragmentSearchBinding)bind(component, view, R.layout.fragment_search);
  }
}
