/*
 * Loads an XML document into memory as a string, strips whitespace between tags, and answers path
 * queries by re-parsing that string from the start on every call. findNode walks the events,
 * compares each start tag's name with the path segment for its depth, skips subtrees that leave
 * the path and hands the first full match to readNode. readNode gathers names, text and attributes
 * into an XmlElement. All helpers move one shared parser cursor, and each returns with the cursor
 * on the event its caller continues from.
 */
package jp.co.weltalin.android.ycommonwidget.yolp;

import android.util.Xml;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParser {
    private String xml = null;
    private XmlPullParser parser = null;

    /**
     * Reads the whole stream as UTF-8 in 1024-char chunks; read errors are swallowed, keeping
     * whatever text arrived, possibly none. The stream is not closed here.
     */
    public XmlParser(InputStream inputStream) {
        String encoding = "UTF-8";
        StringBuilder responseText = new StringBuilder();
        BufferedReader bufReader;
        try {
            bufReader = new BufferedReader(new InputStreamReader(inputStream, encoding));
            char buf[] = new char[1024];
            int len;
            while ((len = bufReader.read(buf)) >= 0) {
                responseText.append(buf, 0, len);
            }
        } catch (UnsupportedEncodingException e) {
        } catch (IOException e) {
        }
        this.xml = collapseWhitespace(responseText.toString());
        this.parser = Xml.newPullParser();
    }

    public XmlParser(String xml) {
        this.xml = collapseWhitespace(xml);
        this.parser = Xml.newPullParser();
    }

    /**
     * ＸＭＬからデータを解析する<br>
     * 
     * @param filter
     *            任意の要素を指定する
     * @return 解析されたデータを返す。データがなければエラーは出さずに空の情報をセットする
     */
    public XmlElement query(String filter) {
        return findNode(filter, false);
    }

    /**
     * When onlyMostLarge is true, each element that has children becomes its own nested XmlElement
     * instead of being flattened into one.
     */
    public XmlElement query(String filter, boolean onlyMostLarge) {
        return this.findNode(filter, onlyMostLarge);
    }

    private XmlElement findNode(String filter, boolean onlyMostLarge) {
        XmlElement element = null;
        int currentDepth;

        int currentEvent;

        // filterを含んだタグを特定する。
        // 最初に見つかったタグがfilterの最後の要素と合致すればそのタグから解析する
        // 含まれていなければ空の要素を返す

        if (this.xml != null) {
            InputStream ins = toStream(this.xml);
            // The root tag has parser depth 1 and segments are matched by depth, so the path
            // starts with '/': "/ResultSet/Result" gives ["", "ResultSet", "Result"] with
            // lastIndex 2.
            String[] filterArray = filter.split("/");
            int lastIndex = filterArray.length - 1;

            try {
                this.parser.setInput(ins, "UTF-8");
                currentEvent = this.parser.getEventType();
                while (true) {
                    if (currentEvent == XmlPullParser.END_DOCUMENT) {
                        element = null; // 見つからなかった
                        break;
                    } else if (currentEvent == XmlPullParser.START_TAG) {
                        currentDepth = this.parser.getDepth();
                        String name = this.parser.getName();
                        // Tags deeper than the filter are skipped to the next start tag; tags off
                        // the path are skipped together with their subtree.
                        if (currentDepth > lastIndex) {
                            currentEvent = nextTag();
                        } else if (name == null || !name.equals(filterArray[currentDepth])) {
                            currentEvent = skipSubtree(currentDepth);
                        } else if (currentDepth == lastIndex) {
                            element = readNode(filterArray, lastIndex, onlyMostLarge);
                            break;
                        } else {
                            // When an inner segment matches, the walk moves to the first event one
                            // level deeper, normally this tag's first child, and tests it against
                            // the next segment.
                            currentEvent = skipToDepth(currentDepth, lastIndex);

                        }
                    } else {
                        currentEvent = nextTag();
                    }
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                element = null;
            } catch (IOException e) {
                e.printStackTrace();
                element = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                element = null;
            }
            // Not finding a match or hitting a parse error gives an empty XmlElement, not null.
            element = element == null ? new XmlElement() : element;
        }
        return element;
    }

    /**
     * Starts on the matched tag at depth lastDepth and continues through its following siblings,
     * stopping at the end of the document or at a start tag shallower than lastDepth. Example with
     * onlyArray false: <Result><Name>A</Name></Result><Result><Name>B</Name></Result> gives
     * entries Name=A and Name=B in one element.
     */
    private XmlElement readNode(String[] filter, int lastDepth, boolean onlyArray) throws IOException, XmlPullParserException {
        int event = this.parser.getEventType();
        int depth = lastDepth;
        int previousDepth = lastDepth;
        XmlElement tempElement = new XmlElement();

        String tempName = null;
        PairList tempAttributes = null;

        boolean richTagFlag = false; // 2重になっているノードを探索

        // xpathが全てマッチしていたとしても、すでにlastDepthより多い数値まで進んでいたらおかしい
        // -> 下位メソッド内で検索が途切れているので、lastDepthまで戻して再度チェックしなければならない

        while (true) {
            // A shallower start tag is visited twice: the first pass sets richTagFlag and the
            // second breaks, so the cursor stays on that tag for the caller.
            if (lastDepth > depth && richTagFlag == true) {
                break;
            } else {
                if (event == XmlPullParser.END_DOCUMENT) {
                    break;
                } else if (lastDepth > depth && event == XmlPullParser.START_TAG) {
                    event = this.parser.getEventType();
                    previousDepth = depth;
                    depth = this.parser.getDepth();
                    richTagFlag = true;
                    continue;
                } else {
                    if (event == XmlPullParser.START_TAG) {
                        richTagFlag = false;
                    }
                    // Stepping one level deeper right after a start tag reads the children
                    // recursively and nests them under that tag, so in the example above each
                    // Result holds its own Name.
                    if (depth > previousDepth && onlyArray) {
                        tempElement.add(tempName, null, tempAttributes, readNode(filter, depth, onlyArray));
                        event = this.parser.getEventType();
                        previousDepth = depth;
                        depth = this.parser.getDepth();
                        continue;
                    } else if (event == XmlPullParser.START_TAG) {
                        tempName = this.parser.getName();
                        tempAttributes = new PairList();
                        for (int i = 0; i < this.parser.getAttributeCount(); i++) {
                            tempAttributes.add(this.parser.getAttributeName(i), this.parser.getAttributeValue(null, this.parser.getAttributeName(i)));
                        }
                        this.parser.next();
                        event = this.parser.getEventType();
                        previousDepth = depth;
                        depth = this.parser.getDepth();

                        // さらに深い場合はいったんリストの作成は待つ
                        if (event == XmlPullParser.END_TAG) {
                            // An element that closes at once is recorded with null text.
                            tempElement.add(tempName, null, tempAttributes, null);
                        }
                        continue;
                    } else if (event == XmlPullParser.TEXT) {
                        // Text is stored under the most recent start tag's name and attributes.
                        tempElement.add(tempName, this.parser.getText().trim(), tempAttributes, null);
                        this.parser.next();
                    } else {
                        this.parser.next();
                    }
                    event = this.parser.getEventType();
                    previousDepth = depth;
                    depth = this.parser.getDepth();
                    continue;
                }
            }
        }
        return tempElement;
    }

    private int skipToDepth(int currentDepth, int filterDepth) throws IOException, XmlPullParserException {
        // Skips to the first event one level below the matched tag, or to the end of the document
        // when that tag has no children.
        currentDepth++;
        this.parser.next();
        int type = this.parser.getEventType();
        int depth = this.parser.getDepth();
        while (type != XmlPullParser.END_DOCUMENT && depth != currentDepth) {
            this.parser.next();
            type = this.parser.getEventType();
            depth = this.parser.getDepth();
        }
        return type;
    }

    /**
     * Advances at least once, then stops on the next start tag anywhere or at the end of the
     * document.
     */
    private int nextTag() throws IOException, XmlPullParserException {
        this.parser.next();
        int type = this.parser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT && type != XmlPullParser.START_TAG) {
            this.parser.next();
            type = this.parser.getEventType();
        }
        return type;
    }

    /**
     * From a start tag at depth, skips to its matching end tag and then to the next start tag,
     * which may lie outside the parent.
     */
    private int skipSubtree(int depth) throws IOException, XmlPullParserException {
        int type = this.parser.next();
        while (type != XmlPullParser.END_DOCUMENT && !(type == XmlPullParser.END_TAG && this.parser.getDepth() == depth)) {
            type = this.parser.next();
        }
        return type == XmlPullParser.END_DOCUMENT ? type : nextTag();
    }

    private String collapseWhitespace(String xml) {
        // Example: "<a>\n  <b>" becomes "<a><b>". Whitespace-only text between tags would
        // otherwise add TEXT events to the depth walk and empty values to readNode.
        Pattern p = Pattern.compile(">[ \t\n\f\r]*<");
        Matcher m = p.matcher(xml);
        return m.replaceAll("><");
    }

    /**
     * Encodes as UTF-8 to match the encoding findNode passes to setInput.
     */
    private InputStream toStream(String xml) {
        ByteArrayInputStream is = null;
        try {
            is = new ByteArrayInputStream(xml.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return is;
    }
}
