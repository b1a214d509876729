package com.zenbezo.yestv.ui.fragments.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.Player;
import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestv.views.RadioPlayerView;
import java.util.List;
import org.junit.Test;

/**
 * The radio screen from the start: the radio row of the Channels tab opens it, and a station
 * chosen there plays its audio stream and shows the track on air.
 */
public class RadioScreenTest extends TvTest {

  @Test
  public void playsAStationAndShowsItsTrack() {
    signIn();
    tv.settle(3000);
    keys("BACK");
    focusCellWith("Channels");
    keys("DPAD_CENTER", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER", "DPAD_CENTER");
    RadioPlayerView radio = tv.top().findViewById(com.zenbezo.yestv.R.id.radio_player_view);
    assertNotNull(radio);
    assertEquals(Player.STATE_READY, radio.getPlayer().getPlaybackState());
    assertTrue(radio.getPlayer().getPlayWhenReady());
    String texts = tv.texts();
    assertTrue(texts.contains("Radio Coast"));
    assertTrue(List.of("Blue Morning, The Tides", "Salt, Ana Rey", "Paper Boat, North Lines", "Lanterns, The Tides").stream().anyMatch(texts::contains));
  }

  private void keys(String... keys) {
    for (String key : keys) {
      tv.press(key);
      tv.settle(2500);
    }
  }
}
