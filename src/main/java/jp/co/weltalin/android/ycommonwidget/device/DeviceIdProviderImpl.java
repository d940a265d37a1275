/*
 * Supplies the device id by reading Settings.Secure.ANDROID_ID through the content resolver of the
 * ApplicationHolder instance, and returns null while that instance is not yet available.
 */
package jp.co.weltalin.android.ycommonwidget.device;

import android.provider.Settings;

import jp.co.weltalin.android.common.ApplicationHolder;

/*
 * 端末ID: Settings.Secure.ANDROID_ID (null before the Application starts)
 */
public class DeviceIdProviderImpl extends DeviceIdProvider {

    @Override
    public String getId() {
        ApplicationHolder app = ApplicationHolder.getInstance();
        if (app == null) {
            return null;
        }
        return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
