/*
 * Caches the four child views of one ranking row so FriendRankAdapter can rebind a recycled row
 * without repeating findViewById lookups.
 */
package com.elmevel.pedometer;

import android.widget.TextView;

import com.elmevel.pedometer.ui.CircleImageView;

final class FriendRankViewHolder {
    TextView rankView;

    CircleImageView avatarView;

    TextView nameView;

    TextView stepView;

    final FriendRankFragment fragment;

    FriendRankViewHolder(FriendRankFragment fragment) {
        this.fragment = fragment;
    }
}
