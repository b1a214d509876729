/*
 * Coordinates play sessions and player instances for channel, on-demand, catch-up, start-over and
 * trailer playback. initPlayer debounces each request, stores a one-shot OnPlayerReady listener
 * keyed by content id and window, and asks SessionManager for a session. SessionManager answers
 * through onGetSessionSuccessful or onGetSessionFail, which record the session in mPlaySessionList
 * and then fire and drop that listener. Stored sessions are refreshed by keep-alive timer tasks
 * and deleted through clearSession, clearAllForExit or clearData, where mPlayType, which only main
 * or background players set, picks the kind of delete sent. It also builds ExoPlayer main and
 * secondary players tuned from ConfigurationManager, keeps per-profile recent channels for each
 * audience, and runs a separate channel-preview session through GetSessionController and
 * onSuccess.
 */
package com.zenbezo.yestv.managers;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.galvezo.player.custom.CustomBandwidthMeter;
import com.google.android.exoplayer2.DefaultLivePlaybackSpeedControl;
import com.google.android.exoplayer2.LivePlaybackSpeedControl;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Clock;
import com.zenbezo.yestv.YTVApp;
import com.zenbezo.yestv.enums.PlayType;
import com.zenbezo.yestv.enums.PlayerStateType;
import com.zenbezo.yestv.models.ContentTypes;
import com.zenbezo.yestv.models.PlayerData;
import com.zenbezo.yestv.player.ClientExoPlayer2MediaPlayer;
import com.zenbezo.yestv.utils.YTVAppSharedPrefsManager;
import com.zenbezo.yestv.utils.extensions.ExtensionsKt;
import com.zenbezo.yestv.utils.extensions.ViewExtensionsKt;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.managers.SessionManager;
import com.zenbezo.yestvsdk.managers.YTVLog;
import com.zenbezo.yestvsdk.network.controllers.GetSessionController;
import com.zenbezo.yestvsdk.network.controllers.ReportProgressController;
import com.zenbezo.yestvsdk.network.response.base.IResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.PlayerSessionInfo;
import com.zenbezo.yestvsdk.network.response.models.YTVChannel;
import com.zenbezo.yestvsdk.network.response.models.YTVPlaySession;
import com.zenbezo.yestvsdk.network.response.models.YTVScheduledItem;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

public class PlayerManager implements SessionManager.OnSessionCallbacks, IResponse {

    /**
     * Content queued to play next; every successful session callback clears it, as does clearData.
     */
    private ContentTypes mNextContent;
    private String currentChannel;
    private YTVScheduledItem mScheduledItem;

    private View mLastView;
    private String currentPlayContentId;
    private String confirmedChannelId;
    private PlayType currentPlayType;
    /**
     * Last reported position, paired with the timestamp below so shouldDiscardLastContent can tell
     * how stale it is.
     */
    private long currentPlayPosition;
    private long currentPlayPositionLastUpdateTimestamp;
    private long mCurrentPromotionalPlayPosition;
    private YTVPlaySession mPreviewPlaySession;

    /**
     * Sessions SessionManager has delivered or refreshed, keyed by session id; only ids present
     * here are deleted by clearSession or sent by keepAlive. Writes are wrapped in
     * synchronized(this) because timer tasks and callbacks also reach this map.
     */
    private HashMap<String, YTVPlaySession> mPlaySessionList = new HashMap<>();
    /**
     * Play type of the latest main or background initPlayer call; clearSession switches on it for
     * every session, including a picture-in-picture one.
     */
    private PlayType mPlayType = PlayType.UNKNOWN;
    private PlayType mLastPlayType;
    private long currentDuration = 0;
    private boolean isFromPause = false;
    private PlayerStateType mCurrentPlayerStateType = PlayerStateType.LOADING;
    /**
     * Audio and subtitle choices kept for the main player while it stays on the same channel, show
     * or content; initPlayer replaces it when that changes.
     */
    private TrackData trackData = new TrackData();
    /**
     * Set to the requested channel for LINEAR requests and to null for every on-demand-style
     * request.
     */
    private String currentlyClickedChannel = null;
    private ClientExoPlayer2MediaPlayer mSecondaryPlayer = null;
    private ClientExoPlayer2MediaPlayer mMainPlayer = null;

    /**
     * Holds at most one pending initPlayer runnable, since each call cancels the earlier one
     * before posting.
     */
    private Handler initPlayerHandler = new Handler();

    private static final PlayerManager ourInstance = new PlayerManager();

    public static PlayerManager getInstance() {
        return ourInstance;
    }

    /**
     * One-shot listeners keyed by PlayerSessionInfo; a session callback looks up its key, calls
     * the listener once and removes it.
     */
    private HashMap<PlayerSessionInfo, OnPlayerReady> mOnPlayerReadyListener = new HashMap<>();
    private OnPreviewPlayerReady mOnPreviewPlayerReadyListener;

