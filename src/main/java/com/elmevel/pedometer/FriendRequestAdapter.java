package com.elmevel.pedometer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmevel.login_sdk.models.FriendsRequest;
import com.elmevel.login_sdk.models.User;
import com.elmevel.pedometer.ui.CircleImageView;

/**
 * One row per entry in activity.requests. Each row shows the sender's name and avatar, with accept
 * and refuse buttons.
 */
final class FriendRequestAdapter extends BaseAdapter
{

    final FriendAskActivity activity;

    FriendRequestAdapter(FriendAskActivity friendaskactivity)
    {
        super();
        activity = friendaskactivity;
    }

    @Override
    public final int getCount()
    {
        return activity.requests.size();
    }

    @Override
    public final Object getItem(int i)
    {
        // Returns the boxed position, not the request. Code that needs the request reads
        // activity.requests.
        return i;
    }

    @Override
    public final long getItemId(int i)
    {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View row;
        FriendRequestViewHolder friendrequestviewholder;
        User user;
        // A recycled row brings its holder in its tag. A new row inflates the layout and stores a
        // fresh holder.
        if (view == null)
        {
            row = View.inflate(activity.appContext, R.layout.friend_ask_list_item, null);
            friendrequestviewholder = new FriendRequestViewHolder(activity);
            friendrequestviewholder.avatar = (CircleImageView)row.findViewById(R.id.friend_avatar);
            friendrequestviewholder.nameView = (TextView)row.findViewById(R.id.friend_name);
            friendrequestviewholder.acceptButton = (TextView)row.findViewById(R.id.agreeTextView);
            friendrequestviewholder.refuseButton = (TextView)row.findViewById(R.id.ignoreTextView);
            row.setTag(friendrequestviewholder);
        } else
        {
            row = view;
            friendrequestviewholder = (FriendRequestViewHolder)view.getTag();
        }
        FriendsRequest friendsrequest = (FriendsRequest)activity.requests.get(i);
        // Every request must carry a sender, since the name and avatar are read from it.
        user = friendsrequest.getSender();
        friendrequestviewholder.nameView.setText(user.getUserName());
        activity.loadAvatar(user.getAvatar(), friendrequestviewholder.avatar);
        // New listeners on each bind hold this row's request, so a recycled row never acts on its
        // previous request.
        friendrequestviewholder.acceptButton.setOnClickListener(new AgreeClickListener(this, friendsrequest));
        friendrequestviewholder.refuseButton.setOnClickListener(new RefuseClickListener(this, friendsrequest));
        return row;
    }
}
