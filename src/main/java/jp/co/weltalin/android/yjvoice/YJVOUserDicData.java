/*
 * Pairs the transcription and pronunciation lists by index. The count is the shorter list's size,
 * so 3 spellings with 2 readings give 2 entries. An out-of-range index throws from List.get.
 */
package jp.co.weltalin.android.yjvoice;

import java.util.List;

/** ユーザー辞書に登録する単語: 表記と読みの組 */
public class YJVOUserDicData {
    private final List<String> mTranscribe;
    private final List<String> mPronounce;

    public YJVOUserDicData(List<String> transcribe, List<String> pronounce) {
        mTranscribe = transcribe;
        mPronounce = pronounce;
    }

    public int getRegistNum() {
        return Math.min(mTranscribe.size(), mPronounce.size());
    }

    public String getTranscribe(int index) {
        return mTranscribe.get(index);
    }

    public String getPronounce(int index) {
        return mPronounce.get(index);
    }
}
