/*
 * Draws a gray dashed line in a gap reserved below each visible child of a RecyclerView.
 * getItemOffsets reserves mHeight pixels under every item, and onDraw strokes one line per child,
 * centred in that gap and spanning the list's padded width. Both methods use the same mHeight, so
 * the line fits the space it is given.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a dotted line under each row of a vertical module list.
 */
class DottedDivider extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHeight;

    DottedDivider(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // The stroke height is the screen density truncated, with a minimum of 1: density 0.75
        // gives 1, 1.5 gives 1 and 3.0 gives 3.
        mHeight = Math.max(1, (int) density);
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(mHeight);
        // Each dash and each gap is 2 dp long, so the pattern looks the same across densities.
        mPaint.setPathEffect(new DashPathEffect(new float[] {2 * density, 2 * density}, 0));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A stroke is centred on its y, so adding half the height keeps it inside the gap:
            // with mHeight 3 and a child bottom of 100, y is 101.5 and the line covers 100 to 103.
            float y = child.getBottom() + mHeight / 2f;
            c.drawLine(left, y, right, y, mPaint);
        }
    }
}
