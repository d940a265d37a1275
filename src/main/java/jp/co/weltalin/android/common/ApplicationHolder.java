package jp.co.weltalin.android.common;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Application that keeps itself as the process-wide instance, for the helpers that have no
 * Context of their own (logs, HTTP requests, device config).
 */
public class ApplicationHolder extends Application {

    private static ApplicationHolder instance = null;

    private static String browserUserAgent = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * @return the running Application, or null before its onCreate
     */
    public static ApplicationHolder getInstance() {
        return instance;
    }

    /**
     * @return true when the app is signed with an Android debug certificate
     */
    public static boolean isDebugSignature() {
        return instance != null && DebugCertChecker.isDebugApp(instance);
    }

    /**
     * User-Agent of the app's own HTTP requests: the system's agent followed by package/version.
     */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent", "");
        if (instance == null) {
            return agent;
        }
        String version = "";
        try {
            version = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return agent + " " + instance.getPackageName() + "/" + version;
    }

    /**
     * User-Agent of the WebView, read once; the system's agent when there is no instance yet.
     */
    public static String getBrowserUserAgent() {
        if (browserUserAgent == null && instance != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    browserUserAgent = WebSettings.getDefaultUserAgent(instance);
                } else {
                    browserUserAgent = new WebView(instance).getSettings().getUserAgentString();
                }
            } catch (RuntimeException e) {
                AppLog.warn("no WebView user agent: " + e);
            }
        }
        return browserUserAgent != null ? browserUserAgent : System.getProperty("http.agent", "");
    }

    /**
     * Result of a UrlCheckTask: whether the URL answered.
     */
    void onTouchSRDCompleted(Boolean result) {
        AppLog.verbose("url check: " + result);
    }
}
