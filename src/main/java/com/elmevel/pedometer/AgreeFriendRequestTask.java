package com.elmevel.pedometer;

import android.content.Context;

import com.elmevel.login_sdk.BaseActivity;
import com.elmevel.login_sdk.api.FriendRequestAgree;
import com.elmevel.login_sdk.api.impl.LoginPost2ApiImpl;
import com.elmevel.login_sdk.util.PromptManager;
import com.elmevel.login_sdk.util.VerifyUtil;

import org.json.JSONException;

/**
 * Accepts the friend requests in ids. On success it reloads the request list through
 * loadRequests.
 */
final class AgreeFriendRequestTask extends BaseActivity.WeakAsyncTask
{

    final FriendAskActivity activity;

    private final String[] ids;

    AgreeFriendRequestTask(FriendAskActivity friendaskactivity, BaseActivity baseactivity, Context context, String[] as)
    {
        super(baseactivity, context);
        activity = friendaskactivity;
        ids = as;
    }

    /**
     * Uses the activity's application context. A JSONException is logged and becomes a null
     * result.
     */
    private FriendRequestAgree requestAgree()
    {
        LoginPost2ApiImpl loginpost2apiimpl = LoginPost2ApiImpl.getInstance(activity.getApplicationContext());
        FriendRequestAgree friendrequestagree;
        try
        {
            // keeps the JSONException catch clause legal
            if (false)
                throw (JSONException)null;
            friendrequestagree = loginpost2apiimpl.getFriendRequestAgree(ids);
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            friendrequestagree = null;
        }
        return friendrequestagree;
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
        FriendRequestAgree friendrequestagree = (FriendRequestAgree)result;
        PromptManager.closeProgressDialog();
        if (friendrequestagree != null && friendrequestagree.getCode() == 0)
        {
            PromptManager.showToastTest(activity.appContext, "\u540C\u610F");
            activity.loadRequests();
        } else
        if (friendrequestagree != null)
        {
            PromptManager.showToastTest(activity.appContext, VerifyUtil.getMsg(friendrequestagree.getCode()));
            return;
        }
    }

    @Override
    protected final Object runInBackground(Object obj)
    {
        return requestAgree();
    }
}
