/*
 * Describes the twelve zodiac signs by name string and image drawable, from a fixed table.
 * getConstellationsInfo resolves one entry's name through the Context into a new immutable object.
 * getConstellationsList builds all twelve in table order, which is the list the chooser adapter
 * displays.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Context;

import java.util.ArrayList;

/**
 * 星座の情報(名前と画像)。並びは占いAPIの星座番号の順で、番号は位置+1
 */
public class YJWidgetConstellationsInfo {

    /** 星座ごとの{名前の文字列リソース, 画像のドローアブル} */
    private static final int[][] CONSTELLATIONS = {
            {R.string.constellation_aries, R.drawable.constellation_aries},
            {R.string.constellation_taurus, R.drawable.constellation_taurus},
            {R.string.constellation_gemini, R.drawable.constellation_gemini},
            {R.string.constellation_cancer, R.drawable.constellation_cancer},
            {R.string.constellation_leo, R.drawable.constellation_leo},
            {R.string.constellation_virgo, R.drawable.constellation_virgo},
            {R.string.constellation_libra, R.drawable.constellation_libra},
            {R.string.constellation_scorpio, R.drawable.constellation_scorpio},
            {R.string.constellation_sagittarius, R.drawable.constellation_sagittarius},
            {R.string.constellation_capricorn, R.drawable.constellation_capricorn},
            {R.string.constellation_aquarius, R.drawable.constellation_aquarius},
            {R.string.constellation_pisces, R.drawable.constellation_pisces},
    };

    /**
     * The name is already resolved to text; mImage is the drawable resource id passed to
     * setImageResource.
     */
    private final String mName;
    private final int mImage;

    private YJWidgetConstellationsInfo(String name, int image) {
        mName = name;
        mImage = image;
    }

    public String getName() {
        return mName;
    }

    public int getImage() {
        return mImage;
    }

    /**
     * 位置indexの星座。範囲外ならnull
     */
    public static YJWidgetConstellationsInfo getConstellationsInfo(Context context, int index) {
        // Valid indexes are 0 to 11; -1 or 12 returns null instead of throwing. Pisces, the last
        // row, is index 11.
        if (index < 0 || index >= CONSTELLATIONS.length) {
            return null;
        }
        // The name is resolved through the given Context each time, so it follows that Context's
        // current locale.
        return new YJWidgetConstellationsInfo(context.getString(CONSTELLATIONS[index][0]), CONSTELLATIONS[index][1]);
    }

    /**
     * 全星座のリスト
     */
    public static ArrayList getConstellationsList(Context context) {
        // The list is sized for all twelve, and every index in the loop is in range, so no element
        // is null.
        ArrayList list = new ArrayList(CONSTELLATIONS.length);
        for (int i = 0; i < CONSTELLATIONS.length; i++) {
            list.add(getConstellationsInfo(context, i));
        }
        return list;
    }
}
