/*
 * Builds a page of swimlane rows in a bare activity at a landscape TV screen size, with the rows
 * container inside a NestedScrollTV. A listener passes vertical focus moves on to the scroll view,
 * as SwimlaneFragment does. Tests press D-pad keys through TvDriver, idle the main looper after
 * each press, and read focus back through the focused item's RowRecyclerView parent. They check
 * which rows take focus, that sideways moves keep within a row, that rows past VISIBLE_SWIMLANES
 * are added as focus nears them, and that rows far from focus hide their lists.
 */
package com.zenbezo.yestv.views

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.get
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.zenbezo.yestv.R
import com.zenbezo.yestv.helpers.SwimlaneRowData
import com.zenbezo.yestv.helpers.SwimlaneRowType
import com.zenbezo.yestv.host.TvDriver
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.MovieSmallContent
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.models.SwimlaneType
import com.zenbezo.yestv.ui.fragments.quick_actions.MaskingData
import com.zenbezo.yestv.utils.extensions.GoToAction
import com.zenbezo.yestvsdk.enums.TitleType
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The rows of a swimlane page built as SwimlaneFragmentViewModel builds them (the rows container
 * in a NestedScrollTV, one HorizontalRecyclerRowView a swimlane), under the D-pad: up and down
 * move between rows that show, sideways stays in the row and scrolls it, and rows past the first
 * five are added as focus comes near them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class SwimlaneRowsFocusTest {
    private val tv = TvDriver()
    /**
     * Holds what the container's listener reports; only the move out above the top row adds an
     * entry.
     */
    private val heard = mutableListOf<String>()
    private lateinit var scroll: NestedScrollTV
    private lateinit var rows: YTVFocusableLinearLayoutForRows

    /**
     * A row callback that does nothing, since these tests watch focus and not clicks, long clicks
     * or countdowns.
     */
    private val callback = object : HorizontalRecyclerRowView.RowAdapterCallback {
        override fun onItemClick(index: Int, action: GoToAction, content: ContentTypes, view: View?) {}
        override fun onItemLongClick(index: Int, action: GoToAction, content: ContentTypes, view: View?, magicButtonBias: Float?, maskingData: MaskingData?) {}
        override fun startCountDownCategoryForFocus(arguments: IntArray, category: YTVCategoryResponse) {}
        override fun startCountDownChannelItemForFocus(arguments: IntArray?, channel: YTVChannel?) {}
        override fun startCountDownItemForFocus(arguments: IntArray, item: YTVContent) {}
        override fun onItemFocusInRow(index: Int, view: View?, content: ContentTypes?, swimLane: Swimlane?) {}
        override fun moveInGrid(index: Int, nextFocus: View) {}
        override fun goToViewSwitcher() {}
        override fun itemPageExpandEpisodeFocused(ytvContent: YTVContent?) {}
        override fun onCollectionClicked() {}
        override fun updateTopBarTitleFromInternalAdapter(s: String) {}
        override fun onPurchaseClicked(ytvContent: YTVContent?, callback: (purchased: Boolean) -> Unit) {}
        override fun onItemPageButtonLongClick() {}
    }

    /** Rows of ten movies; a row named in untyped has no swimlane type, as an empty category. */
    private fun page(count: Int, vararg untyped: Int) {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        // Each row gets ten movies with ids of the form mv-row-index, so rows and items can be
        // told apart; for example, row 2, item 3 is mv-2-3.
        val data = (0 until count).map { row ->
            val movies = (0 until 10).map { MovieSmallContent(Gson().fromJson("{\"id\":\"mv-$row-$it\",\"title\":\"Movie $row.$it\"}", YTVContent::class.java)) }
            // A null type marks a row that focus passes over, as the first test checks for row 2.
            val type = if (row in untyped) null else SwimlaneType("Row $row", 1, TitleType.NONE)
            SwimlaneRowData(row, Swimlane(type, movies), SwimlaneRowType.NORMAL, callback, HorizontalRecyclerRowView.Location.MenuCategory)
        }
        rows = YTVFocusableLinearLayoutForRows(activity).apply { orientation = LinearLayout.VERTICAL }
        rows.addSwimlanes(data)
        scroll = NestedScrollTV(activity).apply { addView(rows) }
        // what SwimlaneFragment does with the container's news
        rows.setListener(object : YTVFocusableLinearLayoutForRows.IYTVFocusChangeCallBack {
            override fun onFocusMoveUpFromContainer() { heard += "up out" }
            // Only focus landing on an item whose parent is a RowRecyclerView reports a row index
            // to the scroll view; for any other view the as? cast gives null and nothing is
            // called.
            override fun onFocusMovedUpOrDown(newFocus: View, oldFocus: View?, direction: Int) {
                (newFocus.parent as? RowRecyclerView)?.rowIndex?.let { scroll.onRowFocused(it, oldFocus) }
            }
        })
        activity.setContentView(scroll)
        idle()
        // Focus starts on the first movie of row 0, so every test begins from the top.
        row(0).rowRecyclerView!![0]!!.requestFocus()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun row(index: Int) = rows.getChildAt(index) as HorizontalRecyclerRowView
    /**
     * Idling after every key lets focus changes and newly added rows settle before the next press.
     */
    private fun press(vararg keys: String) = keys.forEach { tv.press(it); idle() }
    private val focused: View get() = scroll.findFocus()
    /**
     * Both getters assume the focused view sits directly inside a RowRecyclerView; for any other
     * view the cast throws.
     */
    private val focusedRow: Int get() = (focused.parent as RowRecyclerView).rowIndex
    private val focusedItem: Int get() = (focused.parent as RowRecyclerView).getChildAdapterPosition(focused)

    @Test
    fun upAndDownMoveBetweenShownRowsAndSidewaysStaysInTheRow() {
        // Four rows with row 2 untyped: down from row 0 reaches row 1, then skips row 2 to land on
        // row 3, and row 3 is the last.
        page(4, 2)
        press("DPAD_DOWN")
        assertEquals(1, focusedRow)
        assertEquals(1, scroll.focusedRow)
        press("DPAD_DOWN")
        assertEquals("the row without a type is passed over", 3, focusedRow)
        press("DPAD_DOWN")
        assertEquals("the last row keeps focus", 3, focusedRow)

        // Left at item 0 keeps focus in the same row instead of leaving it.
        press("DPAD_LEFT")
        assertEquals(3, focusedRow)
        assertEquals(0, focusedItem)
        repeat(6) { press("DPAD_RIGHT") }
        assertEquals(3, focusedRow)
        assertEquals(6, focusedItem)
        val rv = row(3).rowRecyclerView!!
        assertTrue("the row scrolls its focused movie into view", focused.right <= rv.width && focused.left >= 0)

        // Going up also passes over row 2, so row 0 is reached within these three presses.
        press("DPAD_UP", "DPAD_UP", "DPAD_UP")
        assertEquals(0, focusedRow)
        press("DPAD_UP")
        assertTrue("leaving the top row tells the screen", "up out" in heard)
        assertEquals(0, focusedRow)

        // Setting handleFocusMovementManually hands the keys to the screen; nothing in this test
        // moves focus then, so row 0 keeps it.
        scroll.handleFocusMovementManually = true
        press("DPAD_DOWN")
        assertEquals("a screen that moves focus itself gets the keys", 0, focusedRow)
    }

    @Test
    fun rowsPastTheFirstFiveAreAddedAsFocusComesDown() {
        // Fourteen rows: five are added at once and nine wait.
        page(14)
        assertEquals(YTVFocusableLinearLayoutForRows.VISIBLE_SWIMLANES, rows.childCount)
        assertEquals(9, rows.getRemainingSwimlanes().size)
        // each row reached adds the next one while fewer than five wait below it
        repeat(4) { press("DPAD_DOWN") }
        assertEquals(4, focusedRow)
        // Each of the four moves added one row, so 5 + 4 = 9.
        assertEquals(9, rows.childCount)
        repeat(3) { press("DPAD_DOWN") }
        assertEquals(7, focusedRow)
        // Three more moves add three more rows, so 9 + 3 = 12, which leaves 14 - 12 = 2 waiting.
        assertEquals(12, rows.childCount)
        assertEquals(2, rows.getRemainingSwimlanes().size)
        assertEquals("rows far above the focused one are emptied", View.GONE, row(1).rowRecyclerView!!.visibility)
        // Row 6, just above the focused row 7, keeps its list shown.
        assertEquals(View.VISIBLE, row(6).rowRecyclerView!!.visibility)
    }

    @Test
    fun rowsBelowTheShownOnesAreEmptiedWhenFocusGoesBackUp() {
        page(14)
        repeat(7) { press("DPAD_DOWN") }
        assertEquals(7, focusedRow)
        press("DPAD_UP", "DPAD_UP")
        assertEquals(5, focusedRow)
        // With focus back on row 5, row 9 (four rows below) still shows its list, while row 10
        // (five below) and the last added row are hidden.
        assertEquals(View.VISIBLE, row(9).rowRecyclerView!!.visibility)
        assertEquals("rows far below the focused one are emptied", View.GONE, row(10).rowRecyclerView!!.visibility)
        assertEquals(View.GONE, row(rows.childCount - 1).rowRecyclerView!!.visibility)
    }
}
