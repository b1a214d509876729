package com.zenbezo.yestv.ui.fragments.swimlane_inner_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zenbezo.yestv.R;
import com.zenbezo.yestv.enums.QuickActions;
import com.zenbezo.yestv.ui.fragments.dialogs.terra.TerraWebView;
import com.zenbezo.yestvsdk.network.response.models.ExternalAssetMBType;
import com.zenbezo.yestvsdk.network.response.models.ExternalQuickActionButton;
import com.zenbezo.yestv.TopLevelFragment;
import com.zenbezo.yestv.managers.YTVContentManager;
import com.zenbezo.yestv.models.SwimlaneInnerPageType;
import com.zenbezo.yestv.ui.activities.main.HomeTest;
import com.zenbezo.yestv.ui.activities.main.MainActivity;
import com.zenbezo.yestv.ui.fragments.swimlane_wrapper_fragment.SwimlaneWrapperFragment;
import com.zenbezo.yestvsdk.managers.AuthenticationManager;
import com.zenbezo.yestvsdk.managers.StringProvider;
import com.zenbezo.yestvsdk.managers.UserProfileManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import org.robolectric.shadows.ShadowToast;
import static org.robolectric.Shadows.shadowOf;
import org.junit.Test;

/** The category, collection and see-all pages (jobs.md section 2), opened from the rows. */
public class InnerPageJobsTest extends HomeTest {

  /** The title of the grid's first cell after the header. */
  private static String firstCellTitle(MainActivity main) {
    RecyclerView grid = main.findViewById(R.id.verticalRecyclerViewId);
    TextView title = grid.getChildAt(1).findViewById(R.id.tv_title);
    return title.getText().toString().trim().replace("\u200f", "");
  }

  /** H4: the see-all cell at the end of "All movies" opens its page; choosing another sorting reorders it. */
  @Test
  public void seeAllOpensCategoryPageAndSortingReordersIt() throws Exception {
    MainActivity main = home();
    keys("DPAD_LEFT", "DPAD_RIGHT", "WAIT");
    keys("DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN");
    keys(Collections.nCopies(10, "DPAD_RIGHT").toArray(new String[0]));
    keys("DPAD_CENTER", "WAIT");
    assertTrue(tv.texts().contains("All movies"));
    String editorial = firstCellTitle(main);

    keys("DPAD_UP");
    assertEquals(R.id.sortButtonFrameView, main.getWindow().getDecorView().findFocus().getId());
    keys("DPAD_CENTER", "DPAD_LEFT", "DPAD_CENTER", "WAIT");
    assertEquals("Iron Tide", firstCellTitle(main));
    assertNotEquals(editorial, firstCellTitle(main));
  }

  private static Object currentPage(MainActivity main) {
    return ((TopLevelFragment) main.getSupportFragmentManager().findFragmentByTag("SWIMLANE_WRAPPER")).getCurrentFragment();
  }

  private static Object pageType(MainActivity main) {
    return ((SwimlaneInnerPageFragment) currentPage(main)).requireArguments().getSerializable("arg_inner_page_type");
  }

  /**
   * H6: the see-all cell at the start of the Channels tab's "All channels" row opens the grid of the adult channels;
   * the arrows move between them and BACK returns to the tab.
   */
  @Test
  public void allChannelsCellOpensChannelGrid() throws Exception {
    MainActivity main = home();
    keys("DPAD_RIGHT", "DPAD_RIGHT", "WAIT", "DPAD_DOWN", "DPAD_CENTER", "WAIT");
    assertEquals(SwimlaneInnerPageType.ALL_CHANNELS, pageType(main));
    RecyclerView grid = main.findViewById(R.id.verticalRecyclerViewId);
    assertEquals(1 + 12, grid.getAdapter().getItemCount()); // the title and the twelve channels the live row lists
    keys("DPAD_RIGHT");
    assertEquals(2, grid.getChildAdapterPosition(main.getWindow().getDecorView().findFocus())); // the second channel

    keys("BACK", "WAIT");
    assertTrue(currentPage(main) instanceof SwimlaneWrapperFragment);
    assertNotNull(((SwimlaneWrapperFragment) currentPage(main)).requireView().findFocus()); // the tab's rows take the keys again
  }

