package com.zenbezo.yestvsdk.managers;

import com.zenbezo.yestvsdk.enums.HouseholdError;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.network.controllers.ChangeMyDeviceNameController;
import com.zenbezo.yestvsdk.network.controllers.DeleteDeviceController;
import com.zenbezo.yestvsdk.network.controllers.GetAboutController;
import com.zenbezo.yestvsdk.network.controllers.GetDevicesController;
import com.zenbezo.yestvsdk.network.controllers.GetHouseholdInformationController;
import com.zenbezo.yestvsdk.network.controllers.GetMyDeviceController;
import com.zenbezo.yestvsdk.network.controllers.GetPackagesController;
import com.zenbezo.yestvsdk.network.controllers.GetPinStatusController;
import com.zenbezo.yestvsdk.network.controllers.UpdateParentalPinController;
import com.zenbezo.yestvsdk.network.controllers.ValidationParentalPinController;
import com.zenbezo.yestvsdk.network.controllers.VerifyAdultPinController;
import com.zenbezo.yestvsdk.network.controllers.VerifyPinFormatController;
import com.zenbezo.yestvsdk.network.response.base.IResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVAboutInfo;
import com.zenbezo.yestvsdk.network.response.models.YTVDevice;
import com.zenbezo.yestvsdk.network.response.models.YTVDevicesResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVHouseholdInfo;
import com.zenbezo.yestvsdk.network.response.models.YTVPackage;
import com.zenbezo.yestvsdk.network.response.models.YTVPackagesResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVParentalPinStatus;

import java.util.ArrayList;

/**
 * This is a manager for the HouseHold module
 *
 */
public class HouseholdManager implements IResponse {

  /*
  Constants
   */
  private static final HouseholdManager ourInstance = new HouseholdManager();

  /*
  Listeners
   */
  private HouseholdDevicesCallback mHouseholdDevicesCallbackListener;
  /**
   * Only one listener per group is held. A result goes to whichever listener is set when the
   * response arrives, not when the call was made. While the slot is null, results of that group
   * are dropped.
   */
  private HouseholdCallback mHouseholdCallbackListener;
  private HouseholdPinCallback mHouseholdPinCallbackListener;


  //region Callback interfaces

  /**
   * This is a callback interface for the devices and packages data
   */
  public interface HouseholdDevicesCallback {

    /**
     * This method listens for getting a devices list successfully
     */
    void onHouseholdDevices(ArrayList<YTVDevice> devices);

    /**
     * This method listens for getting a devices list failure
     */
    void onHouseholdDevicesFail(HouseholdError error);

    /**
     * This method listens for getting a packages list successfully
     */
    void onHouseholdPackages(ArrayList<YTVPackage> packages);

    /**
     * This method listens for getting a packages list failure
     */
    void onHouseholdPackagesFail(HouseholdError error);

    /**
     * This method listens for getting a specific devices information successfully
     */
    void onHouseholdMyDevice(YTVDevice device);

    /**
     * This method listens for getting a specific devices failure
     */
    void onHouseholdMyDeviceFail(HouseholdError error);

    /**
     * This method listens for getting a deleting device successfully
     */
    void onHouseholdDeleteDevice(String deviceId);

    /**
     * This method listens for failure when trying to delete a device
     */
    void onHouseholdDeleteDeviceFail(HouseholdError error);

  }

  /**
   * This is a callback interface for the parental pin data
   */
  public interface HouseholdPinCallback {

    /**
     * This method listens for the result of the adult pin verification
     */
    void onVerifyAdultPin(boolean isVerified, HouseholdError error);

    /**
     * This method listens for the result of the parental pin validation
     */
    void onValidationParentalPin(boolean isValid, HouseholdError error);

    /**
     * This method listens for the result of the parental pin update
     */
    void onUpdateParentalPin(boolean isUpdated, HouseholdError error, ResponseType responseType);

    /**
     * This method will listen for the result of the verifyThePinFormat service call
     */
    void onVerifyThePinFormat(boolean isSuccess, HouseholdError error);

    /**
     * This method will listen for the result of the getParentalPinStatus service call
     */
    void onGetParentalPinStatus(boolean isSuccess, YTVParentalPinStatus parentalPinStatus, HouseholdError error);

  }

  /**
   * This is a callback interface for the household data
   */
  public interface HouseholdCallback {

