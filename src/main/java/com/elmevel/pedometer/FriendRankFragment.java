/*
 * Shows a ranked list of the user's friends and reloads it from the server when the fragment is
 * shown again or when a started activity returns RESULT_OK. Both paths go through refreshRank,
 * which passes the stored device id, user id and check key to a LoadRankingTask. onCreateView
 * wires the list, its empty view and two buttons that open the add-friend and ask-friend screens.
 * A receiver for the package's updatePedometer action is registered in onActivityCreated and
 * removed in onDestroy. loadAvatar fills any given ImageView, using the default avatar as its
 * fallback.
 */
package com.elmevel.pedometer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elmevel.login_sdk.LoginPreferences;
import com.elmevel.login_sdk.models.Pedometer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FriendRankFragment extends BaseFragment implements View.OnClickListener {
	FriendRankAdapter adapter;
	List<Pedometer> friendList;
	ListView rankList;
	private TextView emptyView;
	TextView titleView;
	private TextView addFriendButton;
	private TextView askFriendButton;
	int rankIndex;
	public static final int GET_RANK = 0x0001;
	/**
	 * Built at construction with a reference to this fragment. It is registered and unregistered
	 * as a pair in onActivityCreated and onDestroy.
	 */
	private BroadcastReceiver updateReceiver =  new RankResetReceiver(this);
	private void refreshRank(){
				// The credentials are read in the order device id, user id, check key. The task
				// also receives getActivity(), so call this only while the fragment is attached.
				String params[] = {LoginPreferences.getInstance(context).getDeviceId(),  LoginPreferences.getInstance(context).getUserId(),  LoginPreferences.getInstance(context).getCheckKey()};
				LoadRankingTask load = new LoadRankingTask(this, this,  getActivity(), params);
				load.start(new Void[0]);
	}
	void loadAvatar(String url, ImageView imageView){
		// The stub, empty-uri and failure images are all the default avatar, so the view never
		// stays blank while loading or after an error. Results are cached in memory and on disk,
		// so a repeated url skips the network.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_avatar).showImageForEmptyUri(R.drawable.icon_avatar).showImageOnFail(R.drawable.icon_avatar).cacheInMemory().cacheOnDisc().build();
		// an empty url falls back to the default avatar on the server
		String avatarUrl = TextUtils.isEmpty(url) ? "http://www.app-host.example/bloc/" + AVATAR_PATH : url;
		// The listener receives both this fragment and the target view.
		ImageLoader.getInstance().displayImage(avatarUrl, imageView, options, new AvatarLoadListener(this, imageView));
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction(getActivity().getPackageName()+".updatePedometer");
		// The same action is also registered by MainActivity, so one broadcast reaches both
		// receivers. Registering on the activity keeps the receiver live while the fragment is
		// hidden.
		getActivity().registerReceiver(updateReceiver, filter);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	   // The request code is ignored. A cancelled or any other result leaves the list unchanged.
	   if( Activity.RESULT_OK==resultCode) 
		   refreshRank();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.add_friend:
				Intent intent =  new Intent(context, FriendAddActivity.class);
				startActivity(intent);
				// Both buttons use the same enter/exit animation pair, applied right after
				// startActivity.
				getActivity().overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
				break;
			case R.id.ask_add:
				Intent intent1 =  new Intent(context, FriendAskActivity.class);
				startActivity(intent1);
				getActivity().overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
				break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);  
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
		contentView = inflater.inflate(R.layout.friend_rank, container, false);
		addFriendButton = (TextView) contentView.findViewById(R.id.add_friend);
		askFriendButton = (TextView) contentView.findViewById(R.id.ask_add);
		rankList = (ListView) contentView.findViewById(R.id.rank_list);
		emptyView = (TextView)contentView.findViewById(android.R.id.empty);
		// While the adapter is unset or empty, the ListView shows emptyView in place of the rows.
		rankList.setEmptyView(emptyView);  
		rankList.setOnItemClickListener(new FriendRankItemClickListener(this));
		titleView = (TextView) contentView.findViewById(R.id.rank_title);
		addFriendButton.setOnClickListener(this);
		askFriendButton.setOnClickListener(this);
		// Reset to 0 each time the view is rebuilt.
		rankIndex = 0;
		return contentView;
	}
	@Override
	public void onDestroy() { 
		super.onDestroy();
		// This must match the registration in onActivityCreated, because unregistering a receiver
		// that was never registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(updateReceiver);
	}
	@Override
	public void onHiddenChanged(boolean hidden) { 
		super.onHiddenChanged(hidden);
		// MainActivity switches tabs with hide/show transactions, so this runs each time the
		// friends tab is chosen and reloads the ranking. Becoming hidden triggers nothing.
		if(!hidden){
			refreshRank();
		}
	}
	
	@Override
	public void onResume() { 
		super.onResume();
	}
}
