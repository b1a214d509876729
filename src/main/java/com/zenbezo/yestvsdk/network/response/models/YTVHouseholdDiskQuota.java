/*
 * Holds a household's disk usage as three integer percentages, available, reserved and used, which
 * Gson fills from the annotated JSON keys.
 */
package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

public class YTVHouseholdDiskQuota {

    /**
     * A key missing from the JSON leaves its field at 0.
     */
    @SerializedName("percentageAvailable")
    private int mPercentageAvailable;

    @SerializedName("percentageReserved")
    private int mPercentageReserved;

    @SerializedName("percentageUsed")
    private int mPercentageUsed;

    public int getPercentageAvailable() {
        return mPercentageAvailable;
    }

    public int getPercentageReserved() {
        return mPercentageReserved;
    }

    public int getPercentageUsed() {
        return mPercentageUsed;
    }
}
