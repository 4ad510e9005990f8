package com.calvezo.pcgeek.adapter;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Computes its own size from the measured items when the parent does not give an exact size.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = "CustomLinearLayoutManager";
    /**
     * Scratch buffer reused for every child: index 0 is width and index 1 is height, both
     * including margins.
     */
    private int[] childSize = new int[2];

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int
            widthSpec, int heightSpec) {

        final int widthMode = MeasureSpec.getMode(widthSpec);
        final int heightMode = MeasureSpec.getMode(heightSpec);
        final int widthSize = MeasureSpec.getSize(widthSpec);
        final int heightSize = MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        // Sizes add up along the orientation, but across it only the first child counts. Example:
        // vertical, children 40, 60 and 50 high give height 150, with width taken from child 0.
        for (int i = 0; i < getItemCount(); i++) {
            measureScrapChild(recycler, i, MeasureSpec.makeMeasureSpec(i,
                    MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(i, MeasureSpec
                    .UNSPECIFIED), childSize);

            // Adding childrenSize to measured dimension
            if (getOrientation() == HORIZONTAL) {
                width = width + childSize[0];
                if (i == 0)
                    height = childSize[1];
            } else {
                height = height + childSize[1];
                if (i == 0)
                    width = childSize[0];
            }
        }
        // EXACTLY replaces the summed size; AT_MOST and UNSPECIFIED keep it.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Measure a child view and store its size including margins.
     *
     * @param recycler              The recycler to use for fetching potentially cached views for a
     *                              position
     * @param position              The position of the child in the adapter
     * @param widthUnusedSpec       The width measure spec the child's width spec is derived from
     * @param heightUnusedSpec      The height measure spec the child's height spec is derived from
     * @param measuredDimension     int array with two elements where the measured width and height
     *                              are written
     */
    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int
            widthUnusedSpec, int heightUnusedSpec, int[] measuredDimension) {
        try {
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                // The cast assumes item views carry RecyclerView.LayoutParams.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthUnusedSpec,
                        getPaddingLeft() + getPaddingRight(), params.width);

                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightUnusedSpec,
                        getPaddingTop() + getPaddingBottom(), params.height);

                view.measure(childWidthSpec, childHeightSpec);

                // Margins are added after measuring, so the sums in onMeasure include them.
                measuredDimension[0] = view.getMeasuredWidth() + params
                        .leftMargin + params.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + params
                        .bottomMargin + params.topMargin;
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected CustomLinearLayoutManager() {
        super(null);
    }
}
