/*
 * Launches signed out and checks the welcome screen: each listed string key must appear resolved,
 * no raw key may show, and the connect button must hold the focus.
 */
package com.zenbezo.yestv.ui.fragments.login_start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbezo.yestv.R;
import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestvsdk.managers.StringProvider;
import org.junit.Test;

public class LoginStartFragmentTest extends TvTest {

  /** L2: not logged in, a fresh start shows the welcome, its three benefits and the two choices, "connect" focused. */
  @Test
  public void freshStartShowsTheWelcomeAndItsChoices() {
    tv.launch();
    // Waits through startup until the connect text is on screen before reading it.
    assertTrue(showsSoon(StringProvider.getInstance().getString("kLoginWelcomeConnectButton")));

    String texts = tv.texts();
    for (String key : new String[] {"kLoginWelcomeTitle", "kLoginWelcomeBenefit1", "kLoginWelcomeBenefit2",
        "kLoginWelcomeBenefit3", "kLoginWelcomeConnectButton", "kWelcomeJoinButton"}) {
      assertTrue(key, texts.contains(StringProvider.getInstance().getString(key)));
    }
    // Text starting with k and a capital letter after a separator would be an unresolved string
    // key.
    assertFalse(texts, texts.matches(".*\\| k[A-Z].*"));
    assertEquals(R.id.lets_connect_btn, tv.top().getWindow().getDecorView().findFocus().getId());
  }
}
