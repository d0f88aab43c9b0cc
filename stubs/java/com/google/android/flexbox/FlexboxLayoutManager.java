// Stand-in for Google's flexbox-layout (com.google.android.flexbox.FlexboxLayoutManager), written
// from the app's calls; not the library's source. Row direction with wrapping: items go left to
// right, a new line starts when the next item would not fit, and items with flexGrow share the
// line's spare width. All items are laid out; the list scrolls vertically.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int mFlexWrap = FlexWrap.WRAP;
    private int mScrollOffset;
    private int mContentHeight;

    /**
     * The context is ignored. As in the library, the defaults match FlexDirection.ROW with
     * FlexWrap.WRAP.
     */
    public FlexboxLayoutManager(Context context) {
    }

    /** Only FlexDirection.ROW is laid out (the app's only direction). */
    public void setFlexDirection(int flexDirection) {
    }

    public void setFlexWrap(int flexWrap) {
        mFlexWrap = flexWrap;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = outerWidth(view);
            if (!line.isEmpty() && mFlexWrap != FlexWrap.NOWRAP && lineWidth + w > available) {
                top += layoutLine(line, top, available - lineWidth);
                line.clear();
                lineWidth = 0;
            }
            line.add(view);
            lineWidth += w;
        }
        if (!line.isEmpty()) {
            top += layoutLine(line, top, available - lineWidth);
        }
        mContentHeight = top + getPaddingBottom();
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, mContentHeight - getHeight()));
        offsetChildrenVertical(-mScrollOffset);
    }

    private int outerWidth(View view) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    /** Lays out one line starting at top and returns its height. */
    private int layoutLine(List<View> line, int top, int spare) {
        float totalGrow = 0;
        for (View view : line) {
            totalGrow += ((LayoutParams) view.getLayoutParams()).mFlexGrow;
        }
        int x = getPaddingLeft();
        int lineHeight = 0;
        for (View view : line) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            // Spare width is only ever added. When a line overflows, for example with NOWRAP, the
            // items run past the width, whereas the library shrinks them by their flexShrink,
            // which defaults to 1. Alignment and justify settings are not applied.
            if (spare > 0 && totalGrow > 0 && lp.mFlexGrow > 0) {
                int extra = (int) (spare * lp.mFlexGrow / totalGrow);
                view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth() + extra, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
            }
            int w = outerWidth(view);
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            layoutDecoratedWithMargins(view, x, top, x + w, top + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        return lineHeight;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(mScrollOffset + dy, mContentHeight - getHeight()));
        int delta = target - mScrollOffset;
        mScrollOffset = target;
        offsetChildrenVertical(-delta);
        return delta;
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {

        private float mFlexGrow;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public void setFlexGrow(float flexGrow) {
            mFlexGrow = flexGrow;
        }
    }
}
