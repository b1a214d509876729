/*
 * Wraps an inflated button layout in a FrameLayout that is set up once from XML attributes and
 * then driven by a few public setters. Focus changes on the inner button set the root's selected
 * state, may set the activated state of layout_2, and switch the typeface between bold and
 * regular. They are then passed on to one external listener. setInProgress starts or cancels a
 * linear animation that raises the level of a clip drawable inside the progress view's layered
 * background, and an atomic flag lets only one run at a time.
 */
package com.zenbezo.yestv.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.zenbezo.yestv.R
import com.zenbezo.yestv.databinding.ButtonConfirmationBinding
import com.zenbezo.yestv.managers.ProfileLanguageManager
import java.util.concurrent.atomic.AtomicBoolean

class ConfirmationButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding =
        ButtonConfirmationBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds a single external listener; each call to addOnFocusChangeListener replaces the
     * previous one, and it runs after the view's own focus handling.
     */
    private var onFocusChangedListener: View.OnFocusChangeListener? = null
    private var progressAnimator: Animator? = null
    /**
     * Set when an animation starts and cleared in onAnimationEnd, so a second start request while
     * one is running is ignored.
     */
    private val isAnimating = AtomicBoolean(false)
    init {
        val typedArrayAttrs = context.obtainStyledAttributes(
            attrs,
            R.styleable.ConfirmationButton
        )

        // Declared outside the try so the focus listener below can read it; it stays false if
        // reading the attributes throws first.
        var inActiveButtonStyle = false
        try {
            binding.button.text =
                typedArrayAttrs.getString(R.styleable.ConfirmationButton_confirmationButtonText)

            val startIconDrawable = typedArrayAttrs.getDrawable(R.styleable.ConfirmationButton_drawableStart)

            binding.button.setCompoundDrawablesRelativeWithIntrinsicBounds(startIconDrawable,null,null,null)

            inActiveButtonStyle = typedArrayAttrs.getBoolean(R.styleable.ConfirmationButton_inActiveButtonStyle,false)

            // With the inactive style, layout_2 starts un-activated and only follows focus later;
            // otherwise it stays activated.
            if(inActiveButtonStyle){
                binding.layout_2.isActivated = false
            }
            else{
                binding.layout_2.isActivated = true
            }

            // -1f marks the attribute as absent, which keeps the inflated width; a given value is
            // in pixels and is truncated, e.g. 120.7 becomes 120.
            val width = typedArrayAttrs.getDimension(
                R.styleable.ConfirmationButton_confirmationButtonWidth,
                -1f
            )

            if (width != -1f) {
                binding.button.apply {
                    layoutParams = layoutParams.apply {
                        this.width = width.toInt()
                    }
                }
            }
        } catch (ex: Exception) {
        } finally {
            // Recycled in finally so the TypedArray is released even when reading an attribute
            // throws.
            typedArrayAttrs.recycle()
        }

        binding.button.setOnFocusChangeListener { view, hasFocus ->

            binding.root.isSelected = hasFocus

            if(inActiveButtonStyle){
                binding.layout_2.isActivated = hasFocus
            }

            binding.button.typeface =
                ProfileLanguageManager.getInstance().fontManager.run {
                    if (hasFocus) this@run.bold else this@run.regular
                }

            // Forwarded last, so the external listener sees the selection, activation and typeface
            // already updated.
            onFocusChangedListener?.onFocusChange(view, hasFocus)
        }
    }

    fun addOnFocusChangeListener(onFocusChangeListener: View.OnFocusChangeListener?) {
        onFocusChangedListener = onFocusChangeListener
    }

    /**
     * Sets the listener on the inner button, which is the view that takes focus and clicks.
     */
    fun setOnClickListener(onClick: () -> Unit) {
        binding.button.setOnClickListener { onClick() }
    }

    fun setText(text: String) {
        binding.button.text = text
    }

    /**
     * The width is in pixels and applies to the inner button, not to this FrameLayout.
     */
    fun updateWidth(buttonWidth: Int) {
        binding.button.apply {
            layoutParams = layoutParams.apply {
                this.width = buttonWidth
            }
        }
    }

    fun setInProgress(inProgress: Boolean,
                      animationDuration: Long = 5000L,
                      onProgressAnimationEndedListener: (() -> Unit)? = null) {
        if (inProgress) {
            animateProgress(animationDuration,onProgressAnimationEndedListener)
        } else {
            // Animator.cancel also calls onAnimationEnd, which hides the progress view and clears
            // isAnimating; the ended callback does not run if 10000 was not reached.
            progressAnimator?.cancel()
        }
    }

    private fun animateProgress(animationDuration: Long, onProgressAnimationEndedListener: (() -> Unit)? = null) {
        // Atomically transitions to true only if current value is false.
        // If successful (current value was false), returns true and sets to true.
        // If failed (current value was true), returns false and has no effect.
        if (!isAnimating.compareAndSet(false, true)) {
            return
        }

        // Requires the progress background to be a LayerDrawable holding a clip_drawable layer;
        // otherwise the cast throws.
        val layerDrawable = binding.progress.background as LayerDrawable
        val clipDrawable = layerDrawable.findDrawableByLayerId(R.id.clip_drawable)

        // 0 to 10000 matches the Drawable level range, where a clip drawable shows level/10000 of
        // itself; halfway through a 5000 ms run the level is about 5000, so half is shown.
        progressAnimator = ValueAnimator.ofInt(0, 10000).apply {
            duration = animationDuration
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.progress.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.progress.visibility = View.GONE
                    progressAnimator = null
                    isAnimating.set(false)
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            addUpdateListener { animator ->
                val progress = animator.animatedValue as Int
                clipDrawable.level = progress
                // Fires from the update listener on the final value, before onAnimationEnd hides
                // the progress view.
                if(progress == 10000){
                    onProgressAnimationEndedListener?.invoke()
                }
            }
            start()
        }
    }
}
