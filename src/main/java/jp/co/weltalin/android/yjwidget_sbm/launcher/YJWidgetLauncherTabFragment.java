/*
 * Fragment showing one ExpandableListView. It keeps both the view and its adapter in fields, so
 * the same view object is handed back whenever its view is created again. Each time an adapter is
 * attached, every group is expanded, the adapter becomes the child-click listener and the list is
 * registered for context menus. notifyDataSetChanged expands every group again after refreshing,
 * so groups the adapter now reports are shown open as well.
 */
package jp.co.weltalin.android.yjwidget_sbm.launcher;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import jp.co.weltalin.android.yjwidget_sbm.R;

/**
 * ExpandableListViewを持つ汎用Fragment
 */
@SuppressLint("NewApi")
public class YJWidgetLauncherTabFragment extends Fragment {

    /**
     * リストビュー
     */
    private ExpandableListView mContentView = null;

    /**
     * リストアダプタ
     */
    private YJWidgetLauncherAdapter mAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A kept view without an adapter gets the stored one here. This happens when the view was
        // first inflated before setAdapter(adapter) had stored anything.
        if (mContentView != null) {
            if (mContentView.getAdapter() == null) {
                // 再表示の場合にアダプタが未設定の場合はアダプタを設定する
                setAdapter(mContentView, mAdapter);
            }
        } else {
            // リストビューを生成
            mContentView = (ExpandableListView) inflater.inflate(R.layout.expandable_list_layout, container, false);
            setAdapter(mContentView, mAdapter);
        }

        return mContentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // リストビューを親から外す
        if (mContentView != null) {
            // The kept view must leave its old parent, because onCreateView returns this same
            // object, and Android refuses to add a view that still has a parent.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
    }

    /**
     * ExpandableListViewを取得
     * @return ExpandableListView
     */
    public ExpandableListView getExpandableListView() {
        return (ExpandableListView) getView();
    }

    /**
     * ListAdapterを指定
     * @param adapter LauncherAdapter
     */
    public void setAdapter(YJWidgetLauncherAdapter adapter) {
        // getView() is null before onCreateView and after the view is destroyed. In that case the
        // adapter is only stored, and it is applied on the next onCreateView.
        setAdapter(getExpandableListView(), adapter);
        mAdapter = adapter;
    }

    /**
     * ListAdapterを設定
     * @param expandableListView ListView
     * @param adapter ListAdapter
     */
    private void setAdapter(ExpandableListView expandableListView, YJWidgetLauncherAdapter adapter) {
        if (expandableListView != null && adapter != null) {
            // アダプタセット
            expandableListView.setAdapter(adapter);
            // 全要素を展開
            for (int i = 0, count = adapter.getGroupCount(); i < count; i++) {
                expandableListView.expandGroup(i);
            }
            // 子要素クリックリスナー指定
            expandableListView.setOnChildClickListener(adapter);
            // コンテキストメニュー生成を指定
            registerForContextMenu(expandableListView);
        }
    }

    /**
     * 現在のアダプタを返す
     * @return YJWidgetLauncherAdapter
     */
    public YJWidgetLauncherAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * リストを更新
     */
    public void notifyDataSetChanged() {
        ExpandableListView expandableListView = getExpandableListView();
        if (mAdapter != null && expandableListView != null) {
            mAdapter.notifyDataSetChanged();
            // 全要素を展開
            for (int i = 0, count = mAdapter.getGroupCount(); i < count; i++) {
                expandableListView.expandGroup(i);
            }
        }
    }
}
