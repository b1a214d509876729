/*
 * Maps each recommendation dialog kind to the string keys for its title, subtitle and two buttons.
 * LANGUAGE is the only kind, so each when expression covers every case without an else.
 */
package com.zenbezo.yestv.models

enum class RecommendationDialogTypes {
    LANGUAGE;

    /**
     * Adding a constant makes all four when expressions fail to compile until each gets a branch.
     */
    fun getTitleKey() = when (this) {
        LANGUAGE -> "kConfirmedSelectedLanguageTitle"
    }
    fun getSubTitle() = when (this) {
        LANGUAGE -> "kConfirmedSelectedLanguageSubTitle"
    }
    fun getFirstButtonStringKey() = when (this) {
        LANGUAGE -> "kConfirmedSelectedLanguageConfirmButton"
    }
    fun getSecondButtonStringKey() = when (this) {
        LANGUAGE -> "kConfirmedSelectedLanguageBackButton"
    }
}
