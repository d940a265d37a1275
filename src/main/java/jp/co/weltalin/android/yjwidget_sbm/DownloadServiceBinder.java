/*
 * Binder for the download service: register and unregister add and remove client callbacks on the
 * service's own mCallbackList.
 */
package jp.co.weltalin.android.yjwidget_sbm;

class DownloadServiceBinder extends IYJWidgetBrowserDownloadService.Stub {

    final YJWidgetBrowserDownloadService service;

    DownloadServiceBinder(YJWidgetBrowserDownloadService service) {
        this.service = service;
    }

    @Override
    public void registerCallback(IYJWidgetBrowserDownloadServiceCallback cb) {
        service.mCallbackList.register(cb);
    }

    @Override
    public void unregisterCallback(IYJWidgetBrowserDownloadServiceCallback cb) {
        service.mCallbackList.unregister(cb);
    }

}
