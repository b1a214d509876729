/*
 * Exposes typed references to the views of profile_item_layout and one bindable variable, a
 * StringProvider, through ViewDataBinding. The static inflate overloads create the view tree and
 * the binding together, while bind attaches to a view already inflated from that layout. All of
 * them resolve through the library using R.layout.profile_item_layout. A subclass fills the final
 * view fields once in the protected constructor and implements setStrProvider; getStrProvider
 * returns whatever value was last stored.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.CircularImageView;
import com.zenbezo.yestv.views.YTVTextView;
import com.zenbezo.yestvsdk.managers.StringProvider;

public abstract class ProfileItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView profileEditButton;

  @NonNull
  public final CircularImageView profileImageHolder;

  @NonNull
  public final ImageView profileImageRing;

  @NonNull
  public final YTVTextView profileName;

  @NonNull
  public final YTVTextView profileTagKids;

  @NonNull
  public final YTVTextView profileTagTeens;

  @NonNull
  public final ConstraintLayout scaleConstraintLayoutId;

  @Bindable
  protected StringProvider mStrProvider;

  protected ProfileItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView profileEditButton, CircularImageView profileImageHolder, ImageView profileImageRing,
      YTVTextView profileName, YTVTextView profileTagKids, YTVTextView profileTagTeens,
      ConstraintLayout scaleConstraintLayoutId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileEditButton = profileEditButton;
    this.profileImageHolder = profileImageHolder;
    this.profileImageRing = profileImageRing;
    this.profileName = profileName;
    this.profileTagKids = profileTagKids;
    this.profileTagTeens = profileTagTeens;
    this.scaleConstraintLayoutId = scaleConstraintLayoutId;
  }

  /**
   * Implemented by the subclass; the same variable can also be set through setVariable.
   */
  public abstract void setStrProvider(@Nullable StringProvider strProvider);

  @Nullable
  public StringProvider getStrProvider() {
    // Returns the stored reference as it is, or null before any set.
    return mStrProvider;
  }

  @NonNull
  public static ProfileItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was registered via
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfileItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, root only supplies layout params; with true,
    // the inflated tree is added to root.
    return ViewDataBinding.<ProfileItemLayoutBinding>inflateInternal(inflater, R.layout.profile_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfileItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is detached and carries no parent layout
    // params.
    return ViewDataBinding.<ProfileItemLayoutBinding>inflateInternal(inflater, R.layout.profile_item_layout, null, false, component);
  }

  public static ProfileItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already on view or creates one for this layout id; the cast assumes view
    // came from profile_item_layout.
    return (ProfileItemLayoutBinding)bind(component, view, R.layout.profile_item_layout);
  }
}
