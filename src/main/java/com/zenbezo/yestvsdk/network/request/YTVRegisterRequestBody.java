/*
 * Registration payload holding a software ID, device serial, OS type, manufacturer, model and a
 * persistent token. Each value is filled through its own setter, and Gson writes it under its
 * annotated key.
 */
package com.zenbezo.yestvsdk.network.request;

import com.google.gson.annotations.SerializedName;

public class YTVRegisterRequestBody {

    @SerializedName(value = "software_id")
    private String SoftwareID;

    /**
     * Gson uses these dotted names as literal keys, so the JSON carries flat keys such as
     * device_info.serial_id rather than a nested device_info object.
     */
    @SerializedName(value = "device_info.serial_id")
    private String mDeviceInfoSerialID;

    @SerializedName(value = "device_info.os_type")
    private String mDeviceInfoOsType;

    @SerializedName(value = "device_info.manufacturer")
    private String mDeviceInfoManufacturer;

    @SerializedName(value = "device_info.model")
    private String mDeviceInfoModel;

    /**
     * Like every field here, this one stays null until its setter is called, and Gson's default
     * settings then leave it out of the JSON.
     */
    @SerializedName(value = "persistent_token")
    private String mPersistentToken;

    public void setSoftwareID(String softwareID) {
        SoftwareID = softwareID;
    }

    public void setDeviceInfoSerialID(String deviceInfoSerialID) {
        this.mDeviceInfoSerialID = deviceInfoSerialID;
    }

    public void setDeviceInfoOsType(String deviceInfoOsType) {
        this.mDeviceInfoOsType = deviceInfoOsType;
    }

    public void setDeviceInfoManufacturer(String deviceInfoManufacturer) {
        this.mDeviceInfoManufacturer = deviceInfoManufacturer;
    }

    public void setDeviceInfoModel(String deviceInfoModel) {
        this.mDeviceInfoModel = deviceInfoModel;
    }

    public void setPersistentToken(String persistentToken) {
        this.mPersistentToken = persistentToken;
    }
}
