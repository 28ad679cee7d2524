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
        View view1;
        FriendRequestViewHolder friendrequestviewholder;
        User user;
        // A recycled row brings its holder in its tag. A new row inflates the layout and stores a
        // fresh holder.
        if (view == null)
        {
            view1 = View.inflate(activity.appContext, 0x7f030011, null);
            friendrequestviewholder = new FriendRequestViewHolder(activity);
            friendrequestviewholder.avatar = (CircleImageView)view1.findViewById(0x7f060011);
            friendrequestviewholder.nameView = (TextView)view1.findViewById(0x7f060012);
            friendrequestviewholder.acceptButton = (TextView)view1.findViewById(0x7f060062);
            friendrequestviewholder.refuseButton = (TextView)view1.findViewById(0x7f060063);
            view1.setTag(friendrequestviewholder);
        } else
        {
            view1 = view;
            friendrequestviewholder = (FriendRequestViewHolder)view.getTag();
        }
        FriendsRequest friendsrequest = (FriendsRequest)activity.requests.get(i);
        // Every request must carry a sender, since the name and avatar are read from it.
        user = friendsrequest.getSender();
        friendrequestviewholder.nameView.setText(user.getUserName());
        String s = user.getAvatar();
        activity.loadAvatar(s, friendrequestviewholder.avatar);
        // New listeners on each bind hold this row's request, so a recycled row never acts on its
        // previous request.
        friendrequestviewholder.acceptButton.setOnClickListener(new AgreeClickListener(this, friendsrequest));
        friendrequestviewholder.refuseButton.setOnClickListener(new RefuseClickListener(this, friendsrequest));
        return view1;
    }
}
