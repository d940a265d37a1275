/*
 * Widget service variant with the color fixed to ORIGINAL that turns incoming intents into
 * messages for a background HandlerThread and builds the widget from modules. onStartCommand
 * handles stop and start, opens activities through YJWidgetSetupGuideActivity, and posts reload or
 * click messages. HandlerCallback1302 then runs all module work and RemoteViews updates on that
 * thread. moduleChanged builds the module set once, into mModulePairs keyed by layout container
 * ID, and update() places each module's view in its container. Network requests for all modules
 * are throttled by comparing mLastRequestTime with REQUEST_INTERVAL.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import jp.co.weltalin.android.yjwidget_sbm.common.YJWidgetUtils;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;
import jp.co.weltalin.android.yjwidget_sbm.module.YJWidgetModuleBase;
import jp.co.weltalin.android.yjwidget_sbm.module1302.YJWidgetModuleFeedBase1302;
import jp.co.weltalin.android.yjwidget_sbm.module1302.YJWidgetModuleManager1302;

/**
 * ウィジェットサービス抽象クラス WIDGET_COLOR=ORIGINALに固定.
 */
public abstract class AbstractYJWidgetService1302 extends AbstractYJWidgetService {
    /**
     * Passed to the layout lookup and to every module's initialize, so the layout and all modules
     * use the same color variant.
     */
    protected static final String WIDGET_COLOR = "ORIGINAL";

    @Override
    public void updateCredential() {
    }

    @Override
    protected void initAppId() {
        // mCommonAppId comes from a fixed string resource and is handed to each module's
        // initialize in moduleChanged.
        mCommonAppId = getString(2131165257);

    }

