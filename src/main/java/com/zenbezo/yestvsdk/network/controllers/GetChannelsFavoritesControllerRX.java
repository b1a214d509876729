/*
 * Fetches the user's favorite channels through an RxJava stream instead of an enqueued Call. start
 * runs only when the user is logged in and the access token is not empty. It subscribes on the io
 * scheduler and delivers to an anonymous Observer on a new thread, so listener callbacks never run
 * on the Android main thread. The Observer reports one result as GET_CHANNELS_FAVORITES and then
 * clears mListener, so later emissions are dropped. onResponse and onFailure are the Retrofit
 * Callback path for the same result type, and they leave the listener set.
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
import com.zenbezo.yestvsdk.network.response.models.YTVFavoriteChannel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GetChannelsFavoritesControllerRX extends YTVAbsController<ArrayList<YTVFavoriteChannel>> {

    @Override
    public void start() {
        if(AuthenticationManager.getInstance().isLoggedIn()){
            // Uses getClient() from the base class instead of buildRetrofit().
            Retrofit retrofit = getClient();
            YTVApi api = retrofit.create(YTVApi.class);
            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if(!TextUtils.isEmpty(accessToken)){
                api.getChannelsFavoritesRX(YTVUrlFactory.getChannelsFavorites(), accessToken).
                        subscribeOn(Schedulers.io()).
                        observeOn(Schedulers.newThread()).
                subscribe(new Observer<Response<ArrayList<YTVFavoriteChannel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ArrayList<YTVFavoriteChannel>> response) {
                        if(mListener != null){
                            // On success the body, which Retrofit can leave null, is wrapped
                            // together with getExtra().
                            if(response.isSuccessful()){

                                NetworkResponse<ArrayList<YTVFavoriteChannel>> networkResponse = new NetworkResponse<>(ResponseType.GET_CHANNELS_FAVORITES, response.body(), getExtra());
                                mListener.onSuccess(networkResponse);


                            }else{
                                mListener.onError(ResponseType.GET_CHANNELS_FAVORITES, new YTVNetworkException(response));
                            }

                            // Clearing the listener makes the result one-shot: a second onNext or
                            // a later onError finds it null and reports nothing.
                            mListener = null;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if(mListener != null){
                            mListener.onError(ResponseType.GET_CHANNELS_FAVORITES, new YTVNetworkException(t));
                            // The same one-shot rule applies to transport failures, which arrive
                            // here instead of as an unsuccessful Response.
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
     * Unlike the Observer, this path does not clear mListener. It passes the call on to the base
     * class afterwards.
     */
    @Override
    public void onResponse(Call<ArrayList<YTVFavoriteChannel>> call, Response<ArrayList<YTVFavoriteChannel>> response) {
        if(mListener != null){
            if(response.isSuccessful()){
                NetworkResponse<ArrayList<YTVFavoriteChannel>> networkResponse = new NetworkResponse<>(ResponseType.GET_CHANNELS_FAVORITES, response.body(), getExtra());
                mListener.onSuccess(networkResponse);

            }else{
                mListener.onError(ResponseType.GET_CHANNELS_FAVORITES, new YTVNetworkException(response));
            }
        }
        super.onResponse(call,response);
    }

    @Override
    public void onFailure(Call<ArrayList<YTVFavoriteChannel>> call, Throwable t) {
        if(mListener != null){
            mListener.onError(ResponseType.GET_CHANNELS_FAVORITES, new YTVNetworkException(t));
        }
        super.onFailure(call,t);
    }
}
