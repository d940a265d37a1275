/*
 * Provides an icon module that opens a smart-tool activity when tapped and starts a memory check
 * each time its view is requested. getRemoteView builds the RemoteViews once, with the icon, a
 * title colored for the widget type and a click PendingIntent, and later calls reuse that cached
 * view. Both the first call and later calls start a new MemoryChecker, whose handler is bound to
 * this module. The request, response and cache hooks are empty because the module fetches nothing
 * over the network.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import jp.co.weltalin.android.memory.MemoryChecker;
import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetColorUtils;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetSmarttoolActivity;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;

/**
 * スマートツール.
 */
public class YJWidgetModuleSmarttool extends YJWidgetModuleBase {

    public YJWidgetModuleSmarttool(Context context, Class<?> cls) {
        super(context, cls);
    }

    @Override
    public int getModuleType() {
        return YJWIDGET_MODULE_ICON;
    }

    @Override
    public String getModuleName() {
        return mContext.getString(2131165353);
    }

    @Override
    public int getModuleImageResource() {
        return 2130838147;
    }

    @Override
    public RemoteViews getRemoteView() {
        // Both branches end by calling doMemoryUpdate, so every call starts a memory check whether
        // the view is new or reused.
        RemoteViews view = null;
        if (mRemoteView != null) {
            // メモリ容量表示テキスト更新
            doMemoryUpdate();
            view = mRemoteView;
        } else {
            // ウィジェット生成
            createRemoteView(YJWidgetDeviceConfig.getContentsLayout(mWidgetType, mColor, mOrientation));
            // ボタンセットアップ
            mRemoteView.setImageViewResource(2131624106, getModuleImageResource());
            // updateText reads the font color again on each call and skips both setters when no
            // view exists.
            updateText(getModuleName());
            // モジュールボタン押下イベント追加
            setOnClickPendingIntent(mRemoteView, R.id.btn_widget_iconbg, makePendingIntent(), null, true);
            // メモリ容量表示テキスト更新
            doMemoryUpdate();
            view = mRemoteView;
        }
        return view;
    }

    final void updateText(String text) {
        int fontColor = YJWidgetColorUtils.readFontColor(mContext, mWidgetType);
        if (mRemoteView != null) {
            mRemoteView.setTextColor(R.id.btn_widget_title, fontColor);
            mRemoteView.setTextViewText(R.id.btn_widget_title, text);
        }
    }

    @Override
    public void startRequest(boolean isNeedUpdate) {
        // リクエストは不要
    }

    @Override
    public void stopRequest() {
        // リクエストは無いため不要
    }

    @Override
    public void processResponse(int responseCode, String url, String cacheGroup, byte[] data, int status, int flags) {
        // リクエストは不要
    }

    @Override
    public void deleteResponseCache() {
        // リクエストは不要
    }

    @Override
    public boolean hasCacheGroup(String requestId) {
        // リクエストは不要
        return false;
    }

    @Override
    public void checkCacheExpire() {
        // リクエストは不要
    }

    @Override
    protected int getCacheExpire() {
        // リクエストは不要
        return 0;
    }

    /**
     * Each call builds a new MemoryChecker and passes it a SmarttoolProgressHandler built on this
     * module.
     */
    private void doMemoryUpdate() {
        new MemoryChecker(mContext).checkMemory(new SmarttoolProgressHandler(this));
    }

    /*
     * スマートツールをクリックした場合に呼び出すメソッド.
     *
     */
    private PendingIntent makePendingIntent() {
        // The request code is the base code plus the module's slot index, so base 100 with index 3
        // gives 103. Each slot therefore gets its own PendingIntent, and FLAG_UPDATE_CURRENT
        // replaces the extras only within that slot.
        int requestCode = mBaseRequestCode + mIndex;
        Context appContext = mContext.getApplicationContext();
        Intent intent = new Intent(appContext, YJWidgetSmarttoolActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", mWidgetType);
        // The flags ask that the activity leave no history entry, start in a cleared task and open
        // without animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
             .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
             .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return PendingIntent.getActivity(appContext, requestCode, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
