package com.elmevel.pedometer;

import android.content.Context;

import com.elmevel.login_sdk.BaseActivity;
import com.elmevel.login_sdk.api.FriendRequestAdd;
import com.elmevel.login_sdk.api.impl.LoginPost2ApiImpl;
import com.elmevel.login_sdk.util.PromptManager;
import com.elmevel.login_sdk.util.VerifyUtil;

import org.json.JSONException;

/**
 * Sends a friend request for ids in the background. Unlike the delete task, the activity stays
 * open on success.
 */
final class AddFriendTask extends BaseActivity.WeakAsyncTask
{

    final FriendAddActivity activity;

    private final String[] ids;

    AddFriendTask(FriendAddActivity friendaddactivity, BaseActivity baseactivity, Context context, String[] as)
    {
        super(baseactivity, context);
        activity = friendaddactivity;
        ids = as;
    }

    /**
     * Runs off the UI thread. A JSONException is logged and becomes a null result.
     */
    private FriendRequestAdd requestAdd(Context context)
    {
        LoginPost2ApiImpl loginpost2apiimpl = LoginPost2ApiImpl.getInstance(context);
        FriendRequestAdd friendrequestadd;
        try
        {
            // keeps the JSONException catch clause legal
            if (false)
                throw (JSONException)null;
            friendrequestadd = loginpost2apiimpl.getFriendRequestAdd(ids);
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            friendrequestadd = null;
        }
        return friendrequestadd;
    }

    @Override
    protected final void onTaskStart(Object obj)
    {
        Context context = (Context)obj;
        PromptManager.showProgressDialog(context);
    }

    /**
     * The dialog is closed first. Code 0 shows a fixed toast and returns. A non-zero code shows
     * the message VerifyUtil maps from it. A null result shows nothing.
     */
    @Override
    protected final void onTaskResult(Object target, Object result)
    {
        FriendRequestAdd friendrequestadd = (FriendRequestAdd)result;
        PromptManager.closeProgressDialog();
        if (friendrequestadd != null && friendrequestadd.getCode() == 0)
        {
            PromptManager.showToast(activity.appContext, "\u53D1\u9001\u6210\u529F");
            return;
        }
        if (friendrequestadd != null)
            PromptManager.showToast(activity.appContext, VerifyUtil.getMsg(friendrequestadd.getCode()));
    }

    @Override
    protected final Object runInBackground(Object obj)
    {
        return requestAdd((Context)obj);
    }
}
