/*
 * Wraps a swimlane item view with no binding logic of its own.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ContentViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView)
