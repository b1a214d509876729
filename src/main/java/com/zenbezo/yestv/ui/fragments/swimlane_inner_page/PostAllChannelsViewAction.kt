/*
 * Posts each VerticalView it receives to the view model's views LiveData, which delivers it to
 * observers asynchronously.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_inner_page

import com.zenbezo.yestv.models.VerticalView

internal class PostAllChannelsViewAction(private val swimlaneInnerPageFragmentViewModel: SwimlaneInnerPageFragmentViewModel) : Function1<VerticalView, Unit> {
    override fun invoke(channels: VerticalView) {
        swimlaneInnerPageFragmentViewModel.views.postValue(channels)
    }
}
