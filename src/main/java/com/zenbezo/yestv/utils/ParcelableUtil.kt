package com.zenbezo.yestv.utils

import android.os.Parcel
import android.os.Parcelable

/**
 * Helper class for converting Parcelable objects to byte arrays and vice-versa.
 */
class ParcelableUtil {
    companion object {
        /**
         * Given a `Parcelable`, obtains a byte array that represents it.
         */
        fun marshall(parcelable: Parcelable): ByteArray {
            return parcelable.let {
                val parcel = Parcel.obtain()
                it.writeToParcel(parcel, 0)
                val bytes = parcel.marshall()
                // Recycled only after marshall() has produced the bytes, so the parcel goes back
                // to the pool once it has been read.
                parcel.recycle()
                return@let bytes
            }
        }

        /**
         * Given a byte array, returns the `Parcel` that can be used to recreate a `Parcelable`.
         */
        fun unmarshal(bytes: ByteArray): Parcel {
            // The caller owns the returned parcel and must recycle it.
            val parcel = Parcel.obtain()
            parcel.unmarshall(bytes, 0, bytes.size)
            // unmarshall() leaves the read position at the end of the data, so without this rewind
            // a creator would read nothing.
            parcel.setDataPosition(0) // Required!
            return parcel
        }

        /**
         * Given a byte array, returns the `Parcelable` object that was created from it.
         * @param bytes the byte array created by [ParcelableUtil.marshall].
         * @param creator a `Parcelable.Creator` that can convert a `Parcel` object to a `Parcelable`.
         * This is the same creator used to create a `Parcelable` from a `Parcel`.
         *
         * @return a `Parcelable` that is the same as the one that generated the byte array.
         *
         * Example usage:
         * ```
         * val original: MyParcelable = ...
         * val bytes = ParcelableUtil.marshall(original)
         * val recreated = ParcelableUtil.unmarshal(bytes, MyParcelable.CREATOR)
         * ```
         */
        fun <T> unmarshal(bytes: ByteArray, creator: Parcelable.Creator<T>): T {
            val parcel = unmarshal(bytes)
            val result = creator.createFromParcel(parcel)
            // Recycled once the creator has read from it, so the result must not keep using the
            // parcel.
            parcel.recycle()
            return result
        }
    }
}
