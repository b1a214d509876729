/*
 * Parcelable holder for one nullable href string, so it can cross Android Parcels.
 */
package com.zenbezo.yestvsdk.network.response.models

import android.os.Parcel
import android.os.Parcelable

class AssetPage(parcel: Parcel) : Parcelable{
    /**
     * Read in the constructor, so it must match the order writeToParcel writes.
     */
    var href: String? = parcel.readString()
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(href)
    }

    override fun describeContents(): Int {
        return 0
    }
    /**
     * Rebuilds instances through the Parcel constructor; newArray returns arrays filled with
     * nulls.
     */
    companion object CREATOR : Parcelable.Creator<AssetPage> {
        override fun createFromParcel(parcel: Parcel): AssetPage {
            return AssetPage(parcel)
        }

        override fun newArray(size: Int): Array<AssetPage?> {
            return arrayOfNulls(size)
        }
    }


}
