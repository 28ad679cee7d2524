/*
 * Lets the user search other users by keyword and add one as a friend. Pressing Enter strips
 * whitespace from the field and runs LoadUsersTask, and addFriend runs AddFriendTask. Both send
 * the stored device id, user id and check key ahead of the keyword or friend id. Avatars load
 * through the shared image loader with a default picture, and the search field takes focus on each
 * resume.
 */
package com.elmevel.pedometer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elmevel.login_sdk.LoginPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.regex.Pattern;

public class FriendAddActivity extends BaseActivity {
	List results;
	private Handler handler;
	private EditText searchInput;
	ListView resultList;
	UserListAdapter resultAdapter;
	Context appContext;
	private TextView emptyView;

	void addFriend(String friend) {
		String userId = LoginPreferences.getInstance(appContext).getUserId();
		String checkKey = LoginPreferences.getInstance(appContext).getCheckKey();
		String[] params = { LoginPreferences.getInstance(appContext).getDeviceId(),
				userId, checkKey, friend };
		new AddFriendTask(this, this, appContext, params).executeProxy();
	}

	/**
	 * An empty URI falls back to the default avatar path, and the stub image shows while loading
	 * and on failure.
	 */
	void loadAvatar(String avatarUri, ImageView imageView) {
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_avatar).showImageForEmptyUri(R.drawable.icon_avatar)
				.showImageOnFail(R.drawable.icon_avatar).cacheInMemory().cacheOnDisc().build();
		if (TextUtils.isEmpty(avatarUri)) {
			avatarUri = "http://www.stepcounter.example/bloc/" + AVATAR_PATH;
		}
		ImageLoader.getInstance().displayImage(avatarUri, imageView, displayOptions,
				new FriendAddAvatarListener(this, imageView));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter hides the keyboard and searches once, on key up. Returning true consumes the key, so
		// the field gets no newline.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			if (event.getAction() != KeyEvent.ACTION_UP) return true;
			hideSoftInputFromWindow();
			String keyword = searchInput.getText().toString();
			String userId = LoginPreferences.getInstance(appContext).getUserId();
			String checkKey = LoginPreferences.getInstance(appContext).getCheckKey();
			if (keyword != null) {
				// \s* matches any run of whitespace, so replaceAll removes all whitespace,
				// including inside the keyword: " ab c " becomes "abc".
				String regEx = "\\s*|\t|\r|\n";
				keyword = Pattern.compile(regEx).matcher(keyword).replaceAll("");
			} else {
				keyword = "";
			}
			String[] params = { LoginPreferences.getInstance(appContext).getDeviceId(),
					userId, checkKey, keyword };
			new LoadUsersTask(this, this,
					appContext, params).executeProxy();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void finish() {
		// Hides the keyboard while the focused view still exists, before the activity closes.
		hideSoftInputFromWindow();
		super.finish();
		overridePendingTransition(R.anim.move_in_bottom, R.anim.move_out_top);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header_left_button:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.TITLE_ADD_FRIEND);
		setHeaderButtons(getString(R.string.AC_BACK), null, getResources().getDrawable(
				R.drawable.icon_back), null, null);
		setHeaderClickListener(this);
		setContentView(R.layout.base_friend_add);
		appContext = this;
		// Created here, before onResume, which posts to it.
		handler = new Handler();
		searchInput = (EditText) findViewById(R.id.search_input_field);
		resultList = (ListView) findViewById(R.id.result_list);
		emptyView = (TextView) findViewById(android.R.id.empty);
		resultList.setEmptyView(emptyView);
	}
	
	protected void onResume() {
		// Focus is requested at once, and ShowKeyboardRunnable runs with the field 800 ms later on
		// the main thread.
		EditText editTextSearch = this.searchInput;
		editTextSearch.setFocusable(true);
		editTextSearch.setFocusableInTouchMode(true);
		editTextSearch.requestFocus();
	    handler.postDelayed(new ShowKeyboardRunnable(this, editTextSearch), 800);
	    super.onResume();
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
