/*
 * Shows suggestions as chip text views in a RecyclerView, with the item count following whatever
 * list setSuggestions last supplied. On bind, each holder writes the suggestion's name and
 * installs focus and click listeners. Gaining focus makes the chip bold and raised, and also
 * notifies the optional focus listener. A click passes the bound suggestion to the selection
 * callback.
 */
package com.zenbezo.yestv.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.views.YTVTextView
import com.zenbezo.yestvsdk.network.response.models.YTVSuggestion

class SuggestionsAdapter(
    private val suggestionSelectedCallback: SuggestionSelectedCallback,
    private val suggestionGotFocusListener: SuggestionGotFocusListener? = null
) : RecyclerView.Adapter<SuggestionsAdapter.SuggestionHolder>() {
    /**
     * Null until setSuggestions is called; a null list gives zero items, so nothing is bound.
     */
    private var suggestions: List<YTVSuggestion>? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setSuggestions(suggestions: List<YTVSuggestion>?) {
        this.suggestions = suggestions
        // Every change redraws the whole list, since no per-item difference is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_chip, parent, false) as YTVTextView
        return SuggestionHolder(view)
    }

    override fun onBindViewHolder(holder: SuggestionHolder, position: Int) {
        // Does nothing when the list is null, so binding stays harmless after the list is cleared.
        suggestions?.get(position)?.let {
            holder.bind(it, suggestionSelectedCallback, suggestionGotFocusListener)
        }
    }

    override fun getItemCount(): Int {
        return suggestions?.count() ?: 0
    }

    /**
     * Wraps a lambda so that callers can pass a plain function as the selection handler.
     */
    class SuggestionSelectedCallback(private val block: (suggestion: YTVSuggestion) -> Unit) {
        fun onSuggestionSelected(suggestion: YTVSuggestion) = block(suggestion)
    }

    interface SuggestionGotFocusListener {
        fun onGotFocus()
    }

    class SuggestionHolder(val view: YTVTextView) : RecyclerView.ViewHolder(view) {
        fun bind(
            suggestion: YTVSuggestion,
            suggestionSelectedCallback: SuggestionSelectedCallback,
            suggestionGotFocusListener: SuggestionGotFocusListener?
        ) {
            view.text = suggestion.name

            // Listeners are replaced on every bind, so a recycled holder reports the suggestion it
            // currently shows, not one it showed earlier.
            view.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    view.typeface = ProfileLanguageManager.getInstance().fontManager.bold
                    view.elevation =
                        view.resources.getDimensionPixelSize(R.dimen.chip_elevation).toFloat()
                } else {
                    view.typeface = ProfileLanguageManager.getInstance().fontManager.regular
                    view.elevation = 0f
                }
                // Only gaining focus is reported; losing focus just restores the regular font and
                // zero elevation.
                if (hasFocus && suggestionGotFocusListener != null)
                    suggestionGotFocusListener.onGotFocus()
            }
            view.setOnClickListener {
                suggestionSelectedCallback.onSuggestionSelected(suggestion)
            }
        }
    }
}
