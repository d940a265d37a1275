/*
 * Relays the hour picker's completion callback to the owning TimeRollerPicker's notifyChanged.
 */
package jp.co.weltalin.android.common;

/**
 * 時間スクロール状態監視用
 */
class HourChangeListener implements CompletionCallback {
    final TimeRollerPicker owner;

    HourChangeListener(TimeRollerPicker owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        owner.notifyChanged();
    }
}
