/*
 * Performs the same content-instance keyword search as the callback-based controller, but through
 * an RxJava Observable, and adds a language header taken from the profile language type. start
 * builds the client through getClient, subscribes the request on the io scheduler and observes it
 * on a new thread, so listener callbacks run on a freshly created background thread rather than on
 * the caller's thread. Successful HTTP responses reach the listener as a NetworkResponse, and
 * non-2xx responses and stream errors arrive as a YTVNetworkException, all tagged
 * GET_SEARCH_CONTENT_INSTANCES. The Retrofit onResponse and onFailure overrides repeat the same
 * mapping for Call-based delivery.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;
import android.util.Log;

import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes;
import com.zenbezo.yestvsdk.enums.SearchSource;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class GetSearchContentInstancesControllerRX extends YTVAbsController<String> {
    private String mKeyword;
    private SearchSource mSearchSource;
    private int mLimit;
    private boolean mSortByDate;
    /**
     * Supplies the value sent as the language header; it must be non-null, since start calls
     * getHeaderValue on it.
     */
    private ProfileLanguageTypes mLanguageType;

    public GetSearchContentInstancesControllerRX(String keyword, SearchSource searchSource, int limit, boolean sortByDate, ProfileLanguageTypes languageType) {
        this.mKeyword = keyword;
        this.mSearchSource = searchSource;
        this.mLimit = limit;
        this.mSortByDate = sortByDate;
        this.mLanguageType = languageType;
    }

    /**
     * Same parameter rules as the non-RX search, except that the date sort is sent as "-date". A
     * limit of 0 or below becomes "10", while 40 is sent as "40", and searchSource must be
     * non-null for name().
     */
    private HashMap<String, String> createParams() {
        HashMap<String, String> items = new HashMap<>();
        items.put("q", mKeyword);
        if (mSortByDate) {
            //Sort by date (sent as -date)
            items.put("sort", "-date");
        }
        items.put("source", mSearchSource.name());
        if (mLimit > 0) {
            items.put("limit", String.valueOf(mLimit));
        } else {
            items.put("limit", "10");
        }

        return items;
    }

    @Override
    public void start() {
        // Nothing is sent when not logged in or when the access-token header is empty, and in that
        // case no observer method runs.
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi service = getClient().create(YTVApi.class);
            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessToken)) {
                Observable<Response<String>> ob = service.getSearchContentInstancesRX(YTVUrlFactory.getSearchContentInstances()
                        , accessToken, mLanguageType.getHeaderValue(), createParams());

                // subscribeOn(io) moves the HTTP work off the calling thread, and
                // observeOn(newThread) delivers onNext and onError on a new thread, so any UI work
                // in the listener has to post to the main thread itself.
                ob.subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).
                        subscribe(new Observer<Response<String>>() {
                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.d("test", "test");
                                if (mListener != null) {
                                    mListener.onError(ResponseType.GET_SEARCH_CONTENT_INSTANCES, new YTVNetworkException(e));
                                }
                            }

                            @Override
                            public void onNext(Response<String> response) {
                                if (mListener != null) {
                                    if (response.isSuccessful()) {
                                        NetworkResponse<String> networkResponse = new NetworkResponse<>(ResponseType.GET_SEARCH_CONTENT_INSTANCES, response.body(), getExtra());
                                        mListener.onSuccess(networkResponse);
                                    } else {
                                        mListener.onError(ResponseType.GET_SEARCH_CONTENT_INSTANCES, new YTVNetworkException(response));
                                    }
                                }
                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }
                        });

            }
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse<String> networkResponse = new NetworkResponse<>(ResponseType.GET_SEARCH_CONTENT_INSTANCES, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.GET_SEARCH_CONTENT_INSTANCES, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.GET_SEARCH_CONTENT_INSTANCES, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
