/*
 * Holds an ordered list of entries, each a name, value, attribute list and child element kept in
 * four parallel lists at the same index. Index getters return null out of range, and name lookups
 * scan from the start and use the first match.
 */
package jp.co.weltalin.android.ycommonwidget.yolp;

import java.util.ArrayList;

/**
 * XmlParserにおける、各パス指定時のデータオブジェクト
 */
public class XmlElement {
    private ArrayList names = new ArrayList();
    private ArrayList values = new ArrayList();
    private ArrayList attributes = new ArrayList();
    private ArrayList children = new ArrayList();

    /**
     * コンストラクタ
     */
    public XmlElement() {
        
    }
    
    /**
     * Appends to all four lists together, which keeps their indexes aligned; duplicate names are
     * allowed.
     */
    public void add(String name, String value, PairList attr, XmlElement child) {
        names.add(name);
        values.add(value);
        attributes.add(attr);
        children.add(child);
    }
    
    /**
     * 指定インデックスのエレメントの名前を返す。
     * 
     * @param idx インデックス
     * @return エレメント名(無い場合にはnull)
     */
    public String getName(int idx) {
        String result = null;
        if (idx >= 0 && names.size() > idx) {
            result = (String) names.get(idx);
        }
        return result;
    }

    /**
     * 指定名前のエレメントの値を返す。
     * 
     * @param element エレメント名
     * @return 値(無い場合にはnull)
     */
    public String getValue(String element) {
        // Example: with names A, B, A, getValue("A") returns the first A's value; no match returns
        // null.
        String result = null;
        int size = names.size();
        int idx = 0;
        while (idx < size) {
            String name = (String) names.get(idx);
            if (name.equals(element)) {
                break;
            }
            idx++;
        }
        // After a full scan without a match, idx equals size, so this check separates found from
        // not found.
        if (size > idx) {
            result = (String) values.get(idx);
        }
        return result;
    }
    
    public XmlElement getChild(int idx) {
        XmlElement result = null;
        if (idx >= 0 && names.size() > idx) {
            result = (XmlElement) children.get(idx);
        }
        return result;
    }
    
    /**
     * Same scan as getValue but returns the child, which may itself be null if it was added so.
     */
    public XmlElement getChild(String element) {
        XmlElement result = null;
        int size = names.size();
        int idx = 0;
        while (idx < size) {
            String name = (String) names.get(idx);
            if (name.equals(element)) {
                break;
            }
            idx++;
        }
        if (size > idx) {
            result = (XmlElement) children.get(idx);
        }
        return result;
    }
    
    public PairList getAttribute(int idx) {
        PairList result = null;
        if (idx >= 0 && names.size() > idx) {
            result = (PairList) attributes.get(idx);
        }
        return result;
    }
    
    /**
     * このエレメントの全エレメント数を返す。
     * 
     * @return エレメント数
     */
    public int size() {
        // Counts entries, including repeated names.
        int result = names.size();
        return result;
    }    
}
