/*
 * Maps each profile language to what the UI needs for it: localization key names, the
 * Accept-Language and BCP 47 tags, a Locale, a bidi direction mark and a layout direction. Every
 * direction-dependent member splits the same way, with HEBREW right-to-left and ENGLISH and
 * RUSSIAN left-to-right. The focus and key helpers read layoutDirection, while the direction mark
 * and the rotation have their own when branches that must stay in step with it.
 */
package com.zenbezo.yestvsdk.enums

import android.view.KeyEvent
import android.view.View
import java.util.Locale

enum class ProfileLanguageTypes {

    HEBREW, ENGLISH, RUSSIAN;
    companion object {
        /**
         * A getter with no backing field that always returns HEBREW.
         */
        val defaultType: ProfileLanguageTypes
            get() = HEBREW
    }

    /**
     * Same string for every constant; headerValue supplies the per-language value.
     */
    val headerKey: String
        get() = "Accept-Language"

    val chooseLanguageInterfaceKey: String
        get() = "kInterfaceLanguage"

    val chooseLanguageInterfaceTitleKey: String
        get() = "kInterfaceLanguageTitle"

    val stringKey: String
        get() = when (this) {
            HEBREW -> "heb"
            ENGLISH -> "eng"
            RUSSIAN -> "rus"
        }

    /**
     * Returns the same key string as chooseLanguageInterfaceKey.
     */
    val kidsLanguageSettingsKey: String
        get() = "kInterfaceLanguage"

    val titleKey: String
        get() = when (this) {
            HEBREW -> "kHebrewSettingLanguage"
            ENGLISH -> "kEnglishSettingLanguage"
            RUSSIAN -> "kRussianSettingLanguage"
        }

    val confirmedChangeLanguageTitle: String
        get() = when (this) {
            HEBREW -> "kConfirmedSelectedLanguageTitleHebrew"
            ENGLISH -> "kConfirmedSelectedLanguageTitleEnglish"
            RUSSIAN -> "kConfirmedSelectedLanguageTitleRussian"
        }



    /**
     * Only RUSSIAN swaps the caller's defaultSubTitle for its own fixed key; HEBREW and ENGLISH
     * pass it back unchanged.
     */
    fun getConfirmedChangeLanguageSubTitle(defaultSubTitle: String, forKids: Boolean): String {
        return when (this) {
            HEBREW -> defaultSubTitle
            ENGLISH -> defaultSubTitle
            RUSSIAN -> "kConfirmedSelectedRussianLanguageSubTitle"
        }


    }

    /**
     * Prefixes U+200F, the right-to-left mark, for HEBREW and U+200E, the left-to-right mark, for
     * the others; null input yields an empty string with no mark.
     */
    fun addDirectionMarkTo(text: String?): String {
        if (text == null) {
            return ""
        }

        return when (this) {
            HEBREW -> "\u200F$text"
            ENGLISH, RUSSIAN -> "\u200E$text"
        }
    }



    /**
     * For HEBREW, FOCUS_LEFT and FOCUS_RIGHT pass through; for ENGLISH, FOCUS_LEFT comes back as
     * FOCUS_RIGHT; FOCUS_UP and any other direction is returned as is.
     */
    fun handleLayoutDirection(direction: Int): Int {
        // Swap left and right focus directions when the layout direction is LTR
        return if (direction == View.FOCUS_LEFT) {
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                View.FOCUS_LEFT
            } else {
                View.FOCUS_RIGHT
            }
        } else if (direction == View.FOCUS_RIGHT) {
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                View.FOCUS_RIGHT
            } else {
                View.FOCUS_LEFT
            }
        } else {
            direction
        }
    }

    /**
     * Same mirroring for D-pad key codes: under RUSSIAN, KEYCODE_DPAD_RIGHT comes back as
     * KEYCODE_DPAD_LEFT, while under HEBREW it is unchanged.
     */
    fun handleKeyCode(keyCode: Int): Int {

        // Change left and right focus keys in case current is LTR
        return if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (isLayoutDirectionLtr) {
                KeyEvent.KEYCODE_DPAD_RIGHT
            } else {
                KeyEvent.KEYCODE_DPAD_LEFT
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (isLayoutDirectionLtr) {
                KeyEvent.KEYCODE_DPAD_LEFT
            } else {
                KeyEvent.KEYCODE_DPAD_RIGHT
            }
        } else keyCode


        // Other keys handled normally without additional logic
    }

    val layoutDirection: Int
        get() = when (this) {
            HEBREW -> View.LAYOUT_DIRECTION_RTL
            ENGLISH, RUSSIAN -> View.LAYOUT_DIRECTION_LTR
        }

    val isLayoutDirectionLtr: Boolean
        get() = layoutDirection == View.LAYOUT_DIRECTION_LTR

    /**
     * Bare language codes with no country part, unlike bcp47.
     */
    val locale: Locale
        get() = when (this) {
            HEBREW -> Locale("he")
            ENGLISH -> Locale("en")
            RUSSIAN -> Locale("ru")
        }

    /**
     * https://developer.mozilla.org/en-US/docs/Web/HTTP/Headers/Accept-Language
     * https://en.wikipedia.org/wiki/IETF_language_tag
     */
    val headerValue: String
        get() = when (this) {
            HEBREW -> "he"
            ENGLISH -> "en"
            RUSSIAN -> "ru"
        }

    /**
     * BCP 47 language, https://en.wikipedia.org/wiki/IETF_language_tag
     */
    val bcp47: String
        get() = when (this) {
            HEBREW -> "he-IL"
            ENGLISH -> "en-US"
            RUSSIAN -> "ru-RU"
        }

    /**
     * 0 for HEBREW and 180 for both left-to-right languages.
     */
    val rotationTransformation: Float
        get() = when (this) {
            HEBREW -> 0f
            ENGLISH, RUSSIAN -> 180f
        }
}
