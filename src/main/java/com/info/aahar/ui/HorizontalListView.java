/*
 * Lays out every item of a ListAdapter in one row, each child at its natural width and
 * top-aligned, and turns a long press on a child into an item long-click callback with that
 * child's position and id. All child views are built up front in setAdapter; onMeasure sizes them
 * and onLayout places them. There is no selection and no view recycling.
 */
package com.info.aahar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Shows an adapter's views side by side, left to right, and reports a long press on one of them
 * with its position to the item long-click listener, consuming the press it has reported.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /**
     * The item views are built only in setAdapter, so later changes to the adapter's data show
     * only after setAdapter is called again.
     */
    private ListAdapter adapter;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    //Replaces the shown views with one view per adapter item
    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        removeAllViewsInLayout();
        // A null adapter leaves the view empty, because the loop guard stops before getCount is
        // called.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            // A null convertView is passed, so the adapter inflates a new view for each item.
            final View child = adapter.getView(i, null, this);
            child.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    OnItemLongClickListener listener = getOnItemLongClickListener();
                    if (listener != null) listener.onItemLongClick(HorizontalListView.this, child, position, getAdapter().getItemId(position));
                    // The press is consumed only when a listener is set; otherwise the long press
                    // falls through to the child's other handling.
                    return listener != null;
                }
            });
            LayoutParams params = child.getLayoutParams();
            // addViewInLayout does not request a layout for each child; a single requestLayout
            // follows the loop. Children without params get WRAP_CONTENT in both directions.
            addViewInLayout(child, -1, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED width lets each child take its own width, while the height is bounded
            // by this view's height spec.
            measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The width comes only from the parent's spec, not from the children. The height is the
        // tallest child plus vertical padding, resolved against the spec: children 40 and 60 tall
        // with padding 8 and 8 give 76, and under an AT_MOST 50 spec it is cut to 50.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // x moves right by each child's width: with a left padding of 0, widths 100 and 150 place
        // the children at 0..100 and 100..250. Nothing scrolls.
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public View getSelectedView() {
        // Selection is not supported: this always returns null, and setSelection below does
        // nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
