/*
 * Drives a search screen by the length of the query. In updateText, an empty query shows the saved
 * history, or top-list recommendations when there is none. A single character shows a
 * not-enough-letters notice, and two or more characters start a keyword search on the model.
 * Results come back through updateSwimlane, updateSuggestions, updateCreditList and
 * updateEmptyState, which publish into the LiveData fields. Deleting history goes through a
 * dialog: its dismissal sets mIsBackFromDelete, reloads the empty state and, on the next swimlane
 * update, returns focus after 100 ms.
 */
package com.zenbezo.yestv.ui.fragments.search

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.databinding.FragmentSearchBinding
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.SearchHistoryManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.HistoryItem
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.ui.fragments.dialogs.DeleteHistorySearchItemsDialogFragment
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVCredits
import com.zenbezo.yestvsdk.network.response.models.YTVSuggestion

class SearchFragmentViewModel : LLBaseViewModel<SearchFragmentModel?, SearchFragment?>(), DeleteHistorySearchItemsDialogFragment.DeleteHistorySearchItemsDialogCallback {
    val mSubTitleText = MutableLiveData<String?>()
    val mSearchTerm = MutableLiveData<String?>()
    val mCleanSearchTerm = MutableLiveData<String?>()
    val mShouldShowSearchNotHighlightedTitle = MutableLiveData<Boolean?>()
    val mSwinlanes = MutableLiveData<java.util.ArrayList<Swimlane>?>()
    val mCreditList = MutableLiveData<java.util.ArrayList<YTVCredits>?>()
    val mSuggestions = MutableLiveData<java.util.ArrayList<YTVSuggestion>?>()
    val mIsSearchAdultsAvailable = MutableLiveData<Boolean?>()
    val mIsSearchLTVAvailable = MutableLiveData<Boolean?>()
    val mIsSearchKidsAvailable = MutableLiveData<Boolean?>()
    val mIsSearchCreditsAvailable = MutableLiveData<Boolean?>()
    val mIsSearchCategoriesAvailable = MutableLiveData<Boolean?>()
    val mIsHistory = MutableLiveData<Boolean?>()
    val mShouldShowClearHistory = MutableLiveData<Boolean?>()
    /**
     * Set only by getHistoryList; while it is null, openDeleteHistory does nothing.
     */
    var mHistoryList: List<HistoryItem>? = null
    /**
     * Set when the delete dialog is dismissed and cleared by the next updateSwimlane. While it is
     * set, handleEmptyState hides focus when no history is left.
     */
    var mIsBackFromDelete = false

    /**
     * The availability flags are set here because indexOfKidsContentRow and
     * isSearchResultsAvilable read them with !!, which throws on null.
     */
    init {
        resetAvailableList()
        mShouldShowSearchNotHighlightedTitle.value = false
    }

    /**
     * Wraps non-empty text in quotes for display, so "ab" gives mSearchTerm "\"ab\"" and
     * mCleanSearchTerm "ab". Empty text gives an empty mSearchTerm until handleEmptyState sets a
     * history or top-list label.
     */
    fun updateText(text: String) {
        val searchTerm = StringBuilder()
        if (text.isNotEmpty()) {
            searchTerm.append("\"")
            searchTerm.append(text)
            searchTerm.append("\"")
        }
        mCleanSearchTerm.value = text
        mSearchTerm.value = searchTerm.toString()
        //empty state
        if (text.isEmpty()) {
            resetAvailableList()

            // The callback ignores its argument; handleEmptyState rereads the history from the
            // manager.
            SearchHistoryManager.getInstance().loadSearchHistory { searchHistoryItem -> handleEmptyState() }

            mShouldShowSearchNotHighlightedTitle.value = false

            // With an empty term the delete-all key is hidden and the keyboard is told the term is
            // not empty.
            if (viewComponent != null && viewComponent?.viewDataBinding != null && (viewComponent?.viewDataBinding as FragmentSearchBinding) != null && (viewComponent?.viewDataBinding as FragmentSearchBinding).keyboardView != null) (viewComponent?.viewDataBinding as FragmentSearchBinding).keyboardView.showDeleteAll(false)

            if (viewComponent != null && viewComponent?.viewDataBinding != null && (viewComponent?.viewDataBinding as FragmentSearchBinding) != null && (viewComponent?.viewDataBinding as FragmentSearchBinding).keyboardView != null) (viewComponent?.viewDataBinding as FragmentSearchBinding).keyboardView.setEmptySearchTerm(false)

            //not empty but not enough letters
        } else if (text.length < 2) {
            // One character is too short to search, so the result views are cleared and the
            // history and clear-history states are switched off.
            viewComponent?.clearAllViews()

            mIsHistory?.setValue(false)

            mShouldShowSearchNotHighlightedTitle.value = false

            mShouldShowClearHistory?.setValue(false)

            mSubTitleText.value = StringProvider.getInstance().getString("kSearchNotEnoughLettersNotification")

            if (viewComponent != null && viewComponent?.viewDataBinding != null && (viewComponent?.viewDataBinding as FragmentSearchBinding) != null && (viewComponent?.viewDataBinding as FragmentSearchBinding).keyboardView != null) (viewComponent?.viewDataBinding as FragmentSearchBinding).keyboardView.showDeleteAll(true)
        } else {
            mShouldShowClearHistory.value = false

            mIsHistory?.setValue(false)

            // The search language is taken from the keyboard's current language type.
            model?.startSearchForKeywork(text, (viewComponent?.viewDataBinding as FragmentSearchBinding).keyboardView.currentLanguageType)

            // Clears the previous notice and suggestions while the new results are pending.
            mSubTitleText.value = ""

            mSuggestions.value = null

            if (viewComponent != null && viewComponent?.viewDataBinding != null && (viewComponent?.viewDataBinding as FragmentSearchBinding) != null && (viewComponent?.viewDataBinding as FragmentSearchBinding).keyboardView != null) (viewComponent?.viewDataBinding as FragmentSearchBinding).keyboardView.showDeleteAll(true)
        }
    }

