/*
 * Loads the content items of one category, from either the regular or the shared content root. The
 * result goes to the listener as CATEGORY_CONTENT, or startSync() returns it directly.
 * Constructors collect the category id, sort, limit, an optional offset and a shared flag into a
 * GetCategoriesContentBodyRequest. createParams turns that object into query parameters, and
 * getUrl uses it to pick the endpoint. Both entry points need a logged-in user with a non-empty
 * access token header and pass the current flow context id.
 */
package com.zenbezo.yestvsdk.network.controllers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.enums.SortingType;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.managers.UserProfileManager;
import com.zenbezo.yestvsdk.network.YTVAbsController;
import com.zenbezo.yestvsdk.network.YTVApi;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import com.zenbezo.yestvsdk.network.request.GetCategoriesContentBodyRequest;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVContentArrayResponse;
import com.zenbezo.yestvsdk.utils.UrlUtils;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Response;

public class GetCategoriesContentController extends YTVAbsController<YTVContentArrayResponse> {

    /**
     * Holds every request setting; it is filled only in the constructors and read by createParams
     * and getUrl, and it is not itself passed to the API call.
     */
    GetCategoriesContentBodyRequest mGetCategoriesContentBodyRequest;

    /**
     * Shortcut for an unshared, editorially sorted request that never sets a locator.
     */
    public GetCategoriesContentController(String categoryId, int limit) {
        this(categoryId, SortingType.editorial, limit, false);
    }

    /**
     * The client token is copied from UserProfileManager at construction time, so a token changed
     * later is not picked up; it is only sent when isShared is true.
     */
    public GetCategoriesContentController(String categoryId, SortingType sortingType, int limit, boolean isShared){
        mGetCategoriesContentBodyRequest = new GetCategoriesContentBodyRequest();

        mGetCategoriesContentBodyRequest.setShared(isShared);

        mGetCategoriesContentBodyRequest.setCategoryId(categoryId);

        // A null sortingType leaves sort unset, and createParams omits the sort parameter whenever
        // the stored value is empty.
        if (sortingType != null) {
            mGetCategoriesContentBodyRequest.setSort(sortingType.toString());
        }

        mGetCategoriesContentBodyRequest.setLimit(limit);

        mGetCategoriesContentBodyRequest.setClientToken(UserProfileManager.getInstance().clientToken);
    }

    /**
     * Same as the four-argument constructor plus a locator, which createParams sends as the offset
     * parameter.
     */
    public GetCategoriesContentController(String categoryId, SortingType sortingType, int limit, int locator, boolean isShared){
        mGetCategoriesContentBodyRequest = new GetCategoriesContentBodyRequest();

        mGetCategoriesContentBodyRequest.setShared(isShared);

        mGetCategoriesContentBodyRequest.setCategoryId(categoryId);

        if (sortingType != null) {
            mGetCategoriesContentBodyRequest.setSort(sortingType.toString());
        }

        mGetCategoriesContentBodyRequest.setLimit(limit);

        mGetCategoriesContentBodyRequest.setLocator(locator);

        mGetCategoriesContentBodyRequest.setClientToken(UserProfileManager.getInstance().clientToken);
    }

    /**
     * The TreeMap keeps keys in alphabetical order. Only positive limit and locator values are
     * sent, so categoryId "c1" with limit 20, locator 0 and not shared yields categoryId=c1,
     * limit=20 and the sort value if set, with no offset or clientToken.
     */
    private Map<String, String> createParams(GetCategoriesContentBodyRequest getCategoriesContentBodyRequest) {
        Map<String, String> params = new TreeMap<>();

        params.put("categoryId", getCategoriesContentBodyRequest.getCategoryId());

        if (getCategoriesContentBodyRequest.getLimit() > 0) {
            params.put("limit", String.valueOf(getCategoriesContentBodyRequest.getLimit()));
        }

        if (!TextUtils.isEmpty(getCategoriesContentBodyRequest.getSort())) {
            params.put("sort", getCategoriesContentBodyRequest.getSort());
        }

        // The locator travels under the name offset; a value of 0 or below leaves the parameter
        // out.
        if (getCategoriesContentBodyRequest.getLocator() > 0) {
            params.put("offset", String.valueOf(getCategoriesContentBodyRequest.getLocator()));
        }

        if(getCategoriesContentBodyRequest.isShared()){
            params.put("clientToken", getCategoriesContentBodyRequest.getClientToken());
        }

        return params;
    }

    @Override
    public void start() {
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi ytvApi = buildRetrofit().create(YTVApi.class);

            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessToken)) {
                mCall = ytvApi.getCategoriesContent(getUrl(), accessToken, createParams(mGetCategoriesContentBodyRequest), UrlUtils.getFlowContextId());
                mCall.enqueue(this);
            }
        }
    }

    /**
     * The shared flag alone decides the root, so the same category id can target either endpoint.
     */
    private String getUrl() {
        if(mGetCategoriesContentBodyRequest.isShared()){
            return YTVUrlFactory.getSharedContentRoot();
        }else {
            return YTVUrlFactory.getContentRoot();
        }
    }

    /**
     * Blocking call that returns the parsed body. It returns null when not logged in, when the
     * token is empty, on IOException, or on a non-2xx status, where Retrofit's body() is null. The
     * listener is not notified, and the call should run off the main thread.
     */
    public YTVContentArrayResponse startSync() {
        if (AuthenticationManager.getInstance().isLoggedIn()) {
            YTVApi ytvApi = buildRetrofit().create(YTVApi.class);

            String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();
            if (!TextUtils.isEmpty(accessToken)) {
                mCall = ytvApi.getCategoriesContent(getUrl(), accessToken, createParams(mGetCategoriesContentBodyRequest), UrlUtils.getFlowContextId());
                try {
                    Response<YTVContentArrayResponse> response = mCall.execute();
                    return response.body();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }

        return null;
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
