/*
 * A frame that inflates row_space_start into itself and gives its Space child full width and a
 * fixed height. The XML-style constructors take that height from top_margin_main_fragment, and the
 * (Context, int) constructor takes it from the caller. The height must be set before init runs,
 * because init reads it.
 */
package com.zenbezo.yestv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbezo.yestv.R;

public class SpaceStartView extends FrameLayout {

    private Context mContext;
    private int mDefaultHeight = 0;

    public SpaceStartView(@NonNull Context context) {
        super(context);
        mContext = context;
        mDefaultHeight = context.getResources().getDimensionPixelSize(R.dimen.top_margin_main_fragment);
        init();
    }

    public SpaceStartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mDefaultHeight = context.getResources().getDimensionPixelSize(R.dimen.top_margin_main_fragment);
        init();
    }

    public SpaceStartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mDefaultHeight = context.getResources().getDimensionPixelSize(R.dimen.top_margin_main_fragment);
        init();
    }

    public SpaceStartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        mDefaultHeight = context.getResources().getDimensionPixelSize(R.dimen.top_margin_main_fragment);
        init();
    }

    public SpaceStartView(@NonNull Context context, int defaultHeight) {
        super(context);
        mContext = context;
        // It is used as a pixel value, since init passes it to the layout params unchanged.
        mDefaultHeight = defaultHeight;
        init();
    }

    private void init() {
        // Because the views attach to this frame, the returned view is this frame, so findViewById
        // searches the newly added children for the Space.
        View startSpaceLayout = View.inflate(mContext, R.layout.row_space_start, this);
        Space space = startSpaceLayout.findViewById(R.id.space);
        // These params replace any width and height that the layout XML gave the Space.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, mDefaultHeight);
        space.setLayoutParams(params);
    }
}
