package jp.co.weltalin.android.common;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the browser screens' layouts.
 */
public class YWebView extends WebView {

    public YWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
