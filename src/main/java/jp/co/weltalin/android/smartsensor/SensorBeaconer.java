/*
 * Turns app calls for clicks, events, views and session starts into beacons handed to the shared
 * SensorCore sender, each tagged with this instance's A_sid. A constructor stores the application
 * context, space id and app name, then generates the A_sid and makes sure SensorCore is
 * initialized, so every send depends on it. Each public method drops keys KeyFilter rejects, posts
 * a BeaconTask to the main thread when tracking is on, and then calls one of three private
 * senders, which refuse to send while the space id is below 1. Link positions are kept per module
 * in linkRegistry and sent with each link as _p.
 */
package jp.co.weltalin.android.smartsensor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.apache.http.conn.util.InetAddressUtils;

class SensorBeaconer {
    private SensorCore sender;
    private SensorSettings settings;
    @SuppressLint("unused")
    private SensorCallback listener = null;

    /**
     * Stays 0 until setSpaceId parses a value, and each of the three send helpers stops while it
     * is below 1.
     */
    private long spaceId;
    private String appName;
    private Context context;
    private String asid;

    private HashMap fields = new HashMap();
    /**
     * Maps a module name, or sec for clicks, to an ArrayList of LinkKey entries; an entry's
     * 1-based index is the _p position sent with that link.
     */
    private HashMap linkRegistry = new HashMap();
    private HashSet keySet = new HashSet();
    /**
     * Filled only when the context passed in is an Activity; startSession uses it as the _R
     * referral when no referral is given.
     */
    private String callingPackage = "";
    private String emptyText = "";

    /**
     * Without a context, generateAsid throws on the package name lookup, so the A_sid comes from
     * generateRandomAsid, and a not yet ready SensorCore is initialized with a null context.
     */
    public SensorBeaconer() {
        init(null, "", "");
    }

    public SensorBeaconer(Context context, String spaceId) {
        init(context, spaceId, "");
    }

    public SensorBeaconer(Context context, String spaceId, String appName) {
        init(context, spaceId, appName);
    }

    /**
     * Order matters: the context must be set before generateAsid, which reads the package name,
     * app version and Wi-Fi state through it, and before SensorCore.initialize receives it.
     * Returns -1 only when the sender was not ready and initialize failed, otherwise 0; the space
     * id stays 0 when spaceId is empty.
     */
    private int init(Context activity, String spaceId, String appName) {

        Context rootContext = null;
        if (activity != null) {
            if (activity instanceof Activity) {
                // Activity.getCallingPackage returns null when the activity was not started for a
                // result, so callingPackage can become null here.
                this.callingPackage = ((Activity) activity).getCallingPackage();
            }
            // Only the application context is kept, not the Activity itself.
            rootContext = activity.getApplicationContext();
        }

        if(rootContext != null) {
            this.setContext(rootContext);
        }
        if (!SensorCore.isEmpty(spaceId)) {
            this.setSpaceId(spaceId);
        }
        if (!SensorCore.isEmpty(appName)) {
            this.setAppName(appName);
        }

        this.generateAsid();

        this.sender = SensorCore.getInstance();
        this.settings = SensorSettings.getInstance();

        if (!this.sender.isReady()) {
            if(!this.sender.initialize(this.getContext(),null)) {
                return -1;
            }
        }
        return 0;
    }


    /**
     * リンク情報登録
     */
    private synchronized int registerLink(String mod, String name, String pos) {
        // Returns the 1-based position of the link in its module's list, appending it when no
        // equal LinkKey is present; registering home, then news, then home again under one module
        // returns 1, 2, then 1. Synchronized because the lookup, append and store take several
        // steps on the shared registry.
        ArrayList m;
        int prevPos = 1;
        LinkKey lk;
        m = (ArrayList)this.linkRegistry.get(mod);
        // Duplicates are found with contains and indexOf, so they follow LinkKey's equals, which
        // is given the name and pos.
        lk = new LinkKey(this, "", name, pos);
        if (m == null) {
            m = new ArrayList();
        }
        if (m.contains(lk)) {
            prevPos = m.indexOf(lk)+1;
        } else {
            m.add(lk);
            this.linkRegistry.put(mod, m);
            prevPos = m.size();
        }
        return prevPos;
    }

    private Context getContext() {
        return this.context;
    }


