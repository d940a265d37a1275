/*
 * Builds tracking-log URLs for widget taps, launcher, search, browser and count events, and sends
 * them on background threads. Every builder method starts from the same fixed base URI. It appends
 * a category segment (widget, search, browser or count), then the segments the caller supplies,
 * and always ends with the RV=1 and RU=<encoded image URL> segments. The public string constants
 * are the path values callers pass in. The TIME_ constants set the buckets used when a feature is
 * disabled. A built URL is sent by passing it to doHttpRequest.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.weltalin.android.common.ApplicationHolder;
import jp.co.weltalin.library.common.util.codec.Y64Codec;

/**
 * Rdトーカー、カウント送信の処理を行うクラス<br>
 */
public class YJWidgetRdManager {
	
	public static final String TYPE_4_1 = "4_1";
	public static final String TYPE_4_2 = "4_2";
	public static final String TYPE_NR = "NR";
	public static final String TYPE_SIMPLE = "WS";

	public static final String FUNC_YTOP = "ytop";
	public static final String FUNC_NETALICA = "netalica";
	public static final String FUNC_EMG = "emg";
	public static final String FUNC_MAIL = "ymail";
	public static final String FUNC_WIFI = "wifi";
	public static final String FUNC_KCOUPON = "kcoupon";
	public static final String FUNC_TOPICS = "ytopics";
	public static final String FUNC_FORTUNE = "yfortune";
	public static final String FUNC_WEATHER = "yweather";
	public static final String FUNC_APPTOPICS = "yapptopics";
	public static final String FUNC_GYAO = "gyao";
	public static final String FUNC_LAUNCHER = "launcher";
	public static final String FUNC_CALENDER = "calender";
	public static final String FUNC_LOCATION = "location";
    public static final String FUNC_RTS = "realtime";
    public static final String FUNC_CARNAVI = "carnavi";
    public static final String FUNC_TRANSIT = "transit";
    public static final String FUNC_TOPICS_LIST = "ytopics_list" ;
    public static final String FUNC_CONTENTS = "contents" ;
    public static final String FUNC_VIDEOTOPICS = "videotopics" ;
    public static final String FUNC_SPORTS = "sports";
    public static final String FUNC_VASSIST = "v-assist";
    public static final String FUNC_MAP = "map";
    public static final String FUNC_SEARCH_RANKING = "search_ranking";
	
	/**
	 * Elapsed-time bucket names. They are private, so only getRdDisableCountUrl appends them.
	 */
	private static final String PARAM_NOTAP = "notap";
	private static final String PARAM_3HOURS= "hour_3";
	private static final String PARAM_1DAY= "day_1";
	private static final String PARAM_3DAYS= "day_3";
	private static final String PARAM_7DAYS = "day_7";
	private static final String PARAM_OTHER = "other";
	
	public static final String EXTERNALBRW = "externalbrw" ;
	
	public static final String TOPICS = "topics" ;
    
	public static final String NORMAL = "normal";
	public static final String ON = "on";
	public static final String OFF = "off";
	private static final String BROWSER = "browser";
    private static final String WIDGET = "widget";
    private static final String COUNT = "count";
    
    public static final String ECO = "eco";
    
    public static final String LIST = "list";
    
    public static final String INITIALIZE = "initialize";
    public static final String INSTALL = "install";
    public static final String MARKET = "market";
    public static final String SERVICE = "service";
    
    public static final String NOTIFICATION = "notification";
    public static final String DAILY = "daily";
    public static final String DEL = "del";
    
    public static final String ADD = "add";
    public static final String APP = "app";
    public static final String SEARCH = "search";
    public static final String TODAY = "today";
    public static final String TOMMOROW = "tommorow";
    public static final String SEARCH_YTOP = "ytop";
    
    public static final String SUGGEST = "suggest";
    public static final String RECOMMEND_APP = "recommend_app";
    public static final String RECOMMEND_SERVICE = "recommend_service";
    public static final String RECOMMEND_MARKET = "recommend_market";
    public static final String SUGGEST_YJAPP_NOTIFICATION = "suggest_yjapp_notification";
    
    public static final String SBM_MARKET = "sbm_market";
    public static final String SBM_RECOMMEND_MARKET = "sbm_recommend_market";
    public static final String SBM_SERVICE = "sbm_service";
    public static final String SBM_RECOMMEND_SERVICE = "sbm_recommend_service";
    /** TOPICSを完了時トピックス数分表示する際のログ引数の仕様(/topics/check_{n})用箇所 */
    public static final String TOPICS_CHECK_COUNT = "check_{n}";

