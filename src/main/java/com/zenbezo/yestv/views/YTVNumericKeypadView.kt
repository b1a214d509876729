/*
 * Shows a channel number as the viewer types it, one digit per call, and names the matching
 * channel or an error beside it. Each digit passed to initNumericKeypadUI first recolours the
 * texts for the current audience, then is folded into channelSb, whose text is shown, stripped of
 * leading zeros and looked up through YTVContentManager. The result is kept in channel, and the
 * side text shows either its name or a profile-specific error message. channelSb and channel
 * persist between calls until resetChannel clears them, so a sequence of calls builds one number.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenbezo.yestv.R
import com.zenbezo.yestv.databinding.YtvNumericKeypadViewBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.utils.extensions.getTopGradientByProfile
import com.zenbezo.yestv.utils.extensions.setWideTopMenuUI
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVChannel

class YTVNumericKeypadView : ConstraintLayout {

    private lateinit var mBinding: YtvNumericKeypadViewBinding
    /**
     * Holds up to three digits, with a trailing "_" while fewer than three are typed: "5_", then
     * "57_", then "573".
     */
    private val channelSb = StringBuilder();

    /**
     * Channel found for the current input, or null when the number matches none; replaced on every
     * digit.
     */
    var channel: YTVChannel? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Colours are applied before the digit is processed, so initSideText can still override the
     * side text colour when no channel matches.
     */
    fun initNumericKeypadUI(number: Char) {
        when (YTVContentManager.instance.audienceState) {

            AudienceState.kids -> {
                mBinding.tvSideText.setTextColor(resources.getColor(R.color.black, null))
                mBinding.tvNumericKeypad.setTextColor(Color.BLACK)
                mBinding.clockViewId.setClockTxtColor(
                    resources.getColor(
                        R.color.grey_232323_opacity_50,
                        null
                    )
                )
            }
            AudienceState.tweens -> {
                mBinding.tvSideText.setTextColor(resources.getColor(R.color.numeric_keypad_channel_title))
                mBinding.tvNumericKeypad.setTextColor(Color.WHITE)
            }
            AudienceState.adults -> {
                mBinding.tvSideText.setTextColor(resources.getColor(R.color.numeric_keypad_channel_title))
                mBinding.tvNumericKeypad.setTextColor(Color.WHITE)
            }
            else -> {}
        }

        mBinding.container.setBackgroundResource(
            YTVContentManager.instance.audienceState.getTopGradientByProfile()
        )

        initChannelNumberText(number)
    }

    private fun initView() {
        // Attaches the inflated layout to this view; every constructor runs this, so mBinding is
        // set before any public method uses it.
        mBinding = YtvNumericKeypadViewBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )
        mBinding.clockViewId.initTopBarClockView()
    }

    private fun getChannelBy(logicalNumber: String): YTVChannel? {
        return YTVContentManager.instance.getChannelBy(logicalNumber)
    }

    private fun initChannelNumberText(number: Char) {

        // A full number starts over with the new digit
        if (channelSb.length == 3 && channelSb.last().toString() != "_") {
            channelSb.clear()
            channelSb.append("$number" + "_")

        } else {
            writeChannelNumber(number)
        }

        mBinding.tvNumericKeypad.text = channelSb

        // The lookup uses the number without the placeholder and leading zeros, so "07_" searches
        // for "7".
        channel = getChannelBy(getChannelLogicalNumber())

        initSideText(channel)
    }

    // Typed number without the trailing "_" and without leading zeros
    private fun getChannelLogicalNumber(): String {
        var channelLogicalNumber = channelSb.removeSuffix("_").toString()

        // Example: "007" becomes "7". The loop walks the string as it was before stripping, so an
        // all-zero entry such as "000" is reduced to an empty string.
        if (channelSb.first() == '0') {
            channelLogicalNumber.forEach { char ->
                if (char == '0') {
                    channelLogicalNumber = channelLogicalNumber.removePrefix("0")
                } else {
                    return channelLogicalNumber
                }
            }
        }

        return channelLogicalNumber
    }

    private fun isLastCharIsUnderScore(): Boolean {
        return channelSb.last().toString() == "_"
    }

    private fun writeChannelNumber(number: Char) {
        when {
            channelSb.length == 0 -> {
                channelSb.append("$number" + "_")
            }
            // Accepts a digit only while a placeholder is pending; the caller restarts a complete
            // three-digit number, so the buffer is always empty or ends in "_" when this runs.
            channelSb.length <= 3 && isLastCharIsUnderScore() -> {
                if (isLastCharIsUnderScore()) {
                    channelSb.deleteCharAt(channelSb.length - 1)
                }
                channelSb.append(number)
                // Example: "5_" becomes "57_", and "57_" becomes "573" with no placeholder, which
                // marks the number complete.
                if (channelSb.length < 3) {
                    channelSb.append("_")
                }
            }
        }
    }

    private fun initSideText(channel: YTVChannel?) {
        if (channel != null) {
            mBinding.tvSideText.text = channel.name
            return
        }

        // Consulted only when no channel matched, to tell a number hidden by the profile apart
        // from one that does not exist.
        var channelExistsInAdults =
            YTVContentManager.instance.isChannelExistsInAdults(getChannelLogicalNumber())

        // Kids and Teens profiles log the failed lookup and get their own wording for channels
        // that exist only for adults; any other or missing profile type gets the generic message
        // without logging.
        mBinding.tvSideText.text =
            when (YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.profileType) {

                "Kids" -> {
                    AnalyticsManager.getInstance()
                        .logRCUChangeChannelInvalidNonAdult(
                            getChannelLogicalNumber(),
                            channelExistsInAdults
                        )

                    if (channelExistsInAdults) {
                        StringProvider.getInstance().getString("kChannelUnavailableForProfile")
                    } else {
                        StringProvider.getInstance().getString("kChannelDoesNotExist")
                    }
                }
                "Teens" -> {
                    AnalyticsManager.getInstance()
                        .logRCUChangeChannelInvalidNonAdult(
                            getChannelLogicalNumber(),
                            channelExistsInAdults
                        )

                    if (channelExistsInAdults) {
                        StringProvider.getInstance().getString("kChannelExistsOnlyInAdults")
                    } else {
                        StringProvider.getInstance().getString("kChannelDoesNotExist")
                    }
                }
                else -> {
                    StringProvider.getInstance().getString("kChannelDoesNotExist")
                }
            }

        // Overrides the audience colour for this failed entry; the next call reapplies the colours
        // for kids, tweens and adults audiences first.
        mBinding.tvSideText.setTextColor(resources.getColor(R.color.numeric_keypad_error_text_color))
    }

    /**
     * Clears the buffered digits so the next digit starts a new number; the displayed text is left
     * as it was.
     */
    fun resetChannel() {
        channelSb.clear()
        channel = null
    }

    fun setWideMenuUI(){
        mBinding.guidelineEndId.setWideTopMenuUI()
    }

}
