/*
 * Inflates the search layout in a bare FragmentActivity and drives its KeyboardView with D-pad
 * presses through TvDriver. It checks both the search text and the texts reported to the
 * OnKeyboardChangeText listener. The expected letters are read from whichever key holds focus
 * rather than written into the test, so the test follows the layout's key order.
 */
package com.zenbezo.yestv.views

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zenbezo.yestv.R
import com.zenbezo.yestv.host.TvDriver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * KeyboardView as the search screen lays it out: D-pad keys type into its search text and tell
 * the screen each new text.
 */
@RunWith(RobolectricTestRunner::class)
class KeyboardViewTest {
    private val tv = TvDriver()

    @Test
    fun keysTypeIntoTheSearchTextAndDeleteTakesTheLastOneOff() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        activity.setContentView(R.layout.fragment_search)
        val keyboard = activity.findViewById<KeyboardView>(R.id.keyboard_view)
        val told = mutableListOf<String>()
        keyboard.setOnKeyboardChangeText(object : KeyboardView.OnKeyboardChangeText {
            override fun onKeyboardChangeText(text: String) { told += text }
            override fun onKeyboardLongClicked() {}
            override fun onMoveOutOfKeyboard(direction: Int) {}
        })
        // Runs the posted layout work before views are looked up and focus is moved.
        shadowOf(Looper.getMainLooper()).idle()
        val searchText = keyboard.findViewById<TextView>(R.id.search_text)

        keyboard.requestFocusToKeyboard()
        // The first letter is whatever key requestFocusToKeyboard leaves focused, read from that
        // view's label.
        val first = (activity.window.decorView.findFocus() as TextView).text.toString()
        tv.press("DPAD_CENTER")
        assertEquals(first, searchText.text.toString())
        tv.press("DPAD_RIGHT")
        val second = (activity.window.decorView.findFocus() as TextView).text.toString()
        tv.press("DPAD_CENTER")
        assertEquals(first + second, searchText.text.toString())
        // The listener hears the whole text after each key, not just the newly typed letter.
        assertEquals(listOf(first, first + second), told)

        // Focus is put on the delete key directly instead of being moved there with the arrows.
        keyboard.findViewById<TextView>(R.id.delete).requestFocus()
        tv.press("DPAD_CENTER")
        assertEquals(first, searchText.text.toString())
        assertEquals(first, told.last())
    }
}
