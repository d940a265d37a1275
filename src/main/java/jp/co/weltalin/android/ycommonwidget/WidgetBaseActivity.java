/*
 * Base activity for the widget screens that wraps every content layout in a frame with a soft-key
 * bar. The bar is shown only on a portrait device with an exposed twelve-key keyboard. onCreate
 * reads the display density, calls overridable hooks for the title bar, app id, package name and
 * RdManager, and takes the widget type from the intent. onResume and configuration changes show or
 * hide the bar. Touch taps and the hardware soft keys both end in onClickLeftSoftKey or
 * onClickRightSoftKey, which subclasses override. Content must be set before onResume, since it
 * looks up the soft-key views.
 */
package jp.co.weltalin.android.ycommonwidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.weltalin.android.ycommonwidget.device.DeviceIdHelper;
import jp.co.weltalin.android.yjwidget_sbm.R;

public class WidgetBaseActivity extends Activity
{

    /**
     * 共通ウィジェットのパッケージ名.
     */
    protected static final String YCOMMONWIDGET_PACKAGE_NAME = "jp.co.weltalin.android.ycommonwidget";

    /**
     * Widgetのパッケージ名.
     */
    protected String mWidgetPackageName;

    /**
     * 端末の解像度(SP指定用).
     */
    protected float mDensity = 1.0f;

    /**
     * ソフトキーを使うか.
     */
    protected boolean mUseKeypad = true;

    /**
     * パラメータ名：呼び出しウィジェットタイプ.
     */
    public static final String EXTRA_WIDGET_TYPE = "jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE";

    /**
     * パラメータ名：Androidアプリ一意コード
     */
    public static final String EXTRA_APP_ID = "jp.co.weltalin.android.ycommonwidget.EXTRA_APP_ID";

    /**
     * パラメータ名：パッケージ名
     */
    public static final String EXTRA_PACKAGE_NAME = "packageName";

    /**
     * パラメータ名：ONPAUSE時にTASKを戻すフラグ
     **/
    public static final String EXTRA_TASK_TO_BACK_WHEN_ONPAUSE = "jp.co.weltalin.android.ycommonwidget.EXTRA_TASK_TO_BACK_WHEN_ONPAUSE";

    /**
     * 位置情報パーミッションを要求するためのrequestCode.
     */
    public static final int REQUEST_PERMISSION_LOCATION = 10000;

    /**
     * 呼び出し元Widgetのグループ名.
     */
    protected static final String GROUP_WEATHER = "weatherGroup";
    protected static final String GROUP_IMAGE = "imageGroup";
    protected static final String GROUP_FORTUNE = "fortuneGroup";
    
    /**
     * アプリ識別子.
     */
    protected String mAppId;

    /**
     * 呼び出しウィジェットタイプ.
     */
    public String mWidgetType = "common";

    /**
     * マネージャクラス.
     */
    protected RdManager mRdManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 端末の解像度を取得
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // scaledDensity includes the user's font scale, so mDensity fits sizes given in sp; it
        // stays 1.0 until this point.
        mDensity = metric.scaledDensity;

