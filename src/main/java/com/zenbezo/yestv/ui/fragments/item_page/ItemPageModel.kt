/*
 * Builds the buttons and swimlane rows of the item page for a given ScreenType. getData first
 * calls getUpdateButtons, which may fetch the full movie or show, and then builds rows from the
 * content that call returns. Those rows are an expand row for series and series bookings, plus
 * cast and "also watched" rows for movies and series. Fetches that use callbacks are wrapped in
 * suspendCoroutine, and the returned ModelData carries the screen type updated with the fetched
 * content.
 */
package com.zenbezo.yestv.ui.fragments.item_page

import com.zenbezo.yestvsdk.network.response.models.Completion
import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestv.helpers.inner_page_helpers.InnerPageModelHelper
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ButtonView
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.CreditsContent
import com.zenbezo.yestv.models.ItemPageExpandContent
import com.zenbezo.yestv.models.MovieMediumContent
import com.zenbezo.yestv.models.Swimlane
import com.zenbezo.yestv.models.SwimlaneType
import com.zenbezo.yestv.models.YTVShow
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageViewModel.ModelData
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageViewModel.ScreenType
import com.zenbezo.yestv.utils.extensions.getBookingButtons
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.getFullContent
import com.zenbezo.yestv.utils.extensions.getItemPageButtons
import com.zenbezo.yestv.utils.extensions.getMovieButtons
import com.zenbezo.yestv.utils.extensions.getProviderId
import com.zenbezo.yestv.utils.extensions.getRecommendationsForGivenContentKt
import com.zenbezo.yestv.utils.extensions.getShowButtonList
import com.zenbezo.yestvsdk.enums.TitleType
import com.zenbezo.yestvsdk.managers.StringProvider
import com.zenbezo.yestvsdk.network.response.models.YTVContent
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Data of the animated item page: the buttons for the kind of page (live or catch-up programme,
 * movie, series, recording) and the rows below them (seasons and episodes, cast, also watched).
 */
class ItemPageModel : LLBaseModel<ItemPageViewModel>() {

    lateinit var innerPageModelHelper: InnerPageModelHelper

    /** The buttons for a page and the content they were made for (the full version when fetched). */
    data class ActionButtonsContent(val buttons: List<ButtonView>, val content: YTVContent?)

    /**
     * If the fetch fails, the content passed in is returned, so the Movie buttons are then built
     * from it. suspendCoroutine allows only one resume, so a fetch that called back twice would
     * throw.
     */
    private suspend fun fullContent(content: YTVContent): YTVContent = suspendCoroutine { cont ->
        content.getFullContent({ cont.resume(it) }, { cont.resume(content) })
    }

    /** The full version of [content], or a Completion.Error when it can't be fetched. */
    internal suspend fun getFullContent(content: YTVContent): Completion<YTVContent> = suspendCoroutine { cont ->
        content.getFullContent({ cont.resume(Completion.Success(it)) }, { cont.resume(Completion.Error()) })
    }

    /**
     * This returns null when the manager reports no show.
     */
    private suspend fun fullShow(content: YTVContent): YTVShow? = suspendCoroutine { cont ->
        YTVContentManager.getInstance().getFullShow(content) { show: YTVShow? -> cont.resume(show) }
    }

    /**
     * Rows take their number from the caller: 1 for the expand row, 2 for cast and 3 for
     * recommendations, each with its title on top.
     */
    private fun row(title: String, rowNumber: Int, shows: List<ContentTypes>) =
        Swimlane(SwimlaneType(title, rowNumber, TitleType.ON_TOP), shows)

    suspend fun getData(screenType: ScreenType): ModelData {
        // Only SeriesBooking supplies an episode list, and every other type passes null.
        val buttonsContent = getUpdateButtons(screenType, (screenType as? ScreenType.SeriesBooking)?.bookingList, screenType.content)
        // Only Undefined returns null content, and in that case the original content is used.
        val content = buttonsContent.content ?: screenType.content
        val swimlanes = mutableListOf<Swimlane>()
        // For Series, the show is fetched a second time here. If that fetch returns null, no
        // expand row is added.
        when (screenType) {
            is ScreenType.Series -> fullShow(content)?.let { show ->
                swimlanes.add(row("", 1, listOf(ItemPageExpandContent(show.contentForInfo ?: content, show))))
            }

            is ScreenType.SeriesBooking -> swimlanes.add(row("", 1, listOf(ItemPageExpandContent(content, null, screenType.bookingList))))
            else -> {}
        }
        // Cast and recommendation rows are only added when their lists are non-empty. A missing
        // cast title string becomes "".
        if (screenType is ScreenType.Movie || screenType is ScreenType.Series) {
            content.credits?.takeIf { it.isNotEmpty() }?.let { credits ->
                swimlanes.add(row(StringProvider.getInstance().getString("kItemPageSwimlaneCreditsTitle") ?: "", 2, credits.map { CreditsContent(it) }))
            }
            // The provider id is parsed to an Int, and 0 is used when it is absent or not numeric,
            // as with "abc".
            YTVContentManager.getInstance()
                .getRecommendationsForGivenContentKt(content.id, content.getProviderId()?.toIntOrNull() ?: 0)
                ?.takeIf { it.isNotEmpty() }?.let { recommendations ->
                    swimlanes.add(row("kItemPageSwimlanePeopleAlsoWatchedTitle".getFormattedString(content.title), 3, recommendations.map { MovieMediumContent(it) }))
                }
        }
        // Only Movie and Series carry the fetched content forward. The other types keep the
        // content they came with.
        val updatedType = when (screenType) {
            is ScreenType.Movie -> screenType.copy(content = content)
            is ScreenType.Series -> screenType.copy(content = content)
            else -> screenType
        }
        return ModelData(updatedType, buttonsContent.buttons, swimlanes)
    }

    /** Buttons for the page as the content now stands (after a purchase, booking or favourite change). */
    suspend fun getUpdateButtons(screenType: ScreenType, showEpisodes: List<YTVContent>?, initialContent: YTVContent): ActionButtonsContent =
        when (screenType) {
            is ScreenType.Linear -> ActionButtonsContent(getItemPageButtons(screenType.content), screenType.content)
            is ScreenType.Catchup -> ActionButtonsContent(getItemPageButtons(screenType.content), screenType.content)
            is ScreenType.Movie -> fullContent(initialContent).let { ActionButtonsContent(it.getMovieButtons(), it) }
            is ScreenType.Series -> {
                val show = fullShow(initialContent)
                // When the show has no contentForInfo or cannot be fetched, the buttons are built
                // from the initial content.
                val content = show?.contentForInfo ?: initialContent
                ActionButtonsContent(content.getShowButtonList(show), content)
            }

            is ScreenType.SingleBooking, is ScreenType.SeriesBooking -> {
                // If no episode in the list matches the content id, or the list is null as for
                // SingleBooking, the screen's own content is used.
                val content = showEpisodes?.firstOrNull { it.id == screenType.content.id } ?: screenType.content
                ActionButtonsContent(content.getBookingButtons(), content)
            }

            // Undefined yields no buttons and null content.
            ScreenType.Undefined -> ActionButtonsContent(listOf(), null)
        }
}
