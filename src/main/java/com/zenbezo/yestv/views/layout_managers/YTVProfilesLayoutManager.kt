package com.zenbezo.yestv.views.layout_managers

import android.content.Context
import android.view.FocusFinder
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R

/**
 * Custom LinearLayoutManager that handles focus navigation for profile selection.
 * Intercepts up and down focus search: notifies a selection change, or a move up out of the profiles
 * when no profile lies above.
 */
class YTVProfilesLayoutManager(
    context: Context,
    private val recyclerView: RecyclerView,
    private val onProfileSelectionChanged: (Int) -> Unit,
    private val onMoveUpFromProfiles: () -> Unit
) : LinearLayoutManager(context, VERTICAL, false) {

    /**
     * Up and down never move focus here, because focused is always returned. Up with no profile
     * above reports leaving. Any other up, and every down, passes the direction constant (not an
     * index) to onProfileSelectionChanged, even at the last item.
     */
    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        return when (direction) {
            View.FOCUS_DOWN, View.FOCUS_UP -> {
                val nextFocusable = FocusFinder.getInstance().findNextFocus(recyclerView, focused, direction)
                if (direction == View.FOCUS_UP && (nextFocusable == null || nextFocusable.id != R.id.profile_image_holder)) {
                    onMoveUpFromProfiles()
                } else {
                    onProfileSelectionChanged(direction)
                }
                return focused
            }
            else -> {
                // Left and right use the default behaviour.
                super.onInterceptFocusSearch(focused, direction)
            }
        }
    }
}
