package com.zenbezo.yestv.ui.fragments.dialogs.error_dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestv.ui.activities.main.MainActivity;
import com.zenbezo.yestv.utils.SettingsManager;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.managers.ErrorManager;
import com.zenbezo.yestvsdk.managers.StringProvider;
import com.zenbezo.yestvsdk.network.YTVUrlFactory;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ErrorDialogFragmentTest extends TvTest {

  /** L7: a config that asks for a newer app version stops the start at a dialog that back cannot close; OK opens the store. */
  @Test
  public void configAskingForANewerVersionForcesTheUpdate() throws Exception {
    HttpURLConnection publish = (HttpURLConnection) new URL(server.baseUrl() + "/stub/config").openConnection();
    publish.setRequestMethod("POST");
    publish.setDoOutput(true);
    publish.getOutputStream().write("{\"Android\": {\"sw_version\": \"9.0.0\"}}".getBytes(StandardCharsets.UTF_8));
    assertEquals(200, publish.getResponseCode());

    tv.launch();
    String title = StringProvider.getInstance().getString("kError301TitleAppIsOutOfDate");
    assertTrue(showsSoon(title));
    tv.press("BACK");
    tv.settle(1000);
    assertTrue(tv.texts().contains(title));

    tv.press("DPAD_CENTER");
    Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=com.zenbezo.yestv", store.getDataString());
  }

  /** L8: the TV removed from its household: at the next start the token refresh is refused and the user is told to sign in again. */
  @Test
  public void removedDeviceGetsTheInvalidUserDialog() throws Exception {
    signIn();
    HttpURLConnection remove = (HttpURLConnection) new URL(YTVUrlFactory.getHouseholdDeleteDevice() + "/"
        + SettingsManager.getInstance().getmMyDevice().getId()).openConnection();
    remove.setRequestMethod("DELETE");
    remove.setRequestProperty("Authorization", AuthenticationManager.getInstance().getAccessTokenHeader());
    assertEquals(200, remove.getResponseCode() / 100 * 100);
    tv.top().finish();

    tv.launch();

    assertTrue(showsSoon(StringProvider.getInstance().getString("kRefreshTokenErrorDialog400Title")));
  }

  /** L8: a token refresh that fails otherwise than by refusal (the SDK's report of a 5xx) gets the retry dialog; a retry that refreshes closes it. */
  @Test
  public void failedRefreshOffersARetryThatRefreshes() {
    signIn();
    String accessToken = AuthenticationManager.getInstance().getAccessTokenHeader();

    ErrorManager.getInstance().notifityError("{\"id\":\"REFRESH_TOKEN_FAILURE\",\"errors\":[\"1921-AUTHZ_ENTITY_IS_MISSING\"],"
        + "\"displayMessage\":\"1921-AUTHZ_ENTITY_IS_MISSING\",\"data\":{\"httpError\":\"503\"}}", 500, null);
    String title = StringProvider.getInstance().getString("kRefreshTokenErrorDialog401Title");
    assertTrue(showsSoon(title));
    tv.press("BACK");
    tv.settle(1000);
    assertTrue(tv.texts().contains(title));

    tv.press("DPAD_CENTER");
    tv.settle(3000);
    assertFalse(tv.texts().contains(title));
    assertNotEquals(accessToken, AuthenticationManager.getInstance().getAccessTokenHeader());
    assertTrue(tv.top() instanceof MainActivity);
  }
}
