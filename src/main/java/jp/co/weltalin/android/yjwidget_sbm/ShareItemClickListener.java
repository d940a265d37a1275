/*
 * Handles a pick in the browser's share dialog. Position 0 sends the current page through a share
 * chooser, and position 1 opens its URL with ACTION_VIEW; other positions do nothing.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The browser's share dialog over R.array.wd_menu_items: 0 shares the page (its URL and title),
 * 1 opens it in another browser.
 */
class ShareItemClickListener implements DialogInterface.OnClickListener {
    final YJWidgetBrowserActivity activity;

    ShareItemClickListener(YJWidgetBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The title is used as the subject and again in the body, which is the URL, a space,
            // then the title.
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.mCurrentTitle);
            intent.putExtra(Intent.EXTRA_TEXT, activity.mCurrentUrl + " " + activity.mCurrentTitle);
            // The chooser's heading is the first entry of R.array.wd_menu_items, the same label
            // the user just tapped.
            activity.startActivity(Intent.createChooser(intent,
                    activity.getResources().getStringArray(R.array.wd_menu_items)[0]));
        } else if (which == 1) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The page URL becomes the intent data, so the system offers any app that handles that
            // URL.
            intent.setData(Uri.parse(activity.mCurrentUrl));
            activity.startActivity(intent);
        }
    }
}
