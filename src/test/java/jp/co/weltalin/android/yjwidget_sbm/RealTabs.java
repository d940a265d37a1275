package jp.co.weltalin.android.yjwidget_sbm;

import android.view.View;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Robolectric keeps a tab's indicator on the TabHost itself; a device puts it in the TabWidget,
 * where the settings screen colours the labels. This host does the same. (A tab's screen is not
 * started: that needs the system's activity thread.)
 */
@Implements(TabHost.class)
public class RealTabs extends ShadowTabHost {
    @RealObject
    private TabHost realHost;

    @Override
    @Implementation
    protected void addTab(TabHost.TabSpec spec) {
        super.addTab(spec);
        View indicator = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
        realHost.removeView(indicator);
        realHost.getTabWidget().addView(indicator);
    }
}
