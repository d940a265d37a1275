/*
 * Limits concurrent requests to three per queue; extra requests wait in a list that is static and
 * so shared by every RequestQueue instance. Each started request gets a RequestTask kept in
 * runningTasks until removeTask drops it, and startPending refills free slots from the shared
 * list. Cancelled queued requests are reported through a handler, so listeners hear onCancelled
 * later on that handler's looper. The handler is built with Handler's default constructor, which
 * needs a Looper on the thread constructing the queue.
 */
package jp.co.weltalin.android.ycommonwidget.yolp;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * リクエストキュー。
 * 同時に実行されるタスクは最大３つまでで、それを超えるリクエストは
 * キューに積まれ、空きができ次第開始される。
 */
public class RequestQueue {
    /** キューを保持するリンクリスト */
    private static final LinkedList pendingQueue = new LinkedList();
    /** 実行中のタスクを管理するリスト */
    private final ArrayList runningTasks = new ArrayList();
    /** デバッグログ出力用フラグ */
    public static boolean debug = false;
    /** キャンセル通知用handler */
    final Handler handler = new ResultHandler(this);
    
    /**
     * 最大同時接続数
     */
    private static final int MAX_THREAD = 3;

    /**
     * コンストラクタ
     */
    public RequestQueue() {
        
    }

    /**
     * リクエストを積み上げる。積み上げ時に最大同時接続数を満たしていれば
     * 接続が即開始される。
     * 
     * @param url リクエストURL
     * @param listener リスナー
     * @param tag リスナーへの引数
     */
    public void enqueue(String url, RequestListener listener, Object tag) {
        // Example: with three tasks running, a fourth request waits; below three, it starts
        // immediately.
        if (runningTasks.size() < MAX_THREAD) {
            startRequest(new Request(url, listener, tag));
        } else {
            pendingQueue.add(new Request(url, listener, tag));
        }
    }

    /**
     * 指定URLのリクエストをキューから削除し、同じURLの実行中のタスクも
     * キャンセルする。キューから削除したリクエストにはキャンセルが通知される。
     * 
     * @param url リクエストURL
     */
    public void cancel(String url) {
        ListIterator it = pendingQueue.listIterator();
        while (it.hasNext()) {
            Request r = (Request) it.next();
            if (r.getUrl().equals(url)) {
                if (debug) {
                    DebugLog.verbose("In Queue removed: " + url);
                }
                // onCancelled is posted, not called here, so it runs after cancel returns.
                Message msg = handler.obtainMessage(0, r);
                handler.sendMessage(msg);
                it.remove();
            }
        }
        // 通信中のタスクをキャンセル
        for (int i = 0; i < runningTasks.size(); i++) {
            RequestTask task = (RequestTask) runningTasks.get(i);
            // Only running tasks match; finished tasks still in the list are skipped.
            if (task.isRunning() && task.getRequest().getUrl().equals(url)) {
                if (debug) {
                    DebugLog.verbose("In Task removed: " + url);
                }
                // Cancelling does not remove the task from runningTasks.
                task.cancel(true);
            } 
        }
    }
    /**
     * すべてのキューを削除し、同時実行中のスレッドもすべて
     * キャンセルします。
     */
    public void cancelAll() {
        // Because pendingQueue is shared, this also cancels requests queued through other
        // instances.
        ListIterator it = pendingQueue.listIterator();
        // キュー上のリクエストをキャンセル
        while (it.hasNext()) {
            Request r = (Request) it.next();
            if (debug) {
                DebugLog.verbose("In Queue removed: " + r.getUrl());
            }
            Message msg = handler.obtainMessage(0, r);
            handler.sendMessage(msg);
            it.remove();
        }
        // 通信中のタスクをキャンセル
        for (int i = 0; i < runningTasks.size(); i++) {
            RequestTask task = (RequestTask) runningTasks.get(i);
            // Every task is cancelled, whether running or not.
            task.cancel(true);
        }
        pendingQueue.clear();
        // Clearing frees every slot at once, so the next enqueue starts immediately.
        runningTasks.clear();
    }
    
    /**
     * 空きがある分だけキュー上のリクエストを開始します。
     */
    void startPending() {
        // Takes requests oldest first until three tasks run or nothing waits.
        while (runningTasks.size() < MAX_THREAD && !pendingQueue.isEmpty()) {
            // queueからRequest取り出す
            Request r = (Request) pendingQueue.remove();
            startRequest(r);
        }
    }
    
    
    /**
     * 登録されたタスクをリストから削除
     * 
     * @param task タスク
     */
    void removeTask(RequestTask task) {
        runningTasks.remove(task);
    }
    
    /**
     * 指定のURLのRequestの実行状態を返します。
     * @param url リクエストURL
     * @return true リクエスト中
     *         false リクエストしていない
     */
    public boolean isActive(String url) {
        // A queued or running request with the same URL counts; finished tasks do not.
        return isQueued(url) || isRunning(url);
    }
    
    /**
     * 指定のURLがキューにあるか調べる
     * 
     * @param url URL
     * @return true(キューにある)
     *            false(キューにない) 
     */
    private boolean isQueued(String url) {
        ListIterator it = pendingQueue.listIterator();
        while(it.hasNext()) {
            Request r = (Request) it.next();
            if (r.getUrl().equals(url)) {
                return true;
            }
        }
        return false; 
    }
    /**
     * 指定URLのリクエストを保持しているタスクが実行中か調べる。
     * 
     * @param url リクエストURL
     * @return true 実行中
     *          false 実行中ではない
     */
    private boolean isRunning(String url) {
        boolean result = false;
        for (int i = 0; i < runningTasks.size(); i++) {
            RequestTask task = (RequestTask) runningTasks.get(i);
            if (task.isRunning() && task.getRequest().getUrl().equals(url)) {
                result = true;
                break;
            }
        }
        return result;
    }
    
    /**
     * リクエスト開始。同じURLのタスクが実行中でなければ、タスクを作成して
     * リスナーに開始を通知し、実行する。
     * 
     * @param r リクエストオブジェクト
     */
    private void startRequest(Request r) {
        // A request whose URL is already running is dropped: it gets no task and no callbacks.
        if (isRunning(r.getUrl())) {
            return;
        }
        RequestTask task = new RequestTask(this);
        // Added before execute so the slot count includes it straight away.
        runningTasks.add(task);
        if (!task.isCancelled()) {
            // onStarted runs on the caller's thread before the task executes.
            r.getListener().onStarted(r);
        }
        task.execute(r);
    }
}
