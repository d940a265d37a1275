/*
 * Turns a geocoder XML response into SearchResults: reads the total count, then builds one
 * SearchItem per Feature child with its address and coordinates. Parsing errors are rethrown
 * unchecked to the caller.
 */
package jp.co.weltalin.android.ycommonwidget.yolp;

import java.io.UnsupportedEncodingException;

/**
 * 検索結果パーサ
 * 
 */
public class SearchResultParser {
	public static SearchResults parse(byte[] body)
            throws UnsupportedEncodingException {
    	// Decodes as UTF-8; a null body throws NullPointerException.
    	return parse(new String(body, "UTF-8"));
	}

	public static SearchResults parse(String xml) {
		SearchResults result = new SearchResults();
		try {
			XmlElement root = null;
			XmlElement props = null;
			XmlElement geoms = null;
			XmlElement e = null;
			XmlElement feature = null;
			XmlParser parser = new XmlParser(xml);
			if (parser == null || xml == null) {
				throw new Exception("XML Parse Error");
			}

			e = parser.query("/YDF/ResultInfo/Total");
			if (e != null) {
				String str = e.getValue("Total");
				DebugLog.debug("Total: " + str);
				if (str != null) {
					// A non-numeric total throws NumberFormatException, which is rethrown.
					result.totalCount = Integer.parseInt(str);
				}
			}
			// A zero total only logs a warning; features are still read.
			if (result.totalCount <= 0) {
				DebugLog.warn("no find Count element. so xml sure no item element...");
			}
			try {
				root = parser.query("/YDF/Feature", true);
			} catch (Exception ex) {
				// A failing Feature query is treated as no results rather than an error.
				DebugLog.verbose("no find Item element. so it will be return soon.");
				root = null;
			}
			// Without a Feature element the result stays empty, keeping any total already read.
			if (root == null) {
				DebugLog.verbose("no find Item element. result seems 0 result. or maybe API error.");
			} else {
				int size = root.size();
				for (int i = 0; i < size; i++) {
					SearchItem data = new SearchItem();
					feature = root.getChild(i); // item element
					if (feature != null) {
						DebugLog.debug("getting item(" + i + ")");
						props = feature.getChild("Property");
						if(props != null) {
						    data.address = props.getValue("Address");
						    DebugLog.debug("Address: " + data.address);
						}
						// 経度緯度の取得
						geoms = feature.getChild("Geometry");
						if (geoms != null) {
							String str = geoms.getValue("Coordinates");
							// Example: "139.7,35.6" sets longitude 139.7 and latitude 35.6; any
							// other piece count leaves both null.
							String[] coord = (str == null) ? new String[0] : str.split(",");
							if (coord.length == 2) {
								data.longitude = coord[0];
								DebugLog.debug("Lon: " + data.longitude);
								data.latitude = coord[1];
								DebugLog.debug("Lat: " + data.latitude);
							}
						}
					}
					// An item is added for every child, even a null one, leaving its fields null.
					result.add(data);
					DebugLog.debug("result.addItem(data)");
				}
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
		return result;
	}

	/** 検査例外もそのまま呼び出し元へ投げ直す */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
		throw (T) e;
	}
}
