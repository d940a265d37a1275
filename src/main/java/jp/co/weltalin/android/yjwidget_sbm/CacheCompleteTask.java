/*
 * Runnable posted to the cache controller's sync handler; it hands the list read by a
 * CacheLoadTask, with that task's url, group and overTime, to the listener's onCacheComplete.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import java.util.List;

//キャッシュから読み込み完了
class CacheCompleteTask implements Runnable {

	final CacheLoadTask task;
	final List<byte[]> results;

	CacheCompleteTask(CacheLoadTask task,List<byte[]> results) {
		this.task = task;
		this.results = results;
	}
	public void run() {
		task.controller.mListener.onCacheComplete(0,task.url,task.cacheGroup,task.overTime,results,3);
	}
}
