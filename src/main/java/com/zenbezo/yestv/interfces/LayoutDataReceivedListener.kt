/*
 * Callback contract for layout loading, delivering parsed items or an optional error.
 */
package com.zenbezo.yestv.interfces

import android.os.Parcelable

interface LayoutDataReceivedListener {
    fun onSuccess(data: List<Parcelable>)
    fun onError(throwable: Throwable?)
}
