/*
 * Places children left to right and wraps them into rows when the next child, with its margins,
 * would pass the inner width. onMeasure runs the wrap to find the total size: the widest row and
 * the sum of the row heights. onLayout runs the same wrap again over the measured sizes, stores
 * each row with its height and width, and then positions each row at the running top, offset by
 * the gravity attribute. Every child's params are treated as MarginLayoutParams throughout.
 */
package com.quavonia.www.saas.view.customer.flow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.quavonia.www.saas.R;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * -1 aligns rows left, 0 centres them and 1 aligns them right; onLayout reads it for each row.
     */
    private int gravity;

    /**
     * The rows found by the last onLayout, with the height and width of each row (margins
     * included) at the same index in the lists below; they are protected so subclasses can read
     * them after layout.
     */
    protected List<List<View>> rows = new ArrayList<>();
    protected List<Integer> rowHeights = new ArrayList<>();
    protected List<Integer> rowWidths = new ArrayList<>();

    private List<View> currentRow = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // When tfl_gravity is absent the default -1 selects left alignment.
        gravity = ta.getInt(R.styleable.TagFlowLayout_tfl_gravity, -1);
        ta.recycle();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Default params are MarginLayoutParams because measuring and layout cast every child's
        // params to that type.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are rebuilt from the children's measured sizes on each layout, so onMeasure must
        // have run first.
        rows.clear();
        rowHeights.clear();
        rowWidths.clear();

        currentRow.clear();
        int currentWidth = 0;
        int currentHeight = 0;
        int width = getWidth();

        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // GONE children take no space and join no row.
            if (child.getVisibility() == View.GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();

            // A row wraps when this child's margin box would overflow the width inside the
            // padding; for example, with an inner width of 300 and 240 already used, an 80 px
            // child starts a new row. A row's height is its tallest child plus that child's
            // vertical margins.
            if (currentWidth + lp.leftMargin + lp.rightMargin + cWidth > width - getPaddingLeft() - getPaddingRight()) {
                rowHeights.add(currentHeight);
                rows.add(currentRow);
                rowWidths.add(currentWidth);

                currentWidth = 0;
                currentHeight = lp.topMargin + cHeight + lp.bottomMargin;
                currentRow = new ArrayList<>();
            }
            currentWidth += cWidth + lp.leftMargin + lp.rightMargin;
            currentHeight = Math.max(currentHeight, lp.topMargin + cHeight + lp.bottomMargin);
            currentRow.add(child);
        }
        // The row still open when the loop ends is added here; with no visible children this adds
        // one empty row of size zero.
        rowHeights.add(currentHeight);
        rowWidths.add(currentWidth);
        rows.add(currentRow);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int rows_count = rows.size();
        // Rows are placed at the running top and shifted by gravity; for example, with a view
        // width of 300, padding of 10 and a row width of 200, centring gives left 60 and right
        // alignment gives 90.
        for (int i = 0; i < rows_count; i++) {
            currentRow = rows.get(i);
            currentHeight = rowHeights.get(i);
            currentWidth = rowWidths.get(i);

            // -1 左对齐, 0 居中, 1 右对齐
            switch (gravity) {
                case -1:
                    left = getPaddingLeft();
                    break;
                case 0:
                    left = (width - currentWidth) / 2 + getPaddingLeft();
                    break;
                case 1:
                    left = width - currentWidth - getPaddingRight();
                    break;
            }
            for (int j = 0; j < currentRow.size(); j++) {
                View child = currentRow.get(j);
                if (child.getVisibility() == View.GONE) continue;
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Each child is placed inside its own margins, and left then moves past its full
                // margin box.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // The next row starts below this one; the row height already includes vertical
            // margins.
            top += currentHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The same wrap is measured here, but only totals are kept: width is the widest row and
        // height is the sum of the row heights, both including margins.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0; //布局的实际宽度
        int height = 0; //布局实际的高度

        int lineWidth = 0; //已经使用的行宽
        int lineHeight = 0; //当前行的实际高度

        //获得所有子View的个数
        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                // If the last child is GONE, the closing step below is skipped, so the open row is
                // added here.
                if (i == cCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }
            // measureChild does not account for margins, so they are added by hand below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int cWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int cHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Three children each 120 px wide in a 300 px inner width give rows of 240 and 120, so
            // width is 240 and height is two rows.
            if (lineWidth + cWidth > (sizeWidth - getPaddingLeft() - getPaddingRight())) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineHeight = cHeight;
                lineWidth = cWidth;
            } else {
                lineWidth += cWidth;
                lineHeight = Math.max(lineHeight, cHeight);
            }
            if (i == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }

        // EXACTLY uses the given size; any other mode uses the content plus padding, so with no
        // children only the padding remains.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : getPaddingLeft() + width + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : getPaddingTop() + height + getPaddingBottom());

    }
}
