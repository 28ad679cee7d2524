package com.elmevel.pedometer;

import android.content.Context;

import com.elmevel.login_sdk.BaseActivity;
import com.elmevel.login_sdk.api.FriendRequestRefuse;
import com.elmevel.login_sdk.api.impl.LoginPost2ApiImpl;
import com.elmevel.login_sdk.util.PromptManager;
import com.elmevel.login_sdk.util.VerifyUtil;

import org.json.JSONException;

/**
 * Refuses the friend requests in ids. On success it reloads the request list through
 * loadRequests.
 */
final class RefuseFriendRequestTask extends BaseActivity.WeakAsyncTask
{

    final FriendAskActivity activity;

    private final String[] ids;

    RefuseFriendRequestTask(FriendAskActivity friendaskactivity, BaseActivity baseactivity, Context context, String[] as)
    {
        super(baseactivity, context);
        activity = friendaskactivity;
        ids = as;
    }

    /**
     * Uses the activity's application context. A JSONException is logged and becomes a null
     * result.
     */
    private FriendRequestRefuse requestRefuse()
    {
        LoginPost2ApiImpl loginpost2apiimpl = LoginPost2ApiImpl.getInstance(activity.getApplicationContext());
        FriendRequestRefuse friendrequestrefuse;
        try
        {
            // keeps the JSONException catch clause legal
            if (false)
                throw (JSONException)null;
            friendrequestrefuse = loginpost2apiimpl.getFriendRequestRefuse(ids);
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            friendrequestrefuse = null;
        }
        return friendrequestrefuse;
    }

    @Override
    protected final void onTaskStart(Object obj)
    {
        PromptManager.showProgressDialog((Context)obj);
    }

    /**
     * The dialog is closed first. Code 0 toasts and refreshes the list. A non-zero code shows the
     * message VerifyUtil maps from it. A null result shows nothing.
     */
    @Override
    protected final void onTaskResult(Object target, Object result)
    {
        FriendRequestRefuse friendrequestrefuse = (FriendRequestRefuse)result;
        PromptManager.closeProgressDialog();
        if (friendrequestrefuse != null && friendrequestrefuse.getCode() == 0)
        {
            PromptManager.showToastTest(activity.appContext, "\u5FFD\u7565");
            activity.loadRequests();
        } else
        if (friendrequestrefuse != null)
        {
            PromptManager.showToastTest(activity.appContext, VerifyUtil.getMsg(friendrequestrefuse.getCode()));
            return;
        }
    }

    @Override
    protected final Object runInBackground(Object obj)
    {
        return requestRefuse();
    }
}
