/*
 * Optimization result listener. On success it shows a completion snackbar and then finishes the
 * activity; on failure it only finishes, so the screen closes either way.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import java.util.List;

import jp.co.weltalin.android.memory.process.OptimizeListener;

/**
 * Optimize listener by YJWidgetSmarttoolActivity.
 */
class SmarttoolOptimizeListener implements OptimizeListener {
    
    final YJWidgetSmarttoolActivity    activity;

    SmarttoolOptimizeListener( final YJWidgetSmarttoolActivity activity ) {
        this.activity = activity;
    }


    @Override // jp.co.weltalin.android.memory.process.OptimizeListener
    public void onResult( List killedProcessNames ) {
        activity.makeSnackbar("お使いの端末が最適化されました！！").show();
        activity.finish();
    }

    @Override // jp.co.weltalin.android.memory.process.OptimizeListener
    public void onFailure() {
        activity.finish();
    }
}
