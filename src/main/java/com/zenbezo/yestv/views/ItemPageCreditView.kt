/*
 * Shows a titled horizontal row of credits and passes focus and click events to a host callback.
 * The constructor inflates the layout, localizes the title and binds a horizontal RecyclerView to
 * an adapter built from the given list. updateCreditList relabels type codes before handing new
 * data to the adapter. The adapter reports focus and clicks back through CreditAdapterCallback,
 * while focusSearch keeps sideways moves in the row and gives vertical moves to the host.
 */
package com.zenbezo.yestv.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import android.widget.Space

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenbezo.yestv.R
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.adapters.ItemPageCreditAdapter
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCredits

import java.util.ArrayList

@SuppressLint("ViewConstructor")
class ItemPageCreditView(context: Context, callBack: ItemPageCreditViewHolderCallback, creditList: ArrayList<YTVCredits>) : ConstraintLayout(context),
    ItemPageCreditAdapter.CreditAdapterCallback {

    private var mCreditRecyclerView: RecyclerView? = null
    /**
     * The adapter receives this view as its callback, so itemFocused and itemActorClicked below
     * are driven by the adapter.
     */
    var itemPageCreditAdapter: ItemPageCreditAdapter = ItemPageCreditAdapter(creditList, this)
    var mCallBack: ItemPageCreditViewHolderCallback? = null
    var focusedItemIndex : Int = 0
    var mListSize = 0
    var mTitle: YTVTextView? = null
    var mSpace: Space? = null

    init {
        mCallBack = callBack
        // Inflation must come first, because the findViewById calls that follow look up children
        // of this layout.
        inflate(YTVApp.appContext, R.layout.item_page_cast_layout, this)
        mCreditRecyclerView = findViewById(R.id.castRecycler)
        mTitle = findViewById(R.id.credits_title)
        mTitle?.text = StringProvider.getInstance().getString("kItemPageSwimlaneCreditsTitle")
        mSpace = findViewById(R.id.space)
        setRecyclerView()
    }

    private fun setRecyclerView() {
        mCreditRecyclerView?.let {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(this.mCreditRecyclerView!!.context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = itemPageCreditAdapter
            // The RecyclerView itself takes focus only when none of its items can.
            it.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            it.overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    fun updateCreditList(list: ArrayList<YTVCredits>) {
        mListSize = list.size
        mTitle?.visibility = View.VISIBLE
        for (actor in list) {
            // Type codes are overwritten in place on the caller's objects, so "ACTOR" becomes the
            // localized actor label; any other type is left unchanged.
            when (actor.type) {
                "ACTOR" -> actor.type = StringProvider.getInstance().getString("kCreditsCellActor")
                "DIRECTOR" ->
                    actor.type = StringProvider.getInstance().getString("kCreditsCellDirector")
            }
        }

        itemPageCreditAdapter.update(list)
    }

    fun showTitle(show: Boolean) {
        if (show) {
            mTitle?.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the title's space in the layout, unlike GONE in showSpace, which
            // removes the space entirely.
            mTitle?.visibility = View.INVISIBLE
        }
    }

    override fun itemFocused(position: Int) {
        // Holds the last position the adapter reported as focused; it starts at 0.
        focusedItemIndex = position
    }

    override fun itemActorClicked(actor: YTVCredits) {
        mCallBack?.actorItemClicked(actor)
    }

    interface ItemPageCreditViewHolderCallback {
        fun actorItemClicked(actor: YTVCredits)
        fun exitFromCredits(direction: Int)
    }

    fun scrollToPosition(position: Int) {
        // Scrolls first so the item is laid out, then focuses it once layout has run.
        mCreditRecyclerView?.let {
            it.scrollToPosition(position)
            it.post { it.layoutManager?.findViewByPosition(position)?.requestFocus() }
        }
    }


    fun showSpace(show: Boolean) {
        mSpace?.visibility = if (show) VISIBLE else GONE
    }

    // Vertical moves out of the row go to the callback; horizontal moves stay on the row's edge items.
    override fun focusSearch(focused: View, direction: Int): View =
        if ((direction == FOCUS_DOWN || direction == FOCUS_UP) && mCreditRecyclerView?.focusedChild != null) {
            // Returning the focused view keeps focus where it is, leaving any vertical move to the
            // host's exitFromCredits.
            mCallBack?.exitFromCredits(direction)
            focused
        } else if ((direction == FOCUS_LEFT || direction == FOCUS_RIGHT) && mCreditRecyclerView?.focusedChild != null) {
            // Searches only inside the row; null means there is no item further that way, for
            // example LEFT on the first item.
            val view = FocusFinder.getInstance().findNextFocus(mCreditRecyclerView, focused,
                direction
            )
            if (view != null) {
                super.focusSearch(focused, direction)
            } else {
                // At the row's edge, focus stays on the current item instead of leaving the row.
                focused
            }
        } else {
            super.focusSearch(focused, direction)
        }
}
