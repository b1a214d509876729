/*
 * Serves a config JSON from a MockWebServer and points the SDK at it through the yestv.server
 * system property. It then checks that ConfigurationManager requests a fixed path and answers its
 * getters from the JSON's values. The load reports through the base-config listener, so the test
 * completes a CompletableFuture there and idles the main looper until it is done. After each test
 * the property is cleared and the server is shut down.
 */
package com.zenbezo.yestvsdk.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenbezo.yestvsdk.YesTvSDK;
import com.zenbezo.yestvsdk.enums.YTVClientType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.CompletableFuture;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The downloaded config JSON fills ConfigurationManager, which answers the settings from it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationManagerTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("yestv.server");
        server.shutdown();
    }

    @Test
    public void theDownloadedConfigFillsTheSettings() throws Exception {
        YesTvSDK.init(RuntimeEnvironment.getApplication(), YTVClientType.TV, "app", "1.0", "serial", "model");
        server.enqueue(new MockResponse().setBody("{\"prefix_IVP_Link\":\"http://gw/\",\"ctap\":\"ctap\",\"ctap_version\":\"v2\","
                + "\"networking_configuration\":{\"number_of_retries\":2,\"interval_between_retries\":500,\"short_timeout_in_seconds\":7},"
                + "\"general_constants\":{\"generalRequestLimit\":50,\"thumbnailsIntervalInSeconds\":10},"
                + "\"settings_LL\":{\"LL_Channels\":[\"c1\"]},\"channels_with_no_catchup\":[\"c9\"],"
                + "\"json_diagnostics\":{\"version\":\"3\",\"config_url\":\"http://gw/diagnostics.json\"}}"));
        server.start();
        // Sends the SDK's requests to the mock server; tearDown clears the property so later tests
        // don't inherit it.
        System.setProperty("yestv.server", server.url("/").toString());
        CompletableFuture<Boolean> loaded = new CompletableFuture<>();
        ConfigurationManager manager = ConfigurationManager.getInstance();
        manager.setOnBaseConfigReadyListener(loaded::complete);

        manager.getAppBaseConfig();
        // There is no time limit here, so the loop ends only when the listener completes the
        // future.
        while (!loaded.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(loaded.get());
        // The config is fetched from this fixed path, not from the prefix the JSON itself carries.
        assertEquals("/bttf/prod/config_android_rising_sun.json", server.takeRequest().getPath());
        assertTrue(manager.isConfigLoaded());
        assertEquals("v2", manager.getCtapVersion());
        assertEquals(7, manager.getNetworkingShortTimeoutInSeconds());
        assertEquals(500, manager.getNetworkConfigRetryIntervalMillis());
        assertEquals(50, manager.getGeneralRequestLimit());
        // Most values pass through unchanged, including the retry interval of 500 taken as
        // milliseconds, but the thumbnails interval of 10 seconds is answered as 10_000
        // milliseconds.
        assertEquals(10_000, manager.getThumbnailsIntervalMillis());
        assertEquals(Collections.singletonList("c1"), manager.getLLChannelsAll());
        assertTrue(manager.isChannelNoCatchupChannel("c9"));
        assertEquals("http://gw/diagnostics.json", manager.getDiagnosticJsonUrl());
        // An unsaved diagnostics version needs an update; once saveDiagnosticsVersion stores
        // version 3, the same config no longer does.
        assertTrue(manager.shouldUpdateDiagnostics());
        manager.saveDiagnosticsVersion();
        assertFalse(manager.shouldUpdateDiagnostics());
    }
}