    @Override
    protected void initHandlerThread() {
        String classSimpleName = getClass().getSimpleName();
        // The background-priority thread is named after the concrete subclass. Its looper backs
        // mServiceHandler, so each message posted from onStartCommand is handled in order by
        // HandlerCallback1302, off the main thread.
        HandlerThread thread = new HandlerThread(classSimpleName + "Thread",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        HandlerCallback1302 callback = new HandlerCallback1302();
        mServiceLooper = thread.getLooper();
        mServiceHandler = new Handler(mServiceLooper, callback);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which is what the system delivers when it restarts a sticky service,
        // leaves action null and is treated as an empty action below.
        String action = null;
        if (intent != null) {
            action = intent.getAction();
        }
        
        // The stop action takes precedence. Otherwise startFunction runs only while the service is
        // still on its first start and its status is RUNNING.
        if ("jp.co.weltalin.android.yjwidget.ACTION_STOP_SERVICE".equals(action)) {
            stopFunction();
        } else if (mIsFirst && mStatus == Status.RUNNING) {
            startFunction();
        }

        // An empty action is a plain refresh. It is skipped until THREAD_CB_INIT clears mIsFirst,
        // because that handler draws the widget itself.
        if (TextUtils.isEmpty(action)) {
            if (!mIsFirst) {
                updateAppWidget();
            }
        } else {
            if (Intent.ACTION_VIEW.equals(action)) {
                startActivityAction(intent);
                if ("browser".equals(intent.getStringExtra("activity_name"))) {
                    // -1 means the extra is missing, and then no message is sent. Opening the
                    // browser also counts as a module click.
                    int index = intent.getIntExtra("jp.co.weltalin.android.yjwidget.EXTRA_MODULE_INDEX", -1);
                    if (index != -1) {
                        mServiceHandler.obtainMessage(THREAD_CB_CLICKED, index, 0).sendToTarget();
                    }
                }
            } else if ("jp.co.weltalin.android.yjwidget.ACTION_RELOAD_MODULE".equals(action)) {
                // A missing index (-1) posts nothing, so the reload request is dropped silently.
                int index = intent.getIntExtra("jp.co.weltalin.android.yjwidget.EXTRA_MODULE_INDEX", -1);
                if (index != -1) {
                    mServiceHandler.obtainMessage(THREAD_CB_RELOAD, index, 0).sendToTarget();
                }
            } else if ("jp.co.weltalin.android.yjwidget.ACTION_MODULE_CLICKED".equals(action)) {
                int index = intent.getIntExtra("jp.co.weltalin.android.yjwidget.EXTRA_MODULE_INDEX", -1);
                if (index != -1) {
                    mServiceHandler.obtainMessage(THREAD_CB_CLICKED, index, 0).sendToTarget();
                }
            }
        }
        
        // START_STICKY asks the system to recreate the service after it is killed, which arrives
        // here with a null intent.
        return START_STICKY;
    }

    @Override
    protected RemoteViews createRemoteViews() {
        int layoutId = YJWidgetDeviceConfig.getWidgetLayout(mWidgetType, WIDGET_COLOR, mOrientation);
        
        return new RemoteViews(getPackageName(), layoutId);
    }

    @Override
    protected void startActivityAction(Intent intent) {
        Context context = getApplicationContext();
        // Every activity launch goes through YJWidgetSetupGuideActivity with the original
        // activity_name, widget type and data. Extras are copied only for setting (index defaults
        // to -1, action to 0) and for browser (the module type and its parameter).
        Intent dummyIntent = new Intent(context,YJWidgetSetupGuideActivity.class);
        String activityName = intent.getStringExtra("activity_name");
        dummyIntent.putExtra("activity_name", activityName);
        dummyIntent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", mWidgetType);
        if ("setting".equals(activityName)) {
            dummyIntent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_INDEX",
                    intent.getIntExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_INDEX", -1));
            dummyIntent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_ACTION",
                    intent.getIntExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_ACTION", 0));
        } else if ("browser".equals(activityName)) {
            dummyIntent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPE",
                    intent.getStringExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPE"));
            dummyIntent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPEE_PARAM",
                    intent.getStringExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPEE_PARAM"));
        }
        dummyIntent.setData(intent.getData());
        dummyIntent.setAction("jp.co.weltalin.android.yjwidget.ACTION_START_ACTIVITY");
        // NEW_TASK is required to start an activity from a service context. CLEAR_TOP brings an
        // existing instance of that activity back instead of stacking another.
        dummyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(dummyIntent);
    }

    protected PendingIntent makeControlPendingIntent(Command command) {
        Context context = getApplicationContext();
        Intent contolIntent = new Intent(context, getClass());
        // Request codes are the offset plus a constant per command. With FLAG_UPDATE_CURRENT, a
        // later call with the same code replaces the extras of the existing PendingIntent.
        int requestCode = mPendingIntentOffset;
        switch (command) {
        case SETTING:
            requestCode += RESULT_PI_SETTING;
            contolIntent.setAction(Intent.ACTION_VIEW);
            contolIntent.putExtra("activity_name", "setting");
            break;
        case SEARCHBOX:
            requestCode += RESULT_PI_SEARCHBOX;
            contolIntent.setAction(Intent.ACTION_VIEW);
            contolIntent.putExtra("activity_name", "search");
            break;
        default:
            // UNCLICK, and any other command, gets an intent with no component or action under the
            // bare offset.
            contolIntent = new Intent();
            break;
        }
        return PendingIntent.getService(context, requestCode, contolIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    protected boolean statusChanged(YJWidgetModuleBase module, int status) {
        // Returns true only when the module reports a redraw is needed. Pause, reload
        // request and cache check always give false.
        boolean isReloaded = false;
        switch (status) {
        case THREAD_CB_SCREENON:
            isReloaded |= module.resume();
            break;
        case THREAD_CB_SCREENOFF:
            // Screen-off pauses the module and also stops any request it has in flight.
            module.pause();
            module.stopRequest();
            break;
        case THREAD_CB_TIMECHANGED:
            isReloaded |= module.timeChanged();
            break;
        case THREAD_CB_DATECHANGED:
            isReloaded |= module.dateChanged();
            break;
        case THREAD_CB_RELOAD:
            module.startRequest(false);
            break;
        case THREAD_CB_CLICKED:
            isReloaded |= module.moduleClicked();
            break;
        case THREAD_CB_CHECK_EXPIRE:
            module.checkCacheExpire();
            break;
        default:
            break;
        }
        return isReloaded;
    }
    
	@Override
	protected void moduleChanged() {
		// This runs only while mModulePairs is empty, so modules are built once. New settings take
		// effect only after the map is cleared, as THREAD_CB_UNINIT does.
		if (mModulePairs.size() < 1) {
			String moduleSettings = getModuleSettings();
			Log.i(getClass().getSimpleName(), "" + moduleSettings);
			// Maps module type to container ID in insertion order, icons first and then feeds.
			LinkedHashMap<String, Integer> moduleMap = new LinkedHashMap<String, Integer>();

			// モジュール解析

			String[] moduleIconList = YJWidgetModuleManager1302
					.getModuleIconList(moduleSettings);
			if (moduleIconList != null && moduleIconList.length > 0) {
				// Types beyond the number of container IDs are dropped; for example, five icon
				// types and three icon IDs keep the first three.
				int len = Math.min(moduleIconList.length, mModuleIconIds.length);
				for (int i = 0; i < len; i++) {
					moduleMap.put(moduleIconList[i], mModuleIconIds[i]);
				}
			}

			String[] moduleFeedList = YJWidgetModuleManager1302
					.getModuleFeedList(moduleSettings);
			if (moduleFeedList != null && moduleFeedList.length > 0) {
				int len = Math.min(moduleFeedList.length, mModuleFeedIds.length);
				for (int i = 0; i < len; i++) {
					// If a type is in both lists, the feed ID replaces its value but the entry
					// keeps its icon position, because put on an existing key does not move it.
					moduleMap.put(moduleFeedList[i], mModuleFeedIds[i]);
				}
			}
			ArrayList<YJWidgetModuleBase> objList = new ArrayList<YJWidgetModuleBase>();
			for (Map.Entry<String, Integer> entry : moduleMap.entrySet()) {
				String moduleType = entry.getKey();
				int id = entry.getValue();
				YJWidgetModuleBase module = YJWidgetModuleManager1302
						.getModuleInstance(this, getClass(), moduleType);
				// Types the manager cannot instantiate are skipped, which leaves their container
				// empty in update().
				if (module != null) {
					module.initialize(mCommonAppId, null, id,
							mPendingIntentOffset, WIDGET_COLOR, mOrientation,
							mEcoMode);
					module.setOnModuleListener(this);
					objList.add(module);
					mModulePairs.put(id, module);
				}
			}
			// Requests start only after every module is initialized, registered with this listener
			// and placed in mModulePairs.
			for (YJWidgetModuleBase finfo : objList) {
				finfo.startRequest(false);
			}
			moduleMap.clear();
			objList.clear();
		}
	}
    
	protected String getModuleSettings() {
		String settings = YJWidgetModuleManager1302.getModuleSetting(
				getApplicationContext(), mWidgetType);
		return settings;
	}
 
    @Override
    public void onReplacedApp(int preVersionCode) {
    }
    
    @Override
    public void sendAppCSC(String code) {
        // Without network nothing is sent or queued. A non-null code is sent as given. For null,
        // one of three fixed codes is chosen by the browser preferences, and the built-in browser
        // setting is checked before the other-browser one.
        if(YJWidgetUtils.canUseNetwork(getApplicationContext())){
            if (code != null) {
                YJWidgetAdSdkHelper.send(getApplicationContext(), code);
            } else {
                boolean browserConnect = mPreferenceManager.getPreferenceBrowserConnect();
                boolean otherBrowserConnect = mPreferenceManager.getPreferenceOtherBrowserConnect();
                
                if(browserConnect){
                    YJWidgetAdSdkHelper.send(getApplicationContext(), "2080280639");
                } else if (otherBrowserConnect) {
                    YJWidgetAdSdkHelper.send(getApplicationContext(), "2080280638");
                } else {
                    YJWidgetAdSdkHelper.send(getApplicationContext(), "2080280637");
                }
            }
        }
    }

    /** ボタンコントロールに対応する enum. */
    public enum Command {
        SETTING, SEARCHBOX, UNCLICK
    }

    /**
     * HandlerCallback.
     */
    public class HandlerCallback1302 extends HandlerCallback {

        protected HandlerCallback1302() {
            super(AbstractYJWidgetService1302.this);
        }


        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

            // Initialization happens once. It reads the orientation and eco-mode preference and
            // sets mLastRequestTime to now, so the throttled startRequest waits a full interval.
            // It then builds the modules, which start their own first requests, schedules the
            // periodic check, and only then clears mIsFirst and draws.
            case THREAD_CB_INIT:
                if (mIsFirst) {
                    checkWidgetVersion();
                    mOrientation = getResources().getConfiguration().orientation;
                    mSavingEnergyModeFlag = mPreferenceManager.getPreferenceSavingEnergyMode();
                    mLastRequestTime = SystemClock.elapsedRealtime();
                    moduleChanged();

                    // Removing first keeps at most one pending periodic check, 15 minutes on.
                    mServiceHandler.removeMessages(THREAD_CB_PERIODIC_CHECK);
                    mServiceHandler.sendEmptyMessageDelayed(THREAD_CB_PERIODIC_CHECK, REQUEST_INTERVAL);
                    mIsFirst = false;
                    updateAppWidget();
                }
                break;
            case THREAD_CB_UNINIT:
                // Each module is uninitialized before the map is cleared and the service stops
                // itself.
                for (YJWidgetModuleBase module : mModulePairs.values()) {
                    module.uninitialize();
                }
                mModulePairs.clear();
                stopSelf();
                break;
            case THREAD_CB_RESPONSE:
                response(msg);
                break;
            case THREAD_CB_UPDATE:
                update();
                break;
            case THREAD_CB_SCREENON:
                screenOn(msg);
                break;
            case THREAD_CB_SCREENOFF:
                // Set before notifying modules. THREAD_CB_PERIODIC_CHECK skips periodicCheck while
                // sleeping.
                mStatus = Status.SLEEPING;
                statusChanged(msg.what);
                break;
            case THREAD_CB_TIMECHANGED:
                statusChanged(msg.what);
                // The calendar takes the new default time zone, so the next update() computes the
                // day of year in that zone.
                mLastWidgetDate.setTimeZone(TimeZone.getDefault());
                updateAppWidget();
                break;
            case THREAD_CB_PREF_CHANGEED:
                prefChanged(msg);
                break;
            case THREAD_CB_DATECHANGED:
                updateStatus(msg);
                break;
            case THREAD_CB_ORIENTATIONCHANGED:
                orientationChanged(msg.arg1);
                break;
            case THREAD_CB_BATTERYCHANGED:
                // The battery status comes in arg1 and the ratio in arg2, and eco mode is
                // recomputed from both.
                mBatteryStatus = msg.arg1;
                mBatteryRatio = msg.arg2;
                changeEcoMode();
                break;
            case THREAD_CB_CLICKED:
                actionModule(msg);
                break;
            case THREAD_CB_RELOAD:
                // A reload redraws at once, while a click leaves any redraw to the module
                // handling.
                actionModule(msg);
                updateAppWidget();
                break;
            case THREAD_CB_CHECK_ACTIVEUU:
                checkActiveUu();
                break;
            case THREAD_CB_PERIODIC_CHECK:
                if (mStatus != Status.SLEEPING) {
                    periodicCheck();
                }
                break;
            default:
                break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which is empty on
            // the plain Handler built in initHandlerThread.
            return false;
        }

        @Override
        protected void update() {
            mLastWidgetDate.setTimeInMillis(System.currentTimeMillis());
            // The day of year is compared with the last stored value, so date-change handling runs
            // before the new layout is built.
            int day = mLastWidgetDate.get(Calendar.DAY_OF_YEAR);
            // dateChanged fires once whenever the day of year differs, including the year
            // rollover from 365 or 366 to 1.
            if (mDayOfYear != day) {
                statusChanged(THREAD_CB_DATECHANGED);
                mDayOfYear = day;
            }

            RemoteViews contentViews = createRemoteViews();

            setDefaultButton(contentViews);

            // ---削除処理　ここから

            for (int id : mModuleIconIds) {
                // Every icon, feed and feed-button container is cleared, so only the modules now
                // in mModulePairs supply children.
                contentViews.removeAllViews(id);
            }

            for (int id : mModuleFeedIds) {
                contentViews.removeAllViews(id);
            }

            contentViews.removeAllViews(R.id.ModuleFeedButton);

            // ---削除処理　ここまで

            for (Map.Entry<Integer, YJWidgetModuleBase> pair : mModulePairs.entrySet()) {
                int resId = pair.getKey();
                YJWidgetModuleBase module = pair.getValue();
                contentViews.addView(resId, module.getRemoteView());
                // Only the module in ModuleSubFeed is cast to YJWidgetModuleFeedBase1302 to add
                // its button view, so that container must hold a feed module.
                if (resId == R.id.ModuleSubFeed) {
                    RemoteViews bv = ((YJWidgetModuleFeedBase1302) module).getButtonRemoteView();
                    if (bv != null) {
                        contentViews.addView(R.id.ModuleFeedButton, bv);

                    }
                }

            }

            // The whole RemoteViews replaces the widget for mProvider; nothing is merged with what
            // was shown before.
            mWidgetManager.updateAppWidget(mProvider, contentViews);
        }

        @Override
        protected void prefChanged(Message msg) {
            // The key in msg.obj selects the handling. "vassist" refreshes the link state and
            // always redraws. "saving_energy" only recomputes eco mode. Any other key goes to each
            // module, and the widget redraws if at least one module asks for it.
            boolean isReLoaded = false;
            String keyName = (String) msg.obj;
            if ("vassist".equals(keyName)) {
                mIsRelateVAssist = YJWidgetVAssistManager.isRelateWithVAssist(getApplicationContext());
                isReLoaded = true;
            } else if ("saving_energy".equals(keyName)) {

                mSavingEnergyModeFlag = mPreferenceManager.getPreferenceSavingEnergyMode();
                changeEcoMode();

            } else {
                for (YJWidgetModuleBase module : mModulePairs.values()) {
                    isReLoaded |= module.preferenceChanged(keyName);
                }
            }
            if (isReLoaded) {
                updateAppWidget();
            }
        }

        @Override
        protected boolean startRequest(boolean isUserAction) {
            boolean isNetwork = false;
            // Uses the same mLastRequestTime as checkExpire, so either one that runs resets the
            // interval for both.
            long currentTime = SystemClock.elapsedRealtime();
            // Requests for all modules are throttled to one per REQUEST_INTERVAL, 15 minutes, even
            // for user actions. elapsedRealtime is not affected by wall clock changes.
            if (currentTime - mLastRequestTime > REQUEST_INTERVAL) {
                mLastRequestTime = currentTime;

                for (YJWidgetModuleBase module : mModulePairs.values()) {
                    module.startRequest(isUserAction);
                }
                isNetwork = true;
            }
            return isNetwork;
        }

        @Override
        protected boolean checkExpire() {
            boolean isReLoaded = false;
            long checkTime = SystemClock.elapsedRealtime();
            if (checkTime - mLastRequestTime > REQUEST_INTERVAL) {
                mLastRequestTime = checkTime;
                isReLoaded |= statusChanged(THREAD_CB_CHECK_EXPIRE);
            }
            return isReLoaded;
        }

    }
}
