/*
 * Draws a sound-level indicator as a coloured circle into a square bitmap and sets that bitmap as
 * the view's background, one frame per drawFrame call. setSize must first run with a nonzero size,
 * since it creates the bitmap, canvas and paint that every draw method uses. start() enters the
 * steady state and schedules a 30 ms timer; nextPhase() steps through steady, fade-in, fade-out
 * and pulse, and the fade methods call it themselves when their run ends. setVolume records the
 * loudest sample, which each pulse cycle reads and resets to size its circle. The lock guards
 * state and counters in setSize, start, stop, nextPhase and drawFrame.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Timer;

class AnimationView extends View {
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * drawFrame holds this lock while the draw methods call nextPhase, which re-enters it; Java
     * monitors are reentrant, so this does not block.
     */
    private final Object lock = new Object();

    /**
     * Timer interval, and the unit phase lengths are divided by: at speed 2.0 each fade lasts 250
     * / 30 = 8 frames.
     */
    private final int period = 30;     // period(msec)
    private Context context = null;

    private int size = 0;
    /**
     * Half of size, truncated; it is both the circle centre and the largest radius.
     */
    private float center = 0;
    private int level = 0;
    /**
     * Smallest circle radius, set from level in setSize.
     */
    private float radius = 0;
    /**
     * Loudest clamped volume since the last reset, 0 to 32767.
     */
    private int peakLevel = 0;
    /**
     * Growth factor 0..1 taken from the peak at the start of each pulse cycle and held for its 16
     * frames.
     */
    private float peakScale = 0.0f;

    private Bitmap bitmap = null;
    private Canvas canvas = null;
    private Paint paint = null;

    // color changing
    private int colorA = Color.argb(0xff, 0x1a, 0x75, 0xff);
    private int colorB = Color.argb(0xff, 0x66, 0xa3, 0xff);
    private int currentColor = colorA;

    /**
     * Counts every drawn frame since start, across phases; it drives only the colour cycle.
     */
    private long frameCount = 0;
    /**
     * Frames into the current phase; reset by start, stop, nextPhase and by drawPulse at the end
     * of each cycle.
     */
    private long tick = 0;
    // state: 0 = stopped, 1 = steady, 2 = fade-in, 3 = fade-out, 4 = pulse
    int state = 0;

    private Timer timer = null;

    private float speed = 2.0f;

    public AnimationView(Context context) {
        super(context);
        setContext(context);
    }

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public AnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AnimationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setContext(context);
    }

    private int setContext(Context context) {
        this.context = context.getApplicationContext();
        return 0;
    }

    // Sets the circle level and the view size; returns true when the bitmap was recreated
    public boolean setSize(final int level, final int size) {
        synchronized (lock) {
            boolean f = false;
            if (this.level != level) {
                this.level = level;
                // Integer division happens before the float store: level 10 gives 11 / 2 = 5,
                // level 11 gives 6.
                this.radius = (level + 1) / 2;    // Discard fraction
            }

            if (this.size != size) {
                this.size = size;
                this.center = size / 2;    // Discard fraction

                // resize the view to match the bitmap
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) getLayoutParams();
                // The cast above needs FrameLayout params already set on this view. Bitmap, canvas
                // and paint are created only here, so a size of 0 leaves them unset.
                frameParams.width = size;
                frameParams.height = size;
                setLayoutParams(frameParams);
                this.bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                this.canvas = new Canvas(bitmap);
                this.paint = new Paint();
                f = true;
            }
            return f;
        }
    }

    /**
     * Clamps to 0..32767 and only ever raises the stored peak; smaller values are ignored until
     * the pulse phase reads and resets it.
     */
    public int setVolume(int value) {
        // volume range
        value = Math.max(0, value);
        value = Math.min(value, Short.MAX_VALUE);
        if (value > peakLevel) {
            peakLevel = value;
        }
        return 0;
    }

    private int getPeakLevel() { return peakLevel; }
    private void resetPeak() { peakLevel = 0; }
    /**
     * Square-root curve times 10, capped at 1, so it saturates early: 100 gives sqrt(100 / 32767)
     * * 10 ≈ 0.55, and anything above about 328 gives 1.
     */
    private float toScale(int value) {
        float s = (float) Math.sqrt(value / 32767.0) * 10.0f;
        if (s > 1.0f) {
            s = 1.0f;
        }
        return s;
    }

    // Blend colors
    private int blendColor(int a, int b, float percent) {
        // Per-channel linear blend from a to b, truncated to int; percent at or below 0 returns a,
        // at or above 1 returns b.
        int c;
        if (percent <= 0.0f) {
            c = a;
        } else if (percent >= 1.0f) {
            c = b;
        } else {
            float a_a = Color.alpha(a);
            float a_r = Color.red(a);
            float a_g = Color.green(a);
            float a_b = Color.blue(a);
            int _a = (int) (a_a + (Color.alpha(b) - a_a) * percent);
            int _r = (int) (a_r + (Color.red(b) - a_r) * percent);
            int _g = (int) (a_g + (Color.green(b) - a_g) * percent);
            int _b = (int) (a_b + (Color.blue(b) - a_b) * percent);
            c = Color.argb(_a, _r, _g, _b);
        }
        return c;
    }

    // color change for bright colors a and b by 33 frames
    private long updateColor() {
        // frameCount is cast to int before the modulo. Frames 0..32 move from A toward B, reaching
        // B exactly at frame 32 (33 / 33); frames 33..65 move back to A.
        int from = (int) frameCount % 33;
        int loop = (int) frameCount / 33;
        boolean direction = loop % 2 == 0 ? true : false;
        from += 1;
        float percent = (float) from / 33;

        if (direction) {
            currentColor = blendColor(colorA, colorB, percent);
        } else {
            currentColor = blendColor(colorB, colorA, percent);
        }
        frameCount++;
        return 0;
    }

    private int applyBackground(Bitmap bitmap) {
        // setBackground only exists from API 16, so older devices use the deprecated call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(new BitmapDrawable(bitmap));
        } else {
            setBackground(new BitmapDrawable(context.getResources(), bitmap));
        }
        return 0;
    }

    /**
     * Returns -1 if already running; otherwise resets the peak and counters and schedules
     * AnimationTimerTask at once, then with a 30 ms fixed delay.
     */
    public int start() {
        synchronized (lock) {
            int f = 0;
            if (state != 0) {
                f = -1;
            } else {
                resetPeak();    // reset max level
                state = 1;    // Assign 1 to go to steady color
                frameCount = 0;
                tick = 0;

                timer = new Timer(false);
                timer.schedule(new AnimationTimerTask(this), 0, period);
            }
            return f;
        }
    }

    /**
     * Returns -1 if already stopped; otherwise cancels the timer and posts AnimationUpdateTask to
     * the main thread.
     */
    public int stop() {
        synchronized (lock) {
            int f = 0;
            if (state == 0) {
                f = -1;
            } else {
                state = 0;
                frameCount = 0;
                tick = 0;

                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                handler.post(new AnimationUpdateTask(this));
            }
            return f;
        }
    }

    /**
     * Returns -1 when stopped. Past pulse (4) the state becomes 5, for which drawFrame draws
     * nothing and returns -3.
     */
    public int nextPhase() {
        synchronized (lock) {
            int f = 0;
            if (state == 0) {
                f = -1;
            } else {
                // Increase the state
                state++;
                tick = 0;
            }
            return f;
        }
    }

    /**
     * Returns -1 when stopped, -3 for a state above 4, otherwise 0.
     */
    final int drawFrame() {
        synchronized (lock) {
            int f = 0;
            if (state == 0) {
                f = -1;
            } else if (state == 1) {    // drawing of the steady frame
                drawSteady();
            } else if (state == 2) {    // drawing of the fade-in frame
                drawFadeIn();
            } else if (state == 3) {    // drawing of the fade-out frame
                drawFadeOut();
            } else if (state == 4) {    // drawing of the pulse frame
                drawPulse();
            } else {
                return -3;
            }

            return f;
        }
    }

    // solid circle at minimum size
    private long drawSteady() {
        updateColor();

        float x = center;
        float y = center;
        float r = radius;
        int color = currentColor;
        // Every frame clears the whole bitmap first, because the circle is redrawn from scratch.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        paint.reset();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, r, paint);
        applyBackground(bitmap);
        tick++;
        return 0;
    }

    // drawing of the fade-in frame
    private long drawFadeIn() {
        updateColor();

        // (int)(500 / 2.0) / 30 = 250 / 30 = 8 frames; tick 0 gives percent 1/8 and tick 7 gives
        // 1.0.
        int frequency = (int) (500 / speed) / period;
        int from = (int) tick % frequency;
        float percent = (float) (from + 1) / frequency;    // 0.0 - 1.0

        float x = center;
        float y = center;
        int[] colors = new int[4];
        float[] stops = new float[4];
        // grow from minimum to maximum size
        float rMax = center;
        float rMin = radius;
        // With radius 5 and center 50, tick 0 gives 5 + 45 * 0.125 = 10.625, and the last frame
        // reaches 50.
        float rRange = rMin + (rMax - rMin) * percent;
        stops[0] = 0.0f;
        colors[0] = ColorUtils.withAlpha(0xff, currentColor);
        stops[3] = 1.0f;
        colors[3] = ColorUtils.withAlpha(0, currentColor);

        // solid up to rMin, fading out beyond it
        stops[1] = rMin / rRange;
        colors[1] = ColorUtils.withAlpha(0xff, currentColor);
        stops[2] = stops[1] * 1;
        // colors[0] and colors[3] differ only in alpha, so this is the current colour with alpha
        // 255 * (1 - stops[2]) truncated; stops[2] equals stops[1], so alpha steps down at rMin: 5
        // / 10.625 ≈ 0.47 gives about 135.
        colors[2] = blendColor(colors[0], colors[3], stops[2]);

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        RadialGradient gradient = new RadialGradient(x, y, rRange, colors, stops, Shader.TileMode.CLAMP);
        paint.reset();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setShader(gradient);
        canvas.drawCircle(x, y, rRange, paint);

        applyBackground(bitmap);

        tick++;
        // When it is finished move to the next phase
        if (percent >= 1.0f) {
            // On the eighth frame percent is 1.0, so the state moves to fade-out with tick reset
            // to 0.
            nextPhase();
        }
        return 0;
    }

    private long drawFadeOut() {
        updateColor();

        int frequency = (int) (500 / speed) / period;
        int from = (int) tick % frequency;
        float percent = (float) (from + 1) / frequency;    // 0.0 - 1.0

        float x = center;
        float y = center;
        int[] colors = new int[4];
        float[] stops = new float[4];
        // shrink from maximum to minimum size
        float rMax = center;
        float rMin = radius;
        // Runs the other way: tick 0 gives rMin + (rMax - rMin) * 0.875 and the last frame gives
        // rMin, where stops[1] reaches 1.0 and the disc is solid.
        float rRange = rMin + (rMax - rMin) * (1.0f - percent);
        stops[0] = 0.0f;
        colors[0] = ColorUtils.withAlpha(0xff, currentColor);
        stops[3] = 1.0f;
        colors[3] = ColorUtils.withAlpha(0, currentColor);

        // solid up to rMin, fading out beyond it
        stops[1] = rMin / rRange;
        colors[1] = ColorUtils.withAlpha(0xff, currentColor);
        stops[2] = stops[1] * 1;
        colors[2] = blendColor(colors[0], colors[3], stops[2]);

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        RadialGradient gradient = new RadialGradient(x, y, rRange, colors, stops, Shader.TileMode.CLAMP);
        paint.reset();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setShader(gradient);
        canvas.drawCircle(x, y, rRange, paint);

        applyBackground(bitmap);

        tick++;
        // When it is finished move to the next phase
        if ((1.0f - percent) <= 0.0f)
        {
            // Reached on the eighth frame, when percent is 1.0; moves to the pulse state.
            nextPhase();
        }
        return 0;
    }

    private long drawPulse() {
        updateColor();

        // Half-cycle of (int)(1000 / 2.0) / 30 / 2 = 16 / 2 = 8 frames, so one grow-and-shrink
        // cycle is 16 frames.
        int frequency = (int) (1000 / speed) / period / 2;
        int from = (int) tick % frequency;
        int loop = (int) tick / frequency;
        // Even half-cycles grow (percent 1/8 up to 1); odd ones are inverted below and shrink (7/8
        // down to 0).
        boolean direction = loop % 2 == 0 ? true : false;
        from += 1;
        float percent = (float) from / frequency;    // 0.0 - 1.0

        float x = center;
        float y = center;
        int[] colors = new int[4];
        float[] stops = new float[4];
        // Start from minimum size
        float rMax = center;
        float rMin = radius;

        // Get the peak level
        if (tick == 0) {
            // Sampled once per cycle; resetting the peak makes the next cycle reflect only volume
            // received during this one.
            int level = getPeakLevel();    // 0 to 32767
            peakScale = toScale(level);
            resetPeak();
        }

        if (!direction) {
            percent = 1.0f - percent;    // 1 - 0
        }
        // With peakScale 0 the circle stays at rMin; at full scale it reaches center at the top of
        // the cycle.
        float rRange = rMin + (rMax - rMin) * peakScale * percent;
        stops[0] = 0.0f;
        colors[0] = ColorUtils.withAlpha(0xff, currentColor);
        stops[3] = 1.0f;
        colors[3] = ColorUtils.withAlpha(0, currentColor);

        // solid up to rMin, fading out beyond it
        stops[1] = rMin / rRange;
        colors[1] = ColorUtils.withAlpha(0xff, currentColor);
        stops[2] = stops[1] * 1;
        colors[2] = blendColor(colors[0], colors[3], stops[2]);

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        RadialGradient gradient = new RadialGradient(x, y, rRange, colors, stops, Shader.TileMode.CLAMP);
        paint.reset();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setShader(gradient);
        canvas.drawCircle(x, y, rRange, paint);

        applyBackground(bitmap);

        tick++;
        if (percent <= 0.0f) {
            // Only the sixteenth frame reaches 0, after tick was incremented, so the next frame
            // starts a new cycle and samples a new peak.
            tick = 0;    // the next start from the beginning
        }
        return 0;
    }

    /**
     * Clears and shows the bitmap without taking the lock or changing state; it needs the bitmap
     * that setSize creates.
     */
    final long clearFrame() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        applyBackground(bitmap);
        return 0;
    }
}
