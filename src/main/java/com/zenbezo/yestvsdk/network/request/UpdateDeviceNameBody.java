/*
 * Collects a description of the running device and app when the object is built: display name,
 * model, OS version and name, manufacturer, app version and, when available, a serial number. Gson
 * can then send the result as a device update body. shouldUpdate compares five of these values
 * with a device record to decide whether an update is needed. The private helpers read Build
 * constants, Settings.Global and the package manager, and fall back to fixed strings when data is
 * missing.
 */
package com.zenbezo.yestvsdk.network.request;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zenbezo.yestvsdk.YesTvSDK;
import com.zenbezo.yestvsdk.network.response.models.YTVDevice;

public class UpdateDeviceNameBody {

    @SerializedName(value = "displayName")
    private String mDisplayName;
    @SerializedName(value = "model")
    private String mModel;
    @SerializedName(value = "operatingSystemVersion")
    private String mOperatingSystemVersion;
    @SerializedName(value = "manufacturer")
    private String mManufacturer;
    @SerializedName(value = "operatingSystemName")
    private String mOperatingSystemName;
    @SerializedName(value = "applicationVersion")
    private String mApplicationVersion;
    @SerializedName(value = "deviceSerialNumber")
    private String mDeviceSerialNumber;

    /**
     * The constructor reads every value immediately, so each instance reflects the device and app
     * at the moment it is created. The display name and app version depend on
     * YesTvSDK.getAppContext().
     */
    public UpdateDeviceNameBody() {
        mDisplayName = getDeviceName();
        mModel = getDeviceModel();
        // The OS version is the SDK integer turned into text, so API level 30 becomes "30", not a
        // release name.
        mOperatingSystemVersion = String.valueOf(Build.VERSION.SDK_INT);
        mManufacturer = getDeviceManufacturer();
        mOperatingSystemName = "ANDROID";
        mApplicationVersion = getApplicationVersionFromPackage();
        // When the SDK has no serial, this field stays null and Gson's default settings leave it
        // out of the JSON.
        if (YesTvSDK.getDeviceSerial() != null) {
            mDeviceSerialNumber = YesTvSDK.getDeviceSerial();
        }
    }

    /**
     * Returns true when no current device is known or when any of display name, model, OS version,
     * manufacturer or app version differs. OS name and serial number are never compared. For
     * example, if only the app version changes from "1.2" to "1.3", the result is true.
     */
    public boolean shouldUpdate(YTVDevice currentDevice) {
        if (currentDevice == null) {
            return true;
        } else {
            // Calling equals on this object's values means a null returned by a currentDevice
            // getter counts as a difference instead of throwing.
            return !(mDisplayName.equals(currentDevice.getDisplayName())
                    && mModel.equals(currentDevice.getModel())
                    && mOperatingSystemVersion.equals(currentDevice.getOperatingSystemVersion())
                    && mManufacturer.equals(currentDevice.getManufacturer())
                    && mApplicationVersion.equals(currentDevice.getApplicationVersion()));
        }
    }

    private String getDeviceManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        // A null or empty Build value becomes "", so this side of the comparison in shouldUpdate
        // is never null.
        return !TextUtils.isEmpty(manufacturer) ? manufacturer : "";
    }

    private String getDeviceModel() {
        String model = Build.MODEL;
        // The same empty-to-"" rule used for the manufacturer applies to the model.
        return !TextUtils.isEmpty(model) ? model : "";
    }

    private String getApplicationVersionFromPackage() {
        try {
            String packageName = YesTvSDK.getAppContext().getPackageName();
            PackageManager manager = YesTvSDK.getAppContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package cannot be found, "?" is reported as the version.
            return "?";
        }
    }

    private String getDeviceName() {
        try {
            // The user-visible device_name setting is preferred. An empty value or any exception
            // falls back to getDefaultDeviceName.
            String name = Settings.Global.getString(YesTvSDK.getAppContext().getContentResolver(), "device_name");
            if (!TextUtils.isEmpty(name)) {
                return name;
            } else {
                return getDefaultDeviceName();
            }
        } catch (Exception e) {
            return getDefaultDeviceName();
        }
    }

    /**
     * Tries the model first, then the manufacturer, then "Unknown". For example, an empty MODEL
     * with a non-empty MANUFACTURER returns the manufacturer.
     */
    private String getDefaultDeviceName() {
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            return model;
        }

        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            return manufacturer;
        }

        return "Unknown";
    }

    @Override
    public String toString() {
        // All seven fields are listed, and the serial number prints as null when none was set.
        return "UpdateDeviceNameBody{" +
                "mDisplayName='" + mDisplayName + '\'' +
                ", mModel='" + mModel + '\'' +
                ", mOperatingSystemVersion='" + mOperatingSystemVersion + '\'' +
                ", mManufacturer='" + mManufacturer + '\'' +
                ", mApplicationVersion='" + mApplicationVersion + '\'' +
                ", mOperatingSystemName='" + mOperatingSystemName + '\'' +
                ", mDeviceSerialNumber='" + mDeviceSerialNumber + '\'' +
                '}';
    }
}
