/*
 * Click handler that closes the given dialog and opens the in-app browser activity at the
 * configured browser URL, with an extra flag asking it to hide suggestions.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class OpenBrowserClickListener implements View.OnClickListener {
	final YJWidgetSettingsActivity activity;
	final AlertDialog dialog;

	OpenBrowserClickListener(final YJWidgetSettingsActivity activity,
			final AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// ダイアログを閉じる
		dialog.dismiss();

		final Intent intent = new Intent(activity.getApplicationContext(),
				YJWidgetBrowserActivity.class);
		// The extra keys are plain strings, so the browser activity must read exactly these names.
		intent.putExtra("EXTRA_YBROWSER_URL",
				activity.getString(R.string.ybrowser_url));
		intent.putExtra("extra_suggest_invisible", true);
		activity.startActivity(intent);
	}
}
