package com.zenbezo.yestv.ui.fragments.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.pelbevan.ivp.mediaplayer.IMediaPlayer;
import com.zenbezo.architecture.mvvm.view.LLBaseActivity;
import com.zenbezo.yestv.databinding.FragmentPlayerBinding;
import com.zenbezo.yestv.enums.PlayType;
import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestv.managers.PlayerManager;
import com.zenbezo.yestv.player.ClientExoPlayer2MediaPlayer;
import com.zenbezo.yestv.ui.activities.PreviewActivityExtensionsKtKt;
import com.zenbezo.yestv.utils.SettingsManager;
import com.zenbezo.yestvsdk.enums.YTVContentType;
import com.zenbezo.yestvsdk.managers.StringProvider;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/**
 * The rules the player jobs rest on: tuning by number, the PIN gate, the positions of paused live
 * and start-over, and the choice of the next episode.
 */
public class PlayerRulesTest extends TvTest {

  @Before
  public void startOnTheStartChannel() {
    signIn();
    tv.settle(3000);
  }

  /** Two digits tune to that logical number; a number no channel has leaves the channel playing. */
  @Test
  public void numberTuning() {
    keys("1", "0", "WAIT");
    assertEquals("ch-kids", PlayerManager.getInstance().getCurrentChannel());
    keys("9", "8", "WAIT");
    assertEquals("ch-kids", PlayerManager.getInstance().getCurrentChannel());
    assertEquals(IMediaPlayer.MediaPlaybackState.PLAYING, mainPlayer().getPlaybackState());
  }

  /** Every wrong PIN is refused with its own message; backing out never plays the blocked channel. */
  @Test
  public void pinGate() {
    SettingsManager.getInstance().setBlockedChannels(new ArrayList<>(List.of("ch-drama")));
    keys("CHANNEL_UP", "1", "1", "1", "1");
    assertTrue(tv.texts().contains(StringProvider.getInstance().getString("kChangePasscodeEnterCurrentPasscodeWrongAnswer")));
    keys("2", "2", "2", "2");
    assertTrue(tv.texts().contains(StringProvider.getInstance().getString("kChangePasscodeEnterCurrentPasscodeSecondWrongAnswer")));
    keys("BACK");
    assertTrue(!tv.texts().contains(StringProvider.getInstance().getString("kParentalControlTitle")));
    assertEquals("ch-news", PlayerManager.getInstance().getCurrentChannel());
  }

  /** OK on live pauses where the picture was: start-over of the showing, paused near the live edge, then played on from there. */
  @Test
  public void pausedLiveKeepsItsPosition() {
    long live = mainPlayer().getPlayerCurrentPosition();
    keys("DPAD_CENTER");
    assertEquals(PlayType.START_OVER_FROM_LIVE, PlayerManager.getInstance().getPlayType());
    assertEquals(IMediaPlayer.MediaPlaybackState.PAUSED, mainPlayer().getPlaybackState());
    long paused = mainPlayer().getPlayerCurrentPosition();
    assertTrue(paused > live - 20_000 && paused <= live + 5_000);
    keys("DPAD_CENTER");
    assertEquals(IMediaPlayer.MediaPlaybackState.PLAYING, mainPlayer().getPlaybackState());
    assertTrue(mainPlayer().getPlayerCurrentPosition() >= paused);
  }

  /** The last episode of a season is followed by the first of the next; the last of the show by the way back to live. */
  @Test
  public void nextEpisodeChoice() {
    playToTheEnd("sh-02-s1e4");
    keys("DPAD_CENTER");
    assertEquals("sh-02-s2e1", ((PlayerFragmentViewModel) player().getViewModel()).getPlayId());
    playToTheEnd("sh-02-s2e3");
    assertEquals(View.VISIBLE, ((FragmentPlayerBinding) player().getViewDataBinding()).eof.getVisibility());
    assertTrue(tv.texts().contains(StringProvider.getInstance().getString("kEOFPlayerBackToLastChannel")));
  }

  /** Opens an episode in the player as the episode cells do, and lets it run out. */
  private void playToTheEnd(String episode) {
    PreviewActivityExtensionsKtKt.openPlayerFragment((LLBaseActivity<?, ?, ?>) tv.top(),
        PlayerFragment.Companion.createArguments(episode, PlayType.VOD, YTVContentType.episode, null, null, false, null));
    keys("WAIT");
    mainPlayer().seekPlayback(mainPlayer().getPlayerCurrentDuration() - 5_000);
    keys("WAIT", "WAIT", "WAIT");
  }

  private void keys(String... keys) {
    for (String key : keys) {
      tv.press(key);
      tv.settle(2500);
    }
  }

  private static ClientExoPlayer2MediaPlayer mainPlayer() {
    return PlayerManager.getInstance().getMainPlayer();
  }
}
