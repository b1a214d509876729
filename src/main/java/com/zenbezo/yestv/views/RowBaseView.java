/*
 * Abstract ConstraintLayout base for row views. Every constructor stores the Context in mContext,
 * and the index constructor also records the row index and uses it as the view id. Subclasses
 * supply init, initView and initListeners, which no constructor here calls.
 */
package com.zenbezo.yestv.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class RowBaseView extends ConstraintLayout {

    protected int mIndex = 0;

    protected Context mContext;
    protected abstract void init();
    protected abstract void initView();
    protected abstract void initListeners();

    public RowBaseView(Context context) {
        super(context);
        mContext = context;
    }

    public RowBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public RowBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public RowBaseView(Context context, int index) {
        super(context);
        mContext = context;
        mIndex = index;
        // Two rows built with the same index end up with the same view id.
        setId(index);
    }

    public int getRowIndex() {
        return mIndex;
    }

}
