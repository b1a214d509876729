/*
 * Drives a kids or tweens search screen from the term typed on the fragment's keyboard. updateText
 * picks one of three states: an empty term loads history or the empty state, a single character
 * asks for more letters, and two or more start a model search. Search, suggestion, history and
 * no-result outcomes are published through the LiveData fields below. mIsBackFromDelete is set
 * when the delete-history dialog closes and is cleared by the next updateSwimlane or
 * handleEmptyState run, which then restores focus.
 */
package com.zenbezo.yestv.ui.fragments.search_kids

import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.managers.SearchHistoryManager
import com.zenbezo.yestv.models.HistoryItem
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.ui.fragments.dialogs.DeleteHistorySearchItemsDialogFragment
import com.zenbezo.yestv.utils.extensions.removeBlockItems
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVSuggestion

import kotlinx.coroutines.launch

class SearchKidsFragmentViewModel : LLBaseViewModel<SearchKidsFragmentModel, SearchKidsFragment>(), DeleteHistorySearchItemsDialogFragment.DeleteHistorySearchItemsDialogCallback {

    val mSubTitleText : MutableLiveData<String> = MutableLiveData()
    val mSeachTerm: MutableLiveData<String> = MutableLiveData()
    val mCleanSearchTerm: MutableLiveData<String> = MutableLiveData()
    val mShouldShowSearchNotHighlightedTitle: MutableLiveData<Boolean> = MutableLiveData()
    val mSwinlanes: MutableLiveData<ArrayList<Swimlane>> = MutableLiveData()
    /**
     * Set on every updateSwimlane call from its second argument.
     */
    var isSearchResults = false
    val mIsHistory: MutableLiveData<Boolean> = MutableLiveData()
    val mShouldShowClearHistory: MutableLiveData<Boolean> = MutableLiveData()
    var mShouldShowNoHistoryEmptyState = MutableLiveData<Boolean>()
    val mSuggestions: MutableLiveData<List<YTVSuggestion>?> = MutableLiveData()
    var mShouldShowNoResultImg: MutableLiveData<Boolean> = MutableLiveData()
    var mShouldShowNoResultsTweens = MutableLiveData<Boolean>()
    /**
     * One-shot flag, set in deleteHistorySearchItemsDialogDismissed and reset as soon as a focus
     * restore runs.
     */
    var mIsBackFromDelete = false
    /**
     * Unfiltered history kept for openDeleteHistory, and null until getHistoryList first runs.
     */
    var mHistoryList: List<HistoryItem>? = null
    /**
     * Fallback audience for the delete dialog when no view component is attached.
     */
    var mAudienceState: AudienceState = AudienceState.kids


    init {
        mShouldShowSearchNotHighlightedTitle.value = false
    }


    /**
     * For "ab", mCleanSearchTerm becomes ab and mSeachTerm becomes "ab" in quotes. For "a", the
     * screen shows the not-enough-letters prompt and no model search starts.
     */
    fun updateText(text: String){
        val stringBuilder = StringBuilder()
        if(text.isNotEmpty()){
            // Quotes are added only around a non-empty term, so an empty term leaves mSeachTerm as
            // an empty string.
            stringBuilder.append("\"").append(text).append("\"")
        }
        mCleanSearchTerm.value = text
        mSeachTerm.value = stringBuilder.toString()
        if(text.isEmpty()){
            getViewComponent()?.clearAllViews()
            // handleEmptyState runs in the load callback, so it reads the history after the load
            // finishes.
            SearchHistoryManager.getInstance().loadSearchHistory {
                handleEmptyState()
            }
            mShouldShowSearchNotHighlightedTitle.value = false
            getViewComponent()?.viewDataBinding?.keyboardView?.showDeleteAll(false)
            getViewComponent()?.viewDataBinding?.keyboardView?.setEmptySearchTerm(false)

        }else if(text.length < 2){
            getViewComponent()?.clearAllViews()
            mIsHistory.value = false
            mShouldShowSearchNotHighlightedTitle.value = false
            mShouldShowClearHistory.value = false
            mSubTitleText.value = StringProvider.getInstance().getString("kSearchNotEnoughLettersNotification")
            mSuggestions.value = null
            getViewComponent()?.viewDataBinding?.keyboardView?.showDeleteAll(true)
            mShouldShowNoHistoryEmptyState.value = false
            mShouldShowNoResultsTweens.value = false

        }else{
            mShouldShowClearHistory.value = false
            mIsHistory.value = false

            // The keyboard's language type goes with the term, and it is null if the view or
            // binding is missing.
            getModel()?.startSearchForKeywork(text, getViewComponent()?.viewDataBinding?.keyboardView?.currentLanguageType)
            mSubTitleText.value = ""
            getViewComponent()?.viewDataBinding?.keyboardView?.showDeleteAll(true)
            mShouldShowNoHistoryEmptyState.value = false
            mShouldShowNoResultsTweens.value = false

        }
    }


    fun updateSwimlane(swimlanes: ArrayList<Swimlane>, isSearchResults: Boolean){

        // Both result flags are cleared here. When mSeachTerm still holds the history header that
        // getHistoryList set, the non-highlighted title stays hidden.
        mShouldShowSearchNotHighlightedTitle.value = mSeachTerm.value != StringProvider.getInstance().getString("kSearchResultsTypeSearch")
        this.isSearchResults = isSearchResults

        mShouldShowNoResultImg.value = false
        mShouldShowNoResultsTweens.value = false
        // Swimlanes are posted to the main thread, while the flags above are set at once.
        mSwinlanes.postValue(swimlanes)
        if(mIsBackFromDelete) {
            mIsBackFromDelete = false
            // The focus restore waits 100 ms after posting the swimlanes, and it runs only once
            // because the flag is cleared first.
            YTVApp.getMainHandler()?.postDelayed({
                returnFocus()
            }, 100)
        }
    }

