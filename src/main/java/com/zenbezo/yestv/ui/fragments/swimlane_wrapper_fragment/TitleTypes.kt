/*
 * Describes how a swimlane title is rendered: its text, typeface, line limit and a size preset.
 * The two variants differ only in their default typeface, which is read from the profile language
 * manager's font manager when the object is built. The text with direction mark is recomputed from
 * the current profile language on each read. Each size preset pairs a base size in sp with a
 * minimum and a TextView auto-size mode.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment

import android.graphics.Typeface
import android.widget.TextView
import com.zenbezo.yestv.managers.ProfileLanguageManager

sealed class TitleTypes(
    open val text: String,
    open val typeFace: Typeface,
    open val maxLines: Int,
    open val textSizeType: TextSizeType
) {
    /**
     * Evaluated on every access, so it follows the profile language active at read time rather
     * than when the title was created.
     */
    val textWithDirection: String get() = ProfileLanguageManager.getInstance().getCurrentProfileLanguage().addDirectionMarkTo(text)
    data class DisplayRegular(
        override val text: String,
        override val typeFace: Typeface = ProfileLanguageManager.getInstance().fontManager.display,
        override val maxLines: Int = 1,
        override val textSizeType: TextSizeType = TextSizeType.Regular
    ) : TitleTypes(text, typeFace, maxLines, textSizeType)
    data class Light(
        override val text: String,
        override val typeFace: Typeface = ProfileLanguageManager.getInstance().fontManager.light,
        override val maxLines: Int = 1,
        override val textSizeType: TextSizeType = TextSizeType.Regular
    ) : TitleTypes(text, typeFace, maxLines, textSizeType)

    sealed interface TextSizeType {
        val textSizeSp: Float
        val minTextSizeSp: Float

        val textAutoSizeType : Int

        /**
         * [textAutoSizeType] value should be [TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM]
         */
        data object Regular : TextSizeType {
            const val STEP_GRANULARITY = 1f
            const val MIN_TEXT_SIZE_SP = 36f

            /**
             * With uniform auto-sizing, the text can shrink from 50 sp down to the 36 sp minimum.
             */
            override val textSizeSp: Float
                get() = 50f
            override val minTextSizeSp: Float
                get() = MIN_TEXT_SIZE_SP
            override val textAutoSizeType: Int
                get() = TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM

        }

        /**
         * [textAutoSizeType] value should be [TextView.AUTO_SIZE_TEXT_TYPE_NONE]
         */
        data object Large : TextSizeType {
            /**
             * Auto-size type NONE makes TextView keep a fixed size, so the 49 sp minimum matters
             * only to callers that apply it themselves.
             */
            override val textSizeSp: Float
                get() = 80f
            override val minTextSizeSp: Float
                get() = 49f
            override val textAutoSizeType: Int
                get() = TextView.AUTO_SIZE_TEXT_TYPE_NONE
        }


    }

}
