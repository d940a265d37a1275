/*
 * Feeds a RecyclerView with a fixed row of module slots. Each slot holds a
 * YJWidgetSettingsModuleData or the EMPTY placeholder, keyed by slot index in mModules. The
 * constructor fills every slot with EMPTY, and addAll, add and both unset methods rewrite slots
 * and call notifyDataSetChanged. onBindViewHolder draws filled slots as enabled tiles with
 * tap-to-remove and long-press info, and empty slots as disabled tiles. extractSelectedModules
 * turns the slots back into a comma-separated tag string, and a tap that clears a slot then runs
 * the Runnable given to the constructor.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class YJWidgetSettingsModuleSelectedAdapter extends RecyclerView.Adapter<YJWidgetSettingsModuleSelectedAdapter.ViewHolder>
{
    protected Context mContext = null;
    protected AlertDialog mAlertDialog = null;
    /**
     * Raw map from Integer slot index to module data. EMPTY marks an unused slot instead of a
     * missing key, so the size stays at the slot count.
     */
    protected Map mModules = null;
    /**
     * Static, so these backgrounds are loaded once, from the first adapter's Context, and then
     * shared by later adapters.
     */
    protected static Drawable enable = null;
    protected static Drawable disable = null;
    /**
     * Runs after a tile tap has cleared its slot, so the owner can react to the change.
     */
    final Runnable command;
    private int maxModules;

    public YJWidgetSettingsModuleSelectedAdapter(Context context, Runnable r, int maxModules)
    {
        mContext = context;
        this.maxModules = maxModules;
        mModules = new HashMap(this.maxModules);
        command = r;

        if (enable == null) {
            enable = ContextCompat.getDrawable(mContext, R.drawable.module_preview_frame_bg);
        }
        if (disable == null) {
            disable = ContextCompat.getDrawable(mContext, R.drawable.module_preview_frame_disable_bg);
        }

        for (int i = 0; i < this.maxModules; ++i) {
            mModules.put(i, YJWidgetSettingsModuleData.EMPTY);
        }
    }

    /**
     * Walks slots 0 to maxModules-1 and emits one tag per slot, separated by commas. A missing,
     * null or repeated module gets EMPTY's tag, so slot positions are kept. Example with
     * maxModules 3 and slots A, B, A: the output is A's tag, B's tag, then EMPTY's tag, because A
     * is already in the set by the third slot.
     */
    public String extractSelectedModules() {
        Set<String> set = new HashSet<String>(this.maxModules);
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < this.maxModules; ++i) {
            sb.append(sb.length() != 0 ? "," : "");
            if (!mModules.containsKey(i)) {
                sb.append(YJWidgetSettingsModuleData.EMPTY.mTag);
            } else {
                YJWidgetSettingsModuleData moduleData = (YJWidgetSettingsModuleData)mModules.get(i);
                if (moduleData == null) {
                    sb.append(YJWidgetSettingsModuleData.EMPTY.mTag);
                } else if (set.contains(moduleData.mTag)) {
                    sb.append(YJWidgetSettingsModuleData.EMPTY.mTag);
                } else {
                    sb.append(moduleData.mTag);
                    set.add(moduleData.mTag);
                }
            }
        }

        return sb.toString();
    }

    @Override
    public YJWidgetSettingsModuleSelectedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_preview, parent, false);
        YJWidgetSettingsModuleSelectedAdapter.ViewHolder holder = new YJWidgetSettingsModuleSelectedAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(YJWidgetSettingsModuleSelectedAdapter.ViewHolder holder, final int position) {
        final YJWidgetSettingsModuleData moduleData = (YJWidgetSettingsModuleData)mModules.get(position);
        // Recycled holders keep their old listeners, so empty slots clear both. Otherwise a tap on
        // an empty tile would act on the module bound there before.
        if (moduleData == null || moduleData == YJWidgetSettingsModuleData.EMPTY) {
            holder.disable();
            holder.view.setOnClickListener(null);
            holder.view.setOnLongClickListener(null);
        } else {
            holder.enable();
            holder.image.setImageDrawable(ContextCompat.getDrawable(mContext, moduleData.mImage));
            holder.text.setText(moduleData.mShortName);
            // Short names of 7 or more characters get 8sp text and shorter ones get 9sp; a
            // 6-character name, for example, stays at 9.
            holder.text.setTextSize(7 <= mContext.getString(moduleData.mShortName).length() ? 8.0f : 9.0f);

            // The position is captured at bind time. Every change calls notifyDataSetChanged,
            // which rebinds all holders, so the captured position is refreshed.
            holder.view.setOnClickListener(new YJWidgetSettingsModuleSelectedAdapter.ModuleSelectedRemoveListener(position));
            holder.view.setOnLongClickListener(new YJWidgetSettingsModuleSelectedAdapter.ModuleSelectedLongClickListener(moduleData));
        }
    }

    /**
     * Pads the caller's own list with EMPTY up to maxModules, so that list grows. A longer list is
     * stored whole, and getItemCount then exceeds maxModules while the other methods look only at
     * the first maxModules slots.
     */
    public void addAll(List data) {
        mModules.clear();
        for (int i = data.size(); i < maxModules; ++i)
            data.add(YJWidgetSettingsModuleData.EMPTY);
        for (int i = 0; i < data.size(); ++i)
            mModules.put(i, data.get(i));
        notifyDataSetChanged();
    }

    /**
     * Puts the module in the first EMPTY slot unless a slot before it already holds the same tag,
     * and skips null slots. When no slot is EMPTY and no tag matches, nothing is stored, but views
     * are still notified. A null argument does nothing.
     */
    public void add(YJWidgetSettingsModuleData moduleData) {
        if (moduleData != null)
        {
            verify_unique:
            {
                for (int i = 0; i < maxModules; ++i) {
                    YJWidgetSettingsModuleData moduleData2 = (YJWidgetSettingsModuleData)mModules.get(i);
                    if (moduleData2 == null)
                        continue;
                    if (moduleData2 == YJWidgetSettingsModuleData.EMPTY) {
                        mModules.put(i, moduleData);
                        break verify_unique;
                    }
                    if (moduleData.mTag.equals(moduleData2.mTag)) {
                        break verify_unique;
                    }
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Resets the slot to EMPTY without removing it, so later slots keep their positions.
     */
    public void unset(int position) {
        mModules.remove(position);
        mModules.put(position, YJWidgetSettingsModuleData.EMPTY);
        notifyDataSetChanged();
    }

    /**
     * Clears every slot whose tag matches. moduleData must not be null, because its mTag is read.
     */
    public void unset(YJWidgetSettingsModuleData moduleData) {
        for (int i = 0; i < maxModules; ++i) {
            YJWidgetSettingsModuleData moduleData2 = (YJWidgetSettingsModuleData)mModules.get(i);
            if (moduleData2 != null && moduleData.mTag.equals(moduleData2.mTag)) {
                unset(i);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return R.layout.module_preview_footer;
    }

    @Override
    public int getItemCount() {
        return mModules == null ? 0 : mModules.size();
    }

    private class ModuleSelectedRemoveListener implements View.OnClickListener {
        int position;
        ModuleSelectedRemoveListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            unset(position);
            command.run();
        }
    }

    private class ModuleSelectedLongClickListener implements View.OnLongClickListener {
        YJWidgetSettingsModuleData moduleData;
        ModuleSelectedLongClickListener(YJWidgetSettingsModuleData moduleData) {
            this.moduleData = moduleData;
        }

        @Override
        public boolean onLongClick(View v) {
            showModuleInformation(moduleData);
            return true;
        }
    }

    private class ModuleSelectedDismissListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * The dismiss button lives in the inflated custom view, so it is wired after the dialog is
     * shown. mAlertDialog keeps the latest dialog, and that is the one
     * ModuleSelectedDismissListener closes.
     */
    protected void showModuleInformation(YJWidgetSettingsModuleData moduleData) {
        AlertDialog.Builder builder;
        AlertDialog.Builder adb;

        builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.settings_module_information, null);
        adb = builder.setIcon(moduleData.mImage)
                .setTitle(moduleData.mName)
                .setMessage(moduleData.mInfo)
                .setView(view);

        adb.create();
        mAlertDialog = adb.show();

        view.findViewById(R.id.dialog_information_dismiss).setOnClickListener(new ModuleSelectedDismissListener());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        private View preview_box;
        ImageView image;
        TextView text;

        public ViewHolder(View v) {
            super(v);
            view = v;
            preview_box = view.findViewById(R.id.preview_box);
            image = (ImageView) view.findViewById(R.id.image);
            text = (TextView) view.findViewById(R.id.text);
        }

        protected void disable() {
            // setBackground exists only from Jelly Bean on, so older devices keep the tile
            // background and change only visibility. newDrawable gives each view its own drawable
            // instead of sharing one object between views.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                preview_box.setBackground(YJWidgetSettingsModuleSelectedAdapter.disable.getConstantState().newDrawable());
            }
            // INVISIBLE rather than GONE keeps the tile's space in the row.
            image.setVisibility(View.INVISIBLE);
            text.setVisibility(View.INVISIBLE);
        }

        public void enable() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                preview_box.setBackground(YJWidgetSettingsModuleSelectedAdapter.enable.getConstantState().newDrawable());
            }
            image.setVisibility(View.VISIBLE);
            text.setVisibility(View.VISIBLE);
        }
    }
}
