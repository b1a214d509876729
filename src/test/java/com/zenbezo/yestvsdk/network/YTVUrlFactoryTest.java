/*
 * Exercises the URL factory in two ways. One test parses a config JSON with Gson, hands it to the
 * configuration manager and checks the addresses built from it. The other checks the fixed
 * addresses with no server setting, then with the yestv.server system property pointing at a local
 * server.
 */
package com.zenbezo.yestvsdk.network;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.zenbezo.yestvsdk.managers.ConfigurationManager;
import com.zenbezo.yestvsdk.network.response.models.YTVConfigResponse;

import org.junit.After;
import org.junit.Test;

/**
 * Addresses come from the config's prefix, ctap and version; the fixed ones follow the
 * yestv.server setting.
 */
public class YTVUrlFactoryTest {

    @After
    public void tearDown() {
        // The property is JVM-wide, so leaving it set would redirect the fixed addresses of every
        // later test.
        System.clearProperty("yestv.server");
    }

    @Test
    public void backendAddressesAreBuiltFromTheConfig() {
        ConfigurationManager.getInstance().updateConfig(new Gson().fromJson(
                "{\"prefix_IVP_Link\":\"http://gw:9/\",\"ctap\":\"ctap\",\"ctap_version\":\"v2\",\"prefix_IT_Link\":\"http://it/op/\"}",
                YTVConfigResponse.class));

        assertEquals("http://gw:9/oauth2/token", YTVUrlFactory.getTokensUrl());
        assertEquals("http://gw:9/ctap/v2/household/me/pins/parental/status", YTVUrlFactory.getHouseholdPinStatus());
        assertEquals("http://gw:9/ctap/v2/userProfiles/p1/settings/lockedChannels", YTVUrlFactory.getLockedChannels("p1"));
        // The base ends at the version and has no trailing slash.
        assertEquals("http://gw:9/ctap/v2", YTVUrlFactory.getEMLinksBaseUrl());
        assertEquals("http://it/op/GetAccountTrOffersDetails", YTVUrlFactory.getPackages());
    }

    @Test
    public void fixedAddressesKeepTheirPathAndTakeTheServerSetting() {
        assertEquals("https://app-webservices.tvservice.example/bttf/prod/config_android_rising_sun.json", YTVUrlFactory.getConfigUrl());
        assertEquals("8.8.8.8", YTVUrlFactory.serverHost("8.8.8.8"));

        System.setProperty("yestv.server", "http://127.0.0.1:8765");

        assertEquals("http://127.0.0.1:8765/bttf/prod/config_android_rising_sun.json", YTVUrlFactory.getConfigUrl());
        assertEquals("http://127.0.0.1:8765/dev/api/v1/account/", YTVUrlFactory.getNetflixPadiToken());
        // Only the scheme, host and port are replaced; the path and query survive.
        assertEquals("http://127.0.0.1:8765/a?b=c", YTVUrlFactory.serverUrl("https://x.example:9443/a?b=c"));
        assertEquals("127.0.0.1", YTVUrlFactory.serverHost("8.8.8.8"));
        // With the setting present, the host and port come from it and the defaults passed in are
        // ignored.
        assertEquals(8765, YTVUrlFactory.serverPort(53));
    }
}
