/*
 * A ConstraintLayout that inflates its bound layout and shows a content preview: title, subtitle,
 * synopsis and labels taken from a UiStatesModel. setPreviewContentInfo fills these views and
 * replaces the title text view with a freshly built one on every call. The animation getters build
 * AnimatorSets from alpha and translationY animators and return them without starting them. The
 * exit set ends by pinning the title container to the parent top. resetView and the all-views
 * entrance set put the container back below the subtitle, so exit and reset or entrance must
 * alternate to swap between the two layouts.
 */
package com.zenbezo.yestv.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.transition.TransitionManager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

import com.zenbezo.yestv.R
import com.zenbezo.yestv.databinding.PreviewContentInfoBinding
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.TitleTypes
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.UiStatesModel

class PreviewContentInfo : ConstraintLayout {

    /**
     * Inflated with attachToParent true in every constructor, so the binding root becomes a child
     * of this layout; every other method reaches the child views through it.
     */
    var previewContentInfoBinding: PreviewContentInfoBinding

    constructor(context: Context) : super(context) {
        previewContentInfoBinding =
            PreviewContentInfoBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        previewContentInfoBinding =
            PreviewContentInfoBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        previewContentInfoBinding =
            PreviewContentInfoBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The default type leaves label and synopsis alpha unchanged, while HeroCellBanner sets both
     * to 0 after filling them so an entrance animation can fade them in. Labels are cleared only
     * when they already hold children, so repeated calls replace tags rather than stacking them.
     */
    fun setPreviewContentInfo(
        uiStatesModel: UiStatesModel,
        type: PreviewContentHolderType = PreviewContentHolderType.PreviewView
    ) {
        previewContentInfoBinding.apply {
            rebuildTitleView(uiStatesModel.title)
            // The subtitle color is a color resource id, resolved through the context here.
            subTitle.setTextColor(context.getColor(uiStatesModel.subTitle.color))
            subTitle.text = uiStatesModel.subTitle.title
            synopsis.text = uiStatesModel.synopsis
            if (labels.childCount > 0) {
                labels.clearAllViews()
            }
            labels.showTags(uiStatesModel.labels, YTVSeparatorTextView.TagParentViewType.PREVIEW)
        }
        when (type) {
            PreviewContentHolderType.HeroCellBanner -> { hideLabelAndSynopsys() }
            else -> {}
        }
    }

    /**
     * Removes the view with id R.id.title and inserts a new YTVTextView, styled from title, at the
     * same child index. Giving it the same id lets getTitleView and the animations find it
     * afterwards. If no title view exists, parent is null and every later step is skipped, so no
     * title is added.
     */
    private fun rebuildTitleView(title: TitleTypes) {
        val parent = getTitleView()?.parent as? ViewGroup
        // The index is read before removal so that the new view takes the old view's slot.
        val index = parent?.indexOfChild(getTitleView())

        parent?.removeView(getTitleView())

        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val newView = YTVTextView(context).apply {
            layoutParams = params
            setTextSize(TypedValue.COMPLEX_UNIT_SP, title.textSizeType.textSizeSp)
            includeFontPadding = false
            text = title.textWithDirection
            typeface = title.typeFace
            gravity = Gravity.START
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            maxLines = title.maxLines
            ellipsize = TextUtils.TruncateAt.END
            id = R.id.title
            setTextColor(ContextCompat.getColor(context, R.color.white))
            // Configure auto-sizing text view attributes
            setAutoSizeTextTypeUniformWithConfiguration(
                title.textSizeType.minTextSizeSp.toInt(),
                title.textSizeType.textSizeSp.toInt(),
                1, // step granularity
                TypedValue.COMPLEX_UNIT_SP // units for the sizes provided
            )
        }

        // requestLayout and invalidate make the parent measure and draw the inserted view.
        parent?.addView(newView, index ?: 0)
        parent?.requestLayout()
        parent?.invalidate()
    }

    /**
     * Only text is cleared; view alpha, translation and constraints keep their current values.
     */
    fun clearPreviewContentInfo() {
        previewContentInfoBinding.apply {
            subTitle.text = ""
            getTitleView()?.text = ""
            synopsis.text = ""
            labels.clearAllViews()
        }
    }

    /**
     * GONE also removes the root from layout, not just from sight.
     */
    fun changePreviewContentInfoRoot(isVisible: Boolean) {
        previewContentInfoBinding.previewContentInfoRoot.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Alpha 0 keeps both views in layout, so their space stays reserved while they are invisible.
     */
    private fun hideLabelAndSynopsys() {
        previewContentInfoBinding.apply {
            labels.alpha = 0f
            synopsis.alpha = 0f
        }
    }

    /**
     * Restores the state before an entrance, without animation: labels and synopsis transparent at
     * translation 0, subtitle opaque and visible, and the title container below the subtitle.
     */
    fun resetView() {
        hideLabelAndSynopsys()
        previewContentInfoBinding.apply {
            synopsis.translationY = 0f
            labels.translationY = 0f
            subTitle.alpha = 1f
            subTitle.visibility = View.VISIBLE
        }
        resetTitleConstraints()
    }

    private fun getTitleView(): YTVTextView? = findViewById(R.id.title)

    private fun getFadeInAnimation(view: View): ObjectAnimator =
        ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)

    private fun getFadeOutAnimation(view: View): ObjectAnimator =
        ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f)

