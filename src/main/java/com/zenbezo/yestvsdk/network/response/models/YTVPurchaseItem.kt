/*
 * Describes one purchase option, filled either by Gson from camel-case JSON keys or by the Parcel
 * constructor, and turns its raw price and rental length into display values. The property
 * initializers read from the parcel in declaration order, and writeToParcel writes in that same
 * order, so the two must change together. Rental text comes from StringProvider keys, chosen by
 * how long the rental is.
 */
package com.zenbezo.yestvsdk.network.response.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.zenbezo.yestvsdk.managers.StringProvider

class YTVPurchaseItem(parcel: Parcel) : Parcelable {
    @SerializedName("offerId")
    var offerId: String? = parcel.readString()
    @SerializedName("currencySymbol")
    var currencySymbol: String? = parcel.readString()
    @SerializedName("authorizationType")
    var authorizationType: String? = parcel.readString()
    @SerializedName("price")
    private var mPrice: Int = parcel.readInt()
    @SerializedName("purchaseWindowStartTime")
    private var mPurchaseWindowStartTime: String? = parcel.readString()
    @SerializedName("purchaseWindowEndTime")
    private var mPurchaseWindowEndTime: String? = parcel.readString()
    @SerializedName("purchaseOptionStatus")
    var mPurchaseOptionStatus: String? = parcel.readString()
    @SerializedName("inAppOfferKey")
    var inAppOfferKey: String? = parcel.readString()
    @SerializedName("rentalDuration")
    var mRentalDuration: Int = parcel.readInt()

    // Price is stored in ten-thousandths of the currency unit
    fun getPrice() : Double {
        // For example, 25000 gives 2.5.
        return mPrice / 10000.0
    }

    fun getRentalDurationString() : String {
        return when {
            // The limit is tested after hour conversion, so values above 900 show the forever text
            // instead of a count.
            getRentalDuration() > 900 -> StringProvider.getInstance().getString("kSpecialPurchasesForever")
            else -> {
                val baseString = StringProvider.getInstance().getString(if (getRentalDurationIsHours()) "kPurchasesForHoursAmount" else "kPurchasesForDaysAmount")
                // The converted length fills the hours or days pattern, so raw 5 becomes the days
                // text formatted with 5.
                String.format(baseString, getRentalDuration())
            }
        }
    }

    private fun getRentalDurationIsHours() : Boolean {
        // Raw values 0, 1 and 2 count as hours; 3 and above count as days.
        return mRentalDuration < 3
    }

    fun getRentalDuration() : Int {
        return when (getRentalDurationIsHours()) {
            // Raw 2 becomes 48 and raw 0 stays 0, while raw 3 is returned unchanged.
            true -> mRentalDuration * 24
            else -> mRentalDuration
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(offerId)
            writeString(currencySymbol)
            writeString(authorizationType)
            writeInt(mPrice)
            writeString(mPurchaseWindowStartTime)
            writeString(mPurchaseWindowEndTime)
            writeString(mPurchaseOptionStatus)
            writeString(inAppOfferKey)
            writeInt(mRentalDuration)
        }
    }

    companion object {
        /**
         * Rebuilds items through the Parcel constructor; newArray returns an array of nulls of the
         * requested size.
         */
        val CREATOR: Parcelable.Creator<YTVPurchaseItem> = object : Parcelable.Creator<YTVPurchaseItem> {
            override fun createFromParcel(parcel: Parcel): YTVPurchaseItem? {
                return YTVPurchaseItem(parcel)
            }

            override fun newArray(size: Int): Array<YTVPurchaseItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
