package net.margaritov.preference.colorpicker;

import android.graphics.Color;

/**
 * Stand-in for the colour picker library's preference: only its colour text helpers.
 */
public class ColorPickerPreference {

    /** "#AARRGGBB" for a colour. */
    public static String convertToARGB(int color) {
        return String.format("#%08X", color);
    }

    /** A colour from "#RRGGBB", "#AARRGGBB" or either without "#"; throws IllegalArgumentException. */
    public static int convertToColorInt(String argb) throws IllegalArgumentException {
        return Color.parseColor(argb.startsWith("#") ? argb : "#" + argb);
    }
}
