package jp.co.weltalin.android.yjwidget_sbm;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.Shadows;

/**
 * The app under Robolectric (robolectric.properties names it): the host part a device does first,
 * giving the installed package a signature (a release one: not the debug certificate), then the
 * manifest's application starts as it is.
 */
public class TestYJWidgetApplication extends YJWidgetApplication {
    @Override
    public void onCreate() {
        PackageInfo info = Shadows.shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
        info.signatures = new Signature[] {new Signature("00")};
        super.onCreate();
    }
}
