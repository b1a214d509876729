package com.zenbezo.yestvsdk.network.response.models;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

public class YTVDevice {
    @SerializedName("id")               private String mId;
    @SerializedName("type")             private String mType;
    /**
     * Never read in this class. getDisplayName takes the value from the settings map instead.
     */
    private String mDisplayName;
    @SerializedName("drmType")          private String mDrmType;
    @SerializedName("settings")         private HashMap<String, String> mSettings;
    @SerializedName("registeredDateTime")   private String mRegisteredDateTime;
    @SerializedName("deviceFeatures")       private ArrayList<String> mDeviceFeatures;
    @SerializedName("activeUserProfile")    private String mActiveUserProfile;
    @SerializedName("displayDeviceType")    private String mDisplayDeviceType;
    /**
     * Not part of the payload contract. It is set locally through setDefaultDevice and is false
     * until then.
     */
    private boolean mIsDefaultDevice;


    /**
     * Returns the display name of the current device as stated from the server side.
     * @return Display name
     */
    public String getDisplayName() {
        // Each settings getter returns null when the settings map is absent or lacks the key.
        if (mSettings != null && mSettings.containsKey("displayName")) {
            return mSettings.get("displayName");
        }

        return null;
    }

    public String getManufacturer() {
        if (mSettings != null && mSettings.containsKey("manufacturer")) {
            return mSettings.get("manufacturer");
        }

        return null;
    }

    public String getModel() {
        if (mSettings != null && mSettings.containsKey("model")) {
            return mSettings.get("model");
        }

        return null;
    }

    public String getOperatingSystemName() {
        if (mSettings != null && mSettings.containsKey("operatingSystemName")) {
            return mSettings.get("operatingSystemName");
        }

        return null;
    }

    public String getOperatingSystemVersion() {
        if (mSettings != null && mSettings.containsKey("operatingSystemVersion")) {
            return mSettings.get("operatingSystemVersion");
        }

        return null;
    }

    public String getApplicationVersion() {
        if (mSettings != null && mSettings.containsKey("applicationVersion")) {
            return mSettings.get("applicationVersion");
        }

        return null;
    }

    /**
     * Returns the device id
     * @return Device id string
     */
    public String getId() {
        return mId;
    }

    /**
     * The device type of this device
     * @return Device type string
     */
    public String getType() {
        return mType;
    }

    /**
     * Returns the date in which the device was registered to the system<br/>
     * Format: dd.MM.yy (the raw value is returned if it can't be parsed)
     * @return Date string.
     */
    public String getRegisteredDateTime() {
        // 'Z' is quoted, so it is matched as literal text. The zone comes from setTimeZone, and a
        // value carrying a numeric offset fails to parse.
        SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        sdfSource.setTimeZone(TimeZone.getTimeZone("GMT"));

        // Formatted in GMT, so the shown day is the GMT day. Near midnight it can differ from the
        // local day.
        SimpleDateFormat sdfDest = new SimpleDateFormat("dd.MM.yy");
        sdfDest.setTimeZone(TimeZone.getTimeZone("GMT"));

        if (mRegisteredDateTime == null) {
            return null;
        }

        try {
            // mRegisteredDateTime is non-null here; parse would throw NullPointerException on
            // null, and that is not a ParseException.
            return sdfDest.format(sdfSource.parse(mRegisteredDateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached only after a parse failure, so callers may receive either dd.MM.yy or the
        // unchanged raw string.
        return mRegisteredDateTime;
    }

    /**
     * Returns the full date and time in which the device was registered to the system as milliseconds<br/>
     * Format: yyyy-MM-dd'T'HH:mm:ss'Z'
     * @return Date time in milliseconds.
     */
    public long getFullRegisteredLong(){
        SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        sdfSource.setTimeZone(TimeZone.getTimeZone("GMT"));

        if (mRegisteredDateTime == null) {
            return 0;
        }

        try {
            return sdfSource.parse(mRegisteredDateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 0 is returned for a missing or unparsable value and cannot be told apart from a real
        // epoch timestamp.
        return 0;
    }

    /**
     * Sets whether or not this device has been chosen as default device.
     * @param defaultDevice - Is this device the default.
     */
    public void setDefaultDevice(boolean defaultDevice) {
        this.mIsDefaultDevice = defaultDevice;
    }

    /**
     * Checks whether or not the current device has been chosen as default device.
     * @return True - this device is the default device, false otherwise.
     */
    public boolean isDefaultDevice() {
        return mIsDefaultDevice;
    }

    /**
     * Returns the current activated profile ID.
     * @return The current activated profile ID for this device.
     */
    public String getActiveUserProfile() {
        return mActiveUserProfile;
    }

    public String getDisplayDeviceType() {
        return mDisplayDeviceType;
    }
}
