/*
 * Shows one friend's profile, read from a JSON string in the launch intent. It fills in the name,
 * the province and city looked up from the address, sex, height and weight, the avatar, and the
 * best day and week for steps and for floors. The header's right button, shown unless the intent's
 * flag is 1, opens a bottom popup whose delete item uses FriendDeleteClickListener. deleteFriend
 * sends the removal through DeleteFriendTask with the stored device id, user id and check key. A
 * missing pedometer, user or summary is only logged, and its views stay unfilled.
 */
package com.elmevel.pedometer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elmevel.login_sdk.LoginPreferences;
import com.elmevel.login_sdk.dao.CityDao;
import com.elmevel.login_sdk.models.Pedometer;
import com.elmevel.login_sdk.models.PedometerSummary;
import com.elmevel.login_sdk.models.User;
import com.elmevel.login_sdk.ui.BottomPopupWindow;
import com.elmevel.login_sdk.util.Logger;
import com.elmevel.pedometer.ui.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FriendAccountActivity extends BaseActivity {
	private TextView nameView;
	private TextView locationView;
	private TextView detailView;
	private CircleImageView avatarView;
	private TextView headerView;
	private TextView titleView;
	private TextView subtitleView;
	private TextView dayMaxStepView;
	private TextView dayMaxStepDateView;
	private TextView dayMaxStepLabelView;
	private TextView weekMaxStepView;
	private TextView weekMaxStepStartView;
	private TextView weekMaxStepEndView;
	private TextView dayMaxFloorView;
	private TextView dayMaxFloorDateView;
	private TextView dayMaxFloorLabelView;
	private TextView weekMaxFloorView;
	private TextView weekMaxFloorStartView;
	private TextView weekMaxFloorEnd;
	BottomPopupWindow popupWindow;
	Context appContext;
	String userName;

	/**
	 * Parameters go in the order device id, user id, check key, friend.
	 */
	void deleteFriend(String friend) {
		String[] params = { LoginPreferences.getInstance(appContext).getDeviceId(),
				LoginPreferences.getInstance(appContext).getUserId(),
				LoginPreferences.getInstance(appContext).getCheckKey(), friend };
		new DeleteFriendTask(this, this, appContext, params).executeProxy();
	}

	@Override
	public void finish() {
		super.finish();
		// The exit animation is set right after finish so it replaces the default transition for
		// this close.
		overridePendingTransition(R.anim.wait, R.anim.move_out_bottom);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header_left_button:
			finish();
			break;

		case R.id.header_right_button:
			// A new popup is built on each press, and popupWindow keeps a reference to the latest
			// one.
			BottomPopupWindow popup = new BottomPopupWindow(this);
			Button deleteButton = popup.addButton(R.drawable.btn_popup_item,
					getString(R.string.POPUP_DELETE_FRIEND));
			deleteButton.setId(R.id.delete_button);
			deleteButton.setOnClickListener(popupClickListener);
			popup.addCancelButton(R.drawable.btn_popup_item,
					getString(R.string.MENU_CANCEL));
			popup.showPopupWindow(findViewById(R.id.header));
			popupWindow = popup;
			break;
		}
	}

	private View.OnClickListener popupClickListener = new FriendDeleteClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.i("FriendAccountActivity", "onCreate");
		setTitleText(R.string.TITLE_ACCOUNT_INFO);
		setHeaderButtons(getString(R.string.AC_BACK), null,
				getResources().getDrawable(R.drawable.icon_back),
				getString(R.string.MENU_DELETE_FRIEND), null);
		setHeaderClickListener(this);
		appContext = this;
		setContentView(R.layout.friend_account_detail);

		nameView = (TextView) findViewById(R.id.friend_name);
		locationView = (TextView) findViewById(R.id.friend_location);
		detailView = (TextView) findViewById(R.id.friend_detail);
		avatarView = (CircleImageView) findViewById(R.id.friend_avatar);
		headerView = (TextView) findViewById(R.id.friend_header);
		titleView = (TextView) findViewById(R.id.title);
		subtitleView = (TextView) findViewById(R.id.subtitle);
		dayMaxStepView = (TextView) findViewById(R.id.day_height_step);
		dayMaxStepDateView = (TextView) findViewById(R.id.day_height_date);
		dayMaxStepLabelView = (TextView) findViewById(R.id.day_height_label);
		weekMaxStepView = (TextView) findViewById(R.id.week_height_step);
		weekMaxStepStartView = (TextView) findViewById(R.id.week_height_start);
		weekMaxStepEndView = (TextView) findViewById(R.id.week_height_end);
		dayMaxFloorView = (TextView) findViewById(R.id.day_height_floor);
		dayMaxFloorDateView = (TextView) findViewById(R.id.day_height_floor_date);
		dayMaxFloorLabelView = (TextView) findViewById(R.id.day_height_floor_label);
		weekMaxFloorView = (TextView) findViewById(R.id.week_height_floor);
		weekMaxFloorStartView = (TextView) findViewById(R.id.week_height_floor_start);
		weekMaxFloorEnd = (TextView) findViewById(R.id.week_height_floor_end);
		// The launching intent must carry extras, since bundle is used without a null check.
		Bundle bundle = getIntent().getExtras();

		// A missing flag reads as 0, so the delete button shows; only flag 1 hides it, by passing
		// a null right label.
		int flag = bundle.getInt("flag");
		if (flag == 1) {
			setHeaderButtons(getString(R.string.AC_BACK), null,
					getResources().getDrawable(R.drawable.icon_back), null,
					null);
		} else {
			setHeaderButtons(getString(R.string.AC_BACK), null,
					getResources().getDrawable(R.drawable.icon_back),
					getString(R.string.MENU_DELETE_FRIEND), null);
		}

		String pedometerJsonStr = bundle.getString("pedometerJsonStr");
		Pedometer pedometer = JSON.parseObject(pedometerJsonStr,
				Pedometer.class);

		if (pedometer != null) {
			User user = pedometer.getUser();
			if (user != null) {
				userName = user.getUserName();
				nameView.setText(user.getUserName());
				Logger.i("FriendAccountActivity", "user = " + user.toString());
				String address = user.getAddress();
				// address must hold at least three comma-separated fields with integers at
				// positions 1 and 2, e.g. "0,12,345" gives province 12 and city 345; otherwise the
				// parse throws.
				String[] addressArray = address.split(",");
				int provinceId = Integer.parseInt(addressArray[1]);
				int cityId = Integer.parseInt(addressArray[2]);
				CityDao cityDao = CityDao.getInstance(appContext);
				String cityName = cityDao.getCityNameById(cityId);
				String provinceName = cityDao.getProvinceNameById(provinceId);
				locationView.setText(provinceName + " " + cityName);
				// BODY_FORMAT receives the sex label (0 is man, any other value woman), then
				// height, then weight.
				detailView.setText(String
						.format(getString(R.string.BODY_FORMAT), user.getSex() == 0 ? getString(R.string.label_man)
								: getString(R.string.label_woman), user
								.getBodyHeight(), user
								.getBodyWeight()));
				String avatarUri = user.getAvatar();
				DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
				// The default avatar shows while loading, for an empty URI and on failure; images
				// are cached in memory and on disc.
				DisplayImageOptions displayOptions = builder.showStubImage(R.drawable.icon_avatar).showImageForEmptyUri(R.drawable.icon_avatar)
						.showImageOnFail(R.drawable.icon_avatar).cacheInMemory().cacheOnDisc().build();
				// An empty avatar URI falls back to the shared default path on the service host.
				if (TextUtils.isEmpty(avatarUri)) {
					avatarUri = "http://www.stepcounter.example/bloc/"
							+ AVATAR_PATH;
				}
				FriendAccountAvatarListener listener = new FriendAccountAvatarListener(
						this, avatarView);
				ImageLoader.getInstance().displayImage(avatarUri, avatarView, displayOptions, listener);

				PedometerSummary pedometerSummary = user.getPedometerSummary();
				if (pedometerSummary != null) {
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
					// DateFormat.format accepts the numeric millisecond value as a Number, and
					// "%ta" gives the short weekday name in the default locale.
					String  date = format.format(pedometerSummary.dayMaxStepDate);
					String label = String.format("%ta", new Date(pedometerSummary.dayMaxStepDate));
					Calendar c = Calendar.getInstance();
					c.setTimeInMillis(pedometerSummary.weekMaxStepDate);
					// Weeks start on Monday, as the summary's weeks do, whatever the locale says: a
					// Wednesday gives the Monday two days before and the Sunday four days after.
					c.setFirstDayOfWeek(Calendar.MONDAY);
					c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
					String weekStart = format.format(c.getTime());
					c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
					String weekEnd = format.format(c.getTime());
					
					dayMaxStepDateView.setText(date);
					dayMaxStepLabelView.setText(label);
					weekMaxStepStartView.setText(weekStart);
					weekMaxStepEndView.setText(weekEnd);
					dayMaxStepView.setText(String.valueOf(pedometerSummary.dayMaxStep));
					weekMaxStepView.setText(String.valueOf(pedometerSummary.weekMaxStep));
					
					// The floor records repeat the step logic with a fresh Calendar, so fields
					// from the step week do not carry over.
					format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
					date = format.format(pedometerSummary.dayMaxFloorDate);
					label = String.format("%ta", new Date(pedometerSummary.dayMaxFloorDate));
					c = Calendar.getInstance();
					c.setTimeInMillis(pedometerSummary.weekMaxFloorDate);
					c.setFirstDayOfWeek(Calendar.MONDAY);
					c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
					weekStart = format.format(c.getTime());
					c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
					weekEnd = format.format(c.getTime());
					
					dayMaxFloorDateView.setText(date);
					dayMaxFloorLabelView.setText(label);
					weekMaxFloorStartView.setText(weekStart);
					weekMaxFloorEnd.setText(weekEnd);
					dayMaxFloorView.setText(String.valueOf(pedometerSummary.dayMaxFloor));
					weekMaxFloorView.setText(String.valueOf(pedometerSummary.weekMaxFloor));
				} else {
					Logger.i("FriendAccountActivity", "PedometerSummary 对象为 null");
				}
			} else {
				Logger.i("FriendAccountActivity", "User 对象为 null");
			}
		} else {
			Logger.i("FriendAccountActivity", "Pedometer 对象为 null");
		}
	}

	@Override
	public final void recordResume() {
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	@Override
	public final void recordPause() {
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
