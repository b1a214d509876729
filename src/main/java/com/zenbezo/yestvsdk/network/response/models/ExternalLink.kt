/*
 * Carries a type string and an AssetPage through an Android Parcel; CREATOR rebuilds instances by
 * passing the parcel to the constructor, which reads the fields back.
 */
package com.zenbezo.yestvsdk.network.response.models

import android.os.Parcel
import android.os.Parcelable

class ExternalLink(parcel: Parcel) : Parcelable {
    var type: String? = null
    var assetPage: AssetPage? = null

    /**
     * Reads must follow the order that writeToParcel writes, or the fields receive each other's
     * data.
     */
    init {
        type = parcel.readString()
        // Uses the class loader of AssetPage's CREATOR class to unparcel the nested object.
        assetPage = parcel.readParcelable(AssetPage.CREATOR.javaClass.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeParcelable(assetPage, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExternalLink> {
        override fun createFromParcel(parcel: Parcel): ExternalLink {
            return ExternalLink(parcel)
        }

        override fun newArray(size: Int): Array<ExternalLink?> {
            return arrayOfNulls(size)
        }
    }
}
