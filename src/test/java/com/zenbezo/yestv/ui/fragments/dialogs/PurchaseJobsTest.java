package com.zenbezo.yestv.ui.fragments.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.zenbezo.yestv.R;
import com.zenbezo.yestv.TopLevelFragment;
import com.zenbezo.yestv.enums.QuickActions;
import com.zenbezo.yestv.managers.WifiManager;
import com.zenbezo.yestv.ui.activities.main.MainActivity;
import com.zenbezo.yestv.ui.fragments.dialogs.attachment.AttachmentDialogFragment;
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment;
import com.zenbezo.yestv.ui.fragments.dialogs.number_pad_dialog.NumberPadDialogFragment;
import com.zenbezo.yestv.ui.fragments.dialogs.packages.PackagesDialogFragment;
import com.zenbezo.yestv.ui.fragments.promotional_purchase.PromotionalPurchaseFragment;
import com.zenbezo.yestv.ui.fragments.settings_ui.SettingsTest;
import com.zenbezo.yestv.utils.SettingsManager;
import com.zenbezo.yestv.utils.extensions.GoToAction;
import com.zenbezo.yestvsdk.network.response.models.ExternalAssetMBType;
import com.zenbezo.yestvsdk.network.response.models.ExternalQuickActionButton;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The purchase jobs (jobs.md section 10) from the start, each as far as the replacement server's
 * answer: the household is unpaid, so the app ends in its own purchase refusal.
 */
public class PurchaseJobsTest extends SettingsTest {

  private Fragment topDialog() {
    List<Fragment> out = new ArrayList<>();
    collect(((FragmentActivity) tv.top()).getSupportFragmentManager(), out);
    return out.isEmpty() ? null : out.get(out.size() - 1);
  }

