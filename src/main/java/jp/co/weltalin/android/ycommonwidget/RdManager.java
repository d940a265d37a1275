/*
 * Builds per-app settings from the package: an app name, a base redirect URL that embeds that
 * name, and a browser type chosen by whether the browser app is installed. The constructor runs
 * the three init steps in order. initAppName must run before initBaseUrl because the URL reads
 * appName.
 */
package jp.co.weltalin.android.ycommonwidget;

import android.content.Context;

import jp.co.weltalin.android.ycommonwidget.search.SearchBrowserLauncher;

public class RdManager
{

    /**
     * アプリ名.
     */
    private String appName = null;

    private String packageName = null;

    /**
     * コンテキスト.
     */
    protected Context context;

    /**
     * アプリ基準URL。
     */
    protected String baseUrl = null;

    /**
     * ブラウザ種類。
     * 
     * <pre>{	
     * 	平売ブラウザ：brw、アプリ起動：yja
     * }</pre>
     */
    protected String browserType = null;

    private static String sCachedName = null;
    private String fallbackName = null;

    public RdManager(Context cx)
    {
        // Keeps the application context so the manager does not hold on to the calling activity.
        this.context = cx.getApplicationContext();
        initAppName();
        initBrowserType();
        initBaseUrl();
    }

    /**
     * ベースとなるURLを生成.
     */
    public void initBaseUrl()
    {
        baseUrl = "http://redirect.example/smartphone/app/android/" + appName + "/";
    }

    /**
     * アプリ名取得.
     * 
     * @return String
     */
    private String initAppName()
    {
        appName = "ycomwidget";
        packageName = context.getPackageName();
        // Example: the yjwidget package gives appName yjwidget; any other package keeps
        // ycomwidget.
        if (packageName.equals("jp.co.weltalin.android.yjwidget"))
        {
            appName = "yjwidget";
        }
        return appName;
    }

    /**
     * ブラウザ種類。
     * 
     * <pre>{	
     * 	平売ブラウザ：brw、アプリ起動：yja
     * }</pre>
     */
    protected void initBrowserType()
    {
        browserType = "brw";
        // ブラウザ/アプリ起動判定
        if (SearchBrowserLauncher.isBrowserAppInstalled(context))
        {
            // ブラウザはインストール済み
            browserType = "yja";
        }

    }
}
