/*
 * Dialog button for a failed logout: on click, it passes the error code fixed at construction to
 * the manager's listener.
 */
package jp.co.weltalin.android.yjwidget_sbm.common;

import android.content.DialogInterface;

class LogoutFailedClickListener implements DialogInterface.OnClickListener {
    final int errorCode;
    final YLogoutManager manager;

    LogoutFailedClickListener(final YLogoutManager manager, final int errorCode) {
        super();
        this.manager = manager;
        this.errorCode = errorCode;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        // The listener is read at click time; if it is null then, nothing is reported.
        if (this.manager.mListener != null) {
            this.manager.mListener.onLogoutFailed(this.errorCode);
        }
    }
}
