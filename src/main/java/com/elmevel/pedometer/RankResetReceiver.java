package com.elmevel.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Empties the ranking list when the broadcast's flag is 1. Any other value, or no flag at all
 * (read as 0), changes nothing.
 */
final class RankResetReceiver extends BroadcastReceiver
{

    final FriendRankFragment fragment;

    RankResetReceiver(FriendRankFragment friendrankfragment)
    {
        super();
        fragment = friendrankfragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // flag 1 empties the ranking list
        if (intent.getIntExtra("flag", 0) == 1)
        {
            fragment.friendList = new ArrayList<>();
            // If there is no adapter yet, one is created and attached, so the empty list is shown.
            if (fragment.adapter == null)
            {
                fragment.adapter = new FriendRankAdapter(fragment);
                fragment.rankList.setAdapter(fragment.adapter);
                return;
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
