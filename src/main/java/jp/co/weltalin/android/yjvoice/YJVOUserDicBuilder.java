/*
 * Builds and deletes user dictionaries by turning a word list into text for UDWrap and reporting
 * build progress to a listener. init has to run before a build, because it stores the listener and
 * gives the native side the app's local work directory. When a build starts successfully, the
 * UserDicMonitor built with this object is started, and states come back through stateChanged.
 * States 1, 2 and 3 stop the monitor, and each of the four known states is passed to the listener
 * as a YJVO_USERDIC_STATE.
 */
package jp.co.weltalin.android.yjvoice;

import android.content.Context;
import android.util.Log;

public class YJVOUserDicBuilder implements UserDicCallback {
	/**
	 * The limit is on String.length(), which counts UTF-16 units, not bytes.
	 */
	private static final int DIC_NAME_STRMAX=32;
	private static final String TAG="YJVOICE:YJVOUserDicBuilder";
	private UDWrap mUDW=null;
	private YJVOUserDicBuilderListener mListener=null;
	private UserDicMonitor mMonitor=null;
	public YJVOUserDicBuilder(){
		mUDW=new UDWrap();
		mMonitor = new UserDicMonitor(this);
	}
	@Override
	protected final void finalize(){
		destroy();
	}
 	public int init(YJVOUserDicBuilderListener listener,Context context){
    	mListener=listener;
    	String workdir=LocalData.getLocalpath(context);
        return mUDW.initialize(workdir);
 	}
	public void destroy(){
		int ret=mUDW.destroy();
		if(ret!=0){
			android.util.Log.e(TAG, "error: call mUDW.destroy()"+ "return:" + ret);
		}
	}
 	public int setApplicationData(String libraryVersion,String dataVersion){
    	return mUDW.setApplicationData(libraryVersion, dataVersion);
 	}
 	//ユーザー辞書構築
 	public int buildUserDic(String dicName,YJVOUserDicData userdic){
 		//辞書名の長さをチェック
 		if(dicName.length()>DIC_NAME_STRMAX){
 			return -102;
 		}
 		//単語数を取得する。
 		final int dicNum=userdic.getRegistNum();
		//0件ならエラー
		if (dicNum == 0) {
			// An empty word list is rejected before any text is built or native code is called.
			return -110;
		}
		//辞書オブジェクトからテキストを作成する。タブ、改行区切りになる。
		final StringBuilder sBuilder = new StringBuilder();
 		for (int i = 0; i < dicNum; i++) {
 			// Spaces in the written form become underscores, because the tab and newline act as
 			// separators. For example, "New York" with reading "nyuyoku" becomes
 			// "New_York\tnyuyoku\n". The reading is appended unchanged.
 			sBuilder.append(userdic.getTranscribe(i).replace(" ", "_"));
 			sBuilder.append("\t");
 			sBuilder.append(userdic.getPronounce(i));
 			sBuilder.append("\n");
		}
 		//構築開始
        final int ret = mUDW.buildUserDic(dicName, sBuilder.toString());
 		// The monitor starts only when native code accepted the build; a rejected build returns
 		// its code with no callbacks.
 		if(ret==0){
 			mMonitor.start();
 		}
 		return ret;
 	}
 	//ユーザー辞書削除
 	public int deleteUserDic(String dicName){
 		//辞書名の長さをチェック
 		if(dicName.length()>DIC_NAME_STRMAX){
 			return -102;
 		}
		//削除開始
		return mUDW.deleteUserDic(dicName);
 	}
	public int getBuildError(){
		return mUDW.getBuildError();
	}
    public int setServer(String host, String cgi, short port, boolean isSecure){
    	return mUDW.setServer(host, cgi, port, isSecure);
    }
	public int buildCancel() {
		return mUDW.cancelBuild();
	}
	// 0:開始 1:終了 2:キャンセル 3:エラー
	private synchronized void notifyStateToListener(int state) {
		// States that arrive before init sets a listener are dropped.
		if (mListener == null) {
			return;
		}
		YJVO_USERDIC_STATE notifyState;
		switch (state) {
			case 0: {
				notifyState=YJVO_USERDIC_STATE.USERDIC_BUILD_START;
				break;
			}
			case 1: {
				notifyState=YJVO_USERDIC_STATE.USERDIC_BUILD_FINISH;
				break;
			}
			case 2: {
				notifyState=YJVO_USERDIC_STATE.USERDIC_BUILD_CANCEL;
				break;
			}
			case 3: {
				notifyState=YJVO_USERDIC_STATE.USERDIC_BUILD_ERROR;
				break;
			}
			default:
				return;
		}
		//リスナーにステータスを通知する。
		mListener.onUserDicState(notifyState);
	}
	//辞書構築ステータス変化受信
	@Override
	public final void stateChanged(int state) {
		switch (state) {
			// Cases 1, 2 and 3 fall through into case 0 after stopping the monitor, so every end
			// state is also reported. State 0 only reports.
			case 3:
			case 1:
			case 2: {
				//監視を止める
				mMonitor.stop();
			}
			case 0: {
				notifyStateToListener(state);
				break;
			}
			default: {
				break;
			}
		}
	}
    @Override
    public UDWrap getUserDicWrapper() {
        return mUDW;
    }
}
