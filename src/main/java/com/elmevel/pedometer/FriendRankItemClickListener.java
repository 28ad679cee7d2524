/*
 * Opens FriendAccountActivity for a tapped ranking row and slides it in with a right-to-left
 * animation. The friend's Pedometer is serialized to JSON with fastjson and passed under
 * "pedometerJsonStr".
 */
package com.elmevel.pedometer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;

/**
 * ListView Item点击事件
 *
 */
final class FriendRankItemClickListener implements AdapterView.OnItemClickListener {
    final FriendRankFragment fragment;

    FriendRankItemClickListener(FriendRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String jsonStr = JSON.toJSONString(fragment.friendList.get(position));
        Intent intent = new Intent(
                fragment.context, FriendAccountActivity.class);
        // A row whose rank equals the rankIndex recorded by FriendRankAdapter is the current
        // user's own row, and only that row also sends flag 1. Example: position 2 matches
        // rankIndex 3.
        if (fragment.rankIndex == position + 1) {
            intent.putExtra("pedometerJsonStr", jsonStr);
            intent.putExtra("flag", 1);
            fragment.startActivityForResult(intent, 0);
            ((Activity) fragment.context).overridePendingTransition(R.anim.right_to_center, R.anim.center_to_left);
        } else {
            intent.putExtra("pedometerJsonStr", jsonStr);
            fragment.startActivityForResult(intent, 0);
            ((Activity) fragment.context).overridePendingTransition(R.anim.right_to_center, R.anim.center_to_left);
        }
    }

}
