/*
 * Loads typefaces from assets for each instance and chooses the files by the profile language
 * given to the constructor. Hebrew and English share one family, while Russian uses OpenSans
 * files. The five faces that depend on language are fixed at construction, and lookups by FontType
 * or by its ordinal return those cached objects. Two more faces are loaded for every language.
 */
package com.zenbezo.yestv.managers

import android.graphics.Typeface
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes

class FontManager(val currentProfileLanguage: ProfileLanguageTypes) {

    /**
     * Initializers run top to bottom at construction and each one reads a file from assets, so
     * building a FontManager costs seven asset loads.
     */
    val regular: Typeface = getFont(getRegularFont())
    val light: Typeface = getFont(getLightFont())
    val black: Typeface = getFont(getBlackFont())
    val bold: Typeface = getFont(getBoldFont())
    val display: Typeface = getFont(getDisplayRegularFont())

    fun getFontForType(fontType: FontType) : Typeface {

        return when (fontType) {
            FontType.Regular -> regular
            FontType.Light -> light
            FontType.Black -> black
            FontType.Bold -> bold
            FontType.Display -> display
        }
    }

    /**
     * Matches on FontType ordinals, so reordering that enum changes which face an int selects; for
     * example, 3 gives bold, and any value outside 0–4, such as 7, falls back to regular.
     */
    fun getFontForInt(int: Int) : Typeface {
        return when (int) {
            FontType.Regular.ordinal -> regular
            FontType.Light.ordinal -> light
            FontType.Black.ordinal -> black
            FontType.Bold.ordinal -> bold
            FontType.Display.ordinal -> display
            else -> regular
        }
    }

    private fun getFont(font : String): Typeface {
        return Typeface.createFromAsset(YTVApp.appContext?.assets, font)
    }

    private fun getRegularFont(): String {
        // The when has no else branch, so a new ProfileLanguageTypes constant fails to compile
        // here and in the four sibling functions until each one maps it.
        return when (currentProfileLanguage) {
            ProfileLanguageTypes.HEBREW, ProfileLanguageTypes.ENGLISH -> {
                "fonts/Yes-Regular.ttf"
            }
            ProfileLanguageTypes.RUSSIAN -> {
                "fonts/OpenSans-Regular.ttf"
            }
        }
    }

    private fun getLightFont(): String {
        return when (currentProfileLanguage) {
            ProfileLanguageTypes.HEBREW, ProfileLanguageTypes.ENGLISH -> {
                "fonts/Yes-Light.ttf"
            }
            ProfileLanguageTypes.RUSSIAN -> {
                "fonts/OpenSans_Condensed-Light.ttf"
            }
        }
    }
    private fun getBlackFont(): String {
        return when (currentProfileLanguage) {
            ProfileLanguageTypes.HEBREW ,ProfileLanguageTypes.ENGLISH -> {
                "fonts/Yes-Black.ttf"
            }
            ProfileLanguageTypes.RUSSIAN -> {
                "fonts/OpenSans-ExtraBold.ttf"
            }
        }
    }

    private fun getBoldFont(): String {
        return when (currentProfileLanguage) {
            ProfileLanguageTypes.HEBREW, ProfileLanguageTypes.ENGLISH-> {
                "fonts/Yes-Bold.ttf"
            }
            ProfileLanguageTypes.RUSSIAN -> {
                "fonts/OpenSans-Bold.ttf"
            }
        }
    }

    private fun getDisplayRegularFont(): String {
        return when (currentProfileLanguage) {
            ProfileLanguageTypes.HEBREW, ProfileLanguageTypes.ENGLISH -> {
                "fonts/Yes-DisplayRegular.ttf"
            }
            // The Russian Display face reuses the same condensed light file as Light.
            ProfileLanguageTypes.RUSSIAN -> {
                "fonts/OpenSans_Condensed-Light.ttf"
            }
        }
    }


    val YTV_NAKTHOM_MF_DEMI_BOLD: Typeface = Typeface.createFromAsset(
        YTVApp.appContext?.assets, "fonts/NakhtomMF-DemiBold.ttf")

    val YTV_SAMOVARMF_CON_MEDIUM: Typeface = Typeface.createFromAsset(
        YTVApp.appContext?.assets, "fonts/SAMOVARMF_CON_MED-1.ttf")

}
