package jp.co.weltalin.android.yjwidget_sbm;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * モジュール設定リストアダプタ
 *
 */
public class YJWidgetSettingsModuleListAdapter extends RecyclerView.Adapter {

    protected Context mContext = null;
    protected AlertDialog mAlertDialog = null;
    protected List mModuleList = null;

    /**
     * Callback that receives a module's data.
     */
    final YJWidgetSettingsModuleListAdapter$Action command;
    private final int maxModules;
    /**
     * Count of selected entries, excluding null and EMPTY. It is recomputed only in setData.
     */
    private int checkings;

    public YJWidgetSettingsModuleListAdapter(Context context, YJWidgetSettingsModuleListAdapter$Action action, int maxModules) {
        super();
        mContext = context;
        mModuleList = new ArrayList(20);
        command = action;
        this.maxModules = maxModules;
    }

    public void setData(List data) {
        mModuleList.clear();
        mModuleList.addAll(data);
        checkings = 0;
        for (YJWidgetSettingsModuleData d : (List<YJWidgetSettingsModuleData>) mModuleList) {
            if ((d != null) && (d != YJWidgetSettingsModuleData.EMPTY)) {
                if (d.isSelected) {
                    checkings++;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public YJWidgetSettingsModuleListAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.module_select_item, parent, false);
        YJWidgetSettingsModuleListAdapter$ViewHolder vh = new YJWidgetSettingsModuleListAdapter$ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((YJWidgetSettingsModuleListAdapter$ViewHolder) holder, position);
    }

    public void onBindViewHolder(final YJWidgetSettingsModuleListAdapter$ViewHolder holder, int position) {
        final YJWidgetSettingsModuleData data = (YJWidgetSettingsModuleData) mModuleList
                .get(position);
        // Null entries leave the row unbound.
        if (null == data) {
            return;
        }
        holder.cb.setChecked(data.isSelected);

        holder.image.setImageDrawable(ContextCompat.getDrawable(mContext, data.mImage));
        holder.text.setText(data.mName);

        holder.view.setOnClickListener(new ModuleItemClickListener(this, holder, data));

        holder.view.setOnLongClickListener(new ModuleItemLongClickListener(this, data));

        // At the limit, unselected rows are disabled. Selected rows stay enabled so they can be
        // unchecked.
        if ((maxModules <= checkings) && !data.isSelected) {
            holder.disable();
        } else {
            holder.enable();
        }
    }

    @Override
    public long getItemId(int position) {
        // Every position returns the same id.
        return R.layout.module_select_item;
    }

    @Override
    public int getItemCount() {
        return (mModuleList != null) ? mModuleList.size() : 0;
    }

    /**
     * モジュール情報ダイアログ表示
     */
    protected void showModuleInformation(View view, YJWidgetSettingsModuleData data) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View content = inflater.inflate(R.layout.module_information, null);

        // mImage, mName and mInfo are resource ids.
        builder.setIcon(data.mImage);
        builder.setTitle(data.mName);
        builder.setMessage(data.mInfo);

        builder.setView(content);

        // アラートダイアログ作成/表示
        builder.create();
        // show() creates and shows the dialog. It is kept in mAlertDialog.
        mAlertDialog = builder.show();

        // クローズボタン
        View close = (View) content.findViewById(R.id.close_icon);
        close.setOnClickListener(new ModuleListDismissListener(this));
    }

}
