package com.zenbezo.yestv.ui.fragments.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.pelbevan.ivp.mediaplayer.IMediaPlayer;
import com.pelbevan.ivp.mediaplayer.MediaStreamDescriptor;
import com.zenbezo.yestv.enums.PlayType;
import com.zenbezo.yestv.enums.QuickActions;
import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestv.localDB.AppDataBase;
import com.zenbezo.yestv.localDB.ChannelWatchTime;
import com.zenbezo.yestv.managers.PlayerManager;
import com.zenbezo.yestv.models.ContentTypes;
import com.zenbezo.yestv.player.ClientExoPlayer2MediaPlayer;
import com.zenbezo.yestv.ui.activities.main.MainActivity;
import com.zenbezo.yestv.utils.SettingsManager;
import com.zenbezo.yestv.views.HorizontalRecyclerRowView;
import com.zenbezo.yestv.views.QuickActionButton;
import com.zenbezo.yestvsdk.managers.StringProvider;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import org.junit.Before;
import org.junit.Test;

/**
 * The player jobs, each from the start (signed in, the start channel playing in front of the
 * home screen) with the remote's keys, as the user sees them on the player screen.
 */
public class PlayerJobsTest extends TvTest {

  @Before
  public void startOnTheStartChannel() {
    signIn();
    tv.settle(3000);
  }

  /** P2: the app opens the player on the start channel over the home screen. */
  @Test
  public void startsOnTheStartChannel() {
    assertTrue(tv.top() instanceof MainActivity);
    assertEquals(PlayType.LINEAR, player().getPlayType());
    assertPlaying("ch-news", PlayType.LINEAR);
  }

  /** P1: a channel cell of the home screen plays its channel full screen. */
  @Test
  public void playsALiveChannelFromItsCell() {
    keys("BACK");
    assertEquals(IMediaPlayer.MediaPlaybackState.STOPPED, mainPlayer().getPlaybackState());
    focusCellWith("02");
    keys("DPAD_CENTER");
    assertPlaying("ch-drama", PlayType.LINEAR);
  }

  /** P3: channel up steps to the next channel; digits tune to a logical number. */
  @Test
  public void zapsAndTunesByNumber() {
    keys("CHANNEL_UP");
    assertPlaying("ch-drama", PlayType.LINEAR);
    keys("6", "WAIT");
    assertTrue(tv.texts().contains("Fun TV"));
    assertPlaying("ch-comedy", PlayType.LINEAR);
  }

