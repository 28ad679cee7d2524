/*
 * Shows the stored user's pending friend requests and lets each one be accepted or refused, or all
 * of them cleared from the header's right button. Every task gets the stored device id, user id
 * and check key, and the accept and refuse tasks also get the request id. The list is reloaded on
 * each resume, and an empty list shows the empty view.
 */
package com.elmevel.pedometer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elmevel.login_sdk.LoginPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FriendAskActivity extends BaseActivity {
	List requests;
	ListView requestList;
	Context appContext;
	FriendRequestAdapter requestAdapter;
	private TextView emptyView;
	private TextView actionButton;

	/**
	 * Accepts through AgreeFriendRequestTask; deleteRequest is the refusing counterpart using
	 * RefuseFriendRequestTask.
	 */
	void acceptRequest(String request) {
		String userId = LoginPreferences.getInstance(appContext).getUserId();
		String checkKey = LoginPreferences.getInstance(appContext).getCheckKey();
		String[] params = { LoginPreferences.getInstance(appContext).getDeviceId(),
				userId, checkKey, request };
		new AgreeFriendRequestTask(this, this, appContext, params).executeProxy();
	}

	void loadAvatar(String avatarUri, ImageView imageView) {
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_avatar).showImageForEmptyUri(R.drawable.icon_avatar)
				.showImageOnFail(R.drawable.icon_avatar).cacheInMemory().cacheOnDisc().build();
		if (TextUtils.isEmpty(avatarUri)) {
			avatarUri = "http://www.stepcounter.example/bloc/" + AVATAR_PATH;
		}
		ImageLoader.getInstance().displayImage(avatarUri, imageView, displayOptions,
				new FriendAskAvatarListener(this, imageView));
	}

	void deleteRequest(String request) {
		String userId = LoginPreferences.getInstance(appContext).getUserId();
		String checkKey = LoginPreferences.getInstance(appContext).getCheckKey();
		String[] params = { LoginPreferences.getInstance(appContext).getDeviceId(),
				userId, checkKey, request };
		new RefuseFriendRequestTask(this, this, appContext, params).executeProxy();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.move_in_bottom, R.anim.move_out_top);
	}

	/**
	 * Called from onResume after super.onResume, so each return to the screen fetches the list
	 * again.
	 */
	final void loadRequests() {
		String userId = LoginPreferences.getInstance(appContext).getUserId();
		String checkKey = LoginPreferences.getInstance(appContext).getCheckKey();
		String[] params = { LoginPreferences.getInstance(appContext).getDeviceId(),
				userId, checkKey };
		new LoadFriendRequestsTask(this, this,
				appContext, params).executeProxy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header_left_button:
			finish();
			break;

		// The clear-all request carries no request id, only the three identity values.
		case R.id.header_right_button:
			String userId = LoginPreferences.getInstance(appContext).getUserId();
			String checkKey = LoginPreferences.getInstance(appContext).getCheckKey();
			String[] params = { LoginPreferences.getInstance(appContext).getDeviceId(),
					userId, checkKey };
			new ClearAllFriendRequestsTask(this,
					this, appContext, params).executeProxy();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.TITLE_FRIEND_REQUEST_LIST);
		setHeaderButtons(null, null, null,
				getString(R.string.MENU_CLEAR_ALL), null);
		setHeaderClickListener(this);
		setContentView(R.layout.base_friend_ask);
		appContext = this;
		requestList = (ListView) findViewById(R.id.result_list);
		emptyView = (TextView) findViewById(android.R.id.empty);
		requestList.setEmptyView(emptyView);
		// The right header button also gets this activity as its own click listener, so its
		// presses reach the header_right_button case in onClick.
		actionButton = ((TextView) findViewById(R.id.header_right_button));
		actionButton.setOnClickListener(this);
	}
	
	protected void onResume() {
		super.onResume();
		loadRequests();
	}

	/**
	 * Both page-visit hooks are empty, so this screen records no visits.
	 */
	@Override
	public final void recordResume() {
		
	}

	@Override
	public final void recordPause() {
		
	}
}
