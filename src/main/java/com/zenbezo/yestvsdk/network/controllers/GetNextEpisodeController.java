/*
 * Builds the next-episode URL for a show and fetches it either asynchronously, reporting
 * NEXT_EPISODE to the listener, or synchronously, returning the body. Both paths share
 * createCall() and do nothing when the user is logged out. The access token header and flow
 * context id are read each time a call is built.
 */
package com.zenbezo.yestvsdk.network.controllers;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVContent;
import com.zenbezo.yestvsdk.utils.UrlUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the episode to play next of a show: contentinstances/{showId}/nextEpisode.
 */
public class GetNextEpisodeController extends YTVAbsController<YTVContent> {
    private final String mShowId;

    public GetNextEpisodeController(String showId) {
        mShowId = showId;
    }

    private Call<YTVContent> createCall() {
        YTVApi api = buildRetrofit().create(YTVApi.class);
        // For showId 42 the URL is the content-instance root + "/42/" + the next-episode suffix;
        // the showId is inserted as given, without encoding.
        return api.getNextEpisode(YTVUrlFactory.getContentInstanceRoot() + "/" + mShowId + "/" + YTVUrlFactory.getNextEpisodeSuffix(),
                AuthenticationManager.getInstance().getAccessTokenHeader(), UrlUtils.getFlowContextId());
    }

    @Override
    public void start() {
        // When logged out, nothing is enqueued and mCall stays null, so no callback of either kind
        // follows.
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            mCall = createCall();
            mCall.enqueue(this);
        }
    }

    /**
     * Blocks the calling thread; null when logged out or the request fails.
     */
    public YTVContent startSync() {
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            try {
                // Runs on the caller's thread, so on Android it cannot run on the main thread. A
                // non-2xx response gives a null body without throwing. The call is not stored in
                // mCall, so cancel() does not affect it.
                return createCall().execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onResponse(Call<YTVContent> call, Response<YTVContent> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                mListener.onSuccess(new NetworkResponse<>(ResponseType.NEXT_EPISODE, response.body(), getExtra()));
            } else {
                mListener.onError(ResponseType.NEXT_EPISODE, new YTVNetworkException(response));
            }
        }
        // super runs only after reporting, because it clears mListener.
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVContent> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.NEXT_EPISODE, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
