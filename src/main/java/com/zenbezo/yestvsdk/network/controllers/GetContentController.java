/*
 * Loads one content item by ID, either asynchronously through start or blocking through startSync.
 * A controller built from a YTVContent with an empty ID is marked invalid, and both entry points
 * then report "invalid ID" instead of sending a request. The request URL is the content root plus
 * "/" plus the ID, sent with the access token header and the flow context ID. onResponse puts back
 * a category name remembered from the source content, and it tags error exceptions with the
 * content ID.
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
import com.zenbezo.yestvsdk.network.response.models.YTVContent;
import com.zenbezo.yestvsdk.utils.UrlUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GetContentController extends YTVAbsController<YTVContent> {
    private String mContentId;
    private String mCategoryName;
    /**
     * Set once in the constructors. Only the YTVContent constructor can make it false.
     */
    private boolean mIsValid;

    /**
     * This constructor does no check, so a null or empty ID still counts as valid.
     */
    public GetContentController(String mContentId) {
        this.mContentId = mContentId;
        mIsValid = true;
    }

    public GetContentController(YTVContent content) {
        if (!TextUtils.isEmpty(content.getId())) {
            this.mContentId = content.getId();
            // The category name is kept so that onResponse can copy it onto the fetched content.
            if (content.getCategoryName() != null) {
                this.mCategoryName = content.getCategoryName();
            }
            mIsValid = true;
        } else {
            mIsValid = false;
        }
    }

    @Override
    public void start() {
        if (!mIsValid) {
            mListener.onError(ResponseType.GET_CONTENT, new YTVNetworkException("invalid ID"));
            return;
        }
        // If the user is not logged in, there is no request and no callback. Unlike the other
        // controllers, this one does not check whether the token is empty.
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            Retrofit retrofit = buildRetrofit();
            YTVApi api = retrofit.create(YTVApi.class);
            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            mCall = api.getContent(YTVUrlFactory.getContentInstanceRoot() + "/" + mContentId, accessToken, UrlUtils.getFlowContextId());
            mCall.enqueue(this);
        }
    }

    /**
     * Runs the call on the calling thread and returns the body. Retrofit leaves the body null for
     * an unsuccessful reply. An IOException is printed and results in null. The listener is not
     * told about network errors here, and mCategoryName is not applied.
     */
    public YTVContent startSync() {
        if (!mIsValid) {
            if (mListener != null) {
                mListener.onError(ResponseType.GET_CONTENT, new YTVNetworkException("invalid ID"));
            }
            return null;
        }

        if (AuthenticationManager.getInstance().isLoggedIn()) {
            Retrofit retrofit = buildRetrofit();
            YTVApi api = retrofit.create(YTVApi.class);
            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            mCall = api.getContent(YTVUrlFactory.getContentInstanceRoot() + "/" + mContentId, accessToken, UrlUtils.getFlowContextId());
            try {
                retrofit2.Response response = mCall.execute();
                return (YTVContent) response.body();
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
                NetworkResponse<YTVContent> networkResponse = new NetworkResponse<>(ResponseType.GET_CONTENT, response.body(), getExtra());

                // Replaces whatever category the server returned with the one from the YTVContent
                // given to the constructor.
                if (mCategoryName != null) {
                    YTVContent ytvContent = networkResponse.getResponse();
                    ytvContent.setCategoryName(mCategoryName);
                    networkResponse.setResponse(ytvContent);
                }

                mListener.onSuccess(networkResponse);
            } else {
                YTVNetworkException exception = new YTVNetworkException(response);
                // The ID tells the listener which item failed.
                exception.setContentID(mContentId);
                mListener.onError(ResponseType.GET_CONTENT, exception);
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVContent> call, Throwable t) {
        if (mListener != null) {
            // Transport failures do not carry the content ID.
            mListener.onError(ResponseType.GET_CONTENT, new YTVNetworkException(t));
        }
        super.onFailure(call, t);
    }
}
