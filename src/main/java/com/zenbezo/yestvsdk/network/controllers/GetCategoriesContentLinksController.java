/*
 * Follows a content link taken from an earlier YTVLinksResponse instead of building a category
 * URL, and reports the result as CATEGORY_CONTENT. getUrl picks an href in the order shared
 * content, content, then self, and start() prefixes it with the base URL. createParams adds the
 * limit and, for shared links, the client token. Nothing is sent unless a user is logged in with a
 * non-empty access token header.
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
import com.zenbezo.yestvsdk.network.response.models.YTVContentArrayResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVLinksResponse;
import com.zenbezo.yestvsdk.utils.UrlUtils;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Response;

public class GetCategoriesContentLinksController extends YTVAbsController<YTVContentArrayResponse> {
    private YTVLinksResponse linksResponse;
    private int limit;

    /**
     * linksResponse must be non-null, since getUrl and the isShared and isContent checks call it
     * without a guard; a limit of 0 or less leaves the limit parameter out.
     */
    public GetCategoriesContentLinksController(YTVLinksResponse linksResponse, int limit) {
        super();
        this.linksResponse = linksResponse;
        this.limit = limit;
    }

    @Override
    public void start() {
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi ytvApi = buildRetrofit().create(YTVApi.class);

            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessToken)) {
                // The href is appended directly to the base URL without a slash, so any separator
                // between them must come from the href itself.
                mCall = ytvApi.getCategoriesContent(YTVUrlFactory.getFullBaseUrlNoSlash() + getUrl(), accessToken, createParams(), UrlUtils.getFlowContextId());
                mCall.enqueue(this);
            }
        }
    }

    /**
     * An href counts only when it is non-null and non-empty, so a shared link with an empty href
     * falls through to content and then to self. If self is null, the path is empty and the
     * request goes to the base URL itself.
     */
    private String getUrl() {
        if(isShared()){
            return linksResponse.getSharedContent().getHref();
        }else if(isContent()){
            return linksResponse.getContent().getHref();
        }else{
            if(linksResponse.getSelf()!=null) {
                return linksResponse.getSelf().getHref();
            }else{
                return "";
            }
        }
    }

    private Map<String, String> createParams(){
        Map<String, String> params = new TreeMap<>();

        if (limit > 0) {
            params.put("limit", String.valueOf(limit));
        }

        if(isShared()){
            // The token is read from UserProfileManager when the request is built, unlike
            // GetCategoriesContentController, which copies it at construction.
            params.put("clientToken", UserProfileManager.getInstance().clientToken);
        }

        return params;
    }

    private boolean isShared(){
        return linksResponse.getSharedContent() != null && linksResponse.getSharedContent().getHref() != null  && !linksResponse.getSharedContent().getHref().isEmpty();
    }

    private boolean isContent(){
        return linksResponse.getContent() != null && linksResponse.getContent().getHref() != null  && !linksResponse.getContent().getHref().isEmpty();
    }

    @Override
    public void onResponse(Call<YTVContentArrayResponse> call, Response<YTVContentArrayResponse> response) {
        if (mListener != null) {
            if (response.isSuccessful()) {
                NetworkResponse networkResponse = new NetworkResponse(ResponseType.CATEGORY_CONTENT, response.body(), getExtra());
                mListener.onSuccess(networkResponse);
            } else {
                mListener.onError(ResponseType.CATEGORY_CONTENT, new YTVNetworkException(response));
            }
        }
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<YTVContentArrayResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onError(ResponseType.CATEGORY_CONTENT, new YTVNetworkException(t));
        }

        super.onFailure(call, t);
    }
}
