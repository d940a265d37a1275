/*
 * Coordinates the suggestion list under a search box. It owns the assist client and the history
 * store, reads and writes the assist and history switches in the default shared preferences, and
 * starts a SuggestionQueryTask thread whenever the list must be refreshed. Results come back
 * through handler, which is bound to the thread that built the controller, so the controller must
 * be built on the UI thread. The host calls resumeAssist and pauseAssist to create and shut down
 * the HTTP client, and submitQuery to record history.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import jp.co.weltalin.android.ycommonwidget.search.SearchHistoryStore.Columns;
import jp.co.weltalin.android.yjwidget_sbm.R;

public class SearchController {
	
	/**
	 * Both switches are read once here; setHistoryEnabled only writes the preference, so
	 * useHistory keeps its value until a new controller is built.
	 */
	public SearchController(SearchActivityBase host){
		this.assistClient = AssistSearchClient.getInstance(host.getAssistAppID());
		this.historyStore = SearchHistoryStore.getInstance(host);
		this.suggestionList = (ListView) host.findViewById(R.id.suggestions);
		this.suggestionList.setOnTouchListener(new HideKeyboardOnTouchListener(this));
		this.useAssist = isAssistEnabled(host);
		this.useHistory = isHistoryEnabled(host);
		this.host = host;
		this.emptyView = this.host.findViewById(R.id.empty);
	}
	
	public void resumeAssist() {
		if (useAssist) {
			startAssist();
		}
	}

	public void pauseAssist() {
		if (useAssist) {
			stopAssist();
		}
	}

	private void startAssist() {
		assistClient.createClient();
	}

	private void stopAssist() {
		assistClient.shutdownClient();
	}

	public void setUseAssist(boolean useAssist) {
		setAssistEnabled(host, useAssist);
		this.useAssist = useAssist;
		if (useAssist) {
			startAssist();
		} else {
			stopAssist();
		}
		// Refreshing right after the switch lets the list change between network suggestions and
		// history at once.
		refreshSuggestions();
	}

	public void refreshSuggestions() {
		// Uses the current search box text, while fetchSuggestions takes the query explicitly.
		// Each call starts a new thread, and the task drops its result if the box text has changed
		// meanwhile.
		Thread thread = new Thread(new SuggestionQueryTask(this, host.getQueryFromSearchBox()));
		thread.start();
	}

	public void fetchSuggestions(String query) {
		Thread thread = new Thread(new SuggestionQueryTask(this, query));
		thread.start();
	}

	public void showSuggestions(ArrayList suggestions) {
		handler.post(new SuggestionsUpdater(this, suggestions));
	}

	public void submitQuery(String query) {
		recordQuery(query, true);
	}

	/**
	 * Does nothing when history is off; pass refresh as false to store the query without reloading
	 * the list.
	 */
	public void recordQuery(String query, boolean refresh) {
		if (useHistory) {
			saveHistory(historyStore, query);
			if (refresh) {
				refreshSuggestions();
			}
		}
	}

	/**
	 * Stores each trimmed query once, because the query column is UNIQUE, so a repeated query only
	 * gets a new timestamp. After saving, if more than 100 rows exist, the row with the oldest
	 * timestamp is deleted, so the 101st distinct query leaves 100 rows.
	 */
	private static void saveHistory(SearchHistoryStore store, String query) {
		query = query.trim();

		long now = System.currentTimeMillis();
		ContentValues values = new ContentValues();
		Cursor duplicate = store.queryHistory(null, Columns.QUERY + " = ?", new String[] { query },
				null);
		if (duplicate.moveToFirst()) {
			values.put(Columns.HISTORY_TIME, now);
			store.updateHistory(
					duplicate.getLong(duplicate.getColumnIndex(SearchHistoryStore.Columns._ID)),
					values, null, null);
		} else {
			values.put(Columns.QUERY, query);
			values.put(Columns.HISTORY_TIME, now);
			store.insertHistory(values);
		}
		duplicate.close();

		if (store.countHistory() > 100) {
			// queryHistory always applies its row limit, but ascending order still puts the oldest
			// row first.
			Cursor oldest = store.queryHistory(null, null, null, Columns.HISTORY_TIME + " asc");
			oldest.moveToFirst();
			store.deleteHistory(oldest.getLong(oldest.getColumnIndex(SearchHistoryStore.Columns._ID)),
					null, null);
			oldest.close();
		}
	}

	/**
	 * Dropping and recreating the table empties it, and the refresh then shows the empty history.
	 */
	public void resetHistory() {
		historyStore.dropTable();
		historyStore.createTable();
		refreshSuggestions();
	}

	/**
	 * Empties the history the same way without needing a controller, and does not refresh any
	 * list.
	 */
	public static void clearHistory(Context context) {
		SearchHistoryStore store = SearchHistoryStore.getInstance(context);
		store.dropTable();
		store.createTable();
	}

	public static boolean isAssistEnabled(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Both switches default to on when they were never set.
		return preferences.getBoolean(Prefs.USE_ASSIST, true);
	}

	public static boolean isHistoryEnabled(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getBoolean(Prefs.USE_HISTORY, true);
	}

	public static boolean setAssistEnabled(Context context, boolean enabled) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(Prefs.USE_ASSIST, enabled);
		// commit writes synchronously and returns whether the write succeeded.
		return editor.commit();
	}
	
	public static boolean setHistoryEnabled(Context context, boolean enabled) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(Prefs.USE_HISTORY, enabled);
		return editor.commit();
	}

	public boolean isSearching() {
		return searching;
	}

	private static final class Prefs {
		static final String USE_ASSIST = "USE_ASSIST";
		static final String USE_HISTORY = "USE_HISTORY";
	}

	public volatile boolean useAssist = true;
	public volatile boolean useHistory = true;
	private ListView suggestionList;
	View emptyView;
	SearchActivityBase host;

	AssistSearchClient assistClient;
	SearchHistoryStore historyStore;

	Handler handler = new Handler();
	/**
	 * Set by SuggestionQueryTask on its worker thread: true when network suggestions are used,
	 * false when history is shown.
	 */
	boolean searching = false;
}
