/*
 * Shows keyboard keys from a string list. It passes a key's string on click, sends a long press
 * with no key, and reports when any key gains focus. At bind, the key text view gets its string as
 * a keyed tag, and the adapter is attached as both its click and long-click listener. onClick
 * reads that tag back. Focus raises the key's elevation to 8, and losing focus drops it to 0.
 */
package com.zenbezo.yestv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.views.YTVTextView

import java.util.ArrayList

class KeyboardKeyAdapter(var list: ArrayList<String>, private val callBack: DigitsAdapterCallback) :
    RecyclerView.Adapter<KeyboardKeyAdapter.TextViewHolder>(), View.OnClickListener,
    View.OnLongClickListener {

    interface DigitsAdapterCallback {
        fun onItemClicked(key: String)
        fun onItemLongClicked()
        fun onKeyFocused()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.keyboard_key, parent, false)
        return TextViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        // A keyed tag is used so it sits apart from the view's plain tag. Android needs the key to
        // be a resource id, hence R.integer.settings_code_tag.
        holder.itemView.findViewById<TextView>(R.id.key).setTag(R.integer.settings_code_tag, list[position])
        holder.onBind(list[position])
        holder.itemView.findViewById<TextView>(R.id.key).setOnClickListener(this)
        holder.itemView.findViewById<TextView>(R.id.key).setOnLongClickListener(this)
    }

    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var keyTextView: YTVTextView? = itemView?.findViewById(R.id.key)

        fun onBind(key: String) {
            keyTextView?.text = key

            // Replaced on every bind. The lambda refers to this holder's own text view, so
            // recycling keeps it pointed at the right key.
            keyTextView?.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    keyTextView?.elevation = 8f
                    callBack?.onKeyFocused()
                } else {
                    keyTextView?.elevation = 0f
                }
            }
        }
    }

    override fun onClick(view: View?) {
        val key = view?.getTag(R.integer.settings_code_tag) as String
        callBack.onItemClicked(key)
    }

    override fun onLongClick(view: View?): Boolean {
        callBack.onItemLongClicked()
        // Returning true consumes the long press, so the view does not also send a click for it.
        return true
    }
}