        // These hooks run in this order and subclasses may override each; initTitleBarSetting runs
        // first and does nothing here.
        initTitleBarSetting();
        // Environment初期化
        initAppId();
        initWidgetPackageName();
        // manager初期化
        initWidgetRdManager();
        // 呼び出しウィジェットタイプを取得
        String widgetType = getIntent().getStringExtra(EXTRA_WIDGET_TYPE);
        // A missing extra leaves the default common; onNewIntent applies the same rule when an
        // existing instance is reused.
        if (widgetType != null)
        {
            mWidgetType = widgetType;
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // Only the widget type is refreshed from the new intent; mAppId keeps the value read in
        // onCreate.
        String widgetType = intent.getStringExtra(EXTRA_WIDGET_TYPE);
        if (widgetType != null)
        {
            mWidgetType = widgetType;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Detaches the content placed into content_frame by the setContentView wrappers.
        FrameLayout contentFrame = (FrameLayout)findViewById(R.id.content_frame);
        if (contentFrame != null)
        {
            contentFrame.removeAllViews();
        }
    }

    /**
     * ソフトキー用レイアウトのcontent_frameに配置するようにしたラップ.
     */
    @Override
    public void setContentView(int layoutResID)
    {
        // Every variant installs only_softkey_layout as the real content and puts the caller's
        // layout or view into its content_frame, so the soft-key views always exist beside it.
        super.setContentView(R.layout.only_softkey_layout);
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout contentFrame = (FrameLayout)findViewById(R.id.content_frame);
        View view = layoutInflater.inflate(layoutResID, null);
        contentFrame.addView(view);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(R.layout.only_softkey_layout);
        FrameLayout contentFrame = (FrameLayout)findViewById(R.id.content_frame);
        contentFrame.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(R.layout.only_softkey_layout);
        FrameLayout contentFrame = (FrameLayout)findViewById(R.id.content_frame);
        contentFrame.addView(view, params);
    }

    /**
     * オーバーライド用.
     */
    public void initTitleBarSetting()
    {
    }

    /**
     * 環境変数などの初期化。
     */
    protected void initAppId()
    {
        // IntentからApp IDを取得。未設定の場合、既定値を利用する。
        mAppId = getIntent().getStringExtra(EXTRA_APP_ID);
        if (mAppId == null)
        {
            mAppId = DeviceIdHelper.getDefaultAppId();
        }
    }

    /** Widgetのパッケージ名を初期化する */
    protected void initWidgetPackageName()
    {
        // Subclasses override this to report their own package; the base uses the common widget
        // package.
        mWidgetPackageName = YCOMMONWIDGET_PACKAGE_NAME;
    }

    /**
     * 継承先でマネージャ初期化.
     */
    protected void initWidgetRdManager()
    {
        // Passing this activity is enough, since RdManager keeps only the application context.
        mRdManager = new RdManager(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Rechecks the keyboard state on each resume, as it may have changed while the activity
        // was paused.
        changeKeypadLayout(getResources().getConfiguration());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Opening the keyboard or rotating the device changes the outcome of isTenKeyMode, so the
        // bar is recomputed from newConfig.
        changeKeypadLayout(newConfig);
    }

    /**
     * テンキー端末かどうか.
     * 
     * @return true:テンキーが表に出ていて縦向き
     */
    protected boolean isTenKeyMode(Configuration config)
    {
        // All three must hold: a twelve-key phone turned to landscape, or one whose keypad is
        // closed, returns false.
        if (config != null && //
                (config.keyboard == Configuration.KEYBOARD_12KEY && //
                config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO && //
                config.orientation == Configuration.ORIENTATION_PORTRAIT))
        {
            return true;
        }
        return false;
    }

    /**
     * ソフトキーの表示変更。テンキー端末のときのみ表示する。
     * 
     * @param config
     */
    public void changeKeypadLayout(Configuration config)
    {
        Button softLeftBtn = (Button)findViewById(R.id.left_softkey);
        Button softRightBtn = (Button)findViewById(R.id.right_softkey);
        RelativeLayout softkeyLayout = (RelativeLayout)findViewById(R.id.softkey_layout);
        // mUseKeypad lets a subclass turn the bar off even on a twelve-key device.
        if (config != null && mUseKeypad && isTenKeyMode(config))
        {
            // テンキー端末のときは表示
            softkeyLayout.setVisibility(View.VISIBLE);

            // New forwarding listeners are set on each pass, replacing earlier ones.
            softLeftBtn.setOnClickListener(new LeftSoftKeyListener(this));
            softRightBtn.setOnClickListener(new RightSoftKeyListener(this));

        }
        else
        {
            softkeyLayout.setVisibility(View.GONE);
            // With the listeners removed, a hidden bar cannot trigger the soft-key hooks by touch;
            // dispatchKeyEvent also skips them while the bar is not visible.
            softLeftBtn.setOnClickListener(null);
            softRightBtn.setOnClickListener(null);
        }
    }

    /**
     * 左ソフトキーのテキスト設定
     * 
     * @param buttonText
     *            ボタンテキスト
     */
    protected void setSoftLeftButtonText(String buttonText)
    {
        // The text doubles as the enable flag: null disables and hides the button, while any other
        // text enables and shows it.
        boolean isVisible = (buttonText != null) ? true : false;
        setSoftLeftButtonText(buttonText, isVisible);
    }

    /**
     * 左ソフトキーのテキスト設定
     * 
     * @param buttonText
     *            ボタンテキスト
     * @param isEnable
     *            有効かどうか
     */
    protected void setSoftLeftButtonText(String buttonText, boolean isEnable)
    {
        Button softkey = (Button)findViewById(R.id.left_softkey);
        softkey.setEnabled(isEnable);
        // Visibility follows the text, not isEnable, so a shown button can still be disabled;
        // INVISIBLE keeps the button's space in the layout.
        softkey.setVisibility((buttonText != null) ? View.VISIBLE : View.INVISIBLE);
        softkey.setText(buttonText);
    }

    /**
     * 右ソフトキーのテキスト設定
     * 
     * @param buttonText
     *            ボタンテキスト
     */
    protected void setSoftRightButtonText(String buttonText)
    {
        // Same rule as the left key: null text disables and hides the right button.
        boolean isVisible = (buttonText != null) ? true : false;
        setSoftRightButtonText(buttonText, isVisible);
    }

    /**
     * 右ソフトキーのテキスト設定
     * 
     * @param buttonText
     *            ボタンテキスト
     * @param isEnable
     *            有効かどうか
     */
    protected void setSoftRightButtonText(String buttonText, boolean isEnable)
    {
        Button softkey = (Button)findViewById(R.id.right_softkey);
        softkey.setEnabled(isEnable);
        softkey.setVisibility((buttonText != null) ? View.VISIBLE : View.INVISIBLE);
        softkey.setText(buttonText);
    }

    /**
     * タイトルバーの表示設定. 0を指定した場合は既定のレイアウト・TextViewを使用する。
     * 
     * @param title
     *            タイトルテキスト
     * @param layoutId
     *            レイアウトID
     * @param viewId
     *            レイアウトに含まれるタイトルを表示させるTextViewのID
     */
    protected void setTitleBar(String title, int layoutId, int viewId)
    {
        // Zero selects the default title_bar layout and title_text view, so setTitleBar(t, 0, 0)
        // uses both defaults.
        layoutId = (layoutId == 0) ? R.layout.title_bar : layoutId;
        viewId = (viewId == 0) ? R.id.title_text : viewId;
        // Installs the custom title layout in the window before looking up the TextView inside it.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, layoutId);
        TextView tv = (TextView)findViewById(viewId);
        // A layout without the given TextView leaves the title unset, without any error.
        if (tv != null)
        {
            tv.setText(title);
        }
    }

    /**
     * タイトルバーのテキスト変更.
     * 
     * @param title
     *            タイトルテキスト
     * @param viewId
     *            レイアウトに含まれるタイトルを表示させるTextViewのID
     */
    protected void changeTitleBarText(String title, int viewId)
    {
        // Same zero default as setTitleBar, but this only changes the text in the existing title
        // bar.
        viewId = (viewId == 0) ? R.id.title_text : viewId;
        TextView tv = (TextView)findViewById(viewId);
        if (tv != null)
        {
            tv.setText(title);
        }
    }

    @Override
    public void onBackPressed()
    {
        try
        {
            // If the default back handling throws, the stack trace is printed and the activity
            // still closes through finish.
            super.onBackPressed();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        final RelativeLayout softkeyLayout = (RelativeLayout)findViewById(R.id.softkey_layout);
        final Button leftbtn = (Button)findViewById(R.id.left_softkey);
        final Button rightbtn = (Button)findViewById(R.id.right_softkey);
        // Soft keys are intercepted only while the bar is visible; otherwise events go straight to
        // the default dispatch.
        if (softkeyLayout.getVisibility() == View.VISIBLE)
        {
            // Key down only shows the button as pressed; the action runs on key up, as with a
            // touch click.
            if (event.getAction() == KeyEvent.ACTION_DOWN)
            {
                if (event.getKeyCode() == KeyEvent.KEYCODE_SOFT_LEFT)
                {
                    // A disabled button neither looks pressed nor fires its hook.
                    if (leftbtn.isEnabled())
                    {
                        leftbtn.setPressed(true);
                    }
                }
                else if (event.getKeyCode() == KeyEvent.KEYCODE_SOFT_RIGHT)
                {
                    if (rightbtn.isEnabled())
                    {
                        rightbtn.setPressed(true);
                    }
                }
            }
            else if (event.getAction() == KeyEvent.ACTION_UP)
            {
                if (event.getKeyCode() == KeyEvent.KEYCODE_SOFT_LEFT)
                {
                    if (leftbtn.isEnabled())
                    {
                        // Clears the pressed look, then calls the same hook the touch listener
                        // reaches.
                        leftbtn.setPressed(false);
                        onClickLeftSoftKey();
                    }
                }
                else if (event.getKeyCode() == KeyEvent.KEYCODE_SOFT_RIGHT)
                {
                    if (rightbtn.isEnabled())
                    {
                        rightbtn.setPressed(false);
                        onClickRightSoftKey();
                    }
                }
            }
        }
        // Every event, handled here or not, is still passed on to the default dispatch.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 左ソフトキーが押されたときに発生するイベント.
     */
    protected void onClickLeftSoftKey()
    {
    }

    /**
     * 右ソフトキーが押されたときに発生するイベント.
     */
    protected void onClickRightSoftKey()
    {
    }
}
