package net.margaritov.preference.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the colour picker library's panel: shows one colour inside a border.
 */
public class ColorPickerPanelView extends View {
    private final Paint mPaint = new Paint();
    private int mColor = Color.BLACK;
    private int mBorderColor = Color.GRAY;

    public ColorPickerPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    public int getColor() {
        return mColor;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The border is a fixed 2 pixels and nothing is drawn behind translucent colours, unlike
        // the library, which draws a checkerboard behind them.
        canvas.drawColor(mBorderColor);
        mPaint.setColor(mColor);
        canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, mPaint);
    }
}