    /**
     * [ { "mod" :  { "name" : , "params" : {} }, "links" : [ "name" , { "name" : , "params" : {} } ] }, ・・・　]
     */
    private JsonArray buildLinkData(Object obj) {
        // Validates linkData and returns a list in which every link is an object whose params hold
        // _p, its registered position. Any malformed part logs an error and returns null for the
        // whole list: a non-array, a non-object entry, a missing mod, a missing or empty links
        // array, or an object link without a string name. For example, links ["top",
        // {"name":"more","params":{"pos":"2"}}] under mod "nav" become
        // {"name":"top","params":{"_p":"1"}} and {"name":"more","params":{"pos":"2","_p":"2"}} on
        // first use.
        JsonArray result = new JsonArray();

        if(obj instanceof JsonArray) {
            JsonArray jsonLinkData = (JsonArray)obj;
            for (Object o : jsonLinkData) {
                if (o instanceof JsonObject) {
                    JsonObject jobj = (JsonObject) o;
                    JsonObject module;
                    JsonArray links;

                    String mod = "";
                    String linkName = "";
                    String pos = "";

                    module = new JsonObject();

                    Object rawMod = jobj.get("mod");
                    if (rawMod == null) {
                        // ERROR
                        SensorUtils.logErrorMessage("SmartSensorError: Please check mod key's value.");
                        return null;
                    }
                    if (rawMod instanceof String) {
                        mod = (String) rawMod;
                    } else {
                        // When mod is an object without a string name, mod stays empty and its
                        // links are registered under the empty module name.
                        if (rawMod instanceof JsonObject) {
                            Object modName = ((JsonObject) rawMod).get("name");
                            if (modName instanceof String) {
                                mod = (String) modName;
                            }
                        }
                    }

                    // The raw mod value is passed on unchanged, string or object with its own
                    // params, for sendBeaconWithLinks to read.
                    module.put("mod", rawMod);

                    links  = new JsonArray();

                    Object rawLinks = jobj.get("links");
                    if (rawLinks instanceof JsonArray) {
                        JsonArray jlinks = (JsonArray)rawLinks;
                        if (jlinks.size() > 0) {
                            for (Object link : jlinks) {
                                JsonObject jlink = new JsonObject();
                                JsonObject jparams = new JsonObject();
                                // pos is reset for each link, so a link without params.pos
                                // registers with an empty position and not with the previous
                                // link's.
                                pos = "";
                                if (link instanceof String) {
                                    linkName = (String) link;
                                    jlink.put("name", linkName);
                                } else
                                if (link instanceof JsonObject) {
                                    // An object link is reused as the output object, so the params
                                    // set below, including _p, are written into the caller's
                                    // JsonObject.
                                    jlink = (JsonObject) link;
                                    Object linkNameObj = jlink.get("name");
                                    if (!(linkNameObj instanceof String)) {
                                        SensorUtils.logErrorMessage("SmartSensorError: Please input link name with \"name\" key.");
                                        return null;
                                    }
                                    linkName = (String) linkNameObj;
                                    Object paramsObj = jlink.get("params");
                                    if (paramsObj instanceof JsonObject) {
                                       // The link's params are taken through clone() before _p is
                                       // added, and a link without object params gets a new empty
                                       // params object.
                                       jparams = (JsonObject)((JsonObject) paramsObj).clone();

                                       Object posobj = jparams.get("pos");
                                       if (posobj instanceof String) {
                                           pos = (String) posobj;
                                       } else {
                                           // A non-string pos, such as a number, is registered by
                                           // its toString form, so 3 and "3" give the same
                                           // position string.
                                           if( posobj != null) {
                                            pos = posobj.toString();
                                           }
                                       }
                                    }
                                }

                                int posKey = this.registerLink(mod, linkName,pos);
                                jparams.put("_p", String.valueOf(posKey));
                                jlink.put("params", jparams);
                                links.add(jlink);
                            }
                        } else {
                            SensorUtils.logErrorMessage("SmartSensorError: Please check links key's value.");
                            return null;
                        }
                    } else {
                        SensorUtils.logErrorMessage("SmartSensorError: Please input \"links\" key.");
                        return null;
                    }

                    module.put("links", links);
                    result.add(module);

                }
                else {
                    SensorUtils.logErrorMessage("SmartSensorError: Please check linkData's element.");
                    return null;
                }
            }

        }
        else {
            SensorUtils.logErrorMessage("SmartSensorError: Please check linkData.");
            return null;
        }

        return result;
    }

    private void setContext(Context context) {
        this.context  = context;
    }

