/*
 * Drives the search history of a signed-in app: two items are stored locally, migrated, reloaded,
 * and the result is read back in order. The content is then removed and the migration run again.
 * Every asynchronous call is followed by a two-second settle.
 */
package com.zenbezo.yestv.ui.fragments.search;

import static org.junit.Assert.assertEquals;

import com.zenbezo.yestv.enums.AudienceState;
import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestv.managers.SearchHistoryManager;
import com.zenbezo.yestv.managers.YTVContentManager;
import com.zenbezo.yestv.models.HistoryItem;
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The rules of the search history the search tab shows: remote content first, local categories after, local content moved to the server once. */
public class SearchHistoryRulesTest extends TvTest {

  private static String history() {
    List<String> out = new ArrayList<>();
    // Each item becomes "type:id", joined by single spaces, e.g. "content:mv-10
    // category:a-movies", so one compare checks both members and order.
    for (HistoryItem it : SearchHistoryManager.getInstance().getSearchHistory()) out.add(it.getType() + ":" + it.getId());
    return String.join(" ", out);
  }

  private void load() {
    // The argument is null.
    SearchHistoryManager.getInstance().loadSearchHistory(null);
    tv.settle(2000);
  }

  @Test
  public void localContentMovesToTheServerOnceAndLocalCategoriesFollowIt() {
    signIn();
    AudienceState audience = YTVContentManager.getInstance().getAudienceState();
    YTVAppSharedPrefsManager prefs = YTVAppSharedPrefsManager.getInstance();
    prefs.addHistoryItem(new HistoryItem("a-movies", "Movies", "category"), audience);
    prefs.addHistoryItem(new HistoryItem("mv-10", "Deep Field", "content"), audience);
    SearchHistoryManager.getInstance().migrateLocalContentSearchHistory();
    tv.settle(2000);
    load();
    // The content comes first although it was stored after the category.
    assertEquals("content:mv-10 category:a-movies", history());

    // cleared on the server only: a second migration sends nothing again
    SearchHistoryManager.getInstance().removeFromSearchHistory(SearchHistoryManager.getInstance().getSearchHistory().get(0));
    tv.settle(2000);
    SearchHistoryManager.getInstance().migrateLocalContentSearchHistory();
    tv.settle(2000);
    load();
    assertEquals("category:a-movies", history());
  }
}
