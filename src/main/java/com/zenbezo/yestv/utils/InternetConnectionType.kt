/*
 * Connection quality levels, each holding a color resource for display.
 */
package com.zenbezo.yestv.utils

import com.zenbezo.yestv.R

enum class InternetConnectionType(val color: Int) {
    GOOD(R.color.internet_good_color),
    OK(R.color.internet_ok_color),
    SLOW(R.color.internet_bad_color);
}
