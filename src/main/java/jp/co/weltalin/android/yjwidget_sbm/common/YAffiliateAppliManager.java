/*
 * Reads a raw XML resource that maps affiliate package names to parameters and returns the
 * parameter of a listed package that was first installed on the same local day as this app.
 * getAffiliateAppliCode builds the map through getAffiliateAppliList and buildList, then tests
 * each key with isAffiliateAppliInstalled until one matches. getFirstInstallDate formats this
 * app's first install time, and createDistCode appends its yyyyMM form to the device config's
 * code. Parse failures leave buildList unchecked through sneakyThrow.
 */
package jp.co.weltalin.android.yjwidget_sbm.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import jp.co.weltalin.android.ycommonwidget.yolp.XmlElement;
import jp.co.weltalin.android.ycommonwidget.yolp.XmlParser;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;

/**
 * アフィリエイトアプリのユーティリティ
 *
 */
public class YAffiliateAppliManager {

    /**
     * 設定ファイルに静的に定義しているアフィリエイト対象のアプリが、
     * 本アプリと同日にインストールされているかを判定します。
     * @param context Context
     * @param packageName パッケージ名
     * @return 本アプリと同日にインストールされているかどうか
     */
    public static boolean isAffiliateAppliInstalled(Context context, String packageName) {

        // firstInstallTime exists from Gingerbread on, so older devices get false.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            PackageManager pm = context.getPackageManager();

            try {
                // A package that is not installed throws NameNotFoundException, which the catch
                // below turns into false.
                ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
                PackageInfo targetAppPackageInfo = pm.getPackageInfo(appInfo.packageName, PackageManager.GET_META_DATA);
                PackageInfo ybrowserPackageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                // Both install times become Calendars in the default time zone, so the test
                // compares local dates: 23:50 on one day and 00:10 the next gives false.
                Calendar installDateTarget = Calendar.getInstance();
                installDateTarget.setTimeInMillis(targetAppPackageInfo.firstInstallTime);
                Calendar installDateYBrowser = Calendar.getInstance();
                installDateYBrowser.setTimeInMillis(ybrowserPackageInfo.firstInstallTime);

                boolean isDateSame = isSameDay(installDateTarget, installDateYBrowser);
                return isDateSame;

            } catch(PackageManager.NameNotFoundException e){
                // エラーになるのはインストールが済んでいないとき
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * 設定ファイルに静的に定義しているアフィリエイト対象のアプリ一覧を返します。
     * @param context Context
     * @param targetListId アフィリエイト対象アプリ一覧のリソースID
     * @return アフィリエイト対象アプリ一覧のHashMap(パッケージ名をキー　アフィリエイトパラメータを値とする)
     */
    public static HashMap getAffiliateAppliList(Context context, int targetListId) {
        return buildList(context, targetListId);
    }

    /**
     * アフィリエイト対象のアプリのリストから、アフィリエイト用コードを取得します。
     * （インストールされているアプリの中から最初に判定した項目を返す)
     * @param context Context
     * @param targetListId アフィリエイト対象アプリ一覧のリソースID
     * @return アフィリエイト対象のアプリがあればそのコードを返す
     */
    public static String getAffiliateAppliCode(Context context, int targetListId) {
        HashMap afAppliList = getAffiliateAppliList(context, targetListId);
        String dp = null;
        if (afAppliList != null) {
            // HashMap order is unspecified, so when several listed packages qualify, which
            // parameter is returned does not follow the order in the XML file.
            Set<String> pkgSet = afAppliList.keySet();
            Iterator<String> pkgIter = pkgSet.iterator();
            while (pkgIter.hasNext()) {
                String packageName = pkgIter.next();
                if (isAffiliateAppliInstalled(context, packageName)) {
                    dp = (String)afAppliList.get(packageName);
                    break;
                }
            }
            // buildList makes a new map on each call, so clearing it affects only this call; dp
            // stays null when no package qualifies.
            afAppliList.clear();
        }
        return dp;
    }

    /**
     * アフィリエイト対象のアプリ一覧を返します。
     * @param context Context
     * @param targetListId アフィリエイト対象アプリ一覧のリソースID
     * @return アフィリエイト対象アプリ一覧のHashMap(パッケージ名をキー　アフィリエイトパラメータを値とする)
     */
    private static HashMap<String,String> buildList(Context context, int targetListId) {
        InputStream is = null;
        try {
            HashMap<String,String> list = new HashMap<String,String>();
            is = context.getResources().openRawResource(targetListId);
            XmlParser parser = new XmlParser(is);

            // Each Appli child adds its Name value as key and its Parameter value as value; a
            // repeated Name keeps the last Parameter.
            XmlElement appliData = parser.query("/AffiliateAppliData/Appli", true); //Tree
            if(appliData!=null) {
                int len = appliData.size();
                for(int i=0; i<len; i++) {
                    XmlElement childElm = appliData.getChild(i);
                    if(childElm!=null) {
                        String name = childElm.getValue("Name");
                        String param = childElm.getValue("Parameter");
                        list.put(name, param);
                    }
                }
            } else {
                // A missing Appli element becomes an exception that the catch below rethrows.
                throw new Exception("affiliate appliData parse failed");
            }
            return list;
        } catch (Throwable e) {
            // The original throwable is rethrown unwrapped; the throw keyword only satisfies the
            // compiler, since sneakyThrow never returns.
            throw sneakyThrow(e);
        } finally {
            // The raw resource stream is closed on every path, and errors from close are ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                    // 処理なし
                }
            }
        }
    }

    /**
     * @param cal1 カレンダ型データ1
     * @param cal2 カレンダ型データ2
     * @return 同日であればtrue
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) { return false; }
        // Year and day of year must both match: day 365 of one year and day 1 of the next differ
        // in YEAR and give false.
        return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && (cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)));
    }


  /**
   * アプリ初回インストール日時を指定フォーマットの文字列で返します。
   * @param context Context
   * @param format フォーマット
   * @return アプリ初回インストール時を示す日時形式文字列
   */
  public static String getFirstInstallDate(Context context, String format) {

      String installDate = null;

      // Before Gingerbread, or when this app's own package info is not found, the result is null.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
          PackageManager pm = context.getPackageManager();
          PackageInfo packageInfo = null;
          try {
              packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
          } catch(PackageManager.NameNotFoundException e){
              // 処理なし
          }
          if (packageInfo != null) {
              long time = packageInfo.firstInstallTime;
              // The pattern is applied to the install time in millis; "yyyyMM" gives four year
              // digits followed by two month digits.
              installDate = DateFormat.format(format, time).toString();
          }
      }

      return installDate;
  }

  /**
   * 配信コードを生成します。
   * @param pContext context
   * @return 配信コード
   */
  public static String createDistCode(Context pContext) {
	  String distCode = YJWidgetDeviceConfig.getDistCode();

	  String firstInstallDate = getFirstInstallDate(pContext, "yyyyMM");
	  String retDistCode;

      // If either part is empty the code is returned unchanged, possibly null or empty; otherwise
      // "abc" with install month M yields "abc_" followed by M.
      if(!TextUtils.isEmpty(distCode) && !TextUtils.isEmpty(firstInstallDate)) {
    	  retDistCode =distCode+"_"+firstInstallDate;
      } else {
          retDistCode = distCode;
      }

	  return retDistCode;
  }

    /**
     * 検査例外を宣言せずにそのまま送出します。
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves as it is, while the
        // declared type lets callers skip a throws clause.
        throw (T) thrown;
    }

}
