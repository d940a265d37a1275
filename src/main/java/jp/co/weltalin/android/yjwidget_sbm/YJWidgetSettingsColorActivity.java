/*
 * Lets the user pick a widget's background and font colors against a live preview. onCreate reads
 * the widget type from the intent, loads the stored colors for that type and sets up the
 * background inputs: a hex field, a palette picker with an alpha slider, and the recommended
 * swatches. It also sets up black and white font choices, each handled by its own listener class
 * that calls back into setBgColor, setFontColor, switchFont, storeColor and sendRd. Colors are
 * saved per widget type by adding "_" and the type to the preference key. onResume tints the page
 * and the help link from the stored colors.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;

import net.margaritov.preference.colorpicker.ColorPickerPanelView;
import net.margaritov.preference.colorpicker.ColorPickerPreference;
import net.margaritov.preference.colorpicker.ColorPickerView;

public class YJWidgetSettingsColorActivity extends YJWidgetBaseActivity {

    /**
     * おしゃれに色を選ぶための推奨色の定数.
     */
    public enum RecommendColor {
        /* 推奨色のフォント色のデフォは白 */
        BLACK(R.id.yjw_select_color_black,   0x80000000, Color.WHITE),
        BLUE (R.id.yjw_select_color_blue,    0x800B66E3, Color.WHITE),
        PINK (R.id.yjw_select_color_pink,    0x80FF4E88, Color.WHITE),
        ORANGE(R.id.yjw_select_color_orange, 0x80FFB21D, Color.WHITE),
        GREEN (R.id.yjw_select_color_green,  0x8049A313, Color.WHITE),
        /* 白のフォント色のデフォは黒 */
        WHITE(R.id.yjw_select_color_white,   0x80FFFFFF, Color.BLACK);
        final int id;
        final int bgColor;
        final int fontColor;

        RecommendColor(int id, int bgColor, int fontColor) {
            this.id = id;
            this.bgColor = bgColor;
            this.fontColor = fontColor;
        }
    }

    private View previewBg;
    private TextView previewText;
    ColorPickerView picker;
    EditText mHexVal;
    ColorStateList mHexDefaultTextColor;
    ColorPickerPanelView mOldColor;
    private AlertDialog mAlertDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yjw_color_select_main);

        this.findViewById(R.id.yjw_color_select_ok).setOnClickListener(new FinishClickListener(this));

        // The color reads below and findSuffix both key on mWidgetType, so it has to be set before
        // either of them runs.
        mWidgetType =  getIntent().getStringExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE");

        final int originalBackgroundColor = YJWidgetColorUtils.readBackgroundColor(getApplicationContext(), mWidgetType);
        final int originalFontColor = YJWidgetColorUtils.readFontColor(getApplicationContext(), mWidgetType);

        previewBg = findViewById(R.id.yjw_select_color_main_preview_bg);
        previewBg.setBackgroundColor(originalBackgroundColor);

        previewText = (TextView) findViewById(R.id.yjw_select_color_main_preview_text);
        previewText.setTextColor(originalFontColor);

        // The picker and swatches start from the stored background color; switchFont then marks
        // whichever font option equals the stored font color, and if none match, every marker is
        // hidden.
        initColorPickers(originalBackgroundColor);
        initFontView(R.id.yjw_select_color_font_blank, Color.BLACK);
        initFontView(R.id.yjw_select_color_font_white, Color.WHITE);

        switchFont(originalFontColor);

        findViewById(R.id.yjw_help_link).setOnClickListener(new OpenColorGuideClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        View yjw_background = this.findViewById(R.id.yjw_color_select_background);
        // The layout may lack this view, so the tinting runs only when the view exists.
        if( yjw_background != null ) {
            int backgroundColor = YJWidgetColorUtils.readBackgroundColor(this, mWidgetType);
            // Shifts the stored background color by -20 with YJWidgetColorUtils.add and strips the
            // alpha, so the page uses an opaque variant of the widget color.
            yjw_background.setBackgroundColor(YJWidgetColorUtils.removeAlpha(YJWidgetColorUtils.add(backgroundColor, -20)));

            int fontColor = YJWidgetColorUtils.readFontColor(this, mWidgetType);

            TextView helpLinkPrefix = (TextView) this.findViewById(R.id.yjw_help_link_prefix);
            helpLinkPrefix.setTextColor(fontColor);

            TextView helpLinkSuffix = (TextView) this.findViewById(R.id.yjw_help_link_suffix);
            helpLinkSuffix.setTextColor(fontColor);
        }
    }

    /**
     * カラーピッカーたちの初期化を行う
     * @param color 開始時点の設定色
     */
    private void initColorPickers(int color) {
        // 色コード入力フォーム
        mHexVal = (EditText) findViewById(R.id.yjw_color_select_hex);
        mHexVal.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Keeps the field's default text colors so that setBgColor can restore them each time it
        // writes a color.
        mHexDefaultTextColor = mHexVal.getTextColors();
        mHexVal.setOnEditorActionListener(new HexColorEditorActionListener(this));
        // 直前の色表示
        mOldColor = (ColorPickerPanelView) findViewById(R.id.yjw_select_color_old_color);
        // Keeps showing the starting color, and taps on it go to OldColorClickListener.
        mOldColor.setOnClickListener(new OldColorClickListener(this));
        mOldColor.setColor(color);
        // パレットから選択
        picker = (ColorPickerView) findViewById(R.id.yjw_select_color_picker_view);
        picker.setOnColorChangedListener(new PaletteColorChangeListener(this));
        picker.setAlphaSliderVisible(true);
        // Passing true makes the library call the change listener, so PaletteColorChangeListener
        // also receives the starting color during setup.
        picker.setColor(color, true);
        // おしゃれに選択
        for (RecommendColor recommendColor : RecommendColor.values()) {
            initRecommendColor(recommendColor);
        }
    }

    /**
     * 推奨色1色のセットアップを行う.
     *
     * @param recommendColor 推奨色
     */
    private void initRecommendColor(RecommendColor recommendColor) {
        // Each swatch shows its background color inside a dark gray border, and its listener gets
        // the whole constant, so both of its colors are available.
        ColorPickerPanelView recommendColorView = ((ColorPickerPanelView) findViewById(recommendColor.id));
        recommendColorView.setColor(recommendColor.bgColor);
        recommendColorView.setBorderColor(Color.DKGRAY);
        recommendColorView.setOnClickListener(new RecommendColorClickListener(this, recommendColor));
    }

    /**
     * RD の計測URLにアクセスするメソッド
     * @param category RDのカテゴリを入れるパラメータ
     * @param action RDのアクションを入れるパラメータ
     */
    final void sendRd(String category, String action) {
        // Builds the widget tap URL from category, action, the device value from getFr and the
        // widget type, then requests it through mRdManager.
        String tapRdDest = mRdManager.getRdWidgetTapUrl(category, action, YJWidgetDeviceConfig.getFr(), mWidgetType);
        mRdManager.doHttpRequest(tapRdDest);
    }

    /**
     * フォントの選択を実現させるために init を行う
     */
    private void initFontView(int resId, int color){
        View yjwFontColorSelectView = findViewById(resId);
        // Each font option's listener carries a fixed color: black for the blank view and white
        // for the white view.
        yjwFontColorSelectView.setOnClickListener(
                new TextColorClickListener(this,
                        color));
    }

    /**
     * プレビューにBGの色を設定
     */
    protected void setBgColor(int color){
        previewBg.setBackgroundColor(color);
        // Shows the color as upper-case ARGB hex; for example, BLUE's 0x800B66E3 is written as
        // #800B66E3.
        mHexVal.setText(ColorPickerPreference.convertToARGB(color).toUpperCase(Locale.getDefault()));
        mHexVal.setTextColor(mHexDefaultTextColor);
    }

    /**
     * プレビューにフォントの色を設定
     */
    protected void setFontColor(int selectColor){
        previewText.setTextColor(selectColor);
    }

    /**
     * 背景・フォント色設定
     *
     * @param key SharedPreference のキー
     */
    final void storeColor(String key, int newColor){
        // Saves the color under the key plus the suffix; for example, a key K for widget type 4_1
        // is stored as K_4_1, so each widget type keeps its own colors.
        new YJWidgetPreferenceManager(this).setPreferenceInt(key + findSuffix(), newColor);
    }

    /**
     * キーに付けるSuffixの取得
     */
    final String findSuffix() {
        // With a null mWidgetType, string concatenation yields "_null".
        return "_" + mWidgetType;
    }

    /**
     * 設定色に従ってフォント表示の切り替え
     */
    final void switchFont(int selectFontColor) {
        // Shows the marker of each FontColor whose color equals the chosen one and hides all the
        // others.
        for(FontColor fontColor : FontColor.values()) {
            if(fontColor.color == selectFontColor){
                enableFont(fontColor);
            } else {
                disableFont(fontColor);
            }
        }
    }

    /**
     * 有効でないフォントを非表示にするための処理
     */
    protected void disableFont(FontColor fontColor){
        View black = findViewById(fontColor.id);
        black.setVisibility(View.INVISIBLE);
    }

    /**
     * 有効なフォントを表示させるための処理
     */
    protected void enableFont(FontColor fontColor){
        View black = findViewById(fontColor.id);
        black.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // ダイアログを閉じる
        if (mAlertDialog != null && mAlertDialog.isShowing() ) {
            mAlertDialog.dismiss() ;
        }
        super.onDestroy();
    }

    /**
     * The extras are copied as given, and onCreate reads the widget type from them.
     */
    public static Intent makeIntent(Context context, Bundle extras) {
        Intent intent = new Intent(context, YJWidgetSettingsColorActivity.class);
        intent.putExtras(extras);
        intent.setAction(Intent.ACTION_VIEW);

        return intent;
    }
}
