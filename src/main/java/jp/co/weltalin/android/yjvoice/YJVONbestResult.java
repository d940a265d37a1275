/*
 * Holds the candidate strings and an utterance id. getListTranscribe returns the same array it was
 * given, not a copy.
 */
package jp.co.weltalin.android.yjvoice;

/** N-best の認識結果: 候補の文字列(尤もらしい順)と発話ID */
public class YJVONbestResult {
    public String uttID;
    private final String[] mListTranscribe;

    YJVONbestResult(String[] listTranscribe, String uttID) {
        mListTranscribe = listTranscribe;
        this.uttID = uttID;
    }

    public String[] getListTranscribe() {
        return mListTranscribe;
    }
}
