/*
 * Runs a relevance-sorted prefix search for a logged-in user through an RxJava observable instead
 * of a Retrofit callback, and sends the profile language as an extra header value. The constructor
 * takes every input. start() builds the query map, subscribes to the observable and forwards each
 * emitted response or error to the listener under GET_SEARCH_AGG. The Retrofit callback overrides
 * use the same reporting logic and then call the base class.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes;
import com.zenbezo.yestvsdk.enums.SearchSource;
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

public class GetSearchAggControllerRX extends YTVAbsController<YTVContentArrayResponse>{
    private String mKeyword;
    private SearchSource mSource;
    private TopLevelFilterTag mTopLevelFilterTag;
    /**
     * Read once from ConfigurationManager at class initialization; it is the only limit this
     * request sends.
     */
    private static final int LIMIT_DEFAULT = ConfigurationManager.getInstance().getGeneralRequestLimit();
    /**
     * Its getHeaderValue() is passed to getSearchAggRX alongside the token header, so it must not
     * be null when start() runs.
     */
    private ProfileLanguageTypes mLanguageType;

    public GetSearchAggControllerRX(String keyword, SearchSource source, TopLevelFilterTag filterTag, ProfileLanguageTypes language) {
        mKeyword = keyword;
        mSource = source;
        mTopLevelFilterTag = filterTag;
        mLanguageType = language;
    }

    /**
     * Sends sort "relevancy" and searchOptions "matchPhrasePrefix" on every request. name() is
     * called on both mSource and mTopLevelFilterTag, so both must be non-null.
     */
    private HashMap<String, String> createParams() {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("q",  mKeyword);
        fields.put("source",  mSource.name());
        fields.put("limit",  String.valueOf(LIMIT_DEFAULT));
        fields.put("sort",  "relevancy");
        fields.put("searchOptions",  "matchPhrasePrefix");
        fields.put("topLevelFilterTag",  mTopLevelFilterTag.name());
        return fields;
    }

    @Override
    public void start() {
        // Without a login and a non-empty token header, the method returns without subscribing and
        // no callback fires.
        if(AuthenticationManager.getInstance().isLoggedIn()) {
            // The service comes from getClient() rather than buildRetrofit(), and nothing is
            // stored in mCall; results flow only through the subscription.
            YTVApi service = getClient().create(YTVApi.class);
            String header = AuthenticationManager.getInstance().getAccessTokenHeader();
            if(!TextUtils.isEmpty(header)) {
                // subscribeOn(Schedulers.io()) runs the request on an I/O thread, and
                // observeOn(Schedulers.newThread()) delivers onNext and onError on a new
                // background thread, so listener code must not assume the main thread.
                service.getSearchAggRX(YTVUrlFactory.getSearchAgg(), header, mLanguageType.getHeaderValue(), createParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .subscribe(new Observer<Response<YTVContentArrayResponse>>() {
                            @Override
                            public void onSubscribe(Disposable d) {}

                            // Receives the response whatever its status: a 2xx status becomes a
                            // success, and any other status becomes an error wrapping the
                            // response.
                            @Override
                            public void onNext(Response<YTVContentArrayResponse> response) {
                                if(mListener!=null) {
                                    if (response.isSuccessful()) {
                                        NetworkResponse<YTVContentArrayResponse> networkResponse = new NetworkResponse<>(ResponseType.GET_SEARCH_AGG
                                                , response.body(), getExtra());
                                        mListener.onSuccess(networkResponse);
                                    } else {
                                        mListener.onError(ResponseType.GET_SEARCH_AGG, new YTVNetworkException(response));
                                    }
                                }
                            }

                            // Called when the observable fails; the listener gets the throwable
                            // wrapped in YTVNetworkException.
                            @Override
                            public void onError(Throwable e) {
                                if(mListener!=null) {
                                    mListener.onError(ResponseType.GET_SEARCH_AGG, new YTVNetworkException(e));
                                }
                            }

                            @Override
                            public void onComplete() {}
                        });
            }
        }
    }

    /**
     * Reports the same way as the observer above, then hands the call to the base class.
     */
    @Override
    public void onResponse(Call<YTVContentArrayResponse> call, Response<YTVContentArrayResponse> response) {
        if(mListener!=null) {
            if(response.isSuccessful()) {
                NetworkResponse<YTVContentArrayResponse> networkResponse = new NetworkResponse<>(ResponseType.GET_SEARCH_AGG
                        , response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            }
            else {
                mListener.onError(ResponseType.GET_SEARCH_AGG, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    /**
     * Mirrors the observer's onError and then defers to the base class.
     */
    @Override
    public void onFailure(Call<YTVContentArrayResponse> call, Throwable t) {
        if(mListener !=null) {
            mListener.onError(ResponseType.GET_SEARCH_AGG, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
