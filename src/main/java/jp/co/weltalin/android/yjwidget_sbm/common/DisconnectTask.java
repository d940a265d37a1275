/*
 * Runnable that disconnects the HttpURLConnection held by its DownloadConnection;
 * DownloadConnection.cancel starts it on a new thread.
 */
package jp.co.weltalin.android.yjwidget_sbm.common;

class DisconnectTask implements Runnable {
    final DownloadConnection owner;

    DisconnectTask(final DownloadConnection owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        // Reads owner.connection when the thread runs, so it closes whichever connection is
        // current at that moment.
        this.owner.connection.disconnect();
    }
}
