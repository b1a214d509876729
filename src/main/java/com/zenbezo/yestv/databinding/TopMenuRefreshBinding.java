/*
 * Exposes the views of the top_menu_refresh layout as final fields: breadcrumbs, buttons,
 * guidelines, the tabs container, profile image and ring, the clock and a bubble view. Static
 * inflate and bind factories create the concrete binding for that layout. The overloads without a
 * component delegate to the ones that take DataBindingUtil's default component.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.BreadCrumbsView;
import com.zenbezo.yestv.views.CircularImageView;
import com.zenbezo.yestv.views.YTVClockView;
import com.zenbezo.yestv.views.layout_managers.TopMenuConstraintLayout;

public abstract class TopMenuRefreshBinding extends ViewDataBinding {
  @NonNull
  public final BreadCrumbsView breadCrumbs;

  @NonNull
  public final ImageView btnClock;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageView btnSettings;

  @NonNull
  public final Guideline guidelineBottomId;

  @NonNull
  public final Guideline guidelineEnd2Id;

  @NonNull
  public final Guideline guidelineEndId;

  @NonNull
  public final Guideline guidelineStart2Id;

  @NonNull
  public final Guideline guidelineStartId;

  @NonNull
  public final Guideline guidelineTopId;

  @NonNull
  public final LinearLayout llTabsContainer;

  /**
   * The implementing subclass passes the layout root here, bindings[0].
   */
  @NonNull
  public final TopMenuConstraintLayout mainContainer;

  @NonNull
  public final CircularImageView profileImage;

  @NonNull
  public final ImageView profileImageRing;

  @NonNull
  public final YTVClockView topBarClockViewId;

  @NonNull
  public final ConstraintLayout topMenuContainer;

  @NonNull
  public final View vBubble;

  /**
   * Stores each view once as a final field. _localFieldCount is the number of observed fields the
   * subclass tracks, and TopMenuRefreshBindingImpl passes 0.
   */
  protected TopMenuRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BreadCrumbsView breadCrumbs, ImageView btnClock, ImageView btnSearch, ImageView btnSettings,
      Guideline guidelineBottomId, Guideline guidelineEnd2Id, Guideline guidelineEndId,
      Guideline guidelineStart2Id, Guideline guidelineStartId, Guideline guidelineTopId,
      LinearLayout llTabsContainer, TopMenuConstraintLayout mainContainer,
      CircularImageView profileImage, ImageView profileImageRing, YTVClockView topBarClockViewId,
      ConstraintLayout topMenuContainer, View vBubble) {
    super(_bindingComponent, _root, _localFieldCount);
    this.breadCrumbs = breadCrumbs;
    this.btnClock = btnClock;
    this.btnSearch = btnSearch;
    this.btnSettings = btnSettings;
    this.guidelineBottomId = guidelineBottomId;
    this.guidelineEnd2Id = guidelineEnd2Id;
    this.guidelineEndId = guidelineEndId;
    this.guidelineStart2Id = guidelineStart2Id;
    this.guidelineStartId = guidelineStartId;
    this.guidelineTopId = guidelineTopId;
    this.llTabsContainer = llTabsContainer;
    this.mainContainer = mainContainer;
    this.profileImage = profileImage;
    this.profileImageRing = profileImageRing;
    this.topBarClockViewId = topBarClockViewId;
    this.topMenuContainer = topMenuContainer;
    this.vBubble = vBubble;
  }

  @NonNull
  public static TopMenuRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root, and with false root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TopMenuRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.top_menu_refresh and returns its binding typed as this
    // class.
    return ViewDataBinding.<TopMenuRefreshBinding>inflateInternal(inflater, R.layout.top_menu_refresh, root, attachToRoot, component);
  }

  @NonNull
  public static TopMenuRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TopMenuRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<TopMenuRefreshBinding>inflateInternal(inflater, R.layout.top_menu_refresh, null, false, component);
  }

  /**
   * Wraps an already-inflated view using the default component.
   */
  public static TopMenuRefreshBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TopMenuRefreshBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from top_menu_refresh.
    return (TopMenuRefreshBinding)bind(component, view, R.layout.top_menu_refresh);
  }
}
