/*
 * Package-private callback with a single no-argument onDone method.
 */
package jp.co.weltalin.android.common;

interface CompletionCallback {

    void onDone();
}
