/*
 * Four non-null Boolean flags; @Parcelize generates the Parcelable code, so instances can be
 * passed in Android Bundles and Intents.
 */
package com.zenbezo.yestvsdk.network.response.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContentUxInfo (
        val swimlaneDirectPlay: Boolean,
        val swimlaneNavigateToSeriesPage: Boolean,
        val swimlaneCatchupOnly: Boolean,
        val supportRemoveFromCW: Boolean
) : Parcelable
