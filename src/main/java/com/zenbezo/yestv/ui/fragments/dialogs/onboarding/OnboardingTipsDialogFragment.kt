/*
 * Shows a full-screen dialog that steps through onboarding tip screens, each with a background
 * image, a title, a subtitle and a row of progress segments. The fragment collects the view
 * model's UI state flow and turns each state into UI work. The first screen builds the segments
 * and sets its texts at once. A later screen first fades the texts out, then loads its image, and
 * only once the image is ready, and after a fixed delay, fades the new texts in. The Next and
 * Previous buttons send a Direction to the view model. Back and done states notify the listener
 * and dismiss the dialog. The pending text job and the running segment and fade-out animators are
 * kept in fields and cancelled before new ones start, so quick navigation does not stack
 * animations.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.onboarding

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.zenbezo.yestv.R
import com.zenbezo.yestv.databinding.OnboardingInfoDialogFragmentBinding
import com.zenbezo.yestv.helpers.OnboardingUserType
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.ui.fragments.dialogs.FullScreenDialogFragment
import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.utils.extensions.loadImageWithTransition
import com.zenbezo.yestv.utils.extensions.rotateViewForLTRLanguages
import com.zenbezo.yestvsdk.managers.StringProvider

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OnboardingTipsDialogFragment : FullScreenDialogFragment() {

    /**
     * Tells which button acted; it goes to the view model on click and picks the button to restyle
     * on focus change.
     */
    enum class Direction {
        FORWARD,
        BACKWARD
    }

    /**
     * Null until onCreateView runs; every use goes through a safe call, so methods called without
     * a binding do nothing.
     */
    internal var viewDataBinding: OnboardingInfoDialogFragmentBinding? = null
    private var viewModel: OnboardingTipsViewModel? = null
    /**
     * Coroutine that waits and then fades the texts in; cancelled in initUIByCategory so an older
     * screen's pending fade-in cannot overwrite a newer screen's texts.
     */
    private var animationJob: Job? = null
    /**
     * Last segment colour animator, cancelled in updateSegments before the segments are
     * recoloured.
     */
    private var segmentAnimation: ObjectAnimator? = null

    /**
     * Current fade-out, kept so the next fade-out can cancel it; that cancel hides the texts.
     */
    private var textsAnimationOut: AnimatorSet? = null

    /**
     * Optional; when null, back and done events are dropped but the dialog still dismisses itself.
     */
    var onboardingInfoDialogListener: OnboardingTipsDialogListener? = null

    interface OnboardingTipsDialogListener {
        fun onOnboardingTipsDoneClicked(onboardingUserType: OnboardingUserType?)
        fun onOnboardingTipsBackClicked(onboardingUserType: OnboardingUserType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent and not attached, because the dialog attaches the returned root
        // view itself.
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.onboarding_info_dialog_fragment, null, false)

        viewDataBinding?.lifecycleOwner = this
        viewModel = ViewModelProvider(this)[OnboardingTipsViewModel::class.java]

        // Collection starts on lifecycleScope here, before the view is returned, and stops when
        // the fragment's lifecycle is destroyed.
        collectData()

        return viewDataBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Next gets focus first, so D-pad navigation starts on it.
        viewDataBinding?.btnOnboardingNext?.requestFocus()

        viewDataBinding?.apply {
            btnOnboardingNext.rotateViewForLTRLanguages()
            btnOnboardingPrevious.rotateViewForLTRLanguages()
            btnOnboardingNext.requestFocus()
        }
    }

    private fun collectData() {
        lifecycleScope.launch {
            viewModel?.uiStateFlow?.collect {
                when (it) {
                    is OnboardingTipsUIState.BackClicked -> {
                        onboardingInfoDialogListener?.onOnboardingTipsBackClicked(it.onboardingUserType)
                        dismiss()
                    }

                    is OnboardingTipsUIState.DoneClicked -> {
                        onboardingInfoDialogListener?.onOnboardingTipsDoneClicked(it.onboardingUserType)
                        dismiss()
                    }

                    is OnboardingTipsUIState.Error -> {
                        // The content is hidden and the listener is told the tips are done, but
                        // this branch does not dismiss the dialog.
                        viewDataBinding?.clContainer?.visibility =  View.INVISIBLE
                        onboardingInfoDialogListener?.onOnboardingTipsDoneClicked(it.onboardingUserType)
                    }

                    is OnboardingTipsUIState.InitializedFirstScreen -> {
                        // first() throws NoSuchElementException if the list is empty; isFirstInit
                        // skips the fade-out and uses a zero cross-fade.
                        initUIByCategory(it.screens.first(), 0, isFirstInit = true)
                        // With one screen, buildSegments adds nothing, so no progress row shows.
                        buildSegments(it.screens.size)

                        viewDataBinding?.apply {
                            btnOnboardingNextText.text = StringProvider.getInstance().getString("kTipsNextButton")
                            btnOnboardingPreviousText.text = StringProvider.getInstance().getString("kTipsPreviousButton")
                        }
                    }

                    is OnboardingTipsUIState.SetLastScreen -> {
                        viewDataBinding?.apply {
                            // On the last screen Next shows the finish label, but a click still
                            // sends FORWARD to the view model.
                            btnOnboardingNextText.text = StringProvider.getInstance().getString("kOnboardingTipsFinishButton")
                        }

                        initUIByCategory(it.onboardingScreen, it.screenIndex)
                    }

                    is OnboardingTipsUIState.SetScreen -> {
                        viewDataBinding?.apply {
                            btnOnboardingNextText.text = StringProvider.getInstance().getString("kTipsNextButton")
                        }

                        initUIByCategory(it.onboardingScreen, it.screenIndex)
                    }

                    OnboardingTipsUIState.None -> {
                    }
                }
            }
        }
    }

    override fun initListeners() {
        super.initListeners()

        viewDataBinding?.apply {
            // Only two buttons share focus, so when one gains focus the other is styled as
            // unfocused, and the reverse when it loses focus.
            btnOnboardingNext.setOnFocusChangeListener { _, hasFocus ->
                onButtonFocusChanged(Direction.FORWARD, hasFocus)
                onButtonFocusChanged(Direction.BACKWARD, !hasFocus)
            }

            btnOnboardingPrevious.setOnFocusChangeListener { _, hasFocus ->
                onButtonFocusChanged(Direction.BACKWARD, hasFocus)
                onButtonFocusChanged(Direction.FORWARD, !hasFocus)
            }

            btnOnboardingNext.setOnClickListener {
                viewModel?.onButtonClicked(Direction.FORWARD)
            }

            btnOnboardingPrevious.setOnClickListener {
                viewModel?.onButtonClicked(Direction.BACKWARD)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // The view model is told first, then the default back handling decides the return value.
        viewModel?.navigateBack()
        return super.onBackPressed()
    }

    /**
     * Colours the segment at screenIndex white and all others 20% white; for example, with 3
     * segments and index 2, child 2 animates to white while children 0 and 1 are set to 20% at
     * once. Index 0 is set directly, with no animation.
     */
    private fun updateSegments(screenIndex: Int) {
        // Stops an earlier animator from writing colour onto its segment after this pass has reset
        // it.
        segmentAnimation?.cancel()

        viewDataBinding?.apply {
            val ll = llSegments
            val colorSelected = ll.context.resources.getColor(R.color.white, null)
            val colorNotSelected = ll.context.resources.getColor(R.color.white_opacity_20, null)
            val segmentsCount = ll.childCount
            for (index in 0 until segmentsCount) {
                val child = ll.getChildAt(index)

                if (index == screenIndex) {
                    if (screenIndex > 0) {
                        animateColorTransition(child, colorNotSelected, colorSelected)
                    } else {
                        ll.getChildAt(index).setBackgroundColor(colorSelected)
                    }
                } else {
                    ll.getChildAt(index).setBackgroundColor(colorNotSelected)
                }
            }
        }
    }

    private fun animateColorTransition(view: View, colorFrom: Int, colorTo: Int) {
        // ofArgb interpolates in ARGB space and drives the view's backgroundColor property through
        // its setter.
        val colorAnimation = ObjectAnimator.ofArgb(view, "backgroundColor", colorFrom, colorTo)
        colorAnimation.duration = ANIMATION_DURATION
        colorAnimation.start()
        segmentAnimation = colorAnimation
    }

    private fun onButtonFocusChanged(direction: Direction, hasFocus: Boolean) {
        viewDataBinding?.apply {
            when (direction) {
                Direction.FORWARD -> {
                    if (hasFocus) {
                        // Focused: black icon tint and bold label; unfocused: white tint and
                        // regular label.
                        btnOnboardingNext.setColorFilter(Color.BLACK)
                        btnOnboardingNextText.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                    } else {
                        btnOnboardingNext.setColorFilter(Color.WHITE)
                        btnOnboardingNextText.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                    }
                }

                Direction.BACKWARD -> {
                    if (hasFocus) {
                        btnOnboardingPrevious.setColorFilter(Color.BLACK)
                        btnOnboardingPreviousText.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                    } else {
                        btnOnboardingPrevious.setColorFilter(Color.WHITE)
                        btnOnboardingPreviousText.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                    }
                }
            }
        }

    }

    /**
     * Loads the screen's image and, once it is ready, waits ANIMATION_DELAY (600 ms) before
     * showing the texts and fading them in. The first screen sets its texts at once with a 0 ms
     * cross-fade. Later screens fade the old texts out (300 ms) and cross-fade the image over 300
     * ms, so the fade-out has ended before the new texts appear.
     */
    internal fun initUIByCategory(screen: OnboardingScreen, screenIndex: Int, isFirstInit: Boolean = false) {
        val animationDelay: Int

        if (isFirstInit) {
            updateTexts(screen)
            animationDelay = 0
        } else {
            fadeOutTexts()
            animationDelay = 300
        }

        // Cancelled before the new image load, so a slow earlier image cannot start its fade-in
        // job.
        animationJob?.cancel()

        viewDataBinding?.apply {
            ivBackground.loadImageWithTransition(screen.imageUrl, placeholder = null,
                crossFadeDuration = animationDelay, skipMemoryCache = false, requestOptions = RequestOptions(),
                doOnResourceReady = {
                    animationJob = lifecycleScope.launch {
                        delay(ANIMATION_DELAY)
                        changeTextsVisibility(true)
                        fadeInTexts(screen)
                    }
                })
        }

        // Segments change at once, without waiting for the image.
        updateSegments(screenIndex)
    }

    private fun updateTexts(screen: OnboardingScreen) {
        viewDataBinding?.apply {
            tvTitle.text = screen.title.trim()
            tvSubtitle.text = screen.subtitle.trim()
        }
    }

    /**
     * Each fade starts from the view's current alpha, so a half-faded text carries on from where
     * it is.
     */
    internal fun fadeInTexts(screen: OnboardingScreen) {
        viewDataBinding?.apply {
            val animatorSet = AnimatorSet()
            val animList = mutableListOf<Animator>()

            animList.add(tvTitle.getFadeInAnimation())
            animList.add(tvSubtitle.getFadeInAnimation())

            animatorSet.duration = ANIMATION_DURATION
            animatorSet.playTogether(animList)
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}

                override fun onAnimationStart(p0: Animator) {
                    // New texts are written as the fade-in starts, while alpha is still near 0
                    // after the fade-out, so the swap is not visible.
                    updateTexts(screen)
                }
            })
            animatorSet.start()
        }
    }

    private fun fadeOutTexts() {
        viewDataBinding?.apply {
            val animatorSet = AnimatorSet()
            val animList = mutableListOf<Animator>()

            animList.add(tvTitle.getFadeOutAnimation())
            animList.add(tvSubtitle.getFadeOutAnimation())

            // Cancelling the previous fade-out calls its onAnimationCancel, which hides both texts
            // before this fade-out starts from their current alpha.
            textsAnimationOut?.cancel()

            animatorSet.duration = ANIMATION_DURATION
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(p0: Animator) {
                    // Runs only when this fade is cut short by the next one; a fade that ends
                    // normally already leaves alpha at 0.
                    changeTextsVisibility(false)
                }

                override fun onAnimationEnd(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
                override fun onAnimationStart(p0: Animator) {}
            })
            animatorSet.playTogether(animList)
            animatorSet.start()

            textsAnimationOut = animatorSet
        }
    }

    /**
     * INVISIBLE keeps the texts' layout space, so the screen layout does not shift.
     */
    internal fun changeTextsVisibility(isVisible: Boolean) {
        viewDataBinding?.apply {
            if (isVisible) {
                tvTitle.visibility = View.VISIBLE
                tvSubtitle.visibility = View.VISIBLE
            } else {
                tvTitle.visibility = View.INVISIBLE
                tvSubtitle.visibility = View.INVISIBLE
            }
        }
    }

    private fun View.getFadeOutAnimation(): Animator {
        return ObjectAnimator.ofFloat(this, View.ALPHA, alpha, 0f).apply {
            interpolator = FastOutLinearInInterpolator()
        }
    }

    private fun View.getFadeInAnimation(): Animator {
        return ObjectAnimator.ofFloat(this, View.ALPHA, alpha, 1f).apply {
            interpolator = FastOutLinearInInterpolator()
        }
    }

    internal fun buildSegments(amount: Int) {
        // One screen or fewer gets no segment row.
        if (amount > 1) {
            for (index in 0 until amount) {
                viewDataBinding?.llSegments?.addView(getSegmentView(index))
            }
        }
    }

    private fun getSegmentView(index: Int): View {
        // Each size falls back to 0 when there is no context.
        val width = context?.resources?.getDimension(R.dimen.segment_view_width)?.toInt() ?: 0
        val height = context?.resources?.getDimension(R.dimen.segment_view_height)?.toInt() ?: 0
        val sideMargin = context?.resources?.getDimension(R.dimen.segment_space)?.toInt() ?: 0
        val params = LinearLayout.LayoutParams(width, height)

        // Only a start margin is set, so the first segment is also offset from the row's edge.
        params.setMargins(sideMargin, 0, 0, 0)

        return View(context).apply {
            // Segment 0 starts white, matching updateSegments(0), which sets that colour without
            // animating.
            if (index == 0) {
                setBackgroundColor(context.resources.getColor(R.color.white, null))
            } else {
                setBackgroundColor(context.resources.getColor(R.color.white_opacity_20, null))
            }

            layoutParams = params
        }
    }

    companion object {
        val TAG: String = OnboardingTipsDialogFragment::class.java.simpleName
        const val K_ONBOARDING_TIPS_DATA = "K_ONBOARDING_TIPS_DATA"
        /**
         * Length of the fades and the segment colour animation; the 300 ms cross-fade in
         * initUIByCategory is a separate literal.
         */
        private const val ANIMATION_DURATION: Long = 300
        /**
         * Pause after the image is ready before the texts fade in; it is longer than the 300 ms
         * fade-out.
         */
        private const val ANIMATION_DELAY: Long = 600

        const val K_ONBOARDING_TYPE = "K_ONBOARDING_TYPE"
    }
}
