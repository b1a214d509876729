/*
 * Runs the fade, slide, zoom and guideline animations for a swimlane screen that has a background
 * image, gradients and a player preview. A fixed set of fade animators is built once in init
 * against the views given to the constructor; callers start or cancel them through read-only
 * properties. The transition methods instead build new animators on each call against the binding
 * passed in. Some start those animators as one AnimatorSet, and the getTransition methods return
 * them unstarted for the caller to play. Zoom state lives in zoomAnimationType:
 * setNextZoomAnimationAndImageScale writes it, and animateBackgroundImage and
 * doTransitionFromItemPageToMenu read it, so that call order matters. Guidelines move by animating
 * ConstraintLayout guide values, and animationsState and transitionFromItemPageAnimatorSet track
 * transitions in flight.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import com.zenbezo.yestv.databinding.SwimlaneWrapperLayoutBinding
import com.zenbezo.yestv.enums.MainGradientsType
import com.zenbezo.yestv.enums.ZoomAnimationType
import com.zenbezo.yestv.models.PlayerPreviewAnimationsViews
import com.zenbezo.yestv.utils.extensions.dpToPx
import kotlin.jvm.internal.Ref
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * The two constructor arguments are used only by initAnimations. The fixed animators stay bound to
 * these views even when later calls pass a different binding.
 */
