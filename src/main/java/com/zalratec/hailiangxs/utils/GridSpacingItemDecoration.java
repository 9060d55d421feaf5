/*
 * Gives each cell of a GridLayoutManager grid horizontal insets that add up to the same amount per
 * item. This keeps every column equal in width while the outer edges get edgePadding and
 * neighbouring cells sit gapHorizontal apart. The dp values are converted to pixels on the first
 * getItemOffsets call and reused afterwards. Rows after the first get a top inset of gapVertical,
 * and other layout managers get the default offsets.
 */
package com.zalratec.hailiangxs.utils;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private float gapHorizontalDp;
    private float gapVerticalDp;
    private float edgePaddingDp;

    /**
     * A value of -1 marks the pixel values as not yet computed.
     */
    private int gapHorizontalPx = -1;
    private int gapVerticalPx = -1;
    private int edgePaddingPx = -1;
    private int itemWidthPx = -1;
    private Rect lastOutRect = new Rect();

    public GridSpacingItemDecoration(float gapHorizontalDp, float gapVerticalDp, float edgePaddingDp) {
        this.gapHorizontalDp = gapHorizontalDp;
        this.gapVerticalDp = gapVerticalDp;
        this.edgePaddingDp = edgePaddingDp;
    }

    /**
     * edgePaddingDp keeps its default of 0, so the outer columns get no edge inset.
     */
    public GridSpacingItemDecoration(float gapHorizontalDp, float gapVerticalDp) {
        this.gapHorizontalDp = gapHorizontalDp;
        this.gapVerticalDp = gapVerticalDp;
    }

    /**
     * Subtracts the last row's items from the count and tests whether the 1-based pos lies after
     * the rest. With 7 items in 3 spans the cut is 6, so only pos 7 qualifies; with 6 items the
     * cut is 3, so pos 4 to 6 qualify.
     */
    private boolean isLastRow(int pos, int spanCount, int childCount) {
        childCount = childCount % spanCount == 0 ? childCount - spanCount : childCount - (childCount % spanCount);
        return pos > childCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();
            int childCount = parent.getAdapter().getItemCount();

            int itemPosition = parent.getChildAdapterPosition(view);
            // The pixel values and itemWidthPx are fixed from the display metrics and the span
            // count seen on this first call.
            if (gapHorizontalPx < 0 || gapVerticalPx < 0) {
                DisplayMetrics dm = new DisplayMetrics();
                parent.getDisplay().getMetrics(dm);
                gapHorizontalPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gapHorizontalDp, dm);
                gapVerticalPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gapVerticalDp, dm);
                edgePaddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, edgePaddingDp, dm);
                // itemWidthPx is the total horizontal inset that every item receives. For example,
                // span 3, edge 16 px and gap 8 px give (32 + 16) / 3 = 16.
                itemWidthPx = ((edgePaddingPx * 2) + gapHorizontalPx * (spanCount - 1)) / spanCount;
            }

            outRect.top = gapVerticalPx;
            outRect.bottom = 0;

            // pos is 1-based, so modNum 1 is the first column and modNum 0 is the last. With a
            // single span modNum is always 0, which gives left = right = edge.
            int pos = itemPosition + 1;
            int modNum = pos % spanCount;

            /**
             * 每行 3 个 item 为例。每个 item 宽度为 w，item直接间隔为 m 左右间隔为 n 解法如下：
             * item0 的 pad.left 为 n，pad.right = w - pad.left = w - n。
             * item1 的 pad.left = m - pad.right = m - (w - n)，pad.right = w - pad.left = w - m + w - n
             * item2 的 pad.left = w - n，pad.right = n
             * */
            if (modNum == 1) {
                // item0
                outRect.left = edgePaddingPx;
                outRect.right = itemWidthPx - outRect.left;
            } else if (modNum == 0) {
                // item2
                outRect.left = itemWidthPx - edgePaddingPx;
                outRect.right = edgePaddingPx;
            } else {
                // item1: the column's left inset follows from the column alone, as
                // edge + (column - 1) * (gap - w), whichever item was laid out before
                outRect.left = edgePaddingPx + (modNum - 1) * (gapHorizontalPx - itemWidthPx);
                outRect.right = itemWidthPx - outRect.left;
            }

            // Positions up to spanCount form the first row and get no top gap.
            if ((pos - spanCount) <= 0) {
                outRect.top = 0;
            } else {
                if (isLastRow(pos, spanCount, childCount)) {
                }
            }

            lastOutRect = new Rect(outRect);
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }

    }

}
