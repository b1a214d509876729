package com.zenbezo.yestv.ui.fragments.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.test.platform.app.InstrumentationRegistry;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivavel.coreservice.IHwVersionServiceInterface;
import com.zenbezo.yestv.R;
import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestv.ui.activities.main.MainActivity;
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment;
import com.zenbezo.yestv.ui.fragments.dialogs.screen_saver_dialog.ScreenSaversDialogFragment;
import com.zenbezo.yestv.utils.SettingsExtensionKt;
import com.zenbezo.yestv.utils.SettingsManager;
import com.zenbezo.yestvsdk.managers.ErrorManager;
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app-wide jobs of jobs.md section 13 (O2 to O7), from the start against the replacement server. */
public class AppDialogsJobsTest extends TvTest {

  private void keys(String keys) {
    for (String key : keys.split(" ")) {
      tv.press(key);
      tv.settle(800);
    }
    tv.settle(1500);
  }

  private FragmentManager fragments() {
    return ((MainActivity) tv.top()).getSupportFragmentManager();
  }

  /** Publishes the server's configuration with one general constant changed, as an operator would. */
  private void publishConstant(String name, int value) throws Exception {
    HttpURLConnection get = (HttpURLConnection) new URL(server.baseUrl() + "/bttf/prod/config_android.json").openConnection();
    JsonObject config;
    try (InputStream in = get.getInputStream()) {
      config = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
    JsonObject constants = config.getAsJsonObject("general_constants");
    constants.addProperty(name, value);
    JsonObject body = new JsonObject();
    body.add("general_constants", constants);
    HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "/stub/config").openConnection();
    post.setRequestMethod("POST");
    post.setDoOutput(true);
    post.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
    assertEquals(200, post.getResponseCode());
  }

  private java.util.List<?> savers() {
    java.util.List<Object> out = new java.util.ArrayList<>();
    for (Object f : fragments().getFragments()) if (f instanceof ScreenSaversDialogFragment) out.add(f);
    return out;
  }

  /** O2: idle past the configured time, the screensaver comes up over the home; a key takes it away. */
  @Test
  public void idleAppShowsTheScreensaverUntilAKey() throws Exception {
    publishConstant("timeUntilScreensaverInMinutes", 0);
    signIn();
    keys("BACK"); // the idle timer starts again from each key
    for (int i = 0; i < 20 && savers().isEmpty(); i++) tv.settle(500);
    assertFalse(savers().isEmpty());
    SettingsManager.getInstance().setAllowIdleStateInApp(false); // so that it does not come back at once
    tv.settle(2000);
    // with no idle time the resume and the key before each started one; each key takes one away
    int shown = savers().size();

    for (int i = 0; i < shown; i++) keys("DPAD_CENTER");
    assertTrue(savers().isEmpty());
  }

  /** O2: each slide of the screensaver stands for its configured seconds (2 s of animation and 10 s standing). */
  @Test
  public void screensaverSlideStandsForItsSeconds() throws Exception {
    publishConstant("timeUntilScreensaverInMinutes", 0);
    signIn();
    keys("BACK");
    for (int i = 0; i < 20 && savers().isEmpty(); i++) tv.settle(500);
    assertFalse(savers().isEmpty());
    SettingsManager.getInstance().setAllowIdleStateInApp(false);
    tv.settle(1000);
    TextView title = ((ScreenSaversDialogFragment) savers().get(savers().size() - 1)).requireView().findViewById(R.id.tvTitle);
    String shown = title.getText().toString();
    for (int i = 0; i < 6; i++) { // 3 s, well inside the 12 s
      tv.settle(500);
      assertEquals(shown, title.getText().toString());
    }
  }

  /**
   * O3: the tips count what they are about, here the remote's home key leaving the app (kept up to
   * its limit of two); the first commit's HintManager.checkHint answers false, so no tip is shown.
   */
  @Test
  public void homeKeyUsesAreCountedUpToTheHintLimit() {
    signIn();
    for (int i = 0; i < 3; i++) InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(tv.top());
    assertEquals(2, YTVSharedPrefsManager.getInstance().getInt("numberOfUsesForHomeButton"));
  }

  /** O4: the server gone, the next call's internet check fails and the connection error dialog comes up. */
  @Test
  public void lostConnectionShowsTheConnectionErrorDialog() {
    signIn();
    server.stop();
    keys("BACK DPAD_DOWN DPAD_CENTER WAIT WAIT");
    for (int i = 0; i < 20 && fragments().findFragmentByTag(ErrorDialogFragment.Companion.getTAG()) == null; i++) tv.settle(500);
    assertNotNull(fragments().findFragmentByTag(ErrorDialogFragment.Companion.getTAG()));
  }

  /**
   * O5: a server error the SDK reports shows its dialog, whose OK takes the user home; the not-in-package
   * error shows none.
   */
  @Test
  public void serverErrorShowsItsDialogAndNotInPackageShowsNone() {
    signIn();
    keys("BACK");
    ErrorManager.getInstance().notifityError("{\"id\":\"NOT_ENTITLED\",\"errors\":[],\"displayMessage\":\"\"}", 403, null);
    tv.settle(1500);
    assertNull(fragments().findFragmentByTag(ErrorDialogFragment.Companion.getTAG()));

    ErrorManager.getInstance().notifityError("{\"id\":\"GEO_LOCATION_ERROR\",\"errors\":[],\"displayMessage\":\"\"}", 403, null);
    tv.settle(1500);
    assertTrue(tv.texts(), tv.texts().contains(str("kError003TitleWatchingOutsideIsrael")));
    keys("DPAD_CENTER");
    assertNull(fragments().findFragmentByTag(ErrorDialogFragment.Companion.getTAG()));
  }

  /** O6: the exit button at the end of the settings tab clears the player and ends the app's process. */
  @Test
  public void exitButtonEndsTheApp() {
    signIn();
    keys("BACK DPAD_RIGHT DPAD_RIGHT DPAD_RIGHT DPAD_DOWN");
    keys("DPAD_DOWN");
    assertEquals(R.id.exit_button_frame, tv.top().getWindow().getDecorView().findFocus().getId());
    boolean[] exited = new boolean[1];
    SecurityManager before = System.getSecurityManager();
    System.setSecurityManager(new SecurityManager() {
      @Override public void checkExit(int status) {
        exited[0] = true;
        throw new SecurityException("exit");
      }

      @Override public void checkPermission(Permission perm) {}
    });
    try {
      tv.press("DPAD_CENTER");
      for (int i = 0; i < 8 && !exited[0]; i++) tv.settle(250);
    } catch (SecurityException expected) {
      // the exit came from the posted task
    } finally {
      System.setSecurityManager(before);
    }
    assertTrue(exited[0]);
  }

  /** O7: at the start the app binds once to the device's core service and keeps the hardware version it reads. */
  @Test
  public void hardwareVersionIsReadFromTheCoreService() {
    ComponentName core = new ComponentName("com.mivavel.coreservice", "com.mivavel.coreservice.aidlservice.HwVersionService");
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(core, new IHwVersionServiceInterface.Stub() {
      @Override public String getHwVersion() {
        return "HW-2.1";
      }
    });
    signIn();
    assertEquals("HW-2.1", SettingsExtensionKt.getAidl_hardware_version());
    assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().isEmpty());
  }
}
