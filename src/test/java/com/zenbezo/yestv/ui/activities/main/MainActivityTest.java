package com.zenbezo.yestv.ui.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.viewpager2.widget.ViewPager2;
import com.zenbezo.yestv.R;
import org.junit.Test;

/** Jobs of the adult home (jobs.md section 2), run from the start with the remote's keys. */
public class MainActivityTest extends HomeTest {

  private View focus(MainActivity main) {
    return main.getWindow().getDecorView().findFocus();
  }

  /** H8 then H1: the home key brings the swimlanes over the live channel and then the tabs; a tab shows its own rows. */
  @Test
  public void homeKeyOpensSwimlanesAndTabsBrowseTheirRows() throws Exception {
    MainActivity main = start();
    keys("5117");
    assertTrue(tv.texts().contains("Featured"));
    ViewPager2 pager = main.findViewById(R.id.viewPagerId);
    assertEquals(2, pager.getCurrentItem());
    keys("DPAD_DOWN", "5117");
    View tab = focus(main);
    assertEquals(R.id.ll_tabs_container, ((View) tab.getParent()).getId());
    keys("DPAD_RIGHT", "WAIT");
    assertTrue(pager.getCurrentItem() > 2);
    keys("DPAD_DOWN");
    assertFalse(tv.texts().contains("Featured"));
    assertTrue(focus(main).getParent() instanceof androidx.recyclerview.widget.RecyclerView);
  }

  /** H2: the preview above the rows follows the focused cell. */
  @Test
  public void previewShowsTheFocusedItem() throws Exception {
    home();
    keys("DPAD_DOWN");
    assertTrue(tv.texts().contains("A salvage crew races a storm to a sunken ship."));
    assertFalse(tv.texts().contains("A small town on the border keeps a big secret."));
    keys("DPAD_RIGHT");
    assertTrue(tv.texts().contains("A small town on the border keeps a big secret."));
  }
}
