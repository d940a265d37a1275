/*
 * Runs one LoadTask's HTTP fetch on an AsyncTask worker thread through a RequestHelper and stores
 * the resulting stream and mode on that LoadTask. In the background the listener is asked whether
 * it wants onFinished, and onPostExecute later delivers that call. The task then reports back to
 * its TaskCallback with onTaskFinished and onAllFinished. If the task is cancelled, AsyncTask
 * calls onCancelled instead; it cancels the helper, notifies the listener and calls only
 * onTaskFinished.
 */
package jp.co.weltalin.android.common;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * キャンセル可能なリクエストを実行するタスク
 */
//---------------------------------------------------------------------------------------------------------------------
@SuppressWarnings("unchecked")
class RequestTask extends AsyncTask
{
	static final ArrayList registry = new ArrayList();

	/**
	 * Both timeouts default to 30000 ms, i.e. 30 seconds, until the setters replace them.
	 */
	int connectTimeout = 30000;
	int readTimeout = 30000;

	@Override
	protected Object doInBackground(Object[] params)
	{
		// The params must be a LoadTask array with at least one element; only the first element is
		// processed.
		return processRequest((LoadTask[]) params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		finish((Void) result);
	}

//---------------------------------------------------------------------------------------------------------------------
	/**
	 * コンストラクタ
	 */
	RequestTask(TaskCallback parent)
	{
		callback = parent;
		helper = new RequestHelper(this);
	}

//---------------------------------------------------------------------------------------------------------------------
	/**
	 * 接続のタイムアウトを設定する
	 *
	 * @param timeout_ms 接続タイムアウト(ms)
	 */
	public void setConnectTimeout(int timeout_ms)
	{
		connectTimeout = timeout_ms;
	}

//---------------------------------------------------------------------------------------------------------------------
	/**
	 * レスポンスのタイムアウトを設定する
	 *
	 * @param timeout_ms 受信タイムアウト(ms)
	 */
	public void setReadTimeout(int timeout_ms)
	{
		readTimeout = timeout_ms;
	}
//---------------------------------------------------------------------------------------------------------------------
	/**
	 * 実行中かどうかを返す。
	 */
	boolean isRunning()
	{
		// Reports the helper's own running flag rather than the AsyncTask status.
		return helper.running;
	}

//---------------------------------------------------------------------------------------------------------------------
	//---------------------------------------------------------------------------------------------------------------------
	// バックグラウンドで実行される
	//---------------------------------------------------------------------------------------------------------------------
	/** 通信状態 */
	LoadTask request;

	/** リクエスト */
	private RequestHelper helper;

	protected Void processRequest(LoadTask... tasks)
	{
		request = tasks[0];

		// リクエストを実行する。
		String url = request.getUrl();
		// Blocking fetch on the worker thread; its stream and the helper's resulting mode are
		// stored on the LoadTask itself for the listener.
		request.stream = helper.fetch(url, request.getHeaders(), false);
		request.mode = helper.getMode();

		// A cancelled task never asks the listener, so notifyFinished stays false.
		if ( ! isCancelled()  && request != null && request.getListener() != null)
		{
			// バックグラウンドでの完了を通知し、終了後に通知するかを受け取る。
			notifyFinished = request.getListener().onFinishedInBackground(request);
		}
		return null;
	}

	/** 終了後に完了を通知するかどうか */
	private boolean notifyFinished = false;

//---------------------------------------------------------------------------------------------------------------------
	//---------------------------------------------------------------------------------------------------------------------
	// 終了後に実行される
	//---------------------------------------------------------------------------------------------------------------------
	protected void finish(Void unused)
	{
		// onFinished fires only if the listener opted in from onFinishedInBackground and the task
		// was not cancelled; the TaskCallback is informed either way.
		if (!isCancelled() && notifyFinished
		  && request != null && request.getListener() != null)
		{
			request.getListener().onFinished(request);
		}

		// 通信終了を設定する。
		callback.onTaskFinished(this);

		// Only normal completion reaches onAllFinished; onCancelled calls onTaskFinished alone.
		callback.onAllFinished();
	}

//---------------------------------------------------------------------------------------------------------------------
//---------------------------------------------------------------------------------------------------------------------
// キャンセル通知
//---------------------------------------------------------------------------------------------------------------------
	TaskCallback callback;
	/**
	 * Runs on the UI thread in place of onPostExecute once cancel has been requested; the helper
	 * is cancelled before the listener hears of it.
	 */
	@Override
	protected void onCancelled()
	{
		AppLog.verbose("cancelled");
		// キャンセルを行う
		helper.cancel();

		// キャンセルを通知する。
		if (request != null && request.getListener() != null)
			request.getListener().onCancelled(request);

		callback.onTaskFinished(this);
	}

//---------------------------------------------------------------------------------------------------------------------
	LoadTask getRequest()
	{
		return request;
	}

}
