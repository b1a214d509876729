/*
 * Resolves string resources through the application context held by YTVApp.
 */
package com.zenbezo.yestv.utils

import com.zenbezo.yestv.YTVApp

object StringUtils {

    fun getString(resId: Int): String {
        return YTVApp.getAppContext()!!.getString(resId)
    }
}
