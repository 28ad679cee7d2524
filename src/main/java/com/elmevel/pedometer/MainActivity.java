/*
 * Hosts the main screen: five tab fragments sit in separate containers, and a sliding menu
 * switches between them by hiding all and showing one. currentFragment, the menu highlights and
 * the indicators track the current tab. onCreate builds everything in a fixed order, adds a BLE
 * fragment chosen by the supported SDK name, and registers two receivers that onDestroy removes.
 * Server calls go through tasks that take the stored device id, user id and check key, and other
 * background work goes through the shared executor. The header's right button acts on whichever
 * tab is visible, and back handling closes the menu or date popup before the double-press exit
 * applies.
 */
package com.elmevel.pedometer;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.elmevel.ble.sdk.BLEFragment;
import com.elmevel.ble.sdk.BeitManager;
import com.elmevel.login_sdk.LoginPreferences;
import com.elmevel.login_sdk.ui.BasePopupView;
import com.elmevel.login_sdk.ui.BottomPopupWindow;
import com.elmevel.login_sdk.ui.DatePopupView;
import com.elmevel.login_sdk.util.ExecutorServiceUtil;
import com.elmevel.login_sdk.util.Logger;
import com.elmevel.login_sdk.util.PromptManager;
import com.elmevel.pedometer.db.PedometerDao;
import com.elmevel.pedometer.model.PedometerRecord;
import com.elmevel.pedometer.util.AccountHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends BaseActivity {
	PedometerDao dataManager;
	PedometerRecord dayMaxFloorRecord;
	PedometerRecord weekMaxFloorRecord;
	PedometerRecord dayMaxKcalRecord;
	PedometerRecord weekMaxKcalRecord; 
	PedometerRecord weekMaxStepRecord;
	PedometerRecord dayMaxStepRecord;
	PedometerRecord unuploadedRecord;
	View refreshView;
	BasePopupView datePopup;
	BottomPopupWindow popupWindow;
	/**
	 * While this is true, downloadPedometers only logs and starts no download.
	 */
	boolean syncing = false; 
	Fragment pedometerFragment;
	Fragment currentFragment;
	BLEFragment bleFragment;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction; 
	private StepPreferences syncHelper;
	private long lastBackPressTime = 0;
	
	/*侧滑菜单栏*/
	protected SlidingMenu slidingMenu;
	protected LinearLayout navHome;
	protected LinearLayout navHistory;
	protected LinearLayout navFriends;
	protected LinearLayout navSettings;
	protected LinearLayout navSleep;
	protected LinearLayout navSleepHistory;
	protected View homeIndicator;
	protected View historyIndicator;
	protected View friendsIndicator;
	protected View sleepIndicator;
	protected View sleepHistoryIndicator;
	
	
	private Fragment historyFragment; 
	private Fragment friendRankFragment; 
	private Fragment sleepFragment; 
	private Fragment sleepHistoryFragment; 
	Handler handler = new MainMessageHandler(this);
	private BroadcastReceiver syncReceiver = new MainSyncReceiver(this);
	private BroadcastReceiver updateReceiver = new MainCommandReceiver(this);
	
	
	int backPressCount = 0;
	/**
	 * Together with toTime, reset to 0 when back cancels the date popup.
	 */
	long fromTime = 0; 
	long toTime = 0; 
	/**
	 * Parses timeStr with the given pattern in the default locale and time zone and returns epoch
	 * milliseconds. A null argument or a ParseException gives 0, so 0 doubles as "no time". An
	 * invalid pattern throws IllegalArgumentException from the SimpleDateFormat constructor, which
	 * is not caught here.
	 */
	static long parseTime(String timeStr, String format){
		try { 
			if(timeStr != null && timeStr != "" && format != null && format != ""){
				SimpleDateFormat dateFormat = new SimpleDateFormat(format);
				Date d = dateFormat.parse(timeStr);
				return d.getTime();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0; 
	}
	
	void showDatePopup(final String tabStr){
		// A new window and view are made on every call. Both are kept in fields so onBackPressed
		// and onKeyDown can check and cancel the popup.
		final BottomPopupWindow window = new BottomPopupWindow(this);
		final DatePopupView view = new DatePopupView(this, window, popupClickListener);
		view.initDate(System.currentTimeMillis(), tabStr);	 
		window.addViewWithLayoutParams(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		window.showPopupWindow(this.findViewById(R.id.main_fragment_container));
		datePopup = view;
		popupWindow = window;
	}
	/**
	 * Set at construction and shared by every popup that showDatePopup builds.
	 */
	private View.OnClickListener popupClickListener = new TimeRangeClickListener(this);
	/*mainActivity 同步*/
	private void showSyncDialog(){
		final ProgressDialog progressDialog = new ProgressDialog(this); 
		progressDialog.setMessage(getString(R.string.sync_running));  
		// The dialog cannot be dismissed by back or by an outside touch. It is not shown here;
		// SyncDialogRunnable receives it and runs on the executor.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false); 
		Runnable runnable = new SyncDialogRunnable(this, progressDialog);  
		ExecutorServiceUtil.getInstance().execute(runnable);
	} 
	final void initBleFragment(){
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); 
		// On a device with no Bluetooth adapter, no BLE fragment is added.
		if(mBluetoothAdapter != null){ 
			String sdk = BeitManager.getInstance(this).getSupportedSdkName();  
			Logger.i("MainActivity", "sdk=" + sdk);
			// A fragment that is already added is kept, so repeated calls never stack a second
			// one.
			if(bleFragment != null && bleFragment.isAdded()){
				Logger.i("MainActivity", "mBLEFragment.isAdded()=" + bleFragment.isAdded());
			}
			else if("google".equals(sdk)){ 
				bleFragment = new BLEGoogleFragment();
				// commitAllowingStateLoss lets the add run even after the activity state has been
				// saved.
				getSupportFragmentManager().beginTransaction().add(R.id.ble_fragment_container, bleFragment).commitAllowingStateLoss();
			}else if("samsung100".equals(sdk)){
				bleFragment = new BLESamsung100Fragment();
				getSupportFragmentManager().beginTransaction().add(R.id.ble_fragment_container, bleFragment).commitAllowingStateLoss();
			}else if("samsung200".equals(sdk)){ 
				bleFragment = new BLESamsung200Fragment();
				getSupportFragmentManager().beginTransaction().add(R.id.ble_fragment_container, bleFragment).commitAllowingStateLoss();
			}
		}
		else
		{
			Logger.i("MainActivity", "Bluetooth is not enabled "); 
		} 
	}
	private void hideAllFragments(){
		// The transaction is stored but not committed, so every caller must chain show(...) and
		// commit() on fragmentTransaction. All five fragments must already exist, which onCreate
		// guarantees.
		fragmentTransaction = fragmentManager.beginTransaction()
				.hide(pedometerFragment).hide(historyFragment)
				.hide(friendRankFragment).hide(sleepFragment).hide(sleepHistoryFragment);
	}
	private void loadUserInfo(){
		    String params[] = {LoginPreferences.getInstance(activityContext).getDeviceId(),  LoginPreferences.getInstance(activityContext).getUserId(),  LoginPreferences.getInstance(activityContext).getCheckKey()};
			// The credentials are passed in the order device id, user id, check key.
			LoginCheckTask loginCheckTask = new LoginCheckTask(this, this, activityContext, params);
			loginCheckTask.executeProxy(new Void[0]);
	}
	void loadLocalData(){
		ExecutorServiceUtil.getInstance().execute(new LoadDataRunnable(this));
	}
	void downloadPedometers(long startTime){
		// The syncing flag stops overlapping downloads; a call made while it is set is dropped,
		// not queued.
		if(syncing){
			Logger.d("MainActivity", "syncing...");
		} else {
			Logger.i("MainActivity", "downloadPedometers begin .fromTime = " + startTime);
			// Four string params: the three credentials, then startTime in decimal.
			String params[] = {LoginPreferences.getInstance(activityContext).getDeviceId(),  LoginPreferences.getInstance(activityContext).getUserId(),  LoginPreferences.getInstance(activityContext).getCheckKey(), String.valueOf(startTime)};
			new PedometerDownloadTask(this, params).execute(new Void[0]);
		}
	}
	void syncData(){
		ExecutorServiceUtil.getInstance().execute(new LoadValuesRunnable(this));
	}
	void removeBleFragment(){
		if(bleFragment != null && bleFragment.isAdded()){
			getSupportFragmentManager().beginTransaction().remove(bleFragment).commitAllowingStateLoss();
			// Nulled after removal so a later initBleFragment call adds a fresh fragment.
			bleFragment = null;
			Logger.i("MainActivity", "remove BLEFragment");
		}
	}
	
	@Override
	public final void recordResume(){
		// Forwards the resume and pause hooks to the analytics library's session tracking.
		com.umeng.analytics.MobclickAgent.onResume(this); 
	}
	@Override
	public final void recordPause(){
		com.umeng.analytics.MobclickAgent.onPause(this); 
	}
	@Override
	public void onBackPressed(){ 
		// Back closes the menu first, then the popup, and only then falls through to the default
		// behaviour.
		if (null != slidingMenu && slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
		} else {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.cancelPopupWindow();
				// Cancelling the popup also clears the chosen time range and the press counter.
				fromTime = 0;
				toTime = 0;
				backPressCount = 0;
			} else {
				super.onBackPressed();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
			case R.id.header_left_button:
				// Every menu action starts with a login check.
				loadUserInfo();
				slidingMenu.toggle();
				hideSoftInputFromWindow();
				break;
			case R.id.nav_home:
				loadUserInfo();
				setTitleText(R.string.nav_home);
				// The home and sleep tabs pass a sync icon as the fifth argument. History, friends
				// and sleep history pass null there.
				setHeaderButtons(null,getResources().getDrawable(R.drawable.nav_menu), null, null, getResources().getDrawable(R.drawable.nav_home_sync));	
				slidingMenu.toggle();
				hideAllFragments();
				// Hiding all and showing one fragment in a single commit leaves exactly one tab
				// visible.
				fragmentTransaction.show(pedometerFragment).commit();
				currentFragment = pedometerFragment;
				// The background and indicator of all five items are set on every switch, so
				// exactly one item shows as selected.
				navHome.setBackgroundResource(R.drawable.tab_item_selcetd_bg);
				navHistory.setBackgroundResource(R.drawable.tab_item_bg);
				navFriends.setBackgroundResource(R.drawable.tab_item_bg);
				navSleep.setBackgroundResource(R.drawable.tab_item_bg);
				navSleepHistory.setBackgroundResource(R.drawable.tab_item_bg);
				homeIndicator.setVisibility(View.VISIBLE);
				historyIndicator.setVisibility(View.INVISIBLE);
				friendsIndicator.setVisibility(View.INVISIBLE);
				sleepIndicator.setVisibility(View.INVISIBLE);
				sleepHistoryIndicator.setVisibility(View.INVISIBLE);
				break;
			case R.id.nav_history:
				loadUserInfo();
				setTitleText(R.string.nav_history);
				setHeaderButtons(null,getResources().getDrawable(R.drawable.nav_menu), null, null, null); 
				slidingMenu.toggle();
				hideAllFragments();
				fragmentTransaction.show(historyFragment).commit();
				currentFragment = historyFragment;
				navHistory.setBackgroundResource(R.drawable.tab_item_selcetd_bg);
				navFriends.setBackgroundResource(R.drawable.tab_item_bg);
				navSleep.setBackgroundResource(R.drawable.tab_item_bg);
				navHome.setBackgroundResource(R.drawable.tab_item_bg);
				navSleepHistory.setBackgroundResource(R.drawable.tab_item_bg);
				historyIndicator.setVisibility(View.VISIBLE);
				friendsIndicator.setVisibility(View.INVISIBLE);
				sleepIndicator.setVisibility(View.INVISIBLE);
				homeIndicator.setVisibility(View.INVISIBLE);
				sleepHistoryIndicator.setVisibility(View.INVISIBLE);
				break;
			case R.id.nav_sleep_history:
				loadUserInfo();
				setTitleText(R.string.nav_sleep_history);
				setHeaderButtons(null,getResources().getDrawable(R.drawable.nav_menu), null, null, null); 
				slidingMenu.toggle();
				hideAllFragments();
				fragmentTransaction.show(sleepHistoryFragment).commit(); 
				currentFragment = sleepHistoryFragment;
				navSleepHistory.setBackgroundResource(R.drawable.tab_item_selcetd_bg);
				navSleep.setBackgroundResource(R.drawable.tab_item_bg);
				navHome.setBackgroundResource(R.drawable.tab_item_bg);
				navHistory.setBackgroundResource(R.drawable.tab_item_bg);
				navFriends.setBackgroundResource(R.drawable.tab_item_bg);
				sleepHistoryIndicator.setVisibility(View.VISIBLE);
				homeIndicator.setVisibility(View.INVISIBLE);
				historyIndicator.setVisibility(View.INVISIBLE);
				friendsIndicator.setVisibility(View.INVISIBLE);
				sleepIndicator.setVisibility(View.INVISIBLE);
				break;
			case R.id.nav_friends:
				loadUserInfo();
				String userName =  LoginPreferences.getInstance(this).getNick();
				Logger.i("MainActivity", "userName  = "+userName);
				// With no nickname, a toast and the login screen are shown instead. The menu stays
				// open and the tab does not change.
				if (TextUtils.isEmpty(userName)) {
					PromptManager.showToast(activityContext, "请先登录");
					AccountHelper.getInstance().showLogin(activityContext);
				} else {
					setTitleText(R.string.nav_friends);
					setHeaderButtons(null,getResources().getDrawable(R.drawable.nav_menu), null, null, null);
					slidingMenu.toggle();
					hideAllFragments();
					fragmentTransaction.show(friendRankFragment).commit();
					currentFragment = friendRankFragment;
					navFriends.setBackgroundResource(R.drawable.tab_item_selcetd_bg);
					navSleep.setBackgroundResource(R.drawable.tab_item_bg);
					navHome.setBackgroundResource(R.drawable.tab_item_bg);
					navHistory.setBackgroundResource(R.drawable.tab_item_bg);
					navSleepHistory.setBackgroundResource(R.drawable.tab_item_bg);
					friendsIndicator.setVisibility(View.VISIBLE);
					sleepIndicator.setVisibility(View.INVISIBLE);
					homeIndicator.setVisibility(View.INVISIBLE);
					historyIndicator.setVisibility(View.INVISIBLE);
					sleepHistoryIndicator.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.nav_sleep:
				loadUserInfo();
				setTitleText(R.string.nav_sleep);

				setHeaderButtons(null,
						getResources().getDrawable(R.drawable.nav_menu), null, null,
						getResources().getDrawable(R.drawable.nav_sleep_sync));
				slidingMenu.toggle();
				hideAllFragments();
				fragmentTransaction.show(sleepFragment).commit();
				currentFragment = sleepFragment;
				navSleep.setBackgroundResource(R.drawable.tab_item_selcetd_bg);
				navHome.setBackgroundResource(R.drawable.tab_item_bg);
				navHistory.setBackgroundResource(R.drawable.tab_item_bg);
				navFriends.setBackgroundResource(R.drawable.tab_item_bg);
				navSleepHistory.setBackgroundResource(R.drawable.tab_item_bg);
				sleepIndicator.setVisibility(View.VISIBLE);
				homeIndicator.setVisibility(View.INVISIBLE);
				historyIndicator.setVisibility(View.INVISIBLE);
				friendsIndicator.setVisibility(View.INVISIBLE);
				sleepHistoryIndicator.setVisibility(View.INVISIBLE);
				break;
				
					
				
			case R.id.nav_settings:
				loadUserInfo();
				// Settings opens as a separate activity, so the current tab and its highlight stay
				// unchanged.
				Intent sIntent = new Intent(activityContext, SettingActivity.class);
				startActivity(sIntent);
				this.overridePendingTransition(R.anim.activity_enter,R.anim.activity_exit);
				break;
			case R.id.header_right_button:
				// The visible tab decides the action, checked in the order pedometer, friend rank,
				// sleep. When history or sleep history is visible, the button does nothing.
				if (!pedometerFragment.isHidden()) {
					// A disconnected device is reconnected; otherwise a sync is attempted. With no
					// BLE fragment, nothing happens.
					if (null != bleFragment && bleFragment.getState() == BLEFragment.STATE_DISCONNECTED) {
						bleFragment.connect();
					} else {
						if (bleFragment != null) {
							// sync() is looked up by name since it is not part of BLEFragment
							try {
								// getDeclaredMethod finds only a no-argument sync declared on the
								// concrete class itself, not an inherited one. Every failure is
								// only printed, so the click then has no effect.
								Method method = bleFragment.getClass().getDeclaredMethod("sync");
								method.invoke(bleFragment); 
							} catch (IllegalArgumentException e) { 
								e.printStackTrace();
							} catch (IllegalAccessException e) { 
								e.printStackTrace();
							} catch (InvocationTargetException e) { 
								e.printStackTrace();
							} catch (NoSuchMethodException e) { 
								e.printStackTrace();
							}
						}
					}
				} else if (!friendRankFragment.isHidden()) {
					// On the friends tab the button only shows a short toast.
					Toast.makeText(activityContext, "分享", Toast.LENGTH_SHORT).show();
				} else if (!sleepFragment.isHidden()) {
					// On the sleep tab the button opens the date popup, passing this label as the
					// tab string.
					showDatePopup("上床");
				}
				break;

		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tabs and the BLE fragment are made anew below, so a recreated activity (a rotation)
		// gets none back from the fragment manager: each container holds one fragment.
		super.onCreate(null);		
		// The sync runnable is submitted before the content view is set up.
		showSyncDialog();
		setTitleText(R.string.nav_home); 
		setHeaderButtons(null,getResources().getDrawable(R.drawable.nav_menu), null, null, getResources().getDrawable(R.drawable.nav_home_sync));	
		setHeaderClickListener(this);
		refreshView = findViewById(R.id.header_right_button); 
		setContentView(R.layout.activity_main); 
		
		dataManager = PedometerDao.getInstance(activityContext);
		syncHelper = StepPreferences.getInstance(this);
		
		loadUserInfo();
		pedometerFragment = new PedometerFragment();
		historyFragment = new HistoryFragment(); 
		friendRankFragment = new FriendRankFragment(); 
		sleepFragment = new SleepFragment();  
		sleepHistoryFragment = new SleepHistoryFragment();
		
		fragmentManager = getSupportFragmentManager();
		// All five fragments are added to their own containers and hidden, then the pedometer is
		// shown in the same commit, so home is the first visible tab.
		fragmentTransaction = fragmentManager.beginTransaction()
				.add(R.id.pedometerFragment, pedometerFragment)
				.add(R.id.fragment_container_history, historyFragment) 
				.add(R.id.fragment_container_rank, friendRankFragment)
				.add(R.id.fragment_container_sleep, sleepFragment)
				.add(R.id.fragment_container_sleep_history, sleepHistoryFragment)
				.hide(pedometerFragment).hide(historyFragment)
				.hide(friendRankFragment)
				.hide(sleepFragment)
				.hide(sleepHistoryFragment);
		fragmentTransaction.show(pedometerFragment).commit(); 
		currentFragment = pedometerFragment; 
		
		
		//绑定侧滑菜单栏方法
		/*侧滑菜单栏*/
		slidingMenu = new SlidingMenu(this); 
		slidingMenu.setMode(SlidingMenu.LEFT);
		// TOUCHMODE_NONE stops a swipe over the content from opening the menu, so it opens only
		// through toggle() in onClick.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		slidingMenu.j(); 			
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW); 
		slidingMenu.setMenu(R.layout.main_slidingmenu);
		
		// The nav views belong to the main_slidingmenu layout, so they can be found only after
		// setMenu.
		navHome = (LinearLayout) findViewById(R.id.nav_home);
		navHistory = (LinearLayout) findViewById(R.id.nav_history);
		navFriends = (LinearLayout) findViewById(R.id.nav_friends);
		navSettings = (LinearLayout) findViewById(R.id.nav_settings);
		navSleep = (LinearLayout) findViewById(R.id.nav_sleep);
		navSleepHistory = (LinearLayout) findViewById(R.id.nav_sleep_history);		
		homeIndicator = findViewById(R.id.indicator_home);
		historyIndicator = findViewById(R.id.indicator_history);
		friendsIndicator = findViewById(R.id.indicator_friends);
		sleepIndicator = findViewById(R.id.indicator_sleep);
		sleepHistoryIndicator = findViewById(R.id.indicator_sleep_history);
		
		navHome.setOnClickListener(this);
		navHistory.setOnClickListener(this);
		navFriends.setOnClickListener(this);
		navSettings.setOnClickListener(this);
		navSleep.setOnClickListener(this);
		navSleepHistory.setOnClickListener(this);
		
		navHome.setBackgroundResource(R.drawable.tab_item_selcetd_bg);
		navHistory.setBackgroundResource(R.drawable.tab_item_bg);
		navFriends.setBackgroundResource(R.drawable.tab_item_bg);
		navSleep.setBackgroundResource(R.drawable.tab_item_bg);
		navSleepHistory.setBackgroundResource(R.drawable.tab_item_bg);
		homeIndicator.setVisibility(View.VISIBLE);
		historyIndicator.setVisibility(View.INVISIBLE);
		friendsIndicator.setVisibility(View.INVISIBLE);
		sleepIndicator.setVisibility(View.INVISIBLE);
		sleepHistoryIndicator.setVisibility(View.INVISIBLE);
		
		// Runs after the tab fragments exist, so the BLE fragment lands in its own container
		// alongside them.
		initBleFragment();  
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.elmevel.pedometer.ACTION_SYNC");
		filter.addAction("com.elmevel.pedometer.ACTION_VALUE_CHANGE");
		filter.addAction("com.elmevel.ble.sdk.gatt.action.connection_state");
		// syncReceiver also follows the BLE connection state and the Bluetooth adapter on/off
		// state.
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		registerReceiver(syncReceiver, filter);
		IntentFilter filter1 = new IntentFilter();
		// This is the same action FriendRankFragment registers for, so both react to one
		// broadcast.
		filter1.addAction(getPackageName()+".updatePedometer");
		registerReceiver(updateReceiver, filter1);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers were registered in onCreate and are removed as a pair here.
		unregisterReceiver(syncReceiver);
		unregisterReceiver(updateReceiver);
	} 
	

	/**
	 * A back key-down with the menu or the popup open goes on to onBackPressed, which closes it.
	 * Any other one is consumed here. The activity finishes only when two presses come
	 * within 2000 ms. Presses at 0 and 1500 ms exit, while 0 and 2500 ms show the toast again.
	 * Since lastBackPressTime starts at 0, the first press always shows the toast.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& !((null != slidingMenu && slidingMenu.isMenuShowing()) || (popupWindow != null && popupWindow.isShowing()))) {  
			if((System.currentTimeMillis()-lastBackPressTime)>2000){   
				Toast.makeText(getApplicationContext(), R.string.tap_again_to_exit, Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else { 
				finish(); 
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume(); 
		// This runs on every resume, so a fresh launch submits the sync runnable twice: once from
		// onCreate and once here.
		showSyncDialog();
	}	
	 
}
