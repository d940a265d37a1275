/*
 * Static helpers shared by the sensor: time zone and user agent strings, stack trace formatting
 * and error beacons, debug-only logging, string joins and checks, and collecting cookies for
 * beacons. cookieId and userAgent are process-wide caches filled on first use. Several helpers
 * read their context and debug flag from SensorSettings.
 */
package jp.co.weltalin.android.smartsensor;

import android.os.Build;
import android.util.Base64;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.weltalin.adcookie.AppBCookieManager;

class SensorUtils {
    /**
     * Cached B cookie value, which in getCookies replaces any B cookie read from the web cookie
     * store.
     */
    private static String cookieId = null;
    static String userAgent = null;

    static String getTimezoneOffset() {
        Date today = new Date();
        TimeZone tz = TimeZone.getDefault();
        // Gives the current offset in hours with two decimals: the offset in ms divided by 36000
        // is hundredths of an hour, rounded, then divided by 100. For UTC+5:30, 19800000 / 36000 =
        // 550, which gives "5.50".
        return String.format("%.2f",Math.round(tz.getOffset(today.getTime())/36000.0)/100.0);
    }

    static String stackTraceToString(Throwable e) {
        String result = "";
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            pw.flush();
            result = sw.toString();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Puts sep between items but not after the last one; a null collection gives an empty string.
     */
    static String joinCollection(Collection coll, char sep) {
        String result = "";
        if(coll == null) {
            result = "";
        } else {
            StringBuilder builder = new StringBuilder("");
            int i = 0;
            int size = coll.size();
            for (Object o : coll) {
                builder.append(o.toString());
                if (i+1 < size) {
                    builder.append(sep);
                }
                i++;
            }
            result = builder.toString();
        }
        return result;
    }

    static String encodeBase64(byte[] buf) {
        String result;
        if(buf == null) {
            result = "";
        } else {
            result = Base64.encodeToString(buf, Base64.NO_WRAP);
        }
        return result;
    }

    /**
     * Takes at most the first 10 strings, each followed by "|", and stops after the one that
     * brings the running length past 1000, which is still included; {"a","bb"} gives "a|bb|".
     */
    static String joinWithPipe(String[] arr) {
        String result;
        int count = 0;
        int length = 0;
        if(arr == null) {
            result = "";
        } else {
            StringBuilder sb = new StringBuilder();
            while(count < 10) {
                if(count < arr.length) {
                    sb.append(arr[count]);
                    sb.append("|");
                    length += arr[count].length()+1;
                    if(length > 1000) break;
                    count++;
                } else {
                    break;
                }
            }
            result = sb.toString();
        }
        return result;
    }

    // For Debug Log
    static void logDebug(String Message) {
        if (SensorSettings.getInstance().isDebug()) {
            Log.d("YSmartSensor", Message);
        }
    }

    // Error Beacon(StackTrace)
    static void sendErrorReport(String methodName, String stackTrace, SensorCore sender) {
        // Sends a smartsensor_exception event carrying the method name and stack trace to a fixed
        // space id; a null sender sends nothing.
        if( sender != null) {
            BeaconParamMap p = new BeaconParamMap();
            p.putParam("_err_mtd", methodName);
            p.putParam("_err_st", stackTrace);
            sender.send("smartsensor_exception", 2080370568L, p);
        }
    }

    // Error StackTrace
    static void logException(String methodName, Throwable e) {
        // Logs the trace in debug mode, then sends it as an error beacon with its lines joined by
        // pipes, so at most the first 10 lines and roughly 1000 characters go out. Failures while
        // reporting are only printed.
        if (e != null) {
            try {
                String strct = stackTraceToString(e);
                SensorUtils.logErrorMessage("StackTrace MethodName : " + methodName);
                SensorUtils.logErrorMessage(strct);
                sendErrorReport(methodName, SensorUtils.joinWithPipe(SensorUtils.splitLines(strct)), SensorCore.getInstance());
            }catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Tabs become spaces before the split on newlines; null gives one empty string.
     */
    static String[] splitLines(String orig) {
        String str = (orig == null ? "" : orig);  //nullの場合の処理も実施
        str = str.replaceAll("\t", " ");
        return str.split("\n");
    }

    // error 出力
    static void logErrorMessage(String message) {
        if (SensorSettings.getInstance().isDebug()) {
            Log.e("YSmartSensor", message);
        }
    }

    static void logRecord(LogTag tag, LogCategory category, String content) {
        if (SensorSettings.getInstance().isDebug()) {
            StringBuilder message = new StringBuilder();
            message.append(tag.toString());
            message.append(' ');
            message.append(category.toString());
            message.append(' ');
            message.append(content);
            Log.e("YSmartSensor",message.toString());
        }
    }

    static boolean isNotEmpty(String value) {
        return !(value == null || value .equals(""));
    }

    /**
     * Accepts "0", or an optional minus followed by a nonzero digit and further digits, so "-12"
     * passes while "007", "-0" and "+1" fail. The ^ and $ make find match the whole string.
     */
    static boolean isInteger(String str) {
        if(str.equals("0")) {
            return true;
        }
        // 数値パターンを定義
        Pattern p = Pattern.compile("^[-]?[1-9][0-9]*$");
        // 比較対象とマッチング
        Matcher m = p.matcher(str);
        // 比較
        return  m.find();
    }

    /**
     * Syncs the WebView cookie store and reads the cookies set for one fixed domain. All spaces
     * are removed first, even inside values, then the string is split on ";" and each token on its
     * first "=", so "a=1; b=x=y" gives a=1 and b=x=y. Tokens without "=" are skipped. A B cookie
     * from that store is dropped in favour of cookieId, which is loaded once through
     * AppBCookieManager.
     */
    static HashMap getCookies() {
        HashMap cookies = new HashMap();
        CookieSyncManager.createInstance(SensorSettings.getInstance().context);
        CookieSyncManager.getInstance().sync();

        String buffer = CookieManager.getInstance().getCookie("weltalin.co.jp");
        if (buffer != null ) {
            String[] tokens = buffer.replaceAll(" ","").split(";");
            for (String token : tokens) {
                String[] pair = token.split("=",2);
                if(pair.length == 2) {
                    if(!(("B").equals(pair[0]))) {
                        cookies.put(pair[0], pair[1]);
                    }
                }
            }
        }
        if (cookieId == null) {
            loadCookieId();
        }

        if (cookieId != null) {
            cookies.put("B",SensorUtils.cookieId);
        }
        return cookies;
    }

    // cookieから取得
    static void loadCookieId() {
        // Loads when either cache is empty; a failure is logged and leaves cookieId null, so the
        // next call tries again.
        if(cookieId == null || userAgent == null) {
            try {
                cookieId = AppBCookieManager.getInstance().getCookie(SensorSettings.getInstance().context);
            } catch (Exception e) {
                SensorUtils.logErrorMessage(SensorUtils.stackTraceToString(e));
            }
        }
    }

    // ビルドユーザーエージェント文字列取得
    static String buildUserAgent() {
        // Builds a browser-style string from the release, locale, model and build id. Release 4.4,
        // locale ja_JP, model X and id K1 give "Mozilla/5.0 (Linux; U; Android 4.4; ja-jp; X
        // Build/K1)"; an empty release becomes 1.0.
        String result = "";

        try {
            StringBuffer buf = new StringBuffer();

            // Version
            String version = Build.VERSION.RELEASE;
            if (version.length() > 0) {
                buf.append(version);
            } else {
                buf.append("1.0");
            }
            buf.append("; ");

            // Language
            Locale l = Locale.getDefault();
            String language = l.getLanguage();
            if (language != null) {
                buf.append(language.toLowerCase());
                String country = l.getCountry();
                if (country != null) {
                    buf.append("-");
                    buf.append(country.toLowerCase());
                }
            } else {
                buf.append("ja-jp");
            }

            // Model
            String model = Build.MODEL;
            if (model.length() > 0) {
                buf.append("; ");
                buf.append(model);
            }

            String id = Build.ID;
            if (id.length() > 0) {
                buf.append(" Build/");
                buf.append(id);
            }

            result = String.format("Mozilla/5.0 (Linux; U; Android %s)", buf);
        } catch (Exception e) {
            SensorUtils.logErrorMessage(SensorUtils.stackTraceToString(e));
        }
        return result;
    }

    // Async
    static synchronized String getUserAgent() {

        // Posts a UserAgentLoader holding a latch to the main looper and waits at most one second.
        // If userAgent is still null after that, the built string plus " YSmartSensor/" and the
        // SensorCore version is cached. When called on the main thread, the posted loader cannot
        // run until this method returns, so the wait there lasts the full second.
        if (SensorUtils.userAgent == null) {
            CountDownLatch latch = new CountDownLatch(1);
            if (SensorUtils.userAgent == null) {
                Handler handler = new Handler(Looper.getMainLooper());
                UserAgentLoader uAgent = new UserAgentLoader(latch);
                handler.post(uAgent);
            }
            try {
                latch.await(1000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                SensorUtils.logException("YSSensCommon.getUserAgent(2nd)", e);
            }
            if (SensorUtils.userAgent == null) {
                SensorUtils.userAgent = SensorUtils.buildUserAgent() + " YSmartSensor/" + SensorCore.getVersion();
            }
        }
        return SensorUtils.userAgent;
    }
}