    /**
     * Builds a throwaway beaconer on the default space id from SensorSettings; its spaceId
     * argument is passed to startSession as the referral and ends up in _R.
     */
    public static void startSessionWith(Context context, String spaceId, HashMap params) {
        SensorBeaconer s = new SensorBeaconer(context, SensorSettings.getInstance().getDefaultSpaceId());
        s.startSession(spaceId,params);
    }

    private void setAppName(String appName) {
        this.appName = appName;
    }

    private void postBeacon(String eventCategory, String eventLabel) {
        // Posting needs both the enabled and the tracking setting; the BeaconTask runs later on
        // the main looper with this context and space id, so the caller does not wait for it.
        if( !this.settings.isEnabled() || !this.settings.isTracking()) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        BeaconTask task = new BeaconTask(context, spaceId, eventCategory, eventLabel);
        handler.post(task);

    }

    /**
     * Flattens the checked link list into a ModuleList and sends it with the keys as string values
     * plus A_sid. A null link list, as buildLinkData returns on bad input, sends the beacon with
     * no modules.
     */
    private void sendBeaconWithLinks(String eventName, JsonObject keys, JsonArray links) {
        long spaceId;
        spaceId = this.getSpaceId();
        if (spaceId < 1) {
            SensorUtils.logErrorMessage("SpaceID is empty. Beacon was not send.");
            return;
        }

        if(links == null) links = new JsonArray();

        BeaconParamMap params = new BeaconParamMap();
        for (Iterator<Map.Entry<String,Object>> it = keys.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, Object> e = it.next();
            params.put(e.getKey(), e.getValue() != null ? e.getValue().toString() : "");
        }

        params.putParam("A_sid", this.getAsid());

        ModuleList modules = new ModuleList();

        Iterator links_itr = links.iterator();
        while (links_itr.hasNext()) {
            Object link = links_itr.next();
            if (link instanceof JsonObject) {

                JsonObject ljobj = (JsonObject)link;

                ModuleBuilder moduleBuilder = new ModuleBuilder();

                // A string mod becomes a module without params; an object mod uses its name and,
                // when its params is an object, copies them; any other mod value skips the whole
                // entry.
                Object objMod = ljobj.get("mod");
                if( objMod instanceof String) {
                    moduleBuilder.setModule((String)objMod);
                } else {
                    if(objMod instanceof JsonObject) {
                        JsonObject jmod = (JsonObject)objMod;
                        Object modname = jmod.get("name");
                        if(modname instanceof String) {
                            Object modParams = jmod.get("params");
                            if(modParams instanceof JsonObject) {
                                JsonObject jmodParams = (JsonObject)modParams;
                                BeaconParamMap modParamMap = new BeaconParamMap();

                                Iterator<Map.Entry<String,Object>> moditr = jmodParams.entrySet().iterator();
                                while(moditr.hasNext()) {
                                    Map.Entry<String,Object> e = moditr.next();
                                    modParamMap.put(e.getKey(), e.getValue());
                                }
                                moduleBuilder.setModule((String) modname, modParamMap);
                            } else {
                                moduleBuilder.setModule((String) modname);
                            }

                        }
                    } else {
                        continue;
                    }
                }

                Object linksObj = ljobj.get("links");

                if (linksObj instanceof JsonArray) {
                    JsonArray linkItems = (JsonArray)linksObj;
                    for (Object io : linkItems) {
                        if (io instanceof String) {
                            moduleBuilder.addLink((String) io, null);
                        } else
                        if((io instanceof JsonObject)) {

                            JsonObject jlink = (JsonObject)io;
                            Object name = jlink.get("name");
                            if(name instanceof String) {
                                Object linkParams = jlink.get("params");
                                if(linkParams instanceof JsonObject) {
                                    JsonObject jLinkParams = (JsonObject)linkParams;
                                    BeaconParamMap linkParamMap = new BeaconParamMap();
                                    Iterator<Map.Entry<String,Object>> lititr = jLinkParams.entrySet().iterator();
                                    while(lititr.hasNext()) {
                                        Map.Entry<String,Object> e = lititr.next();
                                        linkParamMap.put(e.getKey(), e.getValue());
                                    }
                                    moduleBuilder.addLink((String)name, linkParamMap);
                                } else {
                                    moduleBuilder.addLink((String)name, null);
                                }
                            }
                        }
                    }
                }
                modules.add(moduleBuilder.build());
            }
        }

        this.sender.send(eventName, spaceId, params, modules);
    }

