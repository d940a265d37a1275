/*
 * Adapts the list of module entries for a RecyclerView of checkable rows, each with an icon and a
 * name. setData replaces the list and counts the checked entries. Binding then greys out and
 * disables unchecked rows once that count reaches the maximum. Each row gets a click listener and
 * a long-click listener that receive this adapter, the row's data and, for clicks, the holder.
 * showModuleInformation opens a dialog with the module's icon, name and description and a close
 * icon.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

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
     * Callback for the row listeners to run with a module's data; this class itself never calls
     * it.
     */
    final Action command;
    private final int maxModules;
    /**
     * Number of checked, non-null, non-EMPTY entries; it is private and only recomputed in
     * setData, so a change in selection takes effect after the next setData.
     */
    private int checkings;

    public YJWidgetSettingsModuleListAdapter(Context context, Action action, int maxModules) {
        super();
        mContext = context;
        mModuleList = new ArrayList(20);
        command = action;
        this.maxModules = maxModules;
    }

    public void setData(List data) {
        // The list is copied, so later changes to the caller's list don't affect the rows.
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
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.module_select_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Bridges the framework's generic holder to the typed overload below; holders always come
        // from onCreateViewHolder.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(final ViewHolder holder, int position) {
        final YJWidgetSettingsModuleData data = (YJWidgetSettingsModuleData) mModuleList
                .get(position);
        // Null entries, which updateModuleList inserts for tags it cannot resolve, are skipped.
        if (null == data) {
            return;
        }
        holder.cb.setChecked(data.isSelected);

        holder.image.setImageDrawable(ContextCompat.getDrawable(mContext, data.mImage));
        holder.text.setText(data.mName);

        holder.view.setOnClickListener(new ModuleItemClickListener(this, holder, data));

        holder.view.setOnLongClickListener(new ModuleItemLongClickListener(this, data));

        // When the limit is reached only unchecked rows are disabled. For example, with max 5 and
        // 5 checked, the checked rows stay enabled so one can be unchecked.
        if ((maxModules <= checkings) && !data.isSelected) {
            holder.disable();
        } else {
            holder.enable();
        }
    }

    @Override
    public long getItemId(int position) {
        return R.layout.module_select_item;
    }

    @Override
    public int getItemCount() {
        // Counts null entries too, so they occupy row positions.
        return (mModuleList != null) ? mModuleList.size() : 0;
    }

    /**
     * モジュール情報ダイアログ表示
     */
    protected void showModuleInformation(View view, YJWidgetSettingsModuleData data) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View content = inflater.inflate(R.layout.module_information, null);

        builder.setIcon(data.mImage);
        builder.setTitle(data.mName);
        builder.setMessage(data.mInfo);

        builder.setView(content);

        // アラートダイアログ作成/表示
        builder.create();
        // The shown dialog is kept so ModuleListDismissListener can close it later.
        mAlertDialog = builder.show();

        // クローズボタン
        View close = (View) content.findViewById(R.id.close_icon);
        close.setOnClickListener(new ModuleListDismissListener(this));
    }

    public interface Action {
        void run(YJWidgetSettingsModuleData data);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        CheckBox cb;
        ImageView image;
        TextView text;
        private View filter;

        public ViewHolder(View v) {
            super(v);
            view = v;
            cb = (CheckBox) view.findViewById(R.id.module_select_check);
            image = (ImageView) view.findViewById(R.id.module_select_image);
            text = (TextView) view.findViewById(R.id.module_select_text);
            filter = view.findViewById(R.id.filter_block);
        }

        /**
         * Blocks clicks, greys the checkbox and shows the overlay; isDisable reads the overlay's
         * visibility as the state.
         */
        protected void disable() {
            view.setClickable(false);
            cb.setEnabled(false);
            filter.setVisibility(View.VISIBLE);
        }

        protected boolean isDisable() {
            return filter.getVisibility() == View.VISIBLE;
        }

        /**
         * Reverses disable; it must run on every bind, because recycled holders may carry the
         * disabled state.
         */
        public void enable() {
            view.setClickable(true);
            cb.setEnabled(true);
            filter.setVisibility(View.GONE);
        }

    }
}
