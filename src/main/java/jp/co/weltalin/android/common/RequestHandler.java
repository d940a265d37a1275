/*
 * Delivers an HttpRequest's outcome on the looper it was built with, which HttpRequest sets to the
 * main looper: a message whose Topic is "timeout" calls onTimeout, "complete" calls onComplete,
 * and any other topic is ignored.
 */
package jp.co.weltalin.android.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RequestHandler extends Handler {
    final HttpRequest owner;

    RequestHandler(HttpRequest owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        String topic = data.getString("Topic");

        if (topic.equals("timeout")) {
            owner.onTimeout();
        } else if (topic.equals("complete")) {
            owner.onComplete();
        }
    }
}
