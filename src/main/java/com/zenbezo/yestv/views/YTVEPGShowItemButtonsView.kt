/*
 * Hosts a horizontal row of EPG action buttons in a RecyclerView and keeps its favourite toggle in
 * step with the content manager. Construction inflates the binding and installs an empty adapter,
 * and setButtonsRecycler later replaces that adapter with the real buttons.
 * updateKidsButtonsIfNeeded rebuilds the add or remove favourite button from the current favourite
 * state and hands it to updateKidsButtonsAdapter, which swaps it into the adapter at the toggle's
 * position. The focus helpers move focus to the first or last button.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.EpgButtonsRecyclerViewAdapter
import com.zenbezo.yestv.databinding.EpgShowItemButtonsViewBinding
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestv.models.KidsActionButtonViewItem
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestvsdk.managers.StringProvider

class YTVEPGShowItemButtonsView: ConstraintLayout {

    private var mBinding: EpgShowItemButtonsViewBinding? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    /**
     * Each constructor calls this, so the binding is attached to this layout and the list has a
     * layout manager and an empty adapter before any buttons are supplied.
     */
    fun init() {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        mBinding = EpgShowItemButtonsViewBinding.inflate(inflater, this, true)
        setButtonsRecycler()
    }

    private fun setButtonsRecycler() {
        val recyclerView: RecyclerView? = mBinding?.recyclerViewButtonsViewId
        recyclerView?.layoutManager = LinearLayoutManager(mBinding?.recyclerViewButtonsViewId?.context, RecyclerView.HORIZONTAL, false)
        recyclerView?.adapter = EpgButtonsRecyclerViewAdapter(arrayListOf())
    }

    /**
     * Replaces both the layout manager and the adapter on every call, so the previous adapter
     * state and listener are dropped. The list is copied into a new mutable list, so later changes
     * to the caller's list do not reach the adapter.
     */
    fun setButtonsRecycler(list: List<ButtonView>, listener: EpgButtonsRecyclerViewAdapter.ActionButtonAdapterCallback? = null) {
        val recyclerView: RecyclerView? = mBinding?.recyclerViewButtonsViewId
        recyclerView?.layoutManager = LinearLayoutManager(mBinding?.recyclerViewButtonsViewId?.context, RecyclerView.HORIZONTAL, false)
        recyclerView?.adapter = EpgButtonsRecyclerViewAdapter(list.toMutableList(), listener)
    }

    /**
     * Works only when position 0 is already laid out. Otherwise findViewByPosition yields null and
     * focus stays where it is.
     */
    fun requestFocusToFirstItem() {
        mBinding?.recyclerViewButtonsViewId?.layoutManager?.findViewByPosition(0)?.requestFocus()
    }

    fun requestFocusToLastItem() {
        // The position is the adapter item count minus one. When that item is not laid out the
        // list scrolls to it first. With no items nothing gets focus.
        val recyclerView = mBinding?.recyclerViewButtonsViewId ?: return
        val lastPosition = (recyclerView.adapter?.itemCount ?: 0) - 1
        if (lastPosition < 0) return
        val lastView = recyclerView.layoutManager?.findViewByPosition(lastPosition)
        if (lastView != null) {
            lastView.requestFocus()
        } else {
            recyclerView.scrollToPosition(lastPosition)
            // scrollToPosition takes effect on the next layout pass, so the view is looked up
            // again in a posted runnable that runs after that pass.
            recyclerView.post { recyclerView.layoutManager?.findViewByPosition(lastPosition)?.requestFocus() }
        }
    }

    /**
     * The favourite toggle is found by its add or remove favourite action rather than by a fixed
     * position, and newButton replaces the item at that index through updateItemChanged.
     */
    fun updateKidsButtonsAdapter(newButton: ButtonView) {
        val recyclerView = mBinding?.recyclerViewButtonsViewId ?: return
        val adapter = recyclerView.adapter as? EpgButtonsRecyclerViewAdapter
        val index = adapter?.buttons?.indexOfFirst {
            val actionButtonView = it as? KidsActionButtonViewItem
            actionButtonView?.action == GoToAction.ActionButtonRemoveFromFavorite || actionButtonView?.action == GoToAction.ActionButtonAddToFavorite
        } ?: 0
        (recyclerView.adapter as EpgButtonsRecyclerViewAdapter).updateItemChanged(index, newButton)
    }

    /**
     * Rebuilds the favourite toggle from the current favourite state. The button id is used as a
     * key into allChannels. When a channel is found, its own id is checked in favoriteChannels;
     * otherwise the button id is checked in the favorites map. A favourite gets the selected
     * drawable with the remove label and action, and anything else gets the unselected drawable
     * with add. Example: an id that resolves to a channel whose id is in favoriteChannels yields a
     * remove-from-wishlist button.
     */
    fun updateKidsButtonsIfNeeded() {
        val recyclerView = mBinding?.recyclerViewButtonsViewId
        val adapter = recyclerView?.adapter as? EpgButtonsRecyclerViewAdapter
        adapter?.buttons?.let { buttons ->
            val index = buttons.indexOfFirst {
                val actionButtonView = it as? KidsActionButtonViewItem
                actionButtonView?.action == GoToAction.ActionButtonRemoveFromFavorite || actionButtonView?.action == GoToAction.ActionButtonAddToFavorite
            }
            if(index != -1 && index <= buttons.size) {
                val actionButtonView = buttons[index] as? KidsActionButtonViewItem
                // A toggle without an id is left unchanged.
                if(actionButtonView?.id != null) {
                    val channel = YTVContentManager.instance.allChannels?.get(actionButtonView.id as String)
                    val isWishlistItem = if(channel != null) {
                        if(YTVContentManager.instance.favoriteChannels?.contains(channel.id) == true) {
                            KidsActionButtonViewItem(R.drawable.selector_wish_list_selected, StringProvider.getInstance().getString("kRemoveFromWishlist"), GoToAction.ActionButtonRemoveFromFavorite, actionButtonView.id as String)
                        } else {
                            KidsActionButtonViewItem(R.drawable.selector_wish_list_unselected, StringProvider.getInstance().getString("kAddToWishlist"), GoToAction.ActionButtonAddToFavorite, actionButtonView.id as String)
                        }
                    } else {
                        if(YTVContentManager.instance.favorites?.containsKey(actionButtonView.id as String) == true) {
                            KidsActionButtonViewItem(R.drawable.selector_wish_list_selected, StringProvider.getInstance().getString("kRemoveFromWishlist"), GoToAction.ActionButtonRemoveFromFavorite, actionButtonView.id as String)
                        } else {
                            KidsActionButtonViewItem(R.drawable.selector_wish_list_unselected, StringProvider.getInstance().getString("kAddToWishlist"), GoToAction.ActionButtonAddToFavorite, actionButtonView.id as String)
                        }
                    }
                    // updateKidsButtonsAdapter searches for the toggle by action again, so the
                    // replacement lands where the old toggle was.
                    updateKidsButtonsAdapter(isWishlistItem)
                }
            }
        }
    }
}
