/*
 * Parses a topics feed made of several RSS documents under one root. From each document it reads
 * the first child, and from that the item children. Each kept item must have a title and a link;
 * the title is HTML-decoded, and duplicate entries are dropped across all the documents.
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

public class TopicsParser implements Parser {
	
	@Override
	public List parse(byte[] datas) {
		List out = null;
		if (datas == null) {
			// A null input gives the immutable empty list.
			out = Collections.emptyList();
		} else {
			out = new ArrayList();
			InputStream is = null;
			XmlParser parser = null;
			XmlElement root = null;
			// If the stream or parser cannot be created, the exception is printed and the empty
			// mutable list is returned, so callers never see an exception.
			try {
				is = new ByteArrayInputStream(datas);
				parser = new XmlParser(is);
			} catch (Exception e) {
				e.printStackTrace();
				return out;
			}
			// Each child under this path is one rss element. A missing path leaves the list empty.
			root = parser.query("/feeds/rss", true);
			if (root != null) {
				int root_size = root.size();
				for (int i=0; i<root_size; i++) {
					XmlElement channel = root.getChild(i);
					if (channel == null) {
						continue;
					}
					// Only the first child of each rss element is read, taken as its channel.
					XmlElement body = channel.getChild(0);
					if (body == null) {
						continue;
					}
					int body_size = body.size();
					for (int j=0; j<body_size; j++) {
						String name = body.getName(j);
						// Non-item children of the channel, such as its own title or link, are
						// skipped by name.
						if (!"item".equals(name)) {
							continue;
						}
						XmlElement child = body.getChild(j);
						if (child == null) {
							continue;
						}
						String title = child.getValue("title");
						if (TextUtils.isEmpty(title)) {
							continue;
						}
						String urltxt = child.getValue("link");
						if (TextUtils.isEmpty(urltxt)) {
							continue;
						}
						Data data = new Data();
						data.mTitle = YTextUtils.decodeHtmlEntity(title);
						data.mUrl = urltxt;
						// Equality uses the decoded title plus the link, so the same story listed
						// in two feeds appears once.
						if (!out.contains(data)) {
							out.add(data);
						}
					}
				}
			}
		}
		return out;
	}
}
