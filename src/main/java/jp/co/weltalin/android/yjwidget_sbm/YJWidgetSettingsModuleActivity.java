/*
 * Builds the module-selection screen for one widget type. The screen shows the list of available
 * modules plus a strip of the currently chosen ones. Current choices come from the stored module
 * setting string, read through YJWidgetModuleManager and looked up in YJWidgetDeviceConfig's
 * module data map by tag. updateAllModules writes the strip's selection back while keeping the
 * part of the setting after the first delimiter. The number of selectable modules depends on the
 * widget type.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

public class YJWidgetSettingsModuleActivity extends YJWidgetSettingsModuleBaseActivity {

    private boolean isSb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View sub = findViewById(R.id.module_setting_help);
        // The help view opens a module guide through ModuleGuideClickListener.
        sub.setOnClickListener(new ModuleGuideClickListener(this));
        // Read after super.onCreate, so the adapters created during super.onCreate are built
        // before this flag is set.
        isSb = YJWidgetUtils.isSb(this);
    }

    @Override
    protected int getMaxModules() {
        // Widget type "4_1" allows 2 modules; every other type, including a null type, allows 5.
        return "4_1".equals(mWidgetType) ? 2 : 5;
    }

    /**
     *  初期化処理用メソッド
     */
    protected void initAdapter() {
        int max = getMaxModules();

        TextView tv = (TextView) findViewById(R.id.module_setting_display_num);
        String format = "(最大%d件)";
        String str = String.format(format, max);
        tv.setText(str);

        mSelecteds = new YJWidgetSettingsModuleSelectedAdapter(this,
                new ModuleUpdateRunnable(this), max);
        // Both adapters get the same maximum so their checked-count limits agree; the selected
        // strip runs ModuleUpdateRunnable, and the list runs ModuleSettingsSelectAction.
        mAdapter = new YJWidgetSettingsModuleListAdapter(this, new ModuleSettingsSelectAction(this), max);
    }

    protected void setContentView() {
        setContentView(R.layout.activity_module_setting);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The base onResume has already loaded this list; it is loaded again here before the
        // current selections are added to the strip.
        mAdapter.setData(updateModuleList());
        mSelecteds.addAll(extractCurrentMods());
    }


    final void updateAllModules() {
        Context cxt = this.getApplicationContext();
        // The new setting is the strip's module string, then the delimiter, then the second
        // segment of the old setting. For example, "X:Y" keeps ":Y", while a setting with no
        // delimiter adds ":" and nothing more.
        String moduleStr = mSelecteds.extractSelectedModules();
        String setting = YJWidgetModuleManager.getModuleSetting(cxt, mWidgetType);
        String[] post = setting.split(MODULE_DELIMITER);
        int len = post.length;
        moduleStr += MODULE_DELIMITER + (1 < len ? post[1] : "");
        YJWidgetModuleManager.setModuleSetting(cxt, mWidgetType, moduleStr);
        // The list is rebuilt from the just-saved setting so its check marks match the strip.
        mAdapter.setData(updateModuleList());
    }

    private List extractCurrentMods() {
        // 現在のモジュール設定を読み込み、上位getMaxModules()個の
        // モジュールを選択状態にして返す
        int max = getMaxModules();
        List result = new ArrayList(max);
        Context cxt = this.getApplicationContext();
        String code = YJWidgetModuleManager.getModuleSetting(cxt, mWidgetType);
        final String[] preSelected = YJWidgetModuleManager.getModuleIconList(code);
        LinkedHashMap map = YJWidgetDeviceConfig.getModuleDataList(isSb);
        // Tags are taken in stored order, and null entries for unknown tags are still added and
        // count toward the limit. For example, with max 2 and tags [a, unknown, b], only a and
        // null are returned.
        for (String v : preSelected) {
            YJWidgetSettingsModuleData data = (YJWidgetSettingsModuleData) map.get(v);
            if (data != null) {
                data.isSelected = true;
            }
            result.add(data);
            if (max <= result.size()) {
                break;
            }
        }
        return result;
    }

    /**
     * リスト上の項目設定、表示用に更新する
     */
    @Override
    protected LinkedList updateModuleList() {
        Map map = new LinkedHashMap();
        // Only modules with mType 0 are offered as plain list entries, each starting unchecked.
        for (Map.Entry entry : (Set<Map.Entry>) YJWidgetDeviceConfig
                .getModuleDataList(isSb).entrySet()) {
            // タイプが0のモジュールのみ、チェックをはずして登録する
            if (((YJWidgetSettingsModuleData) entry.getValue()).mType == 0) {
                YJWidgetSettingsModuleData data = (YJWidgetSettingsModuleData) entry.getValue();
                data.isSelected = false;
                map.put(entry.getKey(), data);
            }
        }

        // 現在の設定で選択されているモジュールにチェックを付ける
        Context cxt = this.getApplicationContext();
        String code = YJWidgetModuleManager.getModuleSetting(cxt, mWidgetType);
        String[] preSelected = YJWidgetModuleManager.getModuleIconList(code);
        int max = getMaxModules();
        int currentSize = 0;
        // Stored tags are checked in order until max have been checked. Re-putting a tag that is
        // already in the map keeps its position in the LinkedHashMap, while a tag not found there
        // is appended with a null value.
        for (String v : preSelected) {
            YJWidgetSettingsModuleData data = (YJWidgetSettingsModuleData) map.get(v);
            if ((data != null) && (currentSize < max)) {
                data.isSelected = true;
                currentSize++;
            }
            // EMPTY以外はmapへ登録する
            if (!YJWidgetSettingsModuleData.EMPTY.mTag.equals(v)) {
                map.put(v, data);
            }
        }

        // The "none" tag is never listed, even if it is stored or present in the module data.
        map.remove("none");
        return new LinkedList(map.values());
    }

    /**
     * モジュール設定インテントの文法を隠蔽する
     * @param cxt コンテキスト
     * @param ext 追加したいextraデータ
     * @return インテント
     */
    public static Intent makeIntent(Context cxt, Bundle ext) {
        // The Intent carries the caller's extras, which must include the widget type read by the
        // base class.
        Intent i = new Intent(cxt, YJWidgetSettingsModuleActivity.class);
        i.putExtras(ext);
        i.setAction(Intent.ACTION_VIEW);
        return i;
    }

}