    public static final String AIRTICLE = "article";
    public static final String CLOSE = "close";
	
    public static final String MAP = "map";
    public static final String TRANSIT = "transit";
    public static final String LOCOSEARCH = "locosearch" ;
    
	
	/**
	 * Lengths in milliseconds of 3 hours, 1 day, 3 days and 7 days (3 × 60 × 60 × 1000 =
	 * 10800000). The largest, 604800000, still fits in an int.
	 */
	public static final int TIME_3HOUR = 10800000;
	public static final int TIME_1DAY = 86400000;
	public static final int TIME_3DAY = 259200000;
	public static final int TIME_7DAY = 604800000;
	
	static String mBrowserUserAgent = ApplicationHolder.getBrowserUserAgent();
	
    /**
     * Group 1 is the text after the last slash that is followed by a trailing asterisk, so a URL
     * ending in ".../abc*" yields "abc".
     */
    protected static final String REGEX_MATCH_SRD = "http://srd.yahoo.jp/ptl/smp/.*/(.*)\\*" ;
	protected static final String IMAGE_URL  = "https://i.yimg.jp/i/space.gif";
    /**
     * Encoded once at class load. Together with RV_1 it forms the fixed tail that every builder
     * adds.
     */
    protected static final String RU_SPACE_GIF = "RU=" + encodeY64(IMAGE_URL);
    protected static final String RV_1 = "RV=1";
    /**
     * Shared base for every URL built here. buildUpon copies it, so appending segments never
     * changes this constant.
     */
    private static final Uri URI_RDSIG = Uri.parse("http://rdsig.weltalin.co.jp/smartphone/app/android/yjwidget_sbm/");
    
    protected YJWidgetPreferenceManager pm;

	/**
	 * The context is ignored, and the builder methods read only static constants.
	 */
	public YJWidgetRdManager(Context context) {
	}
	
	/**
	 * ウィジェットタップのレポートログURLを取得<br>
	 * 空のパラメータはパスに含めない
	 * 
	 * @param func
	 * @param type
	 * @param ymls
	 * @return レポートログURL
	 * */
	public String getRdWidgetTapUrl(String func,String type, String ymls) {
	    // Example: func "ytop", type "4_1" and an empty ymls give base/widget/ytop/4_1/RV=1/RU=…,
	    // because empty or null type and ymls are skipped while func is always appended.
	    Uri.Builder builder = URI_RDSIG.buildUpon();
        builder.appendPath(WIDGET);
        builder.appendPath(func);
        if (!TextUtils.isEmpty(type)) {
            builder.appendPath(type);
        }
        if (!TextUtils.isEmpty(ymls)) {
            builder.appendPath(ymls);
        }
        // appendEncodedPath adds these segments without escaping, so their '=' stays literal.
        // appendPath escapes each caller value, so a '/' inside a value becomes %2F and stays one
        // segment.
        builder.appendEncodedPath(RV_1).appendEncodedPath(RU_SPACE_GIF);
	    return builder.build().toString();
	}
	
	/**
	 * Same as the three-argument version, with an optional method segment placed between type and
	 * ymls.
	 */
	public String getRdWidgetTapUrl(String func,String type, String method, String ymls) {
        Uri.Builder builder = URI_RDSIG.buildUpon();
        builder.appendPath(WIDGET);
        builder.appendPath(func);
        if (!TextUtils.isEmpty(type)) {
            builder.appendPath(type);
        }
        if (!TextUtils.isEmpty(method)) {
            builder.appendPath(method);
        }
        if (!TextUtils.isEmpty(ymls)) {
            builder.appendPath(ymls);
        }
        builder.appendEncodedPath(RV_1).appendEncodedPath(RU_SPACE_GIF);
        return builder.build().toString();
    }

    /**
	 * ロケーションサービスのレポートログ
	 * @param type
	 * @return
	 */
	public String getRdLocationSearviceUrl(String type) {
	    Uri.Builder builder = URI_RDSIG.buildUpon();
        builder.appendPath(WIDGET);
        builder.appendPath(FUNC_LOCATION);
        // Unlike the tap builders, type is appended without an emptiness check.
        builder.appendPath(type);
        builder.appendEncodedPath(RV_1).appendEncodedPath(RU_SPACE_GIF);
        return builder.build().toString();
    }

