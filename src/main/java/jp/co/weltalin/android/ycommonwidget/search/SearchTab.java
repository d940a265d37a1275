/*
 * Radio-group tab strip that chooses the search host browse() sends queries to. The constructor
 * restores the selection from the default shared preferences, getHost() exposes it and
 * saveSelection() writes it back. Hosts and radio-button ids are matched by index. After each
 * layout the strip scrolls its HorizontalScrollView parent so the checked tab sits mid-screen.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import jp.co.weltalin.android.yjwidget_sbm.R;

public class SearchTab extends RadioGroup {

	/**
	 * Index i here pairs with index i in TAB_IDS, so both lookup methods depend on the two lists
	 * keeping the same order and length.
	 */
	private static final String[] HOSTS = {
		"https://search.weltalin.co.jp",
		"http://realtime.search.weltalin.co.jp",
		"http://image.search.weltalin.co.jp",
		"http://video.search.weltalin.co.jp",
		"http://map.search.weltalin.co.jp",
		"http://loco.search.weltalin.co.jp",
		"http://dic.search.weltalin.co.jp",
		"http://chiebukuro.search.weltalin.co.jp",
		"http://news.search.weltalin.co.jp",
		"http://shopping.search.weltalin.co.jp",
		"http://auctions.search.weltalin.co.jp",
		"http://recipe.search.weltalin.co.jp",
	};

	private final int[] TAB_IDS = {
		R.id.search_tab_web,
		R.id.search_tab_realtime,
		R.id.search_tab_image,
		R.id.search_tab_video,
		R.id.search_tab_map,
		R.id.search_tab_local,
		R.id.search_tab_dict,
		R.id.search_tab_comm,
		R.id.search_tab_news,
		R.id.search_tab_sho,
		R.id.search_tab_auc,
		R.id.search_tab_recipe,
	};
	
	String selectedHost;
	int selectedTabId;
	
	private final SharedPreferences prefs;

	public SearchTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The stored value is a host string; a host not in HOSTS still becomes selectedHost, while
		// the checked tab falls back to the first one.
		selectedHost = prefs.getString("SELECTED_SEARCH_TAB", HOSTS[0]);
		selectedTabId = tabIdForHost(selectedHost);
		check(selectedTabId);
	}
	
	public String getHost() {
		return selectedHost;
	}
	
	public void saveSelection() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("SELECTED_SEARCH_TAB", selectedHost);
		editor.commit();
	}
	
	String hostForTabId(int tabId) {
		// An id not found in TAB_IDS maps to the first host.
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == tabId) {
				return HOSTS[i];
			}
		}
		return HOSTS[0];
	}

	private int tabIdForHost(String host) {
		for (int i = 0; i < HOSTS.length; i++) {
			if (HOSTS[i].equals(host)) {
				return TAB_IDS[i];
			}
		}
		return TAB_IDS[0];
	}
	
	public void updateShadows() {
		// Only before Lollipop: the checked tab gets no shadow and the others get a white shadow
		// offset 2 px down.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			for (int i = 0; i < TAB_IDS.length; i++) {
				RadioButton radioButton = (RadioButton)findViewById(TAB_IDS[i]);
				if (TAB_IDS[i] == selectedTabId) {
					radioButton.setShadowLayer(0f, 0f, 0f, Color.WHITE);
				} else {
					radioButton.setShadowLayer(1f, 0f, 2f, Color.WHITE);
				}
			}
		}
	}

	@Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		// Needs a checked button and a HorizontalScrollView parent; the casts below assume both.
		RadioButton checked = (RadioButton)findViewById(getCheckedRadioButtonId());
		int x = checked.getLeft() + (checked.getWidth() / 2);

		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
		int displayWidth = display.getWidth();
		// Example: a tab with left 600 and width 100 has its centre at 650; on a 720-wide display
		// the scroll x is 650 - 360 = 290.
		int localX = x - (displayWidth / 2);
		
		HorizontalScrollView hsv = (HorizontalScrollView)getParent();
		hsv.scrollTo(localX, 0);
	}
}
