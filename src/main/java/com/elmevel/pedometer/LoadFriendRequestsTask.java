package com.elmevel.pedometer;

import android.content.Context;

import com.elmevel.login_sdk.BaseActivity;
import com.elmevel.login_sdk.api.FriendsRequestList;
import com.elmevel.login_sdk.api.impl.LoginPost2ApiImpl;
import com.elmevel.login_sdk.util.PromptManager;

import org.json.JSONException;

/**
 * Loads pending friend requests for ids into activity.requests and shows them in requestList.
 */
final class LoadFriendRequestsTask extends BaseActivity.WeakAsyncTask
{

    final FriendAskActivity activity;

    private final String[] ids;

    LoadFriendRequestsTask(FriendAskActivity friendaskactivity, BaseActivity baseactivity, Context context, String[] as)
    {
        super(baseactivity, context);
        activity = friendaskactivity;
        ids = as;
    }

    /**
     * Uses the activity's application context, not the context passed to the task. A JSONException
     * is logged and gives null.
     */
    private FriendsRequestList requestFriendRequests()
    {
        LoginPost2ApiImpl loginpost2apiimpl = LoginPost2ApiImpl.getInstance(activity.getApplicationContext());
        FriendsRequestList friendsrequestlist;
        try
        {
            friendsrequestlist = loginpost2apiimpl.getFriendsRequestList(ids);
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            friendsrequestlist = null;
        }
        return friendsrequestlist;
    }

    @Override
    protected final void onTaskStart(Object obj)
    {
        PromptManager.showProgressDialog((Context)obj);
    }

    /**
     * A null result or a non-zero code leaves the list untouched and shows no message.
     */
    @Override
    protected final void onTaskResult(Object target, Object result)
    {
        FriendsRequestList friendsrequestlist = (FriendsRequestList)result;
        PromptManager.closeProgressDialog();
        if (friendsrequestlist != null && friendsrequestlist.getCode() == 0)
        {
            // requests is set before the adapter is created or notified, because getCount reads
            // activity.requests.
            activity.requests = friendsrequestlist.getFriendsRequests();
            // The first successful load creates and attaches the adapter. Later loads only notify.
            if (activity.requestAdapter == null)
            {
                activity.requestAdapter = new FriendRequestAdapter(activity);
                activity.requestList.setAdapter(activity.requestAdapter);
                return;
            }
            activity.requestAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final Object runInBackground(Object obj)
    {
        return requestFriendRequests();
    }
}
