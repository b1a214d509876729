/*
 * Shows a tip card holding either a Lottie animation or a static image, with a localized title.
 * setHint first checks the user setting for popup tips, then resizes the animation and the root
 * container to suit the hint type. If the card is currently GONE, it then fades in, picks an asset
 * and a string key, logs an analytics event and plays the animation. After the given number of
 * seconds it fades out, sets itself GONE and calls the caller's callback. Being GONE is the only
 * signal that no hint is showing.
 */
package com.zenbezo.yestv.views

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.managers.AnalyticsManager
import com.zenbezo.yestv.managers.HintType
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestvsdk.managers.ProfileLanguageSdkManager
import com.zenbezo.yestvsdk.managers.StringProvider

class HintView : ConstraintLayout {

    /**
     * All three constructors inflate the same layout and look up the same children, so a change to
     * the layout wiring must be made in all three.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.hint_view, this)
        background = context.getDrawable(R.drawable.adults_notification_background_shap_hint)
        animationView = findViewById(R.id.lottieAnimationViewId)
        title = findViewById(R.id.hintTitleTextViewId)
        title?.setTextColor(ContextCompat.getColor(context, R.color.white))
        imageView = findViewById(R.id.hintImageViewId)
        rootConstraint = findViewById(R.id.root_constraint)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.hint_view, this)
        background = context.getDrawable(R.drawable.adults_notification_background_shap_hint)
        animationView = findViewById(R.id.lottieAnimationViewId)
        title = findViewById(R.id.hintTitleTextViewId)
        title?.setTextColor(ContextCompat.getColor(context, R.color.white))
        imageView = findViewById(R.id.hintImageViewId)
        rootConstraint = findViewById(R.id.root_constraint)

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.hint_view, this)
        background = context.getDrawable(R.drawable.adults_notification_background_shap_hint)
        animationView = findViewById(R.id.lottieAnimationViewId)
        title = findViewById(R.id.hintTitleTextViewId)
        title?.setTextColor(ContextCompat.getColor(context, R.color.white))
        imageView = findViewById(R.id.hintImageViewId)
        rootConstraint = findViewById(R.id.root_constraint)

    }

    /**
     * Kotlin runs these null initializers before any secondary constructor body, so the
     * assignments in the constructors are not overwritten.
     */
    private var animationView: LottieAnimationView? = null
    private var title: YTVTextView? = null
    private var imageView: ImageView? = null
    private var rootConstraint: ConstraintLayout? = null

