// Stand-in for DotProgressBar of the dot-progress-bar library (com.github.silvestrpredko.dotprogressbar), which no
// registry here serves: a row of dots whose highlight moves from dot to dot while the view is shown.
package com.github.silvestrpredko.dotprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class DotProgressBar extends View {

    /**
     * Dot count, step time and both colours are fixed constants here, and the AttributeSet only
     * goes to View; the library lets layout attributes and setters change them.
     */
    private static final int DOT_AMOUNT = 5;
    private static final long STEP_MILLIS = 300;
    private static final int DOT_COLOR = 0xFFBDBDBD;
    private static final int ACTIVE_DOT_COLOR = 0xFF1E88E5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_AMOUNT;
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(step, height) / 3;
        int active = (int) (SystemClock.uptimeMillis() / STEP_MILLIS % DOT_AMOUNT);
        for (int i = 0; i < DOT_AMOUNT; i++) {
            mPaint.setColor(i == active ? ACTIVE_DOT_COLOR : DOT_COLOR);
            canvas.drawCircle(getPaddingLeft() + step * (i + 0.5f), getPaddingTop() + height / 2,
                    i == active ? radius * 1.4f : radius, mPaint);
        }
        // Drawn again at the next step for as long as the view is shown.
        postInvalidateDelayed(STEP_MILLIS);
    }
}