    private PlayerManager() {
    }

    /**
     * Callback for a single initPlayer request; exactly one of the two methods runs, and only if
     * the callback's key matches the registered one.
     */
    public interface OnPlayerReady {
        void onPlaySessionReceived(YTVPlaySession playSession);

        void onPlaySessionFailed(String data, String contentId);
    }

    public interface OnPreviewPlayerReady {
        void onPreviewPlaySessionReceived(YTVPlaySession playSession);

        void onPreviewKeepAliveReceived(YTVPlaySession playSession);
    }

    /**
     * Resolves the channel behind a request: a LINEAR content id is the channel itself, catch-up
     * and start-over types use the current scheduled item's channel, and VOD, trailers, other
     * types, or a missing scheduled item give null.
     */
    private String getCurrentChannelId(String contentId, PlayType playType) {
        String result = null;
        if (playType == PlayType.LINEAR) {
            result = contentId;
        } else {
            if (getCurrentScheduledItem() != null && (playType == PlayType.CATCH_UP ||
                    playType == PlayType.CATCH_UP_FROM_EPG || playType == PlayType.START_OVER || playType == PlayType.START_OVER_FROM_LIVE)) {
                result = getCurrentScheduledItem().getChannelID();
            }
        }
        return result;
    }

    /**
     * The lock covers only scheduling; the session work runs later in the posted runnable, after
     * ConfigurationManager's init delay, so calls made within that delay collapse into the last
     * one.
     */
    public synchronized void initPlayer(String contentId, String showId, PlayType playType, boolean isMainWindow,
                                        boolean isBackgroundPlayer, PlayerData previewPlayerData, OnPlayerReady listener) {

        if (playType != null) {

            // Dropping earlier runnables means rapid zapping requests a session only for the final
            // channel.
            initPlayerHandler.removeCallbacksAndMessages(null);
            initPlayerHandler.postDelayed(() -> {
            String channelId = getCurrentChannelId(contentId, playType);
            // we need to reset track data only if a main player is playing another channel
            if (isMainWindow && (!TextUtils.equals(channelId, trackData.channelId) ||
                    shouldResetTracksForVOD(contentId, showId, playType))) {
                // Example: main player on LINEAR A, then LINEAR A again keeps tracks; LINEAR B, or
                // a VOD whose show or content id differs from the stored one, starts fresh
                // TrackData.
                trackData = new TrackData();
                trackData.channelId = channelId;
                trackData.contentId = contentId;
                trackData.showId = showId;
            }

            PlayerSessionInfo info = new PlayerSessionInfo(contentId, isMainWindow);
            // A second request with the same content id and window replaces the earlier listener,
            // so only the newest caller is notified.
            mOnPlayerReadyListener.put(info, listener);
            // Picture-in-picture requests leave mPlayType alone, so it keeps describing the main
            // or background playback.
            if (isMainWindow || isBackgroundPlayer) {
                mPlayType = playType;
            }

            boolean isPip = isPip(isMainWindow, isBackgroundPlayer, previewPlayerData);

            // Re-registered on every request so the session callbacks below arrive here.
            SessionManager.getInstance().setOnSessionCallbacksListener(this);
            switch (playType) {
                case LINEAR:
                    currentlyClickedChannel = contentId;
                    if (contentId != null) {
                        // A confirmation stored for another channel is cleared once a different
                        // channel is requested.
                        if (confirmedChannelId != null && !confirmedChannelId.equals(contentId)) {
                            PlayerManager.getInstance().setCurrentConfirmChannelId(null);
                        }

                        // The session is requested with the id from updateChannelIdForLL, which
                        // may not equal the key the listener was stored under; onGetSessionFail
                        // tries a second key for that reason.
                        PlayerSessionInfo playerSessionInfo =
                                new PlayerSessionInfo(ExtensionsKt.updateChannelIdForLL(contentId), isMainWindow);
                        SessionManager.getInstance().getChannelPlaySession(playerSessionInfo, isPip);
                    }
                    break;

                case VOD:
                case TRAILER:
                case PROMOTIONAL_FULL_TRAILER:
                case PROMOTIONAL_SMALL_TRAILER:
                case CATCH_UP_FROM_EPG:
                case CATCH_UP:
                case KIDS_PLAY_LIST:
                case START_OVER:
                case START_OVER_FROM_LIVE:
                    // UNKNOWN or any unlisted play type sends no request, leaving the listener
                    // registered without a callback.
                    currentlyClickedChannel = null;
                    SessionManager.getInstance().getInstancePlaySession(info, isPip);
                    break;
            }

            }, ConfigurationManager.getInstance().getInitPlayerDelayIntervalMillis());
        }
    }

