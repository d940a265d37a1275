/*
 * Polls the session on each what-0 message. A logged-out session ends the retry and reloads the
 * page; otherwise the handler re-posts itself or, after enough attempts, shows the error page.
 */
package jp.co.weltalin.android.common.login;

import android.os.Handler;
import android.os.Message;

/**
 * メッセージを受けてリトライの確認・ページ更新を行う
 */
//---------------------------------------------------------------------------------------------------------------------
class RetryHandler extends Handler
{
	RetryController owner;

//---------------------------------------------------------------------------------------------------------------------
	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case 0:
				if (!owner.sessionHelper.isLoggedIn())
				{
					// ログインしていなければリトライ処理は終了させる。
					owner.done = true;
					owner.retryPage();
					break;
				}

				// arg1 counts attempts: a chain started at 0 re-posts through 7, so the check at
				// arg1 8 shows the error page 16 seconds after the first.
				if (msg.arg1 <= 7)
				{
					// 次回のリトライを設定する。
					Message message = owner.handler.obtainMessage(0, msg.arg1 + 1, 0);
					owner.handler.sendMessageDelayed(message, 2000);
				}
				else
				{
					owner.done = true;
					owner.showErrorPage();
				}
				break;
		}
	}
}
