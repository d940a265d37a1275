/*
 * Turns an XML error body into an ApiError. The bytes are read as UTF-8 with a pull parser, and
 * the text of Message and Code elements is collected only while inside an Error element. The
 * result is null when setup fails or no message is found. The login-required flag is set only when
 * the message equals one fixed text.
 */
package jp.co.weltalin.android.common.login;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlErrorParser {

	public ApiError parseResponse(byte[] res) {
		XmlPullParser parser = Xml.newPullParser();
		ByteArrayInputStream is = null;
		ApiError apiError = null;
		try {
			is = new ByteArrayInputStream(res);
			parser.setInput(is, "UTF-8");
			apiError = parseErrorBody(parser);
		} catch (XmlPullParserException e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return apiError;
	}

	// Reads the Message and Code children of an Error element; returns null when no message was found
	private ApiError parseErrorBody(XmlPullParser parser) {
		String message = "";
		String code = "";


		try {
			int et = parser.getEventType();
			boolean isInError = false;
			while (et != XmlPullParser.END_DOCUMENT) {
				switch(et) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if ("Error".equals(name)) {
						isInError = true;
					} else if ( isInError ) {
						if ("Message".equals(name)) {
							message = parser.nextText();
						} else if ("Code".equals(name)) {
							code = parser.nextText();
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if ("Error".equals(parser.getName())) {
						isInError = false;
					}
					break;
				default:
					break;
				}
				et = parser.next();
			}
		} catch (Exception e) {
		}

		ApiError apiError = null;
		// An empty message gives null even when a code was read.
		if (!message.equals("")) {
			apiError = new ApiError();
			apiError.setMessage(message);
			apiError.setCode(code);
			// Only an exact match sets the flag; any other wording leaves it false.
			if( message.equals("ログインしてください。") ){
				apiError.setLoginRequired(true);
			} else {
				apiError.setLoginRequired(false);
			}
		}
		return apiError;
	}


}
