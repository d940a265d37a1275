/*
 * Shows memory information and runs memory optimization each time the screen resumes, passing this
 * activity to the listener objects that receive the results. makeSnackbar is package-visible. It
 * anchors on the root layout found in onCreate and applies the widget's background and font colors
 * when a widget type extra is present.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import jp.co.weltalin.android.memory.MemoryChecker;
import jp.co.weltalin.android.memory.process.MemoryOptimizer;

public class YJWidgetSmarttoolActivity extends AppCompatActivity {

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smarttool);

        rootView = findViewById(R.id.layout);
    }

    @Override
    public void onResume() {
        super.onResume();

        informMemoryByteSize();

        // Runs on every resume, not only the first, so returning to the screen optimizes again.
        new MemoryOptimizer(this).optimize(new SmarttoolOptimizeListener(this));
    }

    private void informMemoryByteSize() {
        MemoryChecker checker = new MemoryChecker(this);
        checker.checkMemory(new SmarttoolMemoryListener(this));
    }

    final Snackbar makeSnackbar(String message) {
        // rootView is set in onCreate, so snackbars can only be made after that.
        Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG);
        // ウィジェットの種類が渡された場合はその配色を適用する
        if (getIntent().hasExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE")) {
            String widgetType = getIntent().getStringExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE");
            int backgroundColor = YJWidgetColorUtils.readBackgroundColor(this, widgetType);
            int fontColor = YJWidgetColorUtils.readFontColor(this, widgetType);
            YJWidgetColorUtils.applyColorToSnackbar(snackbar, backgroundColor, fontColor);
        }
        return snackbar;
    }

    @Override
    public void finish() {
        super.finish();
        // アニメーションなしで閉じる
        overridePendingTransition(0, 0);
    }

}
