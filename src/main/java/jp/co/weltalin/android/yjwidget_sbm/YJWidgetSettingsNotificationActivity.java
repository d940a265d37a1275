/*
 * Settings screen with one toggle for the notification widget. A tap on the line flips the stored
 * preference, and setNotificationWidget keeps the checkbox, the stored preference and the posted
 * notification in step. onResume reapplies the stored value, so the notification is posted again
 * or removed each time the screen returns.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.TextView;

import jp.co.weltalin.android.yjwidget_sbm.common.YJWidgetUtils;

public class YJWidgetSettingsNotificationActivity extends YJWidgetBaseActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_notification);

		initNotificationLine();
		setVersionText();
		initBackButton();
	}
	
	private void initBackButton(){
		final View back = findViewById(R.id.back_button);
		if(back != null){
			// The back button shows only when the launching intent carries a "from" extra.
			if(getIntent().hasExtra("from")){
				back.setVisibility(View.VISIBLE);
				back.setOnClickListener(new NotificationFinishListener());
			}
			else{
				back.setVisibility(View.GONE);
			}
		}
	}
	
	private class NotificationFinishListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	private void initNotificationLine(){
		final View line = findViewById(R.id.notification_line);
		line.setOnClickListener(new NotificationReverseListener());
	}
	
	private void setVersionText(){
		try {
			// If the package lookup fails, the stack trace is printed and the version text keeps
			// its layout value.
			final String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			final TextView version = (TextView) findViewById(R.id.notification_version_text);
			version.setText(versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		setNotificationWidget(YJWidgetUtils.useNotificationWidget(this));
        final View common_settings = findViewById(R.id.common_settings);
        if (common_settings != null) {
            // mWidgetType comes from YJWidgetBaseActivity; this class never assigns it.
            common_settings.setBackgroundColor(YJWidgetColorUtils.manipulateColor(YJWidgetColorUtils.readBackgroundColor(this, mWidgetType), 0.8f));
        }
	}
	
	private class NotificationReverseListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			reverseNotificationWidget();
		}
	}
	
	/**
	 * The new state comes from the stored preference, not from the checkbox.
	 */
	final void reverseNotificationWidget(){
		setNotificationWidget(!YJWidgetUtils.useNotificationWidget(this));
	}
	
	private void setNotificationWidget(final boolean checked){
		((CheckBox)findViewById(R.id.notification_checkbox)).setChecked(checked);
		YJWidgetUtils.setUseNotificationWidget(this, checked);
		if(checked){
			YJWidgetApplication.setNotification(this);
		}
		else{
			YJWidgetApplication.deleteNotification(this);
		}
	}

	public static Intent makeIntent(Context context){
		return makeIntent(context, null);
	}
	
	/**
	 * With a null bundle no extras are added, so the back button stays hidden.
	 */
	public static Intent makeIntent(Context context, Bundle bundle){
		Intent intent = new Intent(context, YJWidgetSettingsNotificationActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing instance of this screen
		// instead of stacking a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if(bundle != null){
			intent.putExtras(bundle);
		}
		return intent;
	}
}
