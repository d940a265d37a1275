/*
 * Reads the background and font colors that the settings store per widget type, and derives
 * related colors by replacing alpha or by shifting or scaling the RGB channels with clamping. It
 * also applies colors to a Snackbar or to the system bars. Each color helper builds a new ARGB int
 * with Color.argb and leaves its input unchanged.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * ウィジェットの配色(設定画面で選ばれた背景色・文字色)の読み込みと色の加工
 */
public class YJWidgetColorUtils {

    /** 背景色の初期値 */
    private static final int DEFAULT_BG_COLOR = Color.argb(205, 0, 0, 0);

    /**
     * 背景色の取得。設定画面が"BG_Color_<type>"に保存した色、未設定なら半透明の黒
     */
    public static int readBackgroundColor(Context context, String widgetType) {
        // Creates a new YJWidgetPreferenceManager on each call. For widget type "4_1" the key is
        // "BG_Color_4_1", and the default alpha of 205 makes black about 80% opaque.
        return new YJWidgetPreferenceManager(context).getPreferenceInt("BG_Color_" + widgetType, DEFAULT_BG_COLOR);
    }

    /**
     * 文字色の取得。設定画面が"Font_Color_<type>"に保存した色、未設定なら白
     */
    public static int readFontColor(Context context, String widgetType) {
        // For widget type "4_1" the key is "Font_Color_4_1".
        return new YJWidgetPreferenceManager(context).getPreferenceInt("Font_Color_" + widgetType, Color.WHITE);
    }

    /**
     * 不透明にした色
     */
    public static int removeAlpha(int color) {
        return alpha(color, 255);
    }

    /**
     * 透明度を置き換えた色
     */
    public static int alpha(int color, int alpha) {
        // Only the alpha byte changes: alpha(0x80336699, 255) gives 0xFF336699.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * RGBそれぞれにdeltaを足した色(0～255に収める)。透明度はそのまま
     */
    public static int add(int color, int delta) {
        // Each channel is clamped on its own, so the hue can shift once a channel saturates:
        // add(0xFF20F0A0, 0x20) gives 0xFF40FFC0, because F0 plus 20 is capped at FF.
        return Color.argb(Color.alpha(color), clamp(Color.red(color) + delta),
                clamp(Color.green(color) + delta), clamp(Color.blue(color) + delta));
    }

    /**
     * RGBそれぞれにfactorを掛けた色(1未満で暗くなる)。透明度はそのまま
     */
    public static int manipulateColor(int color, float factor) {
        // Channels are rounded after scaling: red 200 with factor 0.75 becomes 150. A factor above
        // 1 brightens up to 255, and a negative factor gives 0.
        return Color.argb(Color.alpha(color), clamp(Math.round(Color.red(color) * factor)),
                clamp(Math.round(Color.green(color) * factor)), clamp(Math.round(Color.blue(color) * factor)));
    }

    /**
     * スナックバーに背景色と文字色を付ける
     */
    public static void applyColorToSnackbar(Snackbar snackbar, int backgroundColor, int fontColor) {
        View view = snackbar.getView();
        view.setBackgroundColor(backgroundColor);
        // Looks up the text view by the support library's own id; if none is found, only the
        // background changes.
        TextView text = (TextView) view.findViewById(android.support.design.R.id.snackbar_text);
        if (text != null) {
            text.setTextColor(fontColor);
        }
    }

    /**
     * ステータスバーとナビゲーションバーの色を変える(API 21以上)
     */
    public static void setNavigationAndStatusColor(Window window, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The bars get the color with alpha forced to 255, so a translucent widget background
            // still yields solid bars. The flag above is needed for these setters to take effect,
            // and below API 21 nothing changes.
            window.setStatusBarColor(removeAlpha(color));
            window.setNavigationBarColor(removeAlpha(color));
        }
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
