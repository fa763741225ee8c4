/*
 * Adds one centre-cropped, URL-loading image view per item, at most nine, and places them in three
 * square columns whose side comes from the available width. Measure and layout both get the cell
 * size from cellSize, so they agree on positions.
 */
package com.gallano.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows up to nine pictures in a grid of three square columns.
 */
public class NineGridlayout extends ViewGroup {

    private static final int COLUMNS = 3;
    private final int gap;

    public NineGridlayout(Context context) {
        this(context, null);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 3 dp gap in pixels.
        gap = Math.round(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setImagesData(List<ImageItem> images) {
        // Each call replaces all earlier images, and items past the ninth are dropped.
        removeAllViews();
        for (int i = 0; i < images.size() && i < 9; i++) {
            CustomImageView view = new CustomImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setImageUrl(images.get(i).getUrl());
            addView(view);
        }
    }

    private int cellSize(int width) {
        // A width of 300 with no padding and a 6-pixel gap gives (300 - 12) / 3 = 96, and the
        // result is never negative.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        // Rounds up, so seven children need (7 + 2) / 3 = 3 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Three rows of 96 with two 6-pixel gaps give 300.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Row-major order: index 4 sits in column 1, row 1, at left = top = 102 with a 96 cell
            // and a 6 gap.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
