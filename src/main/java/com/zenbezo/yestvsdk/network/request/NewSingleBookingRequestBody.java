/*
 * Builds a single booking request for a content instance. The setters turn enum arguments into
 * their constant names and fill defaults, and Gson writes the result under the annotated keys.
 */
package com.zenbezo.yestvsdk.network.request;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.yestvsdk.enums.BookingType;
import com.zenbezo.yestvsdk.enums.ConflictDetectOption;

import java.util.ArrayList;

public class NewSingleBookingRequestBody {

    @SerializedName(value = "bookingType")
    private String mBookingType;
    @SerializedName(value = "contentInstanceId")
    private String mContentInstanceId;
    @SerializedName(value = "targetDevices")
    private ArrayList<String> mTargetDevices;
    @SerializedName(value = "upgradeBooking")
    private String mUpgradeBooking;
    @SerializedName(value = "conflictDetectOption")
    private String mConflictDetectOption;

    public void setContentInstanceId(String contentInstanceId) {
        this.mContentInstanceId = contentInstanceId;
        // Setting the content instance also replaces the target devices with a fresh list that
        // holds only cDVR, so repeated calls never add more entries.
        mTargetDevices = new ArrayList<>();
        mTargetDevices.add("cDVR");
    }

    public void setBookingType(BookingType bookingType) {
        // A null type leaves the earlier value in place, which is null if no type was ever set.
        // Otherwise the enum constant's name is sent as a string.
        if (bookingType != null)
            this.mBookingType = bookingType.name();
    }

    public void setConflictDetectOption(ConflictDetectOption conflictDetectOption) {
        if (conflictDetectOption != null) {
            mConflictDetectOption = conflictDetectOption.name();
        } else {
            // A null argument falls back to the none constant, so after any call to this setter
            // the field is never null.
            mConflictDetectOption = ConflictDetectOption.none.name();
        }
    }

    public void setUpgradeBooking() {
        // This value is sent as the string true, not as a JSON boolean. If the method is never
        // called, the field stays null and Gson's defaults omit it.
        this.mUpgradeBooking = "true";
    }
}