    /**
     * Only VOD can force a reset here. With a show id, the show is compared, so episodes of one
     * show keep their tracks; without one, the content id is compared. Example: stored show S, new
     * VOD with show S returns false, show T returns true.
     */
    public boolean shouldResetTracksForVOD(String contentId, String showId, PlayType playType) {
        if (playType == PlayType.VOD) {
            if (showId != null) {
                return !TextUtils.equals(showId, trackData.showId);
            } else {
                return !TextUtils.equals(contentId, trackData.contentId);
            }
        }
        return false;
    }

    public void setOnPreviewPlayerReadyListener(OnPreviewPlayerReady listener) {
        mOnPreviewPlayerReadyListener = listener;
    }

    /**
     * Preview data decides when given; otherwise a player that is neither the main window nor a
     * background player counts as picture-in-picture.
     */
    private boolean isPip(boolean isMainWindow, boolean isBackgroundPlayer, PlayerData previewPlayerData) {
            if (previewPlayerData != null) {
                return previewPlayerData.isPip();
            }

            return !isMainWindow && !isBackgroundPlayer;
    }

    public ContentTypes getNextContent() {
        return mNextContent;
    }

    public void setNextContent(ContentTypes currentContent) {
        mNextContent = currentContent;
    }

    /**
     * Null and radio channel ids are ignored, so this keeps the last non-radio channel.
     */
    public void setCurrentChannel(String currentChannel) {
        if (currentChannel != null && !ExtensionsKt.isRadioChannel(currentChannel)) {
            this.currentChannel = currentChannel;
        }
    }

    public String getCurrentChannel() {
        return currentChannel;
    }

    public void setCurrentScheduledItem(YTVScheduledItem mCurrentSlotItem) {
        mScheduledItem = mCurrentSlotItem;
    }

    public YTVScheduledItem getCurrentScheduledItem() {
        return mScheduledItem;
    }

    /**
     * Acts only on sessions still in mPlaySessionList; a session already cleared or never
     * delivered is ignored.
     */
    public void clearSession(int playPosition, YTVPlaySession playSession, boolean isMainWindow, boolean isPreview) {
        if (mPlaySessionList != null && playSession != null && mPlaySessionList.containsKey(playSession.getId())) {
            // The branch follows mPlayType, the last main or background play type, not the type of
            // the session passed in; UNKNOWN sends no delete but still drops the entry below.
            switch (mPlayType) {
                case LINEAR:
                    SessionManager.getInstance().deleteLinearSession(playSession.getId());
                    break;

                // Inside this branch mPlayType is never LINEAR or START_OVER_FROM_LIVE, so the
                // server-update flag reduces to main window, not a trailer, and not a preview.
                case VOD:
                case TRAILER:
                case PROMOTIONAL_FULL_TRAILER:
                case PROMOTIONAL_SMALL_TRAILER:
                case CATCH_UP_FROM_EPG:
                case CATCH_UP:
                case KIDS_PLAY_LIST:
                    //if main player shouldUpdate seekposition in server must be null in secondary player at fullscreen
                    SessionManager.getInstance().deleteVodSession(playSession.getId(), playPosition,
                            playSession.getInstanceId(), isMainWindow && mPlayType != PlayType.LINEAR
                                    && mPlayType != PlayType.START_OVER_FROM_LIVE
                                    && ExtensionsKt.isNotTrailer(mPlayType) && !isPreview);
                    // Same condition as the update flag: the local play position is stored first,
                    // then the end-of-content notice follows 200 ms later on the main handler.
                    if (isMainWindow && ExtensionsKt.isNotTrailer(mPlayType) && !isPreview) {
                        YTVContentManager.Companion.getInstance().updateContentPlayPosition(playSession.getInstanceId(), playPosition);
                        YTVApp.Companion.getMainHandler().postDelayed(() -> {
                            YTVContentManager.Companion.getInstance().onPlayContentEnd(playSession.getInstanceId());
                        }, 200);
                    }
                    break;

                // The update flag is true for a main-window START_OVER and false for
                // START_OVER_FROM_LIVE.
                case START_OVER:
                case START_OVER_FROM_LIVE:
                    SessionManager.getInstance().deleteVodSession(playSession.getId(), playPosition,
                        playSession.getInstanceId(), isMainWindow && mPlayType != PlayType.LINEAR
                                && mPlayType != PlayType.START_OVER_FROM_LIVE);

                    break;
            }

            // The entry is removed whichever delete was sent, so a later keepAlive for this id
            // sends nothing.
            if (mPlaySessionList.containsKey(playSession.getId())) {
                synchronized (this) {
                    mPlaySessionList.remove(playSession.getId());
                }
            }

        }
    }

