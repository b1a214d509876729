/*
 * Keeps one process-wide record of where focus last sat on each page, keyed by the page name given
 * to setCurrentFocusPage. The row and item writes and reads act only on that current page, so
 * callers must set the page first; with no page set, writes are dropped and reads return 0.
 * Alongside this it holds a keyed map of views, a movement state, a settings index and a
 * refresh-all-rows flag, which are only stored here for other code to read and change.
 */
package com.zenbezo.yestv.managers;

import android.text.TextUtils;
import android.view.View;

import com.zenbezo.yestv.enums.FocusMovment;
import com.zenbezo.yestv.models.PageFocusItem;

import java.util.HashMap;

public class FocusManager {

    /**
     * Created eagerly when the class loads; every caller shares this one instance and its maps.
     */
    private static final FocusManager ourInstance = new FocusManager();

    private String mCurrentFocusPage;
    /**
     * Maps a page name to its PageFocusItem. It is created in the constructor, so it is never null
     * in practice.
     */
    private HashMap<String, PageFocusItem> mFocusMap;
    /**
     * Created lazily on the first put, which is why the getter checks it for null.
     */
    private HashMap<String, View> mEpgFocusMap;
    private FocusMovment mFocusMovment = FocusMovment.IDLE;
    /**
     * Stays -1 until a caller sets it.
     */
    private int mSettingMainFocusIndex = -1;
    private boolean shouldUpdateAllRows = false;

    public static FocusManager getInstance() {
        return ourInstance;
    }

    private FocusManager() {
        mFocusMap = new HashMap<>();
    }

    public void setCurrentFocusPage(String currentFocusPage) {
        mCurrentFocusPage = currentFocusPage;
    }

    public String getCurrentFocusPage() {
        return mCurrentFocusPage;
    }

    /**
     * Stores itemIndex for rowIndex on the current page and makes that row the page's last row.
     * For example, calls (2, 5) then (0, 3) leave the last row at 0, while row 2 still remembers
     * 5.
     */
    public void setLastItemFocusToRow(int rowIndex, int itemIndex) {
        if (!TextUtils.isEmpty(mCurrentFocusPage)) {
            PageFocusItem item;
            if (mFocusMap.containsKey(mCurrentFocusPage)) {
                item = mFocusMap.get(mCurrentFocusPage);
            } else {
                // On the first write for a page, the preset below is written before the caller's
                // pair. If the caller also targets row 1, the caller's index replaces the preset,
                // and the caller's row becomes the last row.
                item = new PageFocusItem();

                // This page starts with a preset focus on row 1, item 7
                if (mCurrentFocusPage.equals("swimlane_page_urid:ClassificationNode:128708~urid:ClassificationNode:128708")) {
                    item.addFocusIndexToRow(1, 7);
                }
            }
            item.addFocusIndexToRow(rowIndex, itemIndex);
            // This put is needed for a newly created item; for an existing item it stores the same
            // object again.
            mFocusMap.put(mCurrentFocusPage, item);
        }
    }

    /**
     * Returns 0 when no page is set, when the page has no item, or when the row was never written.
     */
    public int getLastItemFocusIndexForRow(int rowIndex) {
        int retVal = 0;

        if (mFocusMap != null && !TextUtils.isEmpty(mCurrentFocusPage)) {
            PageFocusItem item = mFocusMap.get(mCurrentFocusPage);

            if (item != null) {
                retVal = item.getFocusIndexForRow(rowIndex);
            }
        }

        return retVal;
    }

    public int getLastFocusRowIndexForPage() {
        int retVal = 0;

        if (mFocusMap != null && !TextUtils.isEmpty(mCurrentFocusPage)) {
            PageFocusItem item = mFocusMap.get(mCurrentFocusPage);

            if (item != null) {
                retVal = item.getLastRow();
            }
        }

        return retVal;
    }

    /**
     * Keeps the page's item in the map but empties its row indexes. resetAllIndex leaves the
     * item's last row as it was, so getLastFocusRowIndexForPage still returns the old row
     * afterwards.
     */
    public void clearFocusForPage() {
        if (!TextUtils.isEmpty(mCurrentFocusPage)) {
            if (mFocusMap.containsKey(mCurrentFocusPage)) {
                PageFocusItem item = mFocusMap.get(mCurrentFocusPage);
                item.resetAllIndex();
                mFocusMap.put(mCurrentFocusPage, item);
            }
        }
    }

    public View getEpgFocusMapViewByString(String key) {
        return mEpgFocusMap != null ? mEpgFocusMap.get(key) : null;
    }

    public void putViewInEpgFocusMap(String key, View view) {
        if(mEpgFocusMap == null) {
            mEpgFocusMap = new HashMap<>();
        }
        mEpgFocusMap.put(key, view);
    }

    public FocusMovment getFocusMovment() {
        return mFocusMovment;
    }

    public void setFocusMovment(FocusMovment focusMovment) {
        this.mFocusMovment = focusMovment;
    }

    /**
     * Drops the saved rows of every page, not just the current one. The EPG view map and the other
     * state are left untouched.
     */
    public void clearAllFocuses() {
        mFocusMap.clear();
    }

    public int getSettingMainFocusIndex() {
        return mSettingMainFocusIndex;
    }

    public void setSettingMainFocusIndex(int settingMainFocusIndex) {
        this.mSettingMainFocusIndex = settingMainFocusIndex;
    }

    public boolean shouldUpdateAllRows() {
        return shouldUpdateAllRows;
    }

    public void setShouldUpdateAllRows(boolean shouldUpdateAllRows) {
        this.shouldUpdateAllRows = shouldUpdateAllRows;
    }
}
