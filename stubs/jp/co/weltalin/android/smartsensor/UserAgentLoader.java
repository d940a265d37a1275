package jp.co.weltalin.android.smartsensor;

import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the SmartSensor SDK's user agent loader: it loads none, so SensorUtils builds its
 * own, and releases the waiting thread.
 */
class UserAgentLoader implements Runnable {
    private final CountDownLatch latch;

    UserAgentLoader(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void run() {
        latch.countDown();
    }
}
