/*
 * Relays the minute picker's completion callback to the owning TimeRollerPicker, which then
 * reports the combined time.
 */
package jp.co.weltalin.android.common;

/**
 * 分スクロール状態監視用
 */
class MinuteChangeListener implements CompletionCallback {
    final TimeRollerPicker owner;

    MinuteChangeListener(TimeRollerPicker owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        owner.notifyChanged();
    }
}
