/*
 * Tests the app's handling of a partner app's token-request broadcast for an ESN, and checks the
 * response broadcast it sends back. When signed in, the app asks the stub server: it answers with
 * NOT_ENTITLED until the stub's /stub/paid endpoint is posted, then with a token whose claims
 * carry the ESN. When signed out, the app forwards the ESN to a proxy app and relays the proxy's
 * later reply, token or error code, through StingReceiver. sent finds the newest broadcast of an
 * action, and answerTo polls for the response.
 */
package com.zenbezo.yestv.broadcast_receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** B7: the partner app asks for a token for its ESN and gets the answer broadcast back. */
public class NetflixReceiverTest extends TvTest {
  private static final String RESPONSE = "com.netflix.ninja.intent.action.PADI_TOKEN_RESPONSE";

  private static void partnerAsks(String esn) {
    Application app = RuntimeEnvironment.getApplication();
    // setPackage limits delivery to this app's receivers. The request carries the ESN and an
    // "intents" array.
    app.sendBroadcast(new Intent("com.netflix.ninja.intent.action.PADI_TOKEN").setPackage(app.getPackageName())
        .putExtra("esn", esn).putExtra("intents", new String[] {"PAYMENTS"}));
  }

  /** The newest broadcast of the action the app sent, or null. */
  private static Intent sent(String action) {
    List<Intent> all = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    // Walks from the end, so the newest matching broadcast is returned.
    for (int i = all.size() - 1; i >= 0; i--) {
      if (action.equals(all.get(i).getAction())) return all.get(i);
    }
    return null;
  }

  /** The app's answer to the partner's request, which goes out through the server. */
  private Intent answerTo(String esn) {
    // Clearing first keeps an earlier response from being taken as this request's answer.
    shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
    partnerAsks(esn);
    // Polls at most 20 times for 500 ms each, about 10 s in all. It returns null if no response
    // was broadcast.
    for (int i = 0; i < 20 && sent(RESPONSE) == null; i++) tv.settle(500);
    return sent(RESPONSE);
  }

  @Test
  public void signedInTheAppAnswersWithThePartnerTokenOrWhyNot() throws Exception {
    signIn();
    Intent refused = answerTo("ESN-42");
    assertEquals("com.netflix.ninja", refused.getPackage());
    assertEquals("NOT_ENTITLED", refused.getStringExtra("error_code"));
    assertNull(refused.getStringExtra("token"));

    // Posting to the stub changes its state, so the next request for the same ESN gets a token
    // instead of NOT_ENTITLED.
    HttpURLConnection paid = (HttpURLConnection) new URL(server.baseUrl() + "/stub/paid").openConnection();
    paid.setRequestMethod("POST");
    assertEquals(200, paid.getResponseCode());
    String token = answerTo("ESN-42").getStringExtra("token");
    // split takes a regex, hence "\\.". The second dot-separated part is base64url-decoded as
    // UTF-8 claims JSON.
    String claims = new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8);
    assertTrue(claims, claims.contains("\"esn\":\"ESN-42\""));
  }

  @Test
  public void signedOutTheEsnGoesToTheProxyAppWhoseAnswerIsPassedOn() {
    Application app = RuntimeEnvironment.getApplication();
    // An empty access token makes the app treat the user as signed out for this test.
    YTVSharedPrefsManager.getInstance().putString("key_access_token", "");
    partnerAsks("ESN-7");
    // This path needs no server, so draining the main looper is enough.
    shadowOf(Looper.getMainLooper()).idle();
    Intent toProxy = sent("com.yesproxy.REQUEST_TOKEN_ACTION");
    assertEquals("il.co.stingtv.atv", toProxy.getPackage());
    assertEquals("ESN-7", toProxy.getStringExtra("esn"));

    app.sendBroadcast(new Intent().setClass(app, StingReceiver.class).putExtra("token", "proxy-token"));
    shadowOf(Looper.getMainLooper()).idle();
    // sent returns the newest response, so each check sees the reply the app relayed last.
    assertEquals("proxy-token", sent(RESPONSE).getStringExtra("token"));

    app.sendBroadcast(new Intent().setClass(app, StingReceiver.class).putExtra("error_code", "PARTNER_ERROR"));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("PARTNER_ERROR", sent(RESPONSE).getStringExtra("error_code"));
    // An error reply carries no token.
    assertNull(sent(RESPONSE).getStringExtra("token"));
  }
}
