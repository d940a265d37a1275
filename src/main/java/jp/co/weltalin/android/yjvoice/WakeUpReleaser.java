package jp.co.weltalin.android.yjvoice;

// Calls destroy() on the wake-up instance when this object is finalized by the GC
class WakeUpReleaser {
    final YJVOWakeUp wakeUp;

    WakeUpReleaser(final YJVOWakeUp wakeUp) {
        this.wakeUp = wakeUp;
    }

    @Override
    protected void finalize() throws Throwable {
        // super.finalize() sits in finally, so it still runs when destroy() throws.
        try {
            wakeUp.destroy();
        } finally {
            super.finalize();
        }
    }
}