    fun updateSuggestions(suggestions: ArrayList<YTVSuggestion>){
        // Keeps at most the first five suggestions, and a shorter list passes through unchanged.
        mSuggestions.value = suggestions.take(5)
    }



    fun updateEmptyState(){
        getViewComponent()?.clearAllViews()
        mShouldShowSearchNotHighlightedTitle.value = false
        mSubTitleText.value = StringProvider.getInstance().getString("kKidsSearchHeaderNoResults")
        mSuggestions.value = null
        // The indicator depends on the fragment's audience state. For a null or other state,
        // neither no-result flag is set.
        when (getViewComponent()?.mAudienceState) {
            AudienceState.kids -> {
                mShouldShowNoResultImg.value = true
            }
            AudienceState.tweens -> {
                mShouldShowNoResultsTweens.value = true
            }
            else -> {

            }
        }
        mShouldShowNoHistoryEmptyState.value = false
    }

    /**
     * Switches the screen into history mode. Because it sets mSeachTerm to the history header, the
     * next updateSwimlane keeps the non-highlighted title hidden.
     */
    fun getHistoryList(historyList: List<HistoryItem>){
        this.mHistoryList = historyList
        mShouldShowClearHistory.value = true
        mShouldShowNoHistoryEmptyState.value = false
        mShouldShowNoResultsTweens.value = false
        mSeachTerm.value = StringProvider.getInstance().getString("kSearchResultsTypeSearch")
        mShouldShowSearchNotHighlightedTitle.value = false
        mIsHistory.value = true

        // The model gets a copy with removeBlockItems applied, so mHistoryList keeps every item.
        getModel()?.getHistoryList(ArrayList(historyList).removeBlockItems())

    }

    fun handleEmptyState(){
        // Categories and then characters load before history is read. A non-empty history hands
        // off to getHistoryList, and an empty one shows the empty state.
        viewModelScope.launch {
            getModel().loadSearchCategories()
            getModel().loadSearchCharacters()
            mSubTitleText.value = ""
            mSuggestions.value = null
            val historyList = SearchHistoryManager.getInstance().searchHistory
            if(historyList.isNotEmpty()){
                getHistoryList(historyList)
            }else{
                // After a delete that emptied the history, focus moves back to the expanded
                // keyboard and the displayed term is cleared.
                if(mIsBackFromDelete) {
                    mIsBackFromDelete = false
                    getViewComponent()?.hideFocus()
                    getViewComponent()?.viewDataBinding?.keyboardView?.shrinkExpandKeyboard(false)
                    getViewComponent()?.viewDataBinding?.keyboardView?.requestFocusToKeyboardFromDown()
                    mSeachTerm.value = ""
                }
                mIsHistory.value = false
                mShouldShowSearchNotHighlightedTitle.value = false
                mShouldShowClearHistory.value = false
                when (getViewComponent()?.mAudienceState) {
                    AudienceState.kids -> {
                        mShouldShowNoHistoryEmptyState.value = true

                    }
                    AudienceState.tweens -> {
                        mShouldShowNoResultsTweens.value = true
                    }
                    else -> {

                    }
                }
                mShouldShowNoResultImg.value = false

            }
        }
    }

    override fun deleteHistorySearchItemsDialogDismissed() {
        // The flag is set before handleEmptyState, so whichever path runs next restores focus.
        mIsBackFromDelete = true
        getViewComponent()?.clearAllViews()
        handleEmptyState()
    }

    /**
     * Clears results and terms and then always shows the no-history empty state. Only the
     * no-result flag for the current audience is reset.
     */
    fun resetResultsList(){
        getViewComponent()?.viewDataBinding?.rootScroll?.removeAllViews()
        mSeachTerm.value = ""
        mCleanSearchTerm.value = ""
        mSubTitleText.value = ""
        updateSuggestions(arrayListOf())
        // Posted rather than set, so this update reaches observers on a later main-thread pass.
        mShouldShowSearchNotHighlightedTitle.postValue(false)
        when (getViewComponent()?.mAudienceState) {
            AudienceState.kids -> {
                mShouldShowNoResultImg.value = false
            }
            AudienceState.tweens -> {
                mShouldShowNoResultsTweens.value = false
            }
            else -> {

            }
        }
        mShouldShowNoHistoryEmptyState.value = true
    }

    fun openDeleteHistory(view: View){
        val historyList = mHistoryList
        if(historyList != null) {
            // The dialog gets a mutable copy of the stored history, and it does nothing if
            // getHistoryList has never run.
            val dialog = DeleteHistorySearchItemsDialogFragment(historyList.toMutableList(), this, getViewComponent()?.mAudienceState ?: mAudienceState)
            // The dialog is shown only when the fragment has a fragment manager.
            getViewComponent().fragmentManager?.let {
                dialog.show(it, DeleteHistorySearchItemsDialogFragment.TAG)
            }
        }
    }

    fun returnFocus(){
        getViewComponent()?.returnFocus()
    }
}
