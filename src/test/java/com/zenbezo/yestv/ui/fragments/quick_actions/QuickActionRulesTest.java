/*
 * Checks these rules under Robolectric by calling the view model and the extension functions
 * directly, with no screen driven. All but the sorting test first set the audience of the shared
 * YTVContentManager singleton to adults. The wish-list test replaces that singleton's favourites
 * map outright, so entries from earlier tests cannot leak in. Two helpers serve every test: one
 * builds a bare content from an id and a type, the other looks for one action in a returned list.
 */
package com.zenbezo.yestv.ui.fragments.quick_actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbezo.yestv.enums.AudienceState;
import com.zenbezo.yestv.enums.QuickActions;
import com.zenbezo.yestv.managers.YTVContentManager;
import com.zenbezo.yestv.models.ButtonCell;
import com.zenbezo.yestv.models.MovieMediumContent;
import com.zenbezo.yestv.enums.QuickActionItem;
import com.zenbezo.yestv.models.SwimlaneInnerPageType;
import com.zenbezo.yestv.utils.extensions.ExtensionsKt;
import com.zenbezo.yestv.utils.extensions.GoToAction;
import com.zenbezo.yestvsdk.enums.ButtonType;
import com.zenbezo.yestvsdk.enums.SortingType;
import com.zenbezo.yestvsdk.enums.YTVContentType;
import com.zenbezo.yestvsdk.network.response.models.YTVContent;
import com.google.gson.Gson;
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem;
import com.zenbezo.yestvsdk.utils.YTVConstants;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the adult home's cells rest on: which quick actions a content gets, which page a cell opens, the sortings a page offers. */
@RunWith(RobolectricTestRunner.class)
public class QuickActionRulesTest {

  /**
   * Only the id and the content type are set; every other field keeps its default, so the rules
   * see nothing else about the content.
   */
  private static YTVContent content(String id, YTVContentType type) {
    YTVContent content = new YTVContent();
    content.setId(id);
    content.setContentType(type);
    return content;
  }

  /**
   * True as soon as any item carries the action; order and duplicates in the list are ignored.
   */
  private static boolean has(List<QuickActionItem> items, QuickActions action) {
    for (QuickActionItem item : items) if (item.getQuickActions() == action) return true;
    return false;
  }

  @Test
  public void movieGetsAddOrRemoveFromWishListByItsState() {
    // The audience is set on the shared singleton before the view model is created and asked.
    YTVContentManager manager = YTVContentManager.getInstance();
    manager.setAudienceState(AudienceState.adults);
    QuickActionFragmentViewModel viewModel = new QuickActionFragmentViewModel();
    YTVContent movie = content("mv-07", YTVContentType.standalone);

    // A fresh empty map means the movie is not listed, whatever an earlier test stored.
    manager.favorites = new HashMap<>();
    // Every flag is false and the extra argument null in both calls, so only the favourites state
    // differs between them.
    List<QuickActionItem> notListed = viewModel.getButtonsActionsForContent(movie, false, false, null, false, false, false);
    assertTrue(has(notListed, QuickActions.VOD_FAVOURITES));
    assertFalse(has(notListed, QuickActions.VOD_REMOVE_FAVOURITES));

    // Keyed by the same id the content carries, "mv-07".
    manager.favorites.put("mv-07", movie);
    List<QuickActionItem> listed = viewModel.getButtonsActionsForContent(movie, false, false, null, false, false, false);
    assertTrue(has(listed, QuickActions.VOD_REMOVE_FAVOURITES));
    assertFalse(has(listed, QuickActions.VOD_FAVOURITES));
  }

  @Test
  public void cellOpensThePageOfItsKind() {
    YTVContentManager.getInstance().setAudienceState(AudienceState.adults);
    // Contents are judged by their type, a channel going to the player and a standalone to its
    // item page; button cells are judged by their ButtonType, with an empty string as the second
    // argument.
    assertEquals(GoToAction.GoToPlayer, ExtensionsKt.getGoToAction(new MovieMediumContent(content("ch-news", YTVContentType.channel))));
    assertEquals(GoToAction.PreviewItemPage, ExtensionsKt.getGoToAction(new MovieMediumContent(content("mv-07", YTVContentType.standalone))));
    assertEquals(GoToAction.GoToWishListPage, ExtensionsKt.getGoToAction(new ButtonCell(ButtonType.myList, "")));
    assertEquals(GoToAction.GoToAllChannels, ExtensionsKt.getGoToAction(new ButtonCell(ButtonType.allChannels, "")));
  }

  @Test
  public void categoryPagesSortByTitleDateOrEditorialStartingWithTheLast() {
    // The order is asserted as well as the members.
    assertEquals(List.of(SortingType.title, SortingType.date, SortingType.editorial), ExtensionsKt.getSortTypeList(SwimlaneInnerPageType.CATEGORY));
    assertEquals(List.of(SortingType.channel_genre, SortingType.channel_all), ExtensionsKt.getSortTypeList(SwimlaneInnerPageType.ALL_CHANNELS));
    assertTrue(ExtensionsKt.getSortTypeList(SwimlaneInnerPageType.CONTINUE_WATCHING).isEmpty());
  }

  /** I11 and I13: a recordable episode still to come offers to record it, to record its series, and a reminder. */
  @Test
  public void comingEpisodeOffersRecordingsAndReminder() {
    YTVContentManager.getInstance().setAudienceState(AudienceState.adults);
    // The format is a shared static, so setting GMT here stays in force for anything that uses it
    // later.
    YTVConstants.simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    // One hour ahead (3,600,000 ms), so the episode has not started when the actions are chosen.
    String start = YTVConstants.simpleDateFormat.format(new Date(System.currentTimeMillis() + 3_600_000L));
    // Gson fills the episode from JSON: type episode, show sh-01, duration 3600 and the flag
    // recordableWithoutInteractive.
    YTVScheduledItem episode = new Gson().fromJson("{\"id\": \"ev-1\", \"contentType\": \"episode\", \"showId\": \"sh-01\", \"duration\": 3600,"
        + " \"startDateTime\": \"" + start + "\", \"contentFlags\": [\"recordableWithoutInteractive\"]}", YTVScheduledItem.class);
    episode.setChannelID("ch-drama");
    // The second argument is null.
    List<QuickActionItem> items = new QuickActionFragmentViewModel().getButtonsActionsForScheduledItem(episode, null);
    assertTrue(has(items, QuickActions.SCHEDULED_ITEM_FAVOURITE));
    assertTrue(has(items, QuickActions.SCHEDULED_ITEM_SHOW_FAVOURITE));
    assertTrue(has(items, QuickActions.ADD_REMINDER));
  }
}
