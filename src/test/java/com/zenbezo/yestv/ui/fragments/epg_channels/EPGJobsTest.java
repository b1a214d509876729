package com.zenbezo.yestv.ui.fragments.epg_channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zenbezo.yestv.enums.PlayType;
import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestv.managers.YTVContentManager;
import com.zenbezo.yestv.managers.PlayerManager;
import com.zenbezo.yestv.ui.fragments.item_page.ItemPageFragment;
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment;
import com.zenbezo.yestv.utils.TimeUtils;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The programme guide jobs from the start: the guide opened from the day cells of the Channels
 * tab, browsed by channel and by day, a programme acted on, and the guide kept fresh.
 */
public class EPGJobsTest extends TvTest {

  @Before
  public void openTheGuide() {
    // the framework's clock (android.icu.util.Calendar reads it) set to the wall clock, as on a device
    ShadowSystemClock.advanceBy(Duration.ofMillis(day().getTimeInMillis() - SystemClock.uptimeMillis()));
    signIn();
    tv.settle(3000);
    keys("BACK");
    focusCellWith("Channels");
    keys("DPAD_CENTER");
    focusCellWith(String.format(Locale.ROOT, "%02d.%02d", day().get(Calendar.DAY_OF_MONTH), day().get(Calendar.MONTH) + 1));
    keys("DPAD_CENTER", "WAIT");
    assertNotNull(find(EPGChannelsFragment.class));
  }

  /** E1: the guide lists the channels with the programmes of the focused one; the day picker, opened on the guide's day, moves to the next day. */
  @Test
  public void browsesChannelsAndDays() {
    assertEquals("01|News 1|", focusedTexts());
    String news = shows();
    keys("DPAD_DOWN");
    assertEquals("02|Drama One|", focusedTexts());
    assertTrue(news, !shows().isEmpty() && !shows().equals(news));
    keys("DPAD_UP", "DPAD_UP", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER", "WAIT");
    Calendar next = day();
    next.add(Calendar.DAY_OF_YEAR, 1);
    assertEquals(TimeUtils.getDayOfWeekStringForChannelPage(next), header());
  }

  /** E1: the programme on air is marked as such in the list, the label in place of its start time until it is focused. */
  @Test
  public void currentProgrammeIsMarkedOnAir() {
    assertTrue(shows(), shows().contains(str("kEPGCurrentlyBroadcasting")));
    keys("DPAD_RIGHT");
    assertTrue(focusedTexts(), focusedTexts().contains(str("kEPGCurrentlyBroadcasting")));
  }

  /** E2: a past programme chosen in the guide opens its page, whose watch button plays it from the catch-up. */
  @Test
  public void pastProgrammeOpensItsPageAndPlays() {
    keys("DPAD_RIGHT", "DPAD_DOWN");
    if (focusedTexts().split("\\|").length < 2) keys("DPAD_DOWN");
    String title = focusedTexts().split("\\|")[1];
    keys("DPAD_CENTER");
    StringBuilder page = new StringBuilder();
    texts(find(ItemPageFragment.class).getView(), page);
    assertTrue(page.toString(), page.toString().contains(title));
    keys("DPAD_CENTER", "WAIT");
    assertEquals(PlayType.CATCH_UP_FROM_EPG, ((PlayerFragment) find(PlayerFragment.class)).getPlayType());
    assertEquals(title, PlayerManager.getInstance().getCurrentScheduledItem().getTitle());
  }

  /** E2: a long press on a coming programme opens its quick actions; recording it books it on the server. */
  @Test
  public void longPressRecordsAComingProgramme() throws IOException {
    keys("DPAD_RIGHT", "DPAD_UP");
    if (focusedTexts().split("\\|").length < 2) keys("DPAD_UP");
    String programme = focusedTexts().split("\\|")[1];
    keys("LONG_DPAD_CENTER", "DPAD_LEFT", "DPAD_LEFT", "DPAD_CENTER", "WAIT");
    HttpURLConnection bookings = (HttpURLConnection) new URL(server.baseUrl() + "/ctap/v2/agg/library/bookings").openConnection();
    bookings.setRequestProperty("Authorization", AuthenticationManager.getInstance().getAccessTokenHeader());
    try (InputStream in = bookings.getInputStream()) {
      String list = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      assertTrue(programme + " " + list, list.contains("\"title\":\"" + programme + "\""));
    }
  }

  /** E3: choosing another tab refreshes the channels' current programmes from the server. */
  @Test
  public void tabChangeRefreshesTheGuide() {
    Object before = YTVContentManager.getInstance().getAllChannels();
    keys("BACK", "BACK");
    focusCellWith("Series");
    keys("DPAD_CENTER", "WAIT");
    assertNotSame(before, YTVContentManager.getInstance().getAllChannels());
    assertFalse(YTVContentManager.getInstance().getAllChannels().isEmpty());
  }

  private static Calendar day() {
    return Calendar.getInstance();
  }

  private void keys(String... keys) {
    for (String key : keys) {
      tv.press(key);
      tv.settle(2500);
    }
  }

  private String header() {
    return ((TextView) tv.top().findViewById(com.zenbezo.yestv.R.id.epgChannelsPikerRecyclerViewId)).getText().toString();
  }

  private String shows() {
    StringBuilder s = new StringBuilder();
    texts(tv.top().findViewById(com.zenbezo.yestv.R.id.epgShowsRecyclerViewId), s);
    return s.toString();
  }

  private Fragment find(Class<? extends Fragment> type) {
    ArrayDeque<Fragment> all = new ArrayDeque<>(((FragmentActivity) tv.top()).getSupportFragmentManager().getFragments());
    while (!all.isEmpty()) {
      Fragment f = all.poll();
      if (type.isInstance(f) && f.isVisible()) return f;
      all.addAll(f.getChildFragmentManager().getFragments());
    }
    return null;
  }

  private String focusedTexts() {
    StringBuilder s = new StringBuilder();
    texts(tv.top().getWindow().getDecorView().findFocus(), s);
    return s.toString().replace("\u200f", "");
  }

  private static void texts(View v, StringBuilder out) {
    if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('|');
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }
  }
}
