package com.elmevel.pedometer;

import android.widget.TextView;

import com.elmevel.pedometer.ui.CircleImageView;

/**
 * Caches a request row's views in its tag, so getView skips findViewById when a row is reused.
 */
final class FriendRequestViewHolder
{

    final FriendAskActivity activity;

    CircleImageView avatar;
    TextView acceptButton;
    TextView nameView;
    TextView refuseButton;

    FriendRequestViewHolder(FriendAskActivity friendaskactivity)
    {
        activity = friendaskactivity;
    }
}
