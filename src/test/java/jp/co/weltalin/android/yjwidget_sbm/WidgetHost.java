package jp.co.weltalin.android.yjwidget_sbm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home screen's part in the tests: AppWidgetManager places a widget, and what a provider's
 * service sends to all its widgets is kept, to be shown on the main thread as a launcher shows it.
 */
@Implements(AppWidgetManager.class)
public class WidgetHost extends ShadowAppWidgetManager {
    private static final Map<ComponentName, Queue<RemoteViews>> SENT = new ConcurrentHashMap<>();
    /** The views shown of each provider and the layout they come from, on the main thread only. */
    private static final Map<ComponentName, View> SHOWN = new HashMap<>();
    private static final Map<ComponentName, Integer> LAYOUT = new HashMap<>();

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        // A copy: the service goes on changing its module views on its own thread.
        SENT.computeIfAbsent(provider, p -> new ConcurrentLinkedQueue<>()).add(views.clone());
    }

    /** Places a widget of the provider and starts the service its onUpdate asks for. */
    static ServiceController<? extends Service> place(Class<? extends AppWidgetProvider> provider) {
        SENT.clear();
        SHOWN.clear();
        LAYOUT.clear();
        Application app = RuntimeEnvironment.getApplication();
        WidgetHost host = (WidgetHost) (Object) shadowOf(AppWidgetManager.getInstance(app));
        host.createWidget(provider, R.layout.device_common);
        return startNext();
    }

    /** Starts the service whose start the app asked for last, as Android does. */
    @SuppressWarnings("unchecked")
    static ServiceController<? extends Service> startNext() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The widget as shown now, or null before the first update. As a home screen does, an update
     * with the layout shown is applied onto the views shown, one with another layout replaces them.
     */
    static View view(Class<? extends AppWidgetProvider> provider) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(app, provider);
        Queue<RemoteViews> sent = SENT.getOrDefault(name, new ArrayDeque<>());
        for (RemoteViews views; (views = sent.poll()) != null; ) {
            if (Integer.valueOf(views.getLayoutId()).equals(LAYOUT.get(name))) {
                views.reapply(app, SHOWN.get(name));
            } else {
                SHOWN.put(name, views.apply(app, new FrameLayout(app)));
                LAYOUT.put(name, views.getLayoutId());
            }
        }
        return SHOWN.get(name);
    }

    /** Waits up to 15 s until the widget shows what the test looks for. */
    static View await(Class<? extends AppWidgetProvider> provider, Predicate<View> shows) throws InterruptedException {
        View view = null;
        // Counted in sleeps: Robolectric's clocks stand still unless a test moves them.
        for (int i = 0; i < 300; i++, Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            view = view(provider);
            if (view != null && shows.test(view)) {
                return view;
            }
        }
        throw new AssertionError("widget shows " + texts(view));
    }

    /** The texts the widget shows, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static Predicate<View> showsText(String part) {
        return v -> texts(v).stream().anyMatch(t -> t.contains(part));
    }
}
