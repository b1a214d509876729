/*
 * Fetches EPG grid data either for one genre or for a single channel, using the same grid endpoint
 * and RxJava flow as the current-grid request. The constructor that is chosen sets
 * isChannelUpdate. createParams reads that flag to send either a genreId with a limit of 300 or a
 * channelId with a limit of CHANNEL_LIMIT_DEFAULT. start() subscribes an Observer that reports
 * once to mListener and then clears it. Both modes tag their results GET_CURRENT_EPG_GRID, so the
 * response type alone does not show which mode produced them.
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
import com.zenbezo.yestvsdk.network.response.models.YTVChannelsResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Response;

public class GetEPGByGenreControllerRX extends YTVAbsController<YTVChannelsResponse> {
    private static final int CHANNEL_LIMIT_DEFAULT = 1;

    /**
     * Only one of genreID and channelID is set, depending on the constructor. The other stays null
     * and is never put into the parameters.
     */
    private String genreID;
    private String channelID;
    private boolean isChannelUpdate;

    public GetEPGByGenreControllerRX(String genreID) {
        isChannelUpdate = false;
        this.genreID = genreID;
    }
    /**
     * Selects single-channel mode; isChannelUpdate becomes true and genreID stays null.
     */
    public GetEPGByGenreControllerRX(String channelID, boolean longPoll) {
        this.channelID = channelID;
        isChannelUpdate = true;
    }

    /**
     * Example: new GetEPGByGenreControllerRX("c1", true) yields channelId=c1 and limit=1, plus
     * duration=1, extraEvents=2 and clientToken. The genre constructor yields genreId and
     * limit=300 instead. The TreeMap keeps the keys sorted, so iteration order is fixed.
     */
    private Map<String, String> createParams() {
        Map<String, String> params = new TreeMap<>();

        if(!isChannelUpdate) {
            params.put("limit", String.valueOf(300));
            // genreID is inserted exactly as given, with no null or empty check here.
            params.put("genreId", genreID);
        } else {
            params.put("limit", String.valueOf(CHANNEL_LIMIT_DEFAULT));
            params.put("channelId", channelID);
        }

        params.put("duration", String.valueOf(1));
        params.put("extraEvents", String.valueOf(2));
        String clientToken = UserProfileManager.getInstance().clientToken;
        params.put("clientToken", clientToken);

        return params;
    }

    @Override
    public void start() {
        // Without a login or a non-empty token header, nothing is sent and the listener is never
        // called.
        if(AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi service = getClient().create(YTVApi.class);
            String accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessTokenHeader)) {
                // The request runs on the IO scheduler and callbacks are delivered on a new
                // thread, so listener code runs off the main thread.
                service.getCurrentEpgGridRX(YTVUrlFactory.getCurrentEpgGrid(),accessTokenHeader,createParams()).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .subscribe(new Observer<Response<YTVChannelsResponse>>() {
                                        // The Disposable is ignored, so the subscription cannot be
                                        // cancelled through this controller.
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        // HTTP error statuses come through here as unsuccessful
                                        // Responses. After either branch, mListener is nulled so
                                        // that any later emission cannot reach it.
                                        @Override
                                        public void onNext(Response<YTVChannelsResponse> response) {
                                            if (mListener != null) {
                                                if (response.isSuccessful()) {
                                                    NetworkResponse<YTVChannelsResponse> networkResponse = new NetworkResponse<>(ResponseType.GET_CURRENT_EPG_GRID, response.body(),getExtra());
                                                    mListener.onSuccess(networkResponse);
                                                } else {
                                                    mListener.onError(ResponseType.GET_CURRENT_EPG_GRID, new YTVNetworkException(response));
                                                }
                                                mListener = null;
                                            }
                                        }

                                        // Transport or conversion failures are reported once, and
                                        // then the listener is dropped.
                                        @Override
                                        public void onError(Throwable e) {
                                            if (mListener != null) {
                                                mListener.onError(ResponseType.GET_CURRENT_EPG_GRID, new YTVNetworkException(e));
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
}
