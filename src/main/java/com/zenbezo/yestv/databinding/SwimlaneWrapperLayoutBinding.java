/*
 * Declares typed, non-null references to the views of the swimlane wrapper layout, plus static
 * factories that either inflate that layout or attach to a copy that is already inflated. The
 * fields are final and are filled once by the protected constructor, which a concrete subclass
 * calls after locating each view. Every inflate and bind overload passes
 * R.layout.swimlane_wrapper_layout to inflateInternal or to the inherited bind. The shorter forms
 * supply DataBindingUtil's default component. No bindable variable is declared, so callers reach
 * the views only through these fields.
 */
package com.zenbezo.yestv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.views.HintBubbleView;
import com.zenbezo.yestv.views.PreviewContentInfo;
import com.zenbezo.yestv.views.TopMenuView;

public abstract class SwimlaneWrapperLayoutBinding extends ViewDataBinding {

  @NonNull
  public final ImageView backgroundBlurImage;

  @NonNull
  public final FrameLayout backgroundBlurImageContainer;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final View backgroundImageFrontGradient;

  @NonNull
  public final ImageView contentIcon;

  /**
   * The ConstraintLayout with id full_screen_progress_bar. The ProgressBar whose id is
   * fullScreenProgressBar would get the same field name, so it takes the suffixed name in the next
   * field.
   */
  @NonNull
  public final ConstraintLayout fullScreenProgressBar;

  @NonNull
  public final ProgressBar fullScreenProgressBar1;

  @NonNull
  public final HintBubbleView hintBubble;

  @NonNull
  public final Guideline horizontalBackgroundImageGuideLine;

  @NonNull
  public final ImageView imageBackgroundGradient;

  @NonNull
  public final Guideline middleHorizontalGuideLine;

  @NonNull
  public final Guideline middleVerticalGuideLine;

  @NonNull
  public final ConstraintLayout previewContainer;

  @NonNull
  public final PreviewContentInfo previewContentInfo;

  /**
   * The ConstraintLayout with id progress_bar; the ProgressBar with id progressBarId is held in
   * the next field.
   */
  @NonNull
  public final ConstraintLayout progressBar;

  @NonNull
  public final ProgressBar progressBarId;

  /**
   * The layout's root view, which the subclass fills from slot 0 of its mapped array.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final Guideline swimlaneHorizontalGuideLine;

  @NonNull
  public final TopMenuView topMenu;

  @NonNull
  public final View vNoPreviewGradient;

  @NonNull
  public final Guideline verticalBackgroundImageGuideLine;

  @NonNull
  public final ViewPager2 viewPagerId;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. Each parameter is
   * assigned to the field of the same name, so the subclass must pass its casts in exactly this
   * order.
   */
  protected SwimlaneWrapperLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundBlurImage, FrameLayout backgroundBlurImageContainer,
      ImageView backgroundImage, View backgroundImageFrontGradient, ImageView contentIcon,
      ConstraintLayout fullScreenProgressBar, ProgressBar fullScreenProgressBar1,
      HintBubbleView hintBubble, Guideline horizontalBackgroundImageGuideLine,
      ImageView imageBackgroundGradient, Guideline middleHorizontalGuideLine,
      Guideline middleVerticalGuideLine, ConstraintLayout previewContainer,
      PreviewContentInfo previewContentInfo, ConstraintLayout progressBar,
      ProgressBar progressBarId, ConstraintLayout rootContainer,
      Guideline swimlaneHorizontalGuideLine, TopMenuView topMenu, View vNoPreviewGradient,
      Guideline verticalBackgroundImageGuideLine, ViewPager2 viewPagerId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundBlurImage = backgroundBlurImage;
    this.backgroundBlurImageContainer = backgroundBlurImageContainer;
    this.backgroundImage = backgroundImage;
    this.backgroundImageFrontGradient = backgroundImageFrontGradient;
    this.contentIcon = contentIcon;
    this.fullScreenProgressBar = fullScreenProgressBar;
    this.fullScreenProgressBar1 = fullScreenProgressBar1;
    this.hintBubble = hintBubble;
    this.horizontalBackgroundImageGuideLine = horizontalBackgroundImageGuideLine;
    this.imageBackgroundGradient = imageBackgroundGradient;
    this.middleHorizontalGuideLine = middleHorizontalGuideLine;
    this.middleVerticalGuideLine = middleVerticalGuideLine;
    this.previewContainer = previewContainer;
    this.previewContentInfo = previewContentInfo;
    this.progressBar = progressBar;
    this.progressBarId = progressBarId;
    this.rootContainer = rootContainer;
    this.swimlaneHorizontalGuideLine = swimlaneHorizontalGuideLine;
    this.topMenu = topMenu;
    this.vNoPreviewGradient = vNoPreviewGradient;
    this.verticalBackgroundImageGuideLine = verticalBackgroundImageGuideLine;
    this.viewPagerId = viewPagerId;
  }

  @NonNull
  public static SwimlaneWrapperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is false, root only supplies layout
    // parameters, and the caller must add the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SwimlaneWrapperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is typed Object and handed unchanged to inflateInternal together with the
    // layout id.
    return ViewDataBinding.<SwimlaneWrapperLayoutBinding>inflateInternal(inflater, R.layout.swimlane_wrapper_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SwimlaneWrapperLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SwimlaneWrapperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root's XML layout parameters are not
    // applied until a container adds it.
    return ViewDataBinding.<SwimlaneWrapperLayoutBinding>inflateInternal(inflater, R.layout.swimlane_wrapper_layout, null, false, component);
  }

  public static SwimlaneWrapperLayoutBinding bind(@NonNull View view) {
    // view should be the root of an inflated swimlane_wrapper_layout, because the next overload
    // casts the binding it finds to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SwimlaneWrapperLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (SwimlaneWrapperLayoutBinding)bind(component, view, R.layout.swimlane_wrapper_layout);
  }
}
