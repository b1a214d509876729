/*
 * Horizontal breadcrumb bar backed by a RecyclerView and a BreadCrumbsAdapter. Each edit reads the
 * adapter's current list, builds a new list and submits it, so the adapter holds the only state.
 * Every edit keeps the rule that only the final item has isLast set. The adapter has to be
 * installed before edits take effect.
 */
package com.zenbezo.yestv.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.adapters.BreadCrumbItem
import com.zenbezo.yestv.adapters.BreadCrumbsAdapter
import com.zenbezo.yestv.databinding.BreadCrumbsBinding

class BreadCrumbsView : ConstraintLayout, BreadCrumbActions {

    private lateinit var mBinding: BreadCrumbsBinding

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Only this constructor also installs the adapter; views built through the other two need
        // initBreadCrumbsAdapter called explicitly.
        initView()
        initBreadCrumbsAdapter()
    }

    private fun initView() {
        mBinding = BreadCrumbsBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun initBreadCrumbsAdapter() {
        mBinding.rvBreadCrumbs.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = BreadCrumbsAdapter()
        }
    }

    fun initBreadCrumbs(values: List<String>) {
        // Index equals position, and only the last title is flagged; for example, [Home, Movies]
        // yields Home(0, false) and Movies(1, true), while an empty list yields no items.
        val breadCrumbItems = values.mapIndexed { index, title ->
            BreadCrumbItem(
                index = index,
                title = title,
                isLast = index == values.size - 1
            )
        }
        // A missing adapter, or one of another type, makes this call do nothing.
        val adapter = (mBinding.rvBreadCrumbs.adapter as? BreadCrumbsAdapter)
        adapter?.submitList(breadCrumbItems)
    }

    override fun addItem(title: String) {
        val adapter = (mBinding.rvBreadCrumbs.adapter as? BreadCrumbsAdapter) ?: return
        // The flag is cleared on the old last crumb because the new crumb takes over that role.
        val breadCrumbs = adapter.currentList
            .map { it.copy(isLast = false) }
            .toMutableList()

        // With three existing crumbs the new item gets id 3, its position.
        val newBreadCrumb = BreadCrumbItem(
            index = breadCrumbs.size,
            title = title,
            isLast = true
        )

        breadCrumbs.add(newBreadCrumb)
        adapter.submitList(breadCrumbs)
    }

    /**
     * With one crumb or none, the trail is cleared.
     */
    override fun removeLast() {
        val adapter = (mBinding.rvBreadCrumbs.adapter as? BreadCrumbsAdapter) ?: return
        val breadCrumbs = adapter.currentList.toMutableList()
        if (breadCrumbs.size < 2) return removeAll()

        breadCrumbs.removeAt(breadCrumbs.lastIndex) // Remove the current last item
        val newLastItem = breadCrumbs.last() // Get new last item
        // Items are replaced by copies rather than changed in place, so the flag is set on a copy
        // of the new last item.
        breadCrumbs.removeAt(breadCrumbs.lastIndex) // Remove the new last item
        breadCrumbs.add(newLastItem.copy(isLast = true)) // Add it back as last item

        adapter.submitList(breadCrumbs)
    }

    override fun removeAll() {
        val adapter = (mBinding.rvBreadCrumbs.adapter as? BreadCrumbsAdapter) ?: return

        adapter.submitList(emptyList())
    }
}