    /** 
     * ランチャーウィジェットの特定アプリからのレポートログ
     * @param packegeName
     * @return
     */
    public String getRdLauncherAppUrl(String packegeName, boolean isRecommend) {
        Uri.Builder builder = URI_RDSIG.buildUpon();
        builder.appendPath(WIDGET);
        builder.appendPath(FUNC_LAUNCHER);
        // The middle segment tells recommended apps (recommend_app) from ordinary ones (app), and
        // the package name follows it.
        if(isRecommend){
        	builder.appendPath(RECOMMEND_APP);
        }else{
        	builder.appendPath(APP);
        }
        builder.appendPath(packegeName);
        builder.appendEncodedPath(RV_1).appendEncodedPath(RU_SPACE_GIF);
        return builder.build().toString();

    }

    /**
	 * ランチャーウィジェットのレポートログ
	 * @param srdUrl
	 * @param type
	 * @return
	 */
	public String getRdLauncherUrl(String srdUrl, String type) {
        Uri.Builder builder = URI_RDSIG.buildUpon();
        builder.appendPath(WIDGET);
        builder.appendPath(FUNC_LAUNCHER);
        builder.appendPath(type);
        // The pattern is compiled on every call. find() looks for a match anywhere in srdUrl.
        Pattern pattern = Pattern.compile(REGEX_MATCH_SRD);
        Matcher matcher = pattern.matcher(srdUrl);
        
        String useUrl = null;
        if (matcher.find() ) {
            useUrl =  matcher.group(1);
        }
        
        // If nothing matches, or the captured text is empty, the URL ends at widget/launcher/type.
        if (!TextUtils.isEmpty(useUrl)) {
            builder.appendPath(useUrl);
        }
        
        
        builder.appendEncodedPath(RV_1).appendEncodedPath(RU_SPACE_GIF);
        return builder.build().toString();

    }

	/**
	 * ランチャーウィジェットのレポートログ
	 * @param cat
	 * @param URL
	 * @return
	 */
	public String getRdLauncherSBMUrl(String cat, String URL) {
        Uri.Builder builder = URI_RDSIG.buildUpon();
        builder.appendPath(WIDGET);
        builder.appendPath(FUNC_LAUNCHER);
        // The order is URL first, then cat, which is the reverse of the parameter order.
        builder.appendPath(URL);
        builder.appendPath(cat);
        builder.appendEncodedPath(RV_1).appendEncodedPath(RU_SPACE_GIF);
        return builder.build().toString();

    }

	/**
	 * 検索のレポートログ
	 * @param type
	 * @return
	 */
    public String getRdSearchUrl(String type, String title, String url) {
        Uri.Builder builder = URI_RDSIG.buildUpon();
        builder.appendPath(SEARCH);
        // SEARCH is appended twice on purpose of the path format, giving base/search/search/…
        // before the optional type, title and url segments.
        builder.appendPath(SEARCH);
        if (!TextUtils.isEmpty(type)) {
            builder.appendPath(type);
        }
	    if (!TextUtils.isEmpty(title)) {
	        builder.appendPath(title);
	    }
	    if (!TextUtils.isEmpty(url)) {
	        builder.appendPath(url);
	    }
        builder.appendEncodedPath(RV_1).appendEncodedPath(RU_SPACE_GIF);
        return builder.build().toString();

    }
	
	/**
	 * 内部ブラウザのウィジェット単位のレポートログ
	 * @param ymlsUrl
	 * @return
	 */
	public String getRdInternalBrwUrl(String ymlsUrl) {
        Uri.Builder builder = URI_RDSIG.buildUpon();
        builder.appendPath(BROWSER);
        // The whole ymlsUrl becomes one escaped segment under browser.
        builder.appendPath(ymlsUrl);
        builder.appendEncodedPath(RV_1).appendEncodedPath(RU_SPACE_GIF);
        return builder.build().toString();
	}
	
	/**
	 * アクティブユーザー向けのカウント
	 * @param type
	 * @param pkgName
	 * @return
	 */
	public String getRdActiveUuUrl(String type, String pkgName) {
	    Uri.Builder builder = URI_RDSIG.buildUpon();
        builder.appendPath(COUNT);
        builder.appendPath(DAILY);
        // The result is count/daily/[type]/pkgName. Only type may be left out.
        if (!TextUtils.isEmpty(type)) {
            builder.appendPath(type);
        }
        builder.appendPath(pkgName);
        builder.appendEncodedPath(RV_1).appendEncodedPath(RU_SPACE_GIF);
        return builder.build().toString();
	}
	
	
	/**
	 * カウント送信
	 * @param paramName
	 * @return
	 */
	public String getRdCountUrl(String paramName) {
        Uri.Builder builder = URI_RDSIG.buildUpon();
        builder.appendPath(COUNT);
        builder.appendPath(paramName);
        builder.appendEncodedPath(RV_1).appendEncodedPath(RU_SPACE_GIF);
        return builder.build().toString();
	}
	

