package com.zenbezo.yestv.views;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.yestv.R;

/**
 * Draws two floating season headers over a horizontal list. The right one comes from the child at
 * index 1 and the left one from the second-to-last child.
 */
public class StickHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private StickyHeaderInterface mListener;
    private int mStickyHeaderWidth;
    private View view;

    /**
     * Raw pixel values compared directly against child right edges. They only line up with a
     * layout of this exact width.
     */
    private static final int RECYCLER_PADDING = 141;
    private static final int SCREEN_WIDTH = 1920;
    private static final int ITEMS_WIDTH = 1424;
    private static final int ITEM_WIDTH = 420;


    StickHeaderItemDecoration(@NonNull StickyHeaderInterface listener) {
        mListener = listener;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Headers are drawn only while the list is hovered.
        if (!parent.isHovered()) {
            return;
        }

        // Child index 1, not 0, picks the right header. With fewer than two children one of these
        // is null and nothing is drawn.
        View topChild = parent.getChildAt(1);
        View bottomChild = null;
        if (parent.getChildCount() > 1) {
            bottomChild = parent.getChildAt(parent.getChildCount() - 2);
        }

        if (topChild == null) {
            return;
        }

        if (bottomChild == null) {
            return;
        }


        int topChildPosition = parent.getChildAdapterPosition(topChild);
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return;
        }

        int bottomChildPosition = parent.getChildAdapterPosition(bottomChild);
        if (bottomChildPosition == RecyclerView.NO_POSITION) {
            return;
        }

        int headerRightPosition = mListener.getHeaderPositionForItem(topChildPosition);
        int headerLeftPosition = mListener.getHeaderPositionForItem(bottomChildPosition);

        // Both headers are inflated and bound again on every draw pass.
        View currentHeaderRight = getHeaderRightViewForItem(headerRightPosition, parent);
        View currentHeaderLeft = getHeaderLeftViewForItem(headerLeftPosition, parent);
        // Measuring must come before any getRight or getWidth below. The left header is measured
        // last, so mStickyHeaderWidth holds its width during the contact search.
        fixLayoutSize(parent, currentHeaderRight);
        fixLayoutSize(parent, currentHeaderLeft);

        //floating right header
        int contactPointRightHeader = currentHeaderRight.getRight();
        // The header was laid out at x = 0, so this contact point equals its measured width.
        View childInContactRight = getChildInContact(parent, contactPointRightHeader, headerRightPosition);

        // A header item under the contact point with a season label is kept in view. Then only the
        // right header is drawn.
        if (childInContactRight != null && mListener.isHeader(parent.getChildAdapterPosition(childInContactRight))) {
            view = childInContactRight;
            YTVTextView seasonLabel = childInContactRight.findViewById(R.id.series_single_season_label);
            if (seasonLabel != null) {
                seasonLabel.setVisibility(View.VISIBLE);
                drawRightHeader(c, currentHeaderRight, parent);
                return;
            }
        }

        // view persists across frames, so this uses the last header item seen. It is cleared once
        // it is detached or no longer bound to a header item.
        if (view != null && (view.getParent() != parent
                || parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION
                || !mListener.isHeader(parent.getChildAdapterPosition(view)))) {
            view = null;
        }
        if (view != null && view.getRight() < SCREEN_WIDTH && view.getRight() > RECYCLER_PADDING) {
            YTVTextView subHeader = view.findViewById(R.id.series_single_season_header_label);
            // A right edge from 420 to 1424 keeps the right header, as does any edge up to 1424
            // when there is no sub-header. So 1000 draws right, while 300 with a sub-header draws
            // left.
            if (view.getRight() <= ITEMS_WIDTH && (view.getRight() >= ITEM_WIDTH || subHeader == null)) {
                if (subHeader != null) {
                    subHeader.setVisibility(View.VISIBLE);
                }

                drawRightHeader(c, currentHeaderRight, parent);
            } else {
                drawLeftHeader(c, currentHeaderLeft, parent);
            }

        } else {
            // No remembered header item is on screen, so both headers are drawn.
            drawRightHeader(c, currentHeaderRight, parent);
            drawLeftHeader(c, currentHeaderLeft, parent);

        }
    }

    private View getHeaderRightViewForItem(int headerRightPosition, RecyclerView parent) {
        int layoutResId = mListener.getRightHeaderLayout(headerRightPosition);
        View header = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);

        mListener.bindRightHeaderData(header, headerRightPosition);
        return header;
    }

    private View getHeaderLeftViewForItem(int headerLeftPosition, RecyclerView parent) {
        int layoutResId = mListener.getLeftHeaderLayout(headerLeftPosition);
        View header = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);

        mListener.bindLeftHeaderData(header, headerLeftPosition);
        return header;
    }

    private void drawRightHeader(Canvas c, View currentHeaderRight, RecyclerView parent) {
        c.save();
        // With parent right 1920, start padding 141 and header width 400, the header is drawn at x
        // = 1379.
        c.translate(parent.getRight() - parent.getPaddingStart() - currentHeaderRight.getWidth(), 0);
        currentHeaderRight.draw(c);
        c.restore();
    }

    private void drawLeftHeader(Canvas c, View currentHeaderLeft, RecyclerView parent) {
        c.save();
        c.translate(parent.getPaddingEnd(), 0);
        // The left header layout must contain this id, or this line throws. The decoration is
        // drawn at half opacity.
        currentHeaderLeft.findViewById(R.id.series_single_season_label_decoration).setAlpha(0.5f);
        currentHeaderLeft.draw(c);
        c.restore();
    }


    /**
     * Returns the first child whose span contains contactPoint, or null. Header children with left
     * > 0 have their right edge shifted by the sticky width minus their own width.
     */
    private View getChildInContact(RecyclerView parent, int contactPoint, int currentHeaderPosition) {
        View childInContact = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);

            int childAdapterPosition = parent.getChildAdapterPosition(child);
            int moveBy = 0;

            if ((currentHeaderPosition != childAdapterPosition) && mListener.isHeader(childAdapterPosition)) {
                moveBy = (mStickyHeaderWidth - child.getWidth());
            }

            if (child.getLeft() > 0) {
                if ((child.getRight() + moveBy) > contactPoint) {
                    if (child.getLeft() <= contactPoint) {
                        // This is the item we are looking for
                        childInContact = child;
                        break;
                    }
                }
            } else {
                if ((child.getRight()) > contactPoint) {
                    if (child.getLeft() <= contactPoint) {
                        // This is the item we are looking for
                        childInContact = child;
                        break;
                    }
                }
            }
        }
        return childInContact;
    }

    /**
     * Properly measures and layouts the top sticky header.
     *
     * @param parent ViewGroup: RecyclerView in this case.
     */
    private void fixLayoutSize(ViewGroup parent, View view) {

        // Specs for parent (RecyclerView)
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        // UNSPECIFIED height lets the header take its own height rather than the list's.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        // Specs for children (headers)
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(),
                view.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(),
                view.getLayoutParams().height);

        view.measure(childWidthSpec, childHeightSpec);

        // Lays the header out at the origin and records its width for getChildInContact.
        view.layout(0, 0, mStickyHeaderWidth = view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public interface StickyHeaderInterface {

        /**
         * This method gets called by {@link StickHeaderItemDecoration} to fetch the position of the header item in the adapter
         * that is used for (represents) item at specified position.
         *
         * @param itemPosition int. Adapter's position of the item for which to do the search of the position of the header item.
         * @return int. Position of the header item in the adapter.
         */
        int getHeaderPositionForItem(int itemPosition);

        /**
         * This method gets called by {@link StickHeaderItemDecoration} to get layout resource id for the right header item at specified adapter's position.
         *
         * @param headerPosition int. Position of the header item in the adapter.
         * @return int. Layout resource id.
         */
        int getRightHeaderLayout(int headerPosition);

        /**
         * This method gets called by {@link StickHeaderItemDecoration} to get layout resource id for the left header item at specified adapter's position.
         *
         * @param itemPosition int. Position of the header item in the adapter.
         * @return int. Layout resource id.
         */
        int getLeftHeaderLayout(int itemPosition);

        /**
         * This method gets called by {@link StickHeaderItemDecoration} to setup the right header View.
         *
         * @param headerView    View. Header to set the data on.
         * @param headerPosition int. Position of the header item in the adapter.
         */
        void bindRightHeaderData(View headerView, int headerPosition);

        /**
         * This method gets called by {@link StickHeaderItemDecoration} to setup the left header View.
         *
         * @param headerView    View. Header to set the data on.
         * @param headerPosition int. Position of the header item in the adapter.
         */
        void bindLeftHeaderData(View headerView, int headerPosition);

        /**
         * This method gets called by {@link StickHeaderItemDecoration} to verify whether the item represents a header.
         *
         * @param itemPosition int.
         * @return true, if item at the specified adapter's position represents a header.
         */
        boolean isHeader(int itemPosition);
    }
}
