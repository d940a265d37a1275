package jp.co.weltalin.android.yjvoice.screen;

import android.graphics.Color;

class ColorUtils extends Color {
    // add ALPHA value to RGB color
    public static int withAlpha(int alpha, int rgbColor) {
        // The given alpha replaces any alpha already in rgbColor. For example, 128 with 0xFF112233
        // gives 0x80112233.
        return Color.argb(alpha, Color.red(rgbColor), Color.green(rgbColor), Color.blue(rgbColor));
    }
}
