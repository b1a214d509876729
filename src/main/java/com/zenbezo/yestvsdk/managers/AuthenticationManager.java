/*
 * Runs a device's sign-in and token lifecycle as one process-wide singleton that also receives the
 * results of the asynchronous requests it starts. Registration goes through register, then
 * authorize-device, then a token request once the caller invokes completeVerification. onSuccess
 * chains each step and stores the client ID, device code and tokens in fields and shared
 * preferences. Tokens can be refreshed asynchronously through controllers or synchronously through
 * one shared CompletableFuture, and each token parse reschedules a one-shot Timer that refreshes
 * before the stored expiry. A separate external token is cached with its own expiry and reported
 * through OnExternalToken, while registration and refresh outcomes go to OnAuthComplete.
 */
package com.zenbezo.yestvsdk.managers;

import android.text.TextUtils;
import android.util.Log;

import com.auth0.android.jwt.Claim;
import com.zenbezo.yestvsdk.YesTvSDK;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.network.controllers.AuthorizeDeviceController;
import com.zenbezo.yestvsdk.network.controllers.GetExternalTokenController;
import com.zenbezo.yestvsdk.network.controllers.GetNetflixExternalTokenController;
import com.zenbezo.yestvsdk.network.controllers.RefreshAccessTokensController;
import com.zenbezo.yestvsdk.network.controllers.RegisterController;
import com.zenbezo.yestvsdk.network.controllers.TokensController;
import com.zenbezo.yestvsdk.network.response.YTVAuthorizeDeviceResponse;
import com.zenbezo.yestvsdk.network.response.YTVRegisterResponse;
import com.zenbezo.yestvsdk.network.response.YTVTokensResponse;
import com.zenbezo.yestvsdk.network.response.base.IResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.TokenSessionData;
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import retrofit2.Response;

public class AuthenticationManager implements IResponse {

    /**
     * Created eagerly when the class loads, so the constructor's preference reads happen then, and
     * every caller shares the fields below.
     */
    private static final AuthenticationManager ourInstance = new AuthenticationManager();
    /**
     * Cached copy of the key_refresh_token preference; several methods reload it from preferences
     * when it is null.
     */
    private String mRefreshToken;
    /**
     * Set by parseTokens and by isLoggedIn from key_access_token; it is sent in the Bearer header
     * and used to request the external token.
     */
    private String mAccessToken;
    /**
     * External token loaded from key_netflix_external_token or from a GET_EXTERNAL_TOKEN response;
     * updateNetflixExternalToken can set it back to null.
     */
    private String mExtrnalToken;
    /**
     * Client ID from registration, from preferences or from the refresh token's client_id claim;
     * an empty value makes registerDevice register again.
     */
    private String mClientID;
    /**
     * Device code from the AUTHORIZE_DEVICE response, held only in memory, so completeVerification
     * must follow a successful authorizeDevice in the same process.
     */
    private String mDeviceCode;
    /**
     * Single listener slots: setting a new listener replaces the old one, and every callback is
     * skipped while its slot is null.
     */
    private OnAuthComplete mOnAuthCompleteListener;
    private OnExternalToken mOnExternalTokenLListener;
    /**
     * In-flight synchronous refresh shared by concurrent refreshTokenSync callers; it is read and
     * written only while holding this object's lock and is reset to null when the job completes.
     */
    private CompletableFuture<Boolean> mRefreshTokenJob;
    /**
     * One-shot timer for the next scheduled refresh; keepTokenFresh and stopRefreshToken cancel it
     * before replacing or dropping it.
     */
    private Timer timer = null;

    public static AuthenticationManager getInstance() {
        return ourInstance;
    }

    /**
     * Only the client ID and refresh token are restored here; the access token is loaded later by
     * isLoggedIn.
     */
    private AuthenticationManager() {
        mClientID = YTVSharedPrefsManager.getInstance().getString("CLIENT_ID_PREFS");
        mRefreshToken = YTVSharedPrefsManager.getInstance().getString("key_refresh_token");
    }


