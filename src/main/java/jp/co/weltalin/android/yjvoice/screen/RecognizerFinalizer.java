/*
 * Holds a recognizer and calls its destroy method when the garbage collector finalizes this
 * object.
 */
package jp.co.weltalin.android.yjvoice.screen;

class RecognizerFinalizer {

    RecognizerFinalizer(YJVOVRecognizer recognizer) {
        mRecognizer = recognizer;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            mRecognizer.destroy();
        }
        finally {
            // Runs the superclass finalizer even if destroy throws.
            super.finalize();
        }
    }

    final YJVOVRecognizer   mRecognizer;

}