    /**
     * This method listens for getting an information of the household successfully
     */
    void onHouseholdInfo(YTVHouseholdInfo householdInfo);

    /**
     * This method listens for getting an information of the household failure
     */
    void onHouseholdInfoFail(HouseholdError householdError);

    /**
     * This method listens for getting an about info of the household successfully
     */
    void onHouseholdAbout(YTVAboutInfo about);

    /**
     * This method listens for getting an about info of the household failure
     */
    void onHouseholdAboutFail(HouseholdError error);

  }

  //endregion

  //region Singleton init

  /**
   * This method gets the only instance of this class
   */
  public static HouseholdManager getInstance() {
    // The instance is built when the class loads, so every caller shares the same three listener
    // slots below.
    return ourInstance;
  }

  /**
   * The constructor is private, so getInstance is the only way to reach this manager.
   */
  private HouseholdManager() {}

  //endregion

  //region Setters for Callbacks

  /**
   * Setter for the household devices and packages callbacks listeners
   */
  public void setHouseholdDevicesCallbackListener(HouseholdDevicesCallback householdDevicesCallbackListener) {
    // Any earlier listener is replaced. Passing null stops device, package, my-device and delete
    // results from being delivered.
    mHouseholdDevicesCallbackListener = householdDevicesCallbackListener;
  }

  /**
   * Setter for the household callbacks listeners
   */
  public void setHouseholdCallbackListener(HouseholdCallback householdCallbackListener) {
    // Any earlier listener is replaced. Household info and about results go only to this listener.
    mHouseholdCallbackListener = householdCallbackListener;
  }

  /**
   * Setter for the parental pin callback listener
   */
  public void setHouseholdPinCallbackListener(HouseholdPinCallback householdPinCallbackListener) {
    // Any earlier listener is replaced. All five pin results share this one listener.
    mHouseholdPinCallbackListener = householdPinCallbackListener;
  }

  //endregion

  //region Service calls

  /**
   * This method will make a service call to get the information about the household
   */
  public void getHouseholdInformation() {
    // A new controller is built per call, with this manager as its listener. Results come back
    // through onSuccess and onError, keyed only by response type. Two overlapping calls of one
    // type reach the same listener and cannot be told apart.
    GetHouseholdInformationController getHouseholdInformationController = new GetHouseholdInformationController();
    getHouseholdInformationController.setListener(this);
    getHouseholdInformationController.start();
  }

  /**
   * This method will make a service call to get the household about info
   */
  public void getAbout() {
    GetAboutController getAboutController = new GetAboutController();
    getAboutController.setListener(this);
    getAboutController.start();
  }

  /**
   * This method will make a service call to get a list of devices for the current user
   */
  public void getDevices() {
    GetDevicesController getDevicesController = new GetDevicesController();
    getDevicesController.setListener(this);
    getDevicesController.start();
  }

  /**
   * This method will make a service call to get a list of packages for the current user
   *
   * @param deviceType The device to get the packages for
   */
  public void getPackages(String deviceType) {

    // The device type is handed to the controller as given, with no check here.
    GetPackagesController getPackagesController = new GetPackagesController(deviceType);
    getPackagesController.setListener(this);
    getPackagesController.start();
  }

  /**
   * This method will make a service call to get a my device (this specific device that the user is looking at)
   */
  public void getMyDevice() {
    GetMyDeviceController getMyDeviceController = new GetMyDeviceController();
    getMyDeviceController.setListener(this);
    getMyDeviceController.start();
  }

  /**
   * This method will make a service call to delete a device from the household
   *
   * @param deviceId This is the id of the device to delete
   */
  public void deleteDevice(String deviceId) {

    DeleteDeviceController deleteDeviceController = new DeleteDeviceController(deviceId);
    // The id is also stored as the extra, so onSuccess can report which device was deleted without
    // reading the response body.
    deleteDeviceController.setExtra(deviceId);
    deleteDeviceController.setListener(this);
    deleteDeviceController.start();
  }

  /**
   * This method will make a service call to verify of the user's adult pin
   *
   * @param pin The adult pin of the user
   */
  public void verifyAdultPin(String pin) {
    VerifyAdultPinController verifyAdultPinController = new VerifyAdultPinController(pin);
    verifyAdultPinController.setListener(this);
    verifyAdultPinController.start();
  }