    /**
     * duration is in seconds and defaults to 8. hintWasShowed runs only after a full fade-out, so
     * it never runs when tips are disabled or when the card is already showing.
     */
    fun setHint(type: HintType, duration: Int = 8, hintWasShowed: () -> Unit) {

        // Returns before any layout change, so a disabled setting leaves the view and the callback
        // untouched.
        if (!SettingsManager.getInstance().isPopupTipsForInterfaceActions) {
            return
        }

        imageView?.visibility = View.GONE
        animationView?.visibility = View.VISIBLE
        // The cast assumes the animation view sits directly in a ConstraintLayout.
        val layoutParams: ConstraintLayout.LayoutParams =
            animationView?.layoutParams as ConstraintLayout.LayoutParams

        // Record and wishlist hints use a smaller animation
        if (type == HintType.RECORD_4 ||
            type == HintType.RECORD_LINEAR_SERIES_5 ||
            type == HintType.ADD_TO_WISH_LIST_VOD_6 ||
            type == HintType.RECORD_LINEAR_SINGLE_6) {
            // These LayoutParams values are raw pixels, not dp. Compact hints get a 100×100
            // animation with vertical margins of 40.
            layoutParams.width = 100
            layoutParams.height = 100
            layoutParams.setMargins(60, 40, 0, 40)
            animationView?.layoutParams = layoutParams
        } else {
            // Every other type, including SUBTITLES_17, uses 200×200 with only a 15-pixel left
            // margin.
            layoutParams.width = 200
            layoutParams.height = 200
            layoutParams.setMargins(15, 0, 0, 0)
            animationView?.layoutParams = layoutParams
        }

        val layoutParamsRoot: ConstraintLayout.LayoutParams =
            rootConstraint?.layoutParams as ConstraintLayout.LayoutParams

        // Only the subtitles hint uses the expanded width dimension. Height wraps content in both
        // branches, so the title's line count sets the card height.
        if (type == HintType.SUBTITLES_17) {
            layoutParamsRoot.width =
                YTVApp.getAppContext()?.resources?.getDimensionPixelSize(R.dimen.hint_view_expanded_width)!!
            layoutParamsRoot.height = ViewGroup.LayoutParams.WRAP_CONTENT
            rootConstraint?.layoutParams = layoutParamsRoot
        } else {
            layoutParamsRoot.width =
                YTVApp.getAppContext()?.resources?.getDimensionPixelSize(R.dimen.hint_view_width)!!
            layoutParamsRoot.height = ViewGroup.LayoutParams.WRAP_CONTENT
            rootConstraint?.layoutParams = layoutParamsRoot
        }

        // The sizing above runs even while a hint is visible, but the content, analytics and timer
        // below do not. A second call during a visible hint therefore keeps the old text and
        // timer, and its callback is never invoked.
        if (visibility == GONE) {

            visibility = VISIBLE
            alpha = 0.0f

            // View.animate() hands back the same animator each time, so clearing the listener
            // stops the previous fade-out listener from hiding the card and repeating the old
            // callback when this fade-in ends.
            animate().alpha(1.0f)?.setListener(null)?.duration = 300
            // Types not listed fall into the empty else branch and keep whatever asset and title
            // the previous hint set.
            when (type) {
                HintType.ADD_TO_WISH_LIST_FROM_ITEM_PAGE_2 -> {
                    animationView?.setAnimation("2_Long_click.json")
                    title?.text =
                        StringProvider.getInstance()
                            .getString("kOnboardingAddToWishlistFromItemPage")
                }
                HintType.RECORD_4 -> {
                    animationView?.setAnimation("4_Add item.json")
                    title?.text =
                        StringProvider.getInstance()
                            .getString("kOnboardingTravelInFutureScheduledItemsInPanel")
                }
                HintType.RECORD_LINEAR_SERIES_5 -> {
                    animationView?.setAnimation("5_catchup.json")
                    title?.text =
                        StringProvider.getInstance().getString("kBookingsShowAdded")
                }
                HintType.ADD_TO_WISH_LIST_VOD_6 -> {
                    animationView?.setAnimation("6_Add to list.json")
                    title?.text =
                        StringProvider.getInstance().getString("kWishlistAdded")
                }
                HintType.RECORD_LINEAR_SINGLE_6 -> {
                    animationView?.setAnimation("6_2 add.json")
                    title?.text =
                        StringProvider.getInstance().getString("kBookingsAdded")
                }
                HintType.EXIT_APP_BY_HOME_BUTTON_7 -> {
                    animationView?.setAnimation("7_exit app.json")
                    title?.text =
                        StringProvider.getInstance()
                            .getString("kOnboardingExitAppAndroid")
                }
                HintType.TIMER_8 -> {
                    animationView?.setAnimation("8_kids timer.json")
                    title?.text =
                        StringProvider.getInstance().getString("kOnboardingKidsTimer")
                }
                HintType.CATCH_UP_9 -> {
                    animationView?.setAnimation("9_menu catchup.json")
                    title?.text =
                        StringProvider.getInstance()
                            .getString("kOnboardingTravelInCatchupInPanel")
                }
                HintType.CATCH_UP_SCROLL_RIGHT_10 -> {
                    animationView?.setAnimation("10_scroll to catchup.json")
                    title?.text =
                        StringProvider.getInstance().getString("kOnboardingTravelInEPG")
                }
                HintType.START_OVER_12 -> {
                    animationView?.setAnimation("12_startover.json")
                    title?.text =
                        StringProvider.getInstance()
                            .getString("kOnboardingCatchupLiveContent")
                }
                HintType.QUICK_ACTION_13 -> {
                    animationView?.setAnimation("13_actions.json")
                    title?.text =
                        StringProvider.getInstance()
                            .getString("kOnboardingQuickActionsMenu")
                }
                HintType.ADD_OR_REMOVE_CODE_14 -> {
                    animationView?.setAnimation("14_interface_pref.json")
                    title?.text =
                        StringProvider.getInstance().getString("kOnboardingPurchaseCode")
                }
                HintType.OPEN_PANEL_15 -> {
                    // Reuses the exit-app asset; only the title key differs from
                    // EXIT_APP_BY_HOME_BUTTON_7.
                    animationView?.setAnimation("7_exit app.json")
                    title?.text =
                        StringProvider.getInstance().getString("kOnboardingOpenPanelAndriod")
                }
                HintType.REMOVE_FROM_CONTINUE_WATCHING_16 -> {
                    // Shares the quick-actions asset with QUICK_ACTION_13.
                    animationView?.setAnimation("13_actions.json")
                    title?.text =
                        StringProvider.getInstance()
                            .getString("kOnboardingRemoveContinueWatching")
                }
                HintType.SUBTITLES_17 -> {
                    // INVISIBLE keeps the animation view's space in the layout, so constraints
                    // anchored to it still hold while the static image is shown.
                    animationView?.visibility = View.INVISIBLE
                    imageView?.visibility = View.VISIBLE
                    imageView?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.quick_action_subtitles_unfocused))
                    title?.text = StringProvider.getInstance().getString("kOnboardingChangeSubtitlesInSettings")
                }
                else -> {
                }
            }

            // The event carries the resolved title text, the active profile's type (null when
            // there is no active profile) and the name of the current profile language, so it
            // reflects the language the user actually saw.
            val params = Bundle()
            params.putString("item_id", title?.text?.toString())
            params.putString(
                "item_category", YTVProfileManager.getInstance().activeUserProfile
                    ?.userProfileSettings
                    ?.profileType
            )
            params.putString("language", ProfileLanguageSdkManager.getInstance().currentProfileLanguageType.name)

            AnalyticsManager.instance.logEvent("error_message", params)

            // This also runs for SUBTITLES_17, where the animation view is invisible and keeps any
            // asset from an earlier hint.
            animationView?.playAnimation()
            // The Int duration is multiplied by a Long, giving milliseconds as a Long. With the
            // default of 8 the countdown is 8000 ms, so the card is visible for about 8.6 s
            // counting the 300 ms fade-in and fade-out. Ticks are ignored.
            object : CountDownTimer(duration * 1000.toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {

                    // This listener stays attached to the shared animator until the next fade-in
                    // clears it.
                    this@HintView.animate().alpha(0.0f).setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // Returning to GONE is what lets the next setHint call pass the
                            // visibility check. The callback runs only on a completed fade, not on
                            // cancel.
                            visibility = GONE
                            hintWasShowed()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                    })?.duration = 300
                    // Stops Lottie playback as soon as the fade-out starts, rather than waiting
                    // for the fade to end.
                    animationView?.cancelAnimation()
                }

            }.start()
        }
    }
}