    /**
     * Used by sendClick: keyvalues become plain params with A_sid, while linkdata's sec, slk and
     * _p, plus pos when non-empty, form a separate BeaconParams passed to sendParams. linkdata
     * values are cast to String, so those keys must hold strings.
     */
    private void sendBeaconWithParams(HashMap keyvalues, HashMap linkdata) {

        long spaceId;
        spaceId = this.getSpaceId();
        if (spaceId <1) {
            SensorUtils.logErrorMessage("SpaceID is empty. Beacon was not send.");
            return;
        }

        BeaconParamMap params = new BeaconParamMap();
        if(keyvalues != null) {
            params.putAll(keyvalues);
        }
        params.putParam("A_sid", this.getAsid());


        BeaconParams linkParams = new BeaconParams();
        linkParams.setTrackingParams((String)linkdata.get("sec"),(String)linkdata.get("slk"),(String)linkdata.get("_p"));
        // pos is left out when null or empty, whereas the tracking keys are left out only when
        // null.
        if(linkdata.get("pos") != null && !"".equals(linkdata.get("pos"))) {
            linkParams.put("pos",(String)linkdata.get("pos"));
        }

        this.sender.sendParams(spaceId, params, linkParams);

    }

    private long getSpaceId() {
        return spaceId;
    }

    /**
     * Long.parseLong throws NumberFormatException for non-numeric text such as "abc", and nothing
     * here catches it, so it propagates out of the constructor.
     */
    private void setSpaceId(String spaceId) {
        if (SensorCore.isEmpty(spaceId)) {
            SensorUtils.logErrorMessage("SpaceID is empty.");
        } else {
            this.spaceId = Long.parseLong(spaceId);
        }
    }

    private String getAsid() {
        return this.asid;
    }

    private void setAsid(String value) {
        this.asid = value;
    }

    /**
     * Copies the caller's params into a BeaconParamMap and adds A_sid; null params send A_sid
     * alone.
     */
    private void sendBeacon(String eventName, HashMap params) {
        long spaceId;
        spaceId = this.getSpaceId();
        if (spaceId <1) {
            SensorUtils.logErrorMessage("SpaceID is empty. Beacon was not send.");
            return;
        }

        BeaconParamMap p = new BeaconParamMap();
        if(params != null) {
        p.putAll(params);
        }

        p.putParam("A_sid", this.getAsid());

        this.sender.send(eventName, spaceId, p);

    }


    /**
     * ASIDを生成する
     */
    @SuppressLint("TrulyRandom")
    private void generateAsid() {
        // Builds a 24-character A_sid. A SHA1PRNG generator is seeded with the current time, SHA-1
        // digests of the package name and app version, and the device IPv4 value, and six draws
        // then give four base-62 characters each. If the string ends up empty, for example because
        // no context is set and getPackageName throws, generateRandomAsid supplies the value.
        String result;
        result = "";
        try {
            Initializer.init();
            // One MessageDigest is reused; digest() resets it after each call, so the two hashes
            // do not mix.
            MessageDigest md = MessageDigest.getInstance("SHA-1");

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            dos.writeLong( System.currentTimeMillis());
            dos.write(md.digest(this.getPackageName().getBytes()));
            dos.write(md.digest(this.getAppVersion().getBytes()));
            dos.writeInt(this.getDeviceIp());
            dos.close();

            SecureRandom rand = SecureRandom.getInstance("SHA1PRNG");
            rand.setSeed(baos.toByteArray());

            String alphaNum = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
            int alen = alphaNum.length();
            int p;
            char c;
            for (int i = 0; i < 6; i++) {
                // Each draw lies in 0 to Integer.MAX_VALUE - 1, and its four lowest base-62 digits
                // become characters, lowest first. For p = 100 this gives "M" (100 % 62 = 38),
                // then "b" (100 / 62 = 1), then "a" twice.
                p = rand.nextInt(Integer.MAX_VALUE);
                for (int j = 0; j < 4; j++) {
                    c = alphaNum.charAt(p % alen);
                    p = p / alen;
                    result = result + String.valueOf(c);
                }
            }
        } catch(SecurityException ex) {
            // 無視して以後の動作をする
        } catch (NoSuchAlgorithmException ex) {
        } catch (Exception e) {
            // Security and missing-algorithm failures are ignored without logging, while other
            // exceptions are logged; either way, an empty result falls back below.
            SensorUtils.logException("YSSensBeaconerImple.genAsid", e);
        }
        if (result == null || SensorCore.isEmpty(result)) {
            result = this.generateRandomAsid();
        }
        this.setAsid(result);
    }

