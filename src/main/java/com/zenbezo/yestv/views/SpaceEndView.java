package com.zenbezo.yestv.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;

import com.zenbezo.yestv.R;

/**
 * Holds a Space after the last row, so the last row can scroll up like the others.
 */
public class SpaceEndView extends FrameLayout {

    private final Space mSpace;

    public SpaceEndView(@NonNull Context context) {
        super(context);
        View endSpaceLayout = View.inflate(context, R.layout.row_space_end, this);
        mSpace = endSpaceLayout.findViewById(R.id.space);
    }

    /**
     * height is in pixels and is used as given.
     */
    public void changeSpaceHeight(int height) {
        mSpace.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
    }
}