    public String getRefreshToken() {
        return mRefreshToken;
    }

    public void setOnAuthCompleteListener(OnAuthComplete onAuthCompleteComplete) {
        this.mOnAuthCompleteListener = onAuthCompleteComplete;
    }

    public void setOnExternalTokenLListener(OnExternalToken onExternalTokenLListener) {
        this.mOnExternalTokenLListener = onExternalTokenLListener;
    }

    public void startRegistration() {
        registerDevice();
    }

    /**
     * Login state depends only on a non-empty stored refresh token. As a side effect it reloads
     * both in-memory tokens from preferences, but only when the stored values are non-empty, so an
     * empty preference leaves the fields as they were.
     */
    public boolean isLoggedIn() {

        String refreshToken = YTVSharedPrefsManager.getInstance().getString("key_refresh_token");
        boolean hasAccountToken = !TextUtils.isEmpty(refreshToken);
        if (hasAccountToken) {
            this.mRefreshToken = refreshToken;
        }

        String accessToken = YTVSharedPrefsManager.getInstance().getString("key_access_token");
        if (!TextUtils.isEmpty(accessToken)) {
            mAccessToken = accessToken;
        }

        return hasAccountToken;
    }

    public String getAccessTokenHeader() {
        return "Bearer " + mAccessToken;
    }

    public String getCachedExternalToken() {
        return mExtrnalToken;
    }

    public String getExternalTokenHeader() {
        return "Bearer " + mExtrnalToken;
    }

    public String getClientID() {
        return mClientID;
    }

    private void registerDevice() {
        // With no client ID the device registers first, and the REGISTER branch of onSuccess
        // stores the new ID and calls authorizeDevice, so both paths end in the authorize step.
        if (TextUtils.isEmpty(mClientID)) {
            RegisterController registerController = new RegisterController();
            registerController.setListener(this);
            registerController.start();
        } else {
            authorizeDevice();
        }
    }

    private void authorizeDevice() {
        // The AUTHORIZE_DEVICE result stores mDeviceCode and passes the user code and verification
        // URIs to the listener.
        if (!TextUtils.isEmpty(mClientID)) {
            AuthorizeDeviceController authorizeDeviceController = new AuthorizeDeviceController(this.mClientID);
            authorizeDeviceController.setListener(this);
            authorizeDeviceController.start();
        }
        else {
            if (mOnAuthCompleteListener != null)
                mOnAuthCompleteListener.onAuthorizeDeviceFailed("Missing client ID");
        }
    }

    public void completeVerification() {
        // Needs both the client ID and the device code from the earlier steps; the TOKENS result
        // is handled in onSuccess, which parses the tokens and then requests the external token.
        if (!TextUtils.isEmpty(mClientID) && !TextUtils.isEmpty(mDeviceCode)) {
            TokensController tokensController = new TokensController(mClientID, mDeviceCode);
            tokensController.setListener(this);
            tokensController.start();

        }
        else {
            if (mOnAuthCompleteListener != null)
                mOnAuthCompleteListener.onTokenFailed("Missing client ID or device code");
        }
    }

    /**
     * Asynchronous refresh whose result arrives as REFRESH_TOKENS in onSuccess or onError. The
     * refresh token is reloaded from preferences only when the field is null.
     */
    public void refreshAccessToken() {

        YTVLog.getInstance().networkLog("!!!!!!!!!! refreshAccessToken !!!!!!!!!!!");

        if (mRefreshToken == null) {
            mRefreshToken = YTVSharedPrefsManager.getInstance().getString("key_refresh_token");
        }

        RefreshAccessTokensController refreshAccessTokensController = new RefreshAccessTokensController(mRefreshToken);
        refreshAccessTokensController.setListener(this);
        refreshAccessTokensController.start();
    }

