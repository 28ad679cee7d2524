/*
 * Feeds the friend ranking ListView from the fragment's friendList, whose order is the ranking
 * order: row position p shows rank p+1. Rows are recycled through a FriendRankViewHolder kept in
 * the view tag, and each bind starts an avatar load through the fragment. Binding the logged-in
 * user's own row also writes that rank into the fragment, where FriendRankItemClickListener reads
 * it.
 */
package com.elmevel.pedometer;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmevel.login_sdk.LoginPreferences;
import com.elmevel.login_sdk.models.Pedometer;
import com.elmevel.pedometer.ui.CircleImageView;

/**
 * 好友排行列表适配器
 *
 */
final class FriendRankAdapter extends BaseAdapter {
    final FriendRankFragment fragment;

    FriendRankAdapter(FriendRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return fragment.friendList.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself rather than the Pedometer; code that needs the data reads
        // fragment.friendList.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FriendRankViewHolder viewHolder = null;
        // A recycled row already carries its holder in its tag, so the findViewById lookups run
        // only once per inflated row.
        if (convertView != null) {
            viewHolder = (FriendRankViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(fragment.context, R.layout.friend_rank_item, null);
            viewHolder = new FriendRankViewHolder(fragment);
            viewHolder.rankView = (TextView) convertView.findViewById(R.id.rank);
            viewHolder.avatarView = (CircleImageView) convertView.findViewById(R.id.friend_avatar);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.friend_name);
            viewHolder.stepView = (TextView) convertView.findViewById(R.id.friend_step);
            convertView.setTag(viewHolder);
        }
        Pedometer pedometer = fragment.friendList.get(position);
        String avatar = pedometer.getUser().getAvatar();
        fragment.loadAvatar(avatar, viewHolder.avatarView);
        String nick = LoginPreferences.getInstance(fragment.context).getNick();
        //判断好友列表中是否存在当前用户.如果存在,则获取值
        if (!TextUtils.isEmpty(nick) && nick.equals(pedometer.getUser().getUserName())) {
            fragment.rankIndex = position + 1;
            fragment.titleView.setText(fragment.rankIndex + "");
        }
        viewHolder.rankView.setText((position + 1) + "");
        viewHolder.nameView.setText(pedometer.getUser().getUserName());
        viewHolder.stepView.setText(pedometer.getStep() + "");
        return convertView;
    }

}
