/*
 * Robolectric tests that drive ExoPlayer2MediaPlayer through IMediaPlayer against a MockWebServer
 * serving a static DASH manifest and a live HLS playlist. setUp builds the server and the player,
 * and attaches a listener that records callbacks into the events and errors lists. Each test
 * starts playback and waits with await until the player reports PLAYING, because loads run on real
 * threads. It then moves the main looper's fake clock with idle and advance to check positions,
 * states and stream choices. tearDown releases the player, waits for its handler thread to end,
 * releases it again, and clears the shared application instance.
 */
package com.galvezo.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.pelbevan.ivp.mediaplayer.IMediaPlayer;
import com.pelbevan.ivp.mediaplayer.MediaPlaybackDescriptor;
import com.pelbevan.ivp.mediaplayer.MediaStreamDescriptor;
import com.pelbevan.ivp.mediaplayer.MediaStreamDescriptor.EStreamType;
import com.pelbevan.ivp.utils.ApplicationUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The player library's rules, through IMediaPlayer, on manifests served over HTTP.
 */
@RunWith(RobolectricTestRunner.class)
public class ExoPlayer2MediaPlayerTest {

    /**
     * PT10M is 600,000 ms, which is the duration the VOD test asserts. The four audio and text
     * adaptation sets appear in the same order as the expected listing "AUDIO heb, AUDIO_AC3 eng,
     * TEXT_TTML heb, TEXT_WEBVTT rus". The video set does not appear in that list.
     */
    private static final String VOD_MPD = "<?xml version=\"1.0\"?>\n"
            + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT10M\">\n"
            + " <Period id=\"1\">\n"
            + "  <AdaptationSet contentType=\"video\" mimeType=\"video/mp4\">\n"
            + "   <Representation id=\"v\" bandwidth=\"3000000\" codecs=\"avc1.64001f\" width=\"1280\" height=\"720\"/>\n"
            + "  </AdaptationSet>\n"
            + "  <AdaptationSet contentType=\"audio\" mimeType=\"audio/mp4\" lang=\"heb\">\n"
            + "   <Representation id=\"a-heb\" bandwidth=\"128000\" codecs=\"mp4a.40.2\"/>\n"
            + "  </AdaptationSet>\n"
            + "  <AdaptationSet contentType=\"audio\" mimeType=\"audio/mp4\" lang=\"eng\">\n"
            + "   <Representation id=\"a-eng\" bandwidth=\"384000\" codecs=\"ac-3\"/>\n"
            + "  </AdaptationSet>\n"
            + "  <AdaptationSet contentType=\"text\" mimeType=\"application/mp4\" lang=\"heb\">\n"
            + "   <Representation id=\"t-heb\" bandwidth=\"1000\" codecs=\"stpp\"/>\n"
            + "  </AdaptationSet>\n"
            + "  <AdaptationSet contentType=\"text\" mimeType=\"text/vtt\" lang=\"rus\">\n"
            + "   <Representation id=\"t-rus\" bandwidth=\"1000\"/>\n"
            + "  </AdaptationSet>\n"
            + " </Period>\n"
            + "</MPD>\n";

    /**
     * The single variant's relative URI resolves against /live/, which gives the /live/video.m3u8
     * path the dispatcher serves.
     */
    private static final String LIVE_MASTER = "#EXTM3U\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=3000000,CODECS=\"avc1.64001f,mp4a.40.2\",RESOLUTION=1280x720\n"
            + "video.m3u8\n";

