/*
 * Holds one immutable snapshot of a content preview's state and derives from it the View
 * visibility constants and the playback and animation flags a view binds to. Every derived value
 * is a getter, recomputed on each read; shouldPlay and animationDuration also read the
 * ConfigurationManager and SettingsManager singletons, so they can change between reads.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import android.view.View
import com.zenbezo.yestv.models.PlayerData
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.views.YTVSeparatorTextView
import com.zenbezo.yestvsdk.managers.ConfigurationManager

data class UiStatesModel(
    val backgroundImageUiModel: BackgroundImageUiModel,
    val title: TitleTypes,
    val subTitle: SubTitleTypes,
    val labels: List<YTVSeparatorTextView.YTVTags>,
    val synopsis: String,
    val contentIconAction: ContentIconActions = ContentIconActions.ClearImageUrl,
    val titleAnimation: LottieAnimationsActions = LottieAnimationsActions.CancelRadioLottie,
    val playerData: PlayerData?
) {

    /**
     * True only when player data exists, the configuration does not disable preview playback and
     * the user setting allows video during menu navigation.
     */
    val shouldPlay: Boolean
        get() = playerData != null && !ConfigurationManager.getInstance().previewShouldDisablePlayback && SettingsManager.getInstance().isPlayVideoDuringMenuNavigation()

    val labelsVisibility: Int
        get() = if (labels.isEmpty()) View.GONE else View.VISIBLE

    /**
     * An empty subtitle becomes INVISIBLE, not GONE, so it keeps its layout space, while empty
     * labels collapse.
     */
    val subTitleVisibility: Int
        get() = if (subTitle.title.isEmpty()) View.INVISIBLE else View.VISIBLE

    val backgroundImageVisibility: Int
        get() = when (backgroundImageUiModel) {
            is BackgroundImageUiModel.Regular, is BackgroundImageUiModel.Color, is BackgroundImageUiModel.RegularDrawable -> View.VISIBLE
            is BackgroundImageUiModel.Blur -> View.GONE
        }

    val backgroundBlurImageVisibility: Int
        get() = when (backgroundImageUiModel) {
            is BackgroundImageUiModel.Blur -> View.VISIBLE
            is BackgroundImageUiModel.Regular, is BackgroundImageUiModel.Color, is BackgroundImageUiModel.RegularDrawable -> View.GONE
        }

    /**
     * Depends only on size, not on image kind: only EightyPercent shows the blur overlay.
     */
    val backgroundBlurVisibility: Int
        get() = when (backgroundImageUiModel.size) {
            BackgroundImageUiModel.Size.OneHundredPercent -> View.GONE
            BackgroundImageUiModel.Size.EightyPercent -> View.VISIBLE
        }

    val contentIconVisibility: Int
        get() = when (contentIconAction) {
            ContentIconActions.ClearImageUrl -> View.GONE
            is ContentIconActions.LoadImage -> View.VISIBLE
        }

    /**
     * Is false whenever shouldPlay is true, so the background image animates only while video is
     * not playing.
     */
    val shouldAnimateBackgroundImage: Boolean get() = !shouldPlay && backgroundImageUiModel.isAnimationEnabled

    companion object {
        /**
         * Scales the configured value by 1000 on each read, so a configured 3 gives 3000.
         */
        val animationDuration: Long
            get() = ConfigurationManager.getInstance().previewImageAnimationDuration * 1000L
    }
}
