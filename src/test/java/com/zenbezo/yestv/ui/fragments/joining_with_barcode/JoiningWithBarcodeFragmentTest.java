/*
 * Drives the join path from the welcome screen: RIGHT then OK opens the barcode fragment, whose QR
 * must encode the provider's site. Typed digits build the view model's phone number, capped at
 * ten. OK then returns to the welcome screen.
 */
package com.zenbezo.yestv.ui.fragments.joining_with_barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import androidx.lifecycle.LiveData;
import com.zenbezo.yestv.R;
import com.zenbezo.yestv.TopLevelFragment;
import com.zenbezo.yestv.host.TvTest;
import com.zenbezo.yestv.ui.activities.splash.SplashActivity;
import com.zenbezo.yestvsdk.managers.StringProvider;
import org.junit.Test;

public class JoiningWithBarcodeFragmentTest extends TvTest {

  /** L4: "join" shows the provider's site as a QR; typed digits make a phone number of at most 10; back returns. */
  @Test
  public void joinKeepsAtMostTenDigitsAndBackReturns() throws Exception {
    tv.launch();
    showsSoon(StringProvider.getInstance().getString("kLoginWelcomeConnectButton"));
    tv.press("DPAD_RIGHT");
    tv.press("DPAD_CENTER");
    tv.settle(1500);
    JoiningWithBarcodeFragment join = (JoiningWithBarcodeFragment)
        ((TopLevelFragment) ((SplashActivity) tv.top()).getTopCurrentFragment()).getCurrentFragment();
    assertEquals("https://tv-service.example/", qrText((ImageView) tv.top().findViewById(R.id.barcode_img)));

    LiveData<JoiningWithBarcodeState> state = join.getViewModel().getState();
    // The empty observer keeps the LiveData active, so getValue follows the typed digits.
    state.observeForever(s -> { });
    // Splitting on "" yields one key per character: eleven digits, of which only the first ten are
    // kept.
    for (String digit : "05012345678".split("")) tv.press(digit);
    tv.settle(500);
    assertEquals("0501234567", state.getValue().getPhoneNumber());

    // Back on the welcome screen, the connect button's text shows again.
    tv.press("DPAD_CENTER");
    tv.settle(1500);
    assertTrue(tv.texts().contains(StringProvider.getInstance().getString("kLoginWelcomeConnectButton")));
  }
}
