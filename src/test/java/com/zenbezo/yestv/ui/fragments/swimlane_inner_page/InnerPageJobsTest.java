package com.zenbezo.yestv.ui.fragments.swimlane_inner_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zenbezo.yestv.R;
import com.zenbezo.yestv.ui.activities.main.HomeTest;
import com.zenbezo.yestv.ui.activities.main.MainActivity;
import java.util.Collections;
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
}