    fun updateSwimlane(swimlanes: java.util.ArrayList<Swimlane>, shouldShowSearchNotHighlightedTitle: Boolean) {
        mShouldShowSearchNotHighlightedTitle.value = shouldShowSearchNotHighlightedTitle
        // postValue delivers the list through the main thread later, whereas the title flag above
        // is set at once.
        mSwinlanes.postValue(swimlanes)

        if (mIsBackFromDelete) {
            mIsBackFromDelete = false
            // The flag is cleared first, so only the first swimlane update after a dismissal
            // returns focus, delayed by 100 ms via the app's main handler.
            YTVApp.getMainHandler()?.postDelayed({ this.returnFocus() }, 100)
        }
    }

    fun updateSuggestions(suggestions: java.util.ArrayList<YTVSuggestion>) {
        mSuggestions.value = suggestions
    }

    fun updateCreditList(creditList: java.util.ArrayList<YTVCredits>) {
        mCreditList.value = creditList
    }

    fun updateEmptyState() {
        mShouldShowSearchNotHighlightedTitle.value = false
        // The kids audience gets its own no-results header; any other audience state gets the
        // general one.
        mSubTitleText.value = if (YTVContentManager.getInstance().audienceState != AudienceState.kids) StringProvider.getInstance().getString("kSearchHeaderNoResults")
        else StringProvider.getInstance().getString("kKidsSearchHeaderNoResults")
        mSuggestions.value = null
    }

    /**
     * Despite its name, this stores the list, shows the clear-history control and the
     * last-searches label, and passes the list to the model.
     */
    fun getHistoryList(historyList: List<HistoryItem>) {
        mHistoryList = historyList
        mShouldShowClearHistory.value = true
        mSearchTerm.value = StringProvider.getInstance().getString("kSearchLastSearchesButton")
        mIsHistory?.setValue(true)
        model?.getHistoryList(historyList)
    }

    fun resetAvailableList() {
        mIsSearchAdultsAvailable.value = false
        mIsSearchLTVAvailable.value = false
        mIsSearchCategoriesAvailable.value = false
        mIsSearchCreditsAvailable.value = false
        mIsSearchKidsAvailable.value = false
    }

    /**
     * Only the adults, LTV and categories flags are read. Adults+LTV+categories gives 4;
     * adults+LTV gives 3; adults alone gives 2; adults false gives -1 whatever else is set.
     */
    val indexOfKidsContentRow: Int
        get() {
            if (mIsSearchAdultsAvailable.value!! && mIsSearchLTVAvailable.value!! && mIsSearchCategoriesAvailable.value!!) return 4
            if (mIsSearchAdultsAvailable.value!! && mIsSearchLTVAvailable.value!!) return 3
            return if (mIsSearchAdultsAvailable.value!!) 2 else -1
        }

    fun handleEmptyState() {
        mSubTitleText.value = ""

        mSuggestions.value = null

        val searchHistoryItems: List<HistoryItem>? = SearchHistoryManager.getInstance().getSearchHistory()
        // A non-empty history takes priority; a null or empty one falls through to top-list
        // recommendations.
        if (searchHistoryItems != null && !searchHistoryItems.isEmpty()) {
            getHistoryList(searchHistoryItems)

            return
        } else {
            // Reached after a deletion removed every history item.
            if (mIsBackFromDelete) viewComponent?.hideFocus()

            mIsHistory.value = false
            mShouldShowSearchNotHighlightedTitle.value = false
            mShouldShowClearHistory?.setValue(false)
            mSearchTerm.value = StringProvider.getInstance().getString("kSearchResultsTypeToplist")
            model?.getTopListRecommendations()
        }
    }

    fun openDeleteHistory(view: View) {
        if (mHistoryList != null) {
            // The dialog receives a mutable copy of the history, this view model as its callback
            // and a fixed adults audience.
            val deleteHistorySearchItemsDialogFragment = DeleteHistorySearchItemsDialogFragment(mHistoryList!!.toMutableList(), this, AudienceState.adults)
            val fragmentManager = viewComponent!!.fragmentManager
            // No dialog is shown if the fragment has no fragment manager.
            if (fragmentManager != null) deleteHistorySearchItemsDialogFragment.show(fragmentManager, DeleteHistorySearchItemsDialogFragment.Companion.TAG)
        }
    }


    /**
     * The flag is set before reloading, so handleEmptyState and the following updateSwimlane both
     * see it.
     */
    override fun deleteHistorySearchItemsDialogDismissed() {
        mIsBackFromDelete = true
        handleEmptyState()
    }


    fun returnFocus() {
        viewComponent?.returnFocus()
    }

    fun isSearchResultsAvilable(): Boolean {
        // True when any of the five flags is true; each flag must be non-null or !! throws.
        return if (mIsSearchAdultsAvailable.value!! || mIsSearchCategoriesAvailable.value!! || mIsSearchLTVAvailable.value!! || mIsSearchKidsAvailable.value!! || mIsSearchCreditsAvailable.value!!) true else false
    }
}
