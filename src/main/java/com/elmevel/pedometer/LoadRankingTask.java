package com.elmevel.pedometer;

import android.content.Context;

import com.elmevel.login_sdk.api.PedometerWeekRankings;
import com.elmevel.login_sdk.api.impl.LoginPost2ApiImpl;
import com.elmevel.login_sdk.util.PromptManager;
import com.elmevel.login_sdk.util.VerifyUtil;

import org.json.JSONException;

/**
 * Loads weekly rankings for ids into rankFragment.friendList, through the NetAsyncTask hooks
 * onPreRun, processInBackground and onResult.
 */
final class LoadRankingTask extends NetAsyncTask
{

    final FriendRankFragment rankFragment;

    private final String ids[];

    LoadRankingTask(FriendRankFragment friendrankfragment, BaseFragment basefragment, Context context, String as[])
    {
        super(basefragment, context);
        rankFragment = friendrankfragment;
        ids = as;
    }

    /**
     * Runs off the UI thread. A JSONException is logged and becomes a null result.
     */
    private PedometerWeekRankings requestRankings(Context context)
    {
        LoginPost2ApiImpl loginpost2apiimpl = LoginPost2ApiImpl.getInstance(context);
        PedometerWeekRankings pedometerweekrankings;
        try
        {
            pedometerweekrankings = loginpost2apiimpl.getPedometerWeekRankings(ids);
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            pedometerweekrankings = null;
        }
        return pedometerweekrankings;
    }

    @Override
    protected final void onPreRun(Object obj)
    {
        PromptManager.showProgressDialog((Context)obj);
    }

    /**
     * The dialog is closed before any branch. A null result shows nothing. A non-zero code shows
     * VerifyUtil's message through rankFragment.context.
     */
    @Override
    protected final void onResult(Object result)
    {
        PedometerWeekRankings pedometerweekrankings = (PedometerWeekRankings)result;
        PromptManager.closeProgressDialog();
        if (pedometerweekrankings != null && pedometerweekrankings.getCode() == 0)
        {
            // friendList is replaced before the adapter is created or notified.
            rankFragment.friendList = pedometerweekrankings.getPedometers();
            // The first successful load creates and attaches the adapter. Later loads only notify
            // it.
            if (rankFragment.adapter == null)
            {
                rankFragment.adapter = new FriendRankAdapter(rankFragment);
                rankFragment.rankList.setAdapter(rankFragment.adapter);
                return;
            }
            rankFragment.adapter.notifyDataSetChanged();
            return;
        }
        if (pedometerweekrankings != null)
            PromptManager.showToastTest(rankFragment.context, VerifyUtil.getMsg(pedometerweekrankings.getCode()));
    }

    @Override
    protected final Object processInBackground(Object obj)
    {
        return requestRankings((Context)obj);
    }
}
