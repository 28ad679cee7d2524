package com.elmevel.pedometer;

import android.view.View;

import com.elmevel.login_sdk.models.FriendsRequest;

/**
 * Holds the request bound to the row. A click passes that request's id to the activity.
 */
final class AgreeClickListener
    implements android.view.View.OnClickListener
{

    final FriendRequestAdapter adapter;

    private final FriendsRequest request;

    AgreeClickListener(FriendRequestAdapter friendrequestadapter, FriendsRequest friendsrequest)
    {
        adapter = friendrequestadapter;
        request = friendsrequest;
    }

    @Override
    public final void onClick(View view)
    {
        adapter.activity.acceptRequest(request.getRequestId());
    }
}
