/*
 * Immutable holder of three strings, sec, slk and pos, set once in the constructor.
 */
package jp.co.weltalin.android.yjwidget_sbm.common;

public class UltParam {
	public final String sec;
	public final String slk;
	public final String pos;

	public UltParam(String _sec, String _slk, String _pos){
		sec = _sec;
		slk = _slk;
		pos = _pos;
	}

}