	/**
	 * Produces count/add followed by pkgName and funcName, each skipped when empty or null.
	 */
	public String getRdEnableCountUrl(String pkgName, String funcName) {
	    Uri.Builder builder = URI_RDSIG.buildUpon();
        builder.appendPath(COUNT);
        builder.appendPath(ADD);
        if (!TextUtils.isEmpty(pkgName)) {
            builder.appendPath(pkgName);
        }
        if (!TextUtils.isEmpty(funcName)) {
            builder.appendPath(funcName);
        }
        builder.appendEncodedPath(RV_1).appendEncodedPath(RU_SPACE_GIF);
        return builder.build().toString();
	}
	
	public String getRdDisableCountUrl(String pkgName, String funcName, long setTime) {
	    Uri.Builder builder = URI_RDSIG.buildUpon();
        builder.appendPath(COUNT);
        builder.appendPath(DEL);
        if (!TextUtils.isEmpty(pkgName)) {
            builder.appendPath(pkgName);
        }
        // funcName is appended even when empty, unlike pkgName.
        builder.appendPath(funcName);
        // Elapsed time since setTime. The checks run in order and the first limit the time falls
        // below picks the bucket.
        long lastTime = System.currentTimeMillis() - setTime;
        String parameter = "";
        // A setTime of 0 means no time was recorded and gives notap before any elapsed time is
        // tested. Example: 7,200,000 ms elapsed is under 10,800,000, giving hour_3. 172,800,000 ms
        // is at least one day and under three, giving day_3. Exactly 604,800,000 or more gives
        // other.
        if(0 == setTime) {
            parameter = PARAM_NOTAP;
        } else if(lastTime < TIME_3HOUR) {
            parameter = PARAM_3HOURS;
        } else if(lastTime  < TIME_1DAY ) {
            parameter = PARAM_1DAY;
        } else if(lastTime < TIME_3DAY  ) {
            parameter = PARAM_3DAYS;
        } else if(lastTime < TIME_7DAY) {
            parameter = PARAM_7DAYS;
        } else {
            parameter = PARAM_OTHER;
        }
        
        builder.appendPath(parameter);
        builder.appendEncodedPath(RV_1).appendEncodedPath(RU_SPACE_GIF);
        return builder.build().toString();
	}
	
	public String getRdCountTopicsCheckUrl(int count) {
        String path = TOPICS_CHECK_COUNT;

        // {n}の箇所をcountの値に置き換える
        path = path.replace("{n}", String.valueOf(count));
        // URL生成
        Uri.Builder builder = URI_RDSIG.buildUpon();
        builder.appendPath(COUNT);
        builder.appendPath(TOPICS);
        // For count 5 the segment is check_5, giving count/topics/check_5.
        builder.appendPath(path);
        builder.appendEncodedPath(RV_1).appendEncodedPath(RU_SPACE_GIF);
        return builder.build().toString();
	}
	
	/**
	 * Ecoカウント
	 */
	public String getRdCountEcoUrl(String param){
	    Uri.Builder builder = URI_RDSIG.buildUpon();
        builder.appendPath(COUNT);
        builder.appendPath(ECO);
        // param is appended unchecked, so an empty value still adds an empty segment.
        builder.appendPath(param);
        builder.appendEncodedPath(RV_1).appendEncodedPath(RU_SPACE_GIF);
	    return builder.build().toString();
	}
	
	
	/**
     * rdトークを取得するHttpGetメソッドを実行<br>
     * レスポンスを待たずに、スレッド化して処理を返す。
     */
    public void doHttpRequest(String url) {
        // The cookie is read on the calling thread before the new thread starts, so the request
        // carries the value current at call time.
        String bcookie = YJWidgetAdSdkHelper.getBCookie();
        // A new thread is started for each call. The method returns at once, with no result or
        // error for the caller.
        Thread thread = new Thread(new RdRequestTask(this, url, bcookie));
        thread.start();
    }
	
	/**
	 * Y64形式でエンコード<br>
	 * 
	 * @param param
	 *            エンコードする文字列
	 * @return エンコードされた文字列
	 * */
	public static String encodeY64(String param) {
		String result = null;
		try {
			// Throws NullPointerException for a null param. The meaning of the second argument is
			// defined by Y64Codec.
			result = Y64Codec.encode(param.getBytes("UTF-8"), 8);
		} catch (UnsupportedEncodingException e) {
			// UTF-8 support is required by the Java platform. If the exception ever did occur, the
			// method would return an empty string instead of throwing.
			result = new String();
		} 
		return result;
	}
	
}