  private static void collect(FragmentManager fm, List<Fragment> out) {
    for (Fragment f : fm.getFragments()) {
      if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) out.add(f);
      if (f.isAdded()) collect(f.getChildFragmentManager(), out);
    }
  }

  private void keys(String keys) {
    for (String key : keys.split(" ")) {
      tv.press(key);
      tv.settle(1200);
    }
  }

  /** The app's error dialog with the given title and subtitle is on top. */
  private void assertRefused(String title, String subtitle) {
    assertTrue(String.valueOf(topDialog()), topDialog() instanceof ErrorDialogFragment);
    assertTrue(screen(), screen().contains(string(title)) && screen().contains(string(subtitle)));
  }

  /** PU1: the rent button of a movie's page, the terms, then the purchase PIN; the server refuses the rental. */
  @Test
  public void rentsAMovieWithThePurchasePin() {
    SettingsManager.getInstance().setPurchaseWithCode(true);
    signIn();
    keys("BACK DPAD_DOWN DPAD_CENTER WAIT DPAD_CENTER WAIT");
    assertTrue(topDialog() instanceof PurchaseCodeDialogFragment);
    assertTrue(screen(), screen().contains(string("kPurchaseChargeAfterPurchaseConfirmation")));
    keys("DPAD_DOWN DPAD_CENTER WAIT");
    assertTrue(screen(), screen().contains(string("kPurchasesForPurchaseOf") + " Iron Tide"));
    keys("1 2 3 4 WAIT WAIT");
    assertRefused("kErrorPurchaseTitle", "kErrorPurchaseSubtitle");
  }

  /** The app's own check first: a household without the purchase option gets the can't-purchase error, no PIN asked. */
  @Test
  public void householdWithoutThePurchaseOptionCannotRent() throws Exception {
    signIn();
    // the replacement server's household loses its purchase option (the household info is read fresh on the click)
    Object state = field(server, "st");
    Object household = ((java.util.Map<?, ?>) field(state, "households")).values().iterator().next();
    Object src = field(household, "src");
    src.getClass().getMethod("remove", String.class).invoke(src, "householdOptions");
    keys("BACK DPAD_DOWN DPAD_CENTER WAIT DPAD_CENTER WAIT");
    assertTrue(String.valueOf(topDialog()), topDialog() instanceof ErrorDialogFragment);
    assertTrue(screen(), screen().contains(string("kWifiPurchaseErrorSubTitle")));
  }

  private static Object field(Object owner, String name) throws Exception {
    java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(owner);
  }

  /** PU2: the see-all cell of the Movies tab's package row opens the package page; its purchase button offers the package, which the server refuses. */
  @Test
  public void subscribesToAPackageFromItsPage() {
    signIn();
    keys("5117 DPAD_LEFT DPAD_RIGHT WAIT DPAD_DOWN DPAD_DOWN DPAD_DOWN DPAD_DOWN DPAD_DOWN DPAD_DOWN");
    keys("DPAD_RIGHT DPAD_RIGHT DPAD_RIGHT DPAD_RIGHT DPAD_RIGHT DPAD_CENTER WAIT");
    assertTrue(screen(), screen().contains(string("kWorldsInnerPageForDetailsAndPurchaseButton")));
    keys("DPAD_UP DPAD_CENTER WAIT WAIT");
    assertTrue(topDialog() instanceof PurchaseCodeDialogFragment);
    assertTrue(screen(), screen().contains("Movies package") && screen().contains(string("kPurchaseConfirmPurchaseAndWatchButton")));
    keys("DPAD_DOWN DPAD_DOWN DPAD_CENTER WAIT WAIT");
    assertRefused("kError411TitleFailedToPurchasePackage", "kError411SubtitleFailedToPurchasePackage");
  }

  /** PU3: a locked channel's purchase button offers its package; buying it is refused by the server. */
  @Test
  public void buysALockedChannelFromThePlayer() {
    signIn();
    keys("4 WAIT DPAD_CENTER WAIT DPAD_CENTER WAIT WAIT");
    assertTrue(topDialog() instanceof PurchaseCodeDialogFragment);
    assertTrue(screen(), screen().contains("Sport package") && screen().contains(string("kPurchaseConfirmPurchaseAndWatchButton")));
    keys("DPAD_DOWN DPAD_DOWN DPAD_CENTER WAIT WAIT");
    assertRefused("kError411TitleFailedToPurchasePackage", "kError411SubtitleFailedToPurchasePackage");
  }

  /**
   * PU4: the partner shop's quick action button opens the shop page with its trailer header; the header's
   * purchase button opens the partner package's purchase page: a new phone number on the number pad, the
   * terms, then subscribe with the purchase code; the server refuses the unpaid household's phone update.
   */
  @Test
  public void opensThePartnerPackagePurchasePage() {
    SettingsManager.getInstance().setPurchaseWithCode(true);
    signIn();
    MainActivity main = (MainActivity) tv.top();
    keys("BACK");
    main.getViewModel().onQuickActionClick(QuickActions.EXTERNAL_ASSET, null, "he", null, null,
        new ExternalQuickActionButton(null, true, "a-partner", "partner", ExternalAssetMBType.DISNEY));
    keys("WAIT WAIT WAIT");
    assertTrue(screen(), screen().contains("Partner Plus") && screen().contains("24.90"));
    // the header's button asks for the focus when it is bound and keeps it once the page is shown
    assertTrue(String.valueOf(main.getCurrentFocus()), main.findViewById(R.id.tvContinueToPurchaseButton).isFocused());
    keys("DPAD_CENTER WAIT WAIT WAIT");
    TopLevelFragment top = (TopLevelFragment) main.getSupportFragmentManager().findFragmentByTag("SWIMLANE_WRAPPER");
    assertTrue(String.valueOf(top.getCurrentFragment()), top.getCurrentFragment() instanceof PromotionalPurchaseFragment);
    assertTrue(screen(), screen().contains(string("kPromotionalButtonEditNumber")) && screen().contains(string("kPromotionalButtonPay")));
    // edit number: the account's 0501234567 loses its last digit and gets a 0
    keys("DPAD_RIGHT DPAD_CENTER WAIT DPAD_DOWN DPAD_DOWN DPAD_DOWN DPAD_RIGHT DPAD_CENTER DPAD_LEFT DPAD_CENTER");
    assertTrue(screen(), topDialog() instanceof NumberPadDialogFragment && screen().contains("0501234560"));
    keys("DPAD_DOWN DPAD_CENTER WAIT DPAD_RIGHT DPAD_CENTER WAIT");
    assertTrue(screen(), topDialog() instanceof AttachmentDialogFragment && screen().contains("24.90 a month"));
    keys("BACK WAIT DPAD_LEFT DPAD_LEFT DPAD_CENTER WAIT");
    assertTrue(String.valueOf(topDialog()), topDialog() instanceof PromotionCodeDialogFragment);
    typeOnPad("1234");
    keys("WAIT WAIT");
    assertRefused("kError414TitleFailedToPurchaseChannel", "kError414SubtitleFailedToPurchaseChannel");
  }

  /** PU5: the account settings list the household's packages; the unpaid household has none. */
  @Test
  public void listsTheSubscribedPackages() {
    openSettings(GoToAction.SettingGoToAccount);
    keys("DPAD_DOWN DPAD_LEFT DPAD_CENTER WAIT");
    assertTrue(topDialog() instanceof PackagesDialogFragment);
    assertTrue(screen(), screen().contains(string("kSubscriptionPackagesAndChannelsEmptyList")));
  }

  /**
   * PU6: the Wi-Fi service setting finds its item by name in the catalog; on a wired TV its terms and the
   * purchase PIN send the purchase, which the server refuses: the terms close and the service stays unbought.
   */
  @Test
  public void buysTheWifiServiceUpToTheRefusal() {
    SettingsManager.getInstance().setPurchaseWithCode(true);
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkCapabilities wired = ShadowNetworkCapabilities.newInstance();
    shadowOf(wired).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
    shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wired);
    openSettings(GoToAction.SettingGoToWifi);
    assertTrue(topDialog() instanceof WifiPurchaseDialogFragment);
    assertEquals("Wi-Fi Mesh", WifiManager.Companion.getInstance().getPurchaseContentItem().getTitle());
    // the page's scroll view holds the focus until a key moves it in
    keys("DPAD_DOWN DPAD_CENTER WAIT DPAD_CENTER WAIT");
    assertTrue(topDialog() instanceof WifiTermsCodeDialogFragment);
    typeOnPad("1234");
    keys("WAIT WAIT");
    assertTrue(String.valueOf(topDialog()), topDialog() instanceof WifiPurchaseDialogFragment);
    assertFalse(WifiManager.Companion.getInstance().isWifiPurchased());
  }
}