    /**
     * Non-preview sessions are swapped for the stored copy, which onKeepAlive keeps current; if
     * the id is gone, nothing is sent. Preview sessions are sent as passed in.
     */
    public void keepAlive(YTVPlaySession session, long seekTime) {
        SessionManager.getInstance().setOnSessionCallbacksListener(this);
        YTVPlaySession toSend;
        synchronized (this) {
            toSend = !session.isPreview() ? mPlaySessionList.get(session.getId()) : session;
        }
        if (toSend != null) {
            SessionManager.getInstance().keepALive(toSend, seekTime);
        }
    }

    /**
     * Runs on the timer's thread; marking a trailer session as preview makes keepAlive send it
     * directly instead of requiring it in mPlaySessionList.
     */
    public TimerTask getKeepAliveTimerTask(YTVPlaySession session, boolean isTrailerPlayer, long seekTime) {
        return new TimerTask() {
            @Override
            public void run() {
                if (isTrailerPlayer) {
                    session.setPreview(true);
                }
                PlayerManager.getInstance().keepAlive(session, seekTime);
            }
        };
    }

    /**
     * Stored per active profile by appending the user id to the key, with a fixed channel id as
     * fallback.
     */
    public String getRecentChannel() {
        return YTVAppSharedPrefsManager.getInstance()
                .getString("prefs_recent_channel" + YTVProfileManager.Companion.getInstance().getActiveUserId(), "CH36");
    }

    /**
     * Falls back to the first tweens panel channel, or an empty string when that list is null or
     * empty.
     */
    public String getRecentChannelTweens() {
        String firstChannel = "";
        if (YTVContentManager.Companion.getInstance().getTweensChannelsPanelList() != null && !YTVContentManager.Companion.getInstance().getTweensChannelsPanelList().isEmpty()) {
            firstChannel = YTVContentManager.Companion.getInstance().getTweensChannelsPanelList().get(0).getId();
        }

        return YTVAppSharedPrefsManager.getInstance()
                .getString("prefs_recent_channel_tweens" + YTVProfileManager.Companion.getInstance().getActiveUserId(), firstChannel);
    }

    /**
     * The configured start channel wins only if the content manager knows it; otherwise the
     * profile's recent tweens channel is used.
     */
    public String getTweensStartChannel() {
        String startChannel = ConfigurationManager.getInstance().getTweensStartChannel();
        YTVChannel channelById = YTVContentManager.Companion.getInstance().getChannelBy(startChannel);
        if (channelById != null) {
            return channelById.getId();
        }

        return getRecentChannelTweens();
    }

    public String getAdultsStartChannel() {
        String startChannel = ConfigurationManager.getInstance().getAdultStartChannel();
        YTVChannel channelById = YTVContentManager.Companion.getInstance().getChannelBy(startChannel);
        if (channelById != null) {
            return channelById.getId();
        }

        return getRecentChannel();
    }

    public void setRecentChannelTweens(String channelId) {
        YTVAppSharedPrefsManager.getInstance()
                .putString("prefs_recent_channel_tweens" + YTVProfileManager.Companion.getInstance().getActiveUserId(), channelId);
    }

    public String getRecentChannelKids() {
        String firstChannel = "";
        if (YTVContentManager.Companion.getInstance().getKidsChannelsPanelList() != null && !YTVContentManager.Companion.getInstance().getKidsChannelsPanelList().isEmpty()) {
            firstChannel = YTVContentManager.Companion.getInstance().getKidsChannelsPanelList().get(0).getChannelContent().getId();
        }

        return YTVAppSharedPrefsManager.getInstance()
                .getString("prefs_recent_channel_kids" + YTVProfileManager.Companion.getInstance().getActiveUserId(), firstChannel);
    }

    /**
     * Uses the configured kids start channel unless it is blocked and a first kids panel entry
     * with channel content exists; then that entry's channel is looked up by logical number. If
     * the final lookup gives null, the recent kids channel is returned.
     */
    public String getKidStartChannel() {
        String startChannel = ConfigurationManager.getInstance().getKidsStartChannel();
        YTVChannel channelById = YTVContentManager.Companion.getInstance().getChannelBy(startChannel);
        if (channelById != null && ExtensionsKt.isKidsItemBlocked(channelById.getId()) &&
                YTVContentManager.Companion.getInstance().getKidsChannelsPanelList() != null &&
                !YTVContentManager.Companion.getInstance().getKidsChannelsPanelList().isEmpty() && YTVContentManager.Companion.getInstance()
                .getKidsChannelsPanelList().get(0) != null && YTVContentManager.Companion.getInstance().getKidsChannelsPanelList()
                .get(0).getChannelContent() != null) {
            channelById =
                    YTVContentManager.Companion.getInstance().getChannelBy(YTVContentManager.Companion.getInstance()
                            .getKidsChannelsPanelList().get(0).getChannelContent().getLogicalNumber());
        }
        if (channelById != null) {
            return channelById.getId();
        }

        return getRecentChannelKids();
    }

