/*
 * A view holder that carries a nullable ContentTypes value for adapters to set and read.
 */
package com.zenbezo.yestv.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.models.ContentTypes

open class InternalSwimlaneViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    var contentTypes: ContentTypes? = null
}