class AnimationsHandler(
    swimlaneWrapperBinding: SwimlaneWrapperLayoutBinding,
    playerPreviewAnimationsViews: PlayerPreviewAnimationsViews
) {
    // Background Image Animations
    var fadeOutBackgroundImage: ObjectAnimator = ObjectAnimator()
        private set
    var fadeInBackgroundImage: ObjectAnimator = ObjectAnimator()
        private set

    // Background Gradient Animations
    var fadeOutBackgroundGradient: ObjectAnimator = ObjectAnimator()
        private set
    var fadeInBackgroundGradient: ObjectAnimator = ObjectAnimator()
        private set

    // Player Gradient Animation
    var fadeOutBackgroundPlayerGradient: ObjectAnimator = ObjectAnimator()
        private set

    //Both player and background gradient animations
    var fadeImageAndPlayerGradientAnim: AnimatorSet = AnimatorSet()
        private set

    // Scroll Dim View Animation
    var fadeInScrollDimView: ObjectAnimator = ObjectAnimator()
        private set

    // Player Preview Container Animation
    private var fadeOutPreviewContainer: ObjectAnimator = ObjectAnimator()
    private var moveUpPreviewContainer: ObjectAnimator = ObjectAnimator()

    // Fade in Preview Container
    private var fadeInPreviewContainer: ObjectAnimator = ObjectAnimator()

    // Zoom Animations
    var zoomBackgroundImageAnimations: AnimatorSet = AnimatorSet()
        private set
    /**
     * Chosen by setNextZoomAnimationAndImageScale. Its startX, startY, endX and endY are
     * properties of the enum constant itself, so every AnimationsHandler sees the same values.
     */
    var zoomAnimationType: ZoomAnimationType = ZoomAnimationType.ZoomIn
        private set

    /**
     * Non-null while a set started by doTransitionFromItemPageToMenu may still be running; that
     * set's own end and cancel listeners set it back to null. The method reads it as a re-entry
     * guard.
     */
    private var transitionFromItemPageAnimatorSet: AnimatorSet? = null

    /**
     * Set to OnTransitionToItemPage when doTransitionToItemPage's set starts, and back to None
     * when it ends or is cancelled. It is publicly writable, so callers can reset it too.
     */
    var animationsState = AnimationsState.None

    init {
        // Runs once per instance, so the fixed animators are built a single time.
        initAnimations(swimlaneWrapperBinding, playerPreviewAnimationsViews)
    }

    private fun initAnimations(
        swimlaneWrapperBinding: SwimlaneWrapperLayoutBinding,
        playerPreviewAnimationsViews: PlayerPreviewAnimationsViews
    ) {
        // Fades the image alpha from 1 to 0 over 400 ms. When it starts, it makes the player's
        // background gradient visible.
        fadeOutBackgroundImage =
            ObjectAnimator.ofFloat(swimlaneWrapperBinding.backgroundImage, "alpha", 1f, 0f).apply {
                duration = 400
                interpolator = AccelerateDecelerateInterpolator()
                // Both the end and cancel paths call onFadeOutBackgroundImageDone. Android
                // delivers onAnimationEnd after onAnimationCancel, so a cancel runs that reset
                // twice, which only writes the same fixed values again.
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        onFadeOutBackgroundImageDone(swimlaneWrapperBinding)
                    }

                    override fun onAnimationStart(animation: Animator) {
                        playerPreviewAnimationsViews.backgroundGradient.visibility =
                            View.VISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        onFadeOutBackgroundImageDone(swimlaneWrapperBinding)
                    }
                })
            }

        // Has no listener and never changes visibility, so the image must already be VISIBLE for
        // the fade to show. The start listener of fadeImageAndPlayerGradientAnim does that.
        fadeInBackgroundImage = ObjectAnimator.ofFloat(
            swimlaneWrapperBinding.backgroundImage, "alpha", 0f, 1f
        ).apply {
            duration = 400
            interpolator = AccelerateDecelerateInterpolator()
        }

        // Waits 400 ms, then fades over 200 ms. Started together with fadeOutBackgroundImage, it
        // begins when the image fade ends and finishes at 600 ms.
        fadeOutBackgroundGradient =
            ObjectAnimator.ofFloat(swimlaneWrapperBinding.imageBackgroundGradient, "alpha", 1f, 0f)
                .apply {
                    duration = 200
                    interpolator = LinearInterpolator()
                    startDelay = 400
                    // On end or cancel the gradient is hidden and its alpha put back to 1, so the
                    // next time it is made visible it appears at full opacity.
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            onFadeOutBackgroundGradientDone(swimlaneWrapperBinding)
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            onFadeOutBackgroundGradientDone(swimlaneWrapperBinding)
                        }
                    })
                }


        // Runs for 200 ms with no delay and no visibility change, so it relies on the gradient
        // having been made visible beforehand.
        fadeInBackgroundGradient =
            ObjectAnimator.ofFloat(swimlaneWrapperBinding.imageBackgroundGradient, "alpha", 0f, 1f)
                .apply {
                    duration = 200
                    interpolator = AccelerateDecelerateInterpolator()
                }

        // No listener is attached, so after it runs the player gradient stays visible at alpha 0
        // until something restores it.
        fadeOutBackgroundPlayerGradient =
            ObjectAnimator.ofFloat(
                playerPreviewAnimationsViews.backgroundGradient,
                "alpha",
                1f,
                0f
            ).apply {
                duration = 400
                interpolator = AccelerateDecelerateInterpolator()
            }

        fadeImageAndPlayerGradientAnim.apply {
            // On an AnimatorSet this delay applies to the set as a whole, holding back every child
            // that callers add.
            startDelay = 400
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    swimlaneWrapperBinding.backgroundImage.visibility = View.VISIBLE
                    playerPreviewAnimationsViews.backgroundGradient.visibility = View.VISIBLE
                }
            })
        }

        // Uses the View.ALPHA property object, which animates the same property as the "alpha"
        // name used elsewhere.
        fadeInScrollDimView =
            (ObjectAnimator.ofFloat(
                swimlaneWrapperBinding.backgroundImageFrontGradient,
                View.ALPHA,
                0f,
                1f
            )).apply {
                duration = 300
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        swimlaneWrapperBinding.backgroundImageFrontGradient.visibility = View.VISIBLE
                    }
                })
            }

        // At the end the container is set to INVISIBLE rather than GONE, so it keeps its layout
        // slot. Its alpha is left at 0, which is where fadeInPreviewContainer starts.
        fadeOutPreviewContainer =
            ObjectAnimator.ofFloat(swimlaneWrapperBinding.previewContainer, "alpha", 1f, 0f).apply {
                duration = 400
                interpolator = AccelerateDecelerateInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        swimlaneWrapperBinding.previewContainer?.visibility = View.INVISIBLE
                    }
                })
            }


        // The start value is the container's y as read when initAnimations runs, or 0 without a
        // container, and it is not re-read per run. Example: y = 300 animates translationY from
        // 300 to -100 over 400 ms.
        moveUpPreviewContainer =
            ObjectAnimator.ofFloat(
                swimlaneWrapperBinding.previewContainer,
                View.TRANSLATION_Y,
                swimlaneWrapperBinding.previewContainer?.y ?: 0f,
                -100f
            ).apply {
                duration = 400
                interpolator = AccelerateDecelerateInterpolator()
                // A mutable box shared by this animator's start and end callbacks. The
                // translationY captured at start is written back at the end, so once finished the
                // container sits at its pre-move offset rather than at -100.
                val previewButtonContainerY = Ref.FloatRef()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        previewButtonContainerY.element =
                            swimlaneWrapperBinding.previewContainer?.translationY ?: 0f
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        swimlaneWrapperBinding.previewContainer?.translationY =
                            previewButtonContainerY.element
                    }
                })
            }

        // Fade in Preview Container
        fadeInPreviewContainer =
            ObjectAnimator.ofFloat(swimlaneWrapperBinding.previewContainer, "alpha", 0f, 1f).apply {
                duration = 400
                interpolator = AccelerateDecelerateInterpolator()
                // Setting VISIBLE at start makes a container left INVISIBLE by
                // fadeOutPreviewContainer show as its alpha climbs from 0.
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        swimlaneWrapperBinding.previewContainer?.visibility = View.VISIBLE
                    }
                })

            }
    }

    /**
     * startDelay is read when the animator is started, so this must be called before
     * fadeInScrollDimView.start(). The value persists for every later start.
     */
    fun setFadeInScrollDimViewDelay(delay: Long) {
        fadeInScrollDimView.startDelay = delay
    }

    /**
     * Public and null-tolerant, and also called from fadeOutBackgroundImage's listener. Putting
     * alpha back to 1 while GONE means that simply making the image visible later shows it fully
     * opaque.
     */
    fun onFadeOutBackgroundImageDone(swimlaneWrapperBinding: SwimlaneWrapperLayoutBinding?) {
        swimlaneWrapperBinding?.backgroundImage?.visibility = View.GONE
        swimlaneWrapperBinding?.backgroundImage?.alpha = 1f
    }

    /**
     * Mirrors onFadeOutBackgroundImageDone for the image background gradient, and is called by
     * fadeOutBackgroundGradient on both end and cancel.
     */
    fun onFadeOutBackgroundGradientDone(swimlaneWrapperBinding: SwimlaneWrapperLayoutBinding?) {
        swimlaneWrapperBinding?.imageBackgroundGradient?.visibility = View.GONE
        swimlaneWrapperBinding?.imageBackgroundGradient?.alpha = 1f
    }

    /**
     * Returns three unstarted animators for the caller to play. Only the guideline animator is new
     * per call; the two preview-container animators are the shared fields.
     */
    fun getTransitionToNotPreviewAnim(swimlaneWrapperBinding: SwimlaneWrapperLayoutBinding?): List<ValueAnimator> {

        // guideBegin is a pixel offset and a non-null Int. The dpToPx(300f) and 150f fallbacks
        // apply only when the binding is null or the guideline's params are not ConstraintLayout
        // params.
        val startHorizontalGuidePercentage =
            (swimlaneWrapperBinding?.swimlaneHorizontalGuideLine?.layoutParams as? ConstraintLayout.LayoutParams)?.guideBegin?.toFloat()
                ?: swimlaneWrapperBinding?.root?.context?.dpToPx(300f)?.toFloat() ?: 150f
        val endHorizontalGuidePercentage = SwimlaneWrapperFragment.noPreviewGuideLine

        val animateMoveGuidelineTo = ValueAnimator.ofFloat(
            startHorizontalGuidePercentage,
            endHorizontalGuidePercentage
        ).apply {
            duration = 400
            // On each frame the float is truncated to whole pixels (399.7 becomes guideBegin 399).
            // The params are then reassigned to the guideline; assigning layoutParams triggers a
            // new layout, while changing the field alone would not.
            addUpdateListener {
                val value = it.animatedValue as? Float
                val params =
                    swimlaneWrapperBinding?.swimlaneHorizontalGuideLine?.layoutParams as? ConstraintLayout.LayoutParams
                value?.toInt()?.let { params?.guideBegin = it }
                swimlaneWrapperBinding?.swimlaneHorizontalGuideLine?.layoutParams = params
            }
        }
        // fadeOutPreviewContainer and moveUpPreviewContainer both run 400 ms, the same as the
        // guideline animator, so played together all three finish at once.
        return listOf(
            fadeOutPreviewContainer,
            moveUpPreviewContainer,
            animateMoveGuidelineTo,
        )
    }

    /**
     * Moves the guideline from its current guideBegin (0 if unreadable) to dpToPx(300f), or 150 px
     * without a context. moveUpPreviewContainer needs no reverse here, because its own end
     * listener already restored the container's translationY.
     */
    fun getTransitionToPreviewAnim(swimlaneWrapperBinding: SwimlaneWrapperLayoutBinding?): List<ValueAnimator> {
        val startHorizontalGuidePercentage =
            (swimlaneWrapperBinding?.swimlaneHorizontalGuideLine?.layoutParams as? ConstraintLayout.LayoutParams)?.guideBegin?.toFloat()
                ?: 0f
        // This matches the start fallback of getTransitionToNotPreviewAnim, so a transition to
        // preview and back covers the same span.
        val endHorizontalGuidePercentage =
            swimlaneWrapperBinding?.root?.context?.dpToPx(300f)?.toFloat() ?: 150f
        val animateMoveGuidelineTo = ValueAnimator.ofFloat(
            startHorizontalGuidePercentage,
            endHorizontalGuidePercentage
        ).apply {
            duration = 400
            addUpdateListener {
                val value = it.animatedValue as? Float
                val params =
                    swimlaneWrapperBinding?.swimlaneHorizontalGuideLine?.layoutParams as? ConstraintLayout.LayoutParams
                value?.toInt()?.let { params?.guideBegin = it }
                swimlaneWrapperBinding?.swimlaneHorizontalGuideLine?.layoutParams = params
            }
        }
        return listOf(fadeInPreviewContainer, animateMoveGuidelineTo)
    }

    /**
     * Must run before animateBackgroundImage. It fixes the zoom type and its start and end
     * offsets, then places the image on the start frame so that the zoom begins without a jump.
     */
    fun setNextZoomAnimationAndImageScale(
        uiAction: UiAction.DataUpdated,
        swimlaneWrapperBinding: SwimlaneWrapperLayoutBinding?
    ) {
        zoomAnimationType = if (!uiAction.uiStatesModel.shouldPlay &&
            uiAction.uiStatesModel.shouldAnimateBackgroundImage
        ) {
            ZoomAnimationType.ZoomIn
        } else {
            ZoomAnimationType.ZoomIn
        }

        // A single random point per call serves as the zoom's far offset.
        val pointsForAnimation = getPointsForAnimation()
        when (zoomAnimationType) {
            // ZoomOut starts offset at the point and returns to the origin; ZoomIn does the
            // reverse. Example: point (0, 100) under ZoomIn translates from (0, 0) to (0, 100).
            ZoomAnimationType.ZoomOut -> zoomAnimationType.setXAndY(
                pointsForAnimation.x,
                pointsForAnimation.y,
                0f,
                0f
            )

            ZoomAnimationType.ZoomIn -> zoomAnimationType.setXAndY(
                0f,
                0f,
                pointsForAnimation.x,
                pointsForAnimation.y
            )
        }

        // The image is set to the start scale and translation immediately, before any animator
        // runs.
        swimlaneWrapperBinding?.backgroundImage?.scaleX = zoomAnimationType.getStartScale()
        swimlaneWrapperBinding?.backgroundImage?.scaleY = zoomAnimationType.getStartScale()
        swimlaneWrapperBinding?.backgroundImage?.translationX = zoomAnimationType.startX
        swimlaneWrapperBinding?.backgroundImage?.translationY = zoomAnimationType.startY

    }

    // Random point on a circle of radius 100 around the origin
    private fun getPointsForAnimation():PointF {
        // The angle is in degrees and converted by Math.toRadians. For example, 90° gives (≈0,
        // 100) and 180° gives (-100, ≈0).
        val angle = Random.nextDouble(0.0, 360.0).toFloat()
        val x = cos(Math.toRadians(angle.toDouble())).toFloat() * 100f
        val y = sin(Math.toRadians(angle.toDouble())).toFloat() * 100f
        return PointF(x,y)
    }

    /**
     * Animates scale and translation together from the start values of zoomAnimationType to its
     * end values. These are the values setNextZoomAnimationAndImageScale has already applied to
     * the image.
     */
    fun animateBackgroundImage(swimlaneWrapperBinding: SwimlaneWrapperLayoutBinding?) {
        val scaleXAnimator = ObjectAnimator.ofFloat(
            swimlaneWrapperBinding?.backgroundImage,
            View.SCALE_X,
            zoomAnimationType.getStartScale(),
            zoomAnimationType.getEndScale()
        )
        val scaleYAnimator = ObjectAnimator.ofFloat(
            swimlaneWrapperBinding?.backgroundImage,
            View.SCALE_Y,
            zoomAnimationType.getStartScale(),
            zoomAnimationType.getEndScale()
        )

        val translationXAnimator = ObjectAnimator.ofFloat(
            swimlaneWrapperBinding?.backgroundImage,
            View.TRANSLATION_X,
            zoomAnimationType.startX,
            zoomAnimationType.endX
        )

        val translationYAnimator = ObjectAnimator.ofFloat(
            swimlaneWrapperBinding?.backgroundImage,
            View.TRANSLATION_Y,
            zoomAnimationType.startY,
            zoomAnimationType.endY
        )

        // The running set is cancelled first so two sets never write scale and translation on the
        // same view. Then the field is replaced, so later cancel or pause calls reach the new set.
        zoomBackgroundImageAnimations.cancel()
        zoomBackgroundImageAnimations = AnimatorSet()
        zoomBackgroundImageAnimations.playTogether(
            scaleXAnimator,
            scaleYAnimator,
            translationXAnimator,
            translationYAnimator
        )
        // A duration set on an AnimatorSet overrides each child's own duration, so all four
        // animators share UiStatesModel.animationDuration.
        zoomBackgroundImageAnimations.duration = UiStatesModel.animationDuration
        zoomBackgroundImageAnimations.start()
    }

    /**
     * Cancelling fires the cancel and end listeners. The two fade-outs therefore hide the image
     * and its gradient and restore alpha 1, while the zoom leaves the image at whatever scale and
     * offset it had reached.
     */
    fun cancelsBackgroundImageAnimations() {
        fadeImageAndPlayerGradientAnim.cancel()
        fadeOutBackgroundGradient.cancel()
        fadeOutBackgroundImage.cancel()
        zoomBackgroundImageAnimations.cancel()
    }

    /**
     * Expands the image and player guidelines and fades and slides the surrounding views away, all
     * in one AnimatorSet. onAnimationEnd is the caller's hook for when the set finishes.
     */
    fun doTransitionToItemPage(
        swimlaneWrapperBinding: SwimlaneWrapperLayoutBinding?,
        playerPreviewAnimationsViews: PlayerPreviewAnimationsViews?,
        shouldAnimateSubTitle: Boolean,
        onAnimationEnd: () -> Unit
    ) {
        // Pause rather than cancel keeps the image frozen on its current zoom frame.
        // doTransitionFromItemPageToMenu later resets those transforms directly.
        zoomBackgroundImageAnimations.pause()

        val expandBackgroundImageGuidelines = swimlaneWrapperBinding?.let {
            // Top and end guidelines are passed as null, so only the image's horizontal guideline
            // (to 1) and vertical guideline (to 0) animate.
            getExpandGuideLineToFullScreen(
                null,
                it.horizontalBackgroundImageGuideLine,
                it.verticalBackgroundImageGuideLine,
                null
            )

        }

        val expandPlayerGuideLines =
            playerPreviewAnimationsViews?.let {
                getExpandGuideLineToFullScreen(
                    it.topHorizontalGuideLine,
                    it.bottomHorizontalGuideLine,
                    it.startVerticalPlayerGuideLine,
                    it.endVerticalGuideLine
                )
            }

        val fadeOutBackgroundPlayerGradient = playerPreviewAnimationsViews?.backgroundGradient?.let {
            fadeOut(it)
        }

        val moveUpBackgroundPlayerGradientAnim = playerPreviewAnimationsViews?.backgroundGradient?.let {
            // The gradient uses the reverse move, from 25 px below previewContainer.y up to it.
            // With y = 200 it goes from 225 to 200.
            moveUp(it, swimlaneWrapperBinding, true)
        }

        val fadeOutBackgroundImageGradient =
            swimlaneWrapperBinding?.backgroundBlurImageContainer?.let {
                fadeOut(
                    it
                )
            }

        val moveUpBackgroundImageGradientAnim =
            swimlaneWrapperBinding?.backgroundBlurImageContainer?.let {
                moveUp(it, swimlaneWrapperBinding, false)
            }

        val fadeOutViewPager =
            swimlaneWrapperBinding?.viewPagerId?.let {
                fadeOut(
                    it
                )
            }

        // The view pager slides to translationY 25 and the top menu to -25, both from
        // previewContainer.y, while each fades to GONE.
        val moveDownViewPager =
            swimlaneWrapperBinding?.viewPagerId?.let {
                moveDown(
                    it,
                    swimlaneWrapperBinding,
                    false
                )
            }

        val fadeOutTopMneu =
            swimlaneWrapperBinding?.topMenu?.let {
                fadeOut(
                    it
                )
            }

        val moveUpTopMneu =
            swimlaneWrapperBinding?.topMenu?.let {
                moveUp(
                    it,
                    swimlaneWrapperBinding,
                    false
                )
            }

        val animationsToRun = mutableListOf<ValueAnimator?>(
            fadeOutBackgroundPlayerGradient,
            moveUpBackgroundPlayerGradientAnim,
            fadeOutBackgroundImageGradient,
            moveUpBackgroundImageGradientAnim,
            fadeOutViewPager,
            moveDownViewPager,
            fadeOutTopMneu,
            moveUpTopMneu
        )

        // The subtitle fades to INVISIBLE rather than GONE. doTransitionFromItemPageToMenu checks
        // for exactly INVISIBLE to decide whether to bring it back.
        if (shouldAnimateSubTitle) {
            val fadeOutSubTitle = swimlaneWrapperBinding?.previewContentInfo?.previewContentInfoBinding?.subTitle?.let { fadeOutToViewInvisible(it) }
            val moveUpSubTitle = swimlaneWrapperBinding?.previewContentInfo?.previewContentInfoBinding?.subTitle?.let { moveUp(it,swimlaneWrapperBinding,false) }
            animationsToRun.addAll(listOf(fadeOutSubTitle,moveUpSubTitle))
        }

        // The player guideline animators are appended to the image ones. Every child runs 300 ms,
        // so the whole transition takes 300 ms.
        val animations = expandBackgroundImageGuidelines?.toMutableList()

        expandPlayerGuideLines?.let {
            val expandPlayerGuideLinesList = expandPlayerGuideLines.toMutableList()
            animations?.addAll(expandPlayerGuideLinesList)
        }

        val allAnims = animations?.plus(animationsToRun)

        val set = AnimatorSet().apply {
            playTogether(allAnims)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // The state is marked as soon as the set starts. The image gradient is shown
                    // and given the ItemPage drawable, and the drawable is kept when getDrawableId
                    // returns null.
                    animationsState = AnimationsState.OnTransitionToItemPage
                    swimlaneWrapperBinding?.imageBackgroundGradient?.let { imageBackgroundGradient ->
                        imageBackgroundGradient.visibility =
                            View.VISIBLE

                        val drwId = MainGradientsType.ItemPage.getDrawableId()
                        drwId?.let { drwId ->
                            imageBackgroundGradient.setImageDrawable(
                                ContextCompat.getDrawable(imageBackgroundGradient.context, drwId)
                            )
                        }
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The callback runs before the state is reset, so code inside it still reads
                    // OnTransitionToItemPage. Because Android sends end after cancel, the callback
                    // also runs when the set is cancelled.
                    onAnimationEnd()
                    animationsState = AnimationsState.None
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    // The cancel path only clears the state; the end callback that follows does
                    // the rest.
                    animationsState = AnimationsState.None
                }
            })
        }

        set.start()
    }

    /**
     * Like doTransitionToItemPage, but it expands only the player guidelines, leaves the zoom and
     * animationsState untouched, and also hides the content icon, the image background gradient
     * and the preview info root. Every fade here ends in GONE.
     */
    fun expandPlayerToFullScreen(
        swimlaneWrapperBinding: SwimlaneWrapperLayoutBinding?,
        playerPreviewAnimationsViews: PlayerPreviewAnimationsViews?,
        onAnimationEnd: () -> Unit
    ) {

        val expandBackgroundImageGuidelines = playerPreviewAnimationsViews?.let {
            getExpandGuideLineToFullScreen(
                it.topHorizontalGuideLine,
                it.bottomHorizontalGuideLine,
                it.startVerticalPlayerGuideLine,
                it.endVerticalGuideLine
            )
        }

        val fadeOutBackgroundPlayerGradient =
            playerPreviewAnimationsViews?.backgroundGradient?.let {
                fadeOut(
                    it
                )
            }
        // Unlike in doTransitionToItemPage, the player gradient uses the forward move here, from
        // previewContainer.y to -25.
        val moveUpBackgroundPlayerGradientAnim =
            playerPreviewAnimationsViews?.backgroundGradient?.let {
                moveUp(
                    it,
                    swimlaneWrapperBinding,
                    false
                )
            }
        val fadeOutBackgroundImageGradient =
            swimlaneWrapperBinding?.backgroundBlurImageContainer?.let {
                fadeOut(
                    it
                )
            }
        val moveUpBackgroundImageGradientAnim =
            swimlaneWrapperBinding?.backgroundBlurImageContainer?.let {
                moveUp(
                    it,
                    swimlaneWrapperBinding,
                    false
                )
            }
        // Judged by the calls, this variable holds the slide of the preview info root and the next
        // one holds its fade. Likewise, topMenu and fadeOutTopMenu below hold the content icon's
        // fade and slide, and both pairs run.
        val fadeOutPreviewImageContainer =
            swimlaneWrapperBinding?.previewContentInfo?.previewContentInfoBinding?.root?.let {
                moveUp(
                    it,
                    swimlaneWrapperBinding,
                    false
                )
            }
        val moveUpPreviewImageContainer =
            swimlaneWrapperBinding?.previewContentInfo?.previewContentInfoBinding?.root?.let {
                fadeOut(
                    it
                )
            }

        val topMenu =
            swimlaneWrapperBinding?.contentIcon?.let {
                fadeOut(
                    it
                )
            }

        val fadeOutTopMenu =
            swimlaneWrapperBinding?.contentIcon?.let {
                moveUp(
                    it,
                    swimlaneWrapperBinding,
                    false
                )
            }
        val fadeOutTopGradient =
            swimlaneWrapperBinding?.imageBackgroundGradient?.let { fadeOut(it) }
        val moveTopGradientUp =
            swimlaneWrapperBinding?.imageBackgroundGradient?.let {
                moveUp(
                    it,
                    swimlaneWrapperBinding,
                    false
                )
            }

        val fadeOutViewPager =
            swimlaneWrapperBinding?.viewPagerId?.let {
                fadeOut(
                    it
                )
            }

        val moveDownViewPager =
            swimlaneWrapperBinding?.viewPagerId?.let {
                moveDown(
                    it,
                    swimlaneWrapperBinding,
                    false
                )
            }
        val fadeOutTopMneu =
            swimlaneWrapperBinding?.topMenu?.let {
                fadeOut(
                    it
                )
            }
        val moveUpTopMneu =
            swimlaneWrapperBinding?.topMenu?.let {
                moveUp(
                    it,
                    swimlaneWrapperBinding,
                    false
                )
            }

        val animationsToRun = listOf(
            fadeOutBackgroundPlayerGradient,
            moveUpBackgroundPlayerGradientAnim,
            fadeOutBackgroundImageGradient,
            moveUpBackgroundImageGradientAnim,
            fadeOutPreviewImageContainer,
            moveUpPreviewImageContainer,
            topMenu,
            fadeOutTopMenu,
            fadeOutTopGradient,
            moveTopGradientUp,
            fadeOutViewPager,
            moveDownViewPager,
            fadeOutTopMneu,
            moveUpTopMneu
        )

        // Every child lasts 300 ms. Only an end listener is attached, and since Android follows a
        // cancel with end, the callback also runs after a cancel.
        val AllAnims = expandBackgroundImageGuidelines?.plus(animationsToRun)
        val set = AnimatorSet().apply {
            playTogether(AllAnims)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onAnimationEnd()
                }
            })
        }
        set.start()
    }


    /**
     * Animates each given guideline from its current guidePercent to the matching screen edge over
     * 300 ms, linearly: top to 0, bottom to 1, start to 0 and end to 1. A guideline is skipped
     * when it is null or its params are not ConstraintLayout params. Example: bottom at 0.6 is at
     * 0.8 after 150 ms.
     */
    private fun getExpandGuideLineToFullScreen(
        topGuideline: Guideline?,
        bottomGuideline: Guideline,
        startPlayerGuideline: Guideline,
        endPlayerGuideline: Guideline?
    ): List<ValueAnimator> {
        val topGuidelineParams = topGuideline?.layoutParams as? ConstraintLayout.LayoutParams
        val topGuidelinePercent = topGuidelineParams?.guidePercent

        val topGuidelineAnimation = if (topGuideline != null && topGuidelinePercent != null) {
            // The start percent is read now, when the animator is built, not when the set starts.
            ValueAnimator.ofFloat(topGuidelinePercent, 0f).apply {
                duration = 300
                interpolator = LinearInterpolator()
                // Reassigning layoutParams on every frame is what makes the guideline move on
                // screen.
                addUpdateListener {
                    val value = it.animatedValue as Float
                    val guidelineParams = topGuideline.layoutParams as ConstraintLayout.LayoutParams
                    guidelineParams.guidePercent = value
                    topGuideline.layoutParams = guidelineParams
                }
            }
        } else {
            null
        }

        val bottomGuidelineParams = bottomGuideline.layoutParams as? ConstraintLayout.LayoutParams
        val bottomGuidelinePercent = bottomGuidelineParams?.guidePercent

        val bottomGuidelineAnimation = if (bottomGuidelinePercent != null) {
            ValueAnimator.ofFloat(bottomGuidelinePercent, 1f).apply {
                duration = 300
                interpolator = LinearInterpolator()
                addUpdateListener {
                    val value = it.animatedValue as Float
                    val guidelineParams =
                        bottomGuideline.layoutParams as ConstraintLayout.LayoutParams
                    guidelineParams.guidePercent = value
                    bottomGuideline.layoutParams = guidelineParams
                }
            }
        } else {
            null
        }

        val startGuidelineParams =
            startPlayerGuideline.layoutParams as? ConstraintLayout.LayoutParams
        val startGuidelinePercent = startGuidelineParams?.guidePercent

        val startGuidelineAnimation = if (startGuidelinePercent != null) {
            ValueAnimator.ofFloat(startGuidelinePercent, 0f).apply {
                duration = 300
                interpolator = LinearInterpolator()
                addUpdateListener {
                    val value = it.animatedValue as Float
                    val guidelineParams =
                        startPlayerGuideline.layoutParams as ConstraintLayout.LayoutParams
                    guidelineParams.guidePercent = value
                    startPlayerGuideline.layoutParams = guidelineParams
                }
            }
        } else {
            null
        }

        val endGuidelineParams = endPlayerGuideline?.layoutParams as? ConstraintLayout.LayoutParams
        val endGuidelinePercent = endGuidelineParams?.guidePercent

        val endGuidelineAnimation = if (endPlayerGuideline != null && endGuidelinePercent != null) {
            ValueAnimator.ofFloat(endGuidelinePercent, 1f).apply {
                duration = 300
                interpolator = LinearInterpolator()
                addUpdateListener {
                    val value = it.animatedValue as Float
                    val guidelineParams =
                        endPlayerGuideline.layoutParams as ConstraintLayout.LayoutParams
                    guidelineParams.guidePercent = value
                    endPlayerGuideline.layoutParams = guidelineParams
                }
            }
        } else {
            null
        }

        // The order is top, bottom, start, end, with skipped guidelines left out. The list can be
        // empty.
        val animations = mutableListOf<ValueAnimator>()
        topGuidelineAnimation?.let { animations.add(it) }
        bottomGuidelineAnimation?.let { animations.add(it) }
        startGuidelineAnimation?.let { animations.add(it) }
        endGuidelineAnimation?.let { animations.add(it) }

        return animations
    }

    /**
     * Reverses doTransitionToItemPage. The image guidelines shrink to the given percentages, the
     * player guidelines go to fixed values, and the pager, menu and, optionally, the preview info
     * slide and fade back in.
     */
    fun doTransitionFromItemPageToMenu(
        swimlaneWrapperBinding: SwimlaneWrapperLayoutBinding?,
        playerPreviewAnimationsViews: PlayerPreviewAnimationsViews?,
        verticalPercentage: Float,
        horizontalPercentage: Float,
        shouldAnimateSubTitle: Boolean
    ) {
        // A call arriving while the previous set runs is dropped, not queued.
        if (transitionFromItemPageAnimatorSet?.isRunning == true) return

        // Get shrink guidelines
        val shrinkBackgroundImageGuidelines = swimlaneWrapperBinding?.let {
            // The horizontal image guideline goes to horizontalPercentage and the vertical one to
            // verticalPercentage.
            getShrinkImageGuideLineToPreview(
                it.horizontalBackgroundImageGuideLine,
                it.verticalBackgroundImageGuideLine,
                verticalPercentage,
                horizontalPercentage
            )
        }

        val shrinkPlayerGuidelines = playerPreviewAnimationsViews?.let {
            getShrinkPlayerGuideLineToPreview(
                it.topHorizontalGuideLine,
                it.bottomHorizontalGuideLine,
                it.startVerticalPlayerGuideLine,
                it.endVerticalGuideLine
            )
        }

        val fadeInViewPager =
            swimlaneWrapperBinding?.viewPagerId?.let {
                fadeIn(
                    it
                )
            }

        val moveUpViewPager =
            swimlaneWrapperBinding?.viewPagerId?.let {
                // These moves use the reverse direction. With previewContainer.y = 200, the pager
                // goes from 225 to 200 and the top menu from 175 to 200.
                moveUp(
                    it,
                    swimlaneWrapperBinding,
                    true
                )
            }

        val fadeInTopMenu =
            swimlaneWrapperBinding?.topMenu?.let {
                fadeIn(
                    it
                )
            }

        val moveDownTopMenu =
            swimlaneWrapperBinding?.topMenu?.let {
                moveDown(
                    it,
                    swimlaneWrapperBinding,
                    true
                )
            }

        val animations = mutableListOf<ValueAnimator?>(
            fadeInViewPager,
            moveUpViewPager,
            fadeInTopMenu,
            moveDownTopMenu
        )

        // The preview info root fades in and drops from 25 px above previewContainer.y to it.
        if (shouldAnimateSubTitle) {
            val fadeInPreviewImageContainer =
                swimlaneWrapperBinding?.previewContentInfo?.previewContentInfoBinding?.root?.let {
                    fadeIn(
                        it
                    )
                }
            val moveUpPreviewImageContainer =
                swimlaneWrapperBinding?.previewContentInfo?.previewContentInfoBinding?.root?.let {
                    moveDown(
                        it,
                        swimlaneWrapperBinding,
                        true
                    )
                }
            animations.addAll(listOf(fadeInPreviewImageContainer,moveUpPreviewImageContainer))
        }
        // Only an INVISIBLE subtitle, as left by fadeOutToViewInvisible, is brought back. A
        // VISIBLE or GONE subtitle is not touched.
        if (swimlaneWrapperBinding?.previewContentInfo?.previewContentInfoBinding?.subTitle?.visibility == View.INVISIBLE) {
            val fadeInSubTitle = swimlaneWrapperBinding?.previewContentInfo?.previewContentInfoBinding?.subTitle?.let { fadeIn(it) }
            val moveDownSubTitle = swimlaneWrapperBinding?.previewContentInfo?.previewContentInfoBinding?.subTitle?.let { moveDown(it,swimlaneWrapperBinding,true) }
            animations.addAll(listOf(fadeInSubTitle,moveDownSubTitle))
        }

        val combinedAnimations = shrinkBackgroundImageGuidelines?.toMutableList()

        shrinkPlayerGuidelines?.let {
            combinedAnimations?.addAll(it)
        }

        val allAnims = combinedAnimations?.plus(animations)

        swimlaneWrapperBinding?.let { binding ->
            val set = AnimatorSet().apply {
                playTogether(allAnims)
                // These assignments run while the set is being built, before it starts. They jump
                // the image back to the zoom's start frame, replacing the offset of any paused
                // zoom, which is neither resumed nor cancelled here.
                binding.backgroundImage.scaleX = zoomAnimationType.getStartScale()
                binding.backgroundImage.scaleY = zoomAnimationType.getStartScale()
                binding.backgroundImage.translationX = zoomAnimationType.startX
                binding.backgroundImage.translationY = zoomAnimationType.startY
                // The first listener clears the guard on end and the second on cancel. On a
                // cancel, Android also sends end, so both run.
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) = Unit
                    override fun onAnimationRepeat(p0: Animator) = Unit
                    override fun onAnimationCancel(p0: Animator) = Unit
                    override fun onAnimationEnd(p0: Animator) {
                        transitionFromItemPageAnimatorSet = null
                    }
                })
            }
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(p0: Animator) {
                    transitionFromItemPageAnimatorSet = null
                }

                override fun onAnimationEnd(p0: Animator) = Unit

                override fun onAnimationRepeat(p0: Animator) = Unit

                override fun onAnimationStart(p0: Animator) = Unit
            })

            set.start()
            // The field is assigned after start(). The guard tests isRunning rather than null, so
            // a reference left over from a set that has already ended does not block later calls.
            transitionFromItemPageAnimatorSet = set
        }
    }

    /**
     * Each guideline is animated from its current guidePercent to its target over 300 ms,
     * linearly. Example: a horizontal guideline at 1.0 with horizontalPercentage 0.5 is at 0.75
     * after 150 ms.
     */
    private fun getShrinkImageGuideLineToPreview(
        horizontalBackgroundImageGuideLine: Guideline,
        verticalBackgroundImageGuideLine: Guideline,
        verticalPercentage: Float,
        horizontalPercentage: Float,
    ): List<ValueAnimator> {
        // A guideline whose params are not ConstraintLayout params is left out of the result.
        val horizontalBackgroundImageGuideLineParams =
            horizontalBackgroundImageGuideLine.layoutParams as? ConstraintLayout.LayoutParams
        val horizontalBackgroundImageGuideLinePercent =
            horizontalBackgroundImageGuideLineParams?.guidePercent

        val horizontalGuidelineAnimation =
            if (horizontalBackgroundImageGuideLinePercent != null) {
                ValueAnimator.ofFloat(
                    horizontalBackgroundImageGuideLinePercent,
                    horizontalPercentage
                ).apply {
                    duration = 300
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        val value = it.animatedValue as Float
                        val guidelineParams =
                            horizontalBackgroundImageGuideLine.layoutParams as? ConstraintLayout.LayoutParams
                        guidelineParams?.guidePercent = value
                        horizontalBackgroundImageGuideLine.layoutParams = guidelineParams
                    }
                }
            } else {
                null
            }

        val verticalBackgroundImageGuideLineParams = verticalBackgroundImageGuideLine.layoutParams as? ConstraintLayout.LayoutParams
        val verticalBackgroundImageGuideLinePercent = verticalBackgroundImageGuideLineParams?.guidePercent

        val verticalGuidelineAnimation =
            if (verticalBackgroundImageGuideLinePercent != null) {
                ValueAnimator.ofFloat(
                    verticalBackgroundImageGuideLinePercent,
                    verticalPercentage
                ).apply {
                    duration = 300
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        val value = it.animatedValue as Float
                        val guidelineParams =
                            verticalBackgroundImageGuideLine.layoutParams as? ConstraintLayout.LayoutParams
                        guidelineParams?.guidePercent = value
                        verticalBackgroundImageGuideLine.layoutParams = guidelineParams
                    }
                }
            } else {
                null
            }


        // The result holds at most two animators, horizontal first.
        val animations = mutableListOf<ValueAnimator>()
        horizontalGuidelineAnimation?.let { animations.add(it) }
        verticalGuidelineAnimation?.let { animations.add(it) }

        return animations
    }

    /**
     * Same structure as getExpandGuideLineToFullScreen, but with fixed targets: top -0.037, bottom
     * 0.643, start 0.32 and end 1.0185. The top and end targets lie outside 0..1.
     */
    private fun getShrinkPlayerGuideLineToPreview(
        topGuideline: Guideline?,
        bottomGuideline: Guideline,
        startPlayerGuideline: Guideline,
        endPlayerGuideline: Guideline?
    ): List<ValueAnimator> {
        val topGuidelineParams = topGuideline?.layoutParams as? ConstraintLayout.LayoutParams
        val topGuidelinePercent = topGuidelineParams?.guidePercent

        val topGuidelineAnimation = if (topGuideline != null && topGuidelinePercent != null) {
            ValueAnimator.ofFloat(topGuidelinePercent, -0.037f).apply {
                duration = 300
                interpolator = LinearInterpolator()
                addUpdateListener {
                    val value = it.animatedValue as Float
                    val guidelineParams =
                        topGuideline.layoutParams as? ConstraintLayout.LayoutParams
                    guidelineParams?.guidePercent = value
                    topGuideline.layoutParams = guidelineParams
                }
            }
        } else {
            null
        }

        val bottomGuidelineParams = bottomGuideline.layoutParams as? ConstraintLayout.LayoutParams
        val bottomGuidelinePercent = bottomGuidelineParams?.guidePercent

        val bottomGuidelineAnimation = if (bottomGuidelinePercent != null) {
            ValueAnimator.ofFloat(bottomGuidelinePercent, 0.643f).apply {
                duration = 300
                interpolator = LinearInterpolator()
                addUpdateListener {
                    val value = it.animatedValue as Float
                    val guidelineParams =
                        bottomGuideline.layoutParams as? ConstraintLayout.LayoutParams
                    guidelineParams?.guidePercent = value
                    bottomGuideline.layoutParams = guidelineParams
                }
            }
        } else {
            null
        }

        val startGuidelineParams =
            startPlayerGuideline.layoutParams as? ConstraintLayout.LayoutParams
        val startGuidelinePercent = startGuidelineParams?.guidePercent

        val startGuidelineAnimation = if (startGuidelinePercent != null) {
            ValueAnimator.ofFloat(startGuidelinePercent, 0.32f).apply {
                duration = 300
                interpolator = LinearInterpolator()
                addUpdateListener {
                    val value = it.animatedValue as Float
                    val guidelineParams =
                        startPlayerGuideline.layoutParams as? ConstraintLayout.LayoutParams
                    guidelineParams?.guidePercent = value
                    startPlayerGuideline.layoutParams = guidelineParams
                }
            }
        } else {
            null
        }

        val endGuidelineParams = endPlayerGuideline?.layoutParams as? ConstraintLayout.LayoutParams
        val endGuidelinePercent = endGuidelineParams?.guidePercent

        val endGuidelineAnimation = if (endPlayerGuideline != null && endGuidelinePercent != null) {
            ValueAnimator.ofFloat(endGuidelinePercent, 1.0185f).apply {
                duration = 300
                interpolator = LinearInterpolator()
                addUpdateListener {
                    val value = it.animatedValue as Float
                    val guidelineParams =
                        endPlayerGuideline.layoutParams as ConstraintLayout.LayoutParams
                    guidelineParams.guidePercent = value
                    endPlayerGuideline.layoutParams = guidelineParams
                }
            }
        } else {
            null
        }

        // The order is top, bottom, start, end, leaving out nulls.
        val animations = mutableListOf<ValueAnimator>()
        topGuidelineAnimation?.let { animations.add(it) }
        bottomGuidelineAnimation?.let { animations.add(it) }
        startGuidelineAnimation?.let { animations.add(it) }
        endGuidelineAnimation?.let { animations.add(it) }

        return animations
    }

    /**
     * Each call builds a new animator. At the end, which Android also reaches after a cancel, the
     * view becomes GONE with its alpha left at 0, and fadeIn restarts from 0 anyway.
     */
    private fun fadeOut(view: View): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.GONE
                }
            })
        }
    }

    /**
     * INVISIBLE keeps the view's layout space, and doTransitionFromItemPageToMenu reads this state
     * as the sign that the view should be restored.
     */
    private fun fadeOutToViewInvisible(view: View): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.INVISIBLE
                }
            })
        }
    }

    /**
     * VISIBLE is set at start so a GONE or INVISIBLE view shows while its alpha climbs from 0.
     */
    private fun fadeIn(view: View): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    view.visibility = View.VISIBLE
                }
            })
        }
    }

    /**
     * The targets come from previewContainer.y, not the view's own position. Forward goes from y
     * to translationY -25; reverse goes from y + 25 to y. With y = 200, forward is 200 → -25 and
     * reverse is 225 → 200; without a container, forward is 0 → -25.
     */
    private fun moveUp(
        view: View,
        swimlaneWrapperBinding: SwimlaneWrapperLayoutBinding?,
        isReverse: Boolean
    ): ObjectAnimator {
        val previewContainer = swimlaneWrapperBinding?.previewContainer
        // Inside apply below, a FloatRef of the same name shadows this Int, so there the name
        // means the captured position.
        val translationY = 25

        val startY = if (isReverse) {
            previewContainer?.y?.plus(translationY) ?: 0f
        } else {
            previewContainer?.y ?: 0f
        }

        val endY = if (isReverse) {
            previewContainer?.y ?: 0f
        } else {
            (-25).toFloat()
        }

        return ObjectAnimator.ofFloat(
            view,
            View.TRANSLATION_Y,
            startY,
            endY
        ).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            // view.y is captured when the animator is built, not at start. A cancelled move puts the
            // view back there; a finished one keeps its offset, which tells the way back to run.
            val translationY = Ref.FloatRef()
            translationY.element = view.y
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    view.y = translationY.element
                }
            })
        }
    }

    /**
     * Forward goes from previewContainer.y to translationY 25; reverse goes from y - 25 up to y.
     * With y = 200, forward is 200 → 25 and reverse is 175 → 200. The view.y read when the
     * animator is built is handed to MoveDownAnimatorListener.
     */
    private fun moveDown(
        view: View,
        swimlaneWrapperBinding: SwimlaneWrapperLayoutBinding?,
        isReverse: Boolean
    ): ObjectAnimator {
        // The same 25 serves as the reverse start offset and as the absolute forward end value.
        val translationY = 25

        val previewContainer = swimlaneWrapperBinding?.previewContainer

        val startY = if (isReverse) {
            previewContainer?.y?.minus(translationY) ?: 0f
        } else {
            previewContainer?.y ?: 0f
        }
        val endY = if (isReverse) {
            previewContainer?.y ?: 0f
        } else {
            translationY.toFloat()
        }

        return ObjectAnimator.ofFloat(
            view,
            View.TRANSLATION_Y,
            startY,
            endY
        ).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()

            // Same as moveUp: the position captured when the animator is built is restored when
            // the animation is cancelled.
            val translationY = Ref.FloatRef()
            translationY.element = view.y
            addListener(MoveDownAnimatorListener(view, translationY))

        }
    }

    /**
     * In this class only doTransitionToItemPage sets OnTransitionToItemPage, and its own end or
     * cancel returns it to None.
     */
    enum class AnimationsState {
        OnTransitionToItemPage, None
    }
}
