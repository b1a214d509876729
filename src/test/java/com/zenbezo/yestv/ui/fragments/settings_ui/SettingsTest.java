package com.zenbezo.yestv.ui.fragments.settings_ui;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.JsonParser;
import com.zenbezo.architecture.navigation.fragment.OATopLevelFragment;
import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestv.models.SettingsContent;
import com.zenbezo.yestv.ui.activities.main.MainActivity;
import com.zenbezo.yestv.utils.extensions.ExtensionsKt;
import com.zenbezo.yestv.utils.extensions.GoToAction;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.managers.StringProvider;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.function.BooleanSupplier;

/**
 * Base of the settings job tests: the user signs in, goes to the adult home with the remote's home
 * key, and the settings tab's item opens its screen as SettingsViewHolder does, through
 * MainActivity.onCellClick.
 */
public abstract class SettingsTest extends TvTest {
  private static final int KEYCODE_YES_PLUS = 5117;

  protected void openSettings(GoToAction item) {
    signIn();
    MainActivity main = (MainActivity) tv.top();
    main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KEYCODE_YES_PLUS));
    main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KEYCODE_YES_PLUS));
    tv.settle(2000);
    main.onCellClick(0, item, SettingsContent.INSTANCE, null, false);
    tv.settle(2000);
  }

  protected void press(String... keys) {
    for (String key : keys) {
      tv.press(key);
      tv.settle(600);
    }
  }

  /**
   * Lets the app run until the condition holds, or 20 s of real time pass (its servers and speed
   * test run on real threads); whether it holds.
   */
  protected boolean waitUntil(BooleanSupplier condition) {
    long end = System.nanoTime() + 20_000_000_000L;
    while (!condition.getAsBoolean() && System.nanoTime() < end) tv.settle(250);
    return condition.getAsBoolean();
  }

  /** Types a PIN on a code screen's on-screen pad (1..9 then 0), starting from the focused 1. */
  protected void typeOnPad(String pin) {
    int at = 0;
    for (char c : pin.toCharArray()) {
      int to = c == '0' ? 9 : c - '1';
      for (; at < to; at++) press("DPAD_RIGHT");
      for (; at > to; at--) press("DPAD_LEFT");
      press("DPAD_CENTER");
    }
  }

  /**
   * Presses the key after which the app ends its process (killApp: SplashActivity started, then
   * exit), and stops it there: the exit is refused and recorded instead.
   */
  protected void pressUntilTheAppExits(String key) {
    boolean[] exited = new boolean[1];
    SecurityManager before = System.getSecurityManager();
    System.setSecurityManager(new SecurityManager() {
      @Override
      public void checkExit(int status) {
        exited[0] = true;
        throw new AppExited();
      }

      @Override
      public void checkPermission(Permission perm) {}
    });
    try {
      tv.press(key);
      for (int i = 0; i < 40 && !exited[0]; i++) tv.settle(250);
    } catch (AppExited expected) {
      // the exit came straight from the key's handler
    } finally {
      System.setSecurityManager(before);
    }
    assertTrue("the app did not end its process", exited[0]);
    tv.settle(500);
  }

  private static final class AppExited extends SecurityException {}

  protected String screen() {
    return tv.texts();
  }

  /** The texts of the settings screen on top of the home (the drilled-down fragment), dialogs left out. */
  protected String settingsScreen() {
    OATopLevelFragment<?> home = (OATopLevelFragment<?>) ((MainActivity) tv.top()).getTopCurrentFragment();
    StringBuilder texts = new StringBuilder();
    collectTexts(home.getCurrentFragment().requireView(), texts);
    return texts.toString();
  }

  private static void collectTexts(View v, StringBuilder out) {
    if (!v.isShown()) return;
    if (v instanceof TextView) out.append(" | ").append(((TextView) v).getText());
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
    }
  }

  protected static String string(String key, Object... args) {
    return args.length == 0 ? StringProvider.getInstance().getString(key) : ExtensionsKt.getFormattedString(key, args);
  }

  /** A call to the replacement server as this device (its access token). */
  protected String call(String method, String path, String... jsonBody) {
    return send(method, "/ctap/v2/" + path, AuthenticationManager.getInstance().getAccessTokenHeader(), "application/json", jsonBody);
  }

  /**
   * A call to the replacement server as another device of the household (a phone or second TV that
   * signed in with its own code), e.g. to fill the lists before this device signs in.
   */
  protected String callAsOtherDevice(String method, String path, String... jsonBody) {
    String form = "application/x-www-form-urlencoded";
    String client = field(send("POST", "/oauth2/register", null, "application/json", "{}"), "client_id");
    String code = field(send("POST", "/oauth2/device_authorization", null, form, "client_id=" + client), "device_code");
    send("POST", "/stub/approve", null, form);
    String token = field(send("POST", "/oauth2/token", null, form,
        "grant_type=urn:ietf:params:oauth:grant-type:device_code&client_id=" + client + "&device_code=" + code), "access_token");
    return send(method, "/ctap/v2/" + path, "Bearer " + token, "application/json", jsonBody);
  }

  /** Records the programme now on air on a channel, as another device of the household would; its title. */
  protected String recordNowOnAir(String channelId) {
    String grid = callAsOtherDevice("GET", "agg/grid?channelId=" + channelId);
    String event = JsonParser.parseString(grid.substring(grid.indexOf(' ') + 1)).getAsJsonObject().getAsJsonArray("channels")
        .get(0).getAsJsonObject().getAsJsonArray("schedule").get(0).getAsJsonObject().get("id").getAsString();
    return field(callAsOtherDevice("POST", "agg/library/bookings", "{\"contentInstanceId\": \"" + event + "\", \"bookingType\": \"event\"}"), "title");
  }

  protected static String field(String reply, String name) {
    return JsonParser.parseString(reply.substring(reply.indexOf(' ') + 1)).getAsJsonObject().get(name).getAsString();
  }

  private String send(String method, String path, String authorization, String type, String... body) {
    try {
      HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
      c.setRequestMethod(method);
      if (authorization != null) c.setRequestProperty("Authorization", authorization);
      if (body.length > 0) {
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        c.getOutputStream().write(body[0].getBytes(StandardCharsets.UTF_8));
      }
      int status = c.getResponseCode();
      try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
        return status + " " + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
