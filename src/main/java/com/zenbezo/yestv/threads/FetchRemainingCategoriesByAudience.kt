/*
 * Background thread that walks VOD category trees and requests content for every leaf category. It
 * reports the filled tree once all content requests have answered. For kids or tweens audiences,
 * it descends only into one subcategory of the root at the kids index and marks every visited node
 * as a kids category. For other audiences, it walks every root except that index. Each leaf bumps
 * a request total and triggers a VODManager call, while success and failure callbacks bump a
 * second counter. When the two counters match, the listener is called once, optionally through the
 * main handler.
 */
package com.zenbezo.yestv.threads

import androidx.annotation.WorkerThread

import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestvsdk.enums.SortingType
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.VODManager
import com.zenbezo.yestvsdk.network.response.models.YTVCategoriesRootResponse
import com.zenbezo.yestvsdk.network.response.models.YTVCategoryResponse
import com.zenbezo.yestvsdk.network.response.models.YTVContent

import java.util.concurrent.atomic.AtomicInteger

class FetchRemainingCategoriesByAudience (rootCategories: ArrayList<YTVCategoryResponse>, audienceState: AudienceState) : Thread() ,
    VODManager.VODCategoriesCallback  {


    /**
     * Content responses received, successes and failures alike.
     */
    private val mCounter = AtomicInteger()
    /**
     * Leaf categories for which a content request was issued; compared with mCounter in
     * checkIfDone.
     */
    private val mTotalRequests = AtomicInteger()

    private var mRootCategories: ArrayList<YTVCategoryResponse>? = rootCategories
    /**
     * All visited categories by id, inner nodes as well as leaves; kids nodes are also put into
     * mKidsCategories.
     */
    private val mCategories = HashMap<String, YTVCategoryResponse>()
    private val mKidsCategories = HashMap<String, YTVCategoryResponse>()

    private var mOnFetchCategoriesCallbackListener: OnFetchRemainingCategoriesByAudienceCallback? = null
    private var mReturnToUIThread: Boolean = false

    private var start = 0L
    private var isStart = true
    private var audienceState: AudienceState? = audienceState

    interface OnFetchRemainingCategoriesByAudienceCallback {
        fun onFetchRemainingCategoriesByAudienceCallback(rootCategories: ArrayList<YTVCategoryResponse>?, categories: HashMap<String, YTVCategoryResponse>, kidsCategories: HashMap<String, YTVCategoryResponse>)
    }

    override fun run() {
        start = System.currentTimeMillis()
        startGetCategoryChildren()
    }

    private fun startGetCategoryChildren() {
        // Registered before any request is issued so that content callbacks for those requests
        // reach this object.
        VODManager.getInstance().setVODCategoriesCallbackListener(this)

        if (audienceState == AudienceState.kids || audienceState == AudienceState.tweens) {
            // With a negative kids index this branch issues no request, so the counters never move
            // and the listener is not called.
            if (ConfigurationManager.getInstance().getKidsIndexOnTopList() > -1) {
                // take the kids root category
                val rootCategory = mRootCategories?.get(ConfigurationManager.getInstance().getKidsIndexOnTopList())

                // Kids takes the first subcategory and tweens the last; if the root has no
                // subcategories, the root itself is walked instead.
                val subCategoryToUse = if (audienceState == AudienceState.kids)
                    rootCategory?.getSubCategories()?.firstOrNull()
                else rootCategory?.getSubCategories()?.lastOrNull()

                if (subCategoryToUse != null) {
                    isStart = false
                    getCategoryChildren(subCategoryToUse, true)
                } else rootCategory?.let {
                    getCategoryChildren(it, true)
                }
            }
        } else { // other audiences
            // iterate root categories
            mRootCategories?.forEachIndexed { index, node ->
                // skip kids category
                if (index != ConfigurationManager.getInstance().getKidsIndexOnTopList())
                    getCategoryChildren(node)
            }
        }
    }

    @WorkerThread
    private fun getCategoryChildren(node: YTVCategoryResponse, isKidsCategory: Boolean = false) {
        // Every visited node is recorded, not only leaves, so callers can look up inner categories
        // by id too.
        mCategories[node.getId()] = node
        if (isKidsCategory){
            mKidsCategories[node.getId()] = node
            node.setKidsCategory(true)
        }
        if (node.isLeaf()){
            // The total is bumped before the content call is made, so this leaf is already counted
            // when its response arrives.
            mTotalRequests.incrementAndGet()
            // Nodes that carry links are fetched through them; the others are fetched by id.
            if (node.getmLinks() != null) {
                VODManager.getInstance().getCategoryContentFromLinks(node)
            }
            else {
                VODManager.getInstance().getCategoryContent(node.getId(), node)
            }
        }
        else {
            // Recursion passes the kids flag down, so every descendant of a kids root is marked
            // too.
            node.getSubCategories()?.forEach { getCategoryChildren(it, isKidsCategory) }
        }
    }

    override fun onGetCategoryContent(
        contentArrayList: ArrayList<YTVContent>,
        category: YTVCategoryResponse?,
        totalContents: Int,
        sortingType: SortingType?
    ) {
        // Contents are stored on the category and stamped with its name; a null category still
        // counts as an answered request.
        category?.let { node ->
            node.setContents(contentArrayList)
            node.setTotalContents(totalContents)

            for (content in contentArrayList)
                content.setCategoryName(node.getName())
        }

        mCounter.incrementAndGet()
        checkIfDone()
    }

    /**
     * Failures count as answered so that one failed leaf does not hold back the result.
     */
    override fun onGetCategoryContentFail(error: String) {
        mCounter.incrementAndGet()
        checkIfDone()
    }

    /**
     * Root and subcategory callbacks belong to the callback interface but need no action, since
     * this thread only issues content requests.
     */
    override fun onGetRootCategories(rootCategoriesResponse: YTVCategoriesRootResponse) {

    }


    override fun onGetRootCategoriesFail(error: String) {
    }

    override fun onGetSubCategoryFail(error: String) {
    }

    private fun checkIfDone() {
        // Example: three leaves set mTotalRequests to 3, and after two successes and one failure
        // mCounter is 3, so the result is sent.
        if (mCounter.get() == mTotalRequests.get()) {
            notifyResult()
        }
    }

    private fun notifyResult() {
        if(mReturnToUIThread) {
            YTVApp.mainHandler!!.post { dispatchResult() }
        }else {
            dispatchResult()
        }
    }

    private fun dispatchResult() {
        mOnFetchCategoriesCallbackListener?.onFetchRemainingCategoriesByAudienceCallback(mRootCategories, mCategories, mKidsCategories)
        // Cleared after the call, so the result is delivered at most once.
        mOnFetchCategoriesCallbackListener = null
    }

    fun setListener(listener: OnFetchRemainingCategoriesByAudienceCallback) {
        mOnFetchCategoriesCallbackListener = listener
    }

    /**
     * Read when the last response arrives; when true, the listener runs on the main thread through
     * YTVApp.mainHandler.
     */
    fun setReturnToUIThread(returnToUiThread: Boolean) {mReturnToUIThread = returnToUiThread}
}
