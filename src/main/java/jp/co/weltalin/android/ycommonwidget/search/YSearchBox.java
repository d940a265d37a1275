/*
 * Search box that handles Back before the input method sees it, asking the input method manager to
 * hide the soft keyboard. All other keys follow the normal pre-IME path. Every constructor ends in
 * the three-argument one, so the stored context is always set.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import android.content.Context;
import android.os.ResultReceiver;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class YSearchBox extends EditText {
	private Context context;

	public YSearchBox(Context context) {
		this(context, null);
	}
	
	public YSearchBox(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public YSearchBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setContext(context);
	}
	
	private void setContext(Context context) {
		this.context = context;
	}

	@Override public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// 戻るキーではソフトキーボードを閉じる
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Both Back key-down and key-up reach this branch; the hide call's result is returned
			// as the consumed flag.
			return manager.hideSoftInputFromWindow(getWindowToken(), 0, new ResultReceiver(getHandler()));
		}else{
			return super.dispatchKeyEventPreIme(event);
		}
	}
}
