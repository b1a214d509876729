/*
 * Stages of a two-stage first animation. Only the second stage's completion carries a value, an
 * optional splash dialog type.
 */
package com.zenbezo.yestv.helpers

sealed class FirstAnimStages {
    object StartFirstStage : FirstAnimStages()
    object FirstStageCompleted : FirstAnimStages()
    object StartSecondStage : FirstAnimStages()
    class SecondStageCompleted(val splashDialogType: SplashDialogType? = null) :
        FirstAnimStages()
}
