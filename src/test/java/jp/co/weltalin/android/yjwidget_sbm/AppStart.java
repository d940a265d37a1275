package jp.co.weltalin.android.yjwidget_sbm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import jp.co.weltalin.android.webapi.WebApiServer;

/**
 * The app's start in its host (README: "Start"). Android's part and no more: the Application comes
 * from the manifest, the launcher entry is started as a user's tap starts it, and the three widgets
 * are placed on the home screen through AppWidgetManager, with the web-API stand-in answering.
 * Prints what the search screen and each widget show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppStart {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        WebApiServer.start();
        try {
            System.out.println("== application: " + app.getClass().getSuperclass().getName());
            searchScreen();
            // The news feeds' headlines come from the stand-in, as "category：headline".
            widget("news widget", YJWidgetNewsReaderProvider.class, WidgetHost.showsText("："));
            widget("search widget", YJWidgetSimpleSearchProvider.class, WidgetHost.showsText(""));
            // Its feed line turns through the stand-in's headlines, coupons and search words.
            String loading = app.getString(R.string.ytopics_info_requesting);
            widget("4x1 widget", YJWidget4x1Provider.class, w -> {
                View feed = w.findViewById(R.id.yjwidget_module_feed);
                String title = feed == null ? "" : WidgetHost.texts(feed.findViewById(R.id.txt_title)).get(0);
                return !title.isEmpty() && !title.equals(loading);
            });
        } finally {
            WebApiServer.stop();
        }
    }

    /** The launcher entry with ACTION_MAIN, and the screen it opens, a query typed in. */
    private void searchScreen() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity entry = Robolectric.buildActivity(YJWidgetSetupGuideActivity.class, launch).setup().get();
        Intent opened = shadowOf(entry).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(YJWidgetSearchActivity.class, opened).setup().get();
        EditText box = search.findViewById(R.id.search_box);
        box.setText("weather");
        for (int i = 0; i < 100; i++, Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        print("search screen (" + opened.getComponent().getShortClassName() + ", query typed)",
                search.getWindow().getDecorView());
    }

    private void widget(String name, Class<? extends AppWidgetProvider> provider, Predicate<View> shows) throws Exception {
        ServiceController<? extends Service> service = WidgetHost.place(provider);
        try {
            print(name, WidgetHost.await(provider, shows));
        } finally {
            service.destroy();
        }
    }

    private static void print(String name, View view) {
        System.out.println("== " + name + ":");
        printShown(view);
    }

    /** The texts of the views shown, in layout order. */
    private static void printShown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                System.out.println("   " + text.replace('\n', ' '));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printShown(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
