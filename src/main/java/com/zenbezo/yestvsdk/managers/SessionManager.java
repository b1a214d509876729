/*
 * Requests playback sessions, keep-alives, progress reports and linear-session deletions through
 * network controllers and passes outcomes to a single OnSessionCallbacks listener. Most
 * asynchronous methods attach context as the controller's extra (player session info, the play
 * session, or delete info) and register this singleton as the listener, so onSuccess can rebuild
 * the caller's context from the response. Only session and manifest failures reach the listener
 * from onError; other request types fail without a callback. getManifestSync departs from this
 * path and returns the response directly.
 */
package com.zenbezo.yestvsdk.managers;

import android.text.TextUtils;

import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.network.controllers.DeleteLinearSessionController;
import com.zenbezo.yestvsdk.network.controllers.GetManifestController;
import com.zenbezo.yestvsdk.network.controllers.GetSessionController;
import com.zenbezo.yestvsdk.network.controllers.KeepAliveController;
import com.zenbezo.yestvsdk.network.controllers.ReportProgressController;
import com.zenbezo.yestvsdk.network.response.base.IResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.DeleteSessionInfo;
import com.zenbezo.yestvsdk.network.response.models.KeepAliveResponse;
import com.zenbezo.yestvsdk.network.response.models.PlayerSessionInfo;
import com.zenbezo.yestvsdk.network.response.models.YTVPlaySession;

import retrofit2.Response;

public class SessionManager implements IResponse {

    private static final SessionManager ourInstance = new SessionManager();

    public static SessionManager getInstance() {
        return ourInstance;
    }
    /**
     * Single listener slot; a setter replaces it, and while it is null every result is dropped.
     */
    private OnSessionCallbacks mOnSessionCallbacksListener;
    private SessionManager() {
    }

    public void setOnSessionCallbacksListener(OnSessionCallbacks onSessionCallbacksListener){
        this.mOnSessionCallbacksListener = onSessionCallbacksListener;
    }
    private Throwable throwable;

    public void getChannelPlaySession(PlayerSessionInfo playerSessionInfo, boolean isMainWindow){
        GetSessionController getSessionController = new GetSessionController();
        getSessionController.setChannelSession(playerSessionInfo.getContentId(), isMainWindow);
        // The extra lets onSuccess copy the content ID onto the returned session and read the
        // main-window flag.
        getSessionController.setExtra(playerSessionInfo);
        getSessionController.setListener(this);
        getSessionController.start();
    }

    public void getInstancePlaySession(PlayerSessionInfo playerSessionInfo, boolean isMainWindow){
        GetSessionController getSessionController = new GetSessionController();
        // Same flow as getChannelPlaySession, differing only in how the controller is configured.
        getSessionController.setInstancePlaySession(playerSessionInfo.getContentId(), isMainWindow);
        getSessionController.setExtra(playerSessionInfo);
        getSessionController.setListener(this);
        getSessionController.start();
    }

    public void deleteVodSession(String instanceId, int reportPosition, String streamContentId, boolean updateLocation){
        // the progress report is always sent, the position only when updateLocation is set
        if(!updateLocation){
            reportPosition = 0;
        }
        // Example: updateLocation false with position 120 still sends a report, with position 0.
        ReportProgressController reportProgressController = new ReportProgressController(instanceId, reportPosition);
        // onSuccess reports streamContentId, not instanceId, together with updateLocation, to
        // onDeleteVodSession; a failed report produces no callback because onError has no case for
        // it.
        reportProgressController.setExtra(new DeleteSessionInfo(updateLocation, streamContentId));
        reportProgressController.setListener(this);
        reportProgressController.start();
    }

    public void deleteLinearSession(String streamingSessionId) {
        DeleteLinearSessionController deleteLinearSessionController =  new DeleteLinearSessionController(streamingSessionId);
        deleteLinearSessionController.setListener(this);
        deleteLinearSessionController.start();
    }

    public void keepALive(YTVPlaySession ytvPlaySession, long id){
        KeepAliveController keepAliveController = new KeepAliveController(ytvPlaySession, id);
        // The same session object is the extra; on success the new streaming session is written
        // into it and it is handed back, to the preview or normal callback depending on isPreview.
        keepAliveController.setExtra(ytvPlaySession);
        keepAliveController.setListener(this);
        keepAliveController.start();
    }

    public Response<String> getManifestSync(String contentUrl) {
        GetManifestController getManifestController = new GetManifestController(contentUrl);
        // Returns the controller's response to the caller instead of going through onSuccess or
        // onError.
        return getManifestController.startSync();
    }

