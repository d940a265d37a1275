/*
 * Holds one news category: its key, its RSS URL, and string resource ids for its full and short
 * names. All four are set by the constructor, and the fields are public.
 */
package jp.co.weltalin.android.yjwidget_sbm;

/**
 * ニュースRSSのカテゴリデータ
 */
public class YJWidgeYTopicsCategoryData {

    /** カテゴリ */
    public String mCategory;
    /** RSSのURL */
    public String mRssUrl;
    /** カテゴリ名の文字列リソースID */
    public int mCategoryName;
    /** カテゴリ略称の文字列リソースID */
    public int mCategoryShortName;

    public YJWidgeYTopicsCategoryData(String category, String rssUrl, int categoryName, int categoryShortName) {
        mCategory = category;
        mRssUrl = rssUrl;
        mCategoryName = categoryName;
        mCategoryShortName = categoryShortName;
    }
}
