package com.elmevel.pedometer;

import android.content.Context;

import com.elmevel.login_sdk.BaseActivity;
import com.elmevel.login_sdk.api.UsersSelectList;
import com.elmevel.login_sdk.api.impl.LoginPost2ApiImpl;
import com.elmevel.login_sdk.util.PromptManager;

import org.json.JSONException;

/**
 * Loads the users for ids into activity.results and shows them in resultList.
 */
final class LoadUsersTask extends BaseActivity.WeakAsyncTask
{

    final FriendAddActivity activity;

    private final String[] ids;

    LoadUsersTask(FriendAddActivity friendaddactivity, BaseActivity baseactivity, Context context, String[] as)
    {
        super(baseactivity, context);
        activity = friendaddactivity;
        ids = as;
    }

    /**
     * This catch needs no dead throw, because getUsersSelectList itself declares JSONException. A
     * failure is logged and gives null.
     */
    private UsersSelectList requestUsers(Context context)
    {
        LoginPost2ApiImpl loginpost2apiimpl = LoginPost2ApiImpl.getInstance(context);
        UsersSelectList usersselectlist;
        try
        {
            usersselectlist = loginpost2apiimpl.getUsersSelectList(ids);
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            usersselectlist = null;
        }
        return usersselectlist;
    }

    @Override
    protected final void onTaskStart(Object obj)
    {
        PromptManager.showProgressDialog((Context)obj);
    }

    /**
     * A null result or a non-zero code leaves results and the list untouched, with no message.
     */
    @Override
    protected final void onTaskResult(Object target, Object result)
    {
        UsersSelectList usersselectlist = (UsersSelectList)result;
        PromptManager.closeProgressDialog();
        if (usersselectlist != null && usersselectlist.getCode() == 0)
        {
            // results is set before the adapter is created or notified, because getCount reads
            // activity.results.
            activity.results = usersselectlist.getUsers();
            // The first successful load creates and attaches the adapter. Later loads reuse it and
            // only notify.
            if (activity.resultAdapter == null)
            {
                activity.resultAdapter = new UserListAdapter(activity);
                activity.resultList.setAdapter(activity.resultAdapter);
                return;
            } else
            {
                activity.resultAdapter.notifyDataSetChanged();
                return;
            }
        } else
        {
            return;
        }
    }

    @Override
    protected final Object runInBackground(Object obj)
    {
        return requestUsers((Context)obj);
    }
}
