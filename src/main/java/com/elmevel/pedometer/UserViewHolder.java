package com.elmevel.pedometer;

import android.widget.TextView;

import com.elmevel.pedometer.ui.CircleImageView;

/**
 * Caches a row's views in its tag, so getView skips findViewById when a row is reused.
 */
final class UserViewHolder
{

    final FriendAddActivity activity;

    CircleImageView avatar;
    TextView addButton;
    TextView nameView;

    UserViewHolder(FriendAddActivity friendaddactivity)
    {
        activity = friendaddactivity;
    }
}
