/*
 * Parses a search-ranking RSS feed into Data entries. Each entry's URL is a search query built
 * from the item title. Items with no title are skipped, and only the first item with a given title
 * is kept. Publish dates are read when present. Unlike the other parsers, a feed without the
 * expected item path raises YJWidgetException.
 */
package jp.co.weltalin.android.yjwidget_sbm.module.parser;

import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import jp.co.weltalin.android.ycommonwidget.yolp.XmlElement;
import jp.co.weltalin.android.ycommonwidget.yolp.XmlParser;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetException;

public class SearchRankingParser implements Parser {

    /**
     * Value passed as the fr query parameter of every generated search URL.
     */
    private final String mRealtimeFr;

    public SearchRankingParser(String realtimefr)
    {
        mRealtimeFr = realtimefr;
    }

    @Override
    public List parse(byte datas[])
        throws YJWidgetException
    {
        List out = null;
        if(datas == null)
        {
        	// A null input returns the immutable empty list without touching the parser.
        	out = Collections.emptyList();
        } else
        {
            out = new ArrayList();
            ByteArrayInputStream bais = new ByteArrayInputStream(datas);
            XmlParser parser = new XmlParser(bais);
            XmlElement root = parser.query("/rss/channel/item", true);
            if(root == null)
            {
                // A missing item path is treated as a broken response and thrown to the caller,
                // unlike CouponParser and TopicsParser, which return an empty list.
                throw new YJWidgetException("section parse fail");
            }
            int root_size = root.size();
            // The label lets the inner duplicate scan skip straight to the next item when the
            // title already exists.
            label0:
            for(int i = 0; i < root_size; i++)
            {
                XmlElement child = root.getChild(i);
                if(child == null)
                {
                    continue;
                }
                String title = child.getValue("title");
                if(TextUtils.isEmpty(title))
                {
                    continue;
                }
                // 同じタイトルが既にあれば追加しない
                for(Iterator iterator = out.iterator(); iterator.hasNext();)
                {
                    // Titles are compared exactly and undecoded. Each item scans the whole output
                    // list, so for n items the work grows with n squared.
                    Data data1 = (Data)iterator.next();
                    if(title.equals(data1.mTitle))
                    {
                        continue label0;
                    }
                }

                Data data = new Data();
                data.iconId = 0x7f020247;
                data.mTitle = title;
                // The title goes in as the p parameter. appendQueryParameter encodes it, so spaces
                // and non-ASCII text are safe in the URL.
                android.net.Uri.Builder builder = Uri.parse("https://search.weltalin.co.jp/search").buildUpon();
                builder.appendQueryParameter("p", title);
                builder.appendQueryParameter("ei", "UTF-8");
                builder.appendQueryParameter("fr", mRealtimeFr);
                builder.appendQueryParameter("rkf", "1");
                builder.appendQueryParameter("md", "h");
                data.mUrl = builder.build().toString();
                // If pubDate is missing or empty, mPubDate keeps its default of 0. Date.parse
                // throws IllegalArgumentException on a string it cannot read, and that exception
                // leaves this method.
                String datestr = child.getValue("pubDate");
                if(!TextUtils.isEmpty(datestr))
                {
                    data.mPubDate = Date.parse(datestr);
                }
                out.add(data);
            }

        }
        return ((List) (out));

    }
}
