/*
 * A view holder that adds nothing to its item view.
 */
package com.zenbezo.yestv.adapters.internal_swimlane_adapter_view_holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
