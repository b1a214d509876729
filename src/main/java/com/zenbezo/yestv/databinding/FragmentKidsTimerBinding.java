/*
 * Holds typed references to the views of the fragment_kids_timer layout plus two bindable
 * variables, a KidsTimerFragmentViewModel and a StringProvider, and builds instances either by
 * inflating that layout or by wrapping a view already inflated from it. The static inflate and
 * bind methods hand the fixed layout resource to the data binding library, which constructs the
 * concrete subclass. That subclass supplies the two setters and all binding logic, while this
 * class only stores the views and returns the current variables.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.kids_timer_page.KidsTimerFragmentViewModel;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public abstract class FragmentKidsTimerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout rootSetTimer;

  @NonNull
  public final ConstraintLayout rootTimerOn;

  @NonNull
  public final YTVTextView setTimer;

  @NonNull
  public final YTVTextView stopTimer;

  @NonNull
  public final YTVTextView subTitle;

  @NonNull
  public final RecyclerView timerRecycler;

  @NonNull
  public final YTVTextView title;

  /**
   * Assigned only through setKidsTimerFragmentViewModel, whose shown implementation also sets a
   * dirty bit and requests a rebind; the getter just returns this field, which is null until set.
   */
  @Bindable
  protected KidsTimerFragmentViewModel mKidsTimerFragmentViewModel;

  @Bindable
  protected StringProvider mStringProvider;

  /**
   * Each view argument is stored unchanged in its final field; _localFieldCount is the number of
   * observable slots the base class reserves, and the shown subclass passes 2, one each for the
   * title and subtitle LiveData.
   */
  protected FragmentKidsTimerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContainer, Guideline guideline, ConstraintLayout rootSetTimer,
      ConstraintLayout rootTimerOn, YTVTextView setTimer, YTVTextView stopTimer,
      YTVTextView subTitle, RecyclerView timerRecycler, YTVTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.guideline = guideline;
    this.rootSetTimer = rootSetTimer;
    this.rootTimerOn = rootTimerOn;
    this.setTimer = setTimer;
    this.stopTimer = stopTimer;
    this.subTitle = subTitle;
    this.timerRecycler = timerRecycler;
    this.title = title;
  }

  public abstract void setKidsTimerFragmentViewModel(
      @Nullable KidsTimerFragmentViewModel kidsTimerFragmentViewModel);

  @Nullable
  public KidsTimerFragmentViewModel getKidsTimerFragmentViewModel() {
    return mKidsTimerFragmentViewModel;
  }

  public abstract void setStringProvider(@Nullable StringProvider stringProvider);

  @Nullable
  public StringProvider getStringProvider() {
    return mStringProvider;
  }

  /**
   * Supplies the default binding component so callers need not pass one; with attachToRoot false,
   * root only provides layout parameters and the view is not added to it.
   */
  @NonNull
  public static FragmentKidsTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKidsTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentKidsTimerBinding>inflateInternal(inflater, R.layout.fragment_kids_timer, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned binding's
   * root view into a hierarchy itself.
   */
  @NonNull
  public static FragmentKidsTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKidsTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentKidsTimerBinding>inflateInternal(inflater, R.layout.fragment_kids_timer, null, false, component);
  }

  /**
   * The view must come from fragment_kids_timer, because the layout id passed on is fixed and the
   * result is cast to this binding type.
   */
  public static FragmentKidsTimerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentKidsTimerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentKidsTimerBinding)bind(component, view, R.layout.fragment_kids_timer);
  }
}
