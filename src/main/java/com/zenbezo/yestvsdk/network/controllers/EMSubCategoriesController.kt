/*
 * Fetches the subcategories under one root category and returns the outcome to a suspended
 * coroutine as an EMNetworkResult. sendRequest wraps one Rx request in suspendCoroutine. It builds
 * the URL and query parameters through helpers inherited from EMController, runs the call on the
 * io scheduler and resumes the caller from main-thread callbacks. A missing token, a non-success
 * status, an empty body and a transport error each resume with an Error instead of throwing.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.experience_manager.network.EMDataModelEnum
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.YTVApi
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVSubCategoriesRootResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class EMSubCategoriesController(val rootCategory: YTVCategoryResponse) :
    EMController(rootCategory) {

    /**
     * forceSelf goes to both getFullUrl and createParams, so one flag picks the URL and its
     * parameters. The caller stays suspended until the token check or one of the Rx callbacks
     * resumes it.
     */
    suspend fun sendRequest(forceSelf: Boolean = false) : EMNetworkResult<YTVSubCategoriesRootResponse> {

        return suspendCoroutine { continuation ->
            val token = AuthenticationManager.getInstance().accessTokenHeader

            // orEmpty turns a null header into an empty string, so both null and "" take the
            // missing-token branch below.
            token.orEmpty().let {
                if (it.isNotEmpty()) {
                    // Declared before assignment so the completion lambda can capture it and
                    // dispose the subscription once the stream finishes.
                    var disposable: Disposable? = null
                    // The limit parameter is added unless the root category's content data model
                    // is CATEGORIES. Results are observed on the Android main thread, so the
                    // coroutine resumes there.
                    disposable = getClient().create(YTVApi::class.java)
                        .getEMSubCategories(
                            getFullUrl(forceSelf), it,
                            createParams(forceSelf, shouldAddLimit = rootCategory.contentDataModel != EMDataModelEnum.CATEGORIES))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { response ->

                                if (response.isSuccessful) {
                                    response.body()?.let {
                                        continuation.resume(EMNetworkResult.Success(it))
                                    } ?: continuation.resume(EMNetworkResult.Error(YTVNetworkException("Empty response body")))
                                } else {
                                    // response.message() carries the HTTP status text into the
                                    // error.
                                    continuation.resume(EMNetworkResult.Error(YTVNetworkException(response.message())))
                                }
                            },
                            { errorResponse ->
                                continuation.resume(EMNetworkResult.Error(YTVNetworkException(errorResponse.message)))
                            },
                            {
                                disposable?.dispose()
                            })
                } else {
                    continuation.resume(EMNetworkResult.Error(YTVNetworkException("Missing access token")))
                }
            }
        }
    }

}
