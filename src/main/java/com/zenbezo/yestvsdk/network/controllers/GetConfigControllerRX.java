/*
 * Loads the app configuration with no access token, using the client from getAwsClient. The RxJava
 * stream runs on the io scheduler and is observed on the Android main thread, so listener
 * callbacks can touch the UI directly. A successful reply is reported as GET_CONFIG after
 * resetAwsClient has been called. Errors arrive either as an unsuccessful Response in onNext or as
 * a Throwable in onError. Unlike the other RX controllers here, this one never clears the
 * listener.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.util.Log;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVConfigResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;
import retrofit2.Retrofit;

public class GetConfigControllerRX extends YTVAbsController<YTVConfigResponse> {

    @Override
    public void start() {
        Retrofit retrofit = getAwsClient();
        YTVApi api = retrofit.create(YTVApi.class);

        api.getConfigRX(YTVUrlFactory.getConfigUrl()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<YTVConfigResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<YTVConfigResponse> response) {
                if(mListener != null){
                    if(response.isSuccessful()){
                        // The log calls under this tag do not affect the flow.
                        Log.d("Dana","Get Config Successful");
                        NetworkResponse<YTVConfigResponse> networkResponse = new NetworkResponse<>(ResponseType.GET_CONFIG, response.body(), getExtra());
                        // resetAwsClient runs before onSuccess, so the base class's AWS client has
                        // already been reset by the time the listener receives the config.
                        resetAwsClient();
                        mListener.onSuccess(networkResponse);
                    }else{
                        Log.d("Dana","Get Config On Error");
                        mListener.onError(ResponseType.GET_CONFIG, new YTVNetworkException(response));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                if(mListener != null){
                    Log.d("Dana","Get Config On Error");
                    mListener.onError(ResponseType.GET_CONFIG, new YTVNetworkException(t));
                }
            }

            @Override
            public void onComplete() {

            }
        });


    }
}
