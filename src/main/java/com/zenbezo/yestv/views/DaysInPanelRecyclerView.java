/*
 * Key handling for a RecyclerView: D-pad up is always consumed, and D-pad left or right reaches
 * the normal dispatch at most once per 300 ms window; every other key is dispatched normally.
 */
package com.zenbezo.yestv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class DaysInPanelRecyclerView extends RecyclerView {
    /**
     * True while a left or right event may pass; cleared when one passes and restored by a
     * callback 300 ms later.
     */
    private boolean handleTouch = true;

    public DaysInPanelRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DaysInPanelRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent key) {
        if (key.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            return true;
        } else if (key.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || key.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            // The key action isn't checked, so a key-down opens the window and its own key-up, if
            // it arrives within 300 ms, is consumed.
            if (handleTouch) {
                handleTouch = false;
                postDelayed(() -> handleTouch = true, 300);
            } else {
                return true;
            }
        }
        return super.dispatchKeyEvent(key);
    }
}