  /** P3: the minutes watched on a live channel are counted for it when channel up leaves it. */
  @Test
  public void zappingCountsTheMinutesWatched() throws Exception {
    for (long start = System.currentTimeMillis(); System.currentTimeMillis() - start < 120_000; ) tv.settle(1000);
    keys("CHANNEL_UP");
    assertPlaying("ch-drama", PlayType.LINEAR);
    List<ChannelWatchTime> rows = null;
    for (int i = 0; i < 50 && (rows == null || rows.stream().noneMatch(r -> r.getChannelId().equals("ch-news"))); i++) {
      tv.settle(100); // the count is written in the background
      rows = Executors.newSingleThreadExecutor()
          .submit(() -> AppDataBase.Companion.getInstance().channelWatchTimeDao().getAllItems()).get();
    }
    assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.getChannelId().equals("ch-news") && r.getWatchingTime() >= 2));
  }

  /** P4: a long back goes back to the channel watched before; so does the previous-channel quick action, focused first. */
  @Test
  public void goesBackToThePreviousChannel() {
    keys("6", "WAIT");
    assertPlaying("ch-comedy", PlayType.LINEAR);
    keys("LONG_BACK");
    assertPlaying("ch-news", PlayType.LINEAR);
    keys("LONG_DPAD_CENTER");
    choose(QuickActions.BACK_TO_LAST_CHANNEL);
    assertPlaying("ch-comedy", PlayType.LINEAR);
  }

  /** P5: up opens the channels and programmes panel; a channel chosen there plays. */
  @Test
  public void channelPanelBrowsesAndPlaysAChannel() {
    keys("DPAD_UP");
    assertTrue(binding().panelLinearViewId.getVisibility() == View.VISIBLE);
    assertEquals("01", focusedTexts().split("\\|")[0]);
    keys("DPAD_RIGHT");
    assertEquals("02", focusedTexts().split("\\|")[0]);
    keys("DPAD_CENTER");
    assertPlaying("ch-drama", PlayType.LINEAR);
  }

  /** P10: a past programme chosen in the panel plays as catch-up from its start. */
  @Test
  public void playsAPastProgrammeAsCatchUp() {
    keys("DPAD_UP", "DPAD_UP", "DPAD_LEFT", "DPAD_CENTER", "DPAD_CENTER");
    assertPlaying("ch-news", PlayType.CATCH_UP);
    assertTrue(mainPlayer().getPlayerCurrentPosition() < 10_000);
  }

  /** P11 and P12: start over from the quick actions, then back to live. */
  @Test
  public void startsOverAndGoesBackToLive() {
    keys("LONG_DPAD_CENTER");
    choose(QuickActions.RE_START);
    awaitStartOver();
    assertPlaying("ch-news", PlayType.START_OVER_FROM_LIVE);
    assertTrue(mainPlayer().getPlayerCurrentPosition() < 10_000);
    keys("LONG_DPAD_CENTER");
    choose(QuickActions.BACK_TO_LIVE);
    assertPlaying("ch-news", PlayType.LINEAR);
    assertTrue(mainPlayer().getPlayerCurrentDuration() - mainPlayer().getPlayerCurrentPosition() < 30_000);
  }

  /** P13: OK pauses, right moves through the thumbnails, OK plays on from the chosen one. */
  @Test
  public void pausesAndSeeksWithThumbnails() {
    keys("LONG_DPAD_CENTER");
    choose(QuickActions.RE_START);
    awaitStartOver();
    keys("DPAD_CENTER");
    assertEquals(IMediaPlayer.MediaPlaybackState.PAUSED, mainPlayer().getPlaybackState());
    keys("DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT");
    assertEquals(IMediaPlayer.MediaPlaybackState.PAUSED, mainPlayer().getPlaybackState());
    assertTrue(tv.texts().matches(".*\\| 00:[0-5]0 \\|.*"));
    keys("DPAD_CENTER");
    assertEquals(IMediaPlayer.MediaPlaybackState.PLAYING, mainPlayer().getPlaybackState());
    assertTrue(mainPlayer().getPlayerCurrentPosition() >= 25_000);
  }

  /** P14: the quick actions switch the audio language and turn the subtitles off. */
  @Test
  public void choosesAudioAndSubtitles() {
    assertEquals("[AUDIO eng, TEXT_TTML heb]", selected());
    keys("LONG_DPAD_CENTER");
    choose(QuickActions.AUDIO);
    assertEquals("[AUDIO heb, TEXT_TTML heb]", selected());
    choose(QuickActions.SUBTITLES);
    assertEquals("[AUDIO heb]", selected());
  }

  /** P16: zapping to a blocked channel asks for the PIN; a wrong one is refused, the right one plays. */
  @Test
  public void blockedChannelAsksForThePin() {
    SettingsManager.getInstance().setBlockedChannels(new ArrayList<>(List.of("ch-drama")));
    keys("CHANNEL_UP");
    assertTrue(tv.top() instanceof MainActivity);
    assertTrue(tv.texts().contains(StringProvider.getInstance().getString("kParentalControlTitle")));
    keys("1", "1", "1", "1");
    assertTrue(tv.texts().contains(StringProvider.getInstance().getString("kChangePasscodeEnterCurrentPasscodeWrongAnswer")));
    assertEquals("ch-news", PlayerManager.getInstance().getCurrentChannel());
    keys("1", "2", "3", "4");
    assertPlaying("ch-drama", PlayType.LINEAR);
  }

  /** P17: the promotion dot shows on its channel; OK takes the user to the promoted channel, which the household lacks. */
  @Test
  public void blueDotLeadsToThePromotedChannel() {
    keys("6", "WAIT", "WAIT", "WAIT", "WAIT", "WAIT");
    assertEquals(1f, binding().blueDotView.getAlpha(), 0f);
    assertTrue(tv.texts().contains(StringProvider.getInstance().getString("kChannelForDetailsAndPurchaseButton")));
    keys("DPAD_CENTER");
    assertEquals("ch-movies", PlayerManager.getInstance().getCurrentlyClickedChannel());
    assertEquals(View.VISIBLE, binding().lockedChannelView.getVisibility());
    assertTrue(tv.texts().contains("Cinema Plus"));
  }

  /** P18: a channel watched in its own app shows its slide; its programme hands off to the app after the confirmation. */
  @Test
  public void externalAppChannelHandsOffToItsApp() {
    keys("7", "WAIT");
    assertEquals(View.VISIBLE, binding().externalAppImg.getVisibility());
    keys("DPAD_UP", "DPAD_UP", "DPAD_CENTER");
    assertTrue(tv.texts().contains(StringProvider.getInstance().getString("kNotificationOnlyLinearOnExternalChannelAppTitle")));
    keys("DPAD_CENTER");
    assertEquals(1, tv.handedOff.size());
    assertTrue(tv.handedOff.get(0).getDataString().endsWith("id=com.example.musichits"));
  }

  /** P6: a movie started from its page plays from the start; played again, it resumes where it was left. */
  @Test
  public void playsAMovieAndResumesIt() {
    openItemPage("Paper Planets");
    keys("DPAD_CENTER", "WAIT", "WAIT");
    assertPlayingContent("mv-04", PlayType.VOD);
    long left = mainPlayer().getPlayerCurrentPosition();
    assertTrue(left > 4_000);
    keys("BACK");
    openItemPage("Paper Planets");
    keys("DPAD_CENTER");
    assertPlayingContent("mv-04", PlayType.VOD);
    assertTrue(mainPlayer().getPlayerCurrentPosition() >= left - 1_000);
  }

  /** P7: up in an episode opens the episodes panel; another episode chosen there plays. */
  @Test
  public void episodesPanelPlaysAnotherEpisode() {
    openItemPage("Kitchen Wars");
    keys("DPAD_CENTER");
    for (String key : new String[] {"DPAD_UP", "DPAD_RIGHT", "DPAD_CENTER"}) {
      tv.press(key);
      tv.settle(1000);
    }
    assertEquals(View.VISIBLE, binding().panel.getVisibility());
    keys("DPAD_CENTER");
    assertPlayingContent("sh-02-s1e2", PlayType.VOD);
  }

  /** P8: at the end of an episode the next one is offered; OK plays it. */
  @Test
  public void offersAndPlaysTheNextEpisode() {
    openItemPage("Kitchen Wars");
    keys("DPAD_CENTER");
    mainPlayer().seekPlayback(mainPlayer().getPlayerCurrentDuration() - 12_000);
    keys("WAIT", "WAIT", "WAIT", "WAIT", "WAIT");
    assertEquals(View.VISIBLE, binding().eof.getVisibility());
    keys("DPAD_CENTER");
    assertPlayingContent("sh-02-s1e2", PlayType.VOD);
  }

  /** P9: during the intro a skip button shows; OK jumps past the intro. */
  @Test
  public void skipsTheIntro() {
    openItemPage("Kitchen Wars");
    keys("DPAD_CENTER", "WAIT", "WAIT", "WAIT", "WAIT");
    assertTrue(tv.texts().contains(StringProvider.getInstance().getString("kSkipIntro")));
    keys("DPAD_CENTER");
    assertTrue(mainPlayer().getPlayerCurrentPosition() >= 70_000);
  }

  /** P15: the trailer button of a movie page plays its trailer. */
  @Test
  public void playsTheTrailer() {
    openItemPage("Paper Planets");
    keys("DPAD_RIGHT", "DPAD_CENTER");
    assertPlayingContent("mv-04~trailer", PlayType.TRAILER);
    assertEquals(90_000, mainPlayer().getPlayerCurrentDuration());
  }

  /** From the player to the home screen, then the page of the title's cell. */
  private void openItemPage(String title) {
    keys("BACK");
    View row = contentRow(tv.top().getWindow().getDecorView(), title);
    assertNotNull(title, row);
    focusCellWith(row, title);
    keys("DPAD_CENTER", "WAIT");
  }

  /** The row that holds the title itself, not a channel that airs a programme of that name. */
  private static View contentRow(View v, String title) {
    if (v instanceof HorizontalRecyclerRowView && ((HorizontalRecyclerRowView) v).getAdapter() != null) {
      for (ContentTypes cell : ((HorizontalRecyclerRowView) v).getAdapter().getContentList()) {
        if (cell.getContent() != null && title.equals(cell.getContent().getTitle())) return v;
      }
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View row = contentRow(((ViewGroup) v).getChildAt(i), title);
        if (row != null) return row;
      }
    }
    return null;
  }

  /** Moves left along the open quick actions to the action's button (which buttons show depends on the programme), then presses OK. */
  private void choose(QuickActions action) {
    for (int i = 0; i < 8 && focusedAction() != action; i++) {
      tv.press("DPAD_LEFT");
      tv.settle(1000);
    }
    assertEquals(action, focusedAction());
    keys("DPAD_CENTER");
  }

  private QuickActions focusedAction() {
    View v = tv.top().getWindow().getDecorView().findFocus();
    while (v != null && !(v instanceof QuickActionButton)) v = v.getParent() instanceof View ? (View) v.getParent() : null;
    return v == null ? null : ((QuickActionButton) v).getQuickActionType();
  }

  private void keys(String... keys) {
    for (String key : keys) {
      tv.press(key);
      tv.settle(2500);
    }
  }

  /** Lets the app run, for at most 10 s of its time, until start-over plays from the programme's start (its session comes from the server). */
  private void awaitStartOver() {
    for (int i = 0; i < 20 && !(PlayerManager.getInstance().getPlayType() == PlayType.START_OVER_FROM_LIVE
        && mainPlayer().getPlaybackState() == IMediaPlayer.MediaPlaybackState.PLAYING && mainPlayer().getPlayerCurrentPosition() < 10_000); i++) {
      tv.settle(500);
    }
  }

  private void assertPlaying(String channel, PlayType type) {
    assertEquals(IMediaPlayer.MediaPlaybackState.PLAYING, mainPlayer().getPlaybackState());
    assertEquals(channel, PlayerManager.getInstance().getCurrentChannel());
    assertEquals(type, PlayerManager.getInstance().getPlayType());
  }

  private void assertPlayingContent(String id, PlayType type) {
    assertEquals(IMediaPlayer.MediaPlaybackState.PLAYING, mainPlayer().getPlaybackState());
    assertEquals(id, ((PlayerFragmentViewModel) player().getViewModel()).getPlayId());
    assertEquals(type, PlayerManager.getInstance().getPlayType());
  }

  private static ClientExoPlayer2MediaPlayer mainPlayer() {
    ClientExoPlayer2MediaPlayer player = PlayerManager.getInstance().getMainPlayer();
    assertNotNull(player);
    return player;
  }

  private static String selected() {
    StringBuilder s = new StringBuilder();
    for (MediaStreamDescriptor stream : mainPlayer().getSelectedMediaStreams()) {
      s.append(s.length() == 0 ? "" : ", ").append(stream.type).append(' ').append(stream.language);
    }
    return "[" + s + "]";
  }

  private com.zenbezo.yestv.databinding.FragmentPlayerBinding binding() {
    return (com.zenbezo.yestv.databinding.FragmentPlayerBinding) player().getViewDataBinding();
  }

  private String focusedTexts() {
    StringBuilder s = new StringBuilder();
    texts(tv.top().getWindow().getDecorView().findFocus(), s);
    return s.toString();
  }

  private static void texts(View v, StringBuilder out) {
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('|');
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }
  }
}
