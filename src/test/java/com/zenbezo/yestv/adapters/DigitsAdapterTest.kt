package com.zenbezo.yestv.adapters

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zenbezo.yestv.R
import com.zenbezo.yestv.host.TvDriver
import com.zenbezo.yestv.ui.fragments.dialogs.number_pad_dialog.NumberPadDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The digit pad as the number pad dialog builds it: the D-pad walks its 3-column grid, OK types the
 * focused digit, the delete cell takes the last one off, and at most ten digits are taken.
 */
@RunWith(RobolectricTestRunner::class)
class DigitsAdapterTest {
    private val tv = TvDriver()

    @Test
    fun theDpadWalksTheGridAndOkTypesTheFocusedDigit() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pad = NumberPadDialogFragment {}
        pad.show(activity.supportFragmentManager, "pad")
        shadowOf(Looper.getMainLooper()).idle()
        val number = pad.dialog!!.findViewById<TextView>(R.id.numbers_pad_number)

        fun type(vararg keys: String) = keys.forEach { tv.press(it); shadowOf(Looper.getMainLooper()).idle() }
        type("DPAD_CENTER")
        assertEquals("1", number.text.toString())
        type("DPAD_RIGHT", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER")
        assertEquals("125", number.text.toString())
        // 1 2 3 / 4 5 6 / 7 8 9 / - 0 delete
        type("DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER")
        assertEquals("1250", number.text.toString())
        type("DPAD_RIGHT", "DPAD_CENTER")
        assertEquals("125", number.text.toString())
        type("DPAD_UP", "DPAD_CENTER", "DPAD_CENTER", "DPAD_CENTER", "DPAD_CENTER", "DPAD_CENTER", "DPAD_CENTER", "DPAD_CENTER", "DPAD_CENTER")
        assertEquals("1259999999", number.text.toString())
    }
}
