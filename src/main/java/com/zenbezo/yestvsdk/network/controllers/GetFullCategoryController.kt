/*
 * Fetches a category's full data by id as a suspending call, from either the shared or the regular
 * subcategory endpoint. sendRequest reads the access token header first. If the header is null or
 * empty, it resumes with an Error and makes no network call. Otherwise it builds the URL and adds
 * query parameters from createParams. It subscribes on IO and observes on the Android main thread,
 * then resumes with Success or Error. allowCustomCookies returns false for this controller.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class GetFullCategoryController : YTVAbsController<YTVCategoryResponse>() {

    suspend fun sendRequest(categoryId: String, isShared: Boolean = true): EMNetworkResult<YTVCategoryResponse> = suspendCoroutine { continuation ->
        val accessTokenHeader = AuthenticationManager.getInstance().getAccessTokenHeader()
        if (!accessTokenHeader.isNullOrEmpty() && accessTokenHeader.isNotEmpty() ) {
            var subscribtion: Disposable? = null
            // categoryId is appended with no separator, so any slash must already end the base
            // URL.
            val url =  if(isShared) YTVUrlFactory.getSubCategoriesShared() else YTVUrlFactory.getSubCategories()
            // Because of observeOn, the response is handled on the main thread before the
            // continuation resumes.
            val resp = getClient().create(YTVApi::class.java)
                .getFullCategory(url + categoryId, accessTokenHeader, createParams(isShared))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            subscribtion = resp.subscribe(
                { response ->
                    if (response.isSuccessful) {
                        response.body()?.let { data ->
                            continuation.resume(EMNetworkResult.Success(data))
                        }
                    } else {
                        continuation.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                    }
                },
                { t ->
                    continuation.resume(EMNetworkResult.Error(YTVNetworkException(t.message)))
                },
                {
                    subscribtion?.dispose()
                }
            )
        } else {
            // Missing token: the caller receives an Error whose message names the absent header.
            continuation.resume(EMNetworkResult.Error(YTVNetworkException("Access token header is missing")))
        }
    }

    /**
     * Builds the query map for the request. clientToken is added only when isShared is true and
     * the profile holds a non-null token. For example, isShared=false gives an empty map.
     */
    private fun createParams(isShared: Boolean): Map<String, String> {
        val map = TreeMap<String, String>()
        val clientToken = UserProfileManager.getInstance().clientToken
        if (clientToken != null){
           if( isShared ){ // only add client token for shared asset
               map["clientToken"] = clientToken
           }
        }
        return map
    }

    /**
     * Opts this request out of the custom cookie handling that YTVAbsController checks through
     * this hook.
     */
    override fun allowCustomCookies(): Boolean {
        return false
    }

    override fun start() {

    }
}
