/*
 * Feed module base that adds three things to YJWidgetModuleFeedBase: a lazily built list button,
 * access to the loaded feed list, and an RSS parser that also picks up enclosure image URLs.
 * parseRSS fills the shared feed data through updateFeedData and sets mFeedLink only when some
 * items were kept. The button's click intent is built from that mFeedLink.
 */
package jp.co.weltalin.android.yjwidget_sbm.module1302;

import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.RemoteViews;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.ycommonwidget.yolp.PairList;
import jp.co.weltalin.android.ycommonwidget.yolp.XmlElement;
import jp.co.weltalin.android.ycommonwidget.yolp.XmlParser;
import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.common.YTextUtils;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;
import jp.co.weltalin.android.yjwidget_sbm.module.YJWidgetModuleFeedBase;
import jp.co.weltalin.android.yjwidget_sbm.module.parser.Data;

public abstract class YJWidgetModuleFeedBase1302 extends YJWidgetModuleFeedBase {

    public YJWidgetModuleFeedBase1302(Context context, Class serviceClass)
    {
        super(context, serviceClass);
    }

    /**
     * Returns null when no button is required. Otherwise the RemoteViews is built once, when
     * mButton is null and the device config gives a positive layout id, and is then reused. Its
     * click intent therefore keeps the feed link that was set when it was first created.
     */
    public RemoteViews getButtonRemoteView()
    {
    	RemoteViews out = null;
    	if (mIsButtonRequired) {
            int res = YJWidgetDeviceConfig.getModuleButton(mLastCreatedId);
	    	// A layout id of 0 or below means the device has no button for this module, and the
	    	// returned value is then null.
	    	if (mButton == null && res > 0) {
	    		mButton = new RemoteViews(mContext.getPackageName(), res);
	    		PendingIntent click_intent = createBrowseablePendingIntent(mFeedLink, mRdFeed, "list");
	    		mButton.setOnClickPendingIntent(R.id.module_button_domesic, click_intent);
	    	}
	    	out = mButton;
    	}
    	return out;
    }

    /**
     * Returns the module's own list object, not a copy. The lock is held only while the emptiness
     * and index are checked. The result is null when the list is empty or mFeedIdx is negative.
     */
    protected List getFeedDataList()
    {
        List out = null;
        synchronized (mFeedList)
        {
            if (!mFeedList.isEmpty() && mFeedIdx >= 0) {
                out = mFeedList;
            }
        }
        return out;
    }

    /**
     * RSS解析処理(画像のリンクも取得する)
     */
    @Override
    protected boolean parseRSS(byte content[], String feedustring)
    {
        // Returns true only when at least one item survives the filters. Each failure path clears
        // the feed data and mFeedLink so no stale entries remain.
        boolean result = false;
        InputStream is = null;
        XmlParser parser = null;
        try
        {
        	is = new ByteArrayInputStream(content);
        	parser = new XmlParser(is);
        } catch (Exception e) {
            clearFeedData();
            mFeedLink = null;
        	return result;
        }
        List worklist = new ArrayList();
        // The first child of /rss/channel is used as the channel whose children are scanned for
        // items.
        XmlElement rss = parser.query("/rss/channel", true);
        XmlElement channel = rss != null ? rss.getChild(0) : null;
        if (channel == null) {
            clearFeedData();
            mFeedLink = null;
        	return result;
        }
        // If the caller passes no feed URL, the channel's own link is used. If that is also empty,
        // parsing fails as though the feed were unreadable.
        if (TextUtils.isEmpty(feedustring)) {
            feedustring = channel.getValue("link");
            if (TextUtils.isEmpty(feedustring)) {
                clearFeedData();
                mFeedLink = null;
            	return result;
            }
        }
        int channel_size = channel.size();
        for (int i=0; i<channel_size; i++) {
        	String name = channel.getName(i);
        	// Only children named item are read; channel metadata is skipped.
        	if (!"item".equals(name)) {
        		continue;
        	}
        	XmlElement child = channel.getChild(i);
        	if (child == null) {
        		continue;
        	}
        	String title = child.getValue("title");
        	if (TextUtils.isEmpty(title)) {
        		continue;
        	}
        	String link = child.getValue("link");
        	if (TextUtils.isEmpty(link)) {
        		continue;
        	}
    		Data data = new Data();
    		data.mTitle = YTextUtils.decodeHtmlEntity(title);
			data.mUrl = link;
	        int item_size = child.size();
	        // Every enclosure's url attribute is copied into mImage, so when an item has several
	        // enclosures the last one wins. An item with none keeps a null image.
	        for (int j=0; j<item_size; j++) {
	        	String itemname = child.getName(j);
	        	if (!"enclosure".equals(itemname)) {
	        		continue;
	        	}
	        	PairList attributes = child.getAttribute(j);
	        	int size = attributes.size();
	        	for (int k=0; k<size; k++) {
	        		Pair pair = attributes.get(k);
	        		if ("url".equals(pair.first)) {
	        			data.mImage = (String) pair.second;
	        		}
        	    }
	        }
    		// Deduplication ignores the image, because Data.equals compares only the title and
    		// URL.
    		if (!worklist.contains(data)) {
    			worklist.add(data);
    		}
        }
        // Parsed items replace the feed data first, and the emptiness check then decides whether
        // the link is kept. For example, a feed whose items all lack links leaves the list empty,
        // sets mFeedLink to null and returns false.
        updateFeedData(worklist);
        if (isEmtpyFeedData()) {
            mFeedLink = null;
        } else {
            mFeedLink = feedustring;
            result = true;
        }
    	return result;
    }
}