    @Override
    public void onSuccess(NetworkResponse networkResponse) {
        switch (networkResponse.getResponseType()){
            case GET_SESSION:
                YTVPlaySession ytvPlaySession = (YTVPlaySession) networkResponse.getResponse();
                boolean isMainWindow = false;
                // Without an extra the session keeps its instance ID as received and is reported
                // as not in the main window.
                if(networkResponse.getExtra() != null) {
                    PlayerSessionInfo playerSessionInfo = (PlayerSessionInfo) networkResponse.getExtra();
                    ytvPlaySession.setInstanceId(playerSessionInfo.getContentId());
                    isMainWindow = playerSessionInfo.isMainWindow();
                }
                if(mOnSessionCallbacksListener != null) mOnSessionCallbacksListener.onGetSessionSuccessful(ytvPlaySession, isMainWindow);
                break;

            case KEEP_ALIVE:
                if(mOnSessionCallbacksListener != null){
                    YTVPlaySession ytvPlaySessionFromExtra = (YTVPlaySession)networkResponse.getExtra();
                    KeepAliveResponse keepAliveResponse = (KeepAliveResponse)networkResponse.getResponse();
                    // A successful call with a null body is reported as a keep-alive failure with
                    // a null message; network errors for keep-alive reach onError, which has no
                    // case for them.
                    if(keepAliveResponse != null) {
                        ytvPlaySessionFromExtra.setStreamingSession(keepAliveResponse.getStreamingSession());
                        if (ytvPlaySessionFromExtra.isPreview())
                            mOnSessionCallbacksListener.onPreviewKeepAlive(ytvPlaySessionFromExtra);
                        else
                            mOnSessionCallbacksListener.onKeepAlive(ytvPlaySessionFromExtra);
                    }
                    else {
                        if (ytvPlaySessionFromExtra.isPreview())
                            mOnSessionCallbacksListener.onPreviewKeepAliveFail(null);
                        else
                            mOnSessionCallbacksListener.onKeepAliveFail(null);
                    }
                }
                break;

            case REPORT_PROGRESS:
                // Requires the DeleteSessionInfo extra that deleteVodSession always sets.
                DeleteSessionInfo deleteSessionInfo = (DeleteSessionInfo) networkResponse.getExtra();
                String instanceId = deleteSessionInfo.getContentId();
                if(mOnSessionCallbacksListener != null) mOnSessionCallbacksListener.onDeleteVodSession(instanceId, deleteSessionInfo.isShouldUpdate());
                break;
        }
    }

    @Override
    public void onError(ResponseType responseType, Throwable throwable) {
        switch (responseType){
            case GET_SESSION:
            case GET_MANIFEST:
                if(mOnSessionCallbacksListener != null){
                    // Assumes every session or manifest failure arrives as YTVNetworkException;
                    // any other Throwable type would fail this cast.
                    YTVNetworkException exception = (YTVNetworkException) throwable;
                    if (!TextUtils.isEmpty(exception.getDevMessage())){

                        // These two dev messages are matched ignoring case, and the listener
                        // always gets the spelling shown here. Other or empty messages are
                        // passed to onGetSessionFail as they are.
                        if (exception.getDevMessage().equalsIgnoreCase("1920-AUTHZ_NOT_AUTHORIZED")){
                            PlayerSessionInfo playerSessionInfo = exception.getPlayerSessionInfo();
                            mOnSessionCallbacksListener.onGetSessionFail("1920-AUTHZ_NOT_AUTHORIZED", playerSessionInfo);
                        }else if (exception.getDevMessage().equalsIgnoreCase("2070-CONTENT_BLOCKED_DEVICETYPE")){
                            PlayerSessionInfo playerSessionInfo = exception.getPlayerSessionInfo();
                            mOnSessionCallbacksListener.onGetSessionFail("2070-CONTENT_BLOCKED_DEVICETYPE", playerSessionInfo);
                        }else {
                            mOnSessionCallbacksListener.onGetSessionFail(exception.getDevMessage(), exception.getPlayerSessionInfo());
                        }

                    }else {
                        mOnSessionCallbacksListener.onGetSessionFail(exception.getDevMessage(), exception.getPlayerSessionInfo());
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * onKeepAliveFail and onPreviewKeepAliveFail are only called with null here, and
     * onGetSessionFail may get a null or empty message when the exception carries none.
     */
    public interface OnSessionCallbacks {
        //onSuccess
        void onGetSessionSuccessful(YTVPlaySession ytvPlaySession, boolean isMainWindow);
        void onKeepAlive(YTVPlaySession ytvPlaySession);
        void onPreviewKeepAlive(YTVPlaySession ytvPlaySession);
        void onDeleteVodSession(String contentId, boolean deleteSession);
        //onError
        void onKeepAliveFail(String message);
        void onPreviewKeepAliveFail(String message);

        void onGetSessionFail(String message, PlayerSessionInfo playerSessionInfo);

    }


}
