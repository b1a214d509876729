package com.zenbezo.yestv.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Does inside the sandbox what the TV would: starts the manifest's launcher activity, presses keys
 * (KeyEvent names without KEYCODE_, e.g. DPAD_DOWN, DPAD_CENTER, BACK, 5; a number of two or more digits is
 * a raw key code, e.g. 5117 for the remote's home key; LONG_x holds x; WAIT lets
 * time pass; APPROVE is the user approving the shown sign-in code on the replacement server's
 * stand-in web page), starts every activity the app starts, runs the main looper while background
 * work goes on, and takes screenshots with the texts on screen. Used by HostApp and by the tests.
 */
public final class TvDriver {
  private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
  /** The intents the app handed to the system (other apps, web pages), oldest first. */
  public final List<Intent> handedOff = new ArrayList<>();

  /** Starts the launcher activity of the manifest; false when there is none. */
  public boolean launch() {
    Application app = RuntimeEnvironment.getApplication();
    ShadowInstrumentation.getInstrumentation().setInTouchMode(false); // a TV starts out of touch mode
    org.robolectric.shadows.ShadowChoreographer.setPaused(true); // frames follow the clock; animations don't run it forward
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(app.getPackageName());
    List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
    if (found.isEmpty()) return false;
    String name = found.get(0).activityInfo.name;
    System.out.println("[host] launching " + name);
    start(new Intent(main).setClassName(app, name));
    return true;
  }

  /** The activity on top, or null. */
  public Activity top() {
    return started.isEmpty() ? null : started.get(started.size() - 1).get();
  }

  /** The controller of the activity on top, to take it to the background as the TV does. */
  public ActivityController<? extends Activity> topController() {
    return started.get(started.size() - 1);
  }

  private void start(Intent intent) {
    try {
      Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      started.add(Robolectric.buildActivity(cls, intent).setup());
    } catch (ClassNotFoundException e) {
      System.out.println("[host] not in the build: " + intent.getComponent().getClassName());
    }
  }

  /** Runs the main looper for the given time of the app's clock while background threads go on. */
  public void settle(long millis) {
    long end = SystemClock.uptimeMillis() + millis;
    while (SystemClock.uptimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      followStartedActivities();
      try {
        Thread.sleep(4);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }

  private void followStartedActivities() {
    Intent next;
    while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
      if (next.getComponent() == null) {
        System.out.println("[host] the app asked the system for " + next);
        handedOff.add(next);
        if (Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM.equals(next.getAction()) && declares(Manifest.permission.SCHEDULE_EXACT_ALARM)) {
          ShadowAlarmManager.setCanScheduleExactAlarms(true); // the user allows it on the settings page
          System.out.println("[host] the user allowed exact alarms");
        }
        continue;
      }
      System.out.println("[host] started " + next.getComponent().getShortClassName());
      start(next);
    }
    for (ActivityController<? extends Activity> c : new ArrayList<>(started)) {
      if (c.get().isFinishing() && !c.get().isDestroyed()) {
        c.pause().stop().destroy();
      }
      if (c.get().isDestroyed()) started.remove(c);
    }
  }

  /** Whether the app's manifest asks for the permission (the settings page can grant only that). */
  private static boolean declares(String permission) {
    Application app = RuntimeEnvironment.getApplication();
    try {
      String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
      return asked != null && Arrays.asList(asked).contains(permission);
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  public void press(String key) {
    System.out.println("[host] key " + key);
    if (key.startsWith("WAIT")) return;
    if (key.equals("APPROVE")) {
      approveSignIn();
      return;
    }
    boolean hold = key.startsWith("LONG_");
    String name = hold ? key.substring(5) : key;
    int code = name.matches("\\d{2,}") ? Integer.parseInt(name) : KeyEvent.keyCodeFromString("KEYCODE_" + name);
    if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key " + key);
    long now = SystemClock.uptimeMillis();
    View root = topWindow();
    if (root == null) return;
    boolean handled = root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
    if (hold) {
      settle(600); // the key stays down while the views' long-press timers run
      root.dispatchKeyEvent(new KeyEvent(now, now + 600, KeyEvent.ACTION_DOWN, code, 1, 0, -1, 0, KeyEvent.FLAG_LONG_PRESS));
      settle(200); // what the long press opened is on screen before the key comes up
    }
    if (!handled) moveFocus(root, code);
    topWindowOr(root).dispatchKeyEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0));
  }

  /** What the platform's input stage does with an arrow key that no view handled. */
  private static void moveFocus(View root, int code) {
    int direction;
    switch (code) {
      case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
      case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
      case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
      case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
      default: return;
    }
    View focused = root.findFocus();
    if (focused == null) {
      root.requestFocus(direction);
      return;
    }
    View next = focused.focusSearch(direction);
    if (next == null && root instanceof ViewGroup) next = FocusFinder.getInstance().findNextFocus((ViewGroup) root, focused, direction);
    if (next != null && next != focused) {
      Rect r = new Rect();
      focused.getFocusedRect(r);
      ((ViewGroup) root).offsetDescendantRectToMyCoords(focused, r);
      ((ViewGroup) root).offsetRectIntoDescendantCoords(next, r);
      next.requestFocus(direction, r);
    }
  }

  private static void approveSignIn() {
    try {
      HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("yestv.server") + "/stub/approve").openConnection();
      c.setRequestMethod("POST");
      System.out.println("[host] sign-in approved on the server: HTTP " + c.getResponseCode());
    } catch (IOException e) {
      System.out.println("[host] approve failed: " + e);
    }
  }