  /**
   * This method will make a service call to verify of the user's parental pin
   *
   * @param pin The parental pin of the user
   */
  public void validationParentalPin(String pin) {
    ValidationParentalPinController validationParentalPinController = new ValidationParentalPinController(pin);
    validationParentalPinController.setListener(this);
    validationParentalPinController.start();
  }

  /**
   * This method will make a service call to update the parental pin with a new one
   * @param parentalPin The parental pin of the user
   * @param newPin The parental new pin of the user
   */
  public void updateParentalPin(String parentalPin, String newPin) {
    UpdateParentalPinController updateParentalPinController = new UpdateParentalPinController(parentalPin, newPin);
    updateParentalPinController.setListener(this);
    updateParentalPinController.start();
  }

  /**
   * This method will make a service call to verify that the pin format is valid
   *
   * @param parentalPin The parental pin of the user
   */
  public void verifyThePinFormat(String parentalPin) {
    VerifyPinFormatController validationParentalPinController = new VerifyPinFormatController(parentalPin);
    validationParentalPinController.setListener(this);
    validationParentalPinController.start();
  }

  /**
   * This method will make a service call to get the parental pin status of the user.
   */
  public void getParentalPinStatus() {
    GetPinStatusController getPinStatusController = new GetPinStatusController();
    getPinStatusController.setListener(this);
    getPinStatusController.start();
  }
  
  /**
   * This method will make a service call to update the device's name
   * @param device The new device
   */
  public void updateDeviceName(YTVDevice device) {
    // No listener is set on this controller, so its result never reaches onSuccess or onError
    // here.
    ChangeMyDeviceNameController changeMyDeviceNameController = new ChangeMyDeviceNameController(device);
    changeMyDeviceNameController.start();
  }

  //endregion

  //region General methods - Network responses

  /**
   * This method is for listening to the success service call responses
   */
  @SuppressWarnings("ConstantConditions")
  @Override
  public void onSuccess(NetworkResponse response) {
    // The response type picks the cast below. Each type must carry the model cast for it, or a
    // ClassCastException is thrown. Unknown types are ignored.
    switch (response.getResponseType()) {

      case HOUSE_HOLD_INFORMATION:
        YTVHouseholdInfo householdInfo = (YTVHouseholdInfo) response.getResponse();
        if (mHouseholdCallbackListener != null) {
          mHouseholdCallbackListener.onHouseholdInfo(householdInfo);
        }
        break;
      case HOUSE_HOLD_ABOUT:
        YTVAboutInfo about = (YTVAboutInfo) response.getResponse();
        if (mHouseholdCallbackListener != null) {
          mHouseholdCallbackListener.onHouseholdAbout(about);
        }
        break;
      case HOUSE_HOLD_DEVICES:
        // Only the device list inside the response is passed on, not the wrapper object.
        YTVDevicesResponse devices = (YTVDevicesResponse) response.getResponse();
        if (mHouseholdDevicesCallbackListener != null) {
          mHouseholdDevicesCallbackListener.onHouseholdDevices(devices.getDevices());
        }
        break;
      case HOUSE_HOLD_PACKAGES:
        YTVPackagesResponse packages = (YTVPackagesResponse) response.getResponse();
        if (mHouseholdDevicesCallbackListener != null)
          mHouseholdDevicesCallbackListener.onHouseholdPackages(packages.getPackages());
        break;
      case HOUSE_HOLD_MY_DEVICE:
        YTVDevice device = (YTVDevice) response.getResponse();
        if (mHouseholdDevicesCallbackListener != null)
          mHouseholdDevicesCallbackListener.onHouseholdMyDevice(device);
        break;
      case HOUSE_HOLD_DELETE_DEVICE:
        // The id comes from the extra set in deleteDevice, not from the server response.
        String deviceId = (String) response.getExtra();
        if (mHouseholdDevicesCallbackListener != null)
          mHouseholdDevicesCallbackListener.onHouseholdDeleteDevice(deviceId);
        break;
      case HOUSE_HOLD_VERIFY_ADULT_PIN:
        // The pin calls carry no body on success. Reaching this branch is what means true, and the
        // error is always null.
        if (mHouseholdPinCallbackListener != null) {
          mHouseholdPinCallbackListener.onVerifyAdultPin(true, null);
        }
        break;
      case HOUSE_HOLD_VALIDATE_PARENTAL_PIN:
        if (mHouseholdPinCallbackListener != null) {
          mHouseholdPinCallbackListener.onValidationParentalPin(true, null);
        }
        break;
      case HOUSE_HOLD_UPDATE_PARENTAL_PIN:
        if (mHouseholdPinCallbackListener != null) {
          // The response type passed back is always HOUSE_HOLD_UPDATE_PARENTAL_PIN, for success
          // and failure alike.
          mHouseholdPinCallbackListener.onUpdateParentalPin(true, null, ResponseType.HOUSE_HOLD_UPDATE_PARENTAL_PIN);
        }
        break;
      case HOUSE_HOLD_VERIFY_PIN_FORMAT:
        if (mHouseholdPinCallbackListener != null) {
          mHouseholdPinCallbackListener.onVerifyThePinFormat(true, null);
        }
        break;
      case HOUSE_HOLD_PIN_STATUS:
        if (mHouseholdPinCallbackListener != null) {
          // The cast runs only when a listener is set, so a body of another type goes unnoticed
          // without one.
          YTVParentalPinStatus responseObj = (YTVParentalPinStatus) response.getResponse();
          mHouseholdPinCallbackListener.onGetParentalPinStatus(true, responseObj, null);
        }
        break;
      default:
        break;
    }
  }

