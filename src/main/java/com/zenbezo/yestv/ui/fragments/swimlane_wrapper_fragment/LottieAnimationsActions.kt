/*
 * Either plays a radio Lottie animation from a JSON file name, which defaults to
 * sound_white_2.json, or cancels it.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

sealed interface LottieAnimationsActions {
    data class PlayRadioLottie(val lottieJson: String = "sound_white_2.json") : LottieAnimationsActions
    data object CancelRadioLottie: LottieAnimationsActions
}
