package net.margaritov.preference.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the colour picker library's picker view: a saturation/brightness square, a hue bar
 * on the right and, when visible, an alpha bar below. A touch picks a colour and tells the
 * listener.
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private static final int SATURATION_VALUE = 0;
    private static final int HUE = 1;
    private static final int ALPHA = 2;
    private final Paint mPaint = new Paint();
    private final float[] mHsv = {0f, 0f, 0f};
    private int mAlpha = 0xff;
    private int mTracking = SATURATION_VALUE;
    private boolean mAlphaSliderVisible;
    private OnColorChangedListener mListener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    public void setAlphaSliderVisible(boolean visible) {
        mAlphaSliderVisible = visible;
        invalidate();
    }

    public void setColor(int color, boolean callback) {
        mAlpha = Color.alpha(color);
        Color.colorToHSV(color, mHsv);
        invalidate();
        if (callback && mListener != null) {
            mListener.onColorChanged(color);
        }
    }

    /**
     * The hue bar takes the right eighth of the view and the alpha bar the bottom eighth, with no
     * padding or spacing. The library instead sizes these panels in dp and insets them from the
     * view's edges.
     */
    private int squareRight() {
        return getWidth() - getWidth() / 8;
    }

    private int squareBottom() {
        return mAlphaSliderVisible ? getHeight() - getHeight() / 8 : getHeight();
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() / squareRight();
        float y = event.getY() / squareBottom();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mTracking = x >= 1f ? HUE : y >= 1f ? ALPHA : SATURATION_VALUE;
        }
        if (mTracking == HUE) {
            mHsv[0] = 360f * clamp(y);
        } else if (mTracking == ALPHA) {
            mAlpha = Math.round(255 * clamp(x));
        } else {
            mHsv[1] = clamp(x);
            mHsv[2] = 1f - clamp(y);
        }
        invalidate();
        if (mListener != null) {
            mListener.onColorChanged(Color.HSVToColor(mAlpha, mHsv));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int right = squareRight();
        int bottom = squareBottom();
        int hueColor = Color.HSVToColor(new float[]{mHsv[0], 1f, 1f});
        mPaint.setShader(new ComposeShader(
                new LinearGradient(0, 0, right, 0, Color.WHITE, hueColor, Shader.TileMode.CLAMP),
                new LinearGradient(0, 0, 0, bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP),
                PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(0, 0, right, bottom, mPaint);
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{60f * i, 1f, 1f});
        }
        mPaint.setShader(new LinearGradient(0, 0, 0, bottom, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(right, 0, getWidth(), bottom, mPaint);
        if (mAlphaSliderVisible) {
            int opaque = Color.HSVToColor(mHsv);
            mPaint.setShader(new LinearGradient(0, 0, right, 0, opaque & 0x00ffffff, opaque, Shader.TileMode.CLAMP));
            canvas.drawRect(0, bottom, right, getHeight(), mPaint);
        }
        mPaint.setShader(null);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mHsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(mHsv[1] * right, (1f - mHsv[2]) * bottom, 8, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
    }
}
