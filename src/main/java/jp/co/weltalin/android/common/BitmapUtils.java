/*
 * Wraps Bitmap.createBitmap and BitmapFactory.decodeResource so that an OutOfMemoryError is logged
 * by message only and null is returned instead of the error propagating.
 */
package jp.co.weltalin.android.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    private static final String TAG = BitmapUtils.class.getSimpleName();

    public static Bitmap createBitmap(final int width, final int height,
            final Bitmap.Config config) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (final OutOfMemoryError e) {
            // OOM時のスタックトレースは大きいので、ログ出すときにはメッセージのみにしておく
            DebugLog.error(TAG, e.getMessage());
            // Callers must handle null as the out-of-memory result.
            return null;
        }
    }

    public static Bitmap decodeResource(final Resources res, final int id) {
        try {
            return BitmapFactory.decodeResource(res, id);
        } catch (final OutOfMemoryError e) {
            // OOM時のスタックトレースは大きいので、ログ出すときにはメッセージのみにしておく
            DebugLog.error(TAG, e.getMessage());
            return null;
        }
    }
}
