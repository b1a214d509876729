/*
 * Builds the request URL and query parameters for category-driven controllers from a category's
 * links and display info. The URL prefers the sharedContent link, then content, then self.
 * createParams sorts the category into a self, shared or content case and adds clientToken and/or
 * a limit to match. Subclasses set mIsInnerPage before building a request; it turns off the shared
 * and content parameter cases but does not change the URL.
 */
package com.zenbezo.yestvsdk.network.controllers

import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.YTVAbsController
import com.zenbezo.yestvsdk.network.YTVUrlFactory
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import java.util.TreeMap

abstract class EMController internal constructor(val category: YTVCategoryResponse) :
    YTVAbsController<Any>() {

    /**
     * When true, isShared and isContent both return false, so createParams adds parameters only
     * when forceSelf is set or isSelf holds.
     */
    protected var mIsInnerPage = false

    /**
     * Subclasses can override this to send the limit under a different query key.
     */
    protected open fun getLimitKey(): String {
        return "limit"
    }

    fun getFullUrl(forceSelf: Boolean = false): String {
        return getUrlByLink(forceSelf)
    }

    /**
     * The first matching case wins: self adds only clientToken, shared adds clientToken and an
     * optional limit, content adds only an optional limit, and otherwise the map is empty.
     */
    open fun createParams(
        forceSelf: Boolean = false,
        isGeneralRequestLimit: Boolean = false,
        shouldAddLimit: Boolean = true,
        forceHighRequestLimit: Boolean = false
    ): Map<String, String> {
        // A TreeMap keeps the parameter keys in sorted order.
        val params = TreeMap<String, String>()
        if (forceSelf || isSelf()) {
            params["clientToken"] = UserProfileManager.getInstance().clientToken
        } else if (isShared()) {
            params["clientToken"] = UserProfileManager.getInstance().clientToken ?: ""
            // Shared requests pass shouldAddLimit as false, so only a forced or general limit is
            // added and the swimlane count is never used.
            val limit = getLimit(isGeneralRequestLimit, forceHighRequestLimit, false)
            limit?.let {
                params[getLimitKey()] = it
            }
        } else if (isContent()) {
            val limit = getLimit(isGeneralRequestLimit, forceHighRequestLimit, shouldAddLimit)
            limit?.let {
                params[getLimitKey()] = it
            }
        }
        return params
    }

    /**
     * Priority is forced, then general, then swimlane count. For example, forceHighRequestLimit
     * gives "1000", while a swimlaneContentCount of 12 with shouldAddLimit gives "12". A count of
     * 0 or less gives null, so no limit key is added.
     */
    private fun getLimit(
        isGeneralRequestLimit: Boolean,
        forceHighRequestLimit: Boolean,
        shouldAddLimit: Boolean
    ): String? {
        var limit: String? = null
        if (forceHighRequestLimit) {
            limit = 1000.toString()
        } else if (isGeneralRequestLimit) {
            limit = ConfigurationManager.getInstance().generalRequestLimit.toString()
        } else category.mContentDisplayInfo?.swimlaneContentCount?.toInt()?.let {
            if (it > 0 && shouldAddLimit) {
                limit = it.toString()
            }
        }

        return limit
    }

    open fun isShared(): Boolean {
        return !mIsInnerPage && !category.mLinks?.sharedContent?.href.isNullOrEmpty()
    }

    /**
     * The checks test for null, not emptiness, so an empty content href blocks the self case even
     * though isContent also rejects it.
     */
    private fun isSelf(): Boolean {
        return category.mLinks?.sharedContent == null &&
                category.mLinks?.content?.href == null &&
                category.mLinks?.self?.href != null
    }

    open fun isContent(): Boolean {
        return !mIsInnerPage && !category.mLinks?.content?.href.isNullOrEmpty()
    }

    /**
     * Has no start-up work; requests are made through the subclasses' sendRequest.
     */
    override fun start() {
    }

    /**
     * An empty but non-null href is still chosen and yields just the base URL. mIsInnerPage plays
     * no part here.
     */
    private fun getUrlByLink(forceSelf: Boolean): String {
        if (forceSelf) {
            return getSelfUrl()
        }
        category.mLinks?.sharedContent?.href?.let { href ->
            return YTVUrlFactory.getEMLinksBaseUrl() + href
        }
        category.mLinks?.content?.href?.let { href ->
            return YTVUrlFactory.getEMLinksBaseUrl() + href
        }
        return getSelfUrl()
    }

    /**
     * The self link uses the shared base URL rather than the links base, and gives "" when the
     * category has no self href.
     */
    private fun getSelfUrl(): String {
        category.mLinks?.self?.href?.let { href ->
            return YTVUrlFactory.getSharedUrl() + href
        }
        return ""
    }
}
