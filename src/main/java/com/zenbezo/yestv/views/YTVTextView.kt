/*
 * Shows text in a font picked from an XML attribute through the profile language's font manager,
 * and can cap the shown text at a character count by cutting it and adding an ellipsis string. The
 * cap is read once, in the constructors through init, and is then applied after inflation and
 * again whenever the text changes. autoResizeText steps the text size down until the text fits the
 * view's current bounds. measureTextWidth measures the current text in another typeface without
 * touching this view's paint.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.ProfileLanguageManager

open class YTVTextView : AppCompatTextView {

    /**
     * Added after the cut, so capped text is maxLength plus three characters long.
     */
    private val maxLengthSuffix: String = "..."
    /**
     * Null means no cap. It is set only in init, and only when the XML value parses as an integer.
     */
    private var maxCharactersLength: Int? = null

    /**
     * Created with no attributes, init does nothing, so the view keeps the default typeface and
     * has no cap.
     */
    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    fun init(attrs: AttributeSet?) {
        // Skipped in the layout editor preview and when there are no attributes.
        if(!isInEditMode && attrs != null) {

            val attrsArray = context.obtainStyledAttributes(attrs, R.styleable.YTVTextView)

            try {
                // The XML typeface value is an int that must match a YTVTextViewTypeface ordinal;
                // it defaults to YTV_REGULAR.
                setTypeface(ProfileLanguageManager.getInstance().fontManager.getFontForInt(attrsArray.getInt(R.styleable.YTVTextView_typeface, YTVTextViewTypeface.YTV_REGULAR.ordinal)))

                val maxCharactersStr = attrsArray.getString(R.styleable.YTVTextView_maxCharacters)
                // A value that is not a number, such as "abc", gives null and so no cap.
                maxCharactersLength = maxCharactersStr?.toIntOrNull() ?: null

            } catch (e: Exception) {
                // Do nothing
            } finally {
                // Recycled in finally, so the typed array is released even when the font lookup
                // throws and the exception is swallowed.
                attrsArray.recycle()
            }
        }
    }

    /**
     * Uses the same ordinal-to-font mapping as the XML attribute.
     */
    fun setFont(font: YTVTextViewTypeface) {
        setTypeface(ProfileLanguageManager.getInstance().fontManager.getFontForInt(font.ordinal))
    }

    /**
     * Truncate text length by the max length defined in xml file
     */
    override fun onFinishInflate() {
        // With a cap of 5, the inflated text "Channels" becomes "Chann...".
        maxCharactersLength?.let {
            if(this.text.length > it) {
                text = getTruncateText(this.text.toString(), it)
            }
        }

        super.onFinishInflate()
    }

    /**
     * Truncate text length by the max length defined in xml file
     */
    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        maxCharactersLength?.let { maxLength ->
            text?.let {
                if (text.length > maxLength) {

                    val truncateText = getTruncateText(text.toString(), maxLength)
                    // Setting text calls onTextChanged again; the comparison skips the assignment
                    // when the cut text already equals the current text.
                    if(truncateText != this.text) {
                        this.text = truncateText
                    }
                }
            }
        }
    }

    /**
     * Returns the input unchanged when it fits. For example, "Sports" with a max of 3 gives
     * "Spo...".
     */
    private fun getTruncateText(newText: String, maxLength: Int): String {

        var truncateText = newText
        if(newText.length > maxLength) {
            truncateText = newText.subSequence(0, maxLength).toString() + maxLengthSuffix
        }

        return truncateText
    }

    /**
     * Tries sizes in sp from maxSize down by stepGranularity and stops at the first size whose
     * text bounds fit the view's current width and height. If none fit, the last size tried, the
     * smallest one not below minSize, stays set. Before layout the width and height are zero, so
     * nothing fits.
     */
    fun autoResizeText(minSize: Float, maxSize: Float, stepGranularity: Float) {

        //try to automatic adjust the text when it's not suitable to his size
        val dScreenRectangle = Rect()

        var textSizeToTest = maxSize
        while (textSizeToTest >= minSize) {
            try {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeToTest.toFloat())

                // Measures the whole text as a single line at the size just set.
                paint.getTextBounds(text.toString(), 0, text.length, dScreenRectangle)

                if (dScreenRectangle.width() <= width && dScreenRectangle.height() <= height) {
                    break
                }

                textSizeToTest -= stepGranularity
            } catch (e: Exception) {
                // On any error the size falls back to minSize and the method returns at once.
                textSizeToTest = minSize
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeToTest.toFloat())
                return
            }
        }
    }

    fun measureTextWidth(measureTypeface: Typeface): Float {

        // A separate Paint, so the view's own paint keeps its typeface. textSize here is the
        // current size in pixels.
        val paint = Paint()

        paint.typeface = measureTypeface
        paint.textSize = textSize

        return paint.measureText(text.toString())
    }

    /**
     * The ordinal is the int stored in XML and passed to the font manager, so reordering these
     * entries changes which font each one maps to.
     */
    enum class YTVTextViewTypeface {

        YTV_REGULAR, YTV_LIGHT, YTV_BLACK, YTV_BOLD, YTV_DISPLAY_REGULAR
        //This enum order in list is very important
    }

}
