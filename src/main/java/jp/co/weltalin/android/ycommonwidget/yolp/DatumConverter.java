/*
 * Applies a linear approximate transform between two coordinate pairs, forward or backward, and
 * exposes both pairs as public fields. The constructor picks the direction and fills the other
 * pair at once, and no later call recomputes it.
 */
package jp.co.weltalin.android.ycommonwidget.yolp;

import android.location.Location;

/**
 * 座標変換クラス<br>
 * インスタンス作成時にコンストラクタにより変換方向を指定します。<br>
 * 変換方向にあわせた座標をコンストラクタで渡すこと。<br>
 *
 */
public class DatumConverter {
    // 近似変換係数
    private static final double aLat = 0.00010696;
    /**
     * Each backward coefficient is close to its forward counterpart with the sign flipped, so the
     * two formulas roughly undo each other.
     */
    private static final double bLatLon = 0.0000174670;
    private static final double cLat = 0.0046020;
    private static final double dLat = 0.00010695;
    private static final double eLatLon = 0.0000174640;
    private static final double fLat = 0.0046017;
    private static final double aLon = 0.000046047;
    private static final double bLon = 0.000083049;
    private static final double cLon = 0.010041;
    private static final double dLon = 0.000046038;
    private static final double eLon = 0.000083043;
    private static final double fLon = 0.010040;
    // 前方変換の元座標(後方変換の結果)
    public double latitude = 0.0;
    public double longitude = 0.0;
    // 前方変換の結果座標(後方変換の元座標)
    public double convertedLatitude = 0.0;
    public double convertedLongitude = 0.0;
    
    /**
     * 変換コンストラクタです<br>
     * 変換方向別にあわせた座標を渡す必要があります。<br>
     * @param lat 緯度
     * @param lon 経度
     * @param way 変換方向(1: 前方変換, 2: 後方変換)
     */
    public DatumConverter(double lat, double lon, int way) {
        // Any way other than 1 or 2 leaves all four fields at 0.0.
        switch(way) {
        case 1:
            latitude = lat;
            longitude = lon;
            convertForward();
            break;
        case 2:
            convertedLatitude = lat;
            convertedLongitude = lon;
            convertBackward();
            break;
        }
    }
    
    /**
     * 変換コンストラクタです<br>
     * Locationから座標を取得して前方変換します<br>
     * @param  l ロケーション
     */
    public DatumConverter(Location l) {
        this.latitude = l.getLatitude();
        this.longitude = l.getLongitude();
        convertForward();
    }
    
    /**
     * 前方変換メソッドです<br>
     */
    private void convertForward() {
        // Example: latitude 35 and longitude 139 give 35 + 0.0037436 - 0.0024279 - 0.004602, about
        // 34.99671, and a longitude of about 139.00311.
        this.convertedLatitude
                = this.latitude + aLat * this.latitude - bLatLon * this.longitude - cLat;
        this.convertedLongitude
                = this.longitude + aLon * this.latitude + bLon * this.longitude - cLon;
    }
    
    /**
     * 後方(逆)変換メソッドです<br>
     */
    private void convertBackward() {
        // Feeding 34.99671 and 139.00311 back gives roughly 35.0000 and 139.0000, so the round
        // trip is close but not exact.
        this.latitude
                = this.convertedLatitude - dLat * this.convertedLatitude + eLatLon * this.convertedLongitude + fLat;
        this.longitude
                = this.convertedLongitude - dLon * this.convertedLatitude - eLon * this.convertedLongitude + fLon;
    }

}
