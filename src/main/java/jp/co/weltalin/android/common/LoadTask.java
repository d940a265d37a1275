package jp.co.weltalin.android.common;

import java.io.InputStream;
import java.util.Map;

/**
 * This class holds the parameters of a task that connects to the Internet.
 */
public class LoadTask {

	/** URL to load */
	private String url;
	/** Callback event and notification destinations */
	private LoadTaskListener listener;
	/** List of headers */
	private Map headers;
	/** AnyObject */
	private Object tag;
	/** Mode */
	public int mode;
	/** Stream of Task */
	public InputStream stream;
	/** Result Code of Task */
	public int resultCode = -1;
	
	/**
	 * Constructor
	 * 
	 * @param url URL to load
	 * @param listener Callback event and notification destinations
	 * @param headers List of headers
	 * @param tag AnyObject
	 */
	public LoadTask(final String url, final LoadTaskListener listener, final Map headers, final Object tag) {
		// Values are stored as given without checks. The headers map is kept by reference, so the
		// caller's later changes show here.
		this.url = url;
		this.listener = listener;
		this.headers = headers;
		this.tag = tag;
	}

	/**
	 * Get of URL to load
	 * 
	 * @return URL to load
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Get of Stream object
	 * 
	 * @return Stream object
	 */
	public InputStream getStream() {
		// Stays null until something assigns stream. resultCode likewise stays -1 until set.
		return stream;
	}

	/**
	 * Get of Callback event and notification destinations
	 * 
	 * @return Callback event and notification destinations
	 */
	public LoadTaskListener getListener() {
		return listener;
	}

	/**
	 * Get of List of headers
	 * 
	 * @return List of headers
	 */
	public Map getHeaders() {
		return  headers;
	}

	/**
	 * Get of AnyObject
	 * 
	 * @return AnyObject
	 */
	public Object getTag() {
		return tag;
	}
	
}