    private MockWebServer server;
    private ExoPlayer2MediaPlayer player;
    /**
     * CopyOnWriteArrayList lets listener callbacks add entries while the test thread reads the
     * lists without a ConcurrentModificationException.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<Exception> errors = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The playlist has no EXT-X-ENDLIST, so it plays as live. Its 100 segments of 6 s make a
        // 600,000 ms window.
        StringBuilder livePlaylist = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:6\n");
        for (int i = 0; i < 100; i++) {
            livePlaylist.append("#EXTINF:6.0,\nsegment").append(i).append(".ts\n");
        }
        // Made final so the anonymous Dispatcher can capture it.
        final String liveMedia = livePlaylist.toString();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/vod/manifest.mpd":
                        return new MockResponse().setBody(VOD_MPD);
                    case "/live/master.m3u8":
                        return new MockResponse().setBody(LIVE_MASTER);
                    case "/live/video.m3u8":
                        return new MockResponse().setBody(liveMedia);
                    default:
                        // Any other path, such as /missing/manifest.mpd, gets a 404, which the
                        // manifest-failure test relies on.
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        Application application = RuntimeEnvironment.getApplication();
        ApplicationUtils.setSharedInstance(new ApplicationUtils(application));
        ExoPlayer2Application.setSharedInstance(new ExoPlayer2Application() {});
        player = new ExoPlayer2MediaPlayer(application, null, null, null, null);
        player.setMediaPlayerListener(new RecordingListener());
    }

    @After
    public void tearDown() throws Exception {
        // Twice, as the app releases its main player: YesPlayerView, then PlayerManager.getMainPlayer,
        // by when the player thread has ended.
        player.releaseResources();
        // join blocks until the handler thread has terminated, so the second release runs after
        // the thread is gone. If the first release leaves the thread running, tearDown hangs here.
        player.mPlayerHandlerThread.join();
        player.releaseResources();
        server.shutdown();
        // Clears the shared instance so the next test's setUp installs a fresh one.
        ExoPlayer2Application.setSharedInstance(null);
    }

    @Test
    public void vodPlaysPausesSeeksAndEnds() {
        player.startPlayback(url("/vod/manifest.mpd"), 0, false);
        await(() -> player.getPlaybackState() == IMediaPlayer.MediaPlaybackState.PLAYING);
        assertTrue(events.contains("start"));
        // Duration and position are in milliseconds: PT10M gives 600,000.
        assertEquals(600_000, player.getPlayerCurrentDuration());
        assertEquals(0, player.getPlayerCurrentPosition());

        // The position follows the main looper's fake clock, so moving it 5 s reads exactly 5,000.
        advance(5_000);
        assertEquals(5_000, player.getPlayerCurrentPosition());

        player.pauseResumePlayback(true);
        assertEquals(IMediaPlayer.MediaPlaybackState.PAUSED, player.getPlaybackState());
        assertTrue(events.contains("pause"));
        advance(5_000);
        // While paused the clock moves 5 s, but the position stays at 5,000.
        assertEquals(5_000, player.getPlayerCurrentPosition());

        player.pauseResumePlayback(false);
        assertEquals(IMediaPlayer.MediaPlaybackState.PLAYING, player.getPlaybackState());
        assertTrue(events.contains("resume"));

        // A seek beyond the end is clamped: 700,000 gives 600,000. A seek to 590,000 leaves 10 s,
        // so advancing 10 s reaches the end, fires "end" and leaves the state STOPPED.
        player.seekPlayback(700_000);
        assertEquals(600_000, player.getPlayerCurrentPosition());
        player.seekPlayback(590_000);
        assertEquals(590_000, player.getPlayerCurrentPosition());
        advance(10_000);
        assertTrue(events.contains("end"));
        assertEquals(IMediaPlayer.MediaPlaybackState.STOPPED, player.getPlaybackState());
    }

    @Test
    public void liveStartsAtTheTargetOffsetAndSeeksWithinTheWindow() {
        // C.TIME_UNSET asks for the default start position. The test expects 22 s behind the live
        // edge.
        player.startPlayback(url("/live/master.m3u8"), C.TIME_UNSET, false);
        await(() -> player.getPlaybackState() == IMediaPlayer.MediaPlaybackState.PLAYING);
        long windowMs = player.getPlayerCurrentDuration();
        // 100 segments × 6,000 ms = 600,000.
        assertEquals(600_000, windowMs);
        assertEquals(windowMs - 22_000, player.getPlayerCurrentPosition());

        // The window moves on with the position while playing, and away from it while paused.
        advance(10_000);
        // Positions count from the current window's start. While playing, the window and the
        // position move together, so the value stays windowMs − 22,000. Paused for 10 s, the
        // window moves on alone, giving windowMs − 32,000.
        assertEquals(windowMs - 22_000, player.getPlayerCurrentPosition());
        player.pauseResumePlayback(true);
        advance(10_000);
        assertEquals(windowMs - 32_000, player.getPlayerCurrentPosition());

        // Start over: a live seek stays linearReviewBufferOffsetMin (15 s) inside the window.
        player.seekPlayback(0);
        // Seeking to 0 is clamped up to 15,000.
        assertEquals(15_000, player.getPlayerCurrentPosition());
        // Back to live: the seek stops at the live edge.
        player.seekPlayback(Long.MAX_VALUE);
        // Long.MAX_VALUE is clamped down to windowMs.
        assertEquals(windowMs, player.getPlayerCurrentPosition());
    }

    @Test
    public void audioAndSubtitleStreamsAreListedAndChosen() {
        // Set before startPlayback, so the first selection already picks the English AC-3 track.
        player.setPreferredMediaStreams(Collections.singletonList(
                new MediaStreamDescriptor("English", "eng", EStreamType.AUDIO_AC3)));
        player.startPlayback(url("/vod/manifest.mpd"), 0, false);
        await(() -> player.getPlaybackState() == IMediaPlayer.MediaPlaybackState.PLAYING);

        List<MediaStreamDescriptor> available = player.getAvailableMediaStreams();
        assertEquals("[AUDIO heb, AUDIO_AC3 eng, TEXT_TTML heb, TEXT_WEBVTT rus]", describe(available));
        // Only the preferred audio is selected at start; neither text stream is.
        assertEquals("[AUDIO_AC3 eng]", describe(player.getSelectedMediaStreams()));

        // Choosing the Hebrew audio replaces the English one, since one audio stream is selected
        // at a time. idle lets the change be applied on the main looper.
        player.selectMediaStream(available.get(0));
        idle();
        assertEquals("[AUDIO heb]", describe(player.getSelectedMediaStreams()));

        // A descriptor from elsewhere is matched by language, its ISO 639-1 form included.
        player.setShowSubtitles(true);
        // The test passes "ru" and expects it to match the manifest's "rus" stream. Subtitles are
        // switched on before a text stream is chosen.
        player.selectMediaStream(new MediaStreamDescriptor("Russian", "ru", EStreamType.TEXT_WEBVTT));
        idle();
        assertEquals("[AUDIO heb, TEXT_WEBVTT rus]", describe(player.getSelectedMediaStreams()));
    }

    @Test
    public void aFailedManifestLoadIsReportedOnceAsASourceError() {
        player.startPlayback(url("/missing/manifest.mpd"), 0, false);
        // After the first error arrives, idle drains any queued callbacks, so a count of 1 shows
        // the failure was reported only once.
        await(() -> !errors.isEmpty());
        idle();
        assertEquals(1, errors.size());
        ExoPlaybackException error = (ExoPlaybackException) errors.get(0);
        assertEquals(ExoPlaybackException.TYPE_SOURCE, error.type);
        // The 404 comes from the dispatcher's default branch.
        assertEquals(404, ((HttpDataSource.InvalidResponseCodeException) error.getSourceException()).responseCode);
        assertEquals(IMediaPlayer.MediaPlaybackState.STOPPED, player.getPlaybackState());
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    private static String describe(List<MediaStreamDescriptor> streams) {
        StringBuilder s = new StringBuilder();
        for (MediaStreamDescriptor stream : streams) {
            // Builds "TYPE language" entries joined by ", ". An empty list gives "[]".
            s.append(s.length() == 0 ? "" : ", ").append(stream.type).append(' ').append(stream.language);
        }
        return "[" + s + "]";
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock. advance also
        // moves the clock and runs tasks that fall due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds; loads happen on real threads. */
    private static void await(BooleanSupplier condition) {
        // The deadline is 20 s of wall-clock time. The condition is checked before the first
        // sleep, so a condition that already holds returns at once.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Each 10 ms pass runs the main looper so callbacks posted from the loading threads
            // are delivered.
            idle();
        }
    }

    /**
     * Records only start, pause, resume, end and errors. Every other callback does nothing.
     */
    private class RecordingListener implements IMediaPlayer.IMediaPlayerListener {
        @Override
        public void onPlaybackStart(IMediaPlayer mediaPlayer) {
            events.add("start");
        }

        @Override
        public void onPlaybackPause(IMediaPlayer mediaPlayer) {
            events.add("pause");
        }

        @Override
        public void onPlaybackResume(IMediaPlayer mediaPlayer) {
            events.add("resume");
        }

        @Override
        public void onPlaybackEnd(IMediaPlayer mediaPlayer) {
            events.add("end");
        }

        @Override
        public void onBufferingBegin(IMediaPlayer mediaPlayer) {
        }

        @Override
        public void onBufferingEnd(IMediaPlayer mediaPlayer) {
        }

        @Override
        public void onBuffering(IMediaPlayer mediaPlayer, int percent) {
        }

        @Override
        public void onPlaybackDescriptorUpdate(IMediaPlayer mediaPlayer, MediaPlaybackDescriptor descriptor) {
        }

        @Override
        public void onPlaybackError(IMediaPlayer mediaPlayer, Exception error) {
            errors.add(error);
        }

        @Override
        public void onPlaybackStateChanged(int state) {
        }

        @Override
        public void onPlayWhenReadyChanged(boolean ready, int reason) {
        }

        @Override
        public void onCue(List<Cue> subtitles) {
        }
    }
}