  /**
   * This method is for listening to the failure service call responses
   */
  @SuppressWarnings("ConstantConditions")
  @Override
  public void onError(ResponseType responseType, Throwable error) {
    // The error must be a YTVNetworkException whose extra object is a HouseholdError or null.
    // Otherwise a ClassCastException is thrown here, before the switch, even when no listener is
    // set.
    HouseholdError errorObj = (HouseholdError) ((YTVNetworkException) error).getExtraObject();

    switch (responseType) {
      case HOUSE_HOLD_INFORMATION:
        if (mHouseholdCallbackListener != null) {
          mHouseholdCallbackListener.onHouseholdInfoFail(errorObj);
        }
        break;
      case HOUSE_HOLD_ABOUT:
        if (mHouseholdCallbackListener != null) {
          mHouseholdCallbackListener.onHouseholdAboutFail(errorObj);
        }
        break;
      case HOUSE_HOLD_DEVICES:
        if (mHouseholdDevicesCallbackListener != null) {
          mHouseholdDevicesCallbackListener.onHouseholdDevicesFail(errorObj);
        }
        break;
      case HOUSE_HOLD_PACKAGES:
        if (mHouseholdDevicesCallbackListener != null) {
          mHouseholdDevicesCallbackListener.onHouseholdPackagesFail(errorObj);
        }
        break;
      case HOUSE_HOLD_MY_DEVICE:
        if (mHouseholdDevicesCallbackListener != null) {
          mHouseholdDevicesCallbackListener.onHouseholdMyDeviceFail(errorObj);
        }
        break;
      case HOUSE_HOLD_DELETE_DEVICE:
        if (mHouseholdDevicesCallbackListener != null)
          mHouseholdDevicesCallbackListener.onHouseholdDeleteDeviceFail(errorObj);
        break;
      // A pin failure is reported as false together with the error object.
      case HOUSE_HOLD_VERIFY_ADULT_PIN:
        if (mHouseholdPinCallbackListener != null) {
          mHouseholdPinCallbackListener.onVerifyAdultPin(false, errorObj);
        }
        break;
      case HOUSE_HOLD_VALIDATE_PARENTAL_PIN:
        if (mHouseholdPinCallbackListener != null) {
          mHouseholdPinCallbackListener.onValidationParentalPin(false, errorObj);
        }
        break;
      case HOUSE_HOLD_UPDATE_PARENTAL_PIN:
        if (mHouseholdPinCallbackListener != null) {
          mHouseholdPinCallbackListener.onUpdateParentalPin(false, errorObj, ResponseType.HOUSE_HOLD_UPDATE_PARENTAL_PIN);
        }
        break;
      case HOUSE_HOLD_VERIFY_PIN_FORMAT:
        if (mHouseholdPinCallbackListener != null) {
          mHouseholdPinCallbackListener.onVerifyThePinFormat(false, errorObj);
        }
        break;
      case HOUSE_HOLD_PIN_STATUS:
        if (mHouseholdPinCallbackListener != null) {
          // On failure the pin status object is always null. Listeners must check the flag before
          // using it.
          mHouseholdPinCallbackListener.onGetParentalPinStatus(false, null, errorObj);
        }
        break;
      default:
        break;
    }
  }

  //endregion

}
