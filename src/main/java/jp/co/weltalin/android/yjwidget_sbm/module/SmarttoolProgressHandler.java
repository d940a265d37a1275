package jp.co.weltalin.android.yjwidget_sbm.module;

import jp.co.weltalin.android.memory.MemoryCheckListener;
import jp.co.weltalin.android.memory.MemoryStatus;

class SmarttoolProgressHandler implements MemoryCheckListener {
    final YJWidgetModuleSmarttool smarttool;

    SmarttoolProgressHandler(YJWidgetModuleSmarttool smarttool) {
        this.smarttool = smarttool;
    }

    /**
     * A failure leaves the current text unchanged.
     */
    @Override
    public void onFailure() {
    }

    @Override
    public void onResult(MemoryStatus memoryStatus) {
        // Used is taken as a percentage of total, shown as text such as "42%".
        int percent = memoryStatus.getUsed().percentOf(memoryStatus.getTotal());
        smarttool.updateText(percent + "%");
    }
}
