/*
 * Parcelable creator for HttpConfig: it rebuilds an instance through HttpConfig's Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package jp.co.weltalin.android.common;

import android.os.Parcel;
import android.os.Parcelable;

/* package */final class HttpConfigCreator implements Parcelable.Creator<HttpConfig> {

    @Override
    public HttpConfig createFromParcel(final Parcel source) {
        return new HttpConfig(source);
    }

    @Override
    public HttpConfig[] newArray(final int size) {
        return new HttpConfig[size];
    }

}
