/*
 * Shows credits as focusable cards with a name and a role, and sends focus by position and clicks
 * by credit to a callback. Each bind tags the card's view with its credit and sets a focus
 * listener. Gaining focus scales the card to 105%, raises it, swaps the holder drawable and shows
 * a ring; losing focus undoes this. The adapter itself handles clicks and reads the credit back
 * from the tag. update swaps the list and rebinds every row.
 */
package com.zenbezo.yestv.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions
import com.zenbezo.yestv.GlideApp
import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestvsdk.network.response.models.YTVCredits

import java.util.ArrayList

class ItemPageCreditAdapter(var list: ArrayList<YTVCredits>, var callback: CreditAdapterCallback) :
    RecyclerView.Adapter<ItemPageCreditAdapter.ContentViewHolder>(), View.OnClickListener {

    interface CreditAdapterCallback {
        fun itemFocused(position: Int)
        fun itemActorClicked(credit: YTVCredits)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.credits, parent, false)
        return ContentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        val content = list.get(position)
        holder.itemView.findViewById<TextView>(R.id.actor_name).setText(content.name)
        holder.itemView.findViewById<TextView>(R.id.actor_roll).setText(content.type)

        holder.itemView.setListeners(position)
    }

    private fun View.setListeners(position: Int) {
        // Starts as the unfocused drawable. Glide below gets the value bg holds at bind time for
        // its placeholder and error image. Later reassignments by the focus listener only change
        // the image set directly.
        var bg = ContextCompat.getDrawable(this.context, R.drawable.cast_item)
        // Set on every bind so a recycled view reports its current credit when clicked.
        tag = list[position]
        // The listener captures this bind's position for itemFocused. update calls
        // notifyDataSetChanged, so every row is rebound and gets a fresh position.
        this.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // The animation and the elevation change both run on each focus change, and the
                // unfocused branch reverses both.
                animate().scaleY(1.05f).scaleX(1.05f).duration = 200
                elevation = 20f
                bg = ContextCompat.getDrawable(this.context, R.drawable.cast_item_focused)
                this.findViewById<ImageView>(R.id.actor_image_holder).setImageDrawable(bg)
                this.findViewById<ImageView>(R.id.actor_image_ring).visibility = View.VISIBLE
                callback.itemFocused(position)
            } else {
                animate().scaleY(1f).scaleX(1f).duration = 200
                elevation = 0f
                bg = ContextCompat.getDrawable(this.context, R.drawable.cast_item)
                this.findViewById<ImageView>(R.id.actor_image_holder).setImageDrawable(bg)
                this.findViewById<ImageView>(R.id.actor_image_ring).visibility = View.GONE
            }
        }
        setOnClickListener(this@ItemPageCreditAdapter)
        var url = ""

        // The image load is skipped when the application context is null.
        YTVApp.appContext?.let {
            GlideApp.with(it)
                .load(url)
                .placeholder(bg)
                .apply(RequestOptions().error(bg))
                .into(this.findViewById<ImageView>(R.id.actor_image_holder))
        }
    }

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun update(creditList: ArrayList<YTVCredits>) {
        this.list = creditList
        notifyDataSetChanged()
    }

    override fun onClick(view: View?) {
        // The tag set in setListeners holds the credit, so the click needs no position lookup.
        val credit = view?.tag as YTVCredits
        callback?.itemActorClicked(credit)
    }
}
