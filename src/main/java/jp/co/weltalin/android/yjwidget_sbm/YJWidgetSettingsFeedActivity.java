/*
 * Lets the user choose which feed modules a widget shows, up to four for widget type 4_1 and three
 * for any other type. initAdapter wires a selected-modules adapter and a module list adapter to a
 * vertical RecyclerView. onResume fills the list from the device's module catalog and preselects
 * the stored modules, and updateAllModules writes the selection back. The module setting is a
 * colon-separated string: its first field is kept and the rest is replaced by the selected feed
 * modules. The first onCreate stores a flag showing that the screen has been opened and sends a
 * different event id from later visits.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.weltalin.android.yjwidget_sbm.common.YJWidgetUtils;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;
import jp.co.weltalin.android.yjwidget_sbm.module.YJWidgetModuleManager;

public class YJWidgetSettingsFeedActivity extends YJWidgetSettingsModuleBaseActivity {

    private boolean isSb;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        Context ctx = YJWidgetSettingsFeedActivity.this.getApplicationContext();
        mPrefManager = new YJWidgetPreferenceManager(ctx);
        // The first visit sets the stored flag to true, so every later visit sends the other event
        // id.
        if (mPrefManager.getPreferenceShowWidgetModuleSetting()== true) {
            YJWidgetAdSdkHelper.send(ctx, "2080179941");
        } else {
            mPrefManager.setPreferenceShowWidgetModuleSetting(true);
            YJWidgetAdSdkHelper.send(ctx, "2080179940");
        }

        findViewById(R.id.yjw_help_link).setOnClickListener(new OpenNewsGuideClickListener(this));

        // Chooses which module catalog YJWidgetDeviceConfig returns to extractCurrentMods and
        // updateModuleList.
        isSb = YJWidgetUtils.isSb(this);
    }

    @Override
    protected void initAdapter() {
        int maxModules = getMaxModules();
        TextView moduleTitle = (TextView) findViewById(R.id.yjw_selected_modules_title);
        // Shows the limit in the title; for example, widget type 4_1 gives (最大4件).
        moduleTitle.setText(String.format("(最大%d件)", maxModules));
        // Both adapters are capped at maxModules; the selected list runs UpdateAllModulesRunnable,
        // and module taps go to ModuleSelectAction.
        mSelecteds = new YJWidgetSettingsModuleSelectedAdapter(this, new UpdateAllModulesRunnable(this), maxModules);
        mAdapter = new YJWidgetSettingsModuleListAdapter(this, new ModuleSelectAction(this), maxModules);

        // モジュール一覧表示
        RecyclerView moduleListView = (RecyclerView) findViewById(R.id.yjw_module_list);
        moduleListView.setAdapter(mAdapter);
        moduleListView.addItemDecoration(new DottedDivider(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        moduleListView.setLayoutManager(layoutManager);

        findViewById(R.id.yjw_help_link).setOnClickListener(new OpenFeedGuideClickListener(this));
    }

    final void updateAllModules() {
        Context ctx = getApplicationContext();
        String moduleSetting = YJWidgetModuleManager.getModuleSetting(ctx, mWidgetType);
        // Only the text before the first colon survives; for example, a stored "P:old" becomes
        // "P:" followed by the current selection, and a string with no colon is kept whole as the
        // first field.
        String[] modules = moduleSetting.split(":");
        String allMods = modules[0] + ":" + mSelecteds.extractSelectedModules();
        YJWidgetModuleManager.setModuleSetting(ctx, mWidgetType, allMods);
        // Rebuilds the list from the setting just saved, so the selection flags match it.
        mAdapter.setData(updateModuleList());
    }

    @Override
    protected int getMaxModules() {
        return "4_1".equals(mWidgetType) ? 4 : 3;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.yjw_module_setting_feed);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is refreshed first, and then the stored modules are added to the selected
        // adapter.
        mAdapter.setData(updateModuleList());
        List currentmods = extractCurrentMods();
        mSelecteds.addAll(currentmods);
    }

    private List extractCurrentMods() {
        int maxModules = getMaxModules();
        List<YJWidgetSettingsModuleData> currentModules = new ArrayList<YJWidgetSettingsModuleData>(maxModules);
        String settings = YJWidgetModuleManager.getModuleSetting(getApplicationContext(), mWidgetType);
        String[] modules = YJWidgetModuleManager.getModuleFeedList(settings);
        Map<String,YJWidgetSettingsModuleData> map = YJWidgetDeviceConfig.getModuleDataList(isSb);
        // Looks up each stored tag in the catalog, marks the entries it finds as selected and adds
        // them in stored order; a tag missing from the catalog adds null, and the loop stops once
        // maxModules entries are collected.
        for (String modTag : modules) {
            YJWidgetSettingsModuleData newSelected = map.get(modTag);
            if (newSelected != null) {
                newSelected.isSelected = true;
            }

            currentModules.add(newSelected);

            if (maxModules <= currentModules.size())
                break;
        }
        return currentModules;
    }

    @Override
    protected LinkedList updateModuleList() {
        // A LinkedHashMap keeps catalog order, and putting a key that is already present keeps its
        // position, so the returned list follows the catalog.
        Map<String,YJWidgetSettingsModuleData> modMap = new LinkedHashMap();
        // フィードモジュールを追加
        for(Map.Entry<String,YJWidgetSettingsModuleData> e : (Set<Map.Entry<String,YJWidgetSettingsModuleData>>) YJWidgetDeviceConfig.getModuleDataList(isSb).entrySet()) {
            // Only type 1 entries are offered, and each of them starts unselected.
            if( e.getValue().mType == 1 ) {
                YJWidgetSettingsModuleData newFeed = e.getValue();
                newFeed.isSelected = false;
                modMap.put(e.getKey(), newFeed);
            }
        }

        // 現在選択されているフィードモジュールに一致するものはisSelectedをtrueに
        String s = YJWidgetModuleManager.getModuleSetting(getApplicationContext(), mWidgetType);
        String[] modules = YJWidgetModuleManager.getModuleFeedList(s);
        int maxModules = getMaxModules();
        int currentModules = 0;
        for(String modTag:modules){
            YJWidgetSettingsModuleData hasMod = modMap.get(modTag);
            // At most maxModules entries are marked; for example, with five matching stored tags
            // on a three-module widget, only the first three are selected.
            if(hasMod!=null&&currentModules< maxModules){
                hasMod.isSelected=true;
                currentModules++;
            }
            // Tags equal to EMPTY's tag are not put back; any other tag that is not yet in the map
            // is appended at the end.
            if(!YJWidgetSettingsModuleData.EMPTY.mTag.equals(modTag))
                modMap.put(modTag, hasMod);
        }
        // The 4_2 widget never lists BURST, and the none entry is removed for every widget type.
        if("4_2".equals(mWidgetType))
            modMap.remove("BURST");
        modMap.remove("none");
        return new LinkedList(modMap.values());
    }

    public static Intent makeIntent(Context context, Bundle extras) {
        Intent intent = new Intent(context, YJWidgetSettingsFeedActivity.class);
        intent.putExtras(extras);
        intent.setAction(Intent.ACTION_VIEW);

        return intent;
    }
}
