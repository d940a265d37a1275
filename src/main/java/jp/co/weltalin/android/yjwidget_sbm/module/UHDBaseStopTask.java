/*
 * Runnable that forcibly aborts a UHD request. It cancels the stop runnable and the tagged
 * request, flags failure, and clears the requesting and credential-update flags. It then resets
 * the count to -1, deletes the cached response, drops the view and redraws the widget.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

class UHDBaseStopTask
    implements Runnable
{

    @Override
    public void run()
    {
        uhdBase.mListener.stopRunnable(uhdBase.mStopRequest);
        uhdBase.mListener.stopRequest("YJWIDGET_MODULE_UHD");
        uhdBase.mIsRequestFail = true;
        uhdBase.mIsRequesting = false;
        uhdBase.mIsUpdateCredential = false;
        uhdBase.mCount = -1;
        uhdBase.deleteResponseCache();
        uhdBase.mRemoteView = null;
        uhdBase.mListener.updateAppWidget();
    }

    final YJWidgetModuleUHDBase uhdBase;

    UHDBaseStopTask(YJWidgetModuleUHDBase uhdBase)
    {
        this.uhdBase = uhdBase;
    }
}
