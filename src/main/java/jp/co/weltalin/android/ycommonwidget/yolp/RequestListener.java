/*
 * Callbacks a RequestQueue uses to report a request's start, cancellation and completion.
 */
package jp.co.weltalin.android.ycommonwidget.yolp;

public interface RequestListener {
    public void onStarted(Request req);
    
    public void onCancelled(Request req);
    
    public boolean onFinishedInBackground(Request req);
    
    public void onFinished(Request req);
}
