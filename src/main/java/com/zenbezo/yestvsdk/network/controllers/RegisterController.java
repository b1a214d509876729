/*
 * Registers this device with the backend using a request body that is filled once in the
 * constructor, then reports the outcome to the inherited listener as a REGISTER success or error.
 * start() builds and enqueues the call, and Retrofit later invokes onResponse or onFailure. Each
 * callback notifies the listener before handing over to the base class.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.provider.Settings;

import com.zenbezo.yestvsdk.YesTvSDK;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.request.YTVRegisterRequestBody;
import com.zenbezo.yestvsdk.network.response.YTVRegisterResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterController extends YTVAbsController<YTVRegisterResponse>{

    private YTVRegisterRequestBody mYTVRegisterRequestBody;

    public RegisterController(){
        mYTVRegisterRequestBody = new YTVRegisterRequestBody();
        mYTVRegisterRequestBody.setSoftwareID("YOUR_SOFTWARE_ID");
        mYTVRegisterRequestBody.setDeviceInfoOsType("Android");
        mYTVRegisterRequestBody.setDeviceInfoSerialID(""); // Empty
        mYTVRegisterRequestBody.setDeviceInfoManufacturer(""); // Empty
        mYTVRegisterRequestBody.setDeviceInfoModel(""); // Empty
        // The persistent token is the platform's ANDROID_ID, read through
        // YesTvSDK.getAppContext(). It is therefore fixed when the controller is created, not when
        // start() runs.
        mYTVRegisterRequestBody.setPersistentToken(Settings.Secure.getString(YesTvSDK.getAppContext().getContentResolver(),Settings.Secure.ANDROID_ID));
    }

    @Override
    public void start() {
        // Each call to start() builds a fresh call from the same body and overwrites mCall.
        mCall = buildRetrofit().create(YTVApi.class).register(YTVUrlFactory.getRegisterUrl(), mYTVRegisterRequestBody);
        mCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<YTVRegisterResponse> call, Response<YTVRegisterResponse> response) {


        if(mListener !=null){
            if(response.isSuccessful()){
                    // The parsed body is passed on unchanged, together with the base controller's
                    // getExtra() value.
                    NetworkResponse<YTVRegisterResponse> networkResponse  = new NetworkResponse<>(ResponseType.REGISTER, response.body(), getExtra());
                    mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.REGISTER, new YTVNetworkException(response));
            }
        }

        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVRegisterResponse> call, Throwable t) {
        if(mListener != null) {
            // Transport failures, such as a lost connection, arrive here instead of in onResponse
            // and are wrapped with the throwable.
            mListener.onError(ResponseType.REGISTER, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
