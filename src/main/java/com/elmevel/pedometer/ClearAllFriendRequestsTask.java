package com.elmevel.pedometer;

import android.content.Context;

import com.elmevel.login_sdk.BaseActivity;
import com.elmevel.login_sdk.api.FriendRequestClearAll;
import com.elmevel.login_sdk.api.impl.LoginPost2ApiImpl;
import com.elmevel.login_sdk.util.PromptManager;
import com.elmevel.login_sdk.util.VerifyUtil;

import org.json.JSONException;

/**
 * Clears friend requests for ids in the background. On success it reloads the request list.
 */
final class ClearAllFriendRequestsTask extends BaseActivity.WeakAsyncTask
{

    final FriendAskActivity activity;

    private final String[] ids;

    ClearAllFriendRequestsTask(FriendAskActivity friendaskactivity, BaseActivity baseactivity, Context context, String[] as)
    {
        super(baseactivity, context);
        activity = friendaskactivity;
        ids = as;
    }

    /**
     * Uses the activity's application context. A JSONException is logged and becomes a null
     * result.
     */
    private FriendRequestClearAll requestClearAll()
    {
        LoginPost2ApiImpl loginpost2apiimpl = LoginPost2ApiImpl.getInstance(activity.getApplicationContext());
        FriendRequestClearAll friendrequestclearall;
        try
        {
            // keeps the JSONException catch clause legal
            if (false)
                throw (JSONException)null;
            friendrequestclearall = loginpost2apiimpl.getFriendRequestClearAll(ids);
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            friendrequestclearall = null;
        }
        return friendrequestclearall;
    }

    /**
     * No progress dialog is opened or closed by this task. Code 0 refreshes the list. A non-zero
     * code shows VerifyUtil's message. A null result shows nothing.
     */
    @Override
    protected final void onTaskResult(Object target, Object result)
    {
        FriendRequestClearAll friendrequestclearall = (FriendRequestClearAll)result;
        if (friendrequestclearall != null && friendrequestclearall.getCode() == 0)
        {
            activity.loadRequests();
            return;
        }
        if (friendrequestclearall != null)
            PromptManager.showToastTest(activity.appContext, VerifyUtil.getMsg(friendrequestclearall.getCode()));
    }

    @Override
    protected final Object runInBackground(Object obj)
    {
        return requestClearAll();
    }
}
