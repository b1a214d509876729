/*
 * Shows the end-of-playback screen in one of two panels: a next-episode panel with a play button
 * and a secondary button, or a back-to-live panel with an optional recommendations row. The host
 * sets an EOFActionsCallback, then calls setNextEpisodeUI, setEndOfContentUI or setBackToLiveUI.
 * Each button click, and the end of the countdown, goes to that callback. If no callback is set,
 * nothing happens. The play button can run a countdown whose length comes from
 * ConfigurationManager. Each setup method sets the visibility of both panels, so the last one
 * called decides which panel shows.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zenbezo.yestv.adapters.InternalSwimlaneAdapter
import com.zenbezo.yestv.databinding.LayoutEofBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.enums.MainGradientsType
import com.zenbezo.yestv.managers.MediaManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.SwimlaneSixteenOnNineContentEOF
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.isGoToNextEpisodeActivated
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestv.utils.extensions.maxAgeToAudienceState
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVContent

class EOFLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface EOFActionsCallback {
        fun backToItemPage()
        fun dismiss()
        fun watchNextEpisode(nextEpisode: YTVContent)
        fun backToSwimlanes()
        fun backToLive()
        fun onContentClicked(content: ContentTypes)
    }

    /**
     * Every use goes through a safe call, so clicks that happen before a callback is set are
     * ignored.
     */
    var eofActionsCallback: EOFActionsCallback? = null

    private val binding: LayoutEofBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Passing true attaches the inflated views directly as children of this ConstraintLayout.
        binding = LayoutEofBinding.inflate(inflater, this, true)
    }

    /**
     * The property's generated setter already has the JVM name setEofActionsCallback with the same
     * erased signature, so this function needs another JVM name to compile.
     */
    @JvmName("setEofActionsCallbackListener")
    fun setEofActionsCallback(callback: EOFActionsCallback) {
        eofActionsCallback = callback
    }

    /**
     * Set the end of the episode according to the received parameters:
     * @param nextEpisode The next episode content.
     * @param showCreditsButton Whether the secondary button lets the user watch the credits instead of going back.
     * @param animateProgressButton Whether the play button counts down to playing the next episode.
     */
    fun setNextEpisodeUI(
        nextEpisode: YTVContent,
        showCreditsButton: Boolean,
        animateProgressButton: Boolean = SettingsManager.getInstance().isGoToNextEpisodeActivated()
    ) {
        binding.nextEpisodeLayout.visibility = View.VISIBLE
        binding.backToLiveLayout.visibility = View.GONE

        binding.buttonSecondary.apply {
            // showCreditsButton picks both the label and the action: the credits label dismisses
            // the overlay, and the back label returns to the item page.
            setText(if (showCreditsButton) {
                StringProvider.getInstance().getString("kEOFWatchCredits")
            } else {
                StringProvider.getInstance().getString("kBackButton")
            })
            setOnClickListener {
                if (showCreditsButton) {
                    eofActionsCallback?.dismiss()
                } else {
                    eofActionsCallback?.backToItemPage()
                }
            }

            // When focus moves to the secondary button, the play button's countdown stops, so the
            // next episode does not start on its own while the user is on another choice.
            addOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    setProgressAnimation(false)
                }
            }
        }

        binding.buttonPlay.apply {
            // Only a kids audience gets the plain label. Any other state, including a missing
            // profile or maxAge, gets a label formatted with the season and episode numbers.
            setText(if (YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.maxAge?.maxAgeToAudienceState() == AudienceState.kids) {
                StringProvider.getInstance().getString("kEOFNextEpisode")
            } else {
                "kEOFNextEpisodeFormat".getFormattedString(
                    nextEpisode.getSeasonNumber(),
                    nextEpisode.getEpisodeNumber()
                )
            })

            setOnClickListener {
                eofActionsCallback?.watchNextEpisode(nextEpisode)
            }
        }
        // Posted, so focus is requested on a later message-loop turn, after the visibility changes
        // above.
        binding.buttonPlay.post {
            binding.buttonPlay.requestFocus()
        }
        // When the countdown ends it calls watchNextEpisode, the same as a click. By default it is
        // on only if the setting in SettingsManager is activated.
        if (animateProgressButton) {
            setProgressAnimation(true) {
                eofActionsCallback?.watchNextEpisode(nextEpisode)
            }
        }
    }

    fun setBackToLiveUI(eofRecommendations: EOFRecommendations?) {
        binding.nextEpisodeLayout.visibility = View.GONE
        binding.backToLiveLayout.visibility = View.VISIBLE

        binding.buttonBackToLive.apply {
            // Only an adults audience returns to the last channel. Kids, any other state, or a
            // missing profile go back to the main menu instead.
            val shouldBackToLastChannel = YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.maxAge?.maxAgeToAudienceState() == AudienceState.adults
            setText(if (shouldBackToLastChannel) {
                StringProvider.getInstance().getString("kEOFPlayerBackToLastChannel")
            } else {
                StringProvider.getInstance().getString("kEOFBackToMainMenu")
            })

            setOnClickListener {
                if (shouldBackToLastChannel) {
                    eofActionsCallback?.backToLive()
                } else {
                    eofActionsCallback?.backToSwimlanes()
                }
            }
        }
        binding.buttonBackToLive.post {
            binding.buttonBackToLive.requestFocus()
        }

        // The list and its title are shown only when recommendations exist and are not empty.
        // Otherwise both are hidden.
        if (eofRecommendations != null && eofRecommendations.contents.isNotEmpty()) {
            binding.recommendationList.visibility = View.VISIBLE
            binding.recommendationsTitle.visibility = View.VISIBLE
            setRecommendations(eofRecommendations)
        } else {
            binding.recommendationList.visibility = View.GONE
            binding.recommendationsTitle.visibility = View.GONE
        }
    }

    fun setEndOfContentUI(nextEpisode: YTVContent) {
        // Reuses the next-episode panel with the back button and no countdown, then adds the
        // episode's landscape image and the item-page gradient.
        setNextEpisodeUI(nextEpisode, false, false)
        binding.eofImage.loadImage(
            MediaManager.getImageUrl(
                MediaManager.ImageType.LANDSCAPE,
                nextEpisode.media
            )
        )
        // If no drawable id is returned, the gradient image is cleared.
        binding.eofImageGradient.setImageDrawable(MainGradientsType.ItemPage.getDrawableId()?.let { ContextCompat.getDrawable(context, it) })
    }

    fun setProgressAnimation(enabled: Boolean, onProgressAnimationEndedListener: (() -> Unit)? = null) {
        // Converts the timeout to milliseconds as a Long. For example, 10 seconds becomes 10000L.
        binding.buttonPlay.setInProgress(enabled, ConfigurationManager.getInstance().eofTimeOutInSeconds * 1000L, onProgressAnimationEndedListener)
    }

    private fun setRecommendations(eofRecommendations: EOFRecommendations) {
        // Each content is wrapped for the 16:9 end-of-content row. A click forwards only the
        // content to the callback and ignores the position, action and view.
        binding.recommendationList.adapter = InternalSwimlaneAdapter(
            eofRecommendations.contents.map {
                SwimlaneSixteenOnNineContentEOF(it)
            }.toMutableList(),
            object : InternalSwimlaneAdapter.RowItemsAdapterCallbackBaseImpl() {
                override fun onItemClick(position: Int, action: GoToAction, content: ContentTypes, view: View?) {
                    eofActionsCallback?.onContentClicked(content)
                }
            },
            1,
        )
        binding.recommendationsTitle.text = eofRecommendations.title
    }

    /**
     * title fills recommendationsTitle, and contents fill the list in the same order.
     */
    data class EOFRecommendations(
        val title: String,
        val contents: List<YTVContent>
    )
}