    /**
     * Same as refreshAccessToken, except that the flag travels as the controller's extra and comes
     * back through onSuccess to onRefreshTokenSuccess.
     */
    public void refreshAccessToken(boolean updateOnResponsePlaybackStatus) {

        YTVLog.getInstance().networkLog("!!!!!!!!!! refreshAccessToken 2 !!!!!!!!!!!");

        if (mRefreshToken == null) {
            mRefreshToken = YTVSharedPrefsManager.getInstance().getString("key_refresh_token");
        }

        RefreshAccessTokensController refreshAccessTokensController = new RefreshAccessTokensController(mRefreshToken);
        refreshAccessTokensController.setListener(this);
        refreshAccessTokensController.setExtra(updateOnResponsePlaybackStatus);
        refreshAccessTokensController.start();
    }

    /**
     * Blocks the caller until a refresh finishes and returns whether it produced valid tokens. The
     * first caller creates the job under the lock; later callers find it in mRefreshTokenJob and
     * wait on the same future, so this method runs only one refresh request at a time. reqUrl only
     * changes how a failed response is reported.
     */
    public boolean refreshTokenSync(String reqUrl) {

        CompletableFuture<Boolean> job;
        synchronized (this) {
            job = mRefreshTokenJob;
            if (job == null) {
                Log.i(AuthenticationManager.class.getSimpleName(), "Creating a new Refresh job");
                job = CompletableFuture.supplyAsync(new TokenRefresherThread(reqUrl));
                // The field is set before whenComplete is attached. If the job has already
                // finished, the callback runs at once on this thread, re-enters the lock and
                // clears the field, and an assignment placed after it would undo that.
                mRefreshTokenJob = job;
                job.whenComplete((result, error) -> {
                    Log.i(AuthenticationManager.class.getSimpleName(), "Refresh job is done, nullifying");
                    synchronized (AuthenticationManager.this) {
                        mRefreshTokenJob = null;
                    }
                });
            }
        }

        // join runs outside the lock so other callers can reach the shared job while this one
        // waits. An exception thrown by the supplier surfaces as a CompletionException and is
        // reported as false.
        try {
            Log.i(AuthenticationManager.class.getSimpleName(), "Refresh job active. Pending for result");
            return job.join();
        } catch (Exception e) {
            Log.i(AuthenticationManager.class.getSimpleName(), "Refresh job ended with exception " + e.getMessage());
            return false;
        }
    }

    /**
     * Cancels the refresh timer first so a pending task cannot start a refresh after the tokens
     * are cleared. Stored values become empty strings and a zero expiry, which isLoggedIn and
     * isTokenValid both treat as absent.
     */
    public void deleteAuthenticationTokens() {
        YTVLog.getInstance().networkLog("!!!!!!!!!!!!!!!!!! delete authentication tokens !!!!!!!!!!!!!!!!!!!");
        stopRefreshToken();
        mAccessToken = null;
        mRefreshToken = null;
        mExtrnalToken = null;
        YTVSharedPrefsManager.getInstance().putString("key_access_token", "");
        YTVSharedPrefsManager.getInstance().putString("key_refresh_token", "");
        YTVSharedPrefsManager.getInstance().putString("key_netflix_external_token", "");
        YTVSharedPrefsManager.getInstance().putLong("key_netflix_external_token_expiration", 0);
    }