    public void setRecentChannelKids(String channelId) {
        YTVAppSharedPrefsManager.getInstance()
                .putString("prefs_recent_channel_kids" + YTVProfileManager.Companion.getInstance().getActiveUserId(), channelId);
    }


    public void setRecentChannel(String channelId) {
        YTVAppSharedPrefsManager.getInstance()
                .putString("prefs_recent_channel" + YTVProfileManager.Companion.getInstance().getActiveUserId(), channelId);
    }

    /**
     * Builds the listener key from the session's channel id, or its instance id when the channel
     * id is empty, plus the window flag; only main-window channel sessions are saved to recents.
     */
    @Override
    public void onGetSessionSuccessful(YTVPlaySession session, boolean isMain) {
        PlayerSessionInfo playerSessionInfo = new PlayerSessionInfo();
        playerSessionInfo.setMainWindow(isMain);

        if (session != null && isMain && !TextUtils.isEmpty(session.getChannelId())) {
            saveChannelToRecants(session.getChannelId());
        }

        if (session != null) {
            if (!TextUtils.isEmpty(session.getChannelId())) {
                playerSessionInfo.setContentId(session.getChannelId());
            }else {
                playerSessionInfo.setContentId(session.getInstanceId());
            }
        }
        synchronized (this) {
            // The session is stored before the listener runs, so keepAlive and clearSession can
            // find it.
            mPlaySessionList.put(session.getId(), session);
        }
        mNextContent = null;
        // Fires at most once per key; a session whose key was not registered is still stored but
        // notifies no one.
        if (!mOnPlayerReadyListener.isEmpty() && mOnPlayerReadyListener.containsKey(playerSessionInfo)) {
            mOnPlayerReadyListener.get(playerSessionInfo).onPlaySessionReceived(session);
            mOnPlayerReadyListener.remove(playerSessionInfo);
        }
    }

    /**
     * Radio channels are skipped; others are saved for restart and as the recent channel of the
     * current audience. Audience states besides the three listed update only the restart value.
     */
    public void saveChannelToRecants(String channelId) {

        if (!ExtensionsKt.isRadioChannel(channelId)) {
            YTVProfileManager.Companion.getInstance().saveLastChannelForRestart(channelId);
            switch (YTVContentManager.Companion.getInstance().getAudienceState()) {
                case adults:
                    setRecentChannel(channelId);
                    break;

                case tweens:
                    setRecentChannelTweens(channelId);
                    break;

                case kids:
                    setRecentChannelKids(channelId);
                    break;
            }
        }
    }

    /**
     * Returns an empty string for any audience state besides adults, tweens and kids.
     */
    public String getRecentChannelByAudience() {
        String channel = "";
        switch (YTVContentManager.Companion.getInstance().getAudienceState()) {
            case adults:
                channel = getInstance().getRecentChannel();
                break;

            case tweens:
                channel = getInstance().getRecentChannelTweens();
                break;

            case kids:
                channel = getInstance().getRecentChannelKids();
                break;
        }

        return channel;
    }

    /**
     * First tries the failing key as given, then a copy whose content id is cut at the first
     * underscore, so a request id that only adds such a suffix still reaches its listener.
     */
    @Override
    public void onGetSessionFail(String error, PlayerSessionInfo playerSessionInfo) {
        if (!mOnPlayerReadyListener.isEmpty()) {
            PlayerSessionInfo newInfo = new PlayerSessionInfo(playerSessionInfo.getContentId(), playerSessionInfo.isMainWindow());
            // Example: content id A_B becomes A; an id without underscores is unchanged and a null
            // id becomes an empty string.
            newInfo.setContentId(newInfo.getContentId() != null ? newInfo.getContentId().split("_")[0] : "");
            // The id reported to the listener comes from getChannelIdWithoutNoLL, whichever key
            // matched.
            String contentId = ExtensionsKt.getChannelIdWithoutNoLL(playerSessionInfo.getContentId());
            if (mOnPlayerReadyListener.containsKey(playerSessionInfo)) {
                mOnPlayerReadyListener.get(playerSessionInfo).onPlaySessionFailed(error, contentId);
                mOnPlayerReadyListener.remove(playerSessionInfo);
            } else if (mOnPlayerReadyListener.containsKey(newInfo)) {
                mOnPlayerReadyListener.get(newInfo).onPlaySessionFailed(error, contentId);
                mOnPlayerReadyListener.remove(newInfo);
            }

        }
    }

