package com.elmevel.pedometer;

import android.view.View;

import com.elmevel.login_sdk.models.User;

/**
 * Holds the User bound to the row. A click passes that user's name to the activity.
 */
final class AddFriendClickListener
    implements android.view.View.OnClickListener
{

    final UserListAdapter adapter;

    private final User user;

    AddFriendClickListener(UserListAdapter userlistadapter, User user1)
    {
        adapter = userlistadapter;
        user = user1;
    }

    @Override
    public final void onClick(View view)
    {
        adapter.activity.addFriend(user.getUserName());
    }
}
