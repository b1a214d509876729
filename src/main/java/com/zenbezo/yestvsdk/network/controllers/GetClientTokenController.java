/*
 * Fetches a client token for the current session. start does not check isLoggedIn; it only needs a
 * non-empty access token header. It enqueues the call with this object as callback, and onResponse
 * and onFailure report the result as GET_CLIENT_TOKEN before passing it to the base class.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.ClientTokenResponse;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GetClientTokenController extends YTVAbsController<ClientTokenResponse> {

    @Override
    public void start() {
        Retrofit retrofit = getClient();
        YTVApi api = retrofit.create(YTVApi.class);
        String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();

        // If the token is empty, nothing is sent and the listener is never called.
        if(!TextUtils.isEmpty(accessToken)){
            mCall = api.getClientToken(YTVUrlFactory.getClientToken(), accessToken );
            mCall.enqueue(this);
        }
    }

    @Override
    public void onResponse(Call<ClientTokenResponse> call, Response<ClientTokenResponse> response) {
        if(mListener != null){
            if(response.isSuccessful()){
                NetworkResponse<ClientTokenResponse> networkResponse = new NetworkResponse<>(ResponseType.GET_CLIENT_TOKEN, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            }else{
                // A reply that is not successful becomes a YTVNetworkException that holds the
                // Response. Transport failures arrive in onFailure instead.
                mListener.onError(ResponseType.GET_CLIENT_TOKEN, new YTVNetworkException(response));
            }
        }
        super.onResponse(call,response);
    }

    @Override
    public void onFailure(Call<ClientTokenResponse> call, Throwable t) {
        if(mListener != null){
            mListener.onError(ResponseType.GET_CLIENT_TOKEN, new YTVNetworkException(t));
        }
        super.onFailure(call,t);
    }
}
