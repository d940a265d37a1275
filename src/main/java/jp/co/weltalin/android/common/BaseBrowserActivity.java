/*
 * Shows a web page or an HTML string in a YWebView inside an abstract activity that subclasses
 * extend. onCreate copies the intent extras into fields and then calls setupWebView. setupWebView
 * builds two copies of the title header, gives both to the web view's chrome and page clients, and
 * then loads the HTML, loads the URL, or finishes the activity. The options menu is built from the
 * getMenuFlag bitmask, and its items are enabled or disabled from the back/forward history each
 * time it opens. When the scroll flag is set, a title strip slides in while the menu is open.
 * Lifecycle methods pause and resume WebView timers and tear the view down once.
 */
package jp.co.weltalin.android.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.webkit.HttpAuthHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import jp.co.weltalin.android.yjwidget_sbm.YJWidgetBaseActivity;
import jp.co.weltalin.android.yjwidget_sbm.R;

public abstract class BaseBrowserActivity extends YJWidgetBaseActivity implements
        View.OnClickListener {

    /**
     * Base URL passed to loadDataWithBaseURL when EXTRA_HTML is given; null is replaced before the
     * call.
     */
    protected String mBaseUrl = null;

    public static final String EXTRA_POSITION = "EXTRA_YBROWSER_POSITION";

    /**
     * Long bitmask extra. Only FLAGS_SCROLL_WITH_TITLE is tested here, and a missing extra reads
     * as 0, so every flag is off.
     */
    public static final String EXTRA_FLAGS = "EXTRA_YBROWSER_FLAGS";

    // web view title
    public static final String EXTRA_TITLE = "EXTRA_YBROWSER_TITLE";

    // opening url
    public static final String EXTRA_URL = "EXTRA_YBROWSER_URL";

    /**
     * When present, this HTML takes priority over EXTRA_URL in setupWebView.
     */
    public static final String EXTRA_HTML = "EXTRA_YBROWSER_HTML";

    // EXTRA_HTMLの時のベースとなるURL
    public static final String EXTRA_BASE_URL = "EXTRA_YBROWSER_BASE_URL";

    public static final String EXTRA_SPACEID = "EXTRA_YBROWSER_SPACEID";

    /**
     * When set in EXTRA_FLAGS, the header goes into the content layout instead of a custom window
     * title, and a title strip slides in while the options menu is open.
     */
    public static final long FLAGS_SCROLL_WITH_TITLE = 1;

    /**
     * Menu flags are distinct single bits (bits 0, 4, 8, 12 and 16), so getMenuFlag can OR any
     * subset of them.
     */
    protected final long FLAGS_MENU_BACK = 1;

    protected final long FLAGS_MENU_FORWARD = 16;

    protected final long FLAGS_MENU_REFRESH = 256;

    protected final long FLAGS_MENU_SHARE = 4096;

    protected final long FLAGS_MENU_BROWSER = 65536;

    protected boolean mScrollWithTitle = false;

    /**
     * Menu item ids run 1 to 5 in the order onCreateOptionsMenu adds them; onMenuOpened uses id
     * minus one as the item's position.
     */
    private final static int MENU_BACK = 1;

    private final static int MENU_FORWARD = 2;

    private final static int MENU_REFRESH = 3;

    private final static int MENU_SHARE = 4;

    private final static int MENU_BROWSER = 5;

    /**
     * Taken from the layout in setupWebView; set to no other value afterwards, so a destroyed view
     * stays referenced here.
     */
    public YWebView mWebView = null;

    /**
     * Starts as EXTRA_URL; the share and open-in-browser items use it and are disabled when it is
     * null or empty.
     */
    public String mCurrentUrl = null;

    /**
     * Normalised to an empty string in setupWebView when missing, so both title views and the
     * share subject get a non-null value.
     */
    public String mCurrentTitle = null;

    protected String mHtml = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra yields 0, which turns scroll mode off.
        long flags = intent.getLongExtra(EXTRA_FLAGS, 0);
        mScrollWithTitle = (flags & FLAGS_SCROLL_WITH_TITLE) != 0;
        mCurrentTitle = intent.getStringExtra(EXTRA_TITLE);
        mCurrentUrl = intent.getStringExtra(EXTRA_URL);
        mHtml = intent.getStringExtra(EXTRA_HTML);
        mBaseUrl = intent.getStringExtra(EXTRA_BASE_URL);

        // GINGERBREAD_MR1 is API 10, so hardware acceleration is requested only on API 11 and
        // above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            // ハードウェアアクセラレーションが有効に。
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // Must run after the fields above are read, because it decides the layout and the content
        // to load from them.
        setupWebView();
    }

    /**
     * Empty hook that subclasses may override; this class supplies no behaviour for it, and the
     * same holds for the other *Ex methods below.
     */
    public void onPageStartedEx(final WebView webView, final String url,
            final Bitmap favicon)
    {
    }

    public void onPageFinishedEx(final WebView webView, final String url)
    {
    }

    public void onReceivedErrorEx(final WebView webView, final int errorCode,
            final String description, final String failingUrl)
    {
    }

    public void onLoadResourceEx(final WebView webView, final String url)
    {
    }

    public void onFormResubmissionEx(final WebView webView,
            final Message dontResend,
            final Message resend)
    {
    }

    public void onReceivedHttpAuthRequestEx(final WebView webView,
            final HttpAuthHandler handler,
            final String host, final String realm)
    {
    }

    public void onScaleChangedEx(final WebView webView, final float oldScale,
            final float newScale)
    {
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (mWebView != null)
        {
            // pauseTimers is process-wide in WebView, so JavaScript timers stop for every WebView
            // while this activity is paused; onResume restarts them.
            mWebView.pauseTimers();
        }

        // Tears the view down early when finishing; the later call from onDestroy is then skipped
        // by the parent check in destroyWebView.
        if (isFinishing())
        {
            // destroy
            destroyWebView();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (mWebView != null)
        {
            mWebView.resumeTimers();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy
        destroyWebView();
    }

    /**
     * Detaching the view from its parent marks it as torn down: on a second call getParent is null
     * and nothing runs. Loading is stopped and the clients are cleared before removal, so no
     * client callbacks reach the activity once destroy has been called.
     */
    private void destroyWebView() {
        if (mWebView != null)
        {
            final ViewParent parent = mWebView.getParent();
            // 多重destroy()に対応するためparentのnullチェックを行う。
            if (parent != null && parent instanceof ViewGroup)
            {
                mWebView.stopLoading();
                mWebView.clearCache(true);
                mWebView.clearFormData();
                mWebView.clearHistory();
                mWebView.setWebViewClient(null);
                mWebView.setWebChromeClient(null);
                ((ViewGroup) parent).removeView(mWebView);
                mWebView.destroy();
            }
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
        // Consumes Back only when canGoBack allows it; otherwise control falls through to default
        // and the superclass handles the key.
        case KeyEvent.KEYCODE_BACK:
            if (canGoBack())
            {
                mWebView.goBack();
                ret = true;
                break;
            }
        default:
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Default enables all five items; subclasses override this to return a subset of the
     * FLAGS_MENU_* bits.
     */
    protected long getMenuFlag()
    {
        return FLAGS_MENU_BACK | FLAGS_MENU_FORWARD | FLAGS_MENU_REFRESH
                | FLAGS_MENU_SHARE | FLAGS_MENU_BROWSER;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Each set bit adds one item with its MENU_* id and a fixed Japanese label.
        long flags = getMenuFlag();
        if ((flags & FLAGS_MENU_BACK) != 0) {
            menu.add(0, MENU_BACK, 0, "戻る").setIcon(R.drawable.widget_ic_back);
        }
        if ((flags & FLAGS_MENU_FORWARD) != 0) {
            menu.add(0, MENU_FORWARD, 0, "進む").setIcon(
                    R.drawable.widget_ic_forward);
        }
        if ((flags & FLAGS_MENU_REFRESH) != 0) {
            menu.add(0, MENU_REFRESH, 0, "更新").setIcon(
                    R.drawable.widget_ic_refresh);
        }
        if ((flags & FLAGS_MENU_SHARE) != 0) {
            menu.add(0, MENU_SHARE, 0, "共有").setIcon(R.drawable.widget_ic_share);
        }
        if ((flags & FLAGS_MENU_BROWSER) != 0) {
            menu.add(0, MENU_BROWSER, 0, "ブラウザで開く").setIcon(
                    R.drawable.widget_ic_browser);
        }
        return true;
    }

    @Override
    public boolean onMenuOpened(final int featureId, final Menu menu) {
        if (menu == null)
        {
            return false;
        }

        // Slides the title strip down from one strip height above its place to its place, over 300
        // ms. For example, a 48 px strip starts at y = -48.
        if (mScrollWithTitle)
        {
            LinearLayout ll = (LinearLayout) findViewById(R.id.yjwidget_ll_title);
            TranslateAnimation ani = new TranslateAnimation(0, 0, ll
                    .getHeight() * -1, 0);
            ani.setDuration(300);
            ani.setAnimationListener(new LayoutShowListener(this, ll));
            ll.startAnimation(ani);
        }
        // Same layout id as mWebView; here it is used only for the forward check.
        final YWebView wv = (YWebView) findViewById(R.id.yjwidget_wv_web);

        long flags = getMenuFlag();
        if ((flags & FLAGS_MENU_BACK) != 0) {
            // Back is enabled only when the previous history entry is an http or https page, the
            // same rule the Back key uses.
            if (canGoBack())
            {
                menu.getItem(MENU_BACK - 1).setEnabled(true);
            }
            else
            {
                menu.getItem(MENU_BACK - 1).setEnabled(false);
            }
        }
        if ((flags & FLAGS_MENU_FORWARD) != 0)
        {
            if (wv.canGoForward())
            {
                menu.getItem(MENU_FORWARD - 1).setEnabled(true);
            }
            else
            {
                menu.getItem(MENU_FORWARD - 1).setEnabled(false);
            }
        }
        // Refresh depends on the current entry being http or https, so it is disabled while no
        // such entry is current.
        if ((flags & FLAGS_MENU_REFRESH) != 0)
        {
            if (canReload())
            {
                menu.getItem(MENU_REFRESH - 1).setEnabled(true);
            }
            else
            {
                menu.getItem(MENU_REFRESH - 1).setEnabled(false);
            }
        }
        // Share and open-in-browser both need a non-empty mCurrentUrl.
        if ((flags & FLAGS_MENU_SHARE) != 0)
        {
            if (mCurrentUrl != null && mCurrentUrl.length() > 0)
            {
                menu.getItem(MENU_SHARE - 1).setEnabled(true);
            }
            else
            {
                menu.getItem(MENU_SHARE - 1).setEnabled(false);
            }
        }

        if ((flags & FLAGS_MENU_BROWSER) != 0)
        {
            if (mCurrentUrl != null && mCurrentUrl.length() > 0)
            {
                menu.getItem(MENU_BROWSER - 1).setEnabled(true);
            }
            else
            {
                menu.getItem(MENU_BROWSER - 1).setEnabled(false);
            }
        }

        return true;
    }

    @Override
    public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
        case MENU_BACK:
            // Back, forward and refresh act directly on the web view and keep result true to mark
            // the item as handled.
            mWebView.goBack();
            break;
        case MENU_FORWARD:
            mWebView.goForward();
            break;
        case MENU_REFRESH:
            mWebView.reload();
            break;
        case MENU_SHARE:
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, mCurrentTitle);
            // The shared text is the URL, a space, then the title; the title alone is the subject.
            // The chooser lets the user pick the target app.
            intent.putExtra(Intent.EXTRA_TEXT, mCurrentUrl + " " + mCurrentTitle);
            startActivity(Intent.createChooser(intent, "共有"));

        }
            break;

        case MENU_BROWSER:
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Hands mCurrentUrl to any app that handles ACTION_VIEW for that URI.
            intent.setData(Uri.parse(mCurrentUrl));
            startActivity(intent);
        }
            break;
        default:
            // Ids not created here go to the superclass.
            result = super.onMenuItemSelected(featureId, item);
            break;
        }
        return result;
    }

    @Override
    public void onOptionsMenuClosed(final Menu menu) {
        if (mScrollWithTitle)
        {
            LinearLayout ll = (LinearLayout) findViewById(R.id.yjwidget_ll_title);
            // Reverse of the slide in onMenuOpened: from its place up by the strip's height over
            // 300 ms.
            TranslateAnimation ani = new TranslateAnimation(0, 0, 0, ll
                    .getHeight() * -1);
            ani.setDuration(300);
            ani.setAnimationListener(new HideTitleAnimationListener(this, ll));
            ll.startAnimation(ani);
        }
    }

    // ----------------------------------------
    // Click listener
    // ----------------------------------------

    @Override
    public void onClick(final View v) {

        int id = v.getId();
        // Both header copies share this listener; the isFinishing check keeps repeated taps from
        // calling finish again.
        if (id == R.id.header_yjwidget_btn_close) {
            if (!isFinishing())
            {
                finish();
            }
        }
        else if (id == R.id.header_yjwidget_btn_stop) {
            // Stops the current load and shows a short toast; the progress display is left to the
            // clients.
            mWebView.stopLoading();
            Toast toast = Toast.makeText(this, "停止中...", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Two header copies are wired identically: one from onSetWindowTitle and one inflated into
     * yjwidget_ll_title, which is the strip that slides on menu open. Both sets of title views,
     * buttons and progress bars go to the clients so they can update both.
     */
    protected void setupWebView() {

        View header = onSetWindowTitle(mScrollWithTitle);

        TextView tv = (TextView) header.findViewById(R.id.header_yjwidget_tv_title);
        Button btnStop = (Button) header.findViewById(R.id.header_yjwidget_btn_stop);
        Button btnClose = (Button) header
                .findViewById(R.id.header_yjwidget_btn_close);
        ProgressBar pb = (ProgressBar) header
                .findViewById(R.id.header_yjwidget_pb_progress);

        LinearLayout ll = (LinearLayout) findViewById(R.id.yjwidget_ll_title);
        // The second header is added here; the ll.findViewById calls below search only inside this
        // strip, so they find its own views and not the first header's.
        ll.addView(getLayoutInflater().inflate(R.layout.yjwidget_title, null));

        TextView ltv = (TextView) ll.findViewById(R.id.header_yjwidget_tv_title);
        Button lbtnStop = (Button) ll.findViewById(R.id.header_yjwidget_btn_stop);
        Button lbtnClose = (Button) ll.findViewById(R.id.header_yjwidget_btn_close);
        ProgressBar lpb = (ProgressBar) ll.findViewById(R.id.header_yjwidget_pb_progress);

        mWebView = (YWebView) findViewById(R.id.yjwidget_wv_web);

        if (mCurrentTitle == null || mCurrentTitle.length() == 0) {
            mCurrentTitle = "";
        }

        tv.setText(mCurrentTitle);
        ltv.setText(mCurrentTitle);

        btnStop.setOnClickListener(this);
        lbtnStop.setOnClickListener(this);

        btnClose.setOnClickListener(this);
        lbtnClose.setOnClickListener(this);

        // Progress runs on a 0 to 1000 scale; starting at 10 (1%) makes the bars visible before
        // the first progress callback.
        pb.setMax(1000);
        lpb.setMax(1000);

        pb.setProgress(10);
        lpb.setProgress(10);

        pb.setSecondaryProgress(10);
        lpb.setSecondaryProgress(10);

        mWebView.setWebChromeClient(new ProgressChromeClient(this, pb, lpb));
        mWebView.setWebViewClient(new PageViewClient(this, tv, ltv, btnStop, lbtnStop,
                btnClose, lbtnClose, pb, lpb));

        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setSaveFormData(true);
        // Form data is saved but passwords are not.
        mWebView.getSettings().setSavePassword(false);

        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // An initial scale of 0 lets WebView pick its default scale.
        mWebView.setInitialScale(0);

        // Order of precedence: inline HTML, then a non-empty URL, and with neither the activity
        // finishes.
        if (mHtml != null)
        {
            mWebView.loadDataWithBaseURL(mBaseUrl != null ? mBaseUrl : "", mHtml,
                    "text/html", "utf-8", null);
        }
        else if (mCurrentUrl != null && mCurrentUrl.length() > 0)
        {
            mWebView.loadUrl(mCurrentUrl);
        }
        else
        {
            // no url no html.
            if (!isFinishing())
            {
                finish();
            }
        }
    }

    /**
     * requestWindowFeature must precede setContentView, so both branches call them in that order.
     * In scroll mode the header is inflated into the content wrapper. Otherwise it becomes the
     * custom window title, and the decor view is returned so that findViewById searches the whole
     * window, title included.
     */
    protected View onSetWindowTitle(final boolean withScroll) {
        View header;
        if (withScroll) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.yjwidget_standard_base_nofeatures);

            LinearLayout slCntWrapper = (LinearLayout) findViewById(R.id.yjwidget_ll_content_wrapper);

            header = getLayoutInflater().inflate(R.layout.yjwidget_title, null);
            slCntWrapper.addView(header);

        }
        else {
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            setContentView(R.layout.yjwidget_standard_base);
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                    R.layout.yjwidget_title);
            header = getWindow().getDecorView();
        }
        return header;
    }

    protected boolean canGoBack()
    {
        boolean result = false;
        try {
            // A missing or disabled web view counts as unable to go back.
            if (mWebView == null || !mWebView.isEnabled())
            {
                return result;
            }

            final WebBackForwardList bfList = mWebView.copyBackForwardList();

            final int currentIndex = bfList.getCurrentIndex();
            if (currentIndex > 0)
            {
                final String url = bfList.getItemAtIndex(currentIndex - 1).getUrl();
                if (url != null && url.length() > 0 && (url.startsWith("http://") || url.startsWith("https://")))
                {
                    result = true;
                }
            }
        } catch (Exception e)
        {
            Log.e("ERROR", "can't back", e);
        }
        return result;
    }
    /**
     * Checks the current entry instead of the previous one; an empty history has index -1 and
     * gives false.
     */
    protected boolean canReload()
    {
        boolean result = false;

        final WebBackForwardList bfList = mWebView.copyBackForwardList();

        final int currentIndex = bfList.getCurrentIndex();
        if (currentIndex >= 0)
        {
            final String url = bfList.getItemAtIndex(currentIndex).getUrl();
            if (url != null && url.length() > 0 && (url.startsWith("http://") || url.startsWith("https://")))
            {
                result = true;
            }
        }
        return result;
    }
}
