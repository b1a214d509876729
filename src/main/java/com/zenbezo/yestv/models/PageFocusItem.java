/*
 * Holds one page's remembered focus: a map from row index to focused item index, plus the row
 * written most recently. Rows never written read as 0, and the map is only created on the first
 * write.
 */
package com.zenbezo.yestv.models;

import java.util.HashMap;

public class PageFocusItem {


    private String mTag;
    private int mFocusId;
    private HashMap<Integer, Integer> mFocusLocation;
    private int mLastRow;

    public String getTag() {
        return mTag;
    }

    public void setTag(String mTag) {
        this.mTag = mTag;
    }

    public int getFocusId() {
        return mFocusId;
    }

    public void setFocusId(int mFocusId) {
        this.mFocusId = mFocusId;
    }

    public int getFocusIndexForRow(int mainRowIndex) {
        int retVal = 0;
        if(mFocusLocation != null && mFocusLocation.containsKey(mainRowIndex)) {
            retVal = mFocusLocation.get(mainRowIndex).intValue();
        }

        return retVal;
    }

    public void addFocusIndexToRow(int mainRowIndex, int focusIndex) {
        if(mFocusLocation == null) {
            mFocusLocation = new HashMap<>();
        }

        mFocusLocation.put(mainRowIndex, focusIndex);
        // The last row follows the most recent write, not the highest row index.
        mLastRow = mainRowIndex;
    }

    /**
     * Clears the row indexes only; mLastRow keeps its value.
     */
    public void resetAllIndex () {
        if(mFocusLocation != null) {
            mFocusLocation.clear();
        }
    }

    public int getLastRow() { return mLastRow; }

}
