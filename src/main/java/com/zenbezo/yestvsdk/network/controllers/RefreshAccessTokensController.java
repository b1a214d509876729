/*
 * Exchanges a refresh token for a new set of tokens. It does this either asynchronously through
 * start(), which reports to the inherited listener from onResponse or onFailure, or synchronously
 * through startSync(), which returns the raw Retrofit response to the caller and never touches the
 * listener. Both paths build the same call from the fixed grant type and the token given to the
 * constructor. Each stores that call in the inherited mCall, replacing any earlier one.
 */
package com.zenbezo.yestvsdk.network.controllers;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.YTVTokensResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class RefreshAccessTokensController extends YTVAbsController<YTVTokensResponse> {

    private String mRefreshToken;
    private String mGrantType;

    public RefreshAccessTokensController(String refreshToken) {
        mRefreshToken = refreshToken;
        mGrantType = "refresh_token";
    }

    @Override
    public void start() {
        mCall = buildRefreshRetrofit().create(YTVApi.class).refreshAccessToken(YTVUrlFactory.getTokensUrl(), mGrantType,
                mRefreshToken);
        mCall.enqueue(this);
    }

    /**
     * Blocks the calling thread until the request finishes, so it belongs on a background thread.
     * An IOException that is not a timeout leaves response as null, so callers must handle a null
     * result.
     */
    public Response<YTVTokensResponse> startSync() {
        Response<YTVTokensResponse> response = null;
        try {
            mCall = buildRefreshRetrofit().create(YTVApi.class).refreshAccessToken(YTVUrlFactory.getTokensUrl(), mGrantType,
                    mRefreshToken);
            response = mCall.execute();
        } catch (IOException e) {
            e.printStackTrace();
            if(e instanceof SocketTimeoutException){
                // A timeout becomes a synthetic error response with code 600 and the exception
                // message as a plain-text body, or an empty body when the message is null. For
                // example, a timeout with message "timeout" yields isSuccessful() false, code()
                // 600 and body text "timeout".
                response = Response.error(600, ResponseBody.create(MediaType.parse("text/plain"), e.getMessage()!=null?e.getMessage():""));
            }
        }
        return response;
    }

    @Override
    public void onResponse(Call<YTVTokensResponse> call, Response<YTVTokensResponse> response) {
        if(mListener !=null){
            if(response.isSuccessful()){
                NetworkResponse<YTVTokensResponse> networkResponse  = new NetworkResponse<>(ResponseType.REFRESH_TOKENS, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                // Any non-2xx status reaches the listener as an error wrapping the whole response,
                // and super.onResponse still runs afterwards.
                mListener.onError(ResponseType.REFRESH_TOKENS, new YTVNetworkException(response));
            }
        }

        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVTokensResponse> call, Throwable t) {
        if(mListener != null) {
            mListener.onError(ResponseType.REFRESH_TOKENS, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
