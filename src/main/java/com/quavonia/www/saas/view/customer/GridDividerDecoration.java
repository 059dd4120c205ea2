/*
 * Reserves and paints divider gaps around RecyclerView grid cells, using the theme's list divider
 * drawable read once in the constructor. getItemOffsets works out the span count from the layout
 * manager and compares the item's adapter position with the adapter's item count. From that it
 * decides whether the cell is in the last row or the last column, and drops the bottom or right
 * gap to match. onDraw then paints a horizontal strip under every attached child and a vertical
 * strip to its right, whatever its position. The drawable's intrinsic width and height size both
 * the reserved gaps and the painted strips.
 */
package com.quavonia.www.saas.view.customer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 网格布局分隔器
 */

public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Its intrinsic width sizes every right gap and vertical strip, and its intrinsic height sizes
     * every bottom gap and horizontal strip.
     */
    private Drawable divider;

    /**
     * Single-entry attribute list, so index 0 in the constructor reads listDivider.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public GridDividerDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        // Recycling returns the TypedArray to the system pool, so it happens only after the
        // drawable has been read from it.
        styledAttributes.recycle();
    }

    /**
     * Gives the span count for a GridLayoutManager or StaggeredGridLayoutManager and -1 for any
     * other layout manager. With -1 the two position checks match neither branch and return false,
     * so -1 is never used as a divisor and every item gets both gaps.
     */
    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * Decides from the adapter position alone, ignoring per-item span sizes. For a grid with span
     * 3, positions 2, 5 and 8 match.
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((pos + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
                    return true;
                }
            } else {
                // In a horizontal staggered grid the trailing column starts at the count rounded
                // down to a multiple of the span. With 7 items and span 3 the bound is 6, so only
                // position 6 matches.
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount) {// 如果是最后一列,则不需要绘制右边
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Mirrors isLastColumn: a grid or vertical staggered grid finds its final row by count, and a
     * horizontal staggered grid by the position within the span.
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // With 7 items and span 3 this gives 6, so only position 6 is in the last row; with 6
            // items it gives 3, so positions 3 to 5 are.
            childCount = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
            if (pos >= childCount) {// 如果是最后一行，则不需要绘制底部
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
                if (pos >= childCount) {// 如果是最后一行，则不需要绘制底部
                    return true;
                }
            } else {
                // Here the span index is taken as the row, so with span 3, positions 2, 5 and 8
                // count as the bottom row.
                if ((pos + 1) % spanCount == 0) {// 如果是最后一行，则不需要绘制下边
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Paints beneath the children, and does so for every attached child, including those whose gap
     * getItemOffsets removed.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    /**
     * The last-row test runs first, so an item in both the last row and the last column keeps its
     * right gap and loses only its bottom one. With span 3 and 7 items, position 6 gets (0,0,w,0),
     * position 2 gets (0,0,0,h), and position 0 gets (0,0,w,h).
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        // The count comes from the adapter rather than the attached children, so positions are
        // judged against the whole data set.
        int childCount = parent.getAdapter().getItemCount();
        if (isLastRow(parent, itemPosition, spanCount, childCount)) {// 如果是最后一行，则不需要绘制底部
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isLastColumn(parent, itemPosition, spanCount, childCount)) {// 如果是最后一列，则不需要绘制右边
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

    /**
     * Each strip is the divider's height, widened by the child's side margins plus one divider
     * width, so it also fills the corner below the vertical strip.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Each strip is the divider's width and spans the child's height plus its vertical margins;
     * the corner beneath it is left to drawHorizontal.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final android.view.View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
