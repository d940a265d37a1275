/*
 * Keeps one process-wide list of listeners and passes each enabled or disabled notice, with its
 * status code, to every registered listener. Each listener gets the notice on a new thread.
 * Registering, removing and dispatching all hold the instance lock, so the list does not change
 * while it is being walked.
 */
package jp.co.weltalin.android.yjvoice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LocalNotification {
    private static final LocalNotification instance = new LocalNotification();
    private List listeners = Collections.synchronizedList(new ArrayList());

    public static LocalNotification getInstance() {
        return (instance);
    }

    private LocalNotification() {
    }

    public final synchronized void addListener(OnNotificationListener listener) {
        listeners.add(listener);
    }

    public final synchronized void removeListener(OnNotificationListener listener) {
        listeners.remove(listener);
    }

    public final synchronized void notifyEnabled(OnNotificationListener source, int status) {
        dispatchNotification(source, true, status);
    }

    public final synchronized void notifyDisabled(OnNotificationListener source, int status) {
        dispatchNotification(source, false, status);
    }

    /**
     * notifyEnabled passes interrupt as true and notifyDisabled passes it as false. The caller
     * returns as soon as the threads are started, so the order in which listeners run is not
     * fixed.
     */
    private void dispatchNotification(OnNotificationListener source, boolean interrupt, int status) {
        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
            OnNotificationListener listener = (OnNotificationListener) it.next();
            new Thread(new NotifyTask(this, source, listener, interrupt, status)).start();
        }
    }

    public interface OnNotificationListener {
        void OnNotification(boolean interrupt, int status);
    }
}
