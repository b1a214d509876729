/*
 * Drives a hero banner cell through a staged preview: on focus it animates the synopsis in, fades
 * the backdrop image to a black view, and plays a trailer. When playback stops, it fades the image
 * and all info views back in. Every stage goes through changeAnimationStep, which stores the new
 * state before running that stage. Each animation's completion callback moves to the next stage
 * only if the state is not CANCELED or GO_TO_BACKGROUND. The player cell reports back through
 * onStartPlaying and onStopPlaying, which resume the chain at STEP_3 and STEP_4, and losing focus
 * cancels everything and restores the bound content's resting look.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.helpers.PlayerCell
import com.zenbezo.yestv.helpers.PlayerStatusListener
import com.zenbezo.yestv.interfces.OnViewHolderFocusChangeListener
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.ui.fragments.quick_actions.QuickActionMaskable
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.PreviewViewType
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.UiAction
import com.zenbezo.yestv.utils.extensions.getMaskingData
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.extensions.rotateViewForLTRLanguages
import com.zenbezo.yestv.views.AttachableLayout
import com.zenbezo.yestv.views.PreviewContentHolderType
import com.zenbezo.yestv.views.PreviewContentInfo
import com.zenbezo.yestv.views.YesPlayerView
import com.zenbezo.yestvsdk.network.response.models.YTVContent

class HeroCellBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), PlayerStatusListener,
    QuickActionMaskable, OnViewHolderFocusChangeListener {

    private val previewContentInfo: PreviewContentInfo = itemView.findViewById(R.id.preview_content_info)
    private val cellViewsContainer: ConstraintLayout = itemView.findViewById(R.id.cell_views_container)
    private val ivBgImage: ImageView = itemView.findViewById(R.id.iv_bg_image)
    private val ivGradient: ImageView = itemView.findViewById(R.id.iv_gradient)
    private val cardView: CardView = itemView.findViewById(R.id.scale_card_view)
    private val clRoot: ConstraintLayout = itemView.findViewById(R.id.cl_root)
    private val player: YesPlayerView = itemView.findViewById(R.id.cell_player)
    private val vBackground: View = itemView.findViewById(R.id.v_background)
    private val attachableLayout: AttachableLayout = itemView.findViewById(R.id.cl_root)
    /**
     * PlayerCell gets both the video view and its attach host, and the host is looked up by the
     * same id as clRoot.
     */
    private val playerCell: PlayerCell = PlayerCell(player, attachableLayout)
    /**
     * Set by onBind. setInitialUI reads it for the image and info views, and the animations read
     * it for the trailer id.
     */
    private var currentContent: YTVContent? = null

    /**
     * The current stage. End listeners compare it with CANCELED and GO_TO_BACKGROUND to ignore
     * callbacks from animations that were stopped by a reset.
     */
    private var animationState: AnimationState = AnimationState.STEP_0

    /**
     * Mirrors the last focus change, so onStopPlaying replays the backdrop only while the cell
     * still has focus.
     */
    private var isFocus = false

    init {
        // Raises the overlay container one step above the card's elevation so it draws over the
        // card.
        cellViewsContainer.elevation = cardView.elevation + 1
        ivGradient.rotateViewForLTRLanguages()
        // Kids and tweens get the rounded selector with radius 20, and adults get a square one.
        // Any other audience state keeps the layout defaults.
        when (YTVContentManager.getInstance().audienceState) {
            AudienceState.kids,
            AudienceState.tweens -> {
                clRoot.setBackgroundResource(R.drawable.tween_kids_item_selector)
                cardView.radius = 20f
            }
            AudienceState.adults -> {
                clRoot.setBackgroundResource(R.drawable.item_selector)
                cardView.radius = 0f
            }
            else -> {}
        }
        playerCell.playerStatusListener = this
    }

    /**
     * STEP_0 is the resting look, and STEP_1 to STEP_5 are the preview stages in order. CANCELED
     * stops the trailer and resets, while GO_TO_BACKGROUND resets without stopping it.
     */
    private enum class AnimationState {
        STEP_0,
        STEP_1,
        STEP_2,
        STEP_3,
        STEP_4,
        STEP_5,
        CANCELED,
        GO_TO_BACKGROUND
    }

    companion object {
        const val ANIMATION_DURATION = 500L
    }

    /**
     * The stage animation now running. Each start method replaces it, and resetUI cancels it.
     */
    private var animation: AnimatorSet? = null

    private var backdropAnimation: AnimatorSet? = null



    private fun startFirstAnimation() {
        animation = previewContentInfo.getSynopsisAndLabelsEntranceAnimation {
            // Moves on to the backdrop fade only if the player may play, the content has a
            // trailer, and the cell has not been cancelled or sent to the background meanwhile.
            if (!playerCell.shouldNotPlay && currentContent?.trailerContentID != null && animationState != AnimationState.CANCELED && animationState != AnimationState.GO_TO_BACKGROUND) {
                changeAnimationStep(AnimationState.STEP_2)
            }
        }
        animation?.start()
    }


    /**
     * Waits 1500 ms, then fades the backdrop image out over 500 ms to reveal the black view, and
     * starts the trailer from position 0.0 when the fade ends.
     */
    private fun startSecondAnimation() {
        animation = AnimatorSet().apply {
            val animator: ObjectAnimator = ObjectAnimator.ofFloat(ivBgImage, View.ALPHA, 1f, 0f)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    vBackground.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // Cancelling an AnimatorSet also calls onAnimationEnd, so this check keeps a
                    // reset from starting the trailer.
                    if (animationState != AnimationState.CANCELED && animationState != AnimationState.GO_TO_BACKGROUND) {
                        playerCell.startPlayer(currentContent?.trailerContentID?:"", 0.0)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            duration = ANIMATION_DURATION
            play(animator)
            interpolator = FastOutLinearInInterpolator()
            startDelay = 1500
        }
        animation?.start()
    }

    /**
     * Runs once playback has started, and dims the gradient to 0.6 after the info views have left.
     */
    private fun startThirdAnimation() {
        animation = previewContentInfo.getViewsExitAnimation {
            ivGradient.alpha = 0.6f
        }
        animation?.start()
    }

    /**
     * Brings the backdrop image back after playback stops. Its start also fades the black view
     * out, and its end restores the gradient and enters STEP_5.
     */
    private fun startFourthAnimation() {
        animation = AnimatorSet().apply {
            val animator: ObjectAnimator = ObjectAnimator.ofFloat(ivBgImage, View.ALPHA, 0f, 1f)
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    showBlackBackground()
                }

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // Same guard as in the trailer fade: a reset cancels this animator, which
                    // still calls onAnimationEnd.
                    if (animationState != AnimationState.CANCELED && animationState != AnimationState.GO_TO_BACKGROUND) {
                        ivBgImage.visibility = View.VISIBLE
                        ivGradient.alpha = 1f

                        changeAnimationStep(AnimationState.STEP_5)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.duration = ANIMATION_DURATION
            playTogether(animator)
            animator.interpolator = LinearOutSlowInInterpolator()
            startDelay = 20
        }

        animation?.start()
    }

    private fun startFifthAnimation() {
        animation = previewContentInfo.getAllViewsEntranceAnimation()

        animation?.start()
    }

    /**
     * Each bind returns the holder to STEP_0 and redraws it for the new content.
     */
    fun onBind(content: YTVContent) {
        currentContent = content
        changeAnimationStep(AnimationState.STEP_0)
    }

    private fun setInitialUI() {
        ivBgImage.loadImage(MediaManager.getImageUrl(MediaManager.ImageType.LANDSCAPE_LARGE, currentContent?.media))
        // setPreviewContentInfo runs only when the content's preview type yields a DataUpdated
        // model, and resetView runs in both cases.
        val impressionModel = (PreviewViewType.getType(currentContent).getUiModel() as? UiAction.DataUpdated)
        impressionModel?.let {
            previewContentInfo.setPreviewContentInfo(impressionModel.uiStatesModel, PreviewContentHolderType.HeroCellBanner)

        }
        previewContentInfo.resetView()

        // Restores every value the stages change: full gradient, hidden black view at full alpha,
        // and a visible, opaque image.
        ivGradient.alpha = 1f
        vBackground.visibility = View.GONE
        vBackground.alpha = 1f
        ivBgImage.visibility = View.VISIBLE
        ivBgImage.alpha = 1f
    }

    /**
     * Focus loss stops the trailer before resetting, which GO_TO_BACKGROUND does not do.
     */
    private fun setCanceledAnimationUI() {
        playerCell.stopTrailer()
        resetUI()
    }

    private fun resetUI() {
        // These cancels run after changeAnimationStep has stored CANCELED or GO_TO_BACKGROUND, so
        // the end listeners they trigger do nothing.
        animation?.cancel()
        animation = null
        backdropAnimation?.cancel()
        backdropAnimation = null
        setInitialUI()
    }

    private fun changeAnimationStep(animationState: AnimationState) {
        // The state is stored before the stage runs, so guards in callbacks fired during that
        // stage see the new value.
        this.animationState = animationState
        when (animationState) {
            AnimationState.STEP_0 -> setInitialUI()
            AnimationState.STEP_1 -> startFirstAnimation()
            AnimationState.STEP_2 -> startSecondAnimation()
            AnimationState.STEP_3 -> startThirdAnimation()
            AnimationState.STEP_4 -> startFourthAnimation()
            AnimationState.STEP_5 -> startFifthAnimation()
            AnimationState.CANCELED -> setCanceledAnimationUI()
            AnimationState.GO_TO_BACKGROUND -> resetUI()
            else -> {}
        }
    }

    override fun onStartPlaying() {
        // Hides the black view so the playing video shows, then moves the info views out.
        vBackground.visibility = View.GONE
        changeAnimationStep(AnimationState.STEP_3)
    }

    override fun onStopPlaying() {
        if (isFocus){
            // Clears the title before the backdrop image fades back in.
            previewContentInfo.changeTitleAlpha(0F)
            changeAnimationStep(AnimationState.STEP_4)
        }
    }

    override fun onGoToBackground() {
        changeAnimationStep(AnimationState.GO_TO_BACKGROUND)
    }

    /**
     * Fades the black backdrop out while the image fades in. It is held in backdropAnimation, so a
     * reset cancels it.
     */
    private fun showBlackBackground() {
        // Fades the black view out over 500 ms, starting together with the image fade-in.
        backdropAnimation = AnimatorSet().apply {
            val animator = ObjectAnimator.ofFloat(vBackground, View.ALPHA, 1f, 0f)
            animator.duration = ANIMATION_DURATION
            playTogether(animator)
            animator.interpolator = LinearOutSlowInInterpolator()
        }
        backdropAnimation?.start()
    }

    override fun getQuickActionMaskData(): MaskingData {
        return cardView.getMaskingData()
    }

    /**
     * A new lambda is built on each read. Focus gain starts STEP_1, and focus loss cancels the
     * preview.
     */
    override val onViewHolderFocusChange: (View, Boolean) -> Unit
        get() = { _, hasFocus ->
            isFocus = hasFocus
            if (hasFocus) {
                changeAnimationStep(AnimationState.STEP_1)
            } else {
                changeAnimationStep(AnimationState.CANCELED)
            }
        }
}
