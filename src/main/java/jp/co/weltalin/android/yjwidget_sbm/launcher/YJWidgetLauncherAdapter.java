/*
 * Binds an ExpandableListView to a list of group titles and a parallel list of child lists, where
 * the child-list element at a group's position holds that group's YJWidgetLauncherData entries.
 * Group rows show the title and give their move button a listener that does nothing. Child rows
 * either show a no-hit message for a null-marker entry or show the entry's name, description and
 * icon. With a Callback set, the row is tagged with the icon URL and stored on the item before
 * requestIcon runs, so the icon can later be drawn into that row through setChildIcon; child
 * clicks go to the same callback.
 */
package jp.co.weltalin.android.yjwidget_sbm.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import jp.co.weltalin.android.yjwidget_sbm.R;

// アダプタ
public class YJWidgetLauncherAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {
    // コールバックインターフェイス
    public static interface Callback {
        /**
         * The returned value becomes the list's click result, true meaning the click was handled.
         */
        public boolean onChildClick(final YJWidgetLauncherData item);
        /**
         * Called from getChildView after the item's mAdapterView and the row's tag are set, so the
         * implementation can later pass the item to setChildIcon.
         */
        public void requestIcon(final YJWidgetLauncherData item);
    };

    // 共通クリックリスナー
    private static class NoOpClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
        }
    }

    private LayoutInflater mInflater;
    /**
     * Elements are cast to String in getGroup.
     */
    private List mGroupData;
    /**
     * Element i is itself a List of YJWidgetLauncherData for group i, so it needs an entry for
     * every group position.
     */
    private List mChildData;
    private NoOpClickListener mUnClickListener;
    /**
     * May be null; then no icons are requested and child clicks report false.
     */
    private Callback mCallback;

    // コンストラクタ
    public YJWidgetLauncherAdapter(final Context context, final List aGroupList, final List aChildList) {
        // Without a callback, rows show the spinner unless the item already has a drawable or has
        // mNoIconFlag set.
        this(context, aGroupList, aChildList, null);
    }
    public YJWidgetLauncherAdapter(final Context context, final List aGroupList, final List aChildList, final Callback callback) {
        mGroupData = aGroupList;
        mChildData = aChildList;
        mCallback = callback;
        mUnClickListener = new NoOpClickListener();
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // 子要素を設定
    public static void setChildIcon(final View aAdapterView, final YJWidgetLauncherData item) {
        // Does nothing if either argument is null. The drawable wins over mNoIconFlag, so only an
        // item with neither shows the progress bar. Being static, it can be called with an item's
        // stored mAdapterView without an adapter instance.
        if (aAdapterView != null && item != null) {
            ImageView imageView = (ImageView)aAdapterView.findViewById(R.id.ImageView_Icon);
            ProgressBar progressBar = (ProgressBar)aAdapterView.findViewById(R.id.ProgressBar_Icon);
            if (item.mIcon != null) {
                // アイコンあり
                imageView.setImageDrawable(item.mIcon);
                imageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else if (item.mNoIconFlag) {
                // アイコンなし
                imageView.setImageResource(R.drawable.yjwl_icon_noimg);
                imageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                // アイコン取得中
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True is reported, while the IDs returned below are plain positions.
     */
    @Override
    public boolean hasStableIds() {
        // IDはポジションそのまま
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView, final ViewGroup parent) {
        // グループレイアウト
        View view = convertView;
        if (view == null) {
            // Passing parent with false takes layout params from it without attaching; the list
            // adds the returned row itself.
            view = mInflater.inflate(R.layout.yjwl_layout_group, parent, false);
        }

        // グループタイトルを設定
        ((TextView)view.findViewById(R.id.TextView_GroupName)).setText(getGroup(groupPosition));

        // ボタンを設定
        ((Button)view.findViewById(R.id.Button_Move)).setOnClickListener(mUnClickListener);

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View convertView, final ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // サービスレイアウト
            view = mInflater.inflate(R.layout.yjwl_layout_child, parent, false);
        }

        YJWidgetLauncherData item = getChild(groupPosition, childPosition);
        // Both branches set the same four views' visibility because a recycled view may come from
        // either kind of row.
        if (item.mNullFlag) {
            // 結果なし表示
             view.findViewById(R.id.LinearLayout_Container).setVisibility(View.GONE);
             view.findViewById(R.id.TextView_Name).setVisibility(View.GONE);
             view.findViewById(R.id.TextView_NoHit).setVisibility(View.VISIBLE);
             view.findViewById(R.id.ImageView_Arrow).setVisibility(View.GONE);
        } else {
            // 結果表示
            view.findViewById(R.id.LinearLayout_Container).setVisibility(View.VISIBLE);
            view.findViewById(R.id.TextView_Name).setVisibility(View.VISIBLE);
            view.findViewById(R.id.TextView_NoHit).setVisibility(View.GONE);
            view.findViewById(R.id.ImageView_Arrow).setVisibility(View.VISIBLE);

            // タイトルを設定
            ((TextView)view.findViewById(R.id.TextView_Name)).setText(item.mName);

            // アイコンを読み込み
            if (mCallback != null) {
                // AdapterViewを渡して描画する
                view.setTag(item.mIconUrl);
                // Kept on the item so the icon can be drawn into this row once requestIcon has it.
                item.mAdapterView = view;
                mCallback.requestIcon(item);
            }
            // Runs whether or not a callback exists, so the current icon state is shown at once.
            YJWidgetLauncherAdapter.setChildIcon(view, item);

            // 説明文を設定
            TextView textView = (TextView)view.findViewById(R.id.TextView_Description);
            // A null or empty description hides the view, so a recycled row does not keep an
            // earlier text.
            if (TextUtils.isEmpty(item.mDescription)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(item.mDescription);
                textView.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    @Override
    public int getGroupCount() {
        return mGroupData.size();
    }

    @Override
    public String getGroup(final int groupPosition) {
        // A non-String element would throw ClassCastException here.
        return (String)mGroupData.get(groupPosition);
    }

    @Override
    public long getGroupId(final int groupPosition) {
        // ポジションそのままIDとする
        return groupPosition;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        // Every child is selectable, so onChildClick receives clicks on all rows, null-marker rows
        // included.
        return true;
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // Throws IndexOutOfBoundsException if mChildData has no entry at this group position.
        return ((List)mChildData.get(groupPosition)).size();
    }

    @Override
    public YJWidgetLauncherData getChild(final int groupPosition, final int childPosition) {
        return (YJWidgetLauncherData)((List)mChildData.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // ポジションそのままIDとする
        return childPosition;
    }

    @Override
    public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition, final int childPosition, final long id) {
        // クリックイベントをコールバック
        if (mCallback != null) {
            // Null-marker entries are passed too; the callback decides what to do with them.
            return mCallback.onChildClick(getChild(groupPosition, childPosition));
        } else {
            return false;
        }
    }
}
