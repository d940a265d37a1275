/*
 * Static helpers around the voice-assistant app: checking whether its package is installed,
 * deciding from a stored setting whether the widget is linked with it, and building intents for
 * voice search or the download suggestion dialog. isRelateWithVAssist also has side effects. It
 * marks the suggestion page as shown when linked and sets the "voiceast" batch parameter on or
 * off.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class YJWidgetVAssistManager {

    public static final String PACKAGENAME_VASSIST = "jp.co.weltalin.android.vassist";
    /**
     * Extra key formed by appending a suffix to the package name.
     */
    public static final String EXTRA_VASSIST_AUTO = PACKAGENAME_VASSIST + ".extra.MIC_AUTO";

    /**
     * @summary : VAssistがインストールされているか
     * @return : boolean
     */
    public static boolean isVAssistInstalled(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            // A missing package throws NameNotFoundException, which is caught below and yields
            // false.
            ApplicationInfo info = manager.getApplicationInfo(PACKAGENAME_VASSIST, PackageManager.GET_META_DATA);
            if (info != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * @summary : YJWidgetとVAssistが連携しているか科を判別する
     * かつセットフラグを決定する。
     * @return : boolean
     */
    public static boolean isRelateWithVAssist(Context context) {
        YJWidgetPreferenceManager preferenceManager = new YJWidgetPreferenceManager(context);
        boolean isRelate = false;
        // Linked only when the stored connect setting is true and the package is installed; with
        // the setting on but the app removed, the result is false and "voiceast" is set to off.
        if (preferenceManager.getPreferenceVoiceAssistConnect() && YJWidgetVAssistManager.isVAssistInstalled(context)) {
            isRelate = true;
        } else {
            isRelate = false;
        }

        //セットフラグに設定
        if (isRelate) {
            preferenceManager.setPreferenceSuggestDownloadVoiceAssistPage();
            YJWidgetAdSdkHelper.setBatchParam("voiceast", "on");
        } else {
            YJWidgetAdSdkHelper.setBatchParam("voiceast", "off");
        }
        return isRelate;
    }

    /**
     * @summary : Android2.2以上か否か
     */
    public static boolean isOverFroyo() {
        // True on API 8 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @summary : 音声入力用のintentを取得
     * @return intent
     */
    public static Intent getVoiceIntent(Context context){
        // Same target and flag as the dispatcher's search branch, plus "recognize" set to true; no
        // "word" extra is added.
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setClass(context, YJWidgetSearchActivity.class);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        sendIntent.putExtra("widget", true);
        sendIntent.putExtra("recognize", true);
        return sendIntent;
    }


    /**
     * @summary : VAssistをダウンロードするintent
     */
    public static Intent getVoiceAssistDownloadIntent(Context context) {
        // Opens the suggestion dialog inside this app rather than going to the store directly.
        Intent intent = new Intent(context, YJWidgetSuggestDownloadVAssistActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        return intent;
    }
}
