/*
 * Parcelable record of one request's timeout, gzip and redirect settings. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package jp.co.weltalin.android.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The settings a request was made with: timeout, gzip and redirects, as HttpRequest keeps them.
 */
public class HttpConfig implements Parcelable {

    /**
     * Rebuilds instances from a Parcel through HttpConfigCreator.
     */
    public static final Parcelable.Creator<HttpConfig> CREATOR = new HttpConfigCreator();

    private final int timeoutMs;
    private final boolean gzipEnabled;
    private final boolean followRedirects;

    HttpConfig(final Parcel source) {
        timeoutMs = source.readInt();
        // Booleans travel as ints: 1 for true, 0 for false.
        gzipEnabled = source.readInt() != 0;
        followRedirects = source.readInt() != 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(timeoutMs);
        dest.writeInt(gzipEnabled ? 1 : 0);
        dest.writeInt(followRedirects ? 1 : 0);
    }
}
