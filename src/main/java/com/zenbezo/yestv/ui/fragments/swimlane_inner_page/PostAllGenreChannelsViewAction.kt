package com.zenbezo.yestv.ui.fragments.swimlane_inner_page

import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.models.VerticalView

/**
 * Builds a VerticalView from the pair with the middle flag false; a null swimlane posts nothing,
 * null headers pass through unchanged.
 */
internal class PostAllGenreChannelsViewAction(private val swimlaneInnerPageFragmentViewModel: SwimlaneInnerPageFragmentViewModel) : Function1<Pair<Swimlane?, List<Int>?>, Unit> {
    override fun invoke(pair: Pair<Swimlane?, List<Int>?>) {
        swimlaneInnerPageFragmentViewModel.views.postValue(
            VerticalView(
                pair.first ?: return,
                false,
                pair.second
            )
        )
    }
}
