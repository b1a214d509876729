/*
 * Compound view that inflates the imdb_view layout into itself and keeps its imdbRating TextView
 * so callers can set the rating text.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zenbezo.yestv.R

class YTVIMDVView : ConstraintLayout {

    private var mRatingText: TextView? = null

    constructor(context: Context) : super(context) {
        mContent = context
        init()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        mContent = context
        init()
    }

    constructor(context: Context, attr: AttributeSet, style: Int) : super(
            context,
            attr,
            style
    ) {
        mContent = context
        init()
    }

    /**
     * Kotlin runs this field initializer before each constructor body, so the context assigned
     * there is not reset to null before init inflates with it.
     */
    private var mContent: Context? = null

    /**
     * Init view
     */
    private fun init() {
        View.inflate(mContent, R.layout.imdb_view, this)
        mRatingText = findViewById(R.id.imdbRating)
    }

    /**
     * Sets the rating text shown on the view
     */
    fun setRating(rating: String) {
        // Does nothing if the inflated layout had no imdbRating view.
        mRatingText?.text = rating
    }
}
