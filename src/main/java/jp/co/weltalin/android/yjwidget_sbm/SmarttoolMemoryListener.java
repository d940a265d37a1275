/*
 * Shows the current memory usage rate in a snackbar when a memory check succeeds; a failed check
 * shows nothing.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import jp.co.weltalin.android.memory.MemoryCheckListener;
import jp.co.weltalin.android.memory.MemoryStatus;

class SmarttoolMemoryListener implements MemoryCheckListener {
    
    final YJWidgetSmarttoolActivity    activity;

    SmarttoolMemoryListener( final YJWidgetSmarttoolActivity activity ) {
        this.activity = activity;
    }


    @Override
    public void onResult(MemoryStatus status) {
        // rate is whatever percentOf returns for used memory against total memory, shown with a
        // percent sign appended.
        final int rate = status.getUsed().percentOf( status.getTotal() );
        activity.makeSnackbar("現在のメモリ使用率: "+rate+"%").show();
    }

    @Override
    public void onFailure() {
    }

}
