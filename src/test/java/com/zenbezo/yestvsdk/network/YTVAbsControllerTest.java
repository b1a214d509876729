/*
 * Runs real SDK controllers against a MockWebServer whose URL is set in ConfigurationManager as
 * the gateway prefix, and checks the shared client's handling of replies. A 401 with invalid_token
 * leads to a refresh-token call and a retry with the new bearer token. Other 401s, and a 429 from
 * the token endpoint, reach ErrorManager's listener once with no retry. An error body's id reaches
 * IResponse.onError as a HouseholdError. Each test queues replies in the order the requests are
 * expected, and reads the recorded requests back in that same order.
 */
package com.zenbezo.yestvsdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zenbezo.yestvsdk.YesTvSDK;
import com.zenbezo.yestvsdk.enums.HouseholdError;
import com.zenbezo.yestvsdk.enums.YTVClientType;
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.managers.ErrorManager;
import com.zenbezo.yestvsdk.network.controllers.GetPinStatusController;
import com.zenbezo.yestvsdk.network.controllers.RefreshAccessTokensController;
import com.zenbezo.yestvsdk.network.response.YTVTokensResponse;
import com.zenbezo.yestvsdk.network.response.base.IResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVConfigResponse;
import com.zenbezo.yestvsdk.network.response.models.YTVParentalPinStatus;
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Response;

/**
 * The shared client's rules: a token refresh on 401 invalid_token and the way error replies reach
 * the listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class YTVAbsControllerTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        YesTvSDK.init(RuntimeEnvironment.getApplication(), YTVClientType.TV, "app", "1.0", "serial", "model");
        server.start();
        // Only the prefix and ctap fields are given here; the 429 test replaces this config with
        // one that also sets retries.
        ConfigurationManager.getInstance().updateConfig(new Gson().fromJson("{\"prefix_IVP_Link\":\"" + server.url("/")
                + "\",\"ctap\":\"ctap\",\"ctap_version\":\"v1\"}", YTVConfigResponse.class));
        // Stored so that a token refresh has a refresh token to send.
        YTVSharedPrefsManager.getInstance().putString("key_refresh_token", "refresh-1");
    }

    @After
    public void tearDown() throws Exception {
        // The listener lives on a shared instance, so it is cleared to keep one test's listener
        // from hearing the next test's errors.
        ErrorManager.getInstance().setOnErrorListener(null);
        server.shutdown();
    }

    /**
     * Calls the pin-status endpoint synchronously through the controller's Retrofit client with a
     * fixed old access token, so the client's own handling of the reply is what the tests see,
     * with no IResponse listener involved.
     */
    private Response<YTVParentalPinStatus> getPinStatus() throws Exception {
        return new GetPinStatusController().buildRetrofit().create(YTVApi.class)
                .getPinStatus(YTVUrlFactory.getHouseholdPinStatus(), "Bearer access-1").execute();
    }

    @Test
    public void a401WithInvalidTokenRefreshesTheTokenAndSendsTheRequestAgain() throws Exception {
        // The three replies are used in order: the 401 with invalid_token, the token endpoint's
        // new token pair, then the reply to the retried request.
        server.enqueue(new MockResponse().setResponseCode(401).addHeader("WWW-Authenticate", "Bearer error=\"invalid_token\""));
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"access-2\",\"refresh_token\":\"refresh-2\",\"expires_in\":3600}"));
        server.enqueue(new MockResponse().setBody("{\"isBlocked\":false,\"retriesLeft\":3}"));

        Response<YTVParentalPinStatus> response = getPinStatus();

        assertEquals(200, response.code());
        // Requests come back in the order they were sent: the first carries access-1, the refresh
        // goes to /oauth2/token, and the retry carries access-2 from the refresh reply.
        assertEquals("Bearer access-1", server.takeRequest().getHeader("Authorization"));
        RecordedRequest refresh = server.takeRequest();
        assertEquals("/oauth2/token", refresh.getPath());
        // Only the start of the form body is checked, so the refresh token's value is not pinned
        // down.
        assertTrue(refresh.getBody().readUtf8().startsWith("grant_type=refresh_token&refresh_token="));
        assertEquals("Bearer access-2", server.takeRequest().getHeader("Authorization"));
    }

    @Test
    public void a401WithoutInvalidTokenIsPassedOnToErrorManagerWithoutRefresh() throws Exception {
        CompletableFuture<Integer> notified = new CompletableFuture<>();
        ErrorManager.getInstance().setOnErrorListener((body, code, url) -> notified.complete(code));
        // This 401 has no WWW-Authenticate invalid_token header, so only one request is expected
        // and the listener gets the code.
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"id\":\"PIN_NOT_SET\"}"));

        Response<YTVParentalPinStatus> response = getPinStatus();

        assertEquals(401, response.code());
        assertEquals(1, server.getRequestCount());
        // The wait is bounded to five seconds, so a listener that never fires fails the test
        // instead of hanging it.
        assertEquals(401, (int) notified.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void anErrorReplyReachesTheListenerAsTheHouseholdErrorOfItsId() throws Exception {
        // The controller is started without a token argument, so an access token is put in the
        // shared prefs first.
        YTVSharedPrefsManager.getInstance().putString("key_access_token", "access-1");
        CompletableFuture<Object> error = new CompletableFuture<>();
        server.enqueue(new MockResponse().setResponseCode(403).setBody("{\"id\":\"PIN_MAX_RETRIES_EXCEEDED\",\"data\":{\"retriesLeft\":0}}"));

        // Both callbacks complete the same future, so an unexpected success fails the assertion by
        // comparing a NetworkResponse with the enum.
        new GetPinStatusController().setListener(new IResponse<YTVParentalPinStatus>() {
            @Override
            public void onSuccess(NetworkResponse<YTVParentalPinStatus> response) {
                error.complete(response);
            }

            @Override
            public void onError(ResponseType responseType, Throwable throwable) {
                // The exception's extra object carries the HouseholdError matching the body's id,
                // here PIN_MAX_RETRIES_EXCEEDED.
                error.complete(((YTVNetworkException) throwable).getExtraObject());
            }
        }).start();

        assertEquals(HouseholdError.PIN_MAX_RETRIES_EXCEEDED, error.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void a429FromTheTokenEndpointReachesTheCallerWithoutARetry() throws Exception {
        // Retries are turned on (two of them, 1 ms apart), so a request count of one shows the 429
        // was not retried.
        ConfigurationManager.getInstance().updateConfig(new Gson().fromJson("{\"prefix_IVP_Link\":\"" + server.url("/")
                + "\",\"ctap\":\"ctap\",\"ctap_version\":\"v1\",\"networking_configuration\":{\"number_of_retries\":2,"
                + "\"interval_between_retries\":1}}", YTVConfigResponse.class));
        CompletableFuture<Integer> notified = new CompletableFuture<>();
        ErrorManager.getInstance().setOnErrorListener((body, code, url) -> notified.complete(code));
        server.enqueue(new MockResponse().setResponseCode(429).setBody("{\"error\":\"slow_down\"}"));

        // startSync returns the Retrofit response directly instead of going through a listener.
        Response<YTVTokensResponse> response = new RefreshAccessTokensController("refresh-1").startSync();

        assertEquals(429, response.code());
        assertEquals(1, server.getRequestCount());
        assertEquals(429, (int) notified.get(5, TimeUnit.SECONDS));
    }
}
