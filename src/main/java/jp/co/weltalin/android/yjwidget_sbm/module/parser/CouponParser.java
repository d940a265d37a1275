/*
 * Parses a coupon XML feed into a list of Data entries, keeping only items that have both a title
 * and a link.
 */
package jp.co.weltalin.android.yjwidget_sbm.module.parser;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.weltalin.android.ycommonwidget.yolp.XmlElement;
import jp.co.weltalin.android.ycommonwidget.yolp.XmlParser;
import jp.co.weltalin.android.yjwidget_sbm.common.YTextUtils;

public class CouponParser implements Parser {
	
	@Override
	public List parse(byte[] datas) {
		List out = null;
		// A null input gives the shared immutable empty list. Otherwise a new ArrayList is
		// returned, even when no items match.
		if (datas == null) {
			out = Collections.emptyList();
		} else {
			out = new ArrayList();
			InputStream is = new ByteArrayInputStream(datas);
			XmlParser parser = new XmlParser(is);
			// Each child of the element returned for this path is treated as one item. A missing
			// path simply yields an empty list, and nothing is thrown.
			XmlElement root = parser.query("/mvlist/fulllist/item", true);
			if (root != null) {
				int root_size = root.size();
				for (int i=0; i<root_size; i++) {
					XmlElement child = root.getChild(i);
					if (child == null) {
						continue;
					}
					String title = child.getValue("title");
					// Items with an empty title or an empty link are skipped rather than failing
					// the whole parse.
					if (TextUtils.isEmpty(title)) {
						continue;
					}
					String urltxt = child.getValue("link");
					if (TextUtils.isEmpty(urltxt)) {
						continue;
					}
					Data data = new Data();
					data.iconId = 2130838106;
					data.mTitle = YTextUtils.decodeHtmlEntity(title);
					data.mUrl = urltxt;
					// Duplicates are detected through Data.equals, which compares the decoded
					// title and the URL, so a repeated title with the same link is dropped.
					if (!out.contains(data)) {
						out.add(data);
					}
				}
			}
		}
		return out;
	}
}
