/*
 * Takes a title paired with swimlanes and posts their built views as a HorizontalView, but only
 * when the view model's current content has that same title.
 */
package com.zenbezo.yestv.ui.fragments.swimlane_inner_page

import android.text.TextUtils
import com.zenbezo.yestv.models.HorizontalView
import com.zenbezo.yestv.models.Swimlane

internal class UpdateFullContentItemPageAction(private val model: SwimlaneInnerPageFragmentViewModel) : Function1<Pair<String, MutableList<Swimlane>>, Unit> {
	override fun invoke(pair: Pair<String, MutableList<Swimlane>>) {
		model.contentLiveData?.let {
			if (TextUtils.equals(it.title, pair.first)) {
				model.views.postValue(HorizontalView(model.buildSwimlanesViews(pair.second), false))
			}
		}
	}
}
