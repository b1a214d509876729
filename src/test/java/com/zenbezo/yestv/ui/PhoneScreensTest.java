/*
 * Launches the app on a phone-sized screen against a local backend server and walks it by touch,
 * plus a few remote keys where touch does not reach, through sign-in, home, tabs, item pages, a
 * channel purchase, search, settings and profiles. Each step taps a view, lets the app settle,
 * takes a numbered snapshot and collects faults: views a touch could not reach and whatever the
 * driver's unusable() returns. Faults are gathered instead of failing at once, so one run lists
 * every problem, and a single assertion at the end reports them all.
 */
package com.zenbezo.yestv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import backend.BackendServer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zenbezo.yestv.R;
import com.zenbezo.yestv.host.FreshAppRunner;
import com.zenbezo.yestv.host.ShadowLoadingWebView;
import com.zenbezo.yestv.host.ShadowRetrofitPlatform;
import com.zenbezo.yestv.host.TvDriver;
import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestv.ui.activities.main.MainActivity;
import com.zenbezo.yestvsdk.managers.StringProvider;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInstrumentation;

/** The app on a 360 x 740 dp phone, used by touch from its first screen. */
@RunWith(FreshAppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xhdpi", shadows = {ShadowRetrofitPlatform.class, ShadowLoadingWebView.class})
public class PhoneScreensTest {
  private BackendServer server;
  private final TvDriver phone = new TvDriver();
  // Each entry is prefixed with the step it was found at; the test fails only at the end, when
  // this list is not empty.
  private final List<String> faults = new ArrayList<>();
  // Raised by each look before its snapshot, so snapshots are numbered from 1 and fault prefixes
  // match snapshot numbers.
  private int step;

  @Before
  public void startServer() throws IOException {
    server = BackendServer.start(0);
    // Set before the test launches the app, so both properties are in place when it starts.
    System.setProperty("yestv.server", server.baseUrl());
    System.setProperty("host.screenshots", "target/phone");
  }

  @After
  public void stopServer() {
    server.stop();
  }

  @Test
  public void everyScreenWithinThreeTouchesOfTheStartCanBeSeenAndTouched() {
    phone.launch();
    ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    String connect = StringProvider.getInstance().getString("kLoginWelcomeConnectButton");
    // Waits up to 40 × 500 ms = 20 s for the connect button text before the first snapshot.
    for (int i = 0; i < 40 && !phone.texts().contains(connect); i++) phone.settle(500);
    look("sign-in start");
    open(phone.shown(R.id.would_you_like_to_Join_btn), "join");
    open(phone.shown(R.id.backButton), "join's back button");
    open(text(connect), "sign-in code");
    phone.press("DPAD_RIGHT"); // the method toggles switch only by the remote's arrows (YTVLoginConstraintLayout.focusSearch)
    phone.settle(2000);
    look("sign-in by phone");
    phone.press("APPROVE");
    // Waits up to 40 × 1 s for MainActivity after approval, then 3 s more for the home to fill.
    for (int i = 0; i < 40 && !(phone.top() instanceof MainActivity); i++) phone.settle(1000);
    phone.settle(3000);
    look("home");
    phone.press("5117"); // the live channel takes no touch: the remote's menu key opens the tabs, as on the TV
    phone.settle(3000);
    look("menu");
    ViewGroup tabs = (ViewGroup) phone.shown(R.id.ll_tabs_container);
    // Going from the last tab to the first leaves tab 0 open for the row lookup that follows.
    for (int i = tabs.getChildCount() - 1; i >= 0; i--) open(tabs.getChildAt(i), "tab " + i);
    RecyclerView row = (RecyclerView) phone.shown(R.id.rowItemRecyclerViewId);
    open(row.getChildAt(0), "a cell's page");
    RecyclerView buttons = (RecyclerView) phone.shown(R.id.button_list);
    open(buttons.getChildAt(0), "the page's first button");
    back();
    back();
    open(tabs.getChildAt(2), "series tab");
    open(cellOf(text("Kitchen Wars")), "a series page");
    RecyclerView episodes = (RecyclerView) phone.shown(R.id.episodesRecycler);
    open(episodes.getChildAt(0), "an episode plays");
    back();
    back();
    open(tabs.getChildAt(3), "channels tab");
    RecyclerView channels = (RecyclerView) phone.shown(R.id.rowItemRecyclerViewId);
    // findViewHolderForAdapterPosition gives null for a position not laid out, which would throw
    // at .itemView on the next step.
    channels.scrollToPosition(3); // as a swipe along the row would
    phone.settle(1000);
    open(channels.findViewHolderForAdapterPosition(3).itemView, "an unpaid channel");
    open(phone.shown(R.id.locked_channel_continue_purchase_button), "its purchase page");
    back();
    back();
    open(phone.shown(R.id.btn_search), "search");
    RecyclerView languages = (RecyclerView) phone.shown(R.id.keyboard_lang_row_rv);
    open(languages.getChildAt(2).findViewById(R.id.key), "search: the digits");
    open(((RecyclerView) phone.shown(R.id.keyboard_first_row_rv)).getChildAt(1), "search: a digit");
    open(phone.shown(R.id.search_space_text), "search: space");
    open(phone.shown(R.id.delete), "search: delete");
    back();
    open(phone.shown(R.id.btn_settings), "settings");
    RecyclerView entries = (RecyclerView) phone.shown(R.id.settings_rv);
    open(entries.getChildAt(0).findViewById(R.id.settings_item_icon), "settings: interface");
    open(((RecyclerView) phone.shown(R.id.settings_ui_rv)).getChildAt(0), "interface: language");
    open(((RecyclerView) phone.shown(R.id.settings_ui_value_rv)).getChildAt(0), "the language choice");
    phone.press("BACK");
    phone.settle(2000);
    back();
    entries = (RecyclerView) phone.shown(R.id.settings_rv);
    open(entries.getChildAt(2).findViewById(R.id.settings_item_icon), "settings: system status");
    open(((RecyclerView) phone.shown(R.id.settings_system_rv)).getChildAt(1), "system: about");
    back();
    back();
    open(phone.shown(R.id.profile_image), "profiles");
    open(phone.shown(R.id.layout_creation_adults), "a new profile");
    open(phone.shown(R.id.nameLayout), "its name keyboard");
    open(phone.shown(R.id.profile_edit_name_keyboard_confirm_button), "its name confirmed");
    // Expects zero faults; the message joins all faults, one per line.
    assertEquals(String.join("\n", faults), 0, faults.size());
  }

  private void open(View v, String what) {
    tap(v);
    phone.settle(3000);
    look(what);
  }

  /** Back, as a phone's back gesture; when it leaves the menu for the live channel, the menu key opens it again. */
  private void back() {
    phone.press("BACK");
    phone.settle(2000);
    // No search button shown is taken to mean the menu has closed.
    if (phone.shown(R.id.btn_search) == null) {
      phone.press("5117");
      phone.settle(3000);
    }
  }

  private void tap(View v) {
    // A tap that fails is recorded and the walk continues; the fault carries the number of the
    // last snapshot, since step only rises in look.
    if (!phone.tap(v)) faults.add("step " + step + ": not reached by a touch: " + v);
  }

  private void look(String what) {
    phone.snapshot(++step, what);
    for (String f : phone.unusable()) faults.add("step " + step + " (" + what + "): " + f);
    // Prints the view tree of every window, so each snapshot's layout can be read from the test
    // output.
    for (View window : TvDriver.windows()) dump(window, "");
  }

  // Skips views not shown, and with them their whole subtree. One line per view, one more space of
  // indent per level, for example "[dump 3]  TextView#title 40,120 280x48 "Home"".
  private void dump(View v, String indent) {
    if (!v.isShown()) return;
    int[] at = new int[2];
    v.getLocationOnScreen(at);
    String id = v.getId() == View.NO_ID ? "" : "#" + idName(v);
    System.out.println("[dump " + step + "] " + indent + v.getClass().getSimpleName() + id + " " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight()
        + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + " ");
  }

  private static String idName(View v) {
    try {
      // Ids not found in the resources make this throw, and the numeric id is printed instead.
      return v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) {
      return String.valueOf(v.getId());
    }
  }

  /** The list cell that holds the view. */
  private static View cellOf(View v) {
    while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
    // Climbs parents until the parent is a RecyclerView; the view must lie inside one, or the
    // climb reaches a parent that is not a View and the cast throws.
    return v;
  }

  private View text(String text) {
    // Searches only the top activity's window; a missing text fails the test at once, with the
    // text as the message, instead of being collected as a fault.
    View found = TvTest.findText(phone.top().getWindow().getDecorView(), text);
    assertNotNull(text, found);
    return found;
  }
}
