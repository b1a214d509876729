package com.zenbezo.yestv.host;

import static org.junit.Assert.assertNotNull;

import backend.BackendServer;
import com.zenbezo.yestv.ui.activities.splash.SplashActivity;
import com.zenbezo.yestv.ui.fragments.player.PlayerFragment;
import com.zenbezo.yestvsdk.managers.StringProvider;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Base of the tests that run the app as the start does (native graphics, the host's shadows): for
 * each test a fresh app process, a replacement server of its own (the app reaches it through the
 * yestv.server setting) and a TvDriver to launch the app and press keys.
 */
@RunWith(FreshAppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = {ShadowRetrofitPlatform.class, ShadowLoadingWebView.class, ShadowTvResources.class})
public abstract class TvTest {
  protected BackendServer server;
  protected final TvDriver tv = new TvDriver();

  @Before
  public void startServer() throws IOException {
    server = BackendServer.start(0);
    System.setProperty("yestv.server", server.baseUrl());
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /**
   * Signs in from a fresh start as the user does (connect, then the code approved on the server's
   * stand-in web page) and lets the splash take the app to the home screen of the active profile.
   */
  protected void signIn() {
    tv.launch();
    showsSoon(StringProvider.getInstance().getString("kLoginWelcomeConnectButton"));
    tv.press("DPAD_CENTER");
    tv.settle(3000);
    tv.press("APPROVE");
    for (int i = 0; i < 40 && tv.top() instanceof SplashActivity; i++) tv.settle(1000);
  }

  /** Lets the app run until a text shows on screen, for at most 20 s of its time; false when it does not. */
  protected boolean showsSoon(String text) {
    for (int i = 0; i < 40 && !tv.texts().contains(text); i++) tv.settle(500);
    return tv.texts().contains(text);
  }

  /** The app's text for the key, as its screens show it. */
  protected static String str(String key) {
    return StringProvider.getInstance().getString(key);
  }

  /** Moves the focus to the cell that shows the text (right-to-left marks aside), as the arrow keys would. */
  protected void focusCellWith(String text) {
    focusCellWith(tv.top().getWindow().getDecorView(), text);
  }

  /** The same within one part of the screen. */
  protected void focusCellWith(View within, String text) {
    View cell = findText(within, text);
    assertNotNull(text, cell);
    while (!cell.isFocusable()) cell = (View) cell.getParent();
    cell.requestFocus();
  }

  /** The shown text view under v whose text (right-to-left marks aside) is the text, or null. */
  public static View findText(View v, String text) {
    if (v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().replace("\u200f", "").equals(text)) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = findText(((ViewGroup) v).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** The player fragment on screen, however deep it is nested. */
  protected PlayerFragment player() {
    ArrayDeque<Fragment> all = new ArrayDeque<>(((FragmentActivity) tv.top()).getSupportFragmentManager().getFragments());
    while (!all.isEmpty()) {
      Fragment f = all.poll();
      if (f instanceof PlayerFragment && f.isVisible()) return (PlayerFragment) f;
      all.addAll(f.getChildFragmentManager().getFragments());
    }
    throw new AssertionError("no player on screen");
  }

  /** The text of the QR code an image view shows (the app draws light modules on a clear ground). */
  protected static String qrText(ImageView view) throws Exception {
    Bitmap bmp = ((BitmapDrawable) view.getDrawable()).getBitmap();
    int w = bmp.getWidth(), h = bmp.getHeight();
    int[] px = new int[w * h];
    bmp.getPixels(px, 0, w, 0, 0, w, h);
    for (int i = 0; i < px.length; i++) px[i] = Color.alpha(px[i]) > 128 ? Color.BLACK : Color.WHITE;
    BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)));
    return new QRCodeReader().decode(image, Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
  }
}