  /** I9: the package page's wish-list button adds its category to the favourites on the server, then removes it. */
  @Test
  public void packagePageButtonAddsAndRemovesTheFavouriteCategory() throws Exception {
    home();
    keys("DPAD_LEFT", "DPAD_RIGHT", "WAIT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN");
    keys("DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER", "WAIT");
    keys("DPAD_UP", "DPAD_RIGHT", "DPAD_CENTER", "WAIT");
    assertTrue(UserProfileManager.getInstance().isCategoryInFavorites("a-movies-pack")); // as the server lists it again
    assertTrue(tv.texts(), tv.texts().contains(StringProvider.getInstance().getString("kRemoveFromWishlist")));

    keys("DPAD_CENTER", "WAIT"); // the button keeps the focus when it changes
    assertTrue(!UserProfileManager.getInstance().isCategoryInFavorites("a-movies-pack"));
    assertTrue(tv.texts(), tv.texts().contains(StringProvider.getInstance().getString("kAddToWishlist")));
  }

  private static String toastText() {
    StringBuilder texts = new StringBuilder();
    java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(List.of(ShadowToast.getLatestToast().getView()));
    while (!views.isEmpty()) {
      View view = views.poll();
      if (view instanceof TextView) texts.append(((TextView) view).getText()).append('|');
      if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views.add(((ViewGroup) view).getChildAt(i));
    }
    return texts.toString();
  }

  /**
   * H5: a title added to the wish list is under "My list" at the next start; the list's button opens the
   * list's page, where the title is removed again; the button then only tells that the list is empty.
   */
  @Test
  public void wishListButtonOpensTheListPageAndTellsWhenEmpty() throws Exception {
    MainActivity main = home();
    keys("DPAD_DOWN", "LONG_DPAD_CENTER", "DPAD_LEFT", "DPAD_CENTER", "WAIT");
    main = restart();
    keys("5117", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN");
    assertEquals(R.id.btnWishList, main.getWindow().getDecorView().findFocus().getId());
    keys("DPAD_CENTER", "WAIT");
    assertEquals(SwimlaneInnerPageType.CATEGORY, pageType(main));
    assertEquals("Iron Tide", firstCellTitle(main));

    keys("LONG_DPAD_CENTER", "DPAD_LEFT", "DPAD_CENTER", "WAIT", "BACK", "WAIT");
    assertTrue(YTVContentManager.getInstance().isMyWatchingListEmpty());
    assertEquals(R.id.btnWishList, main.getWindow().getDecorView().findFocus().getId());
    Thread.sleep(3000); // the app shows no toast within 3 s (wall time) of the last one, here the removal's
    keys("DPAD_CENTER");
    assertTrue(currentPage(main) instanceof SwimlaneWrapperFragment);
    assertTrue(toastText().contains(StringProvider.getInstance().getString("kEmptyWishListClick")));
  }

  /** Opens a shop as the quick-action menu's shop button does (config_link names the shop, the category its page). */
  private static void openShop(MainActivity main, String categoryId, String shop) {
    main.getViewModel().onQuickActionClick(QuickActions.EXTERNAL_ASSET, null, "he", null, null,
        new ExternalQuickActionButton(null, true, categoryId, shop, ExternalAssetMBType.DISNEY));
  }

  /** H9: with the partner's package taken, the partner shop opens the partner's app, here its store page as it is not installed. */
  @Test
  public void entitledPartnerShopOpensThePartnerApp() throws Exception {
    MainActivity main = home();
    HttpURLConnection paid = (HttpURLConnection) new URL(server.baseUrl() + "/stub/paid").openConnection();
    paid.setRequestMethod("POST");
    assertTrue(paid.getResponseCode() < 300);
    openShop(main, "a-partner", "partner");
    keys("WAIT", "WAIT");
    Intent started = tv.handedOff.get(tv.handedOff.size() - 1); // the app asks the system for it
    assertEquals("https://play.google.com/store/apps/details?id=com.example.partner", started.getDataString());
  }

  /** H10: an entitled web shop (a shop of type terra) opens the shop's web page in the full-screen web view. */
  @Test
  public void webShopOpensItsPageInTheWebView() throws Exception {
    MainActivity main = home();
    openShop(main, "a-movies", "terra");
    keys("WAIT", "WAIT");
    TerraWebView web = (TerraWebView) main.getSupportFragmentManager().findFragmentByTag("TerraWebView");
    String token = AuthenticationManager.getInstance().getCachedExternalToken(); // fetched from the server for the page
    assertNotNull(token);
    assertEquals("https://proxy.tv-provider.example/api/v1/auth/login?token=" + token, shadowOf(web.mBinding.webView).getLastLoadedUrl());
  }
}
