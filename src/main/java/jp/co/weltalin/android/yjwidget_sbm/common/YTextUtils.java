/*
 * Decodes HTML character entities in strings. A static table built at class load maps each known
 * entity to its character. decodeHtmlEntity replaces every table entity found and then "&amp;".
 * The class holds no state besides that table and cannot be instantiated.
 */
package jp.co.weltalin.android.yjwidget_sbm.common;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class YTextUtils {
    /**
     * Maps each named entity, plus "&#39;", to its character. It covers the Latin-1 range U+00A0
     * to U+00FF and the markup characters. "&amp;" is left out on purpose and handled last in
     * decodeHtmlEntity. Entries are only written in the static block and only read afterwards.
     */
    private static final HashMap<String, String> HTML_DECODE_TABLE = new HashMap<String, String>();
    static {
        // Runs once when the class loads, before decodeHtmlEntity can read the map; keys are
        // case-sensitive, so "&QUOT;" or "&Lt;" stay undecoded.
        YTextUtils.HTML_DECODE_TABLE.put("&quot;", "\"");
        // "&#39;" is the only numeric reference here; "&#039;" or "&#x27;" stay as written.
        YTextUtils.HTML_DECODE_TABLE.put("&#39;", "'");
        YTextUtils.HTML_DECODE_TABLE.put("&lt;", "<");
        YTextUtils.HTML_DECODE_TABLE.put("&gt;", ">");
        // Decodes to U+00A0, not a plain space; String.trim() removes only characters up to
        // U+0020, so a decoded "&nbsp;" at either end survives trimming.
        YTextUtils.HTML_DECODE_TABLE.put("&nbsp;", "\u00a0");
        YTextUtils.HTML_DECODE_TABLE.put("&iexcl;", "\u00a1");
        YTextUtils.HTML_DECODE_TABLE.put("&cent;", "\u00a2");
        YTextUtils.HTML_DECODE_TABLE.put("&pound;", "\u00a3");
        YTextUtils.HTML_DECODE_TABLE.put("&curren;", "\u00a4");
        YTextUtils.HTML_DECODE_TABLE.put("&yen;", "\u00a5");
        YTextUtils.HTML_DECODE_TABLE.put("&brvbar;", "\u00a6");
        YTextUtils.HTML_DECODE_TABLE.put("&sect;", "\u00a7");
        YTextUtils.HTML_DECODE_TABLE.put("&uml;", "\u00a8");
        YTextUtils.HTML_DECODE_TABLE.put("&copy;", "\u00a9");
        YTextUtils.HTML_DECODE_TABLE.put("&ordf;", "\u00aa");
        YTextUtils.HTML_DECODE_TABLE.put("&laquo;", "\u00ab");
        YTextUtils.HTML_DECODE_TABLE.put("&not;", "\u00ac");
        // U+00AD is usually not drawn, yet it stays in the string and counts toward length().
        YTextUtils.HTML_DECODE_TABLE.put("&shy;", "\u00ad");
        YTextUtils.HTML_DECODE_TABLE.put("&reg;", "\u00ae");
        YTextUtils.HTML_DECODE_TABLE.put("&macr;", "\u00af");
        YTextUtils.HTML_DECODE_TABLE.put("&deg;", "\u00b0");
        YTextUtils.HTML_DECODE_TABLE.put("&plusmn;", "\u00b1");
        YTextUtils.HTML_DECODE_TABLE.put("&sup2;", "\u00b2");
        YTextUtils.HTML_DECODE_TABLE.put("&sup3;", "\u00b3");
        YTextUtils.HTML_DECODE_TABLE.put("&acute;", "\u00b4");
        YTextUtils.HTML_DECODE_TABLE.put("&micro;", "\u00b5");
        YTextUtils.HTML_DECODE_TABLE.put("&para;", "\u00b6");
        YTextUtils.HTML_DECODE_TABLE.put("&middot;", "\u00b7");
        YTextUtils.HTML_DECODE_TABLE.put("&cedil;", "\u00b8");
        YTextUtils.HTML_DECODE_TABLE.put("&sup1;", "\u00b9");
        YTextUtils.HTML_DECODE_TABLE.put("&ordm;", "\u00ba");
        YTextUtils.HTML_DECODE_TABLE.put("&raquo;", "\u00bb");
        YTextUtils.HTML_DECODE_TABLE.put("&frac14;", "\u00bc");
        YTextUtils.HTML_DECODE_TABLE.put("&frac12;", "\u00bd");
        YTextUtils.HTML_DECODE_TABLE.put("&frac34;", "\u00be");
        YTextUtils.HTML_DECODE_TABLE.put("&iquest;", "\u00bf");
        // Capital and small letter entities are separate keys, e.g. "&Agrave;" gives U+00C0 and
        // "&agrave;" gives U+00E0.
        YTextUtils.HTML_DECODE_TABLE.put("&Agrave;", "\u00c0");
        YTextUtils.HTML_DECODE_TABLE.put("&Aacute;", "\u00c1");
        YTextUtils.HTML_DECODE_TABLE.put("&Acirc;", "\u00c2");
        YTextUtils.HTML_DECODE_TABLE.put("&Atilde;", "\u00c3");
        YTextUtils.HTML_DECODE_TABLE.put("&Auml;", "\u00c4");
        YTextUtils.HTML_DECODE_TABLE.put("&Aring;", "\u00c5");
        YTextUtils.HTML_DECODE_TABLE.put("&AElig;", "\u00c6");
        YTextUtils.HTML_DECODE_TABLE.put("&Ccedil;", "\u00c7");
        YTextUtils.HTML_DECODE_TABLE.put("&Egrave;", "\u00c8");
        YTextUtils.HTML_DECODE_TABLE.put("&Eacute;", "\u00c9");
        YTextUtils.HTML_DECODE_TABLE.put("&Ecirc;", "\u00ca");
        YTextUtils.HTML_DECODE_TABLE.put("&Euml;", "\u00cb");
        YTextUtils.HTML_DECODE_TABLE.put("&Igrave;", "\u00cc");
        YTextUtils.HTML_DECODE_TABLE.put("&Iacute;", "\u00cd");
        YTextUtils.HTML_DECODE_TABLE.put("&Icirc;", "\u00ce");
        YTextUtils.HTML_DECODE_TABLE.put("&Iuml;", "\u00cf");
        YTextUtils.HTML_DECODE_TABLE.put("&ETH;", "\u00d0");
        YTextUtils.HTML_DECODE_TABLE.put("&Ntilde;", "\u00d1");
        YTextUtils.HTML_DECODE_TABLE.put("&Ograve;", "\u00d2");
        YTextUtils.HTML_DECODE_TABLE.put("&Oacute;", "\u00d3");
        YTextUtils.HTML_DECODE_TABLE.put("&Ocirc;", "\u00d4");
        YTextUtils.HTML_DECODE_TABLE.put("&Otilde;", "\u00d5");
        YTextUtils.HTML_DECODE_TABLE.put("&Ouml;", "\u00d6");
        YTextUtils.HTML_DECODE_TABLE.put("&times;", "\u00d7");
        YTextUtils.HTML_DECODE_TABLE.put("&Oslash;", "\u00d8");
        YTextUtils.HTML_DECODE_TABLE.put("&Ugrave;", "\u00d9");
        YTextUtils.HTML_DECODE_TABLE.put("&Uacute;", "\u00da");
        YTextUtils.HTML_DECODE_TABLE.put("&Ucirc;", "\u00db");
        YTextUtils.HTML_DECODE_TABLE.put("&Uuml;", "\u00dc");
        YTextUtils.HTML_DECODE_TABLE.put("&Yacute;", "\u00dd");
        YTextUtils.HTML_DECODE_TABLE.put("&THORN;", "\u00de");
        YTextUtils.HTML_DECODE_TABLE.put("&szlig;", "\u00df");
        YTextUtils.HTML_DECODE_TABLE.put("&agrave;", "\u00e0");
        YTextUtils.HTML_DECODE_TABLE.put("&aacute;", "\u00e1");
        YTextUtils.HTML_DECODE_TABLE.put("&acirc;", "\u00e2");
        YTextUtils.HTML_DECODE_TABLE.put("&atilde;", "\u00e3");
        YTextUtils.HTML_DECODE_TABLE.put("&auml;", "\u00e4");
        YTextUtils.HTML_DECODE_TABLE.put("&aring;", "\u00e5");
        YTextUtils.HTML_DECODE_TABLE.put("&aelig;", "\u00e6");
        YTextUtils.HTML_DECODE_TABLE.put("&ccedil;", "\u00e7");
        YTextUtils.HTML_DECODE_TABLE.put("&egrave;", "\u00e8");
        YTextUtils.HTML_DECODE_TABLE.put("&eacute;", "\u00e9");
        YTextUtils.HTML_DECODE_TABLE.put("&ecirc;", "\u00ea");
        YTextUtils.HTML_DECODE_TABLE.put("&euml;", "\u00eb");
        YTextUtils.HTML_DECODE_TABLE.put("&igrave;", "\u00ec");
        YTextUtils.HTML_DECODE_TABLE.put("&iacute;", "\u00ed");
        YTextUtils.HTML_DECODE_TABLE.put("&icirc;", "\u00ee");
        YTextUtils.HTML_DECODE_TABLE.put("&iuml;", "\u00ef");
        YTextUtils.HTML_DECODE_TABLE.put("&eth;", "\u00f0");
        YTextUtils.HTML_DECODE_TABLE.put("&ntilde;", "\u00f1");
        YTextUtils.HTML_DECODE_TABLE.put("&ograve;", "\u00f2");
        YTextUtils.HTML_DECODE_TABLE.put("&oacute;", "\u00f3");
        YTextUtils.HTML_DECODE_TABLE.put("&ocirc;", "\u00f4");
        YTextUtils.HTML_DECODE_TABLE.put("&otilde;", "\u00f5");
        YTextUtils.HTML_DECODE_TABLE.put("&ouml;", "\u00f6");
        YTextUtils.HTML_DECODE_TABLE.put("&divide;", "\u00f7");
        YTextUtils.HTML_DECODE_TABLE.put("&oslash;", "\u00f8");
        YTextUtils.HTML_DECODE_TABLE.put("&ugrave;", "\u00f9");
        YTextUtils.HTML_DECODE_TABLE.put("&uacute;", "\u00fa");
        YTextUtils.HTML_DECODE_TABLE.put("&ucirc;", "\u00fb");
        YTextUtils.HTML_DECODE_TABLE.put("&uuml;", "\u00fc");
        YTextUtils.HTML_DECODE_TABLE.put("&yacute;", "\u00fd");
        YTextUtils.HTML_DECODE_TABLE.put("&thorn;", "\u00fe");
        YTextUtils.HTML_DECODE_TABLE.put("&yuml;", "\u00ff");
    }

    /**
     * Replaces every entity in the table, then "&amp;". Null, empty or '&'-free input is returned
     * unchanged. Names and numeric references not in the table stay as written. Example: "a&lt;b
     * &amp;gt; c&#160;" becomes "a<b &gt; c&#160;".
     */
    public static String decodeHtmlEntity(String str) {
        // TextUtils.isEmpty is true for both null and "", so both return unchanged; the indexOf
        // test skips the loop for text with no '&'.
        if (!TextUtils.isEmpty(str) && str.indexOf("&") != -1) {
            // newStr collects the replacements while str keeps the input for the contains tests.
            String newStr = new String(str);

            // No table value contains '&' or ';', so one replacement can neither create nor split
            // another entity; the HashMap's iteration order therefore does not change the result.
            for (Map.Entry<String, String> entry : YTextUtils.HTML_DECODE_TABLE
                    .entrySet()) {
                // Testing the unchanged input is enough for the reason above; a key absent from
                // the input is never replaced.
                if (str.contains(entry.getKey())) {
                    newStr = newStr.replace(entry.getKey(), entry.getValue());
                }
            }

            // This must run after the table loop. Running it first would turn "&amp;lt;" into
            // "&lt;" and then into "<", decoding the text twice.
            str = newStr.replace("&amp;", "&");
        }
        // Example: "&amp;amp;" matches no table key, and the final pass turns it into "&amp;", so
        // each call removes one level of escaping; input with no '&' comes back as the same
        // reference.
        return str;
    }

    /**
     * Private, so the class cannot be instantiated; both members are static.
     */
    private YTextUtils() {
    }

}