    @Override
    public synchronized void onKeepAlive(YTVPlaySession session) {
        mPlaySessionList.put(session.getId(), session);
    }

    @Override
    public void onKeepAliveFail(String error) {

    }

    @Override
    public void onPreviewKeepAlive(YTVPlaySession session) {
        if (mOnPreviewPlayerReadyListener != null) {
            mOnPreviewPlayerReadyListener.onPreviewKeepAliveReceived(session);
        }
    }

    @Override
    public void onPreviewKeepAliveFail(String error) {

    }

    /**
     * A true flag makes the content manager refresh swimlane data for that content id.
     */
    @Override
    public void onDeleteVodSession(String contentId, boolean shouldUpdate) {
        if (shouldUpdate) {
            YTVContentManager.Companion.getInstance().updateDataFromSwimLane(true, contentId);
        }
    }

    public String getCurrentConfirmChannelId() {
        return confirmedChannelId;
    }

    public void setCurrentConfirmChannelId(String currentConfirmChannelId) {
        confirmedChannelId = currentConfirmChannelId;
    }

    public View getLastView() {
        return mLastView;
    }

    public void setLastView(View view) {
        ViewExtensionsKt.setScrollEnabledAllRowsScroll(view, false);
        mLastView = view;
    }

    public String getCurrentPlayContentId() {
        return currentPlayContentId;
    }

    /**
     * True only when both the play type and content id are set and the type reports catch-up.
     */
    public boolean isCurrentPlayContentCatchup() {
        return currentPlayType != null && currentPlayContentId != null && currentPlayType.isCatchup();
    }

    public void setCurrentPlayContentId(String id) {
        currentPlayContentId = id;
    }

    public PlayType getPlayType() {
        return mPlayType;
    }

    public PlayType getCurrentPlayType() {
        return currentPlayType;
    }

    public void setCurrentPlayType(PlayType playType) {
        currentPlayType = playType;
    }

    public long getCurrentPlayPosition() {
        return currentPlayPosition;
    }

    public void setCurrentPlayPosition(long currentPlayPosition) {
        this.currentPlayPosition = currentPlayPosition;

        // Stored with this timestamp in order to determine later if we should use this position later.
        currentPlayPositionLastUpdateTimestamp = System.currentTimeMillis();
    }

    /**
     * Example: with a 60000 ms timeout and a position last set 90000 ms ago, the interval 90000
     * exceeds 60000, so the content is discarded. A position never set has timestamp 0, giving a
     * huge interval.
     */
    public boolean shouldDiscardLastContent() {
        long interval = System.currentTimeMillis() - currentPlayPositionLastUpdateTimestamp;

        return interval > ConfigurationManager.getInstance().getBackToLiveFromCatchupTimeoutMillis();
    }

    public long getCurrentPromotionalPlayPosition() {
        return mCurrentPromotionalPlayPosition;
    }

    public void setCurrentPromotionalPlayPosition(long mCurrentPromotionalPlayPosition) {
        this.mCurrentPromotionalPlayPosition = mCurrentPromotionalPlayPosition;
    }

    /**
     * When the blocked channel is the recent channel of the current audience, playback switches to
     * the kids start channel as LINEAR and stores it as the recent kids channel.
     */
    public boolean resetChannelAfterBlock(String channelId) {
        String currentChannel = getRecentChannelByAudience();

        if (TextUtils.equals(currentChannel, channelId)) {
            currentPlayType = PlayType.LINEAR;
            currentPlayContentId = getKidStartChannel();
            setRecentChannelKids(currentPlayContentId);
            return true;
        }

        return false;
    }

    public boolean isFromPause() {
        return isFromPause;
    }

    public void setIsFromPause(boolean status) {
        isFromPause = status;
    }

    public long getCurrentDuration() {
        return currentDuration;
    }

    public void setCurrentDuration(long currentDuration) {
        this.currentDuration = currentDuration;
    }

    /**
     * Track choices live in trackData, so they vanish whenever initPlayer or clearData replaces
     * it.
     */
    public String getCurrentAudioTrack() {
        return trackData.audioTrack;
    }

    public void setCurrentAudioTrack(String audioTrack) {
        trackData.audioTrack = audioTrack;
    }

    public String getCurrentSubtitlesTrack() {
        return trackData.subtitlesTrack;
    }

    public void setCurrentSubtitlesTrack(String subtitlesTrack) {
        trackData.subtitlesTrack = subtitlesTrack;
    }

