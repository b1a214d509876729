/*
 * Binds the login-start screen's layout to Java code, exposing its views as final fields alongside
 * two bindable variables: a string provider and the screen's view model. Callers obtain an
 * instance through one of the inflate overloads, which build the view tree from
 * R.layout.fragment_login_start, or through bind, which attaches to a view tree that already
 * exists. The setters are abstract, so a concrete subclass decides how a new variable value marks
 * the views for refresh, while the getters here only return the stored field.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.fragments.login_start.LoginStartFragmentViewModel;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestv.views.layout_managers.YTVLoginStartConstraintLayout;
import com.zenbezo.yestvsdk.managers.StringProvider;

/**
 * The six view fields are assigned once in the constructor and never reassigned, so holding a
 * reference to any of them stays valid for the life of the binding.
 */
public abstract class FragmentLoginStartBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView benefitsList;

  @NonNull
  public final Guideline guideTitleTop;

  @NonNull
  public final YTVTextView letsConnectBtn;

  @NonNull
  public final YTVLoginStartConstraintLayout rootContainer;

  @NonNull
  public final YTVTextView titleTv;

  @NonNull
  public final YTVTextView wouldYouLikeToJoinBtn;

  /**
   * Only the field lives here; whether assigning it triggers a rebind is decided by the subclass's
   * setStrProvider.
   */
  @Bindable
  protected StringProvider mStrProvider;

  @Bindable
  protected LoginStartFragmentViewModel mLoginStartFragmentViewModel;

  /**
   * Three of the view parameters share the YTVTextView type, so a subclass that passes them in the
   * wrong order still compiles but binds the title, connect and join views to the wrong fields.
   */
  protected FragmentLoginStartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView benefitsList, Guideline guideTitleTop, YTVTextView letsConnectBtn,
      YTVLoginStartConstraintLayout rootContainer, YTVTextView titleTv,
      YTVTextView wouldYouLikeToJoinBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.benefitsList = benefitsList;
    this.guideTitleTop = guideTitleTop;
    this.letsConnectBtn = letsConnectBtn;
    this.rootContainer = rootContainer;
    this.titleTv = titleTv;
    this.wouldYouLikeToJoinBtn = wouldYouLikeToJoinBtn;
  }

  /**
   * Implementations must store the value in mStrProvider, because getStrProvider reads that field
   * directly.
   */
  public abstract void setStrProvider(@Nullable StringProvider strProvider);

  @Nullable
  public StringProvider getStrProvider() {
    return mStrProvider;
  }

  /**
   * Implementations must store the value in mLoginStartFragmentViewModel, which
   * getLoginStartFragmentViewModel returns unchanged.
   */
  public abstract void setLoginStartFragmentViewModel(
      @Nullable LoginStartFragmentViewModel loginStartFragmentViewModel);

  @Nullable
  public LoginStartFragmentViewModel getLoginStartFragmentViewModel() {
    return mLoginStartFragmentViewModel;
  }

  @NonNull
  public static FragmentLoginStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the library's default component, so the result is the same as calling the
    // two-argument overload with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated root has no parent and no
    // layout params from a container until the caller adds it somewhere.
    return ViewDataBinding.<FragmentLoginStartBinding>inflateInternal(inflater, R.layout.fragment_login_start, null, false, component);
  }

  @NonNull
  public static FragmentLoginStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Use this overload when the fragment's container is known, so that layout params resolve
    // against root even if attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginStartBinding>inflateInternal(inflater, R.layout.fragment_login_start, root, attachToRoot, component);
  }

  public static FragmentLoginStartBinding bind(@NonNull View view) {
    // The view passed in must be the root of a fragment_login_start hierarchy, because the cast in
    // the two-argument overload assumes that layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginStartBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLoginStartBinding)bind(component, view, R.layout.fragment_login_start);
  }
}
