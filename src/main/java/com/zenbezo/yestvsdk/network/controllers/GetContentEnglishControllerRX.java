/*
 * Fetches one content item in English from the shared asset root through an RxJava stream. start
 * needs a logged-in user and a non-empty access token. It then calls getContentEnglish with the
 * URL (root plus "/" plus the ID), the literal "en", the flow context ID and a clientToken query
 * parameter. Results reach the listener on a new thread as GET_CONTENT_ENGLISH, and the listener
 * is cleared after the first one. onResponse and onFailure form the Retrofit Callback path; that
 * path reports GET_CONTENT instead and keeps the listener.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.managers.UserProfileManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVContent;
import com.zenbezo.yestvsdk.utils.UrlUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GetContentEnglishControllerRX extends YTVAbsController<YTVContent> {

    private String mContentId;
    private boolean mIsValid;

    /**
     * Any ID is accepted, including null or empty, and mIsValid is set to true regardless.
     */
    public GetContentEnglishControllerRX(String mContentId) {
        this.mContentId = mContentId;
        mIsValid = true;
    }

    @Override
    public void start() {
        if(!mIsValid){
            mListener.onError(ResponseType.GET_CONTENT, new YTVNetworkException("invalid ID"));
            return;
        }
        if(AuthenticationManager.getInstance().isLoggedIn()){
            Retrofit retrofit = getClient();

            YTVApi api = retrofit.create(YTVApi.class);
            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            // The URL is built from the shared asset root, not from the content instance root that
            // GetContentController uses.
            String url = YTVUrlFactory.getSharedAssetRoot() + "/" + mContentId;
            if(!TextUtils.isEmpty(accessToken)){
                // "en" is passed as a separate argument to the API method, next to the access
                // token and the flow context ID.
                api.getContentEnglish(url, accessToken, "en", UrlUtils.getFlowContextId(), createParams()).subscribeOn(Schedulers.io()).
                        observeOn(Schedulers.newThread()).
                        subscribe(new Observer<Response<YTVContent>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Response<YTVContent> response) {
                                if(mListener != null){
                                    if(response.isSuccessful()){
                                        NetworkResponse<YTVContent> networkResponse = new NetworkResponse<>(ResponseType.GET_CONTENT_ENGLISH, response.body(), getExtra());
                                        mListener.onSuccess(networkResponse);
                                    }else{
                                        mListener.onError(ResponseType.GET_CONTENT_ENGLISH, new YTVNetworkException(response));
                                    }
                                    // Clearing mListener makes the result one-shot: later
                                    // emissions or errors find it null and are dropped.
                                    mListener = null;
                                }

                            }

                            @Override
                            public void onError(Throwable t) {
                                if(mListener != null){
                                    mListener.onError(ResponseType.GET_CONTENT_ENGLISH, new YTVNetworkException(t));
                                    mListener = null;
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }

    /**
     * The client token is read from UserProfileManager each time start runs, so a request always
     * uses the token held at that moment.
     */
    private Map<String, String> createParams() {
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("clientToken", UserProfileManager.getInstance().clientToken);
        return urlParamsMap;
    }

    @Override
    public void onResponse(Call<YTVContent> call, Response<YTVContent> response) {
        if(mListener != null){
            if(response.isSuccessful()){
                NetworkResponse<YTVContent> networkResponse = new NetworkResponse<>(ResponseType.GET_CONTENT, response.body(), getExtra());
                mListener.onSuccess(networkResponse);

            }else{
                // This path reports GET_CONTENT, not GET_CONTENT_ENGLISH, and the exception
                // carries the content ID, as in GetContentController.
                YTVNetworkException exception = new YTVNetworkException(response);
                exception.setContentID(mContentId);
                mListener.onError(ResponseType.GET_CONTENT, exception);
            }
        }
        super.onResponse(call,response);
    }

    @Override
    public void onFailure(Call<YTVContent> call, Throwable t) {
        if(mListener != null){

            mListener.onError(ResponseType.GET_CONTENT, new YTVNetworkException(t));
        }
        super.onFailure(call,t);
    }
}