    /**
     * The player uses low-latency mode when contentId is in the configured low-latency list.
     */
    public ClientExoPlayer2MediaPlayer getSecondaryPlayer(Context context, boolean shouldCreateNewPlayer, String contentId) {
        // the previous secondary player is always released and a new one is created
        releaseSecondaryPlayer();
        if (mSecondaryPlayer == null) {
                mSecondaryPlayer = new ClientExoPlayer2MediaPlayer(context, isLowLatency(contentId),
                        makeTrackSelector(context), makeBandwidthMeter(context), makeLivePlaybackSpeedControl(), null);
        }
        return mSecondaryPlayer;
    }

    /**
     * Release errors are printed and swallowed so the reference is always cleared.
     */
    public void releaseSecondaryPlayer() {
        if (mSecondaryPlayer != null) {
            try {
                mSecondaryPlayer.releaseResources();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSecondaryPlayer = null;
        }
    }

    /**
     * Null or empty ids are never low latency; otherwise membership in ConfigurationManager's list
     * decides.
     */
    private boolean isLowLatency(String contentId) {
        if (contentId == null || contentId.isEmpty()) return false;

        return ConfigurationManager.getInstance().getLLChannelsAll().contains(contentId);
    }

    /**
     * shouldUpdateMainPlayer returns true in every case, so each call releases the current main
     * player and builds a new one.
     */
    public ClientExoPlayer2MediaPlayer getMainPlayer(Context context, PlayType playType,
                                                     String lastContentID, YTVPlaySession session) {
        if (shouldUpdateMainPlayer(playType)) {
            releaseMainPlayer();
        }
        if (mMainPlayer == null) {
            mMainPlayer = new ClientExoPlayer2MediaPlayer(context, isLowLatency(lastContentID), makeTrackSelector(context), makeBandwidthMeter(context), makeLivePlaybackSpeedControl(), null);
        }
        mLastPlayType = playType;
        return mMainPlayer;
    }

    public PlayerStateType getCurrentPlayerStateType() {
        return mCurrentPlayerStateType;
    }

    public void setCurrentPlayerStateType(PlayerStateType currentPlayerStateType) {
        mCurrentPlayerStateType = currentPlayerStateType;
    }

    public void releaseMainPlayer() {
        if (mMainPlayer != null) {
            YTVLog.getInstance().playerLog("releaseMainPlayer");
            try {
                mMainPlayer.releaseResources();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMainPlayer = null;
        }
    }

    /**
     * The result does not depend on either play type; it is always true.
     */
    private boolean shouldUpdateMainPlayer(PlayType playType) {
        if (mLastPlayType != null && playType != null) {
            PlayType type = PlayType.LINEAR;
        }
        return true;
    }

    /**
     * Sessions without an instance id are deleted as linear; the rest as VOD at position 0 with no
     * server update. The map itself is left for the caller to replace.
     */
    public void clearAllForExit() {
        if (mPlaySessionList != null && !mPlaySessionList.isEmpty()) {
            for (Map.Entry<String, YTVPlaySession> entry : mPlaySessionList.entrySet()) {
                if (entry.getValue().getInstanceId() == null) {
                    SessionManager.getInstance().deleteLinearSession(entry.getValue().getId());
                } else {
                    SessionManager.getInstance().deleteVodSession(entry.getValue().getId(), 0,
                            entry.getValue().getInstanceId(), false);
                }
            }
        }
    }

    /**
     * Deletes server sessions first, then resets session, channel, listener and track state;
     * players, play positions, duration and the pause flag are left as they are.
     */
    public void clearData() {

        // Delete the play sessions.
        clearAllForExit();
        synchronized (this) {
            mPlaySessionList = new HashMap<>();
        }
        mPreviewPlaySession = null;
        mPlayType = PlayType.UNKNOWN;
        mNextContent = null;
        currentChannel = null;
        mScheduledItem = null;
        mLastView = null;
        mOnPlayerReadyListener = new HashMap<>();
        mOnPreviewPlayerReadyListener = null;
        currentPlayContentId = null;
        currentPlayType = null;
        confirmedChannelId = null;
        trackData = new TrackData();
    }

    /**
     * With the custom-selector option on, null is returned, so no selector is passed to the player
     * constructors.
     */
    public DefaultTrackSelector makeTrackSelector(Context context) {
        if (ConfigurationManager.getInstance().useCustomTrackSelector()) {
            return null;

        } else {
            AdaptiveTrackSelection.Factory selectionFactory;
            // Each tuning value falls back to its default when configuration gives zero or less.
            if (ConfigurationManager.getInstance().useDefaultTrackSelectorCustomParams()) {
                int minDurationForQualityIncreaseMs =
                        getValueOrDefault(ConfigurationManager.getInstance().getTrackSelectionMinDurationForQualityIncreaseMs(), 10_000);
                int maxDurationForQualityDecreaseMs =
                        getValueOrDefault(ConfigurationManager.getInstance().getTrackSelectionMaxDurationForQualityDecreaseMs(), 20_000);
                int minDurationToRetainAfterDiscardMs =
                        getValueOrDefault(ConfigurationManager.getInstance().getTrackSelectionMinDurationToRetainAfterDiscardMs(), 10_000);
                float bandwidthFraction =
                        getValueOrDefault(ConfigurationManager.getInstance().getTrackSelectionBandwidthFraction(), 1f);
                float bufferedFractionToLiveEdgeForQualityIncrease =
                        getValueOrDefault(ConfigurationManager.getInstance().getTrackSelectionBufferedFractionToLiveEdgeForQualityIncrease(), 0.75f);
                selectionFactory = new AdaptiveTrackSelection.Factory(minDurationForQualityIncreaseMs,
                        maxDurationForQualityDecreaseMs, minDurationToRetainAfterDiscardMs, bandwidthFraction, bufferedFractionToLiveEdgeForQualityIncrease, Clock.DEFAULT);
            } else {
                selectionFactory = new AdaptiveTrackSelection.Factory();
            }

            // The force-highest-bitrate flag comes from configuration on every build, overriding
            // the selector's default parameters.
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, selectionFactory);
            DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
            builder.setForceHighestSupportedBitrate(ConfigurationManager.getInstance().shouldForceHighestSupportedBitrate());
            trackSelector.setParameters(builder.build());

            return trackSelector;
        }
    }

    /**
     * The initial bitrate estimate falls back to 3800000 bits per second when not configured, then
     * seeds either the custom or the default meter.
     */
    private BandwidthMeter makeBandwidthMeter(Context context) {
        long defaultInitialBitrateEstimate = getValueOrDefault(ConfigurationManager.getInstance().getDefaultBitrateEstimation(), 3_800_000L);
        if (ConfigurationManager.getInstance().useCustomBandwidthMeter()) {
            return new CustomBandwidthMeter(defaultInitialBitrateEstimate, Clock.DEFAULT);
        } else {
            return (new DefaultBandwidthMeter.Builder(context)).setInitialBitrateEstimate(defaultInitialBitrateEstimate).build();
        }
    }

    private LivePlaybackSpeedControl makeLivePlaybackSpeedControl() {
        return new DefaultLivePlaybackSpeedControl.Builder().build();
    }

    /**
     * Non-positive values mean unset: 0 or -1 return the default, while 0.5 stays 0.5.
     */
    private float getValueOrDefault(float value, float defaultValue) {
        return (value > 0) ? value : defaultValue;
    }

    private int getValueOrDefault(int value, int defaultValue) {
        return (value > 0) ? value : defaultValue;
    }

    private long getValueOrDefault(long value, long defaultValue) {
        return (value > 0) ? value : defaultValue;
    }

    /**
     * Preview sessions bypass SessionManager; the response arrives in onSuccess as GET_SESSION.
     */
    public void getChannelPreviewPlaySession(String contentId) {
        GetSessionController controller = new GetSessionController();
        controller.setChannelSession(contentId, true);
        controller.setListener(this);
        controller.start();
    }

    public ClientExoPlayer2MediaPlayer getMainPlayer() {
        return mMainPlayer;
    }


    /**
     * Reports progress 0 for the preview session; mPreviewPlaySession is cleared only when that
     * report succeeds.
     */
    public void releaseChannelPreviewPlaySession() {
        if (mPreviewPlaySession != null) {
            ReportProgressController controller = new ReportProgressController(mPreviewPlaySession.getId(), 0);
            controller.setListener(this);
            controller.start();
        }
    }

    public String getCurrentlyClickedChannel() {
        return currentlyClickedChannel;
    }

    /**
     * GET_SESSION stores the preview session and hands it to the preview listener if one is set;
     * REPORT_PROGRESS clears it.
     */
    @Override
    public void onSuccess(NetworkResponse response) {
        switch (response.getResponseType()) {
            case GET_SESSION:
                mPreviewPlaySession = (YTVPlaySession) response.getResponse();
                if (mOnPreviewPlayerReadyListener != null) {
                    mOnPreviewPlayerReadyListener.onPreviewPlaySessionReceived(mPreviewPlaySession);
                }
                break;

            case REPORT_PROGRESS:
                mPreviewPlaySession = null;
                break;
        }

    }

    @Override
    public void onError(ResponseType responseType, Throwable throwable) {

    }

    /**
     * Mutable track state for the main player, with the channel, show and content ids it belongs
     * to so initPlayer can tell when to discard it.
     */
    public static class TrackData {
        public String audioTrack;
        public String subtitlesTrack;
        public String channelId;
        public String showId;
        public String contentId;
    }
}
