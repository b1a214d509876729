package com.zenbezo.yestv.ui.fragments.item_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.zenbezo.yestv.R;
import com.zenbezo.yestv.TopLevelFragment;
import com.zenbezo.yestv.models.SwimlaneInnerPageType;
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment;
import com.zenbezo.yestv.ui.fragments.player.PlayerFragmentViewModel;
import com.zenbezo.yestv.managers.YTVContentManager;
import com.zenbezo.yestv.ui.activities.main.HomeTest;
import com.zenbezo.yestv.ui.activities.main.MainActivity;
import com.zenbezo.yestv.utils.extensions.ExtensionsKt;
import com.zenbezo.yestvsdk.managers.StringProvider;
import org.junit.Test;

/** Jobs of the item page (jobs.md section 3), from the home rows with the remote's keys. */
public class ItemPageJobsTest extends HomeTest {

  private static java.util.Map<String, ?> favorites() {
    java.util.Map<String, ?> map = YTVContentManager.getInstance().getFavorites();
    return map == null ? java.util.Map.of() : map;
  }

  private static String string(String key) {
    return StringProvider.getInstance().getString(key);
  }

  /** I1 then I7: OK on a previewed movie opens its page; the wish-list button adds and then removes it; BACK returns to the rows. */
  @Test
  public void itemPageOpensAndItsWishListButtonAddsAndRemoves() throws Exception {
    MainActivity main = home();
    keys("DPAD_DOWN", "DPAD_CENTER", "WAIT");
    View focus = main.getWindow().getDecorView().findFocus();
    assertEquals(R.id.actionButtonImageConstraintLayoutViewId, focus.getId());
    assertTrue(tv.texts().contains("A salvage crew races a storm to a sunken ship."));
    assertTrue(tv.texts().contains(string("kItemPageSwimlaneCreditsTitle")));
    assertTrue(tv.texts().contains(string("kAddToWishlist")));

    keys("DPAD_RIGHT", "DPAD_CENTER", "WAIT");
    assertTrue(tv.texts().contains(string("kRemoveFromWishlist")));
    assertTrue(favorites().containsKey("mv-07"));

    keys("DPAD_CENTER", "WAIT");
    assertTrue(tv.texts().contains(string("kAddToWishlist")));
    assertFalse(favorites().containsKey("mv-07"));

    // BACK: the page's way back brings the home's rows and top menu in again
    keys("BACK", "WAIT");
    for (int id : new int[] {R.id.viewPagerId, R.id.top_menu}) {
      View view = main.findViewById(id);
      assertTrue(view.isShown() && view.getAlpha() == 1f);
    }
  }

  /** I2 and I3: a series from the Series tab opens with its seasons and the episodes of the first season; the picker switches seasons and an episode plays. */
  @Test
  public void seriesPageShowsSeasonsAndEpisodes() throws Exception {
    MainActivity main = home();
    keys("DPAD_RIGHT", "WAIT", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER", "WAIT", "WAIT");
    String texts = tv.texts();
    assertTrue(texts.contains("Home cooks battle in a travelling kitchen."));
    assertTrue(texts.contains(ExtensionsKt.getFormattedString("kCellEpisodeNumber", 1)));
    assertTrue(texts.contains(ExtensionsKt.getFormattedString("kCellEpisodeNumber", 4)));
    assertFalse(texts.contains(ExtensionsKt.getFormattedString("kCellEpisodeNumber", 5)));

    // DOWN reaches the season picker, RIGHT picks season 2, DOWN enters its episodes and OK plays the second one
    keys("DPAD_DOWN", "WAIT", "DPAD_RIGHT", "WAIT");
    texts = tv.texts();
    assertTrue(texts.contains(ExtensionsKt.getFormattedString("kItemPageSeriesSeasonsForPrevNextSeasonNumberTitle", 1)));
    assertFalse(texts.contains(ExtensionsKt.getFormattedString("kCellEpisodeNumber", 4)));
    keys("DPAD_DOWN", "WAIT", "DPAD_RIGHT", "DPAD_CENTER", "WAIT");
    assertEquals("sh-02-s2e2", ((PlayerFragmentViewModel) player(main).getViewModel()).getPlayId());
  }

  /** I4: a cast member under the item page's credits opens the page of the titles with that actor. */
  @Test
  public void creditOpensActorPage() throws Exception {
    MainActivity main = home();
    keys("DPAD_DOWN", "DPAD_CENTER", "WAIT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER", "WAIT");
    TopLevelFragment top = (TopLevelFragment) main.getSupportFragmentManager().findFragmentByTag("SWIMLANE_WRAPPER");
    assertEquals(SwimlaneInnerPageType.ACTOR, top.getCurrentFragment().requireArguments().getSerializable("arg_inner_page_type"));
    String texts = tv.texts();
    assertTrue(texts.contains("Lior Adams"));
    assertTrue(texts.contains("Wild Honey"));
    assertFalse(texts.contains("Harbor Lights"));
  }

  /** I6: the watch button of a free movie's page starts it in the player. */
  @Test
  public void watchButtonPlaysTheMovie() throws Exception {
    MainActivity main = home();
    keys("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER", "WAIT");
    assertTrue(tv.texts().contains("Two rival inventors share one tiny workshop."));
    keys("DPAD_CENTER", "WAIT");
    assertEquals("mv-04", ((PlayerFragmentViewModel) player(main).getViewModel()).getPlayId());
  }

  private static PlayerFragment player(MainActivity main) {
    PlayerFragment player = null;
    for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof PlayerFragment) player = (PlayerFragment) f;
    return player;
  }
}
