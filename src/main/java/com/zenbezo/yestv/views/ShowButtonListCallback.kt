/*
 * When show content arrives, builds the show's button list from it. It stores the list in the
 * caller-shared reference and as a mutable copy on the header, then hands the content and list to
 * the observer.
 */
package com.zenbezo.yestv.views

import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestv.models.YTVShow
import com.zenbezo.yestv.utils.extensions.getShowButtonList
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import kotlin.jvm.internal.Ref

internal class ShowButtonListCallback(
    private val buttonsList: Ref.ObjectRef<List<ButtonView>>,
    private val show: YTVShow,
    private val headerView: ItemPageHeaderView,
    private val observer: (Pair<YTVContent, List<ButtonView>>) -> Unit,
) : (YTVContent) -> Unit {

    override fun invoke(content: YTVContent) {
        // Writing into the Ref lets the code that created it read the new list after this callback
        // runs.
        buttonsList.element = content.getShowButtonList(show)
        headerView.mButtonsList = buttonsList.element.toMutableList()
        // The observer runs last, so both the reference and the header already hold the new list.
        observer(content to buttonsList.element)
    }
}
