/*
 * Relays a cancellation posted as a message: obj must be a LoadTask, whose listener gets
 * onCancelled on the thread of the Looper this handler was created on.
 */
package jp.co.weltalin.android.common;

import android.os.Handler;
import android.os.Message;

//---------------------------------------------------------------------------
class CancelHandler extends Handler
{
	final TaskCallback owner;

//---------------------------------------------------------------------------
	/**
	 * コンストラクタ
	 */
	CancelHandler(TaskCallback parent)
	{
		owner = parent;
	}
	@Override
	public void handleMessage(Message msg)
	{
		// キャンセルを通知する。
		LoadTask task = (LoadTask) msg.obj;
		task.getListener().onCancelled(task);
	}
}