    /**
     * Fields are only overwritten when the response carries a non-empty value, so a response
     * without a refresh token keeps the old one, while its access token still renews the timestamp.
     */
    private void parseTokens(YTVTokensResponse tokensResponse) {

        Log.i(AuthenticationManager.class.getSimpleName(), "Auth manager - parsing tokens");

        if (!TextUtils.isEmpty(tokensResponse.getAccessToken())) {
            mAccessToken = tokensResponse.getAccessToken();
            YTVSharedPrefsManager.getInstance().putString("key_access_token", mAccessToken);
        }

        Log.i(AuthenticationManager.class.getSimpleName(), "Auth manager - parsed tokens. has access token: " + (mAccessToken != null));

        if (!TextUtils.isEmpty(tokensResponse.getRefreshToken())) {
            mRefreshToken = tokensResponse.getRefreshToken();
            if (!TextUtils.isEmpty(mRefreshToken)) {
                YTVSharedPrefsManager.getInstance().putString("key_refresh_token", mRefreshToken);
            }
            // The refresh timestamp is derived from expiresIn whether or not a new refresh token
            // came back, as long as some token did.
            saveTokenValidTime(tokensResponse.getExpiresIn(), "REFRESH_TOKEN_VALID_TIME_STAMP");
            // Fills in the client ID from the token only when none is known yet.
            saveClientIDFromToken(tokensResponse.getRefreshToken());
        } else if (!TextUtils.isEmpty(tokensResponse.getAccessToken())) {
            saveTokenValidTime(tokensResponse.getExpiresIn(), "REFRESH_TOKEN_VALID_TIME_STAMP");
        }

        // Reschedules the refresh timer from the timestamp just saved; a response with neither
        // token leaves the timestamp unchanged but still reschedules.
        keepTokenFresh();
    }


