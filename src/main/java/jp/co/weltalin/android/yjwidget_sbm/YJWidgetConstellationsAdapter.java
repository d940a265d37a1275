/*
 * Fills each row of the constellation chooser list with the image and name of its
 * YJWidgetConstellationsInfo, reusing recycled rows.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 星座選択ダイアログのリストアダプタ。各行に星座の画像と名前を出す
 */
public class YJWidgetConstellationsAdapter extends ArrayAdapter<YJWidgetConstellationsInfo> {

    private final int mRowLayout;

    public YJWidgetConstellationsAdapter(Context context, int rowLayout, ArrayList list) {
        super(context, rowLayout, list);
        // The row layout must contain both ids that getView looks up.
        mRowLayout = rowLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflates only when no recycled row is passed in; attachToRoot is false because the list
        // adds the row itself.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(mRowLayout, parent, false);
        }
        // Every list element must be a non-null YJWidgetConstellationsInfo, because the raw list
        // is read here as that type.
        YJWidgetConstellationsInfo info = getItem(position);
        ((ImageView) view.findViewById(R.id.ycommonwidget_ImageViewConstellationsItem)).setImageResource(info.getImage());
        ((TextView) view.findViewById(R.id.ycommonwidget_TextViewConstellationsItem)).setText(info.getName());
        return view;
    }
}
