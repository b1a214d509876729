/*
 * Holds a cached rating for an id along with the time it was cached, and lets Android write it to
 * a Parcel and rebuild it. The Parcel constructor must read the fields in the same order that
 * writeToParcel writes them: id, then rating, then cacheTime.
 */
package com.zenbezo.yestv.models

import android.os.Parcel
import android.os.Parcelable

class IMDBCacheItem: Parcelable {

    companion object CREATOR : Parcelable.Creator<IMDBCacheItem> {
        const val EMPTY_RATING_FOR_CACHE_CHECK_PURPOSES = -1.0

        override fun createFromParcel(parcel: Parcel): IMDBCacheItem {
            return IMDBCacheItem(parcel)
        }

        override fun newArray(size: Int): Array<IMDBCacheItem?> {
            return arrayOfNulls(size)
        }
    }

    var id: String? = null
    var rating: Double? = 0.0
    var cacheTime: Long = 0L

    constructor() {
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        // writeValue and readValue are used instead of a primitive double so that a null rating
        // survives the round trip.
        rating = parcel.readValue(Double::class.java.classLoader) as? Double
        cacheTime = parcel.readLong()
    }

    constructor(id: String, rating: Double): this() {
        this.id = id
        this.rating = rating
        // Only this constructor stamps the current time; the empty constructor leaves cacheTime at
        // 0.
        this.cacheTime = System.currentTimeMillis()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeValue(rating)
        parcel.writeLong(cacheTime)
    }

    override fun describeContents(): Int {
        return 0
    }
}
