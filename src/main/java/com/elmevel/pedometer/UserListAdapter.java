package com.elmevel.pedometer;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmevel.login_sdk.LoginPreferences;
import com.elmevel.login_sdk.models.User;
import com.elmevel.pedometer.ui.CircleImageView;

/**
 * One row per entry in activity.results. results must be non-null while this adapter is attached,
 * since getCount reads its size.
 */
final class UserListAdapter extends BaseAdapter
{

    final FriendAddActivity activity;

    UserListAdapter(FriendAddActivity friendaddactivity)
    {
        super();
        activity = friendaddactivity;
    }

    @Override
    public final int getCount()
    {
        return activity.results.size();
    }

    @Override
    public final Object getItem(int i)
    {
        // Returns the position, not the User. Code that needs the user reads activity.results.
        return Integer.valueOf(i);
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
        UserViewHolder userviewholder;
        // A recycled row brings its holder in its tag. A new row inflates the layout and stores a
        // fresh holder.
        if (view == null)
        {
            row = View.inflate(activity.appContext, R.layout.friend_add_list_item, null);
            userviewholder = new UserViewHolder(activity);
            userviewholder.avatar = (CircleImageView)row.findViewById(R.id.friend_avatar);
            userviewholder.nameView = (TextView)row.findViewById(R.id.friend_name);
            userviewholder.addButton = (TextView)row.findViewById(R.id.friendStatus);
            row.setTag(userviewholder);
        } else
        {
            row = view;
            userviewholder = (UserViewHolder)view.getTag();
        }
        User user = (User)activity.results.get(i);
        userviewholder.nameView.setText(user.getUserName());
        // Rows match the current user by user name against the stored nick. An empty or null nick
        // never matches, so every row then gets the button text.
        String nick = LoginPreferences.getInstance(activity.appContext).getNick();
        // no add button text on the current user's own row
        if (!TextUtils.isEmpty(nick) && nick.equals(user.getUserName()))
            userviewholder.addButton.setText("");
        else
            userviewholder.addButton.setText("\u52A0\u4E3A\u597D\u53CB");
        activity.loadAvatar(user.getAvatar(), userviewholder.avatar);
        // A new listener on each bind replaces the one left by the row's previous user.
        userviewholder.addButton.setOnClickListener(new AddFriendClickListener(this, user));
        return row;
    }
}
