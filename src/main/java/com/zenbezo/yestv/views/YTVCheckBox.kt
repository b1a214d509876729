/*
 * A checkbox row whose label typeface can come from the typeface attribute of the YTVTextView
 * styleable. On focus the label switches between the bold and regular fonts and shows or hides an
 * underline. Pressing D-pad center toggles the inner checkbox. Check changes reach callers through
 * checkChangedListener, which is forwarded to the inner checkbox.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import com.zenbezo.yestv.R
import com.zenbezo.yestv.databinding.LayoutYtvCheckboxBinding
import com.zenbezo.yestv.managers.ProfileLanguageManager

class YTVCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutYtvCheckboxBinding.inflate(LayoutInflater.from(context),this,true)

    init {
        attrs?.let {
            // Reads the typeface index, using 0 when the attribute is unset. Any failure keeps the
            // layout's default typeface, and the array is recycled in every case.
            val arr = context.obtainStyledAttributes(it, R.styleable.YTVTextView)
            try {
                val tf = arr.getInt(R.styleable.YTVTextView_typeface, 0)
                val typeface = ProfileLanguageManager.getInstance().fontManager.getFontForInt(tf)
                binding.text.typeface = typeface
            } catch (ex: Exception) {
                //ignore
            } finally {
                arr.recycle()
            }
        }
        // Focus on this frame, not on the inner checkbox, drives the styling. INVISIBLE keeps the
        // underline's space, so the label does not shift.
        setOnFocusChangeListener { _, hasFocus ->
            val fontManager = ProfileLanguageManager.getInstance().fontManager
            binding.text.typeface = if (hasFocus) fontManager.bold else fontManager.regular
            binding.underline.visibility =  if (hasFocus) View.VISIBLE else View.INVISIBLE
        }
    }

    var checkChangedListener : CompoundButton.OnCheckedChangeListener? = null
        get() {
            return field
        }
        set(value) {
            field = value
            // Passing null here detaches any listener from the inner checkbox.
            binding?.checkbox?.setOnCheckedChangeListener(value)
        }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the first ACTION_DOWN toggles, so holding the key (repeatCount > 0) does not flip
        // the state over and over. The event still goes on to super.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.repeatCount == 0) {
            binding.checkbox.isChecked = !binding.checkbox.isChecked
        }
        return super.dispatchKeyEvent(event)
    }

    fun setText(text : String) {
        binding.text.text = text
    }
    fun isChecked() : Boolean {
        return binding.checkbox.isChecked
    }
}
