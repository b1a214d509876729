/*
 * Fetches the user's favorites, optionally narrowed by a top-level filter tag, and reports them to
 * the listener, tagged GET_FAVORITES. start() builds a query map from a configured limit and the
 * tag, calls the RxJava favorites endpoint and subscribes an Observer that reports once and then
 * clears mListener. The class also implements Retrofit's onResponse and onFailure with the same
 * mapping to GET_FAVORITES. start() does not assign or enqueue mCall, so those two methods run
 * only through a Call that has this object as its callback.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.enums.TopLevelFilterTag;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVContentArrayResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class GetFavoritesControllerRX extends YTVAbsController<YTVContentArrayResponse> {
    /**
     * The limit is read from ConfigurationManager once, when the class is initialized, so later
     * changes to the configured limit do not affect these requests. ConfigurationManager must be
     * usable before this class is first touched.
     */
    private static final int LIMIT_DEFAULT = ConfigurationManager.getInstance().getGeneralRequestLimit();
    /**
     * May be null; in that case no topLevelFilterTag query is sent.
     */
    private TopLevelFilterTag mTopLevelFilterTag;

    public GetFavoritesControllerRX(TopLevelFilterTag topLevelFilterTag)
    {
        mTopLevelFilterTag = topLevelFilterTag;
    }

    /**
     * Example: with a configured limit of 20 and a non-null tag, the map holds limit="20" and
     * topLevelFilterTag set to the enum constant's name(). With a null tag, only limit is sent. A
     * HashMap is used, so key iteration order is not defined.
     */
    private HashMap<String, String> createParams() {
        HashMap<String, String> params = new HashMap<>();

        params.put("limit", String.valueOf(LIMIT_DEFAULT));
        if(mTopLevelFilterTag!=null)
        {
            params.put("topLevelFilterTag", mTopLevelFilterTag.name());
        }
        return params;
    }
    @Override
    public void start() {
        // Without a login or a non-empty token header, no request is made and there is no listener
        // callback.
        if(AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi service = getClient().create(YTVApi.class);
            String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessTokenHeader)) {
                // The request runs on the IO scheduler and callbacks run on a new thread, so
                // listener code runs off the main thread.
                service.getFavoritesRX(YTVUrlFactory.getFavorites(),accessTokenHeader,createParams()).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .subscribe(new Observer<Response<YTVContentArrayResponse>>() {
                                        // The Disposable is not stored, so the subscription cannot
                                        // be cancelled from here.
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        // Non-successful HTTP responses arrive here, not in
                                        // onError. mListener is cleared after either branch, so it
                                        // is called at most once.
                                        @Override
                                        public void onNext(Response<YTVContentArrayResponse> response) {
                                            if (mListener != null) {
                                                if (response.isSuccessful()) {
                                                    NetworkResponse<YTVContentArrayResponse> networkResponse = new NetworkResponse<>(ResponseType.GET_FAVORITES, response.body(),getExtra());
                                                    mListener.onSuccess(networkResponse);
                                                } else {
                                                    mListener.onError(ResponseType.GET_FAVORITES, new YTVNetworkException(response));
                                                }
                                                mListener = null;
                                            }
                                        }

                                        // Network or conversion failures are reported once, and
                                        // then the listener is dropped.
                                        @Override
                                        public void onError(Throwable e) {
                                            if (mListener != null) {
                                                mListener.onError(ResponseType.GET_FAVORITES, new YTVNetworkException(e));
                                                mListener = null;
                                            }
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    }

                        );
            }}
    }

    /**
     * Uses the same success and error mapping as the observer, but mListener is not cleared here,
     * and the response is then passed to the base class.
     */
    @Override
    public void onResponse(Call<YTVContentArrayResponse> call, Response<YTVContentArrayResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse<YTVContentArrayResponse> networkResponse = new NetworkResponse<>(ResponseType.GET_FAVORITES, response.body(),getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.GET_FAVORITES, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    /**
     * Wraps the Throwable for the listener, then lets the base class see the failure.
     */
    @Override
    public void onFailure(Call<YTVContentArrayResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.GET_FAVORITES, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }

}
