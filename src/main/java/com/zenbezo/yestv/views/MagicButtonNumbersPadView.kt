/*
 * Builds a three-column channel keypad whose digits, from grid taps or remote keys, form a number
 * of up to three digits in the channel number field. Each change looks the number up in
 * YTVContentManager and shows either the channel name or the error text. A found channel is opened
 * through NumberPadCallback after the configured auto-selection delay, or at once with the confirm
 * button. A separate 8000 ms timer asks the callback to close the pad. Both timers run on the
 * shared mainHandler.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp.Companion.mainHandler
import com.zenbezo.yestv.adapters.DigitLayoutStyle
import com.zenbezo.yestv.adapters.DigitsAdapter
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.utils.DigitPad
import com.zenbezo.yestv.utils.getDigits
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.network.response.models.YTVChannel

class MagicButtonNumbersPadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr),
    DigitsAdapter.DigitsAdapterCallback {

    private var numbersPadRv: RecyclerView? = null
    private var channelNumberTv: YTVTextView? = null
    private var confirmButton: YTVTextView? = null
    private var channelNameTv: YTVTextView? = null
    private var errorTv: YTVTextView? = null
    private var callBack: NumberPadCallback? = null
    private var moveToChannelRunnable: Runnable? = null
    /**
     * Calls nothing until setNumberPadCallback has supplied a listener.
     */
    private val closeNumberPadRunnable = Runnable {
        callBack?.closeNumberPad()
    }
    /**
     * The channel that the pending auto selection will open; null means the timer does nothing
     * when it fires.
     */
    private var chosenChannel: YTVChannel? = null

    interface NumberPadCallback {
        fun onNumberPadChannelClicked(ytvChannel: YTVChannel, timerFiredSelection: Boolean)
        fun closeNumberPad()
    }

    init {
        inflate(context, R.layout.magic_button_numbers_pad_view, this)

        numbersPadRv = findViewById(R.id.numbers_pad_rv)
        channelNumberTv = findViewById(R.id.numbers_pad_channel_number)
        confirmButton = findViewById(R.id.numbers_pad_confirm_button)
        channelNameTv = findViewById(R.id.numbers_pad_channel_name_tv)
        errorTv = findViewById(R.id.numbers_pad_error_tv)
        // Reads chosenChannel only when it runs, so it opens whatever channel was shown last.
        moveToChannelRunnable = Runnable { chosenChannel?.let { moveToChannel(it, true) } }

        setBackgroundResource(R.drawable.backround_numbers_pad)
        initView()
    }

    private fun initView() {
        numbersPadRv?.apply {
            layoutManager = object : GridLayoutManager(context, 3, RecyclerView.VERTICAL, false) {
                override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                    val nextFocus = FocusFinder.getInstance().findNextFocus(numbersPadRv, focused, direction)

                    // When moving left finds no target inside the grid, focus stays on the current
                    // item instead of leaving the pad.
                    return if (direction == View.FOCUS_LEFT && nextFocus == null) {
                        focused

                    } else {
                        super.onInterceptFocusSearch(focused, direction)
                    }
                }
            }

            adapter = DigitsAdapter(
                list = getDigits(true),
                digitLayoutStyle = DigitLayoutStyle.NUMBER_PAD,
                callBack = this@MagicButtonNumbersPadView
            )
        }

        confirmButton?.setOnClickListener {
            // Acts only on a typed number, never on the placeholder text; toInt drops leading
            // zeros, so "007" is looked up as "7".
            if (channelNumberTv?.text.isNullOrEmpty().not() && channelNumberTv?.text.toString().contains("הקלד ערוץ").not()) {
                val channel = YTVContentManager.instance.getChannelBy("${channelNumberTv?.text.toString().toInt()}")

                if (channel != null) {
                    // Stops the close timer so the pad is not closed after a manual selection;
                    // moveToChannel cancels the auto-selection timer itself.
                    mainHandler?.removeCallbacks(closeNumberPadRunnable)
                    moveToChannel(channel, false)
                }
            }
        }
    }

    /**
     * Both selection paths end here, so a pending timer cannot report the same channel a second
     * time.
     */
    private fun moveToChannel(ytvChannel: YTVChannel, timerFiredSelection: Boolean) {
        moveToChannelRunnable?.let {
            mainHandler?.removeCallbacks(it)
        }

        // Clearing the chosen channel keeps a later focus change from selecting it again.
        chosenChannel = null
        callBack?.onNumberPadChannelClicked(ytvChannel, timerFiredSelection)
    }

    override fun onItemClicked(digit: DigitPad) {
        clickAction(digit)
    }

    fun clickOnRemoteDigit(digit: Int) {
        clickAction(DigitPad.Digit(digit))

        mainHandler?.post {
            // Remote digit n focuses grid child n - 1, for example 5 focuses child 4.
            numbersPadRv?.getChildAt(digit - 1)?.requestFocus()
        }
    }

    private fun clickAction(digit: DigitPad) {
        moveToChannelRunnable?.let {
            mainHandler?.removeCallbacks(it)
        }

        // While the placeholder is shown, a digit replaces it and a delete press is ignored.
        if (channelNumberTv?.text.toString().contains("הקלד ערוץ")) {
            (digit as? DigitPad.Digit)?.let { digitButton ->
                channelNumberTv?.text = "${digitButton.digit}"
            }
        } else if (digit is DigitPad.DeleteButton) {
            // Deleting the only digit restores the placeholder and clears the name, error and
            // pending channel.
            if (channelNumberTv?.text?.length == 1) {
                channelNumberTv?.text = "הקלד ערוץ"
                chosenChannel = null
                channelNameTv?.visibility = View.INVISIBLE
                errorTv?.visibility = View.INVISIBLE
            } else {
                // Drops the last character, so "123" becomes "12".
                channelNumberTv?.text = channelNumberTv?.text?.subSequence(0, channelNumberTv?.text?.length!! - 1)
            }
        } else {
            (digit as? DigitPad.Digit)?.let { digitButton ->
                val newChar = "${digitButton.digit}"

                // Up to three digits are appended; a fourth starts a new number, so "123" followed
                // by 4 gives "4".
                if ((channelNumberTv?.text?.length ?: 0) < 3) {
                    channelNumberTv?.append(newChar)

                } else if (channelNumberTv?.text?.length == 3) {
                    channelNumberTv?.text = newChar
                }
            }
        }

        // Numbers that parse to zero, such as "0" or "000", skip the lookup and leave the previous
        // name or error state unchanged.
        if (channelNumberTv?.text != null && channelNumberTv?.text.toString().contains("הקלד ערוץ").not() && channelNumberTv?.text.toString().toInt() > 0) {
            val channel = YTVContentManager.instance.getChannelBy("${channelNumberTv?.text.toString().toInt()}")

            if (channel != null) {
                channelNameTv?.visibility = View.VISIBLE
                errorTv?.visibility = View.INVISIBLE
                channelNameTv?.text = channel.name
                chosenChannel = channel

                val posted = moveToChannelRunnable?.let { r ->
                    mainHandler?.postDelayed(r, ConfigurationManager.getInstance().keypadAutoChannelSelection)
                }

                // Without a scheduled auto selection the error state is shown
                if (posted != null) {
                    return
                }
            }

            // Reached when no channel matches the number.
            errorTv?.visibility = View.VISIBLE
            channelNameTv?.visibility = View.INVISIBLE
            chosenChannel = null
        }
    }

    /**
     * Any focus move restarts both countdowns, so the pad stays open and the selection waits while
     * the user navigates.
     */
    override fun onItemFocused() {
        mainHandler?.removeCallbacks(closeNumberPadRunnable)

        // Removing before posting keeps only one auto-selection pending.
        moveToChannelRunnable?.let { r ->
            mainHandler?.removeCallbacks(r)
        }

        moveToChannelRunnable?.let { r ->
            mainHandler?.postDelayed(r, ConfigurationManager.getInstance().keypadAutoChannelSelection)
        }

        startRunnable()
    }

    fun setNumberPadCallback(listener: NumberPadCallback) {
        this.callBack = listener
    }

    fun requestFocusForNumbers() {
        mainHandler?.post {
            // Focuses the fifth child, the middle cell of the top three rows in the three-column
            // grid.
            numbersPadRv?.getChildAt(4)?.requestFocus()
        }
    }

    fun startRunnable() {
        // Does not remove an earlier post, so calling it again adds another pending close.
        mainHandler?.postDelayed(closeNumberPadRunnable, 8000)
    }
}
