/*
 * A FrameLayout whose position can be read and set as a fraction of the screen size instead of in
 * pixels. Each constructor measures the default display once through init, and the fraction
 * accessors scale by those stored sizes.
 */
package com.zenbezo.architecture.navigation.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OAFrameLayout extends FrameLayout
{
    /**
     * Screen size in pixels, zero until init runs; the accessors treat zero as an unknown size.
     */
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;

    public OAFrameLayout(@NonNull
                                 Context context)
    {
        super(context);
        init();
    }

    public OAFrameLayout(@NonNull
                                 Context context,
                         @Nullable
                                 AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public OAFrameLayout(@NonNull
                                 Context context,
                         @Nullable
                                 AttributeSet attrs,
                         int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        WindowManager wm =
                (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;
    }

    public float getXFraction()
    {
        // With a width of 1080 and x at 540 this gives 0.5; a zero width returns 0 instead of
        // dividing by zero.
        return 0 == mScreenWidth ? 0 : (this.getX() / mScreenWidth);
    }

    public void setXFraction(float fraction)
    {
        // The reverse mapping: 0.5 on a 1080-pixel width puts x at 540; with no known width the
        // view is placed at 0.
        setX((mScreenWidth > 0) ? (fraction * mScreenWidth) : 0);
    }

    public float getYFraction()
    {
        return 0 == mScreenHeight ? 0 : this.getY() / mScreenHeight;
    }

    public void setYFraction(float fraction)
    {
        setY((mScreenHeight > 0) ? (fraction * mScreenHeight) : 0);
    }
}