    /**
     * Timer.cancel discards the pending task but does not interrupt a task that is already
     * running.
     */
    public void stopRefreshToken() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Does nothing unless the user is logged in and the configuration is loaded. Otherwise it
     * replaces any pending timer with one task due at the stored refresh timestamp, or refreshes
     * at once when getTokenRefreshTimeLeft returns -1 or -2.
     */
    public void keepTokenFresh() {
        if (isLoggedIn() && ConfigurationManager.getInstance().isConfigLoaded()) {

            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            // Example: a timestamp 3,300,000 ms ahead gives a delay of 3,300,000 ms, while a
            // missing timestamp gives -2 and falls to the immediate refresh below.
            long refreshTokenTimeLeft = getTokenRefreshTimeLeft();

            if (refreshTokenTimeLeft > 0) {
                timer = new Timer();

                TimerTask hourlyTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The task runs once, on the timer's own thread. While the app is in the
                        // background it does nothing and does not reschedule, so the next schedule
                        // depends on another call to keepTokenFresh, such as the one at the end of
                        // parseTokens.
                        if (YesTvSDK.isIsAppInForeGround() == true) {
                            YTVLog.getInstance().networkLog("!!!!!!!!!! keepTokenFresh !!!!!!!!!!!");
                            refreshAccessToken();
                        }
                    }
                };

                timer.schedule(hourlyTask, refreshTokenTimeLeft);
            } else {
                YTVLog.getInstance().networkLog("!!!!!!!!!! keepTokenFresh time passed !!!!!!!!!!!");
                // time already passed, refresh the token now
                refreshAccessToken();
            }
        }
    }

    /**
     * Decodes the JWT and copies its client_id claim into the field and preferences. Any decoding
     * failure, or a missing claim that makes asString fail on null, is swallowed and leaves the
     * client ID unset.
     */
    private void saveClientIDFromToken(String refreshToken) {

        if (mClientID == null) {
            try {
                com.auth0.android.jwt.JWT jwt = new com.auth0.android.jwt.JWT(refreshToken);
                Claim clientId = jwt.getClaims().get("client_id");
                String clientIdString = clientId.asString();
                if (!TextUtils.isEmpty(clientIdString)) {
                    mClientID = clientIdString;
                    YTVSharedPrefsManager.getInstance().putString("CLIENT_ID_PREFS", mClientID);
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * Reads the community from the session_data claim of the in-memory refresh token; an
     * undecodable token, a missing claim or a mapping failure all yield null.
     */
    public String getUserCommunity() {
        if (mRefreshToken != null) {
            try {
                com.auth0.android.jwt.JWT jwt = new com.auth0.android.jwt.JWT(mRefreshToken);
                Claim sessionData = jwt.getClaims().get("session_data");
                TokenSessionData tokenSessionData = sessionData.asObject(TokenSessionData.class);
                return tokenSessionData.getCommunity();

            } catch (Exception e) {
                return null;
            }

        }
        return null;
    }

    /**
     * Checks the access-token refresh timestamp, which saveTokenValidTime sets five minutes before
     * the real expiry.
     */
    public synchronized boolean isTokenValid() {
        return isTokenValid("REFRESH_TOKEN_VALID_TIME_STAMP");
    }

    /**
     * A stored time of zero or less means no timestamp was saved and counts as invalid; otherwise
     * the token is valid strictly before that instant.
     */
    private boolean isTokenValid(final String timestampKey) {
        long tokenValidTime = YTVSharedPrefsManager.getInstance().getLong(timestampKey);
        if (tokenValidTime > 0) {
            if (System.currentTimeMillis() >= tokenValidTime) {
                YTVLog.getInstance().networkLog("!!!!!!!!!! TOKEN NOT VALID !!!!!!!!!!!");
                return false;
            }
            YTVLog.getInstance().networkLog("!!!!!!!!!! TOKEN VALID !!!!!!!!!!!");
            return true;
        }
        YTVLog.getInstance().networkLog("!!!!!!!!!! TOKEN NOT VALID 2 !!!!!!!!!!!");
        return false;
    }

    // return -1 if time passed, -2 if no valid time is saved
    private long getTokenRefreshTimeLeft() {

        // The clock is read twice, and a result of 0 also falls into keepTokenFresh's
        // immediate-refresh branch.
        long tokenValidTime = YTVSharedPrefsManager.getInstance().getLong("REFRESH_TOKEN_VALID_TIME_STAMP");
        if (tokenValidTime > 0) {
            if (System.currentTimeMillis() >= tokenValidTime) {
                return -1;
            }

            return tokenValidTime - System.currentTimeMillis();

        }
        return -2;
    }

    private void saveTokenValidTime(long tokenExpiredTime, final String timestampKey) {
        // five minutes, save time to refresh the token so the access token will be valid when we use it.
        long tokenValidUntil = System.currentTimeMillis() + (tokenExpiredTime * 1000) - 300000L;
        // Example: expiresIn 3600 stores now + 3,600,000 - 300,000, which is 55 minutes ahead,
        // while expiresIn 0 stores a time five minutes in the past that isTokenValid reports as
        // invalid. An expiresIn of 300 or less lands at or before now, so keepTokenFresh refreshes
        // at once.
        YTVSharedPrefsManager.getInstance().putLong(timestampKey, tokenValidUntil);

    }

    /**
     * Sends the refresh token, not the access token; the result comes back to onSuccess or onError
     * because the listener is this object.
     */
    public void getExternalToken() {
        GetExternalTokenController getExternalTokenController = new GetExternalTokenController(mRefreshToken);
        getExternalTokenController.setListener(this);
        getExternalTokenController.start();
    }

    /**
     * Serves the cached external token while its own expiry timestamp is valid and reports success
     * on the calling thread. Otherwise it clears the cache and fetches a new token, refreshing the
     * access token first if it is missing or past its refresh timestamp.
     */
    public void getNetflixExternalToken() {

        Log.i(AuthenticationManager.class.getSimpleName(), "Auth manager - has access token: " + (mAccessToken != null));

        if (isTokenValid("key_netflix_external_token_expiration")) {
            mExtrnalToken = YTVSharedPrefsManager.getInstance().getString("key_netflix_external_token");
            if (mOnExternalTokenLListener != null) {
                mOnExternalTokenLListener.onExternalTokenComplete(true);
            }

        } else {
            // Clearing stores a null token and an expiry five minutes in the past, so a later call
            // will not reuse the old value even if this fetch fails.
            updateNetflixExternalToken(null);
            if (mAccessToken == null || !isTokenValid()) {

                // The blocking refreshTokenSync runs on a new single-thread executor so the caller
                // is not blocked. Afterwards the access token is checked again, and the external
                // token is requested only if the refresh produced a valid one.
                Executors.newSingleThreadExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        refreshTokenSync(null);

                        Log.i(AuthenticationManager.class.getSimpleName(), "Auth manager - done refreshing token. has access token: " + (mAccessToken != null));

                        if (mAccessToken == null || !isTokenValid()) {
                            if (mOnExternalTokenLListener != null) {
                                mOnExternalTokenLListener.onExternalTokenComplete(false);
                            }
                            return;
                        }

                        GetNetflixExternalTokenController getNetflixExternalTokenController = new GetNetflixExternalTokenController(mAccessToken);
                        getNetflixExternalTokenController.setListener(AuthenticationManager.this);
                        getNetflixExternalTokenController.start();
                    }
                });
            } else {
                GetNetflixExternalTokenController getNetflixExternalTokenController = new GetNetflixExternalTokenController(mAccessToken);
                getNetflixExternalTokenController.setListener(this);
                getNetflixExternalTokenController.start();
            }
        }
    }

    /**
     * A null response clears the external token; otherwise the response's access token and
     * expiresIn become the external token and its expiry.
     */
    private void updateNetflixExternalToken(YTVTokensResponse tokensResponse) {
        String externalToken = null;
        long externalExpireIn = 0;

        if (tokensResponse != null) {
            externalToken = tokensResponse.getAccessToken();
            externalExpireIn = tokensResponse.getExpiresIn();
        }

        mExtrnalToken = externalToken;
        YTVSharedPrefsManager.getInstance().putString("key_netflix_external_token", externalToken);
        saveTokenValidTime(externalExpireIn, "key_netflix_external_token_expiration");
    }

    /**
     * Unlike getUserCommunity, this reads the refresh token from preferences rather than the
     * field. It returns the sub claim, or null when the claim is empty or missing or the token
     * cannot be decoded.
     */
    public String getUserSubHouseHold() {

        String refreshToken = YTVSharedPrefsManager.getInstance().getString("key_refresh_token");
        try {
            com.auth0.android.jwt.JWT jwt = new com.auth0.android.jwt.JWT(refreshToken);
            Claim clientId = jwt.getClaims().get("sub");
            String items = clientId.asString();
            if (!TextUtils.isEmpty(items)) {
                return items;
            }
        } catch (Exception e) {
            Log.d("BBB", "exception " + e.getMessage());
        }
        return null;
    }

    @Override
    public void onSuccess(NetworkResponse networkResponse) {
        // Dispatches on the response type to the next step of whichever flow started the request.
        ResponseType responseType = networkResponse.getResponseType();
        switch (responseType) {
            case REGISTER:
                YTVRegisterResponse registerResponse = (YTVRegisterResponse) networkResponse.getResponse();
                mClientID = registerResponse.getClinetID();
                YTVSharedPrefsManager.getInstance().putString("CLIENT_ID_PREFS", mClientID);
                // Chains straight into device authorization now that a client ID exists.
                authorizeDevice();
                break;
            case AUTHORIZE_DEVICE:
                YTVAuthorizeDeviceResponse authorizeDeviceResponse = (YTVAuthorizeDeviceResponse) networkResponse.getResponse();
                mDeviceCode = authorizeDeviceResponse.getDeviceCode();
                if (mOnAuthCompleteListener != null) {
                    mOnAuthCompleteListener.onAuthorizeDeviceCompleteSuccessfully(authorizeDeviceResponse.getUserCode(),
                            authorizeDeviceResponse.getVerificationUriComplete(), authorizeDeviceResponse.getVerificationUri(), authorizeDeviceResponse.getExpiresInSeconds());
                }
                break;

            case TOKENS:

                parseTokens((YTVTokensResponse) networkResponse.getResponse());

                // isLoggedIn reloads the stored refresh token, so the follow-up steps run only if
                // a non-empty refresh token is stored after parsing.
                if (isLoggedIn()) {
                    HouseholdManager.getInstance().updateDeviceName(null);

                    if (mOnAuthCompleteListener != null) {
                        mOnAuthCompleteListener.onCompleteVerificationCompleteSuccessfully();
                    }

                    // The external token request uses the access token that was just parsed.
                    GetNetflixExternalTokenController getNetflixExternalTokenController = new GetNetflixExternalTokenController(mAccessToken);
                    getNetflixExternalTokenController.setListener(this);
                    getNetflixExternalTokenController.start();
                }

                break;

            case REFRESH_TOKENS:

                YTVTokensResponse refreshTokensResponse = (YTVTokensResponse) networkResponse.getResponse();

                // A body that fails isValidResponse is reported as a refresh failure and leaves
                // the stored tokens as they were.
                if (refreshTokensResponse != null && refreshTokensResponse.isValidResponse()) {
                    parseTokens(refreshTokensResponse);
                    boolean updateOnResponsePlaybackStatus = false;

                    // The extra is present only when the two-argument refreshAccessToken set it;
                    // otherwise the flag stays false.
                    if(networkResponse.getExtra() != null){
                        updateOnResponsePlaybackStatus = (boolean) networkResponse.getExtra();
                    }

                    if (mOnAuthCompleteListener != null) {
                        mOnAuthCompleteListener.onRefreshTokenSuccess(updateOnResponsePlaybackStatus);
                    }
                } else {
                    if (mOnAuthCompleteListener != null) {
                        mOnAuthCompleteListener.onRefreshTokenFailed("Bad response");
                    }
                }
                break;

            case GET_EXTERNAL_TOKEN:
                YTVTokensResponse tokensResponse = (YTVTokensResponse) networkResponse.getResponse();
                // Stores the token and its expiry so getNetflixExternalToken can reuse it until
                // five minutes before it expires.
                updateNetflixExternalToken(tokensResponse);

                Log.i(AuthenticationManager.class.getSimpleName(), "Auth manager - got external token: " + (mExtrnalToken != null));

                if (mOnExternalTokenLListener != null) {
                    mOnExternalTokenLListener.onExternalTokenComplete(true);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(ResponseType responseType, Throwable throwable) {
        if (mOnAuthCompleteListener != null) {
            switch (responseType) {
                case REGISTER:
                    mOnAuthCompleteListener.onRegisterFailed(((YTVNetworkException) throwable).getExceptionMessage());
                    break;

                case AUTHORIZE_DEVICE:
                    mOnAuthCompleteListener.onAuthorizeDeviceFailed(((YTVNetworkException) throwable).getExceptionMessage());
                    break;

                case TOKENS:
                    mOnAuthCompleteListener.onTokenFailed(((YTVNetworkException) throwable).getExceptionMessage());
                    break;

                case REFRESH_TOKENS:
                    mOnAuthCompleteListener.onRefreshTokenFailed(((YTVNetworkException) throwable).getExceptionMessage());
                    break;
                default:
                    break;
            }
        }

        if (responseType == ResponseType.GET_EXTERNAL_TOKEN) {
            if (mOnExternalTokenLListener != null) {
                mOnExternalTokenLListener.onExternalTokenComplete(false);
            }
        }
    }

    /**
     * Callbacks for the registration, verification and refresh steps; each failure method receives
     * the error message text.
     */
    public interface OnAuthComplete {

        void onRegisterFailed(String errorString);

        void onAuthorizeDeviceFailed(String errorString);

        void onAuthorizeDeviceCompleteSuccessfully(String userCode, String verificationUriComplete, String verificationUri, long expiresInSeconds);

        void onTokenFailed(String errorString);

        void onRefreshTokenFailed(String errorString);

        void onCompleteVerificationCompleteSuccessfully();

        void onRefreshTokenSuccess(boolean updateOnResponsePlaybackStatus);

    }

    /**
     * Reports the outcome of getNetflixExternalToken and of GET_EXTERNAL_TOKEN responses; it may
     * be called on the caller's thread or on a background thread.
     */
    public interface OnExternalToken {
        void onExternalTokenComplete(boolean successfully);
    }


    /**
     * Supplier run by CompletableFuture.supplyAsync in refreshTokenSync, so get executes on the
     * default async executor and its Boolean becomes the result of the shared job.
     */
    class TokenRefresherThread implements Supplier<Boolean> {

        private String _requestUrl;

        public TokenRefresherThread(final String requestUrl) {
            this._requestUrl = requestUrl;
        }

        @Override
        public Boolean get() {

            Log.i(AuthenticationManager.class.getSimpleName(), "Auth manager - refreshing tokens");

            YTVLog.getInstance().networkLog("!!!!!!!!!! refreshTokenSync !!!!!!!!!!!");

            if (mRefreshToken == null) {
                mRefreshToken = YTVSharedPrefsManager.getInstance().getString("key_refresh_token");
            }

            Log.i(AuthenticationManager.class.getSimpleName(), "Auth manager - has refresh token " + (mRefreshToken != null));

            RefreshAccessTokensController refreshAccessTokensController = new RefreshAccessTokensController(mRefreshToken);
            // startSync blocks this worker thread until the response arrives. No listener is set,
            // so onSuccess and onError are bypassed and the result is handled here.
            Response<YTVTokensResponse> response = refreshAccessTokensController.startSync();

            // Failure handling only reports the error and execution continues. Retrofit gives no
            // body for an unsuccessful response, so the method then returns false.
            if (!response.isSuccessful()) {
                handleRefreshTokenFailure(response.code());
            }

            final YTVTokensResponse refreshTokensResponse = response.body();

            Log.i(AuthenticationManager.class.getSimpleName(), "Auth manager - token response " + refreshTokensResponse);
            if (refreshTokensResponse != null && refreshTokensResponse.isValidResponse()) {
                parseTokens(refreshTokensResponse);
                Log.i(AuthenticationManager.class.getSimpleName(), "Refresh job is done successfully, returning true");
                return true;
            } else {
                Log.i(AuthenticationManager.class.getSimpleName(), "Refresh job is done with an error, returning false");
                return false;
            }
        }


        /**
         * A 400 is checked first and is always reported with code 400 as an invalid user, even for
         * keepAlive requests. Other statuses are ignored when the request URL contains keepAlive
         * and are otherwise reported with code 500 after the $$ placeholder is filled in, so
         * status 503 yields "httpError":"503". A null URL, as passed by getNetflixExternalToken,
         * always takes a reporting branch.
         */
        private void handleRefreshTokenFailure(final int statusCode) {

            if (statusCode == 400) {
                Log.i(AuthenticationManager.class.getSimpleName(), "Refresh job has failed with error code 400. Re-login is needed");
                final String errorMsg = "{\"id\":\"YES_INVALID_USER\",\"errors\":[\"1921-AUTHZ_ENTITY_IS_MISSING\"],\"displayMessage\":\"1921-AUTHZ_ENTITY_IS_MISSING\"}";
                ErrorManager.getInstance().notifityError(errorMsg, 400, null);
            } else if (_requestUrl != null && (_requestUrl.contains("keepAlive"))) {
                Log.i(AuthenticationManager.class.getSimpleName(),
                        "Refresh job has failed with status code: " + statusCode + " while performing a keepAlive request. Ignoring");
            } else {
                Log.i(AuthenticationManager.class.getSimpleName(),
                        "Refresh job has failed with status code: " + statusCode + ". refresh token is needed again.");
                String errorMsg = "{\"id\":\"REFRESH_TOKEN_FAILURE\",\"errors\":[\"1921-AUTHZ_ENTITY_IS_MISSING\"],\"displayMessage\":\"1921-AUTHZ_ENTITY_IS_MISSING\",\"data\":{\"httpError\":\"$$\"}}";
                errorMsg = errorMsg.replace("$$", String.valueOf(statusCode));
                ErrorManager.getInstance().notifityError(errorMsg, 500, null);

            }
        }
    }
}
