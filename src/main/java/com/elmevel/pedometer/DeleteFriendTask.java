package com.elmevel.pedometer;

import android.app.Activity;
import android.content.Context;

import com.elmevel.login_sdk.BaseActivity;
import com.elmevel.login_sdk.api.FriendDelete;
import com.elmevel.login_sdk.api.impl.LoginPost2ApiImpl;
import com.elmevel.login_sdk.util.PromptManager;
import com.elmevel.login_sdk.util.VerifyUtil;

import org.json.JSONException;

/**
 * Deletes the friends in friendIds in the background. On success it closes the activity; otherwise
 * the activity stays open.
 */
final class DeleteFriendTask extends BaseActivity.WeakAsyncTask
{

    final FriendAccountActivity activity;

    private final String[] friendIds;

    DeleteFriendTask(FriendAccountActivity friendaccountactivity, BaseActivity baseactivity, Context context, String[] as)
    {
        super(baseactivity, context);
        activity = friendaccountactivity;
        friendIds = as;
    }

    /**
     * Runs off the UI thread. A JSONException is logged and turned into a null result.
     */
    private FriendDelete requestDelete(Context context)
    {
        LoginPost2ApiImpl loginpost2apiimpl = LoginPost2ApiImpl.getInstance(context);
        FriendDelete frienddelete;
        try
        {
            // keeps the JSONException catch clause legal
            if (false)
                throw (JSONException)null;
            frienddelete = loginpost2apiimpl.getFriendDelete(friendIds);
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            frienddelete = null;
        }
        return frienddelete;
    }

    @Override
    protected final void onTaskStart(Object obj)
    {
        PromptManager.showProgressDialog((Context)obj);
    }

    /**
     * The progress dialog is closed before any branch, whatever the outcome. Code 0 means success.
     * A non-zero code shows the message VerifyUtil maps from it. A null result shows nothing.
     */
    @Override
    protected final void onTaskResult(Object target, Object result)
    {
        FriendDelete frienddelete = (FriendDelete)result;
        PromptManager.closeProgressDialog();
        if (frienddelete != null && frienddelete.getCode() == 0)
        {
            PromptManager.showToastTest(activity.appContext, "\u5220\u9664\u597d\u53CB\u6210\u529F");
            // RESULT_OK lets the caller see that the delete went through.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else
        if (frienddelete != null)
        {
            PromptManager.showToastTest(activity.appContext, VerifyUtil.getMsg(frienddelete.getCode()));
            return;
        }
    }

    @Override
    protected final Object runInBackground(Object obj)
    {
        return requestDelete((Context)obj);
    }
}