  /**
   * Touches the middle of the view as a finger does on a phone (down, the tap time, up) in the top window;
   * false, with the touch taken back, when the finger does not reach it: the view is 0 px, its middle is off
   * the screen, or another view takes the touch.
   */
  public boolean tap(View v) {
    int[] at = new int[2];
    v.getLocationOnScreen(at);
    float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
    View root = topWindow();
    if (root == null || !v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || !onScreen(v, x, y)) return false;
    int[] r = new int[2];
    root.getLocationOnScreen(r);
    long now = SystemClock.uptimeMillis();
    root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x - r[0], y - r[1], 0));
    settle(ViewConfiguration.getTapTimeout() + 20);
    boolean reached = pressed(v);
    for (View up = v; !reached && up.getParent() instanceof View; ) {
      up = (View) up.getParent();
      reached = up.isClickable() && up.isPressed();
    }
    int up = reached ? MotionEvent.ACTION_UP : MotionEvent.ACTION_CANCEL;
    root.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), up, x - r[0], y - r[1], 0));
    System.out.println("[host] tap " + describe(v) + (reached ? "" : ": not reached"));
    return reached;
  }

  /** Whether the view or a view inside it shows the pressed state of a touch. */
  private static boolean pressed(View v) {
    if (v.isPressed()) return true;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (pressed(((ViewGroup) v).getChildAt(i))) return true;
    }
    return false;
  }

  private static boolean onScreen(View v, float x, float y) {
    android.util.DisplayMetrics screen = v.getResources().getDisplayMetrics();
    return x >= 0 && y >= 0 && x < screen.widthPixels && y < screen.heightPixels;
  }

  /**
   * The shown texts and controls on screen that a user cannot see or touch, one line each: 0 px, or lying
   * off the screen outside a scrolling list (a list's rows may scroll out of sight).
   */
  public List<String> unusable() {
    List<String> out = new ArrayList<>();
    for (View w : windows()) unusable(w, false, out);
    return out;
  }

  private static void unusable(View v, boolean inList, List<String> out) {
    if (!v.isShown()) return;
    boolean control = v.isClickable() || (v instanceof TextView && ((TextView) v).getText().length() > 0);
    int[] at = new int[2];
    v.getLocationOnScreen(at);
    if (control && (v.getWidth() == 0 || v.getHeight() == 0 || (!inList && !onScreen(v, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f)))) {
      out.add(describe(v) + " at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight()
          + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
    }
    boolean list = inList || v instanceof RecyclerView || v instanceof ScrollView || v instanceof NestedScrollView || v instanceof AbsListView;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) unusable(((ViewGroup) v).getChildAt(i), list, out);
    }
  }

  /** The shown view with the id in the top-most window that has one (a dialog's before the activity's). */
  public View shown(int id) {
    List<View> w = windows();
    for (int i = w.size() - 1; i >= 0; i--) {
      View found = w.get(i).findViewById(id);
      if (found != null && found.isShown()) return found;
    }
    return null;
  }

  /** The windows on screen, bottom to top (activities, dialogs, popups). */
  @SuppressWarnings("unchecked")
  public static List<View> windows() {
    List<View> out = new ArrayList<>();
    try {
      Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
      Field views = global.getClass().getDeclaredField("mViews");
      views.setAccessible(true);
      for (View v : (List<View>) views.get(global)) {
        if (v.isShown() && v.getWidth() > 0) out.add(v);
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    return out;
  }

  private static View topWindow() {
    List<View> w = windows();
    for (int i = w.size() - 1; i >= 0; i--) {
      ViewGroup.LayoutParams lp = w.get(i).getLayoutParams();
      if (lp instanceof WindowManager.LayoutParams
          && (((WindowManager.LayoutParams) lp).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) continue;
      return w.get(i);
    }
    return null;
  }

  private static View topWindowOr(View fallback) {
    View top = topWindow();
    return top != null ? top : fallback;
  }

  public void snapshot(int step, String what) {
    List<View> windows = windows();
    if (windows.isEmpty()) {
      System.out.println("[host] step " + step + " (" + what + "): nothing on screen");
      return;
    }
    View base = windows.get(0);
    Bitmap bmp = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bmp);
    StringBuilder texts = new StringBuilder();
    for (View w : windows) {
      int[] at = new int[2];
      w.getLocationOnScreen(at);
      canvas.save();
      canvas.translate(at[0], at[1]);
      w.draw(canvas);
      canvas.restore();
      collectTexts(w, texts);
    }
    File f = new File(System.getProperty("host.screenshots", "target/screenshots"), String.format("step-%02d.png", step));
    f.getAbsoluteFile().getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(f)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    Activity top = started.isEmpty() ? null : started.get(started.size() - 1).get();
    View focus = windows.get(windows.size() - 1).findFocus();
    System.out.println("[host] step " + step + " (" + what + "): " + (top == null ? "-" : top.getClass().getSimpleName())
        + ", focus " + (focus == null ? "-" : describe(focus)) + ", screenshot " + f.getPath());
    System.out.println("[host] texts:" + texts);
  }

  /** The texts of the visible text views of every window, top window last. */
  public String texts() {
    StringBuilder texts = new StringBuilder();
    for (View w : windows()) collectTexts(w, texts);
    return texts.toString();
  }

  private static void collectTexts(View v, StringBuilder out) {
    if (!v.isShown()) return;
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      out.append(" | ").append(((TextView) v).getText().toString().replace('\n', ' '));
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
    }
  }

  private static String describe(View v) {
    String id = "";
    try {
      if (v.getId() != View.NO_ID) id = "#" + v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) {
      id = "#" + v.getId();
    }
    return v.getClass().getSimpleName() + id;
  }
}