    private fun getTranslationYAnimation(view: View, start: Float, end: Float): ObjectAnimator =
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, start, end)

    /**
     * After an 800 ms delay, fades labels and synopsis in over 500 ms while moving them up 25 px
     * to rest. Android also calls onAnimationEnd after a cancel, so the callback runs in that case
     * too.
     */
    fun getSynopsisAndLabelsEntranceAnimation(onAnimationEnd: () -> Unit): AnimatorSet =
        AnimatorSet().apply {
            playTogether(
                getFadeInAnimation(previewContentInfoBinding.labels),
                getFadeInAnimation(previewContentInfoBinding.synopsis),
                getTranslationYAnimation(
                    previewContentInfoBinding.synopsis,
                    TRANSLATION_Y_ANIMATION_DISTANCE_IN_PIXELS, 0f
                ),
                getTranslationYAnimation(
                    previewContentInfoBinding.labels,
                    TRANSLATION_Y_ANIMATION_DISTANCE_IN_PIXELS, 0f
                )
            )
            duration = ANIMATION_DURATION
            interpolator = LinearOutSlowInInterpolator()
            startDelay = 800
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    onAnimationEnd.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

    /**
     * After a 4500 ms delay, fades out labels, synopsis and subtitle, and moves labels and
     * synopsis from 0 to -25 px. The subtitle fades but does not move. On end, the callback runs
     * first and then the title container moves up.
     */
    fun getViewsExitAnimation(onAnimationEnd: () -> Unit): AnimatorSet =
        AnimatorSet().apply {
            playTogether(
                getFadeOutAnimation(previewContentInfoBinding.labels),
                getFadeOutAnimation(previewContentInfoBinding.synopsis),
                getFadeOutAnimation(previewContentInfoBinding.subTitle),
                getTranslationYAnimation(
                    previewContentInfoBinding.labels,
                    0f, -TRANSLATION_Y_ANIMATION_DISTANCE_IN_PIXELS
                ),
                getTranslationYAnimation(
                    previewContentInfoBinding.synopsis,
                    0f, -TRANSLATION_Y_ANIMATION_DISTANCE_IN_PIXELS
                )
            )
            duration = ANIMATION_DURATION
            interpolator = FastOutLinearInInterpolator()
            startDelay = 4500
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    onAnimationEnd.invoke()
                    animateTitleConstraintsChange()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

    /**
     * beginDelayedTransition must come before applyTo so the constraint change animates instead of
     * jumping. The container is attached to the parent top, taking the place the faded subtitle
     * held.
     */
    internal fun animateTitleConstraintsChange() {
        TransitionManager.beginDelayedTransition(previewContentInfoBinding.previewContentInfoRoot)
        ConstraintSet().apply {
            clone(previewContentInfoBinding.previewContentInfoRoot)
            connect(
                previewContentInfoBinding.titleAndRadioAnimationContainer.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )
            applyTo(previewContentInfoBinding.previewContentInfoRoot)
            applyTo(previewContentInfoBinding.previewContentInfoRoot)
        }
    }

    /**
     * Mirrors animateTitleConstraintsChange without a transition, so the title container snaps
     * back under the subtitle's bottom.
     */
    private fun resetTitleConstraints() {
        ConstraintSet().apply {
            clone(previewContentInfoBinding.previewContentInfoRoot)
            connect(
                previewContentInfoBinding.titleAndRadioAnimationContainer.id,
                ConstraintSet.TOP,
                previewContentInfoBinding.subTitle.id,
                ConstraintSet.BOTTOM
            )
            applyTo(previewContentInfoBinding.previewContentInfoRoot)
            applyTo(previewContentInfoBinding.previewContentInfoRoot)
        }
    }

    /**
     * Uses a 600 ms delay and also fades and raises the subtitle and title, so it undoes the exit
     * set. The two title entries are null when no title view exists.
     */
    fun getAllViewsEntranceAnimation(): AnimatorSet {
        return AnimatorSet().apply {
            playTogether(
                getFadeInAnimation(previewContentInfoBinding.labels),
                getFadeInAnimation(previewContentInfoBinding.synopsis),
                getFadeInAnimation(previewContentInfoBinding.subTitle),
                getTitleView()?.let { getFadeInAnimation(it) },
                getTranslationYAnimation(
                    previewContentInfoBinding.labels,
                    TRANSLATION_Y_ANIMATION_DISTANCE_IN_PIXELS,
                    0f
                ),
                getTranslationYAnimation(
                    previewContentInfoBinding.synopsis,
                    TRANSLATION_Y_ANIMATION_DISTANCE_IN_PIXELS,
                    0f
                ),
                getTranslationYAnimation(
                    previewContentInfoBinding.subTitle,
                    TRANSLATION_Y_ANIMATION_DISTANCE_IN_PIXELS, 0f
                ),
                getTitleView()?.let { getTranslationYAnimation(it, TRANSLATION_Y_ANIMATION_DISTANCE_IN_PIXELS, 0f) }
            )
            duration = ANIMATION_DURATION
            interpolator = LinearOutSlowInInterpolator()
            startDelay = 600
            addListener(object : Animator.AnimatorListener {
                // Makes the subtitle visible and re-anchors the title under it when the set
                // starts, reversing the top constraint set on exit.
                override fun onAnimationStart(animation: Animator) {
                    previewContentInfoBinding.subTitle.visibility = View.VISIBLE
                    resetTitleConstraints()
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    /**
     * Sets alpha directly without animating; does nothing when there is no title view.
     */
    fun changeTitleAlpha(alpha: Float) {
        getTitleView()?.alpha = alpha
    }

    companion object {
        /**
         * Pixels, not dp, so the slide distance does not scale with screen density.
         */
        const val TRANSLATION_Y_ANIMATION_DISTANCE_IN_PIXELS = 25f
        /**
         * Shared by all three animation sets.
         */
        const val ANIMATION_DURATION = 500L
    }
}
