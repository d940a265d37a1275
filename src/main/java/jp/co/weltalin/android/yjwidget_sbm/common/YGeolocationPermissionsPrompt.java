/*
 * Shows a bar naming the requesting origin and passes the user's choice to the callback given with
 * it. init must run once the children exist and before show, because show writes to the message
 * view, and a click reads the origin and callback that show stores.
 */
package jp.co.weltalin.android.yjwidget_sbm.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.weltalin.android.yjwidget_sbm.R;

/**
 * The bar that asks whether a page may use the device's location, inflated from the browser's
 * geolocation_permissions_prompt_stub. The answer goes to the page's callback, not remembered.
 */
public class YGeolocationPermissionsPrompt extends LinearLayout {
    private TextView mMessage;
    private String mOrigin;
    private GeolocationPermissions.Callback mCallback;

    public YGeolocationPermissionsPrompt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks up the message and both buttons by id, so it must run after the layout's children are
     * inflated; before that findViewById returns null and these calls throw.
     */
    public void init() {
        mMessage = (TextView) findViewById(R.id.message);
        findViewById(R.id.share_button).setOnClickListener(new AllowPromptClickListener(this, this));
        findViewById(R.id.dont_share_button).setOnClickListener(new DenyPromptClickListener(this, this));
    }

    public void show(String origin, GeolocationPermissions.Callback callback) {
        mOrigin = origin;
        mCallback = callback;
        mMessage.setText(getContext().getString(R.string.geolocation_permissions_prompt_message, origin));
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Hides before answering; the last argument false asks WebView not to retain the decision.
     * mCallback stays null until show has run.
     */
    void handleButtonClick(boolean allow) {
        hide();
        mCallback.invoke(mOrigin, allow, false);
    }
}
