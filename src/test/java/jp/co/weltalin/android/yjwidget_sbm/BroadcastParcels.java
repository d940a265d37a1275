package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Intent;
import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The system's part of a broadcast that Robolectric leaves out: Android sends a copy of the intent
 * through a parcel, so a sender that changes its extras after sendBroadcast changes nothing.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class BroadcastParcels extends ShadowContextImpl {
    @Implementation
    @Override
    protected void sendBroadcast(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            super.sendBroadcast(Intent.CREATOR.createFromParcel(parcel));
        } finally {
            parcel.recycle();
        }
    }
}