    /**
     * ASIDをランダムで生成
     */
    private String generateRandomAsid() {
        // Returns the current time in milliseconds as digits, followed by 24 base-62 characters
        // from a java.util.Random, built with the same four-digits-per-draw scheme as
        // generateAsid. If that loop fails, the timestamp alone is returned.
        String result = String.valueOf(System.currentTimeMillis());

        try {
            Random rand = new Random();

            String alphaNum = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
            int alen = alphaNum.length();
            int p;
            char c;
            for (int i = 0; i < 6; i++) {
                p = rand.nextInt(Integer.MAX_VALUE);
                for (int j = 0; j < 4; j++) {
                    c = alphaNum.charAt(p % alen);
                    p = p / alen;
                    result = result + String.valueOf(c);
                }
            }
        } catch (Exception e) {
            SensorUtils.logException("YSSensBeaconerImple.genAsidWithRandom", e);
        }
        return result;
    }

    private String getPackageName() {
        return this.getContext().getPackageName();
    }

    /**
     * Returns the versionName from PackageManager, or an empty string when it is null or the
     * package is not found.
     */
    private String getAppVersion() {
        String result = "";
        try {
            PackageManager pm = this.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            if (pi.versionName != null) {
                result = pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            SensorUtils.logException("YSSensBeaconerImple.getApplicationVersion", ex);
        }
        return result;
    }

    /**
     * Prefers the Wi-Fi address, read only when ACCESS_WIFI_STATE is granted and a context is set.
     * It then falls back to scanning network interfaces and finally to a fixed nonzero constant,
     * so the result is never 0.
     */
    private int getDeviceIp() {
        int result = 0;
        try {
            // 端末の現在のIP取得
            // WiFiが有効な場合、WiFiのIPを、無効の場合、EtherネットワークのIPを使用
            Integer test = SensorSettings.getInstance().context.getPackageManager().checkPermission("android.permission.ACCESS_WIFI_STATE", SensorSettings.getInstance().context.getPackageName());
            // The permission is checked through the SensorSettings context, while the Wi-Fi
            // service comes from this instance's context.
            if (test == android.content.pm.PackageManager.PERMISSION_GRANTED && this.context != null) {
                WifiManager wm = ((WifiManager)this.getContext().getSystemService(Context.WIFI_SERVICE));
                if (wm != null) {
                    WifiInfo info = wm.getConnectionInfo();
                    if (info!=null) {
                        result = info.getIpAddress();
                    }
                }
            }

            if (result == 0) {
                result = this.getIpAddress();
            }
        } catch (Exception ex) {
            // Any exception is logged and leaves the result at 0, so the constant below applies.
            SensorUtils.logException("YSSensBeaconerImple.getDeviceIP", ex);
        }
        if (result == 0) result = 0x01010101;
        return result;
    }

    /**
     * Scans every interface and keeps the last non-loopback IPv4 address found, packed with the
     * first octet in the lowest byte, the same order WifiInfo.getIpAddress uses. Returns 0 when
     * none is found or a SocketException occurs.
     */
    private int getIpAddress() {
        int result = 0;
        try {

            Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();

            if (enNetI != null) {
                while (enNetI.hasMoreElements()) {
                    NetworkInterface netI = enNetI.nextElement();
                    Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress
                                .getHostAddress())) {
                                String [] arr = inetAddress.getHostAddress().split("\\.");
                                result = (Integer.valueOf(arr[0]) << 0) |
                                    (Integer.valueOf(arr[1]) << 8) |
                                    (Integer.valueOf(arr[2]) << 16) |
                                    (Integer.valueOf(arr[3]) << 24);
                        }
                    }
                }
            }
        } catch (SocketException ex) {
        } catch (Exception e) {
            SensorUtils.logException("YSSensBeaconerImple.getIPAddress", e);
        }
    return result;
    }

    /**
     * @param name
     * @param sec
     * @param slk
     * @param pos
     * @param linkData
     */
    public void sendClick(String name, String sec, String slk, String pos, HashMap linkData) {

        // sec and slk are required, and a null pos becomes empty. linkData is filtered in place,
        // so keys KeyFilter rejects are removed from the caller's map. The link is registered
        // under sec: the first distinct link under a sec gets _p "1", the next new one "2".
        if (sec == null) {
            SensorUtils.logErrorMessage("SmartSensorError: Please check sec.");
            return;
        }
        if (slk == null) {
            SensorUtils.logErrorMessage("SmartSensorError: Please check slk.");
            return;
        }
        if (pos == null) {
            pos = "";
        }


        if (linkData != null) {
            for( Iterator<Map.Entry<String, Object>> it = linkData.entrySet().iterator() ; it.hasNext(); ) {
                Map.Entry<String, Object> e = it.next();
                String key = e.getKey();
                if (!KeyFilter.isAllowed(key)) {
                    it.remove();
                }
            }
        }

        HashMap ldata = new HashMap();
        ldata.put("sec",sec);
        ldata.put("slk", slk);
        ldata.put("pos", pos);
        int p = this.registerLink(sec, slk, pos);
        ldata.put("_p", String.valueOf(p));

        // postBeacon checks tracking again together with the enabled flag, and
        // sendBeaconWithParams below is called whatever the tracking setting is.
        if (this.settings.isTracking()) {
            this.postBeacon("Click", BeaconTask.buildClickData(sec,slk,pos,linkData));
        }
        this.sendBeaconWithParams(linkData,ldata);
    }

    /**
     * @param eventName
     * @param params
     */
    public void sendEvent(String eventName, HashMap params) {
        // eventName 必須
        if(eventName == null) {
            SensorUtils.logErrorMessage("eventName is empty. Beacon was not sent.");
            return;
        }
        // params is filtered in place before both the tracking post and the send see it. Only a
        // null eventName is rejected; an empty one is not.
        if(params != null) {
            for(Iterator<Map.Entry<String,Object>> iter = params.entrySet().iterator(); iter.hasNext();) {
                Map.Entry<String,Object> e = iter.next();
                String key = e.getKey();
                if(!KeyFilter.isAllowed(key)) {
                    iter.remove();
                }
            }
        }

        if(this.settings.isTracking()) {
            this.postBeacon("Event", BeaconTask.buildEventData(eventName,params));
        }
        this.sendBeacon(eventName,params);
    }

    /**
     * @param viewName
     * @param linkData
     */
    public void sendViewWithLinks(String viewName, JsonArray linkData) {
        // Wraps the link array as the linkData entry of a params object without keys, so sendView
        // sends only A_sid and the links.
        JsonObject jobj = new JsonObject();
        jobj.put("linkData", linkData);
        this.sendView(viewName, jobj);
    }

    /*
     * params {
     *     "keys" : {},
     *     "linkData" : [ { keys }, { } ]
     * }
     */
    public void sendView(String viewName, JsonObject params) {
        // The tracking data is built from params as given, before the null check and the key
        // filtering, so buildViewData can receive null.
        if(this.settings.isTracking()) {
            this.postBeacon("View", BeaconTask.buildViewData(params));
        }
        JsonObject keys = new JsonObject();
        if(params == null) {
            params = new JsonObject();
        }
        Object k = params.get("keys");
        // Only an object under "keys" is used, and it is filtered in place inside the caller's
        // JsonObject; any other value sends no keys.
        if(k instanceof JsonObject) {
           keys = (JsonObject)k;
           for(Iterator<Map.Entry<String,Object>> iter = keys.entrySet().iterator(); iter.hasNext();) {
                Map.Entry<String,Object> e = iter.next();
                String key = e.getKey();
                if(!KeyFilter.isAllowed(key)) {
                    iter.remove();
                }
            }
        }

        // When buildLinkData rejects the link data and returns null, the view is still sent, but
        // with no modules.
        this.sendBeaconWithLinks(viewName,keys,this.buildLinkData(params.get("linkData")));

    }

    /**
     * @param referral
     * @param params
     */
    public void startSession(String referral, HashMap params) {
        // Filters params in place, then sets _R to the referral, or to callingPackage when the
        // referral is empty, overwriting any _R the caller passed. With neither, _R stays as the
        // caller had it.
        if(params==null) {
            params = new HashMap();
        }

        for(Iterator<Map.Entry<String,Object>> iter = params.entrySet().iterator(); iter.hasNext();) {
            Map.Entry<String,Object> e = iter.next();
            String key = e.getKey();
            if(!KeyFilter.isAllowed(key)) {
                iter.remove();
            }
        }

        if( !SensorCore.isEmpty(referral)) {
            params.put("_R",referral);
        } else if(!SensorCore.isEmpty(this.callingPackage)){
            params.put("_R",this.callingPackage);
        }
        // Sent as the event named start through sendBeacon, so it also needs a space id of at
        // least 1.
        this.sendBeacon("start", params);

    }
}
