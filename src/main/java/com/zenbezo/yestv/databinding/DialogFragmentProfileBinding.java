/*
 * Declares the typed binding for the profile dialog layout. It holds final references to the
 * layout's views, three included profile-creation item bindings, and two bindable variables: a
 * splash flag and a string provider. Instances come from the static inflate and bind factories,
 * which pass the dialog_fragment_profile layout resource to ViewDataBinding. A subclass supplies
 * the variable setters and the work of writing values into the views. Callers reach views through
 * the public fields and supply data through setStrProvider and setIsFromSplash.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestv.views.layout_managers.YTVProfilesConstraintLayout;
import com.zenbezo.yestvsdk.managers.StringProvider;

/**
 * Abstract because the two setters and the binding pass are left to the subclass; this class only
 * stores references and offers the factories.
 */
public abstract class DialogFragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar androidProgressBarId;

  @NonNull
  public final YTVTextView creationTitle;

  @NonNull
  public final YTVTextView firstLoginSubtitle;

  @NonNull
  public final YTVTextView firstLoginTitle;

  @NonNull
  public final ConstraintLayout layoutCreation;

  /**
   * Each layoutCreation* field is a full binding of an included item, not a bare view. The parent
   * drives its title, subtitle, logo and colour setters.
   */
  @NonNull
  public final LayoutProfileCreationItemBinding layoutCreationAdults;

  @NonNull
  public final LayoutProfileCreationItemBinding layoutCreationKids;

  @NonNull
  public final LayoutProfileCreationItemBinding layoutCreationTeens;

  @NonNull
  public final ConstraintLayout layoutFirstLoginTitles;

  @NonNull
  public final ConstraintLayout layoutSelection;

  @NonNull
  public final YTVProfilesConstraintLayout mainContainer;

  @NonNull
  public final ConstraintLayout progressContainerBarId;

  @NonNull
  public final RecyclerView selectionRecycler;

  @NonNull
  public final YTVTextView selectionTitle;

  /**
   * Written only through the subclass setter; null until setIsFromSplash is called.
   */
  @Bindable
  protected Boolean mIsFromSplash;

  /**
   * Null until setStrProvider is called; the getter returns whatever was last stored.
   */
  @Bindable
  protected StringProvider mStrProvider;

  /**
   * _localFieldCount tells the base class how many observed local fields to track; the subclass
   * passes 3, one per included item binding.
   */
  protected DialogFragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar androidProgressBarId, YTVTextView creationTitle, YTVTextView firstLoginSubtitle,
      YTVTextView firstLoginTitle, ConstraintLayout layoutCreation,
      LayoutProfileCreationItemBinding layoutCreationAdults,
      LayoutProfileCreationItemBinding layoutCreationKids,
      LayoutProfileCreationItemBinding layoutCreationTeens,
      ConstraintLayout layoutFirstLoginTitles, ConstraintLayout layoutSelection,
      YTVProfilesConstraintLayout mainContainer, ConstraintLayout progressContainerBarId,
      RecyclerView selectionRecycler, YTVTextView selectionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.androidProgressBarId = androidProgressBarId;
    this.creationTitle = creationTitle;
    this.firstLoginSubtitle = firstLoginSubtitle;
    this.firstLoginTitle = firstLoginTitle;
    this.layoutCreation = layoutCreation;
    this.layoutCreationAdults = layoutCreationAdults;
    this.layoutCreationKids = layoutCreationKids;
    this.layoutCreationTeens = layoutCreationTeens;
    this.layoutFirstLoginTitles = layoutFirstLoginTitles;
    this.layoutSelection = layoutSelection;
    this.mainContainer = mainContainer;
    this.progressContainerBarId = progressContainerBarId;
    this.selectionRecycler = selectionRecycler;
    this.selectionTitle = selectionTitle;
  }

  /**
   * Returns the stored flag as-is, so callers must handle null when it was never set.
   */
  @Nullable
  public Boolean getIsFromSplash() {
    return mIsFromSplash;
  }

  public abstract void setIsFromSplash(@Nullable Boolean isFromSplash);

  @Nullable
  public StringProvider getStrProvider() {
    return mStrProvider;
  }

  public abstract void setStrProvider(@Nullable StringProvider strProvider);

  /**
   * Uses the default binding component; the three- and one-argument forms are the non-deprecated
   * entry points.
   */
  @NonNull
  public static DialogFragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_fragment_profile and returns the binding created for it.
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<DialogFragmentProfileBinding>inflateInternal(inflater, R.layout.dialog_fragment_profile, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attachToRoot is false, so the returned view is detached and the caller
    // must add it to a hierarchy.
    return ViewDataBinding.<DialogFragmentProfileBinding>inflateInternal(inflater, R.layout.dialog_fragment_profile, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout.
   */
  public static DialogFragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from dialog_fragment_profile. The base bind call chooses the
    // binding by that layout id.
    return (DialogFragmentProfileBinding)bind(component, view, R.layout.dialog_fragment_profile);
  }
}
