package com.zenbezo.yestv.ui.fragments.quick_actions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import com.zenbezo.yestv.ui.activities.main.HomeTest;
import com.zenbezo.yestv.ui.activities.main.MainActivity;
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageFragment;
import com.zenbezo.yestv.TopLevelFragment;
import com.zenbezo.yestvsdk.managers.ChannelsManager;
import com.zenbezo.yestvsdk.managers.StringProvider;
import org.junit.Test;

/** The quick-action menu of a cell (H7) and the jobs it starts (I7, I15), from the home rows. */
public class QuickActionJobsTest extends HomeTest {

  private static String string(String key) {
    return StringProvider.getInstance().getString(key);
  }

  private static boolean quickActionsOpen(MainActivity main) {
    for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof QuickActionFragment) return true;
    return false;
  }

  /** H7 and I7: a long press on a movie opens its actions; adding it to the wish list turns the action into removing. */
  @Test
  public void longPressOpensActionsAndWishListActionAdds() throws Exception {
    MainActivity main = home();
    keys("DPAD_DOWN", "LONG_DPAD_CENTER");
    assertTrue(quickActionsOpen(main));
    String texts = tv.texts();
    assertTrue(texts.contains(string("kQuickActionsItemPage")));
    assertTrue(texts.contains(string("kAddToWishlist")));
    assertTrue(texts.contains(string("kMagicButtonToNumpad")));

    keys("DPAD_LEFT", "DPAD_CENTER", "WAIT", "LONG_DPAD_CENTER");
    assertTrue(tv.texts().contains(string("kRemoveFromWishlist")));
  }

  /** I15: the information action opens the item page of the cell. */
  @Test
  public void informationActionOpensItemPage() throws Exception {
    MainActivity main = home();
    keys("DPAD_DOWN", "LONG_DPAD_CENTER", "DPAD_LEFT", "DPAD_LEFT", "DPAD_CENTER", "WAIT");
    TopLevelFragment top = (TopLevelFragment) main.getSupportFragmentManager().findFragmentByTag("SWIMLANE_WRAPPER");
    assertTrue(top.getCurrentFragment() instanceof ItemPageFragment);
    assertTrue(tv.texts().contains("A salvage crew races a storm to a sunken ship."));
  }

  /** I8: on a live channel the actions add the channel to the favourites, and then offer to remove it. */
  @Test
  public void channelActionsAddItToFavourites() throws Exception {
    home();
    keys("DPAD_DOWN", "DPAD_DOWN", "LONG_DPAD_CENTER");
    assertTrue(tv.texts().contains(string("kQuickActionsAddChannelToWishlist")));
    keys("DPAD_LEFT", "DPAD_LEFT", "DPAD_LEFT", "DPAD_CENTER", "WAIT", "LONG_DPAD_CENTER");
    assertTrue(tv.texts().contains(string("kQuickActionsRemoveChannelFromWishlist")));
  }

  /** I12: on a live channel the actions record the programme on air, and then offer to delete the recording. */
  @Test
  public void recordActionBooksTheProgrammeOnAir() throws Exception {
    home();
    keys("DPAD_DOWN", "DPAD_DOWN", "LONG_DPAD_CENTER");
    assertTrue(tv.texts().contains(string("kAddToBookings")));
    keys("DPAD_LEFT", "DPAD_LEFT", "DPAD_CENTER", "WAIT", "LONG_DPAD_CENTER");
    assertTrue(tv.texts().contains(string("kDeleteBooking")));
  }

  /** I14: a recorded programme shows under "My recordings" in the Channels tab at the next start and opens its page. */
  @Test
  public void recordingShowsUnderMyRecordings() throws Exception {
    MainActivity main = home();
    String title = ChannelsManager.getInstance().getChannel("ch-news").getCurrentEpgScheduledItem().getTitle();
    keys("DPAD_DOWN", "DPAD_DOWN", "LONG_DPAD_CENTER", "DPAD_LEFT", "DPAD_LEFT", "DPAD_CENTER", "WAIT");
    main = restart();
    keys("5117", "DPAD_RIGHT", "DPAD_RIGHT", "WAIT");
    keys("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER", "WAIT", "WAIT", "WAIT");
    TopLevelFragment top = (TopLevelFragment) main.getSupportFragmentManager().findFragmentByTag("SWIMLANE_WRAPPER");
    assertTrue(top.getCurrentFragment() instanceof ItemPageFragment);
    assertTrue(tv.texts().contains(title + " on News 1."));
    assertTrue(tv.texts().contains(string("kDeleteBooking")));
  }

  /** I10: a movie left in the player is under "Continue watching" at the next start; its remove action drops it. */
  @Test
  public void removeActionDropsTheTitleFromContinueWatching() throws Exception {
    home();
    keys("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER", "WAIT", "DPAD_CENTER", "WAIT", "BACK", "WAIT");
    restart();
    keys("5117", "DPAD_DOWN", "DPAD_DOWN", "LONG_DPAD_CENTER");
    assertTrue(tv.texts().contains(string("kQuickActionRemoveFromContinueWatching")));
    keys("DPAD_LEFT", "DPAD_CENTER", "WAIT");
    restart();
    keys("5117", "DPAD_DOWN", "DPAD_DOWN", "LONG_DPAD_CENTER");
    assertTrue(tv.texts().contains(string("kAddToBookings"))); // the second row is the live row now
    assertFalse(tv.texts().contains(string("kQuickActionRemoveFromContinueWatching")));
  }

  /** H7: on the numbers pad of the actions, '*' and '#' are no digits: the pad stays open and waits for one. */
  @Test
  public void starAndHashOnTheNumbersPadAreLetPass() throws Exception {
    MainActivity main = home();
    keys("DPAD_DOWN", "LONG_DPAD_CENTER", "DPAD_CENTER"); // the numbers-pad action has the focus
    assertTrue(tv.texts().contains("| 1 | 2 | 3 | 4 | 5 | 6 | 7 | 8 | 9 | 0 |"));
    keys("STAR", "POUND");
    assertTrue(quickActionsOpen(main));
    assertTrue(tv.texts().contains("| 1 | 2 | 3 | 4 | 5 | 6 | 7 | 8 | 9 | 0 |"));
  }
}
