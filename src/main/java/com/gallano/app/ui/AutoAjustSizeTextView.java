/*
 * Keeps one line of text inside the view's width by shrinking the text size in 1-pixel steps; both
 * text changes and width changes call fit.
 */
package com.gallano.app.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text size until the text fits its width.
 */
public class AutoAjustSizeTextView extends TextView {

    /**
     * The text size from the layout at construction. Every fit starts from it, so shorter text
     * grows back.
     */
    private float maxSize;

    public AutoAjustSizeTextView(Context context) {
        this(context, null);
    }

    public AutoAjustSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fit(w);
        }
    }

    private void fit(int viewWidth) {
        int available = viewWidth - getPaddingLeft() - getPaddingRight();
        // Does nothing before layout, when the width is still 0, and while maxSize is 0.
        if (available <= 0 || maxSize == 0) {
            return;
        }
        String text = getText().toString();
        Paint paint = new Paint(getPaint());
        float size = maxSize;
        paint.setTextSize(size);
        // Example: at a maxSize of 30, text 260 px wide in 200 px shrinks until it fits, near 23;
        // the size never goes below 8, so very long text can still overflow.
        while (size > 8 && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
