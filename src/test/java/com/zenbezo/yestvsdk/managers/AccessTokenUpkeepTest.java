package com.zenbezo.yestvsdk.managers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager;
import org.junit.Test;

/**
 * B6: keepTokenFresh (run by the splash at each start) sets a timer for when the access token runs
 * out, refreshes it then and sets the next timer. The timer is the app's java.util.Timer on the real
 * clock, not Robolectric's.
 */
public class AccessTokenUpkeepTest extends TvTest {

  @Test
  public void accessTokenIsRefreshedWhenItRunsOutAndTheNextRefreshIsSet() {
    signIn();
    YTVSharedPrefsManager prefs = YTVSharedPrefsManager.getInstance();
    String before = prefs.getString("key_access_token");
    prefs.putLong("REFRESH_TOKEN_VALID_TIME_STAMP", System.currentTimeMillis() + 500);

    AuthenticationManager.getInstance().keepTokenFresh();
    for (int i = 0; i < 40 && before.equals(prefs.getString("key_access_token")); i++) tv.settle(500);

    assertNotEquals(before, prefs.getString("key_access_token"));
    assertTrue(prefs.getLong("REFRESH_TOKEN_VALID_TIME_STAMP") > System.currentTimeMillis() + 50 * 60_000);
  }

  @Test
  public void aRefreshSetBeforeLogOutDoesNotSignTheUserBackIn() {
    signIn();
    YTVSharedPrefsManager prefs = YTVSharedPrefsManager.getInstance();
    prefs.putLong("REFRESH_TOKEN_VALID_TIME_STAMP", System.currentTimeMillis() + 500);
    AuthenticationManager.getInstance().keepTokenFresh();

    AuthenticationManager.getInstance().deleteAuthenticationTokens();
    for (int i = 0; i < 20; i++) tv.settle(500);

    assertFalse(AuthenticationManager.getInstance().isLoggedIn());
  }
}
