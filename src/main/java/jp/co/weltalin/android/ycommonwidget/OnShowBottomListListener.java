/*
 * Callback fired by ItemListAdapter when the list's last row is drawn.
 */
package jp.co.weltalin.android.ycommonwidget;

public interface OnShowBottomListListener
{
    /**
     * listの最後をpositionがさしたときのイベント
     */
    public void onShowBottomList();
}
